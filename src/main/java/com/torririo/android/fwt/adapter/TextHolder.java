/*
 * Holds a row's title and content text views for reuse between binds.
 */
package com.torririo.android.fwt.adapter;

import android.widget.TextView;

public class TextHolder {
	public TextView title;
	public TextView content;
}

/*
 * Holds an album cell's picture and its check icon, which AlbumSelectListener restyles on each
 * tap.
 */
package com.torririo.android.fwt.adapter;

import android.widget.ImageView;

public class PicHolder{

	public ImageView picture;
	public ImageView check;
}

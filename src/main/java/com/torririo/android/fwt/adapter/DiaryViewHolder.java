/*
 * Holds one diary row's avatar, title, time, praise and comment labels, picture area and text, so
 * each view is looked up only once.
 */
package com.torririo.android.fwt.adapter;

import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 日记列表项的视图持有者
 * */
public class DiaryViewHolder {
	public ImageView avatar;
	public TextView title;
	public TextView time;
	public TextView praise;
	public TextView comment;
	public LinearLayout picLayout;
	public ImageView picture;
	public TextView content;
}

/*
 * Field holder that IAdapter stores as each row's tag; a delegate assigns only the views its
 * layout has, and the rest stay null.
 */
package com.torririo.android.fwt.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.evranex.android.widget.view.NoScrollGridView;

/**
 * Row views for IAdapter; each ItemDelegate fills the fields its row uses.
 */
public class ViewHolder {
	/**
	 * bindView must read the same fields that newView assigned for that row type.
	 */
	public TextView titleView, titleText, tvTitle, contentText, contentView, tvContent, introView,
			subText, secondaryView, tertiaryView, sourceView, tvSource, timeView, timeText, tvTime,
			nameView, tvName, positionView, phoneView, statusView, stateText, tvState, countView,
			tvCount;
	public ImageView imageView, ivImage, ivChecked, statusImage;
	public CheckBox cbCheck;
	public View containerView;
	public NoScrollGridView gridView;
}

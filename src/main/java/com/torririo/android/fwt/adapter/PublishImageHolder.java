/*
 * Keeps a publish-grid cell's picture view together with the PublishGridAdapter that created the
 * holder.
 */
package com.torririo.android.fwt.adapter;

import android.widget.ImageView;

/**
 * 发布图片网格的视图持有者
 * */
public class PublishImageHolder {

	public ImageView picture;
	final PublishGridAdapter adapter;

	public PublishImageHolder(PublishGridAdapter adapter) {
		this.adapter = adapter;
	}
}

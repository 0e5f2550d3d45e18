/*
 * Dialog button handler that plays a video from WLKTVideoListActivity. At click time it reads
 * activity.videoList at the stored position and starts VideoPlayActivity with the video's name and
 * stream URL.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.torririo.android.fwt.model.DYJYVideo;

/**
 * 网络课堂列表视频播放对话框监听
 * 
 * @File: WlktVideoClickListener.java
 * 
 */
class WlktVideoClickListener implements DialogInterface.OnClickListener {

	final WLKTVideoListActivity activity;
	/**
	 * Index taken when the dialog was built; videoList must still contain it when the button is
	 * pressed.
	 */
	private final int position;

	WlktVideoClickListener(WLKTVideoListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DYJYVideo video = activity.videoList.get(position);
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("title", video.getDataName());
		intent.putExtra("url", video.getDataVideoUrl());
		// decode false for these videos, while the program list passes true.
		intent.putExtra("decode", false);
		activity.startActivity(intent);
	}
}

/*
 * Dialog button handler that plays a required-course video. At click time it reads the video at
 * the stored position from the activity's videos list and starts VideoPlayActivity with its name
 * and stream URL.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.torririo.android.fwt.model.DYJYVideo;

/**
 * 必修课程视频播放对话框监听
 * 
 * @File: RequiredCourseVideoClickListener.java
 * 
 */
class RequiredCourseVideoClickListener implements DialogInterface.OnClickListener {

	final RequiredCourseVideoActivity activity;
	/**
	 * Index captured when the dialog was built; activity.videos must still contain it when the
	 * button is pressed.
	 */
	private final int position;

	RequiredCourseVideoClickListener(RequiredCourseVideoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DYJYVideo video = activity.videos.get(position);
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("title", video.getDataName());
		intent.putExtra("url", video.getDataVideoUrl());
		// decode false is used for these videos, while the program list passes true.
		intent.putExtra("decode", false);
		activity.startActivity(intent);
	}
}

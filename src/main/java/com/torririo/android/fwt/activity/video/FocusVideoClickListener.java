/*
 * Dialog button handler that plays one video from FocusColumnVideoActivity's list. When clicked,
 * it reads the video at the stored position from the activity's shared videos list and starts
 * VideoPlayActivity with the video's name and stream URL.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.torririo.android.fwt.model.DYJYVideo;

/**
 * 焦点关注列表视频对话框监听
 * @File: FocusVideoClickListener.java
 * 
 */
class FocusVideoClickListener implements DialogInterface.OnClickListener {

	final FocusColumnVideoActivity activity;
	/**
	 * Index into activity.videos taken when the dialog was built; the list is read at click time,
	 * so it must still hold that index then.
	 */
	private final int position;

	FocusVideoClickListener(FocusColumnVideoActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		DYJYVideo video = activity.videos.get(position);
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("title", video.getDataName());
		intent.putExtra("url", video.getDataVideoUrl());
		// Videos from this list are played with decode false, while the program list passes true.
		intent.putExtra("decode", false);
		activity.startActivity(intent);
	}
}

/*
 * View click handler that sends every click to VideoActivity.openOrDownloadApp, whichever view was
 * clicked.
 */
package com.torririo.android.fwt.activity.video;

import android.view.View;

/**
 * 视图点击监听
 * @File: VideoActivityClickListener.java
 * 
 */
class VideoActivityClickListener implements View.OnClickListener {

	final VideoActivity activity;

	VideoActivityClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.openOrDownloadApp();
	}
}

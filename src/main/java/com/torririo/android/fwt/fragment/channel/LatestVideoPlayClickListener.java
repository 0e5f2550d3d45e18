/*
 * Starts VideoPlayActivity for one grid cell once the user confirms playback off Wi-Fi in
 * LatestVideoFragment's dialog.
 */
package com.torririo.android.fwt.fragment.channel;

import android.content.DialogInterface;
import android.content.Intent;

import com.torririo.android.fwt.activity.video.VideoPlayActivity;
import com.torririo.android.fwt.model.DYJYVideo;

class LatestVideoPlayClickListener implements DialogInterface.OnClickListener {
	final LatestVideoFragment fragment;
	private final int position;

	LatestVideoPlayClickListener(LatestVideoFragment fragment, int position) {
		this.fragment=fragment;
		this.position=position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The row is read from the fragment's list at click time, not when the dialog opened, so
		// position indexes whatever list is current then and must still be in range.
		DYJYVideo dyjyVideo = fragment.videos.get(position);

		Intent intent = new Intent(fragment.getActivity(),
				VideoPlayActivity.class);
		intent.putExtra("title", dyjyVideo.getDataName());
		intent.putExtra("url", dyjyVideo.getDataVideoUrl());
		intent.putExtra("decode", false);
		fragment.startActivity(intent);
	}
}

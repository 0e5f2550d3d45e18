/*
 * Opens video playback for one program when a dialog button is pressed. The stored position
 * indexes the activity's program list at click time. The program's name and play URL go to
 * VideoPlayActivity, with the decode extra set to true.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.torririo.android.fwt.model.YjProgramInfo;

class ChildVideoListItemClickListener implements android.content.DialogInterface.OnClickListener {
	
	final YJZSChildVideoListActivity activity;
	private final int position;
	ChildVideoListItemClickListener(YJZSChildVideoListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		YjProgramInfo info = activity.programs.get(position);
		
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("title", info.getMovieName());
		intent.putExtra("url", info.getPlayUrl());
		intent.putExtra("decode", true);
		
		activity.startActivity(intent);
	}
}

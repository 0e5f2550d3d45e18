/*
 * Starts VideoPlayActivity for one program when a dialog button is pressed. It passes the
 * program's title, its play URL and a decode extra of true.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;
import android.content.Intent;

import com.torririo.android.fwt.model.YjProgramInfo;

class VideoListItemClickListener implements android.content.DialogInterface.OnClickListener {
	
	final YJVideoListActivity activity;
	private final int position;
	VideoListItemClickListener(YJVideoListActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		// The program is read from programList at click time, so the stored position must still be
		// a valid index into the list then.
		YjProgramInfo info = activity.programList.get(position);
		
		Intent intent = new Intent(activity, VideoPlayActivity.class);
		intent.putExtra("title", info.getMovieName());
		intent.putExtra("url", info.getPlayUrl());
		intent.putExtra("decode", true);
		
		activity.startActivity(intent);
	}
}

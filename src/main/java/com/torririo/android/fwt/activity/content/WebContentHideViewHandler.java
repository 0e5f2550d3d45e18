/*
 * Handler that hides WebContentActivity's progress bar on any message, ignoring the message
 * content and skipping a null bar.
 */
package com.torririo.android.fwt.activity.content;

import android.os.Handler;
import android.os.Message;
import android.view.View;

class WebContentHideViewHandler extends Handler {

	final WebContentActivity activity;
	
	WebContentHideViewHandler(WebContentActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(activity.progressBar!=null)
			activity.progressBar.setVisibility(View.GONE);
	}

}

/*
 * Handler that, on any message, calls hideProgress(false, 0) on WebContentActivity's keepOutView
 * when that view exists.
 */
package com.torririo.android.fwt.activity.content;

import android.os.Handler;
import android.os.Message;

class WebContentProgressHandler extends Handler {
	final WebContentActivity activity;
	
	WebContentProgressHandler(WebContentActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(activity.keepOutView!=null)
			activity.keepOutView.hideProgress(false, 0);
	}

}

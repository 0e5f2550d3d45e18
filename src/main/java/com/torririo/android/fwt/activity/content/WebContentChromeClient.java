/*
 * Chrome client for WebContentActivity that copies load progress into the activity's progress bar.
 * A bar gone from an earlier load is shown again when progress returns to 0, and at 100
 * hideViewHandler is messaged after 300 ms rather than hiding the bar at once. A null bar disables
 * all of this.
 */
package com.torririo.android.fwt.activity.content;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class WebContentChromeClient extends WebChromeClient {

	final WebContentActivity activity;
	
	WebContentChromeClient(WebContentActivity activity){
		this.activity = activity;
	}
	@Override
    public void onProgressChanged(WebView view, int newProgress) {

            super.onProgressChanged(view, newProgress);
            if(activity.progressBar!=null){
	            activity.progressBar.setProgress(newProgress);
	            if(newProgress == 0){
	            	if(activity.progressBar.getVisibility()==View.GONE){
	            		activity.progressBar.setVisibility(View.VISIBLE);
	            	}
	            }else if(newProgress == 100){
	            	
	            	activity.hideViewHandler.sendEmptyMessageDelayed(0, 300);
	            }
            }
    }
}

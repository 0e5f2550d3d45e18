/*
 * Chrome client for TaoBaoWebContentActivity that mirrors page load progress into the activity's
 * progress bar and shows each page title as the action bar subtitle. Whenever a title arrives it
 * also rebuilds the activity's share popup from the current URL and that title;
 * TaoBaoWebViewClient clears that popup each time it follows a link.
 */
package com.torririo.android.fwt.activity.content;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.evranex.android.widget.view.MyPopupWindow;

class TaoBaoChromeClient extends WebChromeClient {

	final TaoBaoWebContentActivity activity;
	
	TaoBaoChromeClient(TaoBaoWebContentActivity activity){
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
	            	
	            	// At 100 the bar is not hidden here; an empty message is posted to loadHandler
	            	// with a 300 ms delay instead.
	            	activity.loadHandler.sendEmptyMessageDelayed(0, 300);
	            }
            }
    }


    @Override
    public void onReceivedTitle(WebView view, String title) {
            super.onReceivedTitle(view, title);
            activity.actionBar.setSubtitle(title);
            activity.sharePopup = new MyPopupWindow(activity, activity.fontSize, activity.webView, false, true, activity.url, title, "", "");
    }
}

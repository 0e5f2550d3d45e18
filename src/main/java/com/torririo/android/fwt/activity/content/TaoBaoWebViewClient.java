/*
 * Web view client for TaoBaoWebContentActivity that keeps every followed link inside the same web
 * view and drives the activity's refresh and loading state. Each finished page gets the activity's
 * cleanup script injected, then either ends a pull-to-refresh with 0 or, while loading is set,
 * clears that flag and posts to webHandler after 500 ms. A load error blanks the page body and
 * reports -1 to keepOutView and, during a refresh, to the refresh layout.
 */
package com.torririo.android.fwt.activity.content;

import android.graphics.Bitmap;
import android.webkit.WebView;
import android.webkit.WebViewClient;

class TaoBaoWebViewClient extends WebViewClient {
	final TaoBaoWebContentActivity activity;
	
	TaoBaoWebViewClient(TaoBaoWebContentActivity activity){
		this.activity = activity;
	}
    @Override
    public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            activity.webView.loadUrl("javascript:" + activity.cleanupScript);
            if(activity.refreshing){
            	activity.refreshLayout.refreshFinish(0);
            }else if(activity.loading){
            	activity.loading = false;
            	activity.webHandler.sendEmptyMessageDelayed(0, 500);
            }
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);

    }

    @Override
    public void onReceivedError(WebView view, int errorCode,
    		String description, String failingUrl) {
    	super.onReceivedError(view, errorCode, description, failingUrl);
    	
    	view.loadUrl("javascript:document.body.innerHTML=\"\"");
    	activity.keepOutView.hideProgress(true, -1);
    	if(activity.refreshing){
    		activity.refreshLayout.refreshFinish(-1);
    	}
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
    	boolean result = false;
    	
		activity.url = url;
		// Dropped so the popup for the previous URL is not reused; TaoBaoChromeClient builds a new
		// one when the next title arrives.
		activity.sharePopup = null;
		view.loadUrl(activity.url);
		result = true;
    	
        return result;
    }
}

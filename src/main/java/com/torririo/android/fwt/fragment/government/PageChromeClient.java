/*
 * Drives BasicInforFragment's progress bar from WebView load progress: it shows the bar when a
 * load starts at 0 and asks ProgressHideHandler to hide it 300 milliseconds after progress reaches
 * 100.
 */
package com.torririo.android.fwt.fragment.government;

import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class PageChromeClient extends WebChromeClient {
    final BasicInforFragment fragment;

    PageChromeClient(BasicInforFragment fragment) {
    	this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {
        super.onProgressChanged(view, newProgress);
        // The bar is null until createView assigns it.
        if (fragment.progressBar != null) {
        	fragment.progressBar.setProgress(newProgress);
            if (newProgress == 0) {
                if (fragment.progressBar.getVisibility() == View.GONE) {
                	fragment.progressBar.setVisibility(View.VISIBLE);
                }
            } else if (newProgress == 100) {
            	fragment.progressHandler.sendEmptyMessageDelayed(0, 300);
            }
        }
    }
}

/*
 * Reacts to ContactFragment's page loads. When a page finishes, it calls page-side script
 * functions and closes whichever indicator the current load used. On an error, it blanks the page
 * and shows the keep-out error state.
 */
package com.torririo.android.fwt.fragment.government;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torririo.android.fwt.ThemeHelper;

class ContactWebClient extends WebViewClient {
    final ContactFragment fragment;

    ContactWebClient(ContactFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);

        if (fragment.webView != null) {
            // Both calls go to functions of the loaded page; setPattern(0) is sent only when
            // ThemeHelper.isDayColor() is false.
            if (!ThemeHelper.isDayColor()) {
                fragment.webView.loadUrl("javascript:setPattern(0)");
            }
            fragment.webView.loadUrl("javascript:setFont(22)");
        }

        if (fragment.isRefreshing) {
        	fragment.refreshLayout.refreshFinish(0);
        } else {
        	// A keep-out load hides the cover through ContactKeepOutHideHandler after 500
        	// milliseconds.
        	fragment.keepOutHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
        super.onReceivedError(view, errorCode, description, failingUrl);
        // Emptying the body keeps failed content from showing behind the keep-out error view.
        view.loadUrl("javascript:document.body.innerHTML=\"\"");
        
        if (fragment.isRefreshing) {
        	fragment.refreshLayout.refreshFinish(-1);
        }
        fragment.keepOutView.hideProgress(true, -1);
    }
}

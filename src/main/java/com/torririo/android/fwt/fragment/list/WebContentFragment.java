/*
 * Shows a fixed web page in a web view that refreshes on pull-down, with a progress bar and a
 * cover view for loading and failure. The URL is set in onAttach and loaded on first show, on a
 * cover retry and on refresh, each time choosing network or cache-first mode by connectivity.
 * ProgressChromeClient and ContentViewClient read this fragment's package-visible fields. They
 * move the progress bar, inject injectedScript, and close the refresh or cover once a page ends.
 */
package com.torririo.android.fwt.fragment.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.client.IPubData;
import com.torririo.android.utils.NetworkUtils;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableWebView;

/**
 * 下拉刷新的网页内容
 */
public class WebContentFragment extends AsyncFragment implements OnKeepOutClickListener, OnRefreshListener {

	/**
	 * Package-visible so the two client classes in this package can reach the view, bar, script
	 * and layouts.
	 */
	PullableWebView webView;
	ProgressBar progressBar;
	/**
	 * 页面加载完成后注入：显示懒加载图片，移除页脚
	 */
	String injectedScript = "var dom = document.getElementsByTagName('img');"
			+ "for(var i = 0; i < dom.length; i++) {"
			+ "var imgSrc = dom[i].getAttribute('data-src');"
			+ "if(imgSrc != null) {"
			+ "dom[i].src = imgSrc;"
			+ "}}"
			+ " var footer = document.getElementsByClassName('js-footer')[0];"
			+ "var parentFooter = footer.parentNode;"
			+ "if(parentFooter){" + "parentFooter.removeChild(footer);" + "}";
	/**
	 * Set in onAttach, before onFirstShow loads it.
	 */
	private String url;
	PullToRefreshLayout refreshLayout;
	 /**
	  * 自定义控件 当网络加载失败时提示语句
	  */
	KeepOutView keepOutView;
	
	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.activity_web_content, null);
		view.findViewById(R.id.actionBar).setVisibility(View.GONE);
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_web_view);
		webView = (PullableWebView) view.findViewById(R.id.wv_web_comtent);
		webView.setPullDown(true);
		// Only pull-down is enabled, and onLoadMore has no work.
		webView.setPullUp(false);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		progressBar = (ProgressBar) view.findViewById(R.id.web_pb);
		
		WebSettings webSettings = webView.getSettings();
		webSettings.setJavaScriptEnabled(true);
        // When connected, normal HTTP caching applies; when offline, cached copies are used even
        // when stale, and the network only when no copy exists.
        if (NetworkUtils.isNetConnected(getActivity())) {
            webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		webView.setWebChromeClient(new ProgressChromeClient(this));
		webView.setWebViewClient(new ContentViewClient(this));
		keepOutView.setOnKeepOutClickListener(this);
		return view;
	}

	@Override
	protected void onFirstShow() {
		keepOutView.showProgress();
		// False means ContentViewClient does not call refreshFinish for this load; it only lifts
		// the cover.
		useThemeColors = false;
		webView.loadUrl(url);
	}

	@Override
	protected void onReshow() {
		// Skipped while the layout has not been created.
		if (null != refreshLayout) {
			refreshLayout.resetView();
		}
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		this.url = IPubData.COUNTRY_TAOBAO_URL;
	}

	@Override
	public void onKeepOutClickListener() {
		// A retry shows the progress cover again and rechecks connectivity, which may have changed
		// since createView.
		keepOutView.showProgress();
		useThemeColors = false;
		if (NetworkUtils.isNetConnected(getActivity())) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
    	webView.loadUrl(url);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout view) {
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		// True makes ContentViewClient close the pull-down indicator when this page finishes.
		useThemeColors = true;
		if (NetworkUtils.isNetConnected(getActivity())) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
    	webView.loadUrl(url);
	}

	@Override
	public void setViewDColors() {
        getRootView().setBackgroundResource(R.color.main_reveal_bg);
        keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
        getRootView().setBackgroundResource(R.color.night_reveal_bg);
        keepOutView.setViewNColors();
	}
}

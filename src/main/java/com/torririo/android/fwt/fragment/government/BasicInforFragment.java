/*
 * Shows a region's information web page in a pull-to-refresh WebView, with a progress bar and a
 * keep-out view that covers loading and error states. onAttach builds the page URL from the intent
 * and cached settings. createView configures the WebView and starts the first load. PageWebClient,
 * PageChromeClient and the two handlers then close the indicators as loading proceeds, and the
 * isRefreshing flag tells the web client whether a pull refresh or a keep-out load is running.
 * Clicks on page images reach ImagePagerActivity through the "wmfw" JavaScript bridge.
 */
package com.torririo.android.fwt.fragment.government;

import android.app.Activity;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebSettings;
import android.widget.ProgressBar;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableWebView;

/**
 * 基本信息
 */
public class BasicInforFragment extends AsyncFragment implements KeepOutView.OnKeepOutClickListener,
        PullToRefreshLayout.OnRefreshListener {

    KeepOutView keepOutView;

    ProgressBar progressBar;

    /**
     * The web clients send delayed messages to both handlers: the first hides the progress bar,
     * the second hides the keep-out view.
     */
    Handler progressHandler = new ProgressHideHandler(this);
    Handler keepOutHandler = new KeepOutHideHandler(this);

    PullToRefreshLayout refreshLayout;

    PullableWebView webView;

    private MyActionBar actionBar;
    /**
     * Set by onRefresh and cleared only by onKeepOutClickListener; PageWebClient reads it to
     * choose which indicator to finish.
     */
    boolean isRefreshing;
    private String pageUrl;
    private boolean isChild;
    private String regionId;
    
    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.activity_web_content, null);
        keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
        keepOutView.setViewDColors();
        keepOutView.setOnKeepOutClickListener(this);

        actionBar = (MyActionBar) view.findViewById(R.id.actionBar);
        actionBar.setVisibility(View.GONE);

        progressBar = (ProgressBar) view.findViewById(R.id.web_pb);

        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_web_view);
        refreshLayout.setOnRefreshListener(this);

        webView = (PullableWebView) view.findViewById(R.id.wv_web_comtent);

        webView.setPullUp(false);
        keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);

        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);

        // Offline, this cache mode lets the WebView show a stored copy of the page instead of
        // failing; online it follows normal HTTP caching.
        if (NetworkUtils.isNetConnected(getActivity())) {
            settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }

        settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);

        // The name "wmfw" must match window.wmfw in the script from injectImageScript, or image
        // clicks reach no Java code.
        webView.addJavascriptInterface(new BasicInforFragmentJavascriptInterface(this), "wmfw");

        webView.setWebViewClient(new PageWebClient(this));

        webView.setWebChromeClient(new PageChromeClient(this));

        keepOutView.setOnKeepOutClickListener(this);
        // The keep-out progress stays up until PageWebClient hides it after the page finishes or
        // switches it to the error state.
        keepOutView.showProgress();
        webView.loadUrl(pageUrl);

        return view;
    }

    @Override
    protected void onFirstShow() {

    }

    @Override
    protected void onReshow() {

    }

    @Override
    public void onAttach(Activity activity) {
        // A child region passes its id in the launching intent; otherwise the id comes from the
        // cached preferences.
        isChild = activity.getIntent().getBooleanExtra("isChild", false);
        if (isChild) {
            regionId = activity.getIntent().getExtras().getString("regionId");
        }else {
            regionId = (String) SPUtils.get(activity, "cache_psp", "region_id","");
        }
        pageUrl = (String) SPUtils.get(activity, "cache_psp", "region_url", "");
        // The stored URL must contain "/FWT", and everything from its first occurrence is dropped:
        // a stored "X/FWT/Service" with region id 42 gives
        // "X/FWTWEB/informations.aspx?id=42&classid=8".
        pageUrl = pageUrl.substring(0, pageUrl.indexOf("/FWT"));
        pageUrl = pageUrl + "/FWTWEB/informations.aspx?id=" + regionId + "&classid=8";
        super.onAttach(activity);
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        actionBar = null;
    }

    /**
     * PageWebClient calls this after each page finishes. The script gives every image a click
     * handler that sends the page host, the src of every image and the index of the clicked image
     * to onGetImgs; clicking the second of three images passes index 1.
     */
    final void injectImageScript() {
        if (webView != null) {
            String script = "javascript:function indexOf(array,obj){for(var i=0;i<array.length;i++){if(array[i]==obj)return i;}return -1;};function getImgs(){var imgs=new Array();for(var i=0;i<document.images.length;i++){var img=document.images[i];imgs.push(img.getAttribute('src'));};return imgs;};(function setImgs(){for(var i=0;i<document.images.length;i++){var img=document.images[i];img.onclick=function(e){window.wmfw.onGetImgs(window.location.host,getImgs(),indexOf(document.images,e.target))};}}());";
            webView.loadUrl(script);
        }
    }

    @Override
    public void onKeepOutClickListener() {
        // Clearing the flag routes the next page finish to the keep-out view instead of the
        // refresh layout.
        isRefreshing = false;
        keepOutView.showProgress();
        webView.loadUrl(pageUrl);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        progressBar.setVisibility(View.VISIBLE);
        isRefreshing = true;
        // Connectivity is checked again on each refresh because it may have changed since
        // createView chose the cache mode.
        if (NetworkUtils.isNetConnected(getActivity())) {
            webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
        } else {
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
        }
        webView.loadUrl(pageUrl);
    }

    @Override
    public void setViewDColors() {
        keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
        keepOutView.setViewNColors();
    }
}

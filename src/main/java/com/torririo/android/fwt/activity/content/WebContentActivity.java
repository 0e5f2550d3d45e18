/*
 * Shows a web page in a pull-to-refresh WebView, with a menu for sharing the page and changing its
 * font size, and downloads files in the background and then opens them. onCreate reads the page
 * URL, titles, intro, image URL and a no-share flag from the launching intent, builds the popup
 * and action bar, and sets up the WebView with a script interface and clients that are each given
 * this activity before the first load. The right action-bar button opens the share window,
 * pull-to-refresh and the retry view reload the same URL, and the `refreshing` flag records which
 * of the two started the current load. downloadFile hands its arguments to doInBackground, and
 * onPostExecute opens the resulting path if the file exists.
 */
package com.torririo.android.fwt.activity.content;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.webkit.WebSettings;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.ScreenUtils;
import com.torririo.android.utils.T;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.MyPopupWindow;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableWebView;

import java.io.File;

public class WebContentActivity extends BaseActivity implements OnClickListener,
		OnKeepOutClickListener, OnRightBtnClickListener, OnRefreshListener {

	private String url;
	private MyActionBar actionBar;
	PullToRefreshLayout refreshLayout;
	PullableWebView webView;
	private TextView fontTextView;
	private RelativeLayout shareLayout, fontLayout;
	private ImageView rightIcon;
	private PopupWindow popupWindow;
	private String title;
	private String newsTitle;
	KeepOutView keepOutView;
	ProgressBar progressBar;
	/**
	 * Read once in onCreate from the "cache_tsp"/"font_sizer" preference (default 22; 20 means
	 * small and 24 large), and toggleFontSize does not update it.
	 */
	int fontSize;
	private String imgUrl, intro;
	/**
	 * Set in onCreate to the scheme and host of url, and left at its initial value when url has no
	 * "://".
	 */
	String baseUrl = "";
	private MyPopupWindow sharePopWindow;
	private boolean notShare;
	Handler progressHandler = new WebContentProgressHandler(this);
	Handler hideViewHandler = new WebContentHideViewHandler(this);

	/**
	 * The dialog cannot be dismissed by back or an outside tap, so callers must add buttons that
	 * close it.
	 */
	AlertDialog.Builder createAlertBuilder(String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setCancelable(false);
		builder.setTitle(title);
		builder.setMessage(message);
		return builder;
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setRBtnEnabled(true);
		actionBar.setRightIco(R.drawable.right_fuzhu);
		actionBar.setOnRightBtnClickListener(this);
		actionBar.setOnLeftBtnClickListener(this);
		rightIcon = (ImageView) actionBar.findViewById(R.id.actionBarRightIco);
	}

	private void initPopupWindow() {
		popupWindow = new PopupWindow(this);
		View view = getLayoutInflater().inflate(R.layout.popwindow_content_set,
				null);

		fontTextView = (TextView) view.findViewById(R.id.tv_font);
		shareLayout = (RelativeLayout) view.findViewById(R.id.rl_share);
		fontLayout = (RelativeLayout) view.findViewById(R.id.rl_font);

		if (notShare)
			shareLayout.setVisibility(View.GONE);

		// Labels the font row from the saved size, so any value other than 20 or 24 shows as
		// medium.
		if (fontSize == 20)
			fontTextView.setText("小");
		else if (fontSize == 24)
			fontTextView.setText("大");
		else
			fontTextView.setText("中");

		shareLayout.setOnClickListener(this);
		fontLayout.setOnClickListener(this);

		int screenWidth = ScreenUtils.getScreenWidth(this);
		// Half the screen width, e.g. 1080 px gives a 540 px popup.
		popupWindow.setWidth(screenWidth / 2);
		popupWindow.setHeight(LayoutParams.WRAP_CONTENT);
		// A background, together with focusable and outside-touchable, lets an outside tap or the
		// back key close the window.
		popupWindow.setBackgroundDrawable(new BitmapDrawable());
		popupWindow.setFocusable(true);
		popupWindow.setOutsideTouchable(true);
		popupWindow.setContentView(view);
		popupWindow
				.setAnimationStyle(com.torririo.android.fwt.R.style.AnimTools);
	}

	/**
	 * Does nothing before onCreate has found the WebView, and otherwise runs the image-click
	 * script task on its own thread.
	 */
	final void startCacheTask() {
		if (null != webView) {
			new Thread(new ImageClickScriptRunnable(this)).start();
		}
	}

	// Cycles the page font size: 22 -> 24 -> 20 -> 22
	private void toggleFontSize() {
		// Reads the stored preference rather than the fontSize field, so repeated taps keep
		// cycling, and any unexpected stored value falls to the default branch and resets to 22.
		int textSize = (Integer) SPUtils.get(this, "cache_tsp",
				"font_sizer", 22);
		switch (textSize) {

		case 22: {
			// Calls the page's own setFont function, so this only takes effect on pages that
			// define it.
			webView.loadUrl("javascript:setFont(24)");
			SPUtils.put(this, "cache_tsp", "font_sizer", 24);
			fontTextView.setText("大");
			break;
		}
		case 24: {
			webView.loadUrl("javascript:setFont(20)");
			SPUtils.put(this, "cache_tsp", "font_sizer", 20);
			fontTextView.setText("小");
			break;
		}
		default: {
			webView.loadUrl("javascript:setFont(22)");
			SPUtils.put(this, "cache_tsp", "font_sizer", 22);
			fontTextView.setText("中");
			break;
		}
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		// The three params must arrive in this order, and dirPath must end with a separator
		// because it is joined directly to the file name.
		String imageUrl = (String) params[0];
		String dirPath = (String) params[1];
		String fileName = (String) params[2];
		// shorten overly long file names, keeping the extension
		if (fileName.length() > 220) {
			int dot = fileName.lastIndexOf(".");
			fileName = fileName.substring(0, 200)
					+ (dot != -1 ? fileName.substring(dot) : "");
		}
		String imagePath = dirPath + fileName;

		File file = new File(dirPath);

		if (!file.exists()) {
			file.mkdirs(); // 创建文件夹dirPath
		} else {
			// clear the cache folder once it holds too many files
			if (SDCardUtils.getlist(file) > 12) {
				SDCardUtils.deleteFile(file);
			}
		}

		// The path is returned whether or not the download succeeded, and onPostExecute tells the
		// two apart.
		SDCardUtils.downFile(imageUrl, imagePath);

		return imagePath;
	}

	/** Downloads url into dir under name in the background, then opens it. */
	void downloadFile(String url, String dir, String name) {
		// The arguments are passed in the order doInBackground reads them.
		executeTask(url, dir, name);
	}

	@Override
	public void onPostExecute(Object result) {
		File file = new File((String) result);
		// The file's existence is the only success check.
		if (file.exists()) {
			SDCardUtils.openFileWithUrl(this, file);
		} else {
			T.showLong(this, "文件下载失败！");
		}
	}

	protected void dismissPopWindow() {
		if ((null != popupWindow) && popupWindow.isShowing()) {
			popupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Shares the page URL as plain text through a chooser titled with the activity title.
		case R.id.rl_share: {
			Intent in = new Intent(Intent.ACTION_SEND);
			in.setType("text/plain");
			in.putExtra(Intent.EXTRA_SUBJECT, "分享");
			in.putExtra(Intent.EXTRA_TEXT, url);
			startActivity(Intent.createChooser(in, getTitle()));
			dismissPopWindow();
			break;
		}
		case R.id.rl_font: {
			toggleFontSize();
			break;
		}
		default: {
			break;
		}
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_content);
		// Expects extras to be present and "url" to be set, because url is searched immediately
		// below.
		this.title = getIntent().getExtras().getString("title");
		this.newsTitle = getIntent().getExtras().getString("newsTitle");
		this.url = getIntent().getExtras().getString("url");
		// keep only the scheme and host of the page URL
		if (url.indexOf("://") != -1) {
			String temp = url.substring(0, url.indexOf("://"));
			int slash = url.indexOf("/", temp.length() + "://".length());
			baseUrl = slash != -1 ? url.substring(0, slash) : url;
		}
		intro = getIntent().getExtras().getString("intro");
		imgUrl = getIntent().getExtras().getString("imgUrl");
		fontSize = (Integer) SPUtils.get(this, "cache_tsp",
				"font_sizer", 22);
		this.notShare = getIntent().getBooleanExtra("notShare", false);
		// Runs after fontSize and notShare are read, because the popup setup uses both.
		initPopupWindow();
		initActionBar();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_web_view);
		refreshLayout.setOnRefreshListener(this);
		webView = (PullableWebView) findViewById(R.id.wv_web_comtent);
		webView.setPullUp(false);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		progressBar = (ProgressBar) findViewById(R.id.web_pb);

		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// 使用缓存
		if (NetworkUtils.isNetConnected(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setSupportZoom(false);
		settings.setBuiltInZoomControls(false);
		// Page scripts reach the interface object under the name "wmfw".
		webView.addJavascriptInterface(new WebContentActivityJavascriptInterface(this), "wmfw");
		webView.setWebViewClient(new WebContentViewClient(this));
		webView.setWebChromeClient(new WebContentChromeClient(this));
		keepOutView.setOnKeepOutClickListener(this);
		keepOutView.showProgress();
		webView.loadUrl(url);
		// Gets the font size read above, and it is this window, not popupWindow, that the right
		// button opens.
		sharePopWindow = new MyPopupWindow(this, fontSize, webView,
				notShare, false, url, newsTitle, imgUrl, intro);
	}


	@Override
	protected void onDestroy() {
		// Dismissed before super.onDestroy so the window is not left showing over a finishing
		// activity.
		sharePopWindow.popDismiss();
		super.onDestroy();
		actionBar = null;
		fontTextView = null;
		shareLayout = null;
		rightIcon = null;
		popupWindow = null;
	}

	@Override
	public void onKeepOutClickListener() {
		// A retry from the error view counts as a plain load, not a pull refresh, and keeps the
		// cache mode last chosen.
		refreshing = false;
		keepOutView.showProgress();
		webView.loadUrl(url);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		progressBar.setVisibility(View.VISIBLE);
		refreshing = true;
		// Connectivity may have changed since onCreate, so the cache mode is chosen again before
		// reloading.
		if (NetworkUtils.isNetConnected(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(
					WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webView.loadUrl(url);
	}

	/**
	 * Left empty because pull-up is turned off on the WebView in onCreate.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}

	/**
	 * True while a pull-to-refresh started the current load, and false after a retry.
	 */
	boolean refreshing;

	@Override
	public void setOnRightBtnClickListener(View btn) {
		// The share window is anchored to the WebView.
		sharePopWindow.showPopWindow(webView);
	}

	/**
	 * Switches the action bar's parent, the action bar and the retry view to day colours, and
	 * setViewNColors mirrors it for night.
	 */
	@Override
	public void setViewDColors() {
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.main_base_bg);
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.night_base_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
	}
}

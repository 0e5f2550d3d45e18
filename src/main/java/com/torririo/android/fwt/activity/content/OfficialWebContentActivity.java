package com.torririo.android.fwt.activity.content;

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

/**
 * 内容显示
 */
public class OfficialWebContentActivity extends BaseActivity implements OnClickListener, 
		OnKeepOutClickListener, OnRightBtnClickListener, OnRefreshListener {
	
	/**
	 * Builds a dialog that cannot be cancelled with back or an outside tap; it is not shown here,
	 * so the caller must call show().
	 */
	AlertDialog.Builder buildAlertDialog(String title, String message) {
		AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this);
		alertBuilder.setCancelable(false);
		alertBuilder.setTitle(title);
		alertBuilder.setMessage(message);
		return alertBuilder;
	}

	/** 标题栏 **/
	private MyActionBar actionBar;
	private String title;
	private TextView fontText;
	private RelativeLayout shareLayout;
	private ImageView rightIcon;
	private String url;
	private RelativeLayout fontLayout;

	/** WEBVIEW **/
	PullToRefreshLayout refreshLayout;
	PullableWebView webView;
	KeepOutView keepOutView;
	ProgressBar progressBar;
	
	int fontSize;

	/** 分享 **/
	private MyPopupWindow sharePopup;
	private PopupWindow fontPopup;
	private boolean hideShare;
	
	String baseUrl = "";
	
	Handler downloadHandler = new HideProgressHandler(this);
	Handler pageHandler = new HideViewHandler(this);
	
	boolean refreshing;
	
	/**
	 * 初始化标题栏
	 * @Title: initActionBar 
	 */
	private void initActionBar() {
		// 标题栏
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setRBtnEnabled(true);
		actionBar.setRightIco(R.drawable.right_fuzhu);
		actionBar.setOnRightBtnClickListener(this);
		actionBar.setOnLeftBtnClickListener(this);
		rightIcon = (ImageView) actionBar.findViewById(R.id.actionBarRightIco);
	}
	
	private void initFontPopup() {
		fontPopup = new PopupWindow(OfficialWebContentActivity.this);
		
		View view = getLayoutInflater().inflate(R.layout.popwindow_content_set, null);

		fontText = (TextView) view.findViewById(R.id.tv_font);
		shareLayout = (RelativeLayout) view.findViewById(R.id.rl_share);
		fontLayout = (RelativeLayout) view.findViewById(R.id.rl_font);
		if (hideShare) {
			shareLayout.setVisibility(View.GONE);
		}
		
		// Label rule: 20 shows small, 24 shows large, and anything else, including the default 22,
		// shows medium. This matches the cycle in changeFont.
		if (fontSize == 20) {
			fontText.setText("小");
		} else if (fontSize == 24)  {
			fontText.setText("大");
		} else {
			fontText.setText("中");
		}

		shareLayout.setOnClickListener(this);
		fontLayout.setOnClickListener(this);
		
		// The popup is half the screen width.
		int width = ScreenUtils.getScreenWidth(OfficialWebContentActivity.this) / 2;
		fontPopup.setWidth(width);
		fontPopup.setHeight(LayoutParams.WRAP_CONTENT);
		// On older Android versions, an outside tap dismisses a PopupWindow only when a background
		// drawable is set.
		fontPopup.setBackgroundDrawable(new BitmapDrawable());
		fontPopup.setFocusable(true);
		fontPopup.setOutsideTouchable(true);
		fontPopup.setContentView(view);

		// 设置PopupWindow 弹出和退出的动画。
		fontPopup.setAnimationStyle(R.style.AnimTools);
	}
	
	private void changeFont() {
		// Cycles 22 to 24 to 20 to 22. Any other stored value resets to 22. The page must define a
		// JavaScript setFont function for the size to change.
		int size = (Integer) SPUtils.get(this, "cache_tsp", "font_sizer", 22);
		
		switch (size) {
		case 22:
			webView.loadUrl("javascript:setFont(24)");
			SPUtils.put(OfficialWebContentActivity.this, "cache_tsp", "font_sizer", 24);
			fontText.setText("大");
			break;
		case 24:
			webView.loadUrl("javascript:setFont(20)");
			SPUtils.put(OfficialWebContentActivity.this, "cache_tsp", "font_sizer", 20);
			fontText.setText("小");
			break;
		default:
			webView.loadUrl("javascript:setFont(22)");
			SPUtils.put(OfficialWebContentActivity.this, "cache_tsp", "font_sizer", 22);
			fontText.setText("中");
			break;
		}
	}


	
	@Override
	public Object doInBackground(Object... params) {
		String url = (String) params[0];
		String path = (String) params[1];
		String fileName = (String) params[2];
		// Names over 220 characters are cut to their first 200 plus the extension from the last
		// dot. For example, 250 characters ending in ".pdf" become 204.
		if (fileName.length() > 220) {
			String temp = fileName.substring(0, 200);
			int dot = fileName.lastIndexOf(".");
			String tempex = dot != -1 ? fileName.substring(dot) : "";
			fileName = temp + tempex;
		}
		// path is joined directly to the name, so it must end with a separator.
		String savePath = path + fileName;
		
		File file = new File(path);
		if (!file.exists()) {
			file.mkdirs();
		} else {
			// When SDCardUtils.getlist reports more than 12 for an existing folder, that folder is
			// passed to deleteFile before the new download.
			if (SDCardUtils.getlist(file) > 12L) {
				SDCardUtils.deleteFile(file);
			}
		}
		
		SDCardUtils.downFile(url, savePath);
		
		// Returns the intended path even if the download failed; onPostExecute treats the file's
		// existence as the only success signal.
		return savePath;
	}
	
	/** Downloads url into path under fileName in the background, then opens it. */
	void downloadFile(String url, String path, String fileName) {
		executeTask(url, path, fileName);
	}

	@Override
	public void onPostExecute(Object result) {
		String savePath = (String)result;
		File file = new File(savePath);
		if (file.exists()) {
			SDCardUtils.openFileWithUrl(this, file);
		} else {
			T.showLong(OfficialWebContentActivity.this, "文件下载失败！");
		}
	}
	
	protected void dismissPopup() {
		if (fontPopup != null && fontPopup.isShowing()) {
			fontPopup.dismiss();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_share:
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intent.putExtra(Intent.EXTRA_TEXT, url);
			startActivity(Intent.createChooser(intent, getTitle()));
			dismissPopup();
			break;
		case R.id.rl_font:
			changeFont();
			break;
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_content);
		
		// The starting intent must carry extras with a non-null "url"; it is dereferenced right
		// away below.
		title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");
		
		
		if (url.indexOf("://") != -1) {
			//截取字符串中的基础url
			int hostEnd = url.indexOf("/", url.substring(0, url.indexOf("://")).length() + "://".length());
			baseUrl = hostEnd != -1 ? url.substring(0, hostEnd) : url;
		}
		
		// 获取字体大小状态
		fontSize = (Integer) SPUtils.get(this, "cache_tsp", "font_sizer", 22);
		
		hideShare = getIntent().getBooleanExtra("notShare", false);
		
		// fontSize and hideShare must be read first, because initFontPopup uses both.
		initFontPopup();
		initActionBar();
		
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_web_view);
		refreshLayout.setOnRefreshListener(this);
		
		webView = (PullableWebView) findViewById(R.id.wv_web_comtent);
		webView.setPullUp(false);
		
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		progressBar = (ProgressBar) findViewById(R.id.web_pb);

		final WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// Online pages load normally; offline, cached copies are used even when stale.
		if (NetworkUtils.isNetConnected(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
		
		webView.setWebViewClient(new FileDownloadWebViewClient(this));
		webView.setWebChromeClient(new WebProgressClient(this));
		
		keepOutView.setOnKeepOutClickListener(this);
		keepOutView.showProgress();
		webView.loadUrl(url);
		
		// 分享弹框
		sharePopup = new MyPopupWindow(this, fontSize, webView, true, false, url, "", "", "");
	}

	@Override
	protected void onDestroy() {
		sharePopup.popDismiss();
		super.onDestroy();
		
		actionBar = null;
		fontText = null;
		shareLayout = null;
		rightIcon = null;
		fontPopup = null;
	}

	@Override
	public void onKeepOutClickListener() {
		// A retry from the overlay is a full load, not a pull refresh, so the flag is cleared.
		refreshing = false;
		keepOutView.showProgress();
		webView.loadUrl(url);
	}
	
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		progressBar.setVisibility(View.VISIBLE);
		refreshing = true;
		if (NetworkUtils.isNetConnected(this)) {
			// The cache mode is chosen again on each refresh, since connectivity may have changed
			// since onCreate.
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		webView.loadUrl(url);
	}

	@Override
	public void setOnRightBtnClickListener(View view) {
		sharePopup.showPopWindow(webView);
	}

	@Override
	public void setViewDColors() {
		View v = (View) actionBar.getParent();
		v.setBackgroundResource(R.color.main_base_bg);
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		View v = (View) actionBar.getParent();
		v.setBackgroundResource(R.color.night_base_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
	}
	
}

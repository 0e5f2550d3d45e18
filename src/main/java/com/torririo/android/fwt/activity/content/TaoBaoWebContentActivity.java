package com.torririo.android.fwt.activity.content;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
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
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.ScreenUtils;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.MyPopupWindow;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableWebView;

/**
 * 内容显示
 */
public class TaoBaoWebContentActivity extends BaseActivity implements OnClickListener, 
		OnKeepOutClickListener, OnRightBtnClickListener, OnRefreshListener {
	
	/** 标题栏 **/
	MyActionBar actionBar;
	private TextView fontText;
	private RelativeLayout shareLayout;
	private ImageView rightIcon;
	String url;
	private RelativeLayout fontLayout;

	/** WEBVIEW **/
	PullToRefreshLayout refreshLayout;
	PullableWebView webView;
	KeepOutView keepOutView;
	ProgressBar progressBar;
	
	int fontSize;

	/** 分享 **/
	MyPopupWindow sharePopup;
	private PopupWindow fontPopup;
	private boolean hideShare;
	
	boolean loading = false;
	
	boolean refreshing;
	
	Handler webHandler = new TaoBaoProgressHandler(this);
    Handler loadHandler = new TaoBaoHideViewHandler(this);
    
    /**
     * Copies each image's data-src into src, then removes the first js-footer element and the
     * shop-nav element. The image step runs first, so it still applies if a later lookup finds no
     * element.
     */
    String cleanupScript = "var dom = document.getElementsByTagName('img');"
			  + "for(var i = 0; i < dom.length; i++) {"
			  + "var imgSrc = dom[i].getAttribute('data-src');"
			  + "if(imgSrc != null) {"
			  + "dom[i].src = imgSrc;"
			  + "}"
			  + "} "
			  + "var footer = document.getElementsByClassName('js-footer')[0];"
			  + "var parentFooter = footer && footer.parentNode;"
			  + "if(parentFooter){"
			  + "parentFooter.removeChild(footer);"
			  + "} "
			  + "var footerNav = document.getElementById('shop-nav');"
			  + "var navParent = footerNav.parentNode;"
			  + "if(navParent) {"
			  + "navParent.removeChild(footerNav);"
			  + "}";
	
	/**
	 * 初始化标题栏
	 * @Title: initActionBar 
	 */
	private void initActionBar() {
		// 标题栏
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setLBtnEnabled(true);
		actionBar.setRBtnEnabled(true);
		actionBar.setRightIco(R.drawable.right_fuzhu);
		actionBar.setOnRightBtnClickListener(this);
		actionBar.setOnLeftBtnClickListener(this);
		rightIcon = (ImageView) actionBar.findViewById(R.id.actionBarRightIco);
	}
	
	private void initFontPopup() {
		fontPopup = new PopupWindow(TaoBaoWebContentActivity.this);
		
		View view = getLayoutInflater().inflate(R.layout.popwindow_content_set, null);

		fontText = (TextView) view.findViewById(R.id.tv_font);
		shareLayout = (RelativeLayout) view.findViewById(R.id.rl_share);
		fontLayout = (RelativeLayout) view.findViewById(R.id.rl_font);
		
		//移除字体设置目前不需要
		TextView textView = (TextView) view.findViewById(R.id.tv_line);
		// The font row and its divider are hidden, so the font item cannot be tapped here even
		// though its listener is still set below.
		textView.setVisibility(View.GONE);
		fontLayout.setVisibility(View.GONE);
		
		if (hideShare) {
			shareLayout.setVisibility(View.GONE);
		}
		
		// Label rule: 20 shows small, 24 shows large, and anything else, including the default 22,
		// shows medium.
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
		int width = ScreenUtils.getScreenWidth(TaoBaoWebContentActivity.this) / 2;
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
		// JavaScript setFont function.
		int size = (Integer) SPUtils.get(this, "cache_tsp", "font_sizer", 22);
		
		switch (size) {
		case 22:
			webView.loadUrl("javascript:setFont(24)");
			SPUtils.put(TaoBaoWebContentActivity.this, "cache_tsp", "font_sizer", 24);
			fontText.setText("大");
			break;
		case 24:
			webView.loadUrl("javascript:setFont(20)");
			SPUtils.put(TaoBaoWebContentActivity.this, "cache_tsp", "font_sizer", 20);
			fontText.setText("小");
			break;
		default:
			webView.loadUrl("javascript:setFont(22)");
			SPUtils.put(TaoBaoWebContentActivity.this, "cache_tsp", "font_sizer", 22);
			fontText.setText("中");
			break;
		}
	}
	
	protected void dismissPopup() {
		if (fontPopup != null && fontPopup.isShowing()) {
			fontPopup.dismiss();
		}
	}
	
	@Override
    public boolean dispatchKeyEvent(KeyEvent event) {
		boolean result = false;
        // Back on key-down moves back through the page history while any exists; only when none
        // remains does the key reach the activity.
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN && webView.canGoBack()) {
        	webView.goBack();
        } else {
        	result = super.dispatchKeyEvent(event);
        }
        return result;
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
		
		// The intent must carry extras with a non-null "url". No title is read, so the action bar
		// gets no subtitle.
		url = getIntent().getExtras().getString("url");
		
		// 获取字体大小状态
		fontSize = (Integer) SPUtils.get(this, "cache_tsp", "font_sizer", 22);
		
		hideShare = getIntent().getBooleanExtra("notShare", false);
		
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
		if (NetworkUtils.isNetConnected(this)) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		settings.setSupportZoom(false);
        settings.setBuiltInZoomControls(false);
		
		webView.setWebViewClient(new TaoBaoWebViewClient(this));
		webView.setWebChromeClient(new TaoBaoChromeClient(this));
		
		keepOutView.setOnKeepOutClickListener(this);
		// loading is set before every loadUrl call in this class.
		loading = true;
		keepOutView.showProgress();
		webView.loadUrl(url);
	}

	@Override
	protected void onDestroy() {
		if (sharePopup != null) {
			sharePopup.popDismiss();
		}
		super.onDestroy();
		
		actionBar = null;
		fontText = null;
		shareLayout = null;
		rightIcon = null;
		fontPopup = null;
	}

	@Override
	public void onKeepOutClickListener() {
		refreshing = false;
		loading = true;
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
		loading = true;
		// The cache mode is chosen again on each refresh, since connectivity may have changed
		// since onCreate.
		if (NetworkUtils.isNetConnected(this)) {
			webView.getSettings().setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		
		webView.loadUrl(url);
	}

	@Override
	public void setOnRightBtnClickListener(View view) {
		// sharePopup is not created in onCreate here, hence the null check.
		if (sharePopup != null) {
			sharePopup.showPopWindow(webView);
		}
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

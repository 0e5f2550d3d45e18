/*
 * Product detail screen that combines a native header (name, prices, stock, store, region and an
 * image carousel) with a WebView showing the product page. onCreate reads the intent extras and
 * the stored font size, configures the WebView and its clients, then calls executeTask.
 * doInBackground refreshes the GoodsDetail row from the network into the local database and reads
 * it back. onPostExecute receives such a detail or null and either fills the header, loads the
 * page and builds the carousel, or hides the header and shows the failure overlay. Carousel pages
 * live in imageViews, shared with ImageCyclePagerAdapter.
 */
package com.torririo.android.fwt.activity.content;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.GoodsDetail;
import com.torririo.android.utils.DensityUtils;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.ScreenUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.HackyViewPager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.MyPopupWindow;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 一城一品(网页正文)
 */
public class YCYPWebContentActivity extends BaseActivity implements
		OnClickListener, OnKeepOutClickListener, OnRightBtnClickListener {

	/** title */
	private String title;

	/** 网址 */
	private String url;

	/** 地区名称 */
	private String regionName;

	/** 导航条 */
	private MyActionBar actionBar;

	/** 弹出窗体 */
	private PopupWindow fontPopupWindow;
	private RelativeLayout shareLayout, fontLayout;
	private ImageView rightIcon;
	private TextView fontTextView;

	/** 加载进度条 */
	ProgressBar progressBar;

	/** webView */
	WebView webView;

	/** 顶部图片轮播 */
	private LinearLayout dotContainer;
	private HackyViewPager imagePager;
	/**
	 * Page views of the carousel, read by ImageCyclePagerAdapter; initImageBanner replaces this
	 * with a new list on each call.
	 */
	ArrayList<View> imageViews;
	private List<View> dotViews;
	/**
	 * Image urls split from the goods detail's ';'-separated image list.
	 */
	private String[] originalImgs;
	int selectedIndex = 0;

	/** 加载loading界面 */
	KeepOutView keepOutView;

	/**
	 * Detail last handed to onPostExecute; it is null when neither the fetch nor the database
	 * lookup produced a row.
	 */
	GoodsDetail goodsDetail;
	private String goodsId;
	private RuntimeExceptionDao<GoodsDetail, Integer> goodsDao;

	/** 商品信息 */
	private View headerLayout;
	private TextView goodsNameView, priceView, snView, marketPriceView,
			enableStoreView, storeView, snNameView, marketView, regionNameView;

	/**
	 * Both handlers are created in the constructor; hideHandler gets a delayed message when
	 * loading the detail fails.
	 */
	Handler hideHandler;
	Handler loadedHandler;

	/** 字体大小 */
	int fontSize;

	/**
	 * The handlers are built here, so they exist before onCreate runs.
	 */
	public YCYPWebContentActivity() {
		loadedHandler = new YcypScrollHandler(this);
		hideHandler = new YcypHideViewHandler(this);
	}

	/**
	 * Created at the end of onCreate and dismissed in onDestroy; the action bar's right button
	 * shows it.
	 */
	private MyPopupWindow sharePopupWindow;

	/** 是否禁止使用分享 */
	private boolean notShare;

	/** 分享参数 */
	private String shareUrl, intro, imgUrl, name;

	/** 构建轮播指示点 */
	private void addDots(int length) {
		// Each dot is a 6 dp square view; the first starts blue and the rest white, matching page
		// 0.
		dotViews = new ArrayList<View>();
		int dotSize = DensityUtils.dp2px(this, 6);
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(dotSize, dotSize);

		for (int i = 0; i < length; i++) {
			View imageView = new View(this);
			imageView.setLayoutParams(lp);
			if (i == 0) {
				imageView.setBackgroundResource(R.drawable.round_dot_blue);
			} else {
				imageView.setBackgroundResource(R.drawable.round_dot_white);
			}
			dotViews.add(imageView);
			dotContainer.addView(imageView);
			View margin = new View(this);
			// A blank view 5 px wide and 0 px high follows each dot as spacing; for example, 3
			// images give 3 dots and 3 spacers.
			dotContainer.addView(margin, 5, 0);
		}
	}

	/** 点亮底下的轮播点 */
	void selectDot(int position) {
		// A position outside the list leaves every dot white.
		for (int i = 0; i < dotViews.size(); i++) {
			if (i == position) {
				dotViews.get(i).setBackgroundResource(R.drawable.round_dot_blue);
			} else {
				dotViews.get(i).setBackgroundResource(R.drawable.round_dot_white);
			}
		}
	}

	/**
	 * Returns the first stored row whose goodsId matches, or null when there is none; any further
	 * duplicates are ignored.
	 */
	private GoodsDetail queryGoodsDetail() throws SQLException {
		List<GoodsDetail> list = goodsDao.queryBuilder().where()
				.eq("goodsId", goodsId).query();
		if (list != null && list.size() > 0) {
			return list.get(0);
		}
		return null;
	}

	/** 初始化图片轮播 */
	private void initImageBanner() {
		if (imageViews != null) {
			imageViews.clear();
			imageViews = null;
		}
		imageViews = new ArrayList<View>();
		if (goodsDetail != null && goodsDetail.getOriginalImgs() != null) {
			// A list such as "a.jpg;b.jpg" yields two pages and two dots.
			originalImgs = goodsDetail.getOriginalImgs().split(";");
		}
		for (int i = 0; i < originalImgs.length; i++) {
			View picView = LayoutInflater.from(this).inflate(
					R.layout.ad_cycle_view, null);
			ImageView imageView = (ImageView) picView
					.findViewById(R.id.pic_item);
			DisplayImageUtils.displayImageRec(originalImgs[i], imageView);
			imageView.setOnClickListener(new YcypImageClickListener(this));
			imageViews.add(picView);
		}
		addDots(originalImgs.length);
		imagePager = (HackyViewPager) findViewById(R.id.image_cycle_view);
		ImageCyclePagerAdapter pageAdapter = new ImageCyclePagerAdapter(this);
		// A new adapter is created on each call, so it reads the freshly built imageViews.
		imagePager.setOnPageChangeListener(new ImagePageChangeListener(this));
		imagePager.setAdapter(pageAdapter);
	}

	/** 查找组件 */
	private void findViews() {
		// Caches the header views used by onPostExecute and by the day and night color methods.
		headerLayout = findViewById(R.id.llyt_heard);
		snNameView = (TextView) findViewById(R.id.tv_goods_sn_name);
		goodsNameView = (TextView) findViewById(R.id.tv_goods_name);
		priceView = (TextView) findViewById(R.id.tv_goods_price);
		snView = (TextView) findViewById(R.id.tv_goods_sn);
		marketPriceView = (TextView) findViewById(R.id.tv_goods_mrk_price);
		enableStoreView = (TextView) findViewById(R.id.tv_goods_enable_store);
		storeView = (TextView) findViewById(R.id.tv_goods_store);
		marketView = (TextView) findViewById(R.id.tv_goods_mrk);
		regionNameView = (TextView) findViewById(R.id.tv_region_name);
	}

	/** 初始化导航条 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setRBtnEnabled(true);
		actionBar.setRightIco(R.drawable.right_fuzhu);
		// The right button opens the share popup through setOnRightBtnClickListener.
		actionBar.setOnRightBtnClickListener(this);
		actionBar.setOnLeftBtnClickListener(this);
		rightIcon = (ImageView) actionBar.findViewById(R.id.actionBarRightIco);
	}

	/** 弹出字体大小弹出框 */
	@SuppressWarnings("deprecation")
	private void initFontPopup() {
		fontPopupWindow = new PopupWindow(this);
		LayoutInflater inflater = getLayoutInflater();
		View popupView = inflater.inflate(R.layout.popwindow_content_set, null);
		fontTextView = (TextView) popupView.findViewById(R.id.tv_font);
		shareLayout = (RelativeLayout) popupView.findViewById(R.id.rl_share);
		fontLayout = (RelativeLayout) popupView.findViewById(R.id.rl_font);
		if (notShare) {
			shareLayout.setVisibility(android.view.View.GONE);
		}
		// The label reflects the stored size: 20 is small, 24 is large, and anything else (22 by
		// default) is medium.
		if (fontSize == 20) {
			fontTextView.setText("小");
		} else if (fontSize == 24) {
			fontTextView.setText("大");
		} else {
			fontTextView.setText("中");
		}
		shareLayout.setOnClickListener(this);
		fontLayout.setOnClickListener(this);
		int width = ScreenUtils.getScreenWidth(this);
		// The popup is half the screen width and as tall as its content.
		fontPopupWindow.setWidth(width / 2);
		fontPopupWindow.setHeight(android.view.ViewGroup.LayoutParams.WRAP_CONTENT);
		// An empty background drawable, together with focusable and outside touchable, lets taps
		// outside the popup or the back key dismiss it.
		fontPopupWindow.setBackgroundDrawable(new BitmapDrawable());
		fontPopupWindow.setFocusable(true);
		fontPopupWindow.setOutsideTouchable(true);
		fontPopupWindow.setContentView(popupView);
		fontPopupWindow.setAnimationStyle(R.style.AnimTools);
	}

	/** 处理JS */
	final void injectImageClickScript() {
		if (webView != null) {
			// The injected script gives every page image an onclick that sends
			// window.location.host, the src of every image and the clicked image's index to the
			// wmfw bridge registered in onCreate.
			String script = "javascript:function indexOf(array,obj){for(var i=0;i<array.length;i++){if(array[i]==obj)return i;}return -1;};function getImgs(){var imgs=new Array();for(var i=0;i<document.images.length;i++){var img=document.images[i];imgs.push(img.getAttribute('src'));};return imgs;};(function setImgs(){for(var i=0;i<document.images.length;i++){var img=document.images[i];img.onclick=function(e){window.wmfw.onGetImgs(window.location.host,getImgs(),indexOf(document.images,e.target))};}}());";
			webView.loadUrl(script);
		}
	}

	/** 改变字体大小 */
	private void changeFontSize() {
		// Cycles the stored size from 22 to 24 to 20 and back to 22, and any other stored value
		// resets to 22. It reads preferences, not the fontSize field, which keeps its onCreate
		// value.
		int fontSize = (Integer) SPUtils.get(this, "cache_tsp", "font_sizer", 22);
		switch (fontSize) {
		case 22:
			webView.loadUrl("javascript:setFont(24)");
			SPUtils.put(this, "cache_tsp", "font_sizer", 24);
			fontTextView.setText("大");
			break;
		case 24:
			webView.loadUrl("javascript:setFont(20)");
			SPUtils.put(this, "cache_tsp", "font_sizer", 20);
			fontTextView.setText("小");
			break;
		default:
			webView.loadUrl("javascript:setFont(22)");
			SPUtils.put(this, "cache_tsp", "font_sizer", 22);
			fontTextView.setText("中");
			break;
		}
	}

	@SuppressLint("SetJavaScriptEnabled")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_ycyp_web_content);
		goodsDao = DatabaseHelper.getHelper(getApplicationContext())
				.getGoodsDetailDao();
		// getExtras() must be non-null, because the title, url, regionName and goodsId extras are
		// read without a check.
		title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");
		regionName = getIntent().getExtras().getString("regionName");
		goodsId = getIntent().getExtras().getString("goodsId");
		// Stored size, 22 when unset; it uses the same preference keys as changeFontSize.
		fontSize = (Integer) SPUtils.get(this, "cache_tsp", "font_sizer", 22);
		notShare = getIntent().getBooleanExtra("notShare", false);
		shareUrl = getIntent().getExtras().getString("shareUrl");
		imgUrl = getIntent().getExtras().getString("imgUrl");
		intro = getIntent().getExtras().getString("intro");
		name = getIntent().getExtras().getString("Name");
		initActionBar();
		initFontPopup();
		webView = (WebView) findViewById(R.id.wv_web_comtent);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		keepOutView.showProgress();
		progressBar = (ProgressBar) findViewById(R.id.web_pb);
		dotContainer = (LinearLayout) findViewById(R.id.llyt_img_banner_tip);
		WebSettings webSettings = webView.getSettings();
		// The cache mode is chosen once, from the connectivity at the moment the screen opens.
		if (NetworkUtils.isNetConnected(this)) {
			// 缓存模式如下：
			// LOAD_CACHE_ONLY: 不使用网络,只读取本地缓存数据
			// LOAD_DEFAULT: (默认)根据cache-control决定是否从网络上取数据
			// LOAD_NO_CACHE: 不使用缓存,只从网络获取数据.
			// LOAD_CACHE_ELSE_NETWORK，只要本地有，无论是否过期，或者no-cache，都使用缓存中的数据
			webSettings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
		}
		webSettings.setJavaScriptEnabled(true);
		webSettings.setSupportZoom(false);
		webSettings.setBuiltInZoomControls(false);
		// The bridge is only added on API 17 and later, where exposed methods need
		// @JavascriptInterface to be callable from script.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
			webView.addJavascriptInterface(new YCYPWebContentActivityJavascriptInterface(this), "wmfw");
		}
		webView.setWebViewClient(new YcypWebViewClient(this));
		webView.setWebChromeClient(new YcypChromeClient(this));
		keepOutView.setOnKeepOutClickListener(this);
		findViews();
		// Starts the first detail load; the retry in onKeepOutClickListener calls the same method.
		executeTask();
		// Built last, so it receives the fontSize read above.
		sharePopupWindow = new MyPopupWindow(this, fontSize, webView, notShare, false, shareUrl, name, imgUrl, intro);
	}

	@Override
	protected void onDestroy() {
		// Dismisses the share popup before super.onDestroy; this needs onCreate to have finished,
		// so that the popup is non-null.
		sharePopupWindow.popDismiss();
		super.onDestroy();
		actionBar = null;
		fontTextView = null;
		shareLayout = null;
		rightIcon = null;
		fontPopupWindow = null;
		goodsNameView = null;
		priceView = null;
		snView = null;
		marketPriceView = null;
		enableStoreView = null;
		storeView = null;
		snNameView = null;
		marketView = null;
		imagePager = null;
		imageViews = null;
	}

	@Override
	public Object doInBackground(Object... arg0) {
		GoodsDetail goodsDetail = null;
		try {
			// A network result is saved first, then the row is read back from the database, so a
			// previously stored row still comes back when the fetch returns null.
			goodsDetail = JsonClient.getGoodsDetail(goodsId);
			if (goodsDetail != null) {
				goodsDao.createOrUpdate(goodsDetail);
			}
			goodsDetail = queryGoodsDetail();
		} catch (SQLException e) {
			e.printStackTrace();
			goodsDetail = null;
		}
		return goodsDetail;
	}

	@Override
	public void onPostExecute(Object obj) {
		goodsDetail = (GoodsDetail) obj;
		// The page itself is loaded only once a detail exists; without one, the header hides, the
		// overlay shows its failure state and hideHandler gets a message 300 ms later.
		if (goodsDetail != null) {
			headerLayout.setVisibility(android.view.View.VISIBLE);
			webView.loadUrl(url);
			initImageBanner();
			goodsNameView.setText(goodsDetail.getName());
			priceView.setText("￥" + goodsDetail.getPrice());
			snView.setText(goodsDetail.getSn());
			marketPriceView.setText("￥" + goodsDetail.getMktprice());
			// ORs the strike-through flag into the existing paint flags, so the market price is
			// drawn crossed out.
			marketPriceView.getPaint().setFlags(marketPriceView.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
			// A stock of 0 or less clears the stock text; for example, 5 is shown as a count of 5.
			if (goodsDetail.getEnableStore() > 0) {
				enableStoreView.setText("当前库存" + goodsDetail.getEnableStore()
						+ "件");
			} else {
				enableStoreView.setText("");
			}
			storeView.setText(goodsDetail.getStoreName());
			// An empty regionName leaves the view's existing text in place.
			if (!TextUtils.isEmpty(regionName)) {
				regionNameView.setText(regionName);
			}
		} else {
			headerLayout.setVisibility(android.view.View.GONE);
			if (keepOutView != null) {
				keepOutView.hideProgress(true, -1);
			}
			if (hideHandler != null) {
				hideHandler.sendEmptyMessageDelayed(0, 300);
			}
		}
	}

	protected void dismissFontPopup() {
		if (fontPopupWindow != null && fontPopupWindow.isShowing()) {
			fontPopupWindow.dismiss();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_share:
			// Shares the page url as plain text through the system chooser, then closes the font
			// popup.
			Intent intentSession = new Intent(Intent.ACTION_SEND);
			intentSession.setType("text/plain");
			intentSession.putExtra(Intent.EXTRA_SUBJECT, "分享");
			intentSession.putExtra(Intent.EXTRA_TEXT, url);
			startActivity(Intent.createChooser(intentSession, getTitle()));
			dismissFontPopup();
			break;

		case R.id.rl_font:
			// The popup is left open after a size change.
			changeFontSize();
			break;

		default:
			break;
		}
	}

	@Override
	public void onKeepOutClickListener() {
		// Retry from the failure overlay: show loading again and rerun the detail load.
		keepOutView.showProgress();
		executeTask();
	}

	@Override
	public void setOnRightBtnClickListener(View view) {
		sharePopupWindow.showPopWindow(webView);
	}

	@Override
	public void setViewDColors() {
		((android.view.View) actionBar.getParent())
				.setBackgroundResource(R.color.main_base_bg);
		// Day colors; setViewNColors below applies the night counterparts to the same views.
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
		headerLayout.setBackgroundResource(R.color.main_reveal_bg);
		goodsNameView.setTextColor(getResources().getColor(R.color.main_font));
		snView.setTextColor(getResources().getColor(R.color.content_font));
		snNameView.setTextColor(getResources().getColor(R.color.content_font));
		marketPriceView.setTextColor(getResources().getColor(
				R.color.second_font));
		enableStoreView
				.setTextColor(getResources().getColor(R.color.second_font));
		storeView.setTextColor(getResources().getColor(R.color.second_font));
		marketView.setTextColor(getResources().getColor(R.color.second_font));
		regionNameView.setTextColor(getResources().getColor(R.color.second_font));
	}

	@Override
	public void setViewNColors() {
		((android.view.View) actionBar.getParent())
				.setBackgroundResource(R.color.night_base_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
		headerLayout.setBackgroundResource(R.color.night_reveal_bg);
		goodsNameView
				.setTextColor(getResources().getColor(R.color.night_font));
		snView.setTextColor(getResources().getColor(R.color.night_content_font));
		snNameView.setTextColor(getResources().getColor(R.color.night_content_font));
		marketPriceView.setTextColor(getResources().getColor(R.color.night_second_font));
		enableStoreView.setTextColor(getResources().getColor(R.color.night_second_font));
		storeView.setTextColor(getResources().getColor(R.color.night_second_font));
		marketView.setTextColor(getResources().getColor(R.color.night_second_font));
		regionNameView.setTextColor(getResources().getColor(R.color.night_second_font));
	}
}

/*
 * A bottom popup that offers article sharing and a font-size picker for a WebView. The constructor
 * prepares the share text, inflates the popup content, hides the share row, the font row or the
 * divider between them according to two flags, and routes every clickable child to onClick.
 * Sharing to a chat session or to the timeline goes through the IWXAPI client on a worker thread,
 * which posts to a Handler that then dismisses the popup. The "more" option opens a system chooser
 * that leaves out com.tencent.mm targets. Callers open the popup with showPopWindow, and it closes
 * through popDismiss.
 */
package com.evranex.android.widget.view;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Message;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.torririo.android.utils.WxUtils;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.evranex.android.widget.view.dialog.DialogHelper;
import com.evranex.android.widget.view.dialog.SweetAlertDialog;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

public class MyPopupWindow extends View implements View.OnClickListener {

	private PopupWindow pop;

	private LinearLayout ll_popup;

	private TextView parent;

	private RadioButton rbtn_large;

	private RadioButton rbtn_middle;

	private RadioButton rbtn_small;

	private Button btn_cancel;

	private TextView tvShareFriends;
	private TextView tvShareWeixin;
	private TextView tvShareMore;

	private LinearLayout llytShare;
	private RelativeLayout rlytChangeFont;
	private TextView tvLine;

	private SweetAlertDialog mSweetAlertDialog;

	private WebView webContent;
	
	private IWXAPI api;

	/**
	 * The four share fields are filled only when isHideShare is false; otherwise they stay null.
	 */
	String shareTitle;
	String shareIntro;
	String shareImageUrl;
	String shareUrl;
	
	public MyPopupWindow(Context context, int fontSize, WebView webContent,
			boolean isHideShare, boolean isHideFont, String url, String title,
			String shareImageUrl, String intro) {
		this(context, null, fontSize, webContent, isHideShare, isHideFont, url,
				title, shareImageUrl, intro);
	}

	public MyPopupWindow(Context context, AttributeSet attrs, int fontSize,
			WebView webContent, boolean isHideShare, boolean isHideFont,
			String url, String title, String shareImageUrl, String intro) {
		super(context, attrs);
		//注册微信api
		api = WxUtils.registWxApi(context);
		// An empty or null intro falls back to the title; title is dereferenced below, so it must
		// be non-null whenever sharing is shown.
		if (!isHideShare) {
			if (intro == null || "".equals(intro)) {
				intro = title;
			}
			// 过长的标题和描述截断
			if (title.getBytes().length > 512 && title.length() >= 170) {
				// Truncation needs both a default-charset length above 512 bytes and at least 170
				// chars: a 200-character title of 3-byte characters (600 bytes) becomes its first
				// 170 chars, while 200 single-byte characters (200 bytes) are kept whole.
				this.shareTitle = title.substring(0, 170);
			} else {
				this.shareTitle = title;
			}
			// The intro follows the same rule with limits of 1024 bytes and 341 chars, e.g. 400
			// three-byte characters (1200 bytes) are cut to 341.
			if (intro.getBytes().length > 1024 && intro.length() >= 341) {
				this.shareIntro = intro.substring(0, 341);
			} else {
				this.shareIntro = intro;
			}
			this.shareImageUrl = shareImageUrl;
			// A null or empty url falls back to a fixed share page address.
			if (url == null || "".equals(url)) {
				this.shareUrl = "http://share.example/";
			}else{
				this.shareUrl = url;
			}
		}

		pop = new PopupWindow(context);
		View view = inflate(getContext(), R.layout.popwindow_content_share,
				null);

		ll_popup = (LinearLayout) view.findViewById(R.id.llyt_pop);
		parent = (TextView) view.findViewById(R.id.tv_parent);
		rbtn_large = (RadioButton) view.findViewById(R.id.rbtn_large);
		rbtn_middle = (RadioButton) view.findViewById(R.id.rbtn_middle);
		rbtn_small = (RadioButton) view.findViewById(R.id.rbtn_small);
		btn_cancel = (Button) view.findViewById(R.id.btn_cancel);
		tvShareFriends = (TextView) view.findViewById(R.id.tv_share_friends);
		tvShareWeixin = (TextView) view.findViewById(R.id.tv_share_weixin);
		tvShareMore = (TextView) view.findViewById(R.id.tv_share_more);
		llytShare = (LinearLayout) view.findViewById(R.id.llyt_share);
		rlytChangeFont = (RelativeLayout) view
				.findViewById(R.id.rlyt_change_font);

		tvLine = (TextView) view.findViewById(R.id.tv_share_line);

		if (isHideShare) {
			llytShare.setVisibility(View.GONE);
		} else {
			llytShare.setVisibility(View.VISIBLE);
		}
		if (isHideFont) {
			rlytChangeFont.setVisibility(View.GONE);
		} else {
			rlytChangeFont.setVisibility(View.VISIBLE);
		}
		// The divider between the two rows is shown only when both rows are visible.
		if (isHideShare || isHideFont) {
			tvLine.setVisibility(View.GONE);
		} else {
			tvLine.setVisibility(View.VISIBLE);
		}

		// webContent is stored only when the font row is shown; fontSize 20 checks small, 24
		// checks large, and any other value, such as 22, checks middle.
		if (!isHideFont) {
			this.webContent = webContent;
			if (fontSize == 20) {
				rbtn_small.setChecked(true);
			} else if (fontSize == 24) {
				rbtn_large.setChecked(true);
			} else {
				rbtn_middle.setChecked(true);
			}
		}

		rbtn_large.setOnClickListener(this);
		rbtn_middle.setOnClickListener(this);
		rbtn_small.setOnClickListener(this);
		btn_cancel.setOnClickListener(this);
		tvShareFriends.setOnClickListener(this);
		tvShareWeixin.setOnClickListener(this);
		tvShareMore.setOnClickListener(this);

		pop.setWidth(ViewGroup.LayoutParams.FILL_PARENT);
		pop.setHeight(ViewGroup.LayoutParams.FILL_PARENT);
		// A PopupWindow needs a background, even an empty one, for outside touches to dismiss it
		// together with the focusable and outside-touchable settings.
		pop.setBackgroundDrawable(new BitmapDrawable());
		pop.setFocusable(true);
		pop.setOutsideTouchable(true); // 设置PopupWindow外部可触摸
		pop.setContentView(view);
		parent.setOnClickListener(this);

	}

	/**
	 * Bound to the thread that constructs the popup, so popDismiss runs there when the share
	 * worker posts its empty message.
	 */
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			popDismiss();
		}
	};

	private void shareMessage(final int flag) {
		// There are two guards before sharing: the client must be installed, and it must report an
		// API level of at least the given threshold. If either fails, the popup is dismissed and
		// an error dialog is shown instead.
		if (api.isWXAppInstalled()) {
			if (api.getWXAppSupportAPI() >= 0x21020001) {
				// The image download and the send run on a new thread because URL.openStream
				// performs network I/O.
				new Thread() {
					@Override
					public void run() {
						Bitmap bitmap = null;
						try {
							// Without an image URL, the page is sent with a null bitmap.
							if (shareImageUrl != null&& !"".equals(shareImageUrl)) {
								URL url = new URL(shareImageUrl);
								InputStream is = url.openStream();
								bitmap = BitmapFactory.decodeStream(is);
							}
							WxUtils
									.sendWebPageWx(shareUrl, shareTitle, shareIntro, bitmap,
											flag);
						} catch (MalformedURLException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
						// Posted after the try/catch, so the popup is dismissed even when the
						// image URL is malformed or the download throws an IOException.
						handler.sendEmptyMessage(0);
					}
				}.start();
			} else {
				showWXAppUnInstaledInfo("很抱歉,你安装的微信版本不支持分享功能！");
			}
		} else {
			showWXAppUnInstaledInfo("很抱歉,你尚未安装微信客户端！");
		}

	}

	private void showWXAppUnInstaledInfo(String msg) {
		popDismiss();
		mSweetAlertDialog = DialogHelper.getErrorDialog(getContext(), msg);
		mSweetAlertDialog.show();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel:
			popDismiss();
			break;
		case R.id.tv_parent:
			popDismiss();
			break;
		case R.id.tv_share_weixin:
			shareMessage(SendMessageToWX.Req.WXSceneSession);
			break;
		case R.id.tv_share_friends:
			shareMessage(SendMessageToWX.Req.WXSceneTimeline);
			break;
		case R.id.tv_share_more:
			// Builds one targeted ACTION_SEND intent per resolving activity and skips any whose
			// package or class name contains com.tencent.mm. The first targeted intent becomes the
			// chooser's base, and the rest are passed in EXTRA_INITIAL_INTENTS.
			Intent intent = new Intent(Intent.ACTION_SEND);
			intent.setType("text/plain");
			intent.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
			intent.putExtra(Intent.EXTRA_TEXT, shareUrl);
			PackageManager pm = getContext().getPackageManager();
			List<ResolveInfo> matches = pm.queryIntentActivities(intent, 0);
			if (!matches.isEmpty()) {
				List<Intent> targetedShareIntents = new ArrayList<Intent>();
				for (ResolveInfo ri : matches) {
					ActivityInfo info = ri.activityInfo;
					if (info.packageName.contains("com.tencent.mm")
							|| info.name.contains("com.tencent.mm")) {
						continue;
					}
					Intent targeted = new Intent(Intent.ACTION_SEND);
					targeted.setType("text/plain");
					targeted.putExtra(Intent.EXTRA_SUBJECT, shareTitle);
					targeted.putExtra(Intent.EXTRA_TEXT, shareUrl);
					targeted.setPackage(info.packageName);
					targeted.setClassName(info.packageName, info.name);
					targetedShareIntents.add(targeted);
				}
				Intent chooserIntent = Intent.createChooser(targetedShareIntents
						.remove(0), "更多分享");
				if (chooserIntent == null) {
					return;
				}
				chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS,
						targetedShareIntents
								.toArray(new Parcelable[] {}));
				try {
					getContext().startActivity(chooserIntent);
				} catch (ActivityNotFoundException ex) {
					T.showShort(getContext(), "没有发现可以分享的软件！");
				}

			}
			// Reached whether or not any activity matched, so the popup closes after every "more"
			// tap.
			popDismiss();
			break;

		case R.id.rbtn_large:
			// Each size button runs the page's setFont script with its size and stores the same
			// value under font_sizer in cache_tsp. None of these buttons dismisses the popup, so
			// the user can try several sizes.
			webContent.loadUrl("javascript:setFont(24)");
			SPUtils.put(getContext(), "cache_tsp", "font_sizer", 24);
			break;
		case R.id.rbtn_middle:
			webContent.loadUrl("javascript:setFont(22)");
			SPUtils.put(getContext(), "cache_tsp", "font_sizer", 22);
			break;
		case R.id.rbtn_small:
			webContent.loadUrl("javascript:setFont(20)");
			SPUtils.put(getContext(), "cache_tsp", "font_sizer", 20);
			break;
		}
	}

	public void popDismiss() {
		// Does nothing unless the popup is showing, so repeated calls, such as the handler's call
		// after the user has already cancelled, have no effect.
		if (pop != null && pop.isShowing()) {
			ll_popup.clearAnimation();
			parent.clearAnimation();
			pop.dismiss();
		}
	}

	/**
	 * Both the content panel and tv_parent run the in-animation before the popup is anchored to
	 * the bottom of view's window; popDismiss clears these animations.
	 */
	public void showPopWindow(View view) {
		ll_popup.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.pop_window_in_anim));
		parent.startAnimation(AnimationUtils.loadAnimation(getContext(),
				R.anim.pop_window_in_anim));
		pop.showAtLocation(view, Gravity.BOTTOM, 0, 0);

	}

}

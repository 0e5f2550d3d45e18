/*
 * WebView client for the activity's content page. After each load it restyles the page through
 * script calls, then either ends a pull-to-refresh or schedules a delayed message. On errors it
 * blanks the page and shows the failure state. On link clicks it either hands the url to an
 * external viewer or offers an attachment download. Link routing reuses the static onBaseHost and
 * opensInBrowser helpers of WebContentViewClient, and the download dialogs are wired to listener
 * objects that call back into the activity through the shared activity field.
 */
package com.torririo.android.fwt.activity.content;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.T;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/** 下载文件 */
class FileDownloadWebViewClient extends WebViewClient {
	final OfficialWebContentActivity activity;
	FileDownloadWebViewClient(OfficialWebContentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onPageFinished(WebView view, String url) {
		super.onPageFinished(view, url);
		if (activity.webView != null) {
			// The script calls assume the page defines setPattern and setFont and loads jQuery for
			// $; setPattern(0) is sent only when the theme is not the day color.
			if (!ThemeHelper.isDayColor()) {
				activity.webView.loadUrl("javascript:setPattern(0)");
			}
			activity.webView.loadUrl("javascript:setFont("+ activity.fontSize + ")");
			activity.webView.loadUrl("javascript:$(\"img\").removeAttr(\"height\");");
		}
		// A running refresh is reported as finished with 0; otherwise the activity's
		// downloadHandler gets an empty message 500 ms later.
		if (activity.refreshing) {
			activity.refreshLayout.refreshFinish(0);
		} else {
			activity.downloadHandler.sendEmptyMessageDelayed(0, 500);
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
		if (activity.refreshing) {
			activity.refreshLayout.refreshFinish(-1);
		}
	}

	@Override
	public boolean shouldOverrideUrlLoading(WebView view, String url) {
		// A link without baseUrl gets its scheme and host replaced by baseUrl. Pages, site roots
		// and links without "://" open in an external browser; everything else is a download.
		url = WebContentViewClient.onBaseHost(url, activity.baseUrl);
		if (WebContentViewClient.opensInBrowser(url)) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} else {
			try {
				if (!SDCardUtils.sdCardExist()) {
					T.showShort(activity.getApplicationContext(), "没有SD卡不能进行文件下载");
					// Returning false lets the WebView load the link itself.
					return false;
				}
				// The decoded url only feeds the file name; the dialogs keep the encoded url for
				// the download.
				String decodeUrl = URLDecoder.decode(url, "UTF-8");
				String path = SDCardUtils.getSDPath() + "/torririo/fwt/filecache/";
				String fileName = SDCardUtils.convertUrlToFileName(decodeUrl);
				File file = new File(path + fileName);
				AlertDialog.Builder builder = null;
				// An existing cached copy can be opened directly or downloaded again.
				if (file.exists()) {
					builder = activity.buildAlertDialog("提示", "该文件已经存在");
					builder.setPositiveButton("打开",new OpenFileClickListener(this, file));
					builder.setNegativeButton("下载",new DownloadClickListener(this, url, path,fileName));
				} else {
					builder = activity.buildAlertDialog("文件下载","文件名称:\n" + fileName + "\n保存地址：\n" + path);
					builder.setPositiveButton("确定",new AttachmentDownloadListener(this, url, path,fileName));
					builder.setNegativeButton("取消",new DialogDismissListener(this));
				}
				if (builder != null) {
					builder.show();
				}
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return true;
	}
}

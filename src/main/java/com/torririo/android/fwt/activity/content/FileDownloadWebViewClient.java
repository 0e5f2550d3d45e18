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
			if (!ThemeHelper.isDayColor()) {
				activity.webView.loadUrl("javascript:setPattern(0)");
			}
			activity.webView.loadUrl("javascript:setFont("+ activity.fontSize + ")");
			// This needs the page to provide $. It strips fixed heights from every img.
			activity.webView.loadUrl("javascript:$(\"img\").removeAttr(\"height\");");
		}
		// During a pull refresh the refresh is completed instead of posting to downloadHandler.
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
		int schemeEnd = url.indexOf("://");
		int index = schemeEnd == -1 ? -1 : url.indexOf("/", schemeEnd + "://".length());
		String subUrl = index == -1 ? url : url.substring(0, index);
		// A link without baseUrl gets its scheme and host replaced by baseUrl.
		if (schemeEnd != -1 && url.indexOf(activity.baseUrl) == -1) {
			url = url.replaceAll(subUrl, activity.baseUrl);
		}
		// The extension is the text after the last '.', ignoring any query. "x.gov.cn/" gives "cn/",
		// and "d.htm?id=1" gives "htm". Pages and site roots open in an external
		// browser, as do links without "://" (tel:, mailto:); everything else is a download.
		String pathUrl = url.indexOf("?") == -1 ? url : url.substring(0, url.indexOf("?"));
		String extensionName = pathUrl.substring(pathUrl.lastIndexOf(".") + 1);
		if (schemeEnd == -1 || extensionName.equalsIgnoreCase("html")
				|| extensionName.equalsIgnoreCase("htm")
				|| extensionName.equalsIgnoreCase("shtml")
				|| extensionName.equalsIgnoreCase("stm")
				|| extensionName.equalsIgnoreCase("shtm")
				|| extensionName.equalsIgnoreCase("asp")
				|| extensionName.equalsIgnoreCase("cn")
				|| extensionName.equalsIgnoreCase("cn/")
				|| extensionName.equalsIgnoreCase("com")
				|| extensionName.equalsIgnoreCase("com/")
				|| extensionName.equalsIgnoreCase("gov")
				|| extensionName.equalsIgnoreCase("gov/")
				|| extensionName.equalsIgnoreCase("net")
				|| extensionName.equalsIgnoreCase("net/")
				|| extensionName.equalsIgnoreCase("int")
				|| extensionName.equalsIgnoreCase("int/")
				|| extensionName.equalsIgnoreCase("edu")
				|| extensionName.equalsIgnoreCase("edu/")
				|| extensionName.equalsIgnoreCase("mil")
				|| extensionName.equalsIgnoreCase("mil/")
				|| extensionName.equalsIgnoreCase("org")
				|| extensionName.equalsIgnoreCase("org/")) {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(url));
			activity.startActivity(intent);
		} else {
			try {
				// Returning false lets the WebView load the link itself when there is no SD card.
				if (!SDCardUtils.sdCardExist()) {
					T.showShort(activity.getApplicationContext(), "没有SD卡不能进行文件下载");
					return false;
				}
				// The decoded URL only names the file. The undecoded url is what gets downloaded.
				String decodeUrl = URLDecoder.decode(url, "UTF-8");
				String path = SDCardUtils.getSDPath() + "/torririo/fwt/filecache/";
				String fileName = SDCardUtils.convertUrlToFileName(decodeUrl);
				File file = new File(path + fileName);
				AlertDialog.Builder builder = null;
				// An existing file can be opened or downloaded again. A new file needs
				// confirmation first.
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
		// Apart from the no-SD-card case, the WebView never loads the link itself.
		return true;
	}
}

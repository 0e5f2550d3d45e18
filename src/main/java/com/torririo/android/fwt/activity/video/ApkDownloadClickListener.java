/*
 * Dialog button handler that starts downloading an application package to a fixed file name
 * through SDCardUtils and then closes the dialog.
 */
package com.torririo.android.fwt.activity.video;

import android.content.DialogInterface;

import com.torririo.android.utils.SDCardUtils;

/**
 * 下载APK安装包对话框监听
 * @File: ApkDownloadClickListener.java
 * 
 */
class ApkDownloadClickListener implements DialogInterface.OnClickListener {

	final VideoActivity activity;

	ApkDownloadClickListener(VideoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
		String url = "http://www.download.example:8008/downloadapp/androidApp.apk";
		String path = "全国党员干部现代远程教育.apk";
		SDCardUtils.begainDownload(url, path);
		// The dialog is cancelled only after the download has been started, and the same happens
		// whichever button was pressed.
		dialog.cancel();
	}
}

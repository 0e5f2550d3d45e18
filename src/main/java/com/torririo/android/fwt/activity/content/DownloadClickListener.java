/*
 * Dialog button handler that hands a stored url, save directory and file name to the activity's
 * downloadFile; the clicked dialog and button index are ignored.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.T;

class DownloadClickListener implements DialogInterface.OnClickListener {
		final FileDownloadWebViewClient client;
		private final String url;
		private final String savePath;
		private final String fileName;
		DownloadClickListener(FileDownloadWebViewClient client, String url, String savePath, String fileName) {
			this.client = client;
			this.url = url;
			this.savePath = savePath;
			this.fileName = fileName;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			T.showShort(client.activity.getApplicationContext(), "下载附件中...");
			// Uses the url exactly as it was passed in, not its decoded form.
			client.activity.downloadFile(url, savePath, fileName);
		}
	}

package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.T;

class DownloadClickListener implements DialogInterface.OnClickListener {
		final FileDownloadWebViewClient client;
		private final String url;
		private final String savePath;
		private final String fileName;
		DownloadClickListener(FileDownloadWebViewClient e, String u, String s, String f) {
			client = e;
			url = u;
			savePath = s;
			fileName = f;
		}
		@Override
		public void onClick(DialogInterface dialog, int which) {
			// Downloads again to the same folder and name. fileName was built from the decoded
			// URL, while url is undecoded.
			T.showShort(client.activity.getApplicationContext(), "下载附件中...");
			client.activity.downloadFile(url, savePath, fileName);
		}
	}

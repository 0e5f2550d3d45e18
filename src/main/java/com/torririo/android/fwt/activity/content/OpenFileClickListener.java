/*
 * Dialog button handler that opens an already cached file through SDCardUtils.openFileWithUrl with
 * the application context, ignoring which dialog and button were clicked.
 */
package com.torririo.android.fwt.activity.content;

import android.content.DialogInterface;

import com.torririo.android.utils.SDCardUtils;

import java.io.File;

class OpenFileClickListener implements DialogInterface.OnClickListener {
	final FileDownloadWebViewClient client;
	private final File file;
	OpenFileClickListener(FileDownloadWebViewClient client, File file) {
		this.client = client;
		this.file = file;
	}

	@Override
	public void onClick(DialogInterface dialog, int which) {
			SDCardUtils.openFileWithUrl(client.activity.getApplicationContext(), file);
	}
}

/*
 * Listens for completed downloads, looks up the finished download's local URI through
 * DownloadManager, and opens it with a view intent typed as an Android package archive. Nothing is
 * launched when the id matches no row or the row has no local URI.
 */
package com.torririo.android.fwt.receiver;

import android.app.DownloadManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;

public class SoftUpdateReceiver extends BroadcastReceiver {
	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(DownloadManager.ACTION_DOWNLOAD_COMPLETE)) {

			// -1 is used when the broadcast carries no download id.
			long downloadId = intent.getLongExtra(
					DownloadManager.EXTRA_DOWNLOAD_ID, -1);
			Intent install = new Intent(Intent.ACTION_VIEW);
			// NEW_TASK is needed because the activity is started from a receiver's context rather
			// than from an activity.
			install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);

			DownloadManager dManager = (DownloadManager) context
					.getSystemService(Context.DOWNLOAD_SERVICE);
			DownloadManager.Query query = new DownloadManager.Query();
			query.setFilterById(downloadId);
			Cursor c = dManager.query(query);
			// No matching row: close the cursor and stop without launching anything.
			if (!c.moveToFirst()) {
				c.close();
				return;
			}
			String filePath = c.getString(c
					.getColumnIndex(DownloadManager.COLUMN_LOCAL_URI));
			c.close();
			// A null or empty URI leaves nothing to hand to the installer, so the intent is
			// dropped.
			if (null != filePath && !filePath.equals("")) {
				install.setDataAndType(Uri.parse(filePath),
						"application/vnd.android.package-archive");
				context.getApplicationContext().startActivity(install);
			}
		}
	}
}

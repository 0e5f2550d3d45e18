package com.torririo.android.fwt.adapter;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.torririo.android.fwt.activity.diary.PeopelDiaryEditActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Decodes the picked pictures, scaled down to the screen, into PeopelDiaryEditActivity.bitmaps.
 * Sends the handler's what 1 when made, decodes on a worker thread, then posts itself to the
 * handler's thread, where the grid reads the list, to swap the bitmaps in and send what 2.
 */
class PhotoLoadTask implements Runnable {

	private PublishGridAdapter adapter;
	private List<String> paths;
	private List<Bitmap> loaded = new ArrayList<Bitmap>();
	private boolean decoded;

	PhotoLoadTask(PublishGridAdapter adapter, List<String> paths) {
		this.adapter = adapter;
		this.paths = new ArrayList<String>(paths);
		// Queued at once from the caller's thread, so no tap can publish before the pictures are in.
		adapter.handler.sendEmptyMessage(1);
	}

	@Override
	public void run() {
		if (decoded) {
			PeopelDiaryEditActivity.bitmaps.clear();
			PeopelDiaryEditActivity.bitmaps.addAll(loaded);
			adapter.handler.sendEmptyMessage(2);
			return;
		}
		for (String path : paths) {
			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = true;
			BitmapFactory.decodeFile(path, options);
			options.inSampleSize = 1;
			while (options.outWidth / options.inSampleSize > adapter.mScreenWidth
					|| options.outHeight / options.inSampleSize > adapter.mScreenHeight) {
				options.inSampleSize *= 2;
			}
			options.inJustDecodeBounds = false;
			Bitmap bitmap = BitmapFactory.decodeFile(path, options);
			if (bitmap != null) loaded.add(bitmap);
		}
		decoded = true;
		adapter.handler.post(this);
	}
}

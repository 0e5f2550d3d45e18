/*
 * Feeds the album screen from the MediaStore image table: onCreateLoader builds a query, and
 * onLoadFinished hands the resulting cursor to buildImageFolders. That method rebuilds
 * AlbumActivity's path list, folder-path set and folder list, then asks the activity to show the
 * images and the folder popup. The activity's shared collections are cleared and refilled on each
 * non-empty result.
 */
package com.torririo.android.fwt.activity.diary;

import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.Loader;

import com.torririo.android.fwt.model.ImageFloder;

import java.io.File;

class AlbumLoaderCallbacks implements LoaderCallbacks {
	final AlbumActivity activity;
	/**
	 * Column order matters: index 0 (file path) and index 2 (date added) are read by position
	 * below.
	 */
	private final String[] projection = new String[] {
			MediaStore.Images.Media.DATA, MediaStore.Images.Media.DISPLAY_NAME,
			MediaStore.Images.Media.DATE_ADDED, MediaStore.Images.ImageColumns._ID };

	AlbumLoaderCallbacks(AlbumActivity activity) {
		this.activity = activity;
	}

	public void buildImageFolders(Loader<Cursor> loader, Cursor cursor) {
		if (cursor == null)
			return;
		// An empty cursor leaves the previous paths and folders untouched and shows nothing.
		if (cursor.getCount() > 0) {
			activity.allImagePaths.clear();
			activity.pathSet.clear();
			activity.imageFolders.clear();
			cursor.moveToFirst();
			do {
				String path = cursor.getString(cursor.getColumnIndexOrThrow(projection[0]));
				File parentFile = null;
				if (path != null) {
					activity.allImagePaths.add(path);
					File file = new File(path);// 文件的父文件夹，所以要取父文件
					parentFile = file.getParentFile();
				}
				// 过滤掉已经扫描过的文件夹
				if (parentFile != null) {
					String dirPath = parentFile.getAbsolutePath();
					// A folder is listed once; with loader 0 sorted newest first, the first image
					// met in a directory becomes its cover. Continue jumps to the moveToNext test,
					// so the loop still advances.
					if (activity.pathSet.contains(dirPath))
						continue;
					activity.pathSet.add(dirPath);
					ImageFloder imageFloder = new ImageFloder();
					imageFloder.setDir(dirPath);
					imageFloder.setFirstImagePath(path);
					int picSize = 0;
					ImageFileFilter filter = new ImageFileFilter(this);
					// File.list returns null when the directory cannot be listed, so the folder
					// count falls back to 0.
					if (filter != null && parentFile.list(filter) != null) {
						picSize = parentFile.list(filter).length;
						activity.selectCount += picSize;
					} else {
						activity.selectCount = 0;
						picSize = 0;
					}
					imageFloder.setCount(picSize);
					activity.imageFolders.add(imageFloder);

				}
			} while (cursor.moveToNext());
			activity.showImages();
			activity.showDirPopup();
		}
	}

	@Override
	public Loader<Cursor> onCreateLoader(int id, Bundle args) {
		// Id 0 loads every external image, and id 1 keeps rows whose path contains the "path"
		// argument. Both sort newest first, and any other id gets no loader.
		if (id == 0) {
			return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, null, null, projection[2] + " DESC");
		} else if (id == 1) {
			// 路径作为查询参数传入，避免特殊字符破坏查询语句
			return new CursorLoader(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					projection, projection[0] + " like ?",
					new String[] { "%" + args.getString("path") + "%" }, projection[2] + " DESC");
		}
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object data) {
		buildImageFolders((Loader<Cursor>) loader, (Cursor) data);
	}

	@Override
	public void onLoaderReset(Loader loader) {

	}
}

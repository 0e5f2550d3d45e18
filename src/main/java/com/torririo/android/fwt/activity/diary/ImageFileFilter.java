/*
 * Filename filter for AlbumLoaderCallbacks that keeps JPEG and PNG images by extension.
 */
package com.torririo.android.fwt.activity.diary;

import java.io.File;
import java.io.FilenameFilter;

/** 只接受图片文件（jpg、jpeg、png） */
class ImageFileFilter implements FilenameFilter {
	final AlbumLoaderCallbacks callbacks;

	ImageFileFilter(AlbumLoaderCallbacks callbacks) {
		this.callbacks = callbacks;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// The whole name must match, in any case: "a.JPG" passes, ".png" and "a.png.bak" fail.
		return filename.matches("(?i).+\\.(jpe?g|png)");
	}
}

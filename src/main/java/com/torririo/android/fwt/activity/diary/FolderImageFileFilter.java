/*
 * Filename filter for AlbumActivity folders that keeps JPEG and PNG images by extension.
 */
package com.torririo.android.fwt.activity.diary;

import java.io.File;
import java.io.FilenameFilter;

/** 只接受图片文件（jpg、jpeg、png） */
class FolderImageFileFilter implements FilenameFilter {
	final AlbumActivity activity;

	FolderImageFileFilter(AlbumActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean accept(File dir, String filename) {
		// The whole name must match, in any case: "a.JPG" passes, ".png" and "a.png.bak" fail.
		return filename.matches("(?i).+\\.(jpe?g|png)");
	}
}

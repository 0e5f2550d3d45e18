/*
 * Callable that writes each focus-list video through the activity's videoDao, so the whole batch
 * can run inside one database transaction; call only delegates to saveVideos and returns null.
 */
package com.torririo.android.fwt.activity.video;

import com.torririo.android.fwt.model.DYJYVideo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 焦点关注列表视频保存任务
 * @File: FocusVideoSaveTask.java
 * 
 */
class FocusVideoSaveTask implements Callable<Void> {

	final FocusColumnVideoActivity activity;
	private final List<DYJYVideo> videos;

	FocusVideoSaveTask(FocusColumnVideoActivity activity, List<DYJYVideo> videos) {
		this.activity = activity;
		this.videos = videos;
	}

	public Void saveVideos() {
		for (DYJYVideo video : videos) {
			// createOrUpdate updates a video whose id is already stored instead of adding a
			// duplicate row.
			activity.videoDao.createOrUpdate(video);
		}
		return null;
	}

	@Override
	public Void call() {
		return saveVideos();
	}
}

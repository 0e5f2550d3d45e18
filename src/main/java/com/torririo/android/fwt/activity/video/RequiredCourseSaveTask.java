/*
 * Callable that stores each required-course video through RequiredCourseVideoActivity's videoDao,
 * so the batch can run in one transaction; call delegates to saveVideos and returns null.
 */
package com.torririo.android.fwt.activity.video;

import com.torririo.android.fwt.model.DYJYVideo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 必修课程数据保存任务
 * 
 * @File: RequiredCourseSaveTask.java
 * 
 */
class RequiredCourseSaveTask implements Callable<Void> {

	final RequiredCourseVideoActivity activity;
	private final List<DYJYVideo> videos;

	RequiredCourseSaveTask(RequiredCourseVideoActivity activity, List<DYJYVideo> videos) {
		this.activity = activity;
		this.videos = videos;
	}

	public Void saveVideos() {
		for (DYJYVideo video : videos) {
			// createOrUpdate updates a video whose id is already stored, so saving the same list
			// twice leaves one row per video.
			activity.videoDao.createOrUpdate(video);
		}
		return null;
	}

	@Override
	public Void call() {
		return saveVideos();
	}
}

/*
 * Writes each fetched video through LatestVideoFragment's dao; the fragment runs this task inside
 * one transaction.
 */
package com.torririo.android.fwt.fragment.channel;

import com.torririo.android.fwt.model.DYJYVideo;

import java.util.List;
import java.util.concurrent.Callable;

class LatestVideoSaveTask implements Callable<Void> {
	final LatestVideoFragment fragment;
	private final List videos;

	LatestVideoSaveTask(LatestVideoFragment fragment, List videos) {
		this.fragment=fragment;
		this.videos=videos;
	}

	public Void saveAll() {
		for (DYJYVideo dyjyVideo : (List<DYJYVideo>) videos) {
			// createOrUpdate inserts or updates by id, so a video fetched again is updated rather
			// than duplicated.
			fragment.dao.createOrUpdate(dyjyVideo);
		}

		return null; // everything worked
	}

	// think of this as the run() method
	@Override
	public Void call() {
		return saveAll();
	}
}

/*
 * Writes each fetched video through MultiChannelVideoFragment's dao; the fragment runs this inside
 * one transaction.
 */
package com.torririo.android.fwt.fragment.channel;

import com.torririo.android.fwt.model.DYJYVideo;

import java.util.List;
import java.util.concurrent.Callable;

class VideoSaveTask implements Callable<Void> {
	final MultiChannelVideoFragment fragment;
	private final List videos;

	VideoSaveTask(MultiChannelVideoFragment fragment, List videos) {
		this.fragment=fragment;
		this.videos=videos;
	}

	public Void saveAll() {
		for (DYJYVideo dyjyVideo : (List<DYJYVideo>) videos) {
			// createOrUpdate inserts or updates by id, so a video fetched on every refresh is
			// updated in place rather than added again.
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

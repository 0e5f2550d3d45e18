/*
 * Callable that stores every fetched program through YJVideoListActivity's programDao, so the
 * caller can save the list in one transaction; call delegates to savePrograms and returns null.
 */
package com.torririo.android.fwt.activity.video;

import com.torririo.android.fwt.model.YjProgramInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 视频分类列表数据保存任务
 * 
 * @File: ProgramSaveTask.java
 * 
 */
class ProgramSaveTask implements Callable<Void> {

	final YJVideoListActivity activity;
	private final List<YjProgramInfo> programs;

	ProgramSaveTask(YJVideoListActivity activity, List<YjProgramInfo> programs) {
		this.activity = activity;
		this.programs = programs;
	}

	public Void savePrograms() {
		for (YjProgramInfo program : programs) {
			// A program whose id is already stored is updated, so repeated refreshes do not add
			// duplicate rows.
			activity.programDao.createOrUpdate(program);
		}
		return null;
	}

	@Override
	public Void call() {
		return savePrograms();
	}
}

/*
 * Writes every program in the given list through the activity's program DAO with createOrUpdate,
 * in list order, as a Callable that returns null. An empty list writes nothing.
 */
package com.torririo.android.fwt.activity.video;

import com.torririo.android.fwt.model.YjProgramInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class SaveProgramsTask implements Callable {
	
	final YJZSChildVideoListActivity activity;
	private final List programs;

	SaveProgramsTask(YJZSChildVideoListActivity activity, List programs) {
		this.activity = activity;
		this.programs = programs;
	}

	public Void saveAllPrograms(){
		for(Iterator i=programs.iterator();i.hasNext();){
			YjProgramInfo program = (YjProgramInfo)i.next();
			activity.programDao.createOrUpdate(program);
		}
		return null;
	}

	/**
	 * Only delegates, so the writes run on the thread that invokes the task.
	 */
	public Object call()
	{
		return saveAllPrograms();
	}
}

/*
 * A Callable that saves categories by calling createOrUpdate on the owning fragment's classDao for
 * each element, then returns null; call just delegates to saveAll.
 */
package com.torririo.android.fwt.fragment.list;

import com.torririo.android.fwt.model.BSZNClassList;

import java.util.List;
import java.util.concurrent.Callable;

/** 保存分类列表 */
class ClassListSaveTask implements Callable {
	
	private final List classes;
	final BsznClassListFragment owner;
	
	ClassListSaveTask(BsznClassListFragment owner, List classes) {
		this.owner = owner;
		this.classes = classes;
	}
	
	public Void saveAll() {
		for (Object oc : classes) {
			owner.classDao.createOrUpdate((BSZNClassList) oc);
		}
		return null;
	}
	
	@Override
	public Object call() {
		return saveAll();
	}

}

/*
 * Saves fetched menus under the fragment's current classId; MenuListFragment runs this inside one
 * transaction.
 */
package com.torririo.android.fwt.fragment.channel;

import com.torririo.android.fwt.model.YjMenuInfo;

import java.util.List;
import java.util.concurrent.Callable;

class MenuSaveTask implements Callable<Void> {
	final MenuListFragment fragment;
	private final List menus;

	MenuSaveTask(MenuListFragment fragment, List lists) {
		this.fragment=fragment;
		this.menus=lists;
	}

	public Void saveAll() {
		for (YjMenuInfo info : (List<YjMenuInfo>)menus) {
			// Entries whose name is null or only whitespace are skipped; for example "  " trims to
			// length 0. Each kept entry gets ParentId = classId, so that queryMenus finds it.
			if(info.getMenuName()==null||info.getMenuName().trim().length()==0)
				continue;
			info.setParentId(fragment.classId);
			fragment.dao.createOrUpdate(info);
		}

		return null; // everything worked
	}

	// think of this as the run() method
	@Override
	public Void call() {
		return saveAll();
	}
}

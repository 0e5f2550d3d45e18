/*
 * Callable that saves second-level menus for YJSecondVideoListActivity, setting the activity's
 * classId as each menu's parent before createOrUpdate; call delegates to saveMenus.
 */
package com.torririo.android.fwt.activity.video;

import com.torririo.android.fwt.model.YjMenuInfo;

import java.util.List;
import java.util.concurrent.Callable;

/**
 * 二级菜单数据保存任务，跳过名称为空的菜单
 * 
 * @File: SecondMenuSaveTask.java
 * 
 */
class SecondMenuSaveTask implements Callable<Void> {

	final YJSecondVideoListActivity activity;
	private final List<YjMenuInfo> items;

	SecondMenuSaveTask(YJSecondVideoListActivity activity, List<YjMenuInfo> items) {
		this.activity = activity;
		this.items = items;
	}

	public Void saveMenus() {
		for (YjMenuInfo item : items) {
			// Menus with a null name, or a name that is only whitespace such as "  ", are skipped
			// and never written.
			if (item.getMenuName() != null && item.getMenuName().trim().length() != 0) {
				// The parent id is set on the fetched object itself, so the caller's list sees the
				// change too.
				item.setParentId(activity.classId);
				activity.menuDao.createOrUpdate(item);
			}
		}
		return null;
	}

	@Override
	public Void call() {
		return saveMenus();
	}
}

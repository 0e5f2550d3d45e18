/*
 * Saves a menu list through the activity's menu DAO as a Callable. Each menu that is kept gets the
 * given parent id and is then written with createOrUpdate, in list order.
 */
package com.torririo.android.fwt.activity.video;

import com.torririo.android.fwt.model.YjMenuInfo;

import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Callable;

class SaveMenusTask implements Callable {
	
	final YJZSSecondVideoListActivity activity;
	private final List menus;
	private final String parentId;
	SaveMenusTask(YJZSSecondVideoListActivity activity, List menus, String parentId) {
		this.activity = activity;
		this.menus = menus;
		this.parentId = parentId;
	}

	public Void saveMenus(){
		for(Iterator i=menus.iterator();i.hasNext();){
			YjMenuInfo menu = (YjMenuInfo)i.next();
			// Menus with a null or empty name, or with one of the three fixed names, are skipped:
			// they are neither stamped nor stored.
			if(menu.getMenuName() == null
					|| menu.getMenuName().length() == 0
					|| menu.getMenuName().equals("返回")
					|| menu.getMenuName().equals("节目搜索")
					|| menu.getMenuName().equals("课件搜索")){
				continue;
			}
			menu.setParentId(parentId);
			activity.menuDao.createOrUpdate(menu);
		}
		return null;
	}

	/**
	 * Only delegates, so the DAO writes run on whatever thread invokes the task, and the result is
	 * always null.
	 */
	public Object call()
	{
		return saveMenus();
	}
}

/*
 * Clears the cached group table and refills it from a freshly fetched list, working through the
 * fragment's DAO. GroupSMSFragment runs call() inside one database transaction, so the delete and
 * the inserts happen together.
 */
package com.torririo.android.fwt.fragment.group;

import android.text.TextUtils;

import com.torririo.android.fwt.model.GroupList;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.List;
import java.util.concurrent.Callable;

class GroupListSaveTask implements Callable {
	final GroupSMSFragment fragment;
	private final List groupLists;

	GroupListSaveTask(GroupSMSFragment fragment, List list) {
		this.fragment = fragment;
		groupLists = list;
	}

	// 清空旧的群组缓存，再以当前用户uid写入新的群组数据
	public Void replaceGroupLists() {
		// Removes the rows of every uid, not only the current user's, before any new row is
		// written.
		fragment.groupDao.delete(fragment.groupDao.queryForAll());
		String uid = (String) SPUtils.get(fragment.getActivity(),
				"cache_usp", "uid", "");

		for (GroupList groupList : (List<GroupList>) groupLists) {
			groupList.setUID(uid);
			// Blank times are skipped, so stringToString only ever receives non-empty values.
			if (!TextUtils.isEmpty(groupList.getLastPostTime()))
				groupList.setLastPostTime(
						TimeUtils.stringToString(groupList.getLastPostTime()));
			fragment.groupDao.createOrUpdate(groupList);
		}
		return null;
	}

	@Override
	public Object call() {
		return replaceGroupLists();
	}
}

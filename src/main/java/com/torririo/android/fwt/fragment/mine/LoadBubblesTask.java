/*
 * Runs loadBubbles off the main thread to refresh the two static unread counters. Back on the main
 * thread, if the user check passes, it rebuilds the fragment's two list rows from those counters
 * and refreshes the tab badge. Otherwise it hides the list.
 */
package com.torririo.android.fwt.fragment.mine;

import android.os.AsyncTask;
import android.view.View;

import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.model.Bubble;

/**
 * 异步加载提醒信息
 */
public class LoadBubblesTask extends AsyncTask<Object, Object, Object>{
	final MyFragment fragment;

	public LoadBubblesTask(MyFragment fragment) {
		this.fragment = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		fragment.loadBubbles();
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		// These rows use the same ids, titles and types (2 and 5) as the ones onStart builds, so
		// onItemClick treats both sources alike.
		if (ThemeHelper.hasEnabledSysInfo(fragment.getActivity())) {
			fragment.bubbles.clear();
			fragment.bubbles.add(new Bubble(58, "政务公告", MainTabActivity.unreadCount, "", 2));
			fragment.bubbles.add(new Bubble(0, "接收文件", MainTabActivity.noticeCount, "", 5));
			fragment.adapter.notifyDataSetChanged();
			if (MainTabActivity.instance != null) {
				MainTabActivity.instance.updateBadge();
			}
		}else {
			fragment.listView.setVisibility(View.GONE);
		}
	}
	
}

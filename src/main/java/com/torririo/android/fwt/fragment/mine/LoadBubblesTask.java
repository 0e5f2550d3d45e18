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
	final MyFragment outer;

	public LoadBubblesTask(MyFragment fragment) {
		this.outer = fragment;
	}

	@Override
	protected Object doInBackground(Object... params) {
		outer.loadBubbles();
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		if (ThemeHelper.hasEnabledSysInfo(outer.getActivity())) {
			outer.bubbles.clear();
			outer.bubbles.add(new Bubble(58, "政务公告", MainTabActivity.unreadCount, "", 2));
			outer.bubbles.add(new Bubble(0, "接收文件", MainTabActivity.noticeCount, "", 5));
			outer.adapter.notifyDataSetChanged();
			if (MainTabActivity.instance != null) {
				MainTabActivity.instance.updateBadge();
			}
		}else {
			outer.listView.setVisibility(View.GONE);
		}
	}
	
}

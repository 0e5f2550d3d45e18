/*
 * Shows a pull-to-refresh list of ActiveInfo items, always filled from the local ORMLite table
 * rather than straight from network results. onAttach builds the DAO, the backing list and its
 * adapter, and onFirstShow fills the list from the cache or shows the progress cover. Pull-down,
 * load-more and the cover's click each set pageSize and the useThemeColors flag, then call
 * executeTask. doInBackground fetches from XmlClient, upserts the results and re-reads the newest
 * pageSize rows; onPostExecute swaps those rows into the adapter and finishes the matching refresh
 * or load-more animation with requestCode.
 */
package com.torririo.android.fwt.fragment.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.ActiveInfoBinder;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ActiveInfo;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/******************************************************************************
 * <p>Title: ActiveInfoFragment.java</p>
 * <p>Description: 组织活动列表页面</p>
 * 
 ******************************************************************************/
public class ActiveInfoFragment extends AsyncFragment implements
		OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate viewFactory;
	private List<ActiveInfo> activeList;
	private RuntimeExceptionDao<ActiveInfo, Integer> activeDao;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	/**
	 * Row cap for queryActives and the basis of the page number sent to the server; refresh resets
	 * it to 10 and each load-more sets it to the shown count plus 10.
	 */
	private long pageSize = 10;

	private void saveActives(List<ActiveInfo> datas)
			throws UnsupportedEncodingException {
		for (ActiveInfo active : datas) {
			active.setPageUrl(URLDecoder.decode(active.getPageUrl(),
					"UTF-8"));
			active.setStartTime(TimeUtils
					.stringToString(active.getStartTime()));
			active.setEndTime(TimeUtils.stringToString(active.getEndTime()));
			active.setPostTime(TimeUtils.stringToString(active.getPostTime()));
			// Keeps the read flag of an already stored row with the same id, so that
			// createOrUpdate does not clear a flag set by tapping the item.
			ActiveInfo ai = activeDao.queryForId(active.getActiveID());
			if (ai != null) {
				active.setRead(ai.isRead());
			}
			activeDao.createOrUpdate(active);
		}
	}

	/**
	 * Newest PostTime first, capped at pageSize, so after a load-more the result holds the rows
	 * already shown plus up to 10 older ones.
	 */
	private List<ActiveInfo> queryActives() throws SQLException {
		return activeDao.queryBuilder()
				.orderBy("PostTime", false).limit(pageSize)
				.query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) view.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public Object doInBackground(Object... params) {
		// With 20 items shown, load-more sets pageSize to 30, and this passes 30 / 10 = 3 as the
		// third argument.
		List<ActiveInfo> datas = XmlClient.getActiveInfos("", 10,
				(int) (pageSize / 10));
		try {
			if (datas != null) {
				if (datas.size() > 0) {
					// requestCode records the outcome for onPostExecute: 0 for new data, 2 for an
					// empty response, -1 for a failed fetch.
					requestCode = 0;
					saveActives(datas);
				} else {
					// 没有数据
					requestCode = 2;
				}
				return queryActives();

			} else {
				// 获取数据失败
				requestCode = -1;
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached only if saving or querying throws; requestCode keeps 0 or 2, and the null makes
		// onPostExecute show the failure state.
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		// useThemeColors true means a refresh or cover retry and false means load-more; on
		// load-more, fewer rows than are shown leaves requestCode as doInBackground set it.
		List<ActiveInfo> datas = (List<ActiveInfo>) result;
		if (datas != null && datas.size() > 0) {
			// 更新页面
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				if (datas.size() == adapter.getCount()) {
					// 数据量没有增加，认为是到达了最底部
					requestCode = 1;
				} else if (datas.size() > adapter.getCount()) {
					// 上拉加载，在数据库中只取到了新数据，所以datas的值和adapter.getCount()的值是不相等的
					requestCode = 0;
				}
			}
			// Refilled in place because the adapter holds this same list object.
			activeList.clear();
			activeList.addAll(datas);
			adapter.notifyDataSetChanged();
		} else {
			// 展示加载失败
			keepOutView.hideProgress(true, requestCode);
		}
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@Override
	protected void onFirstShow() {
		try {
			List<ActiveInfo> datas = queryActives();
			if (datas != null && datas.size() > 0) {
				activeList.addAll(datas);
			} else {
				// 第一次进入，没有数据缓存的情况下，显示“正在加载...”
				keepOutView.showProgress();
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onReshow() {
		refreshLayout.resetView();
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// createView sets this adapter on the list view, so these must be built first.
		activeDao = DatabaseHelper.getHelper(activity).getActiveInfoDao();
		activeList = new ArrayList<ActiveInfo>();
		viewFactory = new ActiveInfoBinder(activity);
		adapter = new IAdapter(activity, viewFactory, activeList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		ActiveInfo active = activeList.get(position);
		// Only the first tap writes to the database; every tap opens the item's page URL in
		// WebContentActivity.
		if (!active.isRead()) {
			active.setRead(true);
			activeDao.update(active);
			adapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "组织活动");
		intent.putExtra("url", active.getPageUrl());
		intent.putExtra("intro", active.getActiveIntro());
		intent.putExtra("newsTitle", active.getActiveName());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// Cover click and pull-down both restart from the first page and select the refresh branch
		// in onPostExecute.
		pageSize = 10;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		executeTask(new Object[0]);
	}

	@Override
	public void setViewDColors() {
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}
}

/*
 * Lists top-level SubjectNews topics with pull-down refresh only; pull-up loading is switched off
 * and onLoadMore does nothing. Each task calls XmlClient with the same fixed arguments and upserts
 * the results unchanged. It then re-reads every cached row whose parentID is "0", newest topicTime
 * first, with no row limit. onPostExecute swaps those rows into the adapter and finishes whichever
 * animation useThemeColors picks. Tapping a topic opens SubjectNewsActivity for it.
 */
package com.torririo.android.fwt.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.SubjectBinder;
import com.torririo.android.fwt.activity.news.SubjectNewsActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.SubjectNews;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class SubjectNewsFragment extends AsyncFragment implements
		OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate viewFactory;
	private List<SubjectNews> newsList;
	private RuntimeExceptionDao<SubjectNews, Integer> newsDao;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;

	/**
	 * Stores the fetched items as they are, with no decoding or read-flag carry-over;
	 * createOrUpdate replaces rows with the same id.
	 */
	private void saveNews(List<SubjectNews> datas) {
		for (SubjectNews news : datas) {
			newsDao.createOrUpdate(news);
		}
	}

	/**
	 * No limit is applied, so every cached top-level topic is returned.
	 */
	private List<SubjectNews> queryNews() throws SQLException {
		return newsDao.queryBuilder()
				.orderBy("topicTime", false).where()
				.eq("parentID", "0").query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) view.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		listView.setOnItemClickListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		// Pull-up is disabled, matching the empty onLoadMore.
		listView.setPullUp(false);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public Object doInBackground(Object... params) {
		Object result = null;
		try {
			// The arguments are the same on every call, so each refresh asks for the same range.
			List<SubjectNews> datas = XmlClient.getSubjectNews("0", "", 1, 20);
			if (datas != null) {
				if (datas.size() > 0) {
					requestCode = 0;
					saveNews(datas);
				} else {
					// 没有数据
					requestCode = 2;
				}
			} else {
				// A failed fetch still falls through to the cache query below, so stored topics
				// are shown with requestCode -1.
				requestCode = -1;
			}
			result = queryNews();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onPostExecute(Object result) {
		// Non-empty cached rows replace the list even after a failed fetch; only an empty result
		// or a thrown SQLException shows the failure state.
		List<SubjectNews> datas = (List<SubjectNews>) result;
		if (datas != null && datas.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				if (datas.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (datas.size() > adapter.getCount()) {
					// 上拉加载，在数据库中只取到了新数据，所以datas的值和adapter。getCount()的值是不相等的
					requestCode = 0;
				}
			}
			// Refilled in place because the adapter holds this list object.
			newsList.clear();
			newsList.addAll(datas);
			adapter.notifyDataSetChanged();
		} else {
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
			// Synchronous cache read on first display; an empty table shows the loading cover.
			List<SubjectNews> datas = queryNews();
			if (datas != null && datas.size() > 0) {
				newsList.addAll(datas);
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
		newsDao = DatabaseHelper.getHelper(activity).getSubjectNewsDao();
		viewFactory = new SubjectBinder(activity);
		newsList = new ArrayList<SubjectNews>();
		adapter = new IAdapter(activity, viewFactory, newsList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// There is no read tracking here; the topic's name and ID go to SubjectNewsActivity as
		// title and classID.
		SubjectNews news = newsList.get(position);
		Intent intent = new Intent(getActivity(), SubjectNewsActivity.class);
		intent.putExtra("title", news.getTopicName());
		intent.putExtra("classID", news.getTopicID());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// Only this handler sets useThemeColors, to true, which makes onPostExecute take the
		// refresh branch.
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Leaves useThemeColors as it is, so onPostExecute's branch follows its current value.
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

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

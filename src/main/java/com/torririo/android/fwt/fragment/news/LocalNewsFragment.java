/*
 * Shows a pageable list of local news for the region saved in preferences: items are fetched
 * through XmlClient, stamped with the region name, cached in the ORMLite table and displayed from
 * it. onAttach reads the region id and name, and these feed both the network call and the table
 * query. Each task downloads a page, stores it, records the outcome in requestCode and reads back
 * up to pageSize rows. onPostExecute then swaps those rows into the list the adapter shares. The
 * first show loads cached rows and always starts a fetch. Refresh, the KeepOutView click and
 * load-more differ only in the paging fields they set.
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
import com.torririo.android.fwt.binder.ZswldjNewsBinder;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.utils.SPUtils;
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

/**
 * 地方要闻
 */
public class LocalNewsFragment extends AsyncFragment implements OnItemClickListener,
		OnKeepOutClickListener, OnRefreshListener {

	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private IAdapter adapter;
	private ZswldjNewsBinder displayHelper;
	private KeepOutView keepOutView;

	private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao;
	
	/**
	 * The adapter holds this same list object, so it is refilled in place, never reassigned.
	 */
	private List<ZSWLDJNews> newsList = new ArrayList<ZSWLDJNews>();
	
	/**
	 * Row limit for the table query: 10 on a first page, or 10 plus the shown count after
	 * load-more.
	 */
	private long pageSize = 10L;
	/**
	 * Fetch mode sent to XmlClient: 0 when refreshing, 2 when loading more.
	 */
	private int loadMode = 0;
	/**
	 * Post time of the last shown item during load-more, and empty otherwise.
	 */
	private String lastPostTime = "";
	/**
	 * Read in onAttach from SPUtils under "cache_psp", defaulting to "0".
	 */
	private String regionId;
	/**
	 * Read in onAttach from SPUtils under "cache_psp", defaulting to empty.
	 */
	private String regionName;
	
	/**
	 * URL-decodes the text fields as UTF-8, reformats the post time and stores each item. The
	 * intro is the only field checked for null first.
	 */
	private void saveNewsList(List<ZSWLDJNews> list) throws UnsupportedEncodingException {
		for (ZSWLDJNews news : list) {
			news.setNewsTitle(URLDecoder.decode(news.getNewsTitle(), "UTF-8"));
			news.setNewsOrigin(URLDecoder.decode(news.getNewsOrigin(), "UTF-8"));
			if (news.getNewsIntro() != null) {
				news.setNewsIntro(URLDecoder.decode(news.getNewsIntro(), "UTF-8"));
			}
			news.setPageUrl(URLDecoder.decode(news.getPageUrl(), "UTF-8"));
			news.setPostTime(TimeUtils.stringToString(news.getPostTime()));
			// The query also filters on RegionName, so each stored row gets the current name and
			// will be found again.
			news.setRegionName(regionName);
			// Carries over the stored read flag, because createOrUpdate replaces the whole row. An
			// item already read stays read when it is fetched again.
			ZSWLDJNews tempNews = newsDao.queryForId(news.getNewsID());
			if (tempNews != null) {
				news.setRead(tempNews.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	/**
	 * Newest first, at most pageSize rows, matching both the region id and the region name.
	 */
	private List<ZSWLDJNews> queryNewsFromDb() throws SQLException {
		return newsDao.queryBuilder()
				.orderBy("PostTime", false)
				.limit(pageSize)
				.where()
				.eq("RegionID", regionId)
				.and()
				.eq("RegionName", regionName)
				.query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);
		
		refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) view.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		// The adapter is built in onAttach, so attach must come before view creation.
		listView.setAdapter(adapter);
		
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		newsDao = DatabaseHelper.getHelper(activity).getZSWLDJNewsDao();
		regionId = (String) SPUtils.get(getActivity(), "cache_psp", "department_id", "0");
		regionName = (String) SPUtils.get(activity, "cache_psp", "region_name", "");
		displayHelper = new ZswldjNewsBinder(activity);
		adapter = new IAdapter(activity, displayHelper, newsList);
	}

	@Override
	public Object doInBackground(Object... params) {
		try {
			// A null or empty id falls back to "0" before it is parsed into the int that XmlClient
			// takes.
			if (regionId == null || "".equals(regionId)) {
				regionId = "0";
			}
			List<ZSWLDJNews> list = XmlClient.getLocalNews(loadMode, lastPostTime, 10, Integer.parseInt(regionId));
			if (list != null) {
				// requestCode is 0 for new items, 2 for an empty reply, and -1 when the client
				// returned null.
				if (list.size() > 0) {
					requestCode = 0;
					saveNewsList(list);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			// The table is read whatever the fetch outcome, so cached rows survive a failed
			// request.
			return queryNewsFromDb();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after one of the caught exceptions.
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		List<ZSWLDJNews> list = (List<ZSWLDJNews>) result;
		if (list != null && list.size() > 0) {
			// useThemeColors is set true by the refresh paths and false by load-more. For example,
			// during load-more with 10 shown and pageSize 20, a query returning 10 gives
			// requestCode 1, and one returning 20 gives 0.
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				if (list.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (list.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			newsList.clear();
			newsList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			// A null or empty result, including one after an exception.
			keepOutView.hideProgress(true, requestCode);
		}
		// Finishes the gesture that started the task.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@Override
	protected void onFirstShow() {
		try {
			List<ZSWLDJNews> list = queryNewsFromDb();
			if (list != null && list.size() > 0) {
				newsList.addAll(list);
			} else {
				keepOutView.showProgress();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			// A database error is treated like an empty cache.
			keepOutView.showProgress();
		}
		// A fetch runs on every first show, even when cached rows were found.
		executeTask();
	}

	@Override
	protected void onReshow() {
		refreshLayout.resetView();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ZSWLDJNews news = newsList.get(position);
		// Persists the read flag only when it changes, then redraws the list.
		if (!news.isRead()) {
			news.setRead(true);
			newsDao.update(news);
			adapter.notifyDataSetChanged();
		}
		news.setRead(true);

		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		// The title is the region name stored with the item.
		intent.putExtra("title", news.getRegionName());// 地区名称
		intent.putExtra("url", news.getPageUrl());// 跳转地址
		intent.putExtra("intro", news.getNewsIntro());// 新闻简介
		intent.putExtra("imgUrl", news.getThumImgUrl());// 图片地址
		intent.putExtra("newsTitle", news.getNewsTitle());// 新闻标题
		startActivity(intent);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Requests 10 rows beyond those shown, so 10 shown gives 20.
		pageSize = (10+adapter.getCount());
		useThemeColors = false;
		loadMode = 2;
		// The last item of the newest-first list has the earliest post time, which marks where the
		// next page starts. The list must not be empty here.
		lastPostTime = newsList.get(newsList.size()-1).getPostTime();
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// First page again: 10 rows, mode 0, no cursor.
		pageSize = 10L;
		useThemeColors = true;
		loadMode = 0;
		lastPostTime = "";
		executeTask();
	}

	@Override
	public void onKeepOutClickListener() {
		// Same reset as onRefresh, triggered from the KeepOutView.
		pageSize = 10L;
		useThemeColors = true;
		loadMode = 0;
		lastPostTime = "";
		executeTask();
	}

	/**
	 * 设置白天主题
	 */
	@Override
	public void setViewDColors() {
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
	}

	/**
	 * 设置夜间主题
	 */
	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}

}

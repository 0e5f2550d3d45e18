/*
 * Shows a pageable list of finance news of one class: items are fetched through XmlClient, cached
 * in the local ORMLite table, and then displayed from that table. Each fetch runs through the
 * inherited executeTask. doInBackground downloads a page, stores it with saveNewsList, records the
 * outcome in requestCode and reads back up to pageSize rows. onPostExecute then copies those rows
 * into newsList, the list the adapter reads, and reports the outcome to the refresh layout and the
 * KeepOutView. Refresh, the KeepOutView click and load-more differ only in the fields they set
 * before the task starts. Tapping an item marks it read and opens WebContentActivity.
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
 * 金融要闻
 */
public class FinanceNewsFragment extends AsyncFragment implements OnItemClickListener,
		OnKeepOutClickListener, OnRefreshListener {

	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private IAdapter adapter;
	private ZswldjNewsBinder displayHelper;
	private KeepOutView keepOutView;

	private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao;

	/**
	 * The adapter built in onAttach holds this same list object, so it is only cleared and
	 * refilled, never reassigned.
	 */
	private List<ZSWLDJNews> newsList = new ArrayList<ZSWLDJNews>();
	
	/**
	 * Row limit for queryNewsFromDb. It is 10 for a first page and 10 plus the rows already shown
	 * after load-more.
	 */
	private long pageSize = 10L;
	/**
	 * Fetch mode sent to XmlClient: 0 from the refresh paths, 2 from load-more.
	 */
	private int loadMode = 0;
	/**
	 * Post time of the last shown item during load-more, and empty on refresh; it is sent to
	 * XmlClient together with loadMode.
	 */
	private String lastPostTime = "";
	
	/**
	 * ClassID value that the cached rows are filtered on.
	 */
	private String classId = "2733";
	
	/**
	 * Decodes the URL-encoded text fields as UTF-8 and reformats the post time before each item is
	 * stored. Only the intro is checked for null before decoding.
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
			
			// createOrUpdate overwrites the whole stored row, so an existing copy's read flag is
			// carried over first. For example, an item stored with read true stays read when the
			// same item is downloaded again.
			ZSWLDJNews tempNews = newsDao.queryForId(news.getNewsID());
			if (tempNews != null) {
				news.setRead(tempNews.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	/**
	 * Returns the newest rows of this class first, at most pageSize of them. This result, not the
	 * downloaded list, is what gets displayed.
	 */
	private List<ZSWLDJNews> queryNewsFromDb() throws SQLException {
		return newsDao.queryBuilder()
				.orderBy("PostTime", false)
				.limit(pageSize)
				.where()
				.eq("ClassID", classId)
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
		// The adapter comes from onAttach, so the view has to be created after attach.
		listView.setAdapter(adapter);
		
		return view;
	}

	@Override
	public void onAttach(Activity activity) {
		newsDao = DatabaseHelper.getHelper(activity).getZSWLDJNewsDao();
		displayHelper = new ZswldjNewsBinder(activity);
		adapter = new IAdapter(activity, displayHelper, newsList);
		super.onAttach(activity);
	}

	@Override
	public Object doInBackground(Object... params) {
		// on failure null is handed on as the result
		Object result = null;
		try {
			// Each call asks for 10 items, whatever pageSize currently is.
			List<ZSWLDJNews> list = XmlClient.getFinanciaNews(loadMode, lastPostTime, 10);
			if (list != null) {
				// requestCode is 0 when new items arrived, 2 for an empty reply, and -1 when the
				// client returned null.
				if (list.size() > 0) {
					requestCode = 0;
					saveNewsList(list);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			// The table is read even when nothing was fetched, so cached rows still come back
			// after a failed request.
			result = queryNewsFromDb();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		List<ZSWLDJNews> list = (List<ZSWLDJNews>) result;
		if (list != null && list.size() > 0) {
			// useThemeColors is true on the refresh paths and false on load-more, and only
			// load-more recomputes requestCode from counts. For example, with 10 shown and
			// pageSize 20, a query returning 10 rows gives 1, and one returning 20 gives 0.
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
			// A null or empty result ends up here, including the null left by a caught exception.
			keepOutView.hideProgress(true, requestCode);
		}
		// Finishes whichever gesture started the task, passing the same requestCode.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@Override
	protected void onFirstShow() {
		// Fills the list from cached rows only. When there are none, the KeepOutView progress is
		// shown; no fetch is started here.
		try {
			List<ZSWLDJNews> list = queryNewsFromDb();
			if (list != null && list.size() > 0) {
				newsList.addAll(list);
			} else {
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ZSWLDJNews news = newsList.get(position);
		// The read flag is written to the table only when it changes, and the list is redrawn so
		// the row shows as read.
		if (!news.isRead()) {
			news.setRead(true);
			newsDao.update(news);
			adapter.notifyDataSetChanged();
		}
		news.setRead(true);

		// The category title is fixed; every other extra comes from the tapped item.
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "金融");// 新闻类别名称
		intent.putExtra("url", news.getPageUrl());// 跳转地址
		intent.putExtra("intro", news.getNewsIntro());// 新闻简介
		intent.putExtra("imgUrl", news.getThumImgUrl());// 图片地址
		intent.putExtra("newsTitle", news.getNewsTitle());// 新闻标题
		startActivity(intent);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Asks the table for 10 rows more than are shown; for example, 10 shown gives pageSize 20.
		pageSize = (10+adapter.getCount());
		useThemeColors = false;
		loadMode = 2;
		// The newest-first list ends with the earliest post time, which marks where the older page
		// starts. newsList needs at least one item here.
		lastPostTime = newsList.get(newsList.size()-1).getPostTime();
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Resets to the first page: 10 rows, mode 0 and no cursor.
		pageSize = 10L;
		useThemeColors = true;
		loadMode = 0;
		lastPostTime = "";
		executeTask();
	}

	@Override
	public void onKeepOutClickListener() {
		// Same first-page reset as onRefresh, started from the KeepOutView.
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

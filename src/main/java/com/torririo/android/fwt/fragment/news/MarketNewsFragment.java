/*
 * Shows a pageable list of market news for one class: items are fetched through XmlClient, cached
 * in the local ORMLite table and then displayed from that table. A task started by executeTask
 * downloads a page, decodes and stores it, records the result in requestCode and reads back up to
 * pageSize rows. onPostExecute copies those rows into the list the adapter shares and reports the
 * outcome to the refresh layout and the KeepOutView. The KeepOutView click, refresh and load-more
 * only set the paging fields before starting that task. Tapping an item marks it read and opens
 * WebContentActivity.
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
 * 市场信息
 */
public class MarketNewsFragment extends AsyncFragment implements OnItemClickListener,
		OnKeepOutClickListener, OnRefreshListener {

	private PullableListView listView;
	private PullToRefreshLayout refreshLayout;
	private IAdapter adapter;
	private ZswldjNewsBinder displayHelper;
	private KeepOutView keepOutView;
	
	private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao;
	
	/**
	 * The adapter keeps a reference to this list, so its contents are replaced and the field is
	 * never reassigned.
	 */
	private List<ZSWLDJNews> newsList = new ArrayList<ZSWLDJNews>();
	
	/**
	 * Row limit for the table query: 10 at first, or 10 plus the shown rows after load-more.
	 */
	private long pageSize = 10L;
	/**
	 * Mode sent to XmlClient: 0 when refreshing, 2 when loading more.
	 */
	private int loadMode = 0;
	/**
	 * Post time of the last shown item during load-more, empty on refresh.
	 */
	private String lastPostTime = "";
	
	/**
	 * ClassID value that the cached rows are filtered on.
	 */
	private String classId = "2707";

	/**
	 * Decodes each URL-encoded text field as UTF-8 and reformats the post time before storing. The
	 * intro may be null and is skipped then.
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
			// createOrUpdate replaces the stored row, so the earlier read flag is copied in first;
			// an item read before stays read after a fresh download.
			ZSWLDJNews tempNews = newsDao.queryForId(news.getNewsID());
			if (tempNews != null) {
				news.setRead(tempNews.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	/**
	 * The newest rows of this class, up to pageSize of them; this, not the download, is what the
	 * list shows.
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
		// The adapter is created in onAttach, so this must run after attach.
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
			// Each call requests 10 items regardless of pageSize.
			List<ZSWLDJNews> list = XmlClient.getMarketNews(loadMode, lastPostTime, 10);
			if (list != null) {
				// requestCode is 0 when items arrived, 2 on an empty reply, and -1 on a null
				// reply.
				if (list.size() > 0) {
					requestCode = 0;
					saveNewsList(list);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			// The table is queried even after an empty or failed fetch, so cached rows are still
			// returned.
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
			// useThemeColors is true for the refresh paths and false for load-more. Load-more
			// compares counts: with 10 shown and pageSize 20, a query of 10 rows sets 1, and a
			// query of 20 sets 0.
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
			// A null or empty result, including the null left by a caught exception.
			keepOutView.hideProgress(true, requestCode);
		}
		// Finishes whichever gesture started the task.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@Override
	protected void onFirstShow() {
		try {
			// Shows only cached rows. With none, the KeepOutView progress appears; nothing is
			// fetched here.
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
		// Writes the read flag only when it changes, then redraws the list.
		if (!news.isRead()) {
			news.setRead(true);
			newsDao.update(news);
			adapter.notifyDataSetChanged();
		}
		news.setRead(true);

		// The category title is fixed; the other extras come from the tapped item.
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "市场");// 新闻类别名称
		intent.putExtra("url", news.getPageUrl());// 跳转地址
		intent.putExtra("intro", news.getNewsIntro());// 新闻简介
		intent.putExtra("imgUrl", news.getThumImgUrl());// 图片地址
		intent.putExtra("newsTitle", news.getNewsTitle());// 新闻标题
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// First-page reset, the same as onRefresh.
		pageSize = 10L;
		useThemeColors = true;
		loadMode = 0;
		lastPostTime = "";
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Asks for 10 rows more than are shown; 10 shown gives 20.
		pageSize = (10+adapter.getCount());
		useThemeColors = false;
		loadMode = 2;
		// The earliest post time is at the end of the newest-first list, and it marks where the
		// next page starts. The list must hold at least one item.
		lastPostTime = newsList.get(newsList.size()-1).getPostTime();
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Back to the first page: 10 rows, mode 0, no cursor.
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

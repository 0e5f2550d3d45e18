/*
 * Lists news for one region and a fixed class id, using the same cache-backed pull-to-refresh
 * pattern but fetching from the XML client on both refresh and load-more. Refresh sends loadMode 0
 * with an empty lastPostTime; load-more sends loadMode 2 with the post time of the last shown row,
 * and also widens pageSize so the cache query covers the new rows. Fetched rows are decoded, given
 * their stored read flag and saved; then the newest pageSize rows for the region and class are
 * re-read and shown. The region comes from the activity's intent when the screen is a child,
 * otherwise from the cached preferences.
 */
package com.torririo.android.fwt.fragment.government;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.ZswldjNewsBinder;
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
 * Description: 地区资讯列表
 */
public class NewsListFragment extends AsyncFragment implements OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate dataSource;

	private List<ZSWLDJNews> newsList;
	private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao;

	private String regionId;
	private String classId = "58";
	/**
	 * Paging cursor sent to the server: empty on refresh, the last row's post time on load-more.
	 */
	private String lastPostTime = "";
	private long pageSize = 10;
	/**
	 * Passed straight to the fetch: 0 for refresh and overlay taps, 2 for load-more.
	 */
	private int loadMode = 0;
	/**
	 * Read from the "isChild" extra, which RegionListFragment sets to true when it opens a region.
	 */
	private boolean isChild;

	private void cacheNews(List<ZSWLDJNews> newsList) throws UnsupportedEncodingException {
		ZSWLDJNews cachedNews;
		for (ZSWLDJNews news : newsList) {
			// A percent sign not followed by two hex digits is escaped to %25 before decoding,
			// because URLDecoder throws on it; "50% off" becomes "50%25 off" and decodes back to
			// "50% off".
			news.setNewsTitle(URLDecoder.decode(news.getNewsTitle().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"));
			news.setPageUrl(URLDecoder.decode(news.getPageUrl(), "UTF-8"));
			news.setPostTime(TimeUtils.stringToString(news.getPostTime()));
			// Keeps the stored read flag so re-fetching a row does not mark it unread.
			if ((cachedNews = newsDao.queryForId(news.getNewsID())) != null) {
				news.setRead(cachedNews.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	private List<ZSWLDJNews> queryCachedNews() throws SQLException {
		// Filters by both RegionID and ClassID, so rows for other regions in the same table are
		// not mixed in.
		return newsDao.queryBuilder().orderBy("PostTime", false).limit(pageSize).where().eq("RegionID", regionId).and().eq("ClassID", classId).query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View newsView = inflater.inflate(R.layout.list_view, null);

		refreshLayout = (PullToRefreshLayout) newsView.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) newsView.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) newsView.findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		return newsView;
	}

	@Override
	public Object doInBackground(Object... params) {
		List<ZSWLDJNews> newNews;
		try {
			// Every run fetches from the server, using the loadMode and lastPostTime set by the
			// gesture that started it.
			newNews = XmlClient.getXXGKNews(getActivity(), classId, loadMode, lastPostTime, 10, regionId, "2");
			// null gives -1, an empty list 2 and rows 0; in all three cases the cache is re-read.
			if (newNews != null) {
				if (newNews.size() > 0) {
					requestCode = 0;
					cacheNews(newNews);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			return queryCachedNews();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// On an exception, null is returned, and onPostExecute treats it like an empty result;
		// requestCode keeps whatever was set before the error.
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		List<ZSWLDJNews> newsList = (List<ZSWLDJNews>) result;
		if (newsList != null && newsList.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// Load-more: a result the same size as what is shown gives 1, a larger one gives
				// 0; for example, with 10 shown, 10 back gives 1 and 17 back gives 0.
				if (newsList.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (newsList.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// Refilled in place because the adapter holds this same list.
			this.newsList.clear();
			this.newsList.addAll(newsList);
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
		List<ZSWLDJNews> cachedNews;
		try {
			cachedNews = queryCachedNews();
			if (cachedNews != null && cachedNews.size() > 0) {
				this.newsList.addAll(cachedNews);
			} else {
				keepOutView.showProgress();
			}

			// Compares the region id stored in preferences with "53".
			boolean isZhinan = "53".equals((String) SPUtils.get(getActivity(), "cache_psp", "region_id", ""));
			boolean hasEnabledSysInfo = ThemeHelper.hasEnabledSysInfo(getActivity());
			// Reduces to fetching on first show when system info is off, when the stored region is
			// "53", or when this is a child screen; otherwise only cached rows are shown until the
			// user refreshes.
			if (!hasEnabledSysInfo || isZhinan || (hasEnabledSysInfo && isChild)) {
				executeTask(new Object[0]);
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
		// The list is created before the adapter so both share one instance.
		newsList = new ArrayList<ZSWLDJNews>();
		newsDao = DatabaseHelper.getHelper(activity).getZSWLDJNewsDao();
		dataSource = new ZswldjNewsBinder(activity);
		adapter = new IAdapter(activity, dataSource, newsList);
		isChild = activity.getIntent().getBooleanExtra("isChild", false);
		// A child screen takes its region from the "regionId" extra; otherwise the region stored
		// under region_id in the cache_psp preferences is used, defaulting to an empty string.
		if (isChild) {
			regionId = activity.getIntent().getStringExtra("regionId");
		} else {
			regionId = (String) SPUtils.get(activity, "cache_psp", "region_id", "");
		}
		super.onAttach(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ZSWLDJNews news = newsList.get(position);
		if (!news.isRead()) {
			news.setRead(true);
			newsDao.update(news);
			adapter.notifyDataSetChanged();
		}
		news.setRead(true);
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", news.getRegionName());
		intent.putExtra("url", news.getPageUrl());
		// The title is the row's region name, and the notShare extra is set for the web screen.
		intent.putExtra("notShare", true);
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		pageSize = 10;
		useThemeColors = true;
		loadMode = 0;
		lastPostTime = "";
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Needs at least one shown row, since the last row's post time becomes the cursor; with 10
		// shown, pageSize becomes 20.
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		loadMode = 2;
		lastPostTime = newsList.get(newsList.size() - 1).getPostTime();
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		loadMode = 0;
		lastPostTime = "";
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

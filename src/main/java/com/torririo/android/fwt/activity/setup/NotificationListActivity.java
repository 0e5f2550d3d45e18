/*
 * Shows a pull-to-refresh list of notices for class ID "58" and the region saved in shared
 * preferences, backed by a local ORMLite table. onCreate fills the list from the database and then
 * starts the inherited background task. doInBackground fetches a page from the server, stores it
 * and re-reads the database. onPostExecute swaps the adapter contents and ends the refresh or
 * load-more animation. The refresh and keep-out handlers reset paging, while load-more widens
 * pageSize and passes the oldest shown post time; the inherited requestCode and useThemeColors
 * fields carry the outcome and mode between these steps.
 */
package com.torririo.android.fwt.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.ZswldjNewsBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class NotificationListActivity extends BaseActivity implements OnItemClickListener, OnKeepOutClickListener,
		OnRefreshListener {

	private MyActionBar actionBar;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate listAdapter;
	private List<ZSWLDJNews> newsList;
	private RuntimeExceptionDao<ZSWLDJNews, Integer> newsDao;

	/**
	 * Row limit for the local query. Refresh resets it to 10 and load-more raises it to 10 past
	 * the current count, so the list is always re-read from the newest row.
	 */
	private long pageSize = 10;
	private String regionId;
	/**
	 * Sent to the server: 0 on refresh and 2 on load-more, together with lastPostTime.
	 */
	private int loadType = 0;
	private String classId = "58";
	private String lastPostTime = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);

		newsDao = DatabaseHelper.getHelper(this).getZSWLDJNewsDao();
		newsList = new ArrayList<ZSWLDJNews>();
		regionId = (String) SPUtils.get(this, "cache_usp", "region_id", "");
		listAdapter = new ZswldjNewsBinder(this);
		adapter = new IAdapter(this, listAdapter, newsList);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		// Runs after keepOutView is found, since it may show the progress view, and it starts the
		// network task.
		loadCachedNews();
		initActionBar();

	}

	/**
	 * 加载缓存数据
	 */
	protected void loadCachedNews() {
		try {
			List<ZSWLDJNews> list = queryNewsFromDb();
			// Cached rows appear at once; only an empty or failing query falls back to the
			// progress view.
			if (list != null && list.size() > 0) {
				newsList.addAll(list);
			} else {
				keepOutView.showProgress();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			keepOutView.showProgress();
		}
		executeTask();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		listView = null;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		// result is the list doInBackground returned, or null when decoding or the query threw.
		List<ZSWLDJNews> list = (List<ZSWLDJNews>) result;
		if (list != null && list.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// Compares against the adapter before it is refilled. On load-more, a re-read list
				// the same size as the one shown means nothing new arrived, so loadmoreFinish gets
				// 1. For example, with 10 shown and pageSize 20, getting 10 rows back gives 1 and
				// getting 20 gives 0.
				if (list.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (list.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// Replaces rather than appends, because the query always returns the newest pageSize
			// rows from the start.
			newsList.clear();
			newsList.addAll(list);
			adapter.notifyDataSetChanged();
		} else
			keepOutView.hideProgress(true, requestCode);

		/** 刷新结束 */
		if (useThemeColors) {
			// useThemeColors is true for refresh and retry and false for load-more, so it decides
			// which animation to end.
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object doInBackground(Object... params) {
		try {
			// requestCode records the server outcome: 0 with new items, 2 for an empty page, and
			// -1 when the client returned null. The table is re-read in every case, so cached rows
			// still show.
			List<ZSWLDJNews> list = XmlClient.getTzggPersonalList(this, loadType, lastPostTime, classId, pageSize,
					regionId, "2");
			if (list != null) {
				if (list.size() > 0) {
					requestCode = 0;
					saveNews(list);
				} else
					requestCode = 2;
			} else
				requestCode = -1;
			return queryNewsFromDb();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only when decoding or the query throws; onPostExecute then handles it like an
		// empty result.
		return null;
	}

	/**
	 * 将新闻实体类列表持久化到数据库
	 * 
	 * @param newsList
	 * @throws UnsupportedEncodingException
	 */
	private void saveNews(List<ZSWLDJNews> newsList) throws UnsupportedEncodingException {
		for (ZSWLDJNews news : newsList) {
			// Escapes any '%' not followed by two hex digits before decoding, because URLDecoder
			// rejects malformed escapes. For example, "50%off" becomes "50%25off" and decodes back
			// to "50%off".
			news.setNewsTitle(URLDecoder.decode(
					news.getNewsTitle().replaceAll("%(?![0-9a-fA-F]{2})", "%25"), "UTF-8"));
			news.setPageUrl(URLDecoder.decode(news.getPageUrl(), "UTF-8"));
			news.setPostTime(TimeUtils.stringToString(news.getPostTime()));
			// Copies the stored read flag, so saving the same news ID again does not mark it
			// unread.
			ZSWLDJNews temp = newsDao.queryForId(news.getNewsID());
			if (temp != null) {
				news.setRead(temp.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	/**
	 * 查询本地数据库
	 * 
	 * @return List<ZSWLDJNews>
	 * @throws SQLException
	 */
	private List<ZSWLDJNews> queryNewsFromDb() throws SQLException {
		// Newest first by PostTime, at most pageSize rows, filtered to this class ID and region.
		return newsDao.queryBuilder().orderBy("PostTime", false).limit(pageSize).where().eq("ClassID", classId).and()
				.eq("RegionID", regionId).query();
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(R.string.zwgg);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		ZSWLDJNews info = newsList.get(position);
		// Marks the item read once, both in memory and in the table, then redraws so the row
		// updates.
		if (!info.isRead()) {
			info.setRead(true);
			newsDao.update(info);
			adapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(this, WebContentActivity.class);
		intent.putExtra("title", "政务公告");
		intent.putExtra("url", info.getPageUrl());
		intent.putExtra("notShare", true);
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// Same reset as onRefresh: first page, refresh mode.
		pageSize = 10;
		useThemeColors = true;
		loadType = 0;
		lastPostTime = "";
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		loadType = 0;
		lastPostTime = "";
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Widens the local limit by 10 and sends the last shown item's post time as the paging
		// cursor. For example, 10 rows shown gives a pageSize of 20.
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		loadType = 2;
		lastPostTime = newsList.get(newsList.size() - 1).getPostTime();
		executeTask();
	}

	@Override
	public void setViewDColors() {
		// Applies main_reveal_bg to the action bar's parent; setViewNColors uses night_reveal_bg
		// instead.
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	}
}

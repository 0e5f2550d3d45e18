/*
 * Lists documents received by the current user, keyed by the user ID and region read from shared
 * preferences, with a local ORMLite table as cache. Startup shows cached rows and starts the
 * inherited background task. doInBackground asks the server for up to 10 documents, stamps and
 * stores them, and re-reads the table; onPostExecute then replaces the adapter contents and ends
 * the refresh or load-more animation. Opening an unsigned document sets its sign flag, lowers the
 * main tab's notice count and updates its badge. The refresh, load-more and keep-out handlers set
 * pageSize, loadType and lastAddTime before each task.
 */
package com.torririo.android.fwt.activity.setup;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.content.OfficialWebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.DocumentItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.DocumentInfo;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnLeftBtnClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class OfficialDocumentListActivity extends BaseActivity implements OnItemClickListener, OnKeepOutClickListener,
		OnLeftBtnClickListener, OnRefreshListener {

	private MyActionBar actionBar;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate listAdapter;
	private List<DocumentInfo> documentList;
	private RuntimeExceptionDao<DocumentInfo, Integer> documentDao;

	/**
	 * Limit for the local query, not the server request. Reset to 10 on refresh and raised to 10
	 * past the current count on load-more.
	 */
	private long pageSize = 10;
	private int loadType = 0;
	private String lastAddTime = "";
	private String token;
	private int userId;
	private String regionUrl, userRegionId;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);

		documentDao = DatabaseHelper.getHelper(this).getDocumentInfoDao();
		// userId defaults to 0 and the strings to empty. userId and userRegionId go both to the
		// server and into the local query filter.
		userId = (Integer) SPUtils.get(this, "cache_usp", "user_id", 0);
		token = (String) SPUtils.get(this, "cache_usp", "token", "");
		regionUrl = (String) SPUtils.get(this, "cache_usp", "region_url", "");
		userRegionId = (String) SPUtils.get(this, "cache_usp", "region_id", "");

		listAdapter = new DocumentItemBinder(this);
		documentList = new ArrayList<DocumentInfo>();
		adapter = new IAdapter(this, listAdapter, documentList);

		// The views must exist before loadCachedDocuments, which may show the progress view on
		// keepOutView.
		initActionBar();
		initViews();
		loadCachedDocuments();
	}

	/**
	 * 加载缓存数据
	 */
	private void loadCachedDocuments() {
		try {
			List<DocumentInfo> list = queryDocumentsFromDb();
			// Cached rows appear at once; only an empty or failing query shows the progress view.
			if (list != null && list.size() > 0) {
				documentList.addAll(list);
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
		// result is the list doInBackground returned, or null.
		List<DocumentInfo> list = (List<DocumentInfo>) result;
		if (list != null && list.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// Checked before the list is refilled. On load-more, an unchanged size means no
				// new rows, so loadmoreFinish gets 1. For example, 10 shown and 20 returned gives
				// 0.
				if (list.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (list.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// Replaces rather than appends, because the query returns the newest pageSize rows
			// from the start.
			documentList.clear();
			documentList.addAll(list);
			adapter.notifyDataSetChanged();
		} else
			keepOutView.hideProgress(true, requestCode);

		/** 刷新结束 */
		if (useThemeColors) {
			// useThemeColors is true for refresh and retry and false for load-more.
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public Object doInBackground(Object... params) {
		// The server page size is fixed at 10; how many rows show depends on pageSize in the local
		// query.
		List<DocumentInfo> list = XmlClient.GetDocumentInfos(token, userId, userRegionId, 10, loadType,
				lastAddTime, regionUrl);
		try {
			// A null reply sets requestCode -1 and skips the table read, so onPostExecute leaves
			// the current rows in place and only updates the keep-out view and animation.
			if (list != null) {
				if (list.size() > 0) {
					requestCode = 0;
					saveDocuments(list);
				} else
					requestCode = 2;
				return queryDocumentsFromDb();
			} else
				requestCode = -1;
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		return null;
	}

	/**
	 * 查询本地数据库
	 * 
	 * @return List<DocumentInfo>
	 * @throws SQLException
	 */
	private List<DocumentInfo> queryDocumentsFromDb() throws SQLException {
		// Newest first by AddTime, limited to pageSize and to rows that saveDocuments stamped with
		// this user's region and ID.
		return documentDao.queryBuilder().orderBy("AddTime", false).limit(pageSize).where().eq("userRegionID", userRegionId)
				.and().eq("userId", userId).query();
	}

	/**
	 * 将文件实体类列表持久化到数据库
	 * 
	 * @param docList
	 * @throws UnsupportedEncodingException
	 */
	private void saveDocuments(List<DocumentInfo> docList) throws UnsupportedEncodingException {
		for (DocumentInfo info : docList) {
			info.setPageUrl(URLDecoder.decode(info.getPageUrl(), "UTF-8"));
			// AddTime is reformatted only when present; a null or empty value is stored as
			// received.
			if (info.getAddTime() != null && !"".equals(info.getAddTime()))
				info.setAddTime(TimeUtils.stringToString(info.getAddTime()));
			// These stamps are what queryDocumentsFromDb filters on, so rows saved under another
			// user or region are not listed.
			info.setUserRegionID(userRegionId);
			info.setUserId(userId);
			documentDao.createOrUpdate(info);
		}
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		loadType = 0;
		lastAddTime = "";
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Widens the local limit by 10 and sends the last shown item's AddTime as the paging
		// cursor. For example, 10 rows shown gives a pageSize of 20.
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		loadType = 2;
		lastAddTime = documentList.get(documentList.size() - 1).getAddTime();
		executeTask();
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// An IsSign of 0 marks an unsigned document. The first open sets it to 1, saves it, lowers
		// MainTabActivity.noticeCount and asks the main tab instance, if any, to update its badge.
		if (documentList.get(position).getIsSign() == 0) {
			MainTabActivity.noticeCount--;
			documentList.get(position).setIsSign(1);
			documentDao.createOrUpdate(documentList.get(position));
			adapter.notifyDataSetChanged();
			if (MainTabActivity.instance != null)
				MainTabActivity.instance.updateBadge();
		}
		Intent intent = new Intent(this, OfficialWebContentActivity.class);
		intent.putExtra("title", "接收文件");
		String url = documentList.get(position).getPageUrl();
		// Joins the user ID as a u parameter with '&', so the stored URL is expected to carry a
		// query string already.
		intent.putExtra("url", url + "&u=" + userId);
		intent.putExtra("notShare", true);
		startActivity(intent);
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle("接收文件");
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * 初始化相关View
	 */
	private void initViews() {
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		// Enables both pull-down refresh and pull-up load-more on the list.
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
	}

	@Override
	public void onKeepOutClickListener() {
		// Same reset as onRefresh: first page, refresh mode.
		pageSize = 10;
		useThemeColors = true;
		loadType = 0;
		lastAddTime = "";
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

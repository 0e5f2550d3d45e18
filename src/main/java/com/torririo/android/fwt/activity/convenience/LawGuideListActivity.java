/*
 * Shows the ClassList entries for one class ID and the saved region, served from the local
 * database and refreshed from the network. onCreate builds an adapter around the shared classLists
 * list and binds the views, then loadLocalData shows cached rows before calling executeTask. The
 * overridden doInBackground fetches through XmlClient, merges the rows into the database while
 * keeping each read flag, and returns a new local query. onPostExecute copies that result into
 * classLists and closes the pending gesture using requestCode. Pull-down, pull-up and retry taps
 * all rerun the same fetch, differing only in the inherited useThemeColors flag.
 */
package com.torririo.android.fwt.activity.convenience;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.ClassItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.ClassList;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 法规指南列表
 */
public class LawGuideListActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {

	/**
	 * ActionBar
	 */
	private MyActionBar actionBar;
	/**
	 * 下拉刷新
	 */
	private PullToRefreshLayout refreshLayout;
	/**
	 * 列表
	 */
	private PullableListView listView;
	/**
	 * 等待
	 */
	private KeepOutView keepOutView;
	/**
	 * 数据模版
	 */
	private ItemDelegate classListProvider;
	/**
	 * 适配器
	 */
	private IAdapter adapter;
	/**
	 * 信息列表
	 */
	private List<ClassList> classLists;
	/**
	 * 信息Dao
	 */
	private RuntimeExceptionDao<ClassList, Integer> classListDao;

	/**
	 * 地区Id
	 */
	private String regionId;
	/**
	 * 栏目ID
	 */
	private String classId;
	/**
	 * 标题
	 */
	private String title;
	
	/**
	 * 保存信息，保留本地的已读状态
	 * @param newsList
	 * @throws UnsupportedEncodingException
	 */
	private void saveClassLists(List<ClassList> newsList) throws UnsupportedEncodingException {
		// Each item is normalized before it is stored: the page URL is URL-decoded as UTF-8 and
		// the post time is reformatted by TimeUtils.
		for (ClassList item : newsList) {
			item.setPageUrl(URLDecoder.decode(item.getPageUrl(), "UTF-8"));
			item.setPostTime(TimeUtils.stringToString(item.getPostTime()));
			// NewsID, parsed as an integer, is the row key; copying the stored read flag lets
			// createOrUpdate overwrite the server fields without losing the local read state.
			ClassList classList = classListDao.queryForId(Integer.parseInt(item.getNewsID()));
			if (classList != null) {
				item.setRead(classList.isRead());
			}
			classListDao.createOrUpdate(item);
		}
	}

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}
	
	@Override
	public Object doInBackground(Object... obj) {
		// requestCode tells onPostExecute the outcome: 0 when rows arrived and were saved, 2 for
		// an empty server list, -1 when the call returned null.
		List<ClassList> classLists = XmlClient.getClassList(classId, 1, regionId);
		try {
			if (classLists != null) {
				if (classLists.size() > 0) {
					requestCode = 0;
					saveClassLists(classLists);
				}else {
					//列表无数据
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			// The result is always a fresh database query, so cached rows are still returned after
			// a failed fetch; only an encoding or SQL exception yields null.
			return queryLocalClassLists();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(Object obj) {
		List<ClassList> list = (List<ClassList>) obj;
		// When there are rows, a refresh or retry (useThemeColors true) hides the overlay with the
		// fetch outcome, while a load-more sets requestCode to 1 instead.
		if (list != null && list.size() > 0) {
			if (useThemeColors) {
				// 无数据、加载出错、网络错误、提示可重新加载或检查网络
				keepOutView.hideProgress(false, requestCode);
			}else {
				requestCode = 1;
			}
			// classLists is the same list the adapter was built on, so it is refilled in place and
			// the adapter is notified.
			classLists.clear();
			classLists.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			// 无数据、加载出错、网络错误、提示可重新加载或检查网络
			keepOutView.hideProgress(true, requestCode);
		}

		// The same flag picks refreshFinish for pull-down and retry, and loadmoreFinish for
		// pull-up.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		}else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}
	
	/**
	 * 请求本地数据
	 * @return
	 * @throws SQLException
	 */
	private List<ClassList> queryLocalClassLists() throws SQLException {
		// Newest first by PostTime, restricted to rows that match both the current region ID and
		// the class ID.
		return classListDao.queryBuilder().orderBy("PostTime", false).where().eq("RegionID", regionId).and().eq("ClassID", classId).query();
	}
	
	/**
	 * 加载本地数据
	 */
	protected void loadLocalData() {
		// 请求本地数据
		try {
			List<ClassList> classLists = queryLocalClassLists();

			// Cached rows show at once; progress is shown only when nothing is cached or the query
			// fails, and the network fetch runs in either case.
			if (classLists != null && classLists.size() > 0) {
				this.classLists.addAll(classLists);
			} else {
				// 加载数据中，请稍候...
				keepOutView.showProgress();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			keepOutView.showProgress();
		}
		executeTask();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);

		// 获取本地数据库
		classListDao = DatabaseHelper.getHelper(this).getClassListDao();
		// 数据模版
		classListProvider = new ClassItemBinder(this);
		// 信息列表
		classLists = new ArrayList<ClassList>();
		// 获取适配器
		adapter = new IAdapter(this, classListProvider, classLists);

		// 栏目ID
		classId = getIntent().getExtras().getString("classId");
		// 地区Id
		regionId = (String) SPUtils.get(this, "cache_psp", "region_id", "");
		// 标题
		title = getIntent().getExtras().getString("title");
		// 绑定控件
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		
		// 绑定事件
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		// 设置ListView可以下拉刷新和上拉加载更多
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.setOnItemClickListener(this);
		// The views must be bound before loadLocalData runs, since it may show the keepOutView
		// progress.
		listView.setAdapter(adapter);

		// 初始化ActionBar
		initActionBar();
		// 加载本地数据
		loadLocalData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		refreshLayout = null;
		listView = null;
		keepOutView = null;
		classListProvider = null;
		adapter = null;
		classLists = null;
		classListDao = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// position indexes classLists directly, as this list has no header.
		ClassList classList = classLists.get(position);
		// Only the first open writes the read flag, and later saves preserve it.
		if (!classList.isRead()) {
			classList.setRead(true);
			classListDao.update(classList);
			adapter.notifyDataSetChanged();
		}
		// title carries the screen title; the item's own title goes in newsTitle.
		Intent intentIntent = new Intent(this, WebContentActivity.class);
		intentIntent.putExtra("title", title);
		intentIntent.putExtra("url", classList.getPageUrl());
		intentIntent.putExtra("newsTitle", classList.getNewsTitle());
		intentIntent.putExtra("intro", classList.getNewsIntro());
		intentIntent.putExtra("imgUrl", classList.getThumImgUrl());
		startActivity(intentIntent);
	}

	/**
	 * Tapping the error overlay retries as a refresh, so the fetch closes with refreshFinish.
	 */
	@Override
	public void onKeepOutClickListener() {
		// 无数据、加载出错、网络错误、提示可重新加载或检查网络
		useThemeColors = true;
		//开始异步加载数据
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors = false;
		//开始异步加载数据
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors = true;
		//开始异步加载数据
		executeTask();
	}

	@Override
	public void setViewDColors() {
		// Applies the main palette to the action bar, the overlay and the action bar's parent
		// background.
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

/*
 * Screen that shows the sub-menus of one column as an expandable list. The groups are the menus
 * whose ParentId is classId, and each group's children are the menus stored under that group's id,
 * or the group itself when it has none. Cached menus are shown first, and the server is contacted
 * on its own only when nothing is cached. The fetch walks the column tree and stores leaf menus
 * that have videos under their second-level ancestor, then saves the top level in a transaction.
 * Afterwards menus and childMenus are rebuilt from the table, and tapping a child opens
 * YJZSChildVideoListActivity.
 */
package com.torririo.android.fwt.activity.video;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ExpandableListView.OnChildClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.ChannelExpandableAdapter;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.YuanjiaoClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableExpandableListView;

import java.sql.SQLException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 二级菜单视频列表
 * 
 * @File: YJZSSecondVideoListActivity.java
 * 
 */
public class YJZSSecondVideoListActivity extends BaseActivity implements OnChildClickListener, OnKeepOutClickListener,
		OnRefreshListener {

	private MyActionBar actionBar;
	private PullToRefreshLayout refreshLayout;
	private PullableExpandableListView expandableListView;
	private KeepOutView keepOutView;
	private ChannelExpandableAdapter adapter;

	/**
	 * Group rows for the adapter; after the first load, onPostExecute refills this same list.
	 */
	public List<YjMenuInfo> menus;
	RuntimeExceptionDao<YjMenuInfo, Integer> menuDao;
	/**
	 * Maps a group's menu id to its child rows; the adapter holds this same map, so onPostExecute
	 * updates it in place.
	 */
	private Map<String, List<YjMenuInfo>> childMenus;
	private String classId, title, url, baseUrl, programUrl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.expandable_list_view);
		ConnectionNetConnectReceiver.activityList.add(this);
		menuDao = DatabaseHelper.getHelper(this).getYjMenuInfoDao();
		childMenus = new HashMap<String, List<YjMenuInfo>>();
		classId = getIntent().getExtras().getString("classID");
		title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");
		// Keeps url up to and including its first "=="; for example "a.php?x==&y=1" becomes
		// "a.php?x==". A url without "==" gives indexOf -1, and substring then throws.
		baseUrl = url.substring(0, url.indexOf("==")) + "==";
		// The same prefix with pc_menu.php replaced by pc_prg.php; it is passed on as the url of
		// the child program list.
		programUrl = baseUrl.replace("pc_menu.php", "pc_prg.php");

		initActionBar();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		expandableListView = (PullableExpandableListView) findViewById(R.id.expandable_list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		expandableListView.setPullUp(false);
		expandableListView.setGroupIndicator(null);
		expandableListView.setOnChildClickListener(this);

		loadLocalData();
	}

	/**
	 * Builds the group list and the child map from the cache. The network task runs here only when
	 * no groups are cached; otherwise new data needs a pull-down or a keep-out click.
	 */
	protected void loadLocalData() {
		try {
			menus = queryChildMenus(classId);
			if (menus != null && menus.size() > 0) {
				for (int i = 0; i < menus.size(); i++) {
					YjMenuInfo ymi = menus.get(i);
					List<YjMenuInfo> subEnus = queryChildMenus(ymi.getMenuId());
					// A group with no stored children gets itself as its only child, so it can
					// still be opened.
					if (subEnus.size() == 0) {
						subEnus.add(ymi);
					}
					childMenus.put(ymi.getMenuId(), subEnus);
				}
			} else {
				keepOutView.showProgress();
				executeTask(new Object[0]);
			}
			// The adapter is created even when menus is empty, so that onPostExecute can notify it
			// later.
			adapter = new ChannelExpandableAdapter(this, menus, childMenus);
			expandableListView.setAdapter(adapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		try {
			List<YjMenuInfo> meuns = YuanjiaoClient.getCountyCityColumn(this, url);
			if (meuns != null && meuns.size() > 0) {
				for (int i = 0; i < meuns.size(); i++) {
					YjMenuInfo ymi = meuns.get(i);
					// Menus with a null or empty name and the three fixed back and search labels
					// are not expanded, but they are still passed to saveMenusInTransaction below.
					if (ymi.getMenuName() == null || ymi.getMenuName().length() == 0
							|| ymi.getMenuName().equals("返回") || ymi.getMenuName().equals("节目搜索")
							|| ymi.getMenuName().equals("课件搜索")) {
						continue;
					}
					// The first id is where the walk starts; the second is the parent id that
					// every saved leaf receives.
					saveSubMenus(ymi.getMenuId(), ymi.getMenuId());
				}
				requestCode = 0;
				saveMenusInTransaction(meuns, classId);
			} else {
				requestCode = -1;
			}
			// Read back from the table, so cached menus are returned even when requestCode is -1.
			return queryChildMenus(classId);
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
		}
		// A failed query returns null, which sends onPostExecute into its empty branch.
		return null;
	}

	/**
	 * Recursive walk: type "0" entries are folders and are descended into, and type "1" entries
	 * are leaves, saved with ParentId secondM when they have a name and a count above zero. For
	 * example, folder F under menu M holding leaf L with count 3 stores L with ParentId M. Other
	 * types are ignored.
	 */
	private void saveSubMenus(String parentId, String secondM) {
		List<YjMenuInfo> menus = YuanjiaoClient.getCountyCityColumn(this, baseUrl, parentId, "0");
		for (int i = 0; i < menus.size(); i++) {
			YjMenuInfo ymi = menus.get(i);
			// parseInt throws NumberFormatException for a non-numeric count, and neither this
			// method nor doInBackground catches it.
			int count = Integer.parseInt(ymi.getMenuMovieCount()); // (用于过滤没有视频的栏目)
			if (ymi.getMenuType().equals("0")) {
				saveSubMenus(ymi.getMenuId(), secondM);
			} else if (ymi.getMenuType().equals("1")) {
				if (!TextUtils.isEmpty(ymi.getMenuName())) {
					if (count > 0) {
						ymi.setParentId(secondM);
						menuDao.createOrUpdate(ymi);
					}
				}
			}
		}
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		try {
			List<YjMenuInfo> meuns = (List<YjMenuInfo>) result;
			if (meuns != null && meuns.size() > 0) {
				menus.clear();
				menus.addAll(meuns);
				for (int i = 0; i < menus.size(); i++) {
					YjMenuInfo ymi = menus.get(i);
					List<YjMenuInfo> subEnus = queryChildMenus(ymi.getMenuId());
					if (subEnus.size() == 0) {
						subEnus.add(ymi);
					}
					childMenus.put(ymi.getMenuId(), subEnus);
				}
				adapter.notifyDataSetChanged();
				keepOutView.hideProgress(false, requestCode);
			} else {
				keepOutView.hideProgress(true, requestCode);
			}
			// Finishing the refresh in every branch stops the pull-down indicator.
			refreshLayout.refreshFinish(requestCode);
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
			keepOutView.hideProgress(true, requestCode);
			refreshLayout.refreshFinish(requestCode);
		}
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * Rows with the given ParentId in descending MenuId order; called with classId for the groups
	 * and with each group's id for its children.
	 */
	private List<YjMenuInfo> queryChildMenus(String parentId) throws SQLException {
		return menuDao.queryBuilder().orderBy("MenuId", false).where().eq("ParentId", parentId).query();
	}

	/**
	 * SaveMenusTask runs inside one ORMLite transaction with classId as parentId; an SQLException
	 * rolls it back and turns requestCode from 0 to -1.
	 */
	private void saveMenusInTransaction(final List<YjMenuInfo> menus, final String parentId) {
		try {
			TransactionManager.callInTransaction(menuDao.getConnectionSource(), new SaveMenusTask(this, menus,
					parentId));
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears view, data, URL and extra references after the base class teardown.
		super.onDestroy();
		actionBar = null;
		refreshLayout = null;
		expandableListView = null;
		keepOutView = null;
		adapter = null;
		menus = null;
		menuDao = null;
		childMenus = null;
		classId = null;
		title = null;
		url = null;
		baseUrl = null;
		programUrl = null;
	}

	@Override
	public boolean onChildClick(ExpandableListView parent, View view, int groupPosition, int childPosition, long id) {
		YjMenuInfo child = childMenus.get(menus.get(groupPosition).getMenuId()).get(childPosition);
		Intent intent = new Intent(this, YJZSChildVideoListActivity.class);
		intent.putExtra("title", child.getMenuName());
		intent.putExtra("classID", child.getMenuId());
		intent.putExtra("url", programUrl);
		startActivity(intent);
		return false;
	}

	@Override
	public void setViewDColors() {
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
	}

	@Override
	public void onKeepOutClickListener() {
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {

	}
}

/*
 * Shows the child menu entries of one column and opens the next screen for a tapped entry.
 * onCreate reads classID and title, then loadLocalMenus shows whatever YjMenuInfo rows are cached
 * locally and starts the task. doInBackground fetches menus from YuanjiaoClient, saves them in one
 * transaction, sets requestCode and returns a new local query, which onPostExecute puts into
 * menuList. Pull-to-refresh and a tap on the keep-out view start the same task again.
 */
package com.torririo.android.fwt.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.binder.VideoTitleBinder;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.YuanjiaoClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 源自党员教育第二级视频列表Activity
 */
public class YJSecondVideoListActivity extends BaseActivity implements OnItemClickListener,OnKeepOutClickListener, OnRefreshListener {

	private MyActionBar actionBar;// 导航标题
	private PullToRefreshLayout refreshLayout;// 刷新布局
	private PullableListView listView;// 列表
	private KeepOutView keepOutView;// 鸟盾提示视图
	private VideoTitleBinder itemFactory;// 适配器的元素工厂
	private IAdapter adapter;// 列表适配器
	/**
	 * Adapter rows; replaced as a whole in onPostExecute when a non-empty result arrives, and
	 * indexed by list position on a tap.
	 */
	private List<YjMenuInfo> menuList;
	RuntimeExceptionDao<YjMenuInfo, Integer> menuDao;// 数据访问对象
	String classId;// 栏目ID
	private String title;// 栏目名称

	/**
	 * 菜单栏目备份数据库保存任务
	 * @param menuList 菜单栏目
	 */
	private void saveMenus(List<YjMenuInfo> menuList){
		try {
			// callInTransaction commits only if SecondMenuSaveTask returns normally and rolls back
			// if it throws, so a failed save leaves the stored rows as they were and sets
			// requestCode to -1.
			TransactionManager.callInTransaction(menuDao.getConnectionSource(), new SecondMenuSaveTask(this, menuList));
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
		}
	}
	
	/*
	 * 初始化actionBar
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * 菜单列表备份数据库查询
	 * @return 菜单栏目
	 * @throws SQLException
	 */
	private List<YjMenuInfo> queryMenus() throws SQLException {
		// For these three column ids the rows keep the database's order; every other column is
		// sorted by MenuId descending. Both queries filter on ParentId equal to classId.
		if("vcom_201".equals(classId) || "vcom_6568".equals(classId) || "vcom_6242".equals(classId)){
			return menuDao.queryBuilder().where().eq("ParentId", classId).query();
		}
		return menuDao.queryBuilder().orderBy("MenuId", false).where().eq("ParentId", classId).query();
	}

	/*
	 * 耗时任务，从网络加载菜单栏目列表
	 */
	@Override
	public Object doInBackground(Object... args) {
		try {
			List<YjMenuInfo> list = null;
			// Column vcom_6242 uses getCountyCityMenu with this activity as context; all others
			// use getMenu with the application context.
			if("vcom_6242".equals(classId)){
				list = YuanjiaoClient.getCountyCityMenu(this, classId, "0");//从网络拿新菜单列表
			}else{
				list = YuanjiaoClient.getMenu(MyApplication.getAppContext(), classId, "0");//从网络拿新菜单列表
			}
			// requestCode ends as 0 for a non-empty fetch, 2 for an empty one and -1 for a null
			// result or a failed save; it is later passed to hideProgress and refreshFinish.
			if(list != null){
				if(list.size() > 0){
					requestCode = 0;
					saveMenus(list);
				}else{
					requestCode = 2;
				}
			}else{
				requestCode = -1;
			}
			// The returned list always comes from the local table, so cached rows still appear
			// when the fetch fails.
			return queryMenus();//返回本地数据
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after a SQLException; args is an array, never a List, so unless it is null
		// the cast in onPostExecute throws and its catch reports the error.
		return args;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		try {
			List<YjMenuInfo> list = (List<YjMenuInfo>) result;
			// A null or empty result leaves the old rows on screen and only passes true to
			// hideProgress.
			if (list != null && list.size() > 0) {
				menuList.clear();
				menuList.addAll(list);
				adapter.notifyDataSetChanged();
				keepOutView.hideProgress(false, requestCode);
			}else {
				keepOutView.hideProgress(true, requestCode);
			}
			refreshLayout.refreshFinish(requestCode);
		} catch (Exception e) {
			keepOutView.hideProgress(true, -1);
			refreshLayout.refreshFinish(-1);
			T.showShort(getApplicationContext(), "数据解析出错");
		}
	}

	/*
	 * 读取本地数据
	 */
	protected void loadLocalMenus(){
		try {
			List<YjMenuInfo> list = queryMenus();
			// With no cached rows the keep-out view shows progress until onPostExecute hides it.
			if (list != null && list.size() > 0) {
				menuList.addAll(list);
			}else {
				keepOutView.showProgress();
			}
			listView.setAdapter(adapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Runs even after a failed query, so the task always starts once the activity is created.
		executeTask(new Object[]{});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		ConnectionNetConnectReceiver.activityList.add(this);
		menuDao = DatabaseHelper.getHelper(this).getYjMenuInfoDao();
		itemFactory = new VideoTitleBinder(this);
		menuList = new ArrayList<YjMenuInfo>();
		adapter = new IAdapter(this, itemFactory, menuList);
		classId = getIntent().getExtras().getString("classID");
		title = getIntent().getExtras().getString("title");
		// Called after title is read, since initActionBar uses it as the subtitle.
		initActionBar();// 初始化导航条
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setPullUp(false);
		listView.setOnItemClickListener(this);
		loadLocalMenus();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		refreshLayout = null;
		listView = null;
		keepOutView = null;
		itemFactory = null;
		adapter = null;
		menuList = null;
		menuDao = null;
		classId = null;
		title = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		YjMenuInfo info = menuList.get(position);// 视频列表对象
		// Parsed on every tap before the type is checked; Integer.parseInt throws
		// NumberFormatException for a null or non-numeric count.
		int count = Integer.parseInt(info.getMenuMovieCount());// 影音数量
		Intent intent = null;
		String type = info.getMenuType();//菜单类型 0 有多级子栏目 1 无多级子栏目
		// Type "1" opens YJVideoListActivity only when the count is above zero, otherwise it shows
		// video_hint. Type "0" opens this same activity one level deeper, with the entry's id as
		// classID. Type "3" with id vcom_7479 asks before opening a browser. Any other case,
		// including a null type, opens YJZSSecondVideoListActivity with the remote URL.
		if (type != null && type.equals("1")) {
			if (count > 0) {// 若有影音条目，直接跳到影音条目
				intent = new Intent(this, YJVideoListActivity.class);
				intent.putExtra("classID", "" + info.getMenuId());// 栏目ID
				intent.putExtra("title", info.getMenuName());// 栏目名称
			} else {
				T.showShort(this, R.string.video_hint);
			}
		} else if (type != null && type.equals("0")) {
			intent = new Intent(this, YJSecondVideoListActivity.class);
			intent.putExtra("classID", "" + info.getMenuId());// 栏目ID
			intent.putExtra("title", info.getMenuName());
		} else if(type != null && type.equals("3") && "vcom_7479".equals(info.getMenuId())){
			new AlertDialog.Builder(this).setTitle("提示").setMessage("是否使用浏览器打开"+info.getMenuName())
					.setPositiveButton("确定", new OpenBrowserListener(this, info))
					.setNegativeButton("取消", new SecondVideoDismissListener(this)).show();
		}else{
			intent = new Intent(this, YJZSSecondVideoListActivity.class);
			intent.putExtra("classID", "" + info.getMenuId());// 栏目ID
			intent.putExtra("title", info.getMenuName());
			// Unescapes HTML ampersands, e.g. "a=1&amp;b=2" becomes "a=1&b=2". The remote URL must
			// not be null.
			intent.putExtra("url", info.getMenuRemoteUrl().replaceAll("&amp;", "&"));
		}
		// intent stays null after the hint toast and the browser dialog, so nothing is started for
		// them.
		if(intent != null){
			startActivity(intent);
		}
	}

	@Override
	public void onKeepOutClickListener() {
		executeTask(new Object[]{});
	}
	
	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		executeTask(new Object[] {});
	}

	/**
	 * Left empty; pull-up is turned off on the list in onCreate.
	 */
	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		
	}

	/**
	 * Sets main_reveal_bg on the action bar's parent and forwards the call to the action bar and
	 * keep-out view, which must already be bound.
	 */
	@Override
	public void setViewDColors() {
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
	}

	/**
	 * Night counterpart using night_reveal_bg and setViewNColors.
	 */
	@Override
	public void setViewNColors() {
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
	}
}

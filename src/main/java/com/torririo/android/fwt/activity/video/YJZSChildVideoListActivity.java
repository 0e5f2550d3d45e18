/*
 * Screen that lists the programs of one menu, which is named by the classID, title and url extras.
 * It first shows the programs cached in the ORMLite table for that MenuID and then runs the task
 * in every case. doInBackground fetches the list from the server, saves it in one transaction and
 * queries the table again; onPostExecute copies the result into the programs list that the adapter
 * shows. requestCode, set during the fetch, tells the keep-out view and the refresh layout how the
 * load ended. Pull-down refresh and a click on the keep-out view rerun the same task, and tapping
 * a row plays that program.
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
import com.torririo.android.fwt.binder.YjProgramBinder;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.YuanjiaoClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.torririo.android.utils.NetworkUtils;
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
 * 视频列表页
 * 
 * @File: YJZSChildVideoListActivity.java
 * 
 */
public class YJZSChildVideoListActivity extends BaseActivity implements OnItemClickListener, OnKeepOutClickListener,
		OnRefreshListener {

	private MyActionBar actionBar;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private YjProgramBinder progressHelper;
	private IAdapter adapter;
	private String classId, title, url;
	/**
	 * The list the adapter displays; it is refilled in place rather than replaced, so
	 * notifyDataSetChanged is enough to show new rows.
	 */
	List<YjProgramInfo> programs;
	/**
	 * Shared by the local query, the background re-query and the save transaction's connection
	 * source.
	 */
	RuntimeExceptionDao<YjProgramInfo, Integer> programDao;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		// Adds this screen to ConnectionNetConnectReceiver's static activityList.
		ConnectionNetConnectReceiver.activityList.add(this);
		programDao = DatabaseHelper.getHelper(this).getYJProgramDao();
		progressHelper = new YjProgramBinder(this);
		programs = new ArrayList<YjProgramInfo>();
		// The adapter is bound to programs before any data exists, so later changes to that list
		// need only a notify.
		adapter = new IAdapter(this, progressHelper, programs);
		// getExtras must not be null; the launching intent has to carry classID, title and url, as
		// YJZSSecondVideoListActivity.onChildClick does.
		classId = getIntent().getExtras().getString("classID");
		title = getIntent().getExtras().getString("title");
		url = getIntent().getExtras().getString("url");

		initActionBar();
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		// Only pull-down refresh is used, which is why onLoadMore is empty.
		listView.setPullUp(false);
		listView.setOnItemClickListener(this);
		loadLocalData();
	}

	/**
	 * Shows cached programs at once, or the keep-out progress when there are none. The network
	 * task starts in both cases, and even after a failed query, because executeTask sits outside
	 * the try.
	 */
	protected void loadLocalData() {
		try {
			List<YjProgramInfo> ies = queryPrograms();
			if (ies != null && ies.size() > 0) {
				programs.addAll(ies);
			} else {
				keepOutView.showProgress();
			}
			// The adapter is set even when the cache is empty, so the later update has a bound
			// list to refresh.
			listView.setAdapter(adapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		executeTask(new Object[0]);
	}

	/**
	 * Programs stored for this menu, selected by MenuID equal to classId.
	 */
	private List<YjProgramInfo> queryPrograms() throws SQLException {
		return programDao.queryBuilder().orderBy("MenuID", false).where().eq("MenuID", classId).query();
	}

	@Override
	public Object doInBackground(Object... params) {
		try {
			List<YjProgramInfo> prgs = YuanjiaoClient
					.getCountyCityPrg(MyApplication.getAppContext(), url, classId, "0");
			if (prgs != null && prgs.size() > 0) {
				requestCode = 0;
				// savePrograms may change requestCode from 0 to -1 if the transaction fails.
				savePrograms(prgs);
			} else {
				requestCode = 2;
			}
			return queryPrograms();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// On a query failure the empty params array is returned; the cast to List in onPostExecute
		// then throws, and its catch reports the load with code -1.
		return params;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		try {
			List<YjProgramInfo> prgs = (List<YjProgramInfo>) result;
			if (prgs != null && prgs.size() > 0) {
				// Clearing and refilling the same list object keeps the adapter bound to it.
				programs.clear();
				programs.addAll(prgs);
				adapter.notifyDataSetChanged();
				keepOutView.hideProgress(false, requestCode);
			} else {
				keepOutView.hideProgress(true, requestCode);
			}
			// Both branches finish the refresh layout with the same code, so a pull-down gesture
			// always ends.
			refreshLayout.refreshFinish(requestCode);
		} catch (Exception e) {
			keepOutView.hideProgress(true, -1);
			refreshLayout.refreshFinish(-1);
			T.showShort(getApplicationContext(), "数据解析出错");
		}
	}

	/**
	 * The subtitle shows the title extra, and left-button clicks are handled by this activity.
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * All programs are written in one ORMLite transaction through SaveProgramsTask; an
	 * SQLException rolls the batch back and turns requestCode from 0 to -1.
	 */
	private void savePrograms(final List<YjProgramInfo> prgs) {
		try {
			TransactionManager.callInTransaction(programDao.getConnectionSource(), new SaveProgramsTask(this, prgs));
		} catch (SQLException e) {
			e.printStackTrace();
			requestCode = -1;
		}
	}

	@Override
	protected void onDestroy() {
		// Clears view, data and extra references after the base class teardown.
		super.onDestroy();
		actionBar = null;
		refreshLayout = null;
		listView = null;
		keepOutView = null;
		progressHelper = null;
		adapter = null;
		programs = null;
		programDao = null;
		classId = null;
		title = null;
		url = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		if (NetworkUtils.isNotWifiConnected(this)) {
			new AlertDialog.Builder(this)
					.setTitle("提示!")
					.setMessage(R.string.video_play_tishi2)
					.setPositiveButton("不观看", null)
					.setNegativeButton("继续观看",
							new ChildVideoListItemClickListener(this, position)).show();
		} else {
			if (!NetworkUtils.isNetConnected(this)) {
				T.showLong(getApplicationContext(), "无网络连接");
			} else {
				YjProgramInfo program = programs.get(position);
				Intent intent = new Intent(this, VideoPlayActivity.class);
				intent.putExtra("title", program.getMovieName());
				intent.putExtra("url", program.getPlayUrl());
				// Program URLs from this list are played with decode true, while the video-list
				// dialog listeners pass false.
				intent.putExtra("decode", true);
				startActivity(intent);
			}
		}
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

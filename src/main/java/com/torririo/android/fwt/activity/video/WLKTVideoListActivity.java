/*
 * Shows a locally stored list of videos for one column and opens VideoPlayActivity on a tap.
 * onCreate reads classID and title from the launching intent and builds the IAdapter over
 * videoList. loadVideos then fills that list from the DYJYVideo table without any network fetch,
 * and pulling up or down is turned off. A tap checks the connection first: without Wi-Fi a dialog
 * defers the choice to WlktVideoClickListener, otherwise the video is opened with decode set to
 * false.
 */
package com.torririo.android.fwt.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.binder.DyjyVideoBinder;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 源自党员教育视频列表Activity
 */
public class WLKTVideoListActivity extends BaseActivity implements OnItemClickListener {

	private MyActionBar actionBar;// 导航标题
	private KeepOutView keepOutView;// 鸟盾提示视图
	private PullableListView listView;// 列表
	private DyjyVideoBinder itemFactory;// 适配器的元素工厂
	private IAdapter adapter;// 列表适配器
	/**
	 * Rows backing the adapter; filled once by loadVideos and read by list position on each tap.
	 */
	List<DYJYVideo> videoList;
	private RuntimeExceptionDao<DYJYVideo, Integer> videoDao;// 数据访问对象
	private String classId;// 栏目ID
	private String title;// 栏目名称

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
	 * 视频备份数据库查询
	 * 
	 * @return List<DYJYVideo> 本地影音文件
	 * @throws SQLException
	 */
	private List<DYJYVideo> queryVideos() throws SQLException {
		// Rows whose DataClass equals classId, highest DataId first.
		return videoDao.queryBuilder().orderBy("DataId", false).where().eq("DataClass", classId).query();
	}

	/*
	 * 读取本地数据
	 */
	protected void loadVideos() {
		try {
			List<DYJYVideo> list = queryVideos();// 本地数据库
			// The adapter is attached only when rows exist; with an empty table the list stays
			// without an adapter and only the not_data toast appears.
			if (list != null && list.size() > 0) {// 若本地数据不为空
				videoList.addAll(list);
				listView.setAdapter(adapter);
			} else {
				Toast.makeText(this, R.string.not_data, Toast.LENGTH_SHORT).show();
			}
		} catch (SQLException e) {
			// A query failure is only logged, leaving the list empty and without an adapter.
			e.printStackTrace();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		ConnectionNetConnectReceiver.activityList.add(this);
		videoDao = DatabaseHelper.getHelper(this).getDYJYVideoDao();
		itemFactory = new DyjyVideoBinder(this);
		videoList = new ArrayList<DYJYVideo>();
		adapter = new IAdapter(this, itemFactory, videoList);
		// getExtras returns null when the intent carries no extras, so the launcher must supply
		// classID and title.
		classId = getIntent().getExtras().getString("classID");
		title = getIntent().getExtras().getString("title");
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		listView.setPullDown(false);
		listView.setPullUp(false);
		listView.setOnItemClickListener(this);
		loadVideos();// 读取本地数据
		initActionBar();// 初始化导航条
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		keepOutView = null;
		listView = null;
		itemFactory = null;
		adapter = null;
		videoList = null;
		videoDao = null;
		classId = null;
		title = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without Wi-Fi the video is not opened here: the 继续观看 button, set as the negative button,
		// hands the position to WlktVideoClickListener, while 不观看 has no listener and just closes
		// the dialog.
		if (NetworkUtils.isNotWifiConnected(this)) {
			
			new AlertDialog.Builder(this)
					.setTitle("提示!")
					.setMessage(R.string.video_play_tishi2)
					.setPositiveButton("不观看", null)
					.setNegativeButton("继续观看",
							new WlktVideoClickListener(this, position)).show();
		} else {
			// Runs only when isNotWifiConnected returned false; if isNetConnected is also false
			// the launch is skipped with a toast.
			if (!NetworkUtils.isNetConnected(this)) {
				T.showLong(getApplicationContext(), "无网络连接");
				return;
			}
			DYJYVideo video = videoList.get(position);// 视频列表对象
			Intent intent = new Intent(this, VideoPlayActivity.class);// 创建对象
			intent.putExtra("title", video.getDataName());// 标题
			intent.putExtra("url", video.getDataVideoUrl());// 路径
			intent.putExtra("decode", false);
			startActivity(intent);
		}
	}

	/**
	 * Sets main_reveal_bg on the action bar's parent and forwards the call to the action bar and
	 * keep-out view, so both must already be bound, which onCreate does.
	 */
	@Override
	public void setViewDColors() {
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
	}

	/**
	 * Night counterpart of setViewDColors, using night_reveal_bg and the setViewNColors calls.
	 */
	@Override
	public void setViewNColors() {
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
	}
}

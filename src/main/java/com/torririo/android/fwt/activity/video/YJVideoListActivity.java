/*
 * Lists the videos of one column, cached locally and refreshed from the network, and plays a
 * tapped one. onCreate reads classID and title, and loadLocalPrograms shows the cached
 * YjProgramInfo rows before starting the task. doInBackground fetches with YuanjiaoClient.getPrg,
 * stores the result in one transaction, sets requestCode and returns a fresh local query, which
 * onPostExecute moves into programList. Pull-to-refresh and a tap on the keep-out view rerun the
 * task, and a tap on a row opens VideoPlayActivity with decode set to true.
 */
package com.torririo.android.fwt.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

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
 * 源自党员教育视频列表Activity
 */
public class YJVideoListActivity extends BaseActivity implements OnItemClickListener,OnKeepOutClickListener, OnRefreshListener {

    private MyActionBar actionBar;// 导航标题
	private PullToRefreshLayout refreshLayout;// 刷新布局
	private PullableListView listView;// 列表
	private KeepOutView keepOutView;// 鸟盾提示视图
	private YjProgramBinder itemFactory;// 适配器的元素工厂
	private IAdapter adapter;// 列表适配器
	/**
	 * Adapter rows; replaced as a whole when onPostExecute gets a non-empty list, and read by
	 * position on a tap.
	 */
	List<YjProgramInfo> programList;
	RuntimeExceptionDao<YjProgramInfo, Integer> programDao;// 数据访问对象
    private String classId;// 栏目ID
    private String title;// 栏目名称
    
    /**
     * 视频备份数据库保存任务
     * @param programList 党员教育视频对象
     */
    private void savePrograms(List<YjProgramInfo> programList){
		try {
			// ProgramSaveTask runs inside one transaction that commits only on normal return; a
			// thrown error rolls it back and sets requestCode to -1.
			TransactionManager.callInTransaction(programDao.getConnectionSource(), new ProgramSaveTask(this, programList));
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
     * 视频备份数据库查询
     * @return 本地视频列表
     * @throws SQLException
     */
    private List<YjProgramInfo> queryPrograms() throws SQLException {
        // Filters on MenuID equal to classId; since every matched row has that same MenuID,
        // ordering on it leaves their relative order to the database.
        return programDao.queryBuilder().orderBy("MenuID", false).where().eq("MenuID", classId).query();
    }

    /*
	 * 耗时任务，从网络加载视频列表
	 */
	@Override
	public Object doInBackground(Object... args) {
		try {
			List<YjProgramInfo> list = YuanjiaoClient.getPrg(this, classId, "0");
			if(list != null){
				// requestCode ends as 0 after a non-empty fetch, 2 after an empty one, and -1 for
				// a null result or a failed save.
				if(list.size() > 0){
					requestCode = 0;
					savePrograms(list);//保存到本地数据库
				}else{
					requestCode = 2;
				}
			}else{
				requestCode = -1;
			}
			// The screen is always filled from the local table, so earlier cached rows still
			// appear after a failed fetch.
			return queryPrograms();//返回本地数据
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after a SQLException: args is an array, not a List, so unless it is null
		// the cast in onPostExecute fails and its catch reports -1 with a toast.
		return args;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		try {
			List<YjProgramInfo> list = (List<YjProgramInfo>) result;
			// A null or empty result keeps the current rows and passes true to hideProgress.
			if (list != null && list.size() > 0) {
				programList.clear();
				programList.addAll(list);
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
	protected void loadLocalPrograms(){
		try {
			List<YjProgramInfo> list = queryPrograms();
			if (list != null && list.size() > 0) {
				programList.addAll(list);
			}else {
				// Progress stays on the keep-out view until onPostExecute hides it.
				keepOutView.showProgress();
			}
			listView.setAdapter(adapter);
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Called even after a failed query, so the task always starts on creation.
		executeTask(new Object[]{});
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);
		ConnectionNetConnectReceiver.activityList.add(this);
		programDao = DatabaseHelper.getHelper(this).getYJProgramDao();
		itemFactory = new YjProgramBinder(this);
		programList = new ArrayList<YjProgramInfo>();
		adapter = new IAdapter(this, itemFactory, programList);
		classId = getIntent().getExtras().getString("classID");
		title = getIntent().getExtras().getString("title");
		// title must be read before initActionBar, which shows it as the subtitle.
		initActionBar();// 初始化导航条
		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setPullUp(false);
		listView.setOnItemClickListener(this);
		loadLocalPrograms();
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
		programList = null;
		programDao = null;
		classId = null;
		title = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Without Wi-Fi the play decision goes to a dialog: 继续观看, the negative button, hands the
		// position to VideoListItemClickListener, while 不观看 has no listener and closes it.
		if (NetworkUtils.isNotWifiConnected(this)) {
			
		    new AlertDialog.Builder(this)
		            .setTitle("提示!")
		            .setMessage(R.string.video_play_tishi2)
		            .setPositiveButton("不观看", null)
		            .setNegativeButton("继续观看", 
		                    new VideoListItemClickListener(this, position)).show();
        } else {
            // Runs only when isNotWifiConnected returned false; if isNetConnected is also false
            // the launch is skipped with a toast.
            if (!NetworkUtils.isNetConnected(this)) {
                T.showLong(getApplicationContext(), "无网络连接");
                return;
            }
            YjProgramInfo video = programList.get(position);// 视频列表对象
            Intent intent = new Intent(this, VideoPlayActivity.class);// 创建对象
            intent.putExtra("title", video.getMovieName());// 标题
            intent.putExtra("url", video.getPlayUrl());// 路径
            // true here, while WLKTVideoListActivity passes false for its videos.
            intent.putExtra("decode", true);
            startActivity(intent);
        }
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
	
	@Override
	public void onKeepOutClickListener() {
		executeTask(new Object[]{});
	}
	
	/**
	 * Sets main_reveal_bg on the action bar's parent and forwards the call to the action bar and
	 * keep-out view, which onCreate must have bound.
	 */
	@Override
	public void setViewDColors() {
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		actionBar.setViewDColors();
		keepOutView.setViewDColors();

	}

	/**
	 * Night counterpart with night_reveal_bg and setViewNColors.
	 */
	@Override
	public void setViewNColors() {
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		actionBar.setViewNColors();
		keepOutView.setViewNColors();

	}
}

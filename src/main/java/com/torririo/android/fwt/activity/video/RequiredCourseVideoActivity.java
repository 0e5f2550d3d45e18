/*
 * Shows a grid of the videos in the class named "最新", in ascending orderBy. onCreate builds the
 * views and an adapter over the shared videos list. loadData fills that list from the local
 * database and starts the task. doInBackground fetches from the network and publishes a list,
 * which onProgressUpdate copies into the shared list. requestCode carries the outcome to the
 * progress and refresh views: 0 for new data, 2 for nothing new, -1 for an error.
 */
package com.torririo.android.fwt.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.stickygridheaders.GridHeadersAdapter;
import com.evranex.android.widget.view.stickygridheaders.StickyGridHeadersGridView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 必修课件视频列表
 */
public class RequiredCourseVideoActivity extends BaseActivity implements AdapterView.OnItemClickListener,
        KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {
    // 滑动刷新容器
    private PullToRefreshLayout refreshLayout;
    // 视频列表控件
    private StickyGridHeadersGridView gridView;
    // 空提示控件
    private KeepOutView keepOutView;
    // 适配器
    private GridHeadersAdapter adapter;
    // view数据源
    List<DYJYVideo> videos;
    // 数据库操作类
    RuntimeExceptionDao<DYJYVideo, Integer> videoDao;
    private MyActionBar actionBar;
    private String title;

    /**
     * 保存视频数据到数据库
     */
    private void saveVideos(List<DYJYVideo> videos) {
        // The save runs in one transaction through RequiredCourseSaveTask. A failure is only
        // logged, and requestCode stays as the caller set it.
        try {
            TransactionManager.callInTransaction(videoDao.getConnectionSource(),
                    new RequiredCourseSaveTask(this, videos));
        } catch (SQLException e) {
            e.printStackTrace();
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
     * 初始化视图
     */
    private void initViews() {
        // 初始化组件
        refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
        gridView = (StickyGridHeadersGridView) findViewById(R.id.headersGridView);
        keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
        // 添加监听事件
        refreshLayout.setOnRefreshListener(this);
        keepOutView.setOnKeepOutClickListener(this);
        gridView.setOnItemClickListener(this);
        gridView.setPullUp(false);
    }

    /**
     * 加载数据
     */
    private void loadData() {
        // Cached rows are shown at once. With none, or on a database error, the progress view is
        // shown while the task loads from the network.
        try {
            // 初始化数据，将默认数据显示出来
            List<DYJYVideo> videos = queryVideos();
            if (videos != null && videos.size() > 0) {
                this.videos.addAll(videos);
            } else {
                keepOutView.showProgress();
            }
        } catch (SQLException e) {
            e.printStackTrace();
            keepOutView.showProgress();
        }
        // The adapter is attached after the cached rows are added, so they show on the first
        // layout before the task replaces them.
        gridView.setAdapter(adapter);
        executeTask();
    }

    /**
     * 从数据库获取视频数据
     */
    private List<DYJYVideo> queryVideos() throws SQLException {
        // 取"最新"分类的视频，按排序号升序
        List<DYJYVideo> videos = videoDao.queryBuilder().orderBy("orderBy", true).where()
                .eq("DataClassName", "最新").query();
        // No row limit applies here, and an empty table gives an empty list, which makes loadData
        // show the progress view.
        return videos;
    }

    @Override
    public Object doInBackground(Object... params) {
        try {
            // 从网络接口获取数据
            List<DYJYVideo> videos = JsonClient.getDYJYChannelInfoGSON(
                    "33");
            // null from the client means the request failed (-1), and an empty list means nothing
            // new (2). In both cases the cached rows are published instead.
            if (null != videos) {
                if (videos.size() > 0) {
                    // The fetched list is published before saving, so the grid shows the network
                    // result as returned, and it updates even if the save then fails.
                    requestCode = 0;
                    // 通知用户界面新视频
                    publishTaskProgress(videos);
                    // 把视频写入数据库
                    saveVideos(videos);
                } else {
                    requestCode = 2;
                    videos = queryVideos();
                    // 通知用户界面无新视频
                    publishTaskProgress(videos);
                }
            } else {
                requestCode = -1;
                videos = queryVideos();
                // 通知用户网络错误
                publishTaskProgress(videos);
            }
        } catch (Exception e) {
            e.printStackTrace();
            requestCode = -1;
            publishTaskProgress(new ArrayList<DYJYVideo>());
        }
        return null;
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // An empty list keeps the current items and tells the progress view there is no data. A
        // non-empty list replaces the contents of the shared list in place, so the adapter built
        // on it sees the change.
        List<DYJYVideo> videos = (List<DYJYVideo>) values[0];
        if (videos.size() > 0) {
            this.videos.clear();
            this.videos.addAll(videos);
            adapter.notifyDataSetChanged();
            keepOutView.hideProgress(false, requestCode);
        } else {
            keepOutView.hideProgress(true, requestCode);
        }

        // refreshFinish is called only once useThemeColors is true. onRefresh and
        // onKeepOutClickListener set it before starting the task.
        if (useThemeColors) {
            refreshLayout.refreshFinish(requestCode);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.grid_view);
        // 将当前Activity加入Activity列表
        ConnectionNetConnectReceiver.activityList.add(this);
        // The launching intent must carry extras with a "title" string. It is read before
        // initActionBar shows it, and the list and adapter exist before loadData fills the list
        // and starts the task.
        title = getIntent().getExtras().getString("title");
        // 获取数据库操作类
        videoDao = DatabaseHelper.getHelper(this).getDYJYVideoDao();
        // 创建视频列表数据源
        videos = new ArrayList<DYJYVideo>();
        // 创建视频列表适配器
        adapter = new GridHeadersAdapter(this, videos, R.layout.widget_grid_header, R.layout.item_video_grid);
        // 初始化组件
        initViews();
        // 设置标题
        initActionBar();
        // 加载数据
        loadData();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // 释放引用
        refreshLayout = null;
        gridView = null;
        keepOutView = null;
        adapter = null;
        videos = null;
        videoDao = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // When isNotWifiConnected is true, a dialog asks first and
        // RequiredCourseVideoClickListener gets the tapped position. With no network, only a toast
        // is shown. Otherwise the video opens in VideoPlayActivity with decode set to false.
        if (NetworkUtils.isNotWifiConnected(RequiredCourseVideoActivity.this)) {
            new AlertDialog.Builder(RequiredCourseVideoActivity.this).setTitle("提示!").setMessage(R.string.video_play_tishi2)
                    .setPositiveButton("不观看", null)
                    .setNegativeButton("继续观看", new RequiredCourseVideoClickListener(this, position)).show();
        } else if (!NetworkUtils.isNetConnected(RequiredCourseVideoActivity.this)) {// 判断有无网络
            T.showLong(RequiredCourseVideoActivity.this, "无网络连接");
        } else {
            DYJYVideo video = videos.get(position);
            Intent intent = new Intent(RequiredCourseVideoActivity.this, VideoPlayActivity.class);
            intent.putExtra("title", video.getDataName());
            intent.putExtra("url", video.getDataVideoUrl());
            intent.putExtra("decode", false);
            startActivity(intent);
        }
    }

    @Override
    public void onKeepOutClickListener() {
        // Retry from the empty view and pull-to-refresh both rerun the same task. Setting
        // useThemeColors first makes onProgressUpdate call refreshFinish.
        useThemeColors = true;
        executeTask();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout refreshView) {

    }

    @Override
    public void onRefresh(PullToRefreshLayout refreshView) {
        useThemeColors = true;
        executeTask();
    }

    /**
     * The day and night variants differ only in the background of the action bar's parent. Both
     * pass the rest on to the action bar and the empty view.
     */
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

}

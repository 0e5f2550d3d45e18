/*
 * Shows a paged list of diary entries for the stored region, fetched by XmlClient on a background
 * task, cleaned up and written to the local ORMLite table. Whatever the fetch returns, the screen
 * then reads the table back, so cached rows stay visible when the network call fails. Refresh,
 * retry and load-more first set the shared fields loadMode, lastPostTime, pageSize and
 * autoRefresh, then call executeTask. doInBackground reads those fields and leaves an outcome code
 * in selectedIndex, which onPostExecute hands to the keep-out view and the refresh layout.
 * onAttach has to run first, because it creates the DAO, the backing list and the host prefix used
 * to rewrite picture links.
 */
package com.torririo.android.fwt.fragment.diary;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.diary.PeopelDiaryEditActivity;
import com.torririo.android.fwt.adapter.DiaryInfoAdapter;
import com.torririo.android.fwt.base.TaskFragment;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.DiaryInfo;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * @Description: 民情速递碎片
 */
public class DiaryListFragment extends TaskFragment implements OnKeepOutClickListener, OnRightBtnClickListener, OnRefreshListener {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private KeepOutView keepOutView;
    private DiaryInfoAdapter adapter;
    private List<DiaryInfo> diaryList;
    private RuntimeExceptionDao<DiaryInfo, Integer> diaryDao;
    private MyActionBar actionBar;

    /**
     * Passed unchanged as the mode argument of XmlClient.getDiaryList.
     */
    private int loadMode = 0; //加载类别：刷新时为0，加载更多时为2
    /**
     * onLoadMore copies the post time of the last shown entry, which saveDiaries has already
     * reformatted. Each full refresh resets it to empty.
     */
    private String lastPostTime = ""; //上一条信息的发表时间
    /**
     * Caps only the cached query, not the network request. Load more raises it to the shown count
     * plus 10 (for example 20 shown gives 30), so the query returns the earlier rows plus the next
     * page.
     */
    private long pageSize = 10; //分页加载记录条数
    private String serverHost = "";

    /**
     * Set in onAttach and cleared in onDestroy.
     */
    public static DiaryListFragment instance;

    /**
     * Skips entries with no user name. For the rest it URL-decodes the content, reformats the post
     * time, points absolute picture links at serverHost and upserts the row by id.
     */
    private void saveDiaries(List<DiaryInfo> diaryList) throws UnsupportedEncodingException {
        // onAttach normally sets the DAO already; it is fetched here only when still null.
        if (diaryDao == null)
            diaryDao = DatabaseHelper.getHelper(getActivity()).getDiaryInfoDao();

        for (DiaryInfo diary : diaryList) {

            // Entries without a user name are never stored, so they never appear in the list.
            if (TextUtils.isEmpty(diary.getUserName())) continue;

            diary.setDiaryContent(URLDecoder.decode(diary.getDiaryContent(), "UTF-8"));
            diary.setPostTime(TimeUtils.stringToString(diary.getPostTime()));

            if (!TextUtils.isEmpty(diary.getThemePic())) {

                String[] themePics = diary.getThemePic().split(";");
                String rewrittenPics = "";

                for (int i = 0; i < themePics.length; i++) {
                    // Only links starting with "http:" can be rewritten; relative paths and
                    // "https:" links are kept as they are. When serverHost is empty, indexOf
                    // returns 0, so every http link is also kept.
                    if (!themePics[i].startsWith("http:"))
                        rewrittenPics += themePics[i];
                    else if (themePics[i].indexOf(serverHost) != -1) {
                        rewrittenPics += themePics[i];
                    } else {
                        String protocol = themePics[i].substring(0, themePics[i].indexOf("://")) + "://";
                        String regionUrl = themePics[i].substring(0, themePics[i].indexOf("/", protocol.length()));

                        rewrittenPics += themePics[i].replaceAll(regionUrl, serverHost);
                    }

                    rewrittenPics += ";";
                }

                diary.setThemePic(rewrittenPics);
            }

            // Refetching an entry with the same id updates the stored row rather than adding a
            // second one.
            diaryDao.createOrUpdate(diary);
        }
    }

    /**
     * Only the right button is active; its click opens the diary editor.
     */
    private void initActionBar() {
        actionBar.setTitle("民情速递");
        actionBar.setLBtnEnabled(false);
        actionBar.setRBtnEnabled(true);
        actionBar.setRightIco(R.drawable.ic_maps_local_see);
        actionBar.setOnRightBtnClickListener(this);
    }

    /**
     * Returns the newest rows first, at most pageSize of them, whose RegionID starts with the
     * stored region_id. An empty region_id gives the pattern "%", which matches every non-null
     * RegionID.
     */
    private List<DiaryInfo> queryCachedDiaries() throws SQLException {
        String regionId = (String) SPUtils.get(getActivity(), "cache_usp", "region_id", "");

        return diaryDao.queryBuilder().orderBy("PostTime", false)
                .limit(pageSize)
                .where().like("RegionID", regionId + "%")
                .query();
    }

    /**
     * The adapter is built on diaryList. onPostExecute refills that list and then calls
     * notifyDataSetChanged.
     */
    @Override
    protected View createView(LayoutInflater inflater) {
        View rootView = inflater.inflate(R.layout.list_view, null);

        actionBar = (MyActionBar) rootView.findViewById(R.id.actionBar);
        actionBar.setVisibility(View.VISIBLE);
        initActionBar();

        refreshLayout = (PullToRefreshLayout) rootView.findViewById(R.id.refresh_list_view);
        listView = (PullableListView) rootView.findViewById(R.id.list_view);
        keepOutView = (KeepOutView) rootView.findViewById(R.id.keepOutView);

        refreshLayout.setOnRefreshListener(this);
        keepOutView.setOnKeepOutClickListener(this);

        listView.setPullDown(true);
        listView.setPullUp(true);

        adapter = new DiaryInfoAdapter(getActivity(), diaryList, listView);
        listView.setAdapter(adapter);

        return rootView;
    }

    @Override
    public Object doInBackground(Object... params) {
        // Always asks for 10 entries; how many rows are shown comes from pageSize in
        // queryCachedDiaries.
        List<DiaryInfo> diaries = XmlClient.getDiaryList(MyApplication.getAppContext(), loadMode, 10, lastPostTime, 2);

        try {
            // selectedIndex is 0 when new rows arrived and were saved, 2 when the server sent an
            // empty list, and -1 when the call returned null.
            if (diaries != null) {
                if (diaries.size() > 0) {
                    selectedIndex = 0;
                    saveDiaries(diaries);
                } else {
                    selectedIndex = 2;
                }
            } else selectedIndex = -1;

            // The cache is read back in every case, so the screen still fills from stored rows
            // after a failed fetch. null is returned only when decoding or the query throws.
            return queryCachedDiaries();
        } catch (SQLException e) {
            e.printStackTrace();
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return null;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
        List<DiaryInfo> diaries = (List<DiaryInfo>) result;

        // A null or empty result goes to the else branch, which calls hideProgress with true and
        // the outcome code.
        if (diaries != null && diaries.size() > 0) {
            if (autoRefresh) {
                if (keepOutView != null)
                    keepOutView.hideProgress(false, selectedIndex);
            } else {
                if (adapter != null) {
                    // Load-more case: if the adapter shows 20 and the query returns 20, nothing
                    // new arrived (1); 27 means new rows (0). A smaller count keeps the code set
                    // in the background.
                    if (diaries.size() == adapter.getCount()) {
                        selectedIndex = 1;
                    } else if (diaries.size() > adapter.getCount()) {
                        selectedIndex = 0;
                    }
                }
            }

            // The list is cleared and refilled in place, so the adapter keeps working on the same
            // object.
            if (diaryList != null) {
                diaryList.clear();
                diaryList.addAll(diaries);
            }

            if (adapter != null)
                adapter.notifyDataSetChanged();
        } else {
            if (keepOutView != null)
                keepOutView.hideProgress(true, selectedIndex);
        }

        // The outcome code goes to the finish call that matches the gesture that started the task.
        if (autoRefresh) {
            if (refreshLayout != null)
                refreshLayout.refreshFinish(selectedIndex);
        } else {
            if (refreshLayout != null)
                refreshLayout.loadmoreFinish(selectedIndex);
        }
    }

    @Override
    protected void onRestart() {
        // Resets the refresh layout only when ThemeHelper.hasEnabledSysInfo is true.
        if (ThemeHelper.hasEnabledSysInfo(getActivity()))
            refreshLayout.resetView();
    }

    @SuppressWarnings("unchecked")
    @Override
    public void loadData() {
        // This flag comes from ThemeHelper, not from a network check. When it is false, nothing is
        // loaded.
        boolean isConnected = ThemeHelper.hasEnabledSysInfo(getActivity());

        try {
            if (isConnected) {
                List<DiaryInfo> diaries = queryCachedDiaries();

                if (diaries != null && diaries.size() > 0) {
                    // Cached rows are shown at once; with an empty cache the progress view is
                    // shown until the task ends.
                    diaryList.addAll(diaries);
                } else keepOutView.showProgress();

                executeTask(new Object[0]);
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    /**
     * Unlike onRefresh and onKeepOutClickListener, this keeps the current loadMode and
     * lastPostTime and clears no cached rows.
     */
    public void refresh() {
        if (keepOutView != null)
            keepOutView.showProgress();
        pageSize = 10;
        autoRefresh = true;

        executeTask(new Object[0]);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        diaryDao = DatabaseHelper.getHelper(activity).getDiaryInfoDao();
        instance = this;
        diaryList = new ArrayList<DiaryInfo>();
        serverHost = (String) SPUtils.get(activity, "cache_usp", "region_url", "");
        int schemeEnd = serverHost.indexOf("://");
        int pathStart = schemeEnd == -1 ? -1 : serverHost.indexOf("/", schemeEnd + "://".length());
        if (pathStart != -1)
            serverHost = serverHost.substring(0, pathStart);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        instance = null;
    }

    /* (non-Javadoc)
     * @see com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener#onKeepOutClickListener()
     */
    @Override
    public void onKeepOutClickListener() {
        // A retry from the keep-out view starts a first-page fetch like onRefresh, but leaves the
        // cached rows in place.
        pageSize = 10;
        autoRefresh = true;
        loadMode = 0;
        lastPostTime = "";
        executeTask(new Object[0]);
    }

    /* (non-Javadoc)
     * @see com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener#onLoadMore(com.evranex.android.widget.view.PullToRefreshLayout)
     */
    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Example: 10 entries shown gives pageSize 20 and a fetch of entries older than the last
        // one.
        pageSize = adapter.getCount() + 10;
        autoRefresh = false;
        loadMode = 2;
        lastPostTime = diaryList.get(diaryList.size() - 1).getPostTime();
        executeTask(new Object[0]);
    }

    /* (non-Javadoc)
     * @see com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener#onRefresh(com.evranex.android.widget.view.PullToRefreshLayout)
     */
    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        // When the network is up, the current region's cached rows are deleted first, so the list
        // then holds only what the new fetch saves. A delete error is printed and the fetch still
        // runs.
        if (NetworkUtils.isNetConnected(getActivity())) {
            try {
                String regionId = (String) SPUtils.get(getActivity(), "cache_usp", "region_id", "");

                diaryDao.delete(
                        diaryDao.queryBuilder().where()
                                .like("RegionID", regionId + "%")
                                .query()
                );
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }

        pageSize = 10;
        autoRefresh = true;
        loadMode = 0;
        lastPostTime = "";
        executeTask(new Object[0]);
    }

    /* (non-Javadoc)
     * @see com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener#setOnRightBtnClickListener(android.view.View)
     */
    @Override
    public void setOnRightBtnClickListener(View rBtn) {
        // Right action-bar button: opens PeopelDiaryEditActivity.
        startActivity(new Intent(getActivity(), PeopelDiaryEditActivity.class));
    }

    @Override
    public void setViewDColors() {
        // Applies the main_reveal_bg background to the action bar, its parent and the root view;
        // setViewNColors below uses night_reveal_bg.
        actionBar.setViewDColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
        getRootView().setBackgroundResource(R.color.main_reveal_bg);
        keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
        actionBar.setViewNColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
        getRootView().setBackgroundResource(R.color.night_reveal_bg);
        keepOutView.setViewNColors();
    }

}

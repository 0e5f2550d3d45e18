/*
 * Lists posts in a pull-to-refresh view backed by an ORMLite cache that this fragment only adds to
 * or updates. pageSize holds the number of rows to show: refresh and the cover view reset it to
 * 10, and load-more raises it to the current count plus 10. doInBackground fetches a page of 10,
 * stores it after decoding URLs and reformatting times, then rereads the newest pageSize rows.
 * onPostExecute copies those rows into the adapter's list and reports requestCode to the refresh
 * layout.
 */
package com.torririo.android.fwt.fragment.meeting;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.TwitterBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.TwitterList;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.QueryBuilder;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class TwitterListFragment extends AsyncFragment implements KeepOutView.OnKeepOutClickListener,
        PullToRefreshLayout.OnRefreshListener {

    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private KeepOutView keepOutView;
    private IAdapter adapter;
    private ItemDelegate dataProvider;
    private List<TwitterList> twitterLists;

    private RuntimeExceptionDao<TwitterList, Integer> dao;

    /**
     * pageSize also picks the page to request: with 30 rows shown, load-more sets it to 40, and
     * 40/10 asks for page 4. With 25 rows it becomes 35, which integer division turns into page 3.
     */
    private long pageSize = 10;  //计算分页大小

    private void saveTwitterLists(List<TwitterList> twitterLists)
            throws UnsupportedEncodingException {
        for (TwitterList twitterList : twitterLists) {
            // Each page URL is decoded as UTF-8; the checked encoding exception is what makes this
            // method throw.
            twitterList.setPageUrl(URLDecoder.decode(twitterList.getPageUrl(), "UTF-8"));
            twitterList.setPostTime(TimeUtils.stringToString(twitterList.getPostTime()));
            dao.createOrUpdate(twitterList);
        }
    }

    private List<TwitterList> queryCachedLists()
            throws SQLException {
        QueryBuilder<TwitterList, Integer> builder = dao.queryBuilder();
        // Rows come newest first, capped at pageSize, so load-more grows the list by rereading the
        // cache rather than appending to it.
        builder.orderBy("PostTime", false);
        builder.limit(pageSize);
        return builder.query();
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_view, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
        listView = (PullableListView) view.findViewById(R.id.list_view);
        keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
        refreshLayout.setOnRefreshListener(this);
        keepOutView.setOnKeepOutClickListener(this);
        listView.setPullDown(true);
        listView.setPullUp(true);
        listView.setAdapter(adapter);
        return view;
    }

    @Override
    public Object doInBackground(Object... params) {
        // Every request asks for 10 rows; only the page index varies.
        List<TwitterList> lists = XmlClient.getTwitterLists("",
                10, (int) (pageSize / 10));
        try {
            if (lists != null) {
                // requestCode reports the outcome: 0 for new data, 2 for an empty response, -1
                // for no response.
                if (lists.size() > 0) {
                    requestCode = 0;
                    saveTwitterLists(lists);
                } else {
                    requestCode = 2;
                }
                // The cache is reread even after an empty response, so stored rows still show. A
                // null response returns null and does not reread the cache.
                lists = queryCachedLists();
            } else {
                requestCode = -1;
                lists = null;
            }
        } catch (SQLException e) {
            e.printStackTrace();
            lists = null;
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            lists = null;
        }
        return lists;
    }

    @Override
    public void onPostExecute(Object result) {
        List<TwitterList> lists = (List<TwitterList>) result;
        if (lists != null && lists.size() > 0) {
            // useThemeColors is true for refresh and the cover view and false for load-more. After
            // a load-more, an unchanged count sets the code to 1, and a larger count sets it to 0.
            if (useThemeColors) {
                keepOutView.hideProgress(false, requestCode);
            } else {
                if (lists.size() == adapter.getCount()) {
                    requestCode = 1;
                } else if (lists.size() > adapter.getCount()) {
                    requestCode = 0;
                }
            }
            twitterLists.clear();
            twitterLists.addAll(lists);
            adapter.notifyDataSetChanged();
        } else {
            keepOutView.hideProgress(true, requestCode);
        }
        // The code ends either the pull-down or the pull-up gesture, depending on which one
        // started the task.
        if (useThemeColors) {
            refreshLayout.refreshFinish(requestCode);
        } else {
            refreshLayout.loadmoreFinish(requestCode);
        }
    }

    @Override
    protected void onFirstShow() {
        // Cached rows are shown first, and the cover's progress appears only when the cache is
        // empty or the query fails; the task runs in every case.
        try {
            List<TwitterList> lists = queryCachedLists();
            if (lists != null && lists.size() > 0) {
                twitterLists.addAll(lists);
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
    protected void onReshow() {
        refreshLayout.resetView();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        dao = DatabaseHelper.getHelper(activity).getTwitterListDao();
        twitterLists = new ArrayList<TwitterList>();
        dataProvider = new TwitterBinder(activity);
        adapter = new IAdapter(activity, dataProvider, twitterLists);
    }

    @Override
    public void onKeepOutClickListener() {
        pageSize = 10;
        useThemeColors = true;
        executeTask();
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // For example, with 20 rows loaded this asks for 30, which requests page 3 and rereads 30
        // rows.
        pageSize = adapter.getCount() + 10;
        useThemeColors = false;
        executeTask();
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageSize = 10;
        useThemeColors = true;
        executeTask();
    }

    @Override
    public void setViewDColors() {
        getRootView().setBackgroundResource(R.color.main_reveal_bg);
        keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
        getRootView().setBackgroundResource(R.color.night_reveal_bg);
        keepOutView.setViewNColors();
    }
}

/*
 * Lists a region's leaders in a pull-to-refresh list backed by a local ORMLite table. Each fetch
 * asks XmlClient for one page of ten and stores the rows with createOrUpdate. It then reads back
 * the first pageSize rows for the region, so the list shows what the database holds even when the
 * network fails. pageSize and the inherited useThemeColors flag select refresh or load-more mode
 * before executeTask. onPostExecute uses that mode and requestCode to close the keep-out view, the
 * refresh header or the load-more footer.
 */
package com.torririo.android.fwt.fragment.government;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.LeaderItemBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.LeaderInfo;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class LeaderListFragment extends AsyncFragment implements KeepOutView.OnKeepOutClickListener,
        PullToRefreshLayout.OnRefreshListener {

    private KeepOutView keepOutView;
    private PullToRefreshLayout refreshLayout;
    private PullableListView listView;
    private IAdapter adapter;
    private ItemDelegate helper;
    /**
     * This is the same list instance the adapter wraps, so it is updated in place with clear and
     * addAll and never replaced.
     */
    private List<LeaderInfo> leaders;

    /**
     * The number of rows the query returns; it also sets which page the next fetch requests.
     */
    private long pageSize = 10;
    private String regionId;
    private boolean isChild;
    private RuntimeExceptionDao<LeaderInfo, Integer> leaderDao;

    private void saveLeaders(List<LeaderInfo> leaders) {
        RuntimeExceptionDao<LeaderInfo, Integer> dao = leaderDao;
        for (LeaderInfo leader : leaders) {
            // createOrUpdate updates a row whose id already exists, so fetching a page again does
            // not duplicate leaders.
            dao.createOrUpdate(leader);
        }
    }

    private List<LeaderInfo> queryLeaders() throws SQLException {
        // orderBy with false sorts the OrderBy column in descending order; only rows for the
        // current regionId are read.
        return leaderDao.queryBuilder().orderBy("OrderBy", false).limit(pageSize).where()
                .eq("RegionID", regionId).query();
    }
    
    @Override
    protected View createView(LayoutInflater inflater) {
        View view = inflater.inflate(R.layout.list_view, null);
        refreshLayout = (PullToRefreshLayout) view.findViewById(R.id.refresh_list_view);
        listView = (PullableListView) view.findViewById(R.id.list_view);
        keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);

        refreshLayout.setOnRefreshListener(this);
        keepOutView.setOnKeepOutClickListener(this);

        listView.setAdapter(adapter);

        return view;
    }

    @Override
    public Object doInBackground(Object... params) {
        Object data = null;
        try {
            // The page number is pageSize / 10: pageSize 10 asks for page 1, and load more with 10
            // rows shown sets 20 and asks for page 2.
            List<LeaderInfo> leaders = XmlClient.getLeaderList(getActivity(), regionId, (int) (pageSize / 10), 10);
            if (leaders != null) {
                // requestCode records the outcome for onPostExecute: 0 when rows came back and
                // were saved, 2 for an empty page, and -1 when the fetch returned null.
                if (leaders.size() > 0) {
                    requestCode = 0;
                    saveLeaders(leaders);
                } else {
                    requestCode = 2;
                }
            } else {
                requestCode = -1;
            }
            // The database is read in every case, so rows saved earlier still show after a failed
            // fetch; a SQLException leaves data null.
            data = queryLeaders();
        } catch (SQLException e) {
            e.printStackTrace();
        }
        
        return data;
    }

    @Override
    public void onPostExecute(Object result) {
    	List<LeaderInfo> datas = (List<LeaderInfo>) result;
        if (datas != null && datas.size() > 0) {
            // useThemeColors is true for refresh and keep-out loads and false for load more.
            if (useThemeColors) {
                keepOutView.hideProgress(false, requestCode);
            } else {
                // In load more, a row count equal to what is shown means nothing new arrived (code
                // 1), and a larger count means new rows (code 0); for example, 20 shown and 20
                // read gives 1.
                if (datas.size() == adapter.getCount()) {
                    requestCode = 1;
                } else if (datas.size() > adapter.getCount()) {
                    requestCode = 0;
                }
            }
            leaders.clear();
            leaders.addAll(datas);
            adapter.notifyDataSetChanged();
        } else {
            // With no rows at all, the keep-out view switches to its empty or error state and
            // receives the fetch outcome.
            keepOutView.hideProgress(true, requestCode);
        }

        if (useThemeColors) {
            refreshLayout.refreshFinish(requestCode);
        } else {
            refreshLayout.loadmoreFinish(requestCode);
        }
    }

    @Override
    protected void onFirstShow() {
        try {
            List<LeaderInfo> data = queryLeaders();
           
            // Cached rows show at once; when there are none, the keep-out view shows progress
            // instead.
            if (data != null && data.size() > 0) {
                leaders.addAll(data);
            } else {
            	keepOutView.showProgress();
            }
        } catch (SQLException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onReshow() {
        refreshLayout.resetView();
    }

    @Override
    public void onKeepOutClickListener() {
        // pageSize and the mode must be set before executeTask because doInBackground and
        // onPostExecute read them.
        pageSize = 10;
        useThemeColors = true;
        executeTask(new Object[0]);
    }

    @Override
    public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
        // Asks for one page more than is shown: with 10 rows shown, pageSize becomes 20.
        pageSize = adapter.getCount() + 10;
        useThemeColors = false;
        executeTask(new Object[0]);
    }

    @Override
    public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
        pageSize = 10;
        useThemeColors = true;
        executeTask(new Object[0]);
    }

    @Override
    public void onAttach(Activity activity) {
    	// Everything the adapter needs is created here, before createView attaches the adapter to
    	// the list.
    	leaderDao = DatabaseHelper.getHelper(activity).getleaderInfoDao();
        leaders = new ArrayList<LeaderInfo>();
        helper = new LeaderItemBinder(activity);
        adapter = new IAdapter(activity, helper, leaders);
        isChild = activity.getIntent().getBooleanExtra("isChild", false);
        if (isChild) {
            // Child regions take the id from the intent; others use the cached preference.
            regionId = activity.getIntent().getStringExtra("regionId");
        }else {
            regionId = (String) SPUtils.get(activity, "cache_psp", "region_id","");
        }
        super.onAttach(activity);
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

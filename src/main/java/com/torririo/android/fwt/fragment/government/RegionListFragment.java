/*
 * Lists the child regions of the region stored in preferences, refetching the full set from the
 * XML client on first show and on every refresh or load-more. Each run saves the fetched rows with
 * createOrUpdate and then re-reads every cached row whose ParentRegionID matches, without a limit,
 * so the list holds the whole cached set. Tapping a region opens the government screen for it as a
 * child, and NewsListFragment reads that choice through the isChild and regionId extras.
 */
package com.torririo.android.fwt.fragment.government;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.government.GovernmentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.RegionListBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.RegionList;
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

/**
 * Description: 本地区政务列表界面
 */
public class RegionListFragment extends AsyncFragment implements OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate dataSource;

	private List<RegionList> regions;
	private RuntimeExceptionDao<RegionList, Integer> regionDao;
	/**
	 * Read from preferences in onAttach; both the fetch and the cache query use it.
	 */
	private String parentRegionId;

	/**
	 * No decoding or read flag here; each row is inserted or replaced as fetched.
	 */
	private void cacheRegions(List<RegionList> regions) {
		for (RegionList region : regions) {
			regionDao.createOrUpdate(region);
		}
	}

	private List<RegionList> queryCachedRegions() throws SQLException {
		// No ordering or limit: every cached child of the parent is returned.
		return regionDao.queryBuilder().where().eq("ParentRegionID", parentRegionId).query();
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		View dsfwView = inflater.inflate(R.layout.list_view, null);

		refreshLayout = (PullToRefreshLayout) dsfwView.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) dsfwView.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) dsfwView.findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		return dsfwView;
	}

	@Override
	public Object doInBackground(Object... params) {
		// on a database error null is returned
		Object result = null;
		try {
			// Requests the children of parentRegionId; the last argument is fixed at 0.
			List<RegionList> newRegions = XmlClient.getRegionList(getActivity(), parentRegionId, 0);
			// null gives -1, an empty list 2 and rows 0; cached rows are re-read in all three
			// cases, so a failed fetch still shows stored regions.
			if (newRegions != null) {
				if (newRegions.size() > 0) {
					requestCode = 0;
					cacheRegions(newRegions);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			result = queryCachedRegions();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}

	@Override
	public void onPostExecute(Object result) {
		List<RegionList> newsRegions = (List<RegionList>) result;
		if (newsRegions != null && newsRegions.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// Since the cache query has no limit, a load-more usually returns as many rows as
				// are shown (for example, 8 and 8), giving 1; it gives 0 only when the fetch added
				// regions.
				if (newsRegions.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (newsRegions.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// Refilled in place because the adapter was built on this list.
			this.regions.clear();
			this.regions.addAll(newsRegions);
			adapter.notifyDataSetChanged();
		} else {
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
		List<RegionList> cachedRegions;
		try {
			cachedRegions = queryCachedRegions();
			if (cachedRegions != null && cachedRegions.size() > 0) {
				this.regions.addAll(cachedRegions);
			} else {
				keepOutView.showProgress();
			}
			// Unlike the document list, a fetch always starts on first show, after the cached rows
			// are added.
			executeTask(new Object[0]);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onReshow() {
		refreshLayout.resetView();
	}

	@Override
	public void onAttach(Activity activity) {
		regions = new ArrayList<RegionList>();

		regionDao = DatabaseHelper.getHelper(activity).getRegionListDao();

		dataSource = new RegionListBinder(activity);
		adapter = new IAdapter(activity, dataSource, regions);
		
		// The parent region comes from the region_id key of the cache_psp preferences, defaulting
		// to an empty string.
		parentRegionId = (String) SPUtils.get(activity, "cache_psp", "region_id", "");
		super.onAttach(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent(getActivity(), GovernmentActivity.class);
		intent.putExtra("titleName", regions.get(position).getRegionName());
		// These extras open the chosen region as a child screen; isChild makes the receiving news
		// list use this regionId instead of the stored one.
		intent.putExtra("regionId", regions.get(position).getRegionID());
		intent.putExtra("isChild", true);
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Load-more repeats the whole fetch; regions have no paging.
		useThemeColors = false;
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors = true;
		executeTask(new Object[0]);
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

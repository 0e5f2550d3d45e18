/*
 * Shows the service-guide categories for the region id stored in shared preferences. It fetches
 * them with XmlClient, caches them in an ORMLite table and always displays what it reads back from
 * that table. onAttach builds the DAO, binders, backing list and adapter before createView hands
 * that adapter to the list view. The background load saves a non-empty fetch in one transaction
 * through ClassListSaveTask and returns every cached row. onPostExecute wraps that whole result in
 * a single LawGuide. onRefresh and the keep-out click delete the cached rows when the device is
 * online, then start the task.
 */
package com.torririo.android.fwt.fragment.list;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseTaskFragment;
import com.torririo.android.fwt.binder.DepartmentItemBinder;
import com.torririo.android.fwt.binder.LawGuideItemBinder;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.BSZNClassList;
import com.torririo.android.fwt.model.LawGuide;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 办事指南分类列表
 */
public class BsznClassListFragment extends BaseTaskFragment implements OnKeepOutClickListener, OnRefreshListener {
	
	/** 刷新和加载视图 */
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	/** 适配器 */
	private IAdapter adapter;
	private ItemDelegate adapterHelper;
	private DepartmentItemBinder guideSource;
	/** 数据库帮助类 */
	RuntimeExceptionDao<BSZNClassList, Integer> classDao;
	/** 区/县ID */
	private String regionId;
	/** 办事指南分类列表*/
	private List<LawGuide> guideList;
	
	/**
	 * The unchecked warning comes from ClassListSaveTask being a raw Callable; every
	 * createOrUpdate it makes runs inside one transaction on the DAO's connection source.
	 */
	@SuppressWarnings("unchecked")
	private void saveClassList(List<BSZNClassList> classList) throws SQLException {
		TransactionManager.callInTransaction(classDao.getConnectionSource(), 
				new ClassListSaveTask(this, classList));
	}
	
	/** 
	 * 加载分类列表
	 * @return 
	 * @throws SQLException */
	private List<BSZNClassList> loadClassList() throws SQLException {
		// Returns all rows with no ordering or region filter, so rows from an earlier fetch stay
		// visible unless they were deleted first.
		return classDao.queryForAll();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.list_view, null);
		refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) v.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) v.findViewById(R.id.keepOutView);
		
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setPullDown(true);
		listView.setPullUp(false);
		listView.setAdapter(adapter);
		return v;
	}
	
	@Override
	public Object loadInBackground(Object... params) {
		// requestCode becomes 0 only when this fetch returns rows and 2 when it returns null or an
		// empty list. Either way the table is read back, so a failed fetch still shows any rows
		// still cached.
		List<BSZNClassList> classList = XmlClient.getBSZNClassList(regionId, "", 500);
			try {
				if (classList != null) {
					if (classList.size() > 0) {
						requestCode = 0;
						saveClassList(classList);
					} else {
						requestCode = 2;
					}
				} else {
					requestCode = 2;
				}
				return loadClassList();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		// Reached only after an SQLException; onPostExecute treats the null like an empty result.
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		List<BSZNClassList> classList = (List<BSZNClassList>) result;
		if (classList != null && classList.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				requestCode = 1;
			}
			// Clears and refills guideList with one LawGuide that carries every category, so the
			// adapter renders the whole set as a single entry.
			guideList.clear();
			LawGuide lawGuide = new LawGuide();
			lawGuide.setBsznClassList(classList);
			guideList.add(lawGuide);
			adapter.notifyDataSetChanged();
		} else {
			keepOutView.hideProgress(true, requestCode);
		}
		// The flag set by onRefresh and the keep-out click selects refreshFinish; otherwise the
		// load-more finisher is used with the same requestCode.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	
	}

	@Override
	protected void onFirstShow() {
		// With cached rows and a connection, the cache is deleted and the progress view shown.
		// Offline, the cached rows are shown as one LawGuide with no fetch. With no cached rows
		// the progress view is shown.
		try {
			List<BSZNClassList> classList = loadClassList();
			if (classList != null && classList.size() > 0) {
				if (NetworkUtils.isNetConnected(getActivity())) {
					classDao.delete(classDao.queryForAll());
					keepOutView.showProgress();
				} else {
					LawGuide lawGuide = new LawGuide();
					lawGuide.setBsznClassList(classList);
					guideList.add(lawGuide);
				}
				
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
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// Everything the view and the task depend on is created here, because createView passes
		// this adapter to the list.
		classDao = DatabaseHelper.getHelper(activity).getBSZNClassListDao();
		guideSource = new DepartmentItemBinder(activity);
		adapterHelper = new LawGuideItemBinder(activity, guideSource);
		guideList = new ArrayList<LawGuide>();
		adapter = new IAdapter(activity, adapterHelper, guideList);
		// Reads key region_id from the cache_psp preference file; this value is sent with every
		// fetch.
		regionId = (String) SPUtils.get(activity, "cache_psp"
				, "region_id", "");
	}

	@Override
	public void onKeepOutClickListener() {
		// The delete happens only when cached rows exist and the device is online. An offline
		// retry therefore keeps the old rows, and the task can still show them.
		useThemeColors = true;
		try {
			List<BSZNClassList> classList = loadClassList();
			if (classList != null && classList.size() > 0) {
				if (NetworkUtils.isNetConnected(getActivity())) {
					classDao.delete(classDao.queryForAll());
				} 
				
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		// Same sequence as the keep-out click. The flag makes onPostExecute call hideProgress and
		// refreshFinish.
		useThemeColors = true;
		try {
			List<BSZNClassList> classList = loadClassList();
			if (classList != null && classList.size() > 0) {
				if (NetworkUtils.isNetConnected(getActivity())) {
					classDao.delete(classDao.queryForAll());
				} 
				
			} 
		} catch (SQLException e) {
			e.printStackTrace();
		}
		executeTask();
	}

	@Override
	public void setViewDColors() {
		// Day colours; setViewNColors mirrors this with the night background and the keep-out
		// view's night colours.
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}

}

/*
 * Shows a staggered grid of one-village-one-product goods for the stored region, with a search
 * header above it. Paging works by growing a single pageSize. Each load asks JsonClient for page
 * pageSize/10 of 10 items, and saveGoods stamps and rewrites them before storing. The task then
 * re-reads up to pageSize newest rows for the region, so the grid always shows the table's
 * contents. Refresh and the keep-out click reset pageSize to 10, while load-more raises it.
 * useThemeColors records which of these started the task, so onPostExecute finishes the matching
 * gesture.
 */
package com.torririo.android.fwt.fragment.list;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.content.YCYPWebContentActivity;
import com.torririo.android.fwt.activity.convenience.GoodsListSearchActivity;
import com.torririo.android.fwt.adapter.StaggeredAdapter;
import com.torririo.android.fwt.base.BaseTaskFragment;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.GoodsListOvOp;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pinterestlikeadapterview.PLA_AdapterView;
import com.evranex.android.widget.view.pinterestlikeadapterview.PLA_AdapterView.OnItemClickListener;
import com.evranex.android.widget.view.pullableview.PullablePlaView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/** 一村一品 */
public class GoodsListFragment extends BaseTaskFragment implements OnClickListener, OnKeepOutClickListener, OnRefreshListener, OnItemClickListener {
	
	private PullToRefreshLayout refreshLayout;
	private PullablePlaView listView;
	private KeepOutView keepOutView;
	private View searchHeader;
	/** 搜索按钮 */
	private View searchButton;
	/** 适配器 */
	private StaggeredAdapter adapter;
	/** 数据库帮助类 */
	private RuntimeExceptionDao<GoodsListOvOp, Integer> goodsDao;
	/**
	 * Stamped onto every saved item and used as the query filter in loadGoods, so rows saved under
	 * another region are not shown.
	 */
	private String regionId;
	/**
	 * Backing list shared with the StaggeredAdapter; onPostExecute clears and refills it after
	 * each load that returns rows.
	 */
	private List<GoodsListOvOp> goodsList;
	/** 数据集大小 */
	private int pageSize = 10;

	/** 
	 * 保存  
	 * @param goodlist */
	private void saveGoods(List<GoodsListOvOp> goodlist) {
		if (goodsDao == null) {
			goodsDao = DatabaseHelper.getHelper(getActivity()).getGoodsListOvOpDao();
		}
		for (Iterator<GoodsListOvOp> iterator = goodlist.iterator(); iterator.hasNext();) {
			GoodsListOvOp bean = iterator.next();
			// Without this stamp, loadGoods's regionId filter would not find the rows just saved.
			bean.setRegionId(regionId);
			// 将站点地址替换为接口地址
			if (!TextUtils.isEmpty(bean.getPageUrl()) 
					&& bean.getPageUrl().indexOf("http://www.shop.example") != -1) {
					// Each of the three URL fields is rewritten on its own, and only when it is
					// non-empty and contains the site host.
					bean.setPageUrl(bean.getPageUrl().replace("http://www.shop.example", "http://api.shop.example"));
			}
			if (!TextUtils.isEmpty(bean.getThumbnail()) 
					&& bean.getThumbnail().indexOf("http://www.shop.example") != -1) {
					bean.setThumbnail(bean.getThumbnail().replace("http://www.shop.example", "http://api.shop.example"));
			}
			if (!TextUtils.isEmpty(bean.getWebUrl()) 
					&& bean.getWebUrl().indexOf("http://www.shop.example") != -1) {
					bean.setWebUrl(bean.getWebUrl().replace("http://www.shop.example", "http://api.shop.example"));
			}
			
			// createOrUpdate replaces an existing row with the same id, so refetching an item does
			// not duplicate it.
			goodsDao.createOrUpdate(bean);
		}
	}
	
	/** 
	 * 加载  
	 * @return 
	 */
	private List<GoodsListOvOp> loadGoods() throws SQLException{
		// Newest createTime first, capped at pageSize. For example, after one load-more pageSize
		// is 20 and up to 20 rows for the region come back.
		return goodsDao.queryBuilder().orderBy("createTime", false).limit((long) pageSize).where()
				.eq("regionId", regionId).query();
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.pla_list_view, null);
		searchHeader = inflater.inflate(R.layout.btn_listview_search_ycyp, null);
		searchButton = searchHeader.findViewById(R.id.llyt_search_ycyp);
		refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_list_view);
		refreshLayout.setOnRefreshListener(this);
		listView = (PullablePlaView) v.findViewById(R.id.list_view);
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.addHeaderView(searchHeader);
		keepOutView = (KeepOutView) v.findViewById(R.id.keepOutView);
		keepOutView.setOnKeepOutClickListener(this);
		searchButton.setOnClickListener(this);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public Object loadInBackground(Object... params) {
		// pageSize/10 is the page number, with 10 items per page: pageSize 10 asks for page 1 and
		// pageSize 30 asks for page 3.
		List<GoodsListOvOp> list = JsonClient.getGoodsLists(regionId, pageSize/10, 10, "", 1, "");
		try {
			if (list != null) {
				if (list.size() > 0) {
					saveGoods(list);
					requestCode = 0;
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = 2;
			}
			
			// Cached rows are returned even when the fetch failed, so earlier pages remain
			// visible.
			return loadGoods();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		List<GoodsListOvOp> list = (List<GoodsListOvOp>) result;
		if (list != null && list.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// For load-more, a result no longer than the current count sets requestCode to 1
				// (for example 20 rows against 20 shown), and a longer one sets it to 0.
				if (list.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (list.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// The grid is hidden while there are no rows and made visible again once rows arrive.
			if (listView != null && searchHeader != null) {
				if (listView.getVisibility() == View.GONE) {
					listView.setVisibility(View.VISIBLE);
				}
			}
			goodsList.clear();
			goodsList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			if (listView != null && searchHeader != null) {
				if (listView.getVisibility() == View.VISIBLE) {
					listView.setVisibility(View.GONE);
				}
			}
			// Passes 2 here no matter what requestCode holds.
			keepOutView.hideProgress(true, 2);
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
			// Online, the Goods table is cleared and the progress view shown. Offline, cached rows
			// go straight into goodsList, and progress is shown only when there are none.
			if (NetworkUtils.isNetConnected(getActivity())) {
				DatabaseHelper.getHelper(getActivity()).ClearCatcheData(GoodsListOvOp.class);
				keepOutView.showProgress();
			} else {
				List<GoodsListOvOp> list = loadGoods();
				if (list != null && list.size() > 0) {
					goodsList.addAll(list);
				} else {
					keepOutView.showProgress();
				}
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
		goodsDao = DatabaseHelper.getHelper(activity).getGoodsListOvOpDao();
		// Read through the application context, from the same preference file and key used for the
		// other lists.
		regionId = (String) SPUtils.get(MyApplication.getAppContext(), "cache_psp", "region_id", "");
		goodsList = new ArrayList<GoodsListOvOp>();
		adapter = new StaggeredAdapter(goodsList, activity);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_search_ycyp:
			Intent intent = new Intent(getActivity(), GoodsListSearchActivity.class);
			intent.putExtra("title", "商品搜索");
			startActivity(intent);
			break;
		default:
			break;
		}
	}

	@Override
	public void onKeepOutClickListener() {
		pageSize = 10;
		useThemeColors = true;
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors = false;
		// Asks for one more page; for example 20 shown items make pageSize 30, so the request is
		// for page 3.
		pageSize = adapter.getCount()+10;
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors = true;
		pageSize = 10;
		if (NetworkUtils.isNetConnected(getActivity())) {
			// The cache is cleared only when online, so an offline refresh still re-reads the
			// stored rows.
			DatabaseHelper.getHelper(getActivity()).ClearCatcheData(GoodsListOvOp.class);
		}
		executeTask();
	}

	@Override
	public void onItemClick(PLA_AdapterView<?> parent, View view,
			int position, long id) {
		// 列表首项为搜索头部
		GoodsListOvOp bean = (GoodsListOvOp) adapter.getItem(position - 1);
		// The adapter index is position - 1 because the header sits at position 0. The intent
		// carries the item's URLs, id, name and region name.
		Intent intent = new Intent(getActivity(), YCYPWebContentActivity.class);
		intent.putExtra("title", "一村一品");
		intent.putExtra("regionName", bean.getRegionName());
		intent.putExtra("goodsId", bean.getGood_id()+"");
		intent.putExtra("url", bean.getPageUrl());
		intent.putExtra("shareUrl", bean.getWebUrl());
		intent.putExtra("imgUrl", bean.getThumbnail());
		intent.putExtra("Name", bean.getName());
		startActivity(intent);
	}

	@Override
	public void setViewDColors() {
		// Day colours; setViewNColors applies the night equivalents.
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
		
	}

	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}

}

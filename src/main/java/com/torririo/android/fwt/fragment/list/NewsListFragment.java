/*
 * Lists rural-tourism news items below a search header, growing pageSize to page through them, and
 * keeps each item's read flag across refetches. Each load asks JsonClient for page pageSize/10 of
 * 10 items, and saveNews decodes and normalises them before storing. The task returns up to
 * pageSize newest rows from the table, which onPostExecute copies into newsList for the IAdapter.
 * cachedNewsList is a snapshot of the table taken in onFirstShow before the table is cleared, and
 * saveNews copies read flags from it. onItemClick sets the flag and persists it. Refresh and the
 * keep-out click reset pageSize to 10, load-more raises it, and useThemeColors tells onPostExecute
 * which gesture to finish.
 */
package com.torririo.android.fwt.fragment.list;

import android.app.Activity;
import android.content.Intent;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseTaskFragment;
import com.torririo.android.fwt.binder.XclyNewsBinder;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.convenience.XCLYNewsListSearchActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.XCLYNewsInfo;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 乡村旅游
 *
 */
public class NewsListFragment extends BaseTaskFragment implements OnClickListener, OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {
	
	/** 刷新和加载视图 */
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	/** 搜索项 */
	private View searchHeader;
	/** 搜索按钮 */
	private View searchButton;
	/** 适配器 */
	private IAdapter adapter;
	private ItemDelegate adapterHelper;
	/** 数据库帮助类 */
	private RuntimeExceptionDao<XCLYNewsInfo, Integer> newsDao;
	private List<XCLYNewsInfo> newsList;
	/**
	 * Filled only in onFirstShow, so later refreshes still match against that first snapshot.
	 */
	private List<XCLYNewsInfo> cachedNewsList;
	/** 数据集大小  */
	private long pageSize = 10;

	/**
	 * 保存信息
	 * @param newsList
	 * @throws UnsupportedEncodingException
	 */
	private void saveNews(List<XCLYNewsInfo> newsList) throws UnsupportedEncodingException{
		XCLYNewsInfo bean;
		for (Iterator<XCLYNewsInfo> iterator = newsList.iterator(); iterator
				.hasNext();) {
			bean = iterator.next();
			if (!TextUtils.isEmpty(bean.getNewsTitle())) {
				// A % not followed by two hex digits is escaped to %25 first, because URLDecoder
				// rejects a malformed escape. For example, "50% off" becomes "50%25 off", which
				// decodes back to "50% off".
				bean.setNewsTitle(URLDecoder.decode(bean.getNewsTitle().replaceAll(
						"%(?![0-9a-fA-F]{2})", "%25"), "utf-8"));
			}
			if (!TextUtils.isEmpty(bean.getNewsUrl())) {
				bean.setNewsUrl(URLDecoder.decode(bean.getNewsUrl().replaceAll(
						"%(?![0-9a-fA-F]{2})", "%25"), "utf-8"));
			}

			if (!TextUtils.isEmpty(bean.getNewsIntro())) {
				bean.setNewsIntro(URLDecoder.decode(bean.getNewsIntro().replaceAll(
						"%(?![0-9a-fA-F]{2})", "%25"), "utf-8"));
			}

			// The post time goes through TimeUtils.stringToString before saving, and loadNews
			// sorts on this stored value.
			bean.setPostTime(TimeUtils.stringToString(bean.getPostTime()));
			// 保留缓存中的已读状态
			List<XCLYNewsInfo> newsInfos = new ArrayList<XCLYNewsInfo>();
			// Finds the first cached row whose NewsID and ClassID both match the fetched item.
			if (cachedNewsList != null) {
				if (cachedNewsList.size() > 0) {
					for (XCLYNewsInfo info : cachedNewsList) {
						if (info.getNewsID().equals(bean.getNewsID()) 
								&& info.getClassID().equals(bean.getClassID())) {
							newsInfos.add(info);
							break;
						}
					}
				}
			}
			if (newsInfos != null) {
				if (newsInfos.size() > 0) {
					// The read flag is overridden only when a cached match exists; otherwise the
					// fetched value is kept.
					bean.setRead(newsInfos.get(0).isRead());
				}
			}
			newsDao.createOrUpdate(bean);
		}
	}
	
	
	/**
	 * 加载信息
	 * @return 
	 * @throws SQLException
	 */
	private List<XCLYNewsInfo> loadNews() throws SQLException{
		// Newest PostTime first, capped at pageSize, with no region filter.
		return newsDao.queryBuilder().orderBy("PostTime", false).limit(pageSize).query();
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		View v = inflater.inflate(R.layout.list_view, null);
		searchHeader = inflater.inflate(R.layout.btn_listview_search, null);
		searchButton = searchHeader.findViewById(R.id.llyt_search);
		refreshLayout = (PullToRefreshLayout) v.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) v.findViewById(R.id.list_view);
		listView.addHeaderView(searchHeader);
		keepOutView = (KeepOutView) v.findViewById(R.id.keepOutView);
		
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		searchButton.setOnClickListener(this);
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(this);
		return v;
	}

	@Override
	public Object loadInBackground(Object... params) {
		// pageSize is a long, so the page number pageSize/10 is cast to int; for example, 20 gives
		// page 2 of 10 items.
		List<XCLYNewsInfo> list = JsonClient.getXCLYNewsInfo(10, (int) (pageSize/10), "", 0, "");
		
		try {
			if (list != null) {
				if (list.size() > 0) {
					requestCode = 0;
					saveNews(list);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = 2;
			}
			// Returns cached rows even after an empty or failed fetch.
			return loadNews();
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		List<XCLYNewsInfo> list = (List<XCLYNewsInfo>) result;
		if (list != null && list.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// For load-more, a result the same size as the adapter's count sets requestCode to
				// 1, and a larger one sets it to 0.
				if (list.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (list.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			if (listView.getVisibility() == View.GONE) {
				listView.setVisibility(View.VISIBLE);
			}
			newsList.clear();
			newsList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			// The list is hidden when no rows come back, then hideProgress is given the current
			// requestCode.
			if (listView.getVisibility() == View.VISIBLE) {
				listView.setVisibility(View.GONE);
			}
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
		// The snapshot is taken before ClearCatcheData, so saveNews can still restore the read
		// flags after the table is emptied.
		cachedNewsList.addAll(newsDao.queryForAll());
		try {
			if (NetworkUtils.isNetConnected(getActivity())) {
				DatabaseHelper.getHelper(getActivity()).ClearCatcheData(XCLYNewsInfo.class);
				keepOutView.showProgress();
			} else {
				List<XCLYNewsInfo> list = loadNews();
				if (list != null && list.size() > 0) {
					newsList.addAll(list);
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
		newsDao = DatabaseHelper.getHelper(activity).getXCLYNewsInfoDao();
		
		cachedNewsList = new ArrayList<XCLYNewsInfo>();
		newsList = new ArrayList<XCLYNewsInfo>();
		adapterHelper = new XclyNewsBinder(activity);
		adapter = new IAdapter(activity, adapterHelper, newsList);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_search:
			Intent intent = new Intent(getActivity(), XCLYNewsListSearchActivity.class);
			intent.putExtra("title", "搜索旅行地/景点");
			startActivity(intent);
			break;
		default:
			break;
		}
		
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// 列表首项为搜索头部
		if (position < 1) {
			return;
		}
		// The header occupies position 0, so position 1 maps to newsList index 0.
		XCLYNewsInfo bean = newsList.get(position - 1);
		// The flag is persisted with update and the adapter is notified, so the item redraws as
		// read before the detail screen opens.
		if (!bean.isRead()) {
			bean.setRead(true);
			newsDao.update(bean);
			adapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "乡村旅游");
		intent.putExtra("url", bean.getNewsUrl());
		String intro = bean.getNewsIntro();
		// The intro is turned from HTML into trimmed plain text, and a null intro becomes an empty
		// string.
		intent.putExtra("intro", intro == null ? "" : Html.fromHtml(intro).toString().trim());
		intent.putExtra("imgUrl", bean.getThemeImgUrl());
		intent.putExtra("newsTitle", bean.getNewsTitle());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		pageSize = 10;
		useThemeColors = true;
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// For example, 10 shown items make pageSize 20, so the task requests page 2 and re-reads
		// up to 20 rows.
		pageSize = adapter.getCount()+10;
		useThemeColors = false;
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		if (NetworkUtils.isNetConnected(getActivity())) {
			// The table is cleared only when online; offline, the task just re-reads what is
			// stored.
			DatabaseHelper.getHelper(getActivity()).ClearCatcheData(XCLYNewsInfo.class);
		}
		executeTask();
	}

	@Override
	public void setViewDColors() {
		// Day colours; setViewNColors applies the night background and the keep-out view's night
		// colours.
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
		
	}

	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}

}

/*
 * Shows a pull-to-refresh list of YLXFNews items, always filled from the local ORMLite table.
 * Pull-down and cover clicks fetch the first batch with an empty orderKey and pageType 0.
 * Load-more sends pageType 2 with the orderBy value of the last shown item as a cursor, and grows
 * pageSize by 10. doInBackground decodes and upserts fetched items, then re-reads up to pageSize
 * newest rows by AddTime even if the fetch failed; onPostExecute swaps them into the adapter and
 * finishes the matching animation with requestCode.
 */
package com.torririo.android.fwt.fragment.news;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.YlxfNewsBinder;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.YLXFNews;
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
import java.util.List;

/******************************************************************************
 * <p>
 * Title: YlxfNewsFragment.java
 * </p>
 * <p>
 * Description: 要论学风之手机报列表页面
 * </p>
 * 
 ******************************************************************************/
public class YlxfNewsFragment extends AsyncFragment implements
		OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate viewFactory;
	/**
	 * Created with the fragment rather than in onAttach, and handed to the adapter there; it is
	 * refilled in place, never replaced.
	 */
	private List<YLXFNews> newsList = new ArrayList<YLXFNews>();
	private RuntimeExceptionDao<YLXFNews, Integer> newsDao;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	/** 用于上下拉 */
	private String orderKey = "";
	/**
	 * Only caps the local query; the fetch passes a fixed 10 regardless.
	 */
	private int pageSize = 10;
	/**
	 * 0 for a fresh fetch and 2 for loading after orderKey; sent to XmlClient together with
	 * orderKey.
	 */
	private int pageType = 0;

	private void saveNews(List<YLXFNews> datas)
			throws UnsupportedEncodingException {
		for (YLXFNews news : datas) {
			// Title and origin are always URL-decoded as UTF-8; the intro is decoded only when
			// present, since it may be null.
			news.setNewsTitle(URLDecoder.decode(news.getNewsTitle(), "UTF-8"));
			news.setNewsOrigin(URLDecoder.decode(news.getNewsOrigin(), "UTF-8"));
			if (news.getNewsIntro() != null) {
				news.setNewsIntro(URLDecoder.decode(news.getNewsIntro(),
						"UTF-8"));
			}
			news.setAddTime(TimeUtils.stringToString(news.getAddTime()));
			// Carries over the stored read flag so createOrUpdate keeps it for items already
			// tapped.
			YLXFNews ylxf = newsDao.queryForId(news.getNewsID());
			if (ylxf != null) {
				news.setRead(ylxf.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	private List<YLXFNews> queryNews() throws SQLException {
		// Newest AddTime first; after a load-more with 20 shown, pageSize 30 returns up to 30
		// rows.
		return newsDao.queryBuilder()
				.orderBy("AddTime", false).limit((long) pageSize).query();
	}

	@Override
	protected View createView(LayoutInflater inflater) {
		View view = inflater.inflate(R.layout.list_view, null);
		refreshLayout = (PullToRefreshLayout) view
				.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) view.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) view.findViewById(R.id.keepOutView);
		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		return view;
	}

	@Override
	public Object doInBackground(Object... params) {
		Object result = null;
		try {
			// pageType and orderKey come from the last handler that ran: 0 and "" for refresh, 2
			// and the last item's orderBy for load-more.
			List<YLXFNews> datas = XmlClient.getYLXFNews("196", pageType,
					orderKey, 10);
			if (datas != null) {
				if (datas.size() > 0) {
					requestCode = 0;
					saveNews(datas);
				} else {
					// 没有数据
					requestCode = 2;
				}
			} else {
				// 获取数据失败
				requestCode = -1;
			}
			// Runs even when the fetch returned null, so cached rows are still shown, with
			// requestCode -1.
			result = queryNews();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Null here only if decoding or the query threw.
		return result;
	}

	@Override
	public void onPostExecute(Object result) {
		List<YLXFNews> datas = (List<YLXFNews>) result;
		// useThemeColors true marks a refresh or cover retry and false a load-more; a load-more
		// result smaller than the shown count leaves requestCode as set in the background.
		if (datas != null && datas.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				if (datas.size() == adapter.getCount()) {
					// 数据量没有增加，认为是到达了最底部
					requestCode = 1;
				} else if (datas.size() > adapter.getCount()) {
					// 上拉加载，在数据库中只取到了新数据，所以datas的值和adapter.getCount()的值是不相等的
					requestCode = 0;
				}
			}
			// Refilled in place because the adapter was built around this list.
			newsList.clear();
			newsList.addAll(datas);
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
		try {
			// Synchronous cache read on first display; an empty table shows the loading cover.
			List<YLXFNews> datas = queryNews();
			if (datas != null && datas.size() > 0) {
				newsList.addAll(datas);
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
		viewFactory = new YlxfNewsBinder(activity);
		newsDao = DatabaseHelper.getHelper(activity).getYLXFNewsDao();
		adapter = new IAdapter(activity, viewFactory, newsList);
		super.onAttach(activity);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		YLXFNews ylxf = newsList.get(position);
		// The database row is updated only on the first tap; the intent carries the link URL,
		// intro, theme image URL and title.
		if (!ylxf.isRead()) {
			ylxf.setRead(true);
			newsDao.update(ylxf);
			adapter.notifyDataSetChanged();
		}
		ylxf.setRead(true);
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "手机报");
		intent.putExtra("url", ylxf.getLinkUrl());
		intent.putExtra("intro", ylxf.getNewsIntro());
		intent.putExtra("imgUrl", ylxf.getThemeImgUrl());
		intent.putExtra("newsTitle", ylxf.getNewsTitle());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// Resets paging to the first batch, with pageSize 10, pageType 0 and an empty cursor, and
		// selects the refresh branch.
		pageSize = 10;
		useThemeColors = true;
		pageType = 0;
		orderKey = "";
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		pageType = 0;
		orderKey = "";
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		pageType = 2;
		// The cursor is read from the last displayed item, so this assumes the list holds at least
		// one item.
		orderKey = newsList.get(newsList.size() - 1).getOrderBy();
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

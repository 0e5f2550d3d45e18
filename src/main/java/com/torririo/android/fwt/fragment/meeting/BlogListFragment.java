/*
 * Shows a pull-to-refresh list of BlogList posts, filled only from the local ORMLite table.
 * onAttach builds the DAO, the backing list and the adapter, and onFirstShow shows cached rows or
 * the progress cover. Pull-down and cover clicks reset pageSize to 10, load-more raises it by 10,
 * and each then runs executeTask. doInBackground fetches a page from XmlClient, upserts it and
 * re-reads the newest pageSize rows, which onPostExecute swaps into the adapter before finishing
 * the refresh or load-more animation with requestCode.
 */
package com.torririo.android.fwt.fragment.meeting;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.BlogListBinder;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.BlogList;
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

public class BlogListFragment extends AsyncFragment implements
		OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {
	private KeepOutView keepOutView;
	private IAdapter adapter;
	private ItemDelegate viewFactory;
	private List<BlogList> blogList;
	private RuntimeExceptionDao<BlogList, Integer> blogDao;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	/**
	 * Row limit for queryBlogs; pageSize / 10 is also the page number sent to XmlClient, so a
	 * pageSize of 30 requests page 3.
	 */
	private long pageSize = 10;

	private void saveBlogs(List<BlogList> datas)
			throws UnsupportedEncodingException {
		for (BlogList blog : datas) {
			// Only the page URL is URL-decoded as UTF-8, and only the post time is reformatted,
			// before saving.
			blog.setPageUrl(URLDecoder.decode(blog.getPageUrl(), "UTF-8"));
			blog.setPostTime(TimeUtils.stringToString(blog.getPostTime()));
			// Carries over the stored read flag so createOrUpdate does not reset it for a post
			// already tapped.
			BlogList bl = blogDao.queryForId(blog.getBlogID());
			if (bl != null) {
				blog.setRead(bl.isRead());
			}
			blogDao.createOrUpdate(blog);
		}
	}

	private List<BlogList> queryBlogs() throws SQLException {
		// Ordered by PostTime descending and capped at pageSize, so the result spans the shown
		// rows plus the newly loaded ones.
		return blogDao.queryBuilder()
				.orderBy("PostTime", false).limit(pageSize)
				.query();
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
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.setAdapter(adapter);

		return view;
	}

	@Override
	public Object doInBackground(Object... params) {
		List<BlogList> datas = XmlClient.getBlogLists("", 10,
				(int) (pageSize / 10));
		try {
			if (datas != null) {
				if (datas.size() > 0) {
					// 0 means new data, 2 an empty response and -1 a failed fetch; onPostExecute
					// forwards the code to the cover and the refresh layout.
					requestCode = 0;
					saveBlogs(datas);
				} else {
					// 没有数据
					requestCode = 2;
				}
				// An empty response still returns the cached rows.
				return queryBlogs();
			} else {
				// 获取数据失败
				requestCode = -1;
				return null;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}

		// Reached when saving or querying throws; the null makes onPostExecute show the failure
		// state with requestCode 0 or 2.
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		List<BlogList> datas = (List<BlogList>) result;
		// useThemeColors separates refresh (true) from load-more (false); on load-more with 20
		// shown, 20 returned means no older posts, and fewer returned leaves requestCode
		// unchanged.
		if (datas != null && datas.size() > 0) {
			// 更新页面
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
			// Cleared and refilled rather than replaced, because the adapter keeps this list
			// object.
			blogList.clear();
			blogList.addAll(datas);
			adapter.notifyDataSetChanged();
		} else {
			// 展示加载失败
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
			// Synchronous cache read on first display; an empty table shows the loading cover
			// instead.
			List<BlogList> datas = queryBlogs();
			if (datas != null && datas.size() > 0) {
				blogList.addAll(datas);
			} else {
				// 第一次进入，没有数据缓存的情况下，显示“正在加载...”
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
		blogDao = DatabaseHelper.getHelper(activity).getBlogListDao();
		blogList = new ArrayList<BlogList>();
		viewFactory = new BlogListBinder(activity);
		adapter = new IAdapter(activity, viewFactory, blogList);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		BlogList blog = blogList.get(position);
		// The read flag is written once, on the first tap; the post then opens in
		// WebContentActivity with its URL, intro and title.
		if (!blog.isRead()) {
			blog.setRead(true);
			blogDao.update(blog);
			adapter.notifyDataSetChanged();
		}
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "党员博文");
		intent.putExtra("url", blog.getPageUrl());
		intent.putExtra("intro", blog.getBlogIntro());
		intent.putExtra("newsTitle", blog.getBlogTitle());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		pageSize = 10;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		pageSize = 10;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// For 20 shown posts this sets pageSize to 30.
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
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

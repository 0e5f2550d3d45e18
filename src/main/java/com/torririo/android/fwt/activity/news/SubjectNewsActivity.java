/*
 * Shows the news list of one subject column, given by the classID and title intent extras, with
 * pull-to-refresh and load-more. Cached rows in the SubjectNews table are shown first. Each
 * request fetches one page of 10 from XmlClient and writes it into that table, then re-reads up to
 * pageSize cached rows for this column, newest topicTime first. pageSize, useThemeColors and
 * requestCode carry state from the refresh and load-more handlers through doInBackground to
 * onPostExecute.
 */
package com.torririo.android.fwt.activity.news;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.NewsBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.SubjectNews;
import com.torririo.android.utils.TimeUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 显示专题栏目下的新闻列表
 */
public class SubjectNewsActivity extends BaseActivity implements AdapterView.OnItemClickListener,
		KeepOutView.OnKeepOutClickListener, PullToRefreshLayout.OnRefreshListener {

	private MyActionBar actionBar; // 标题栏

	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private ItemDelegate listAdapter;
	private IAdapter adapter;
	private List<SubjectNews> newsList;
	private RuntimeExceptionDao<SubjectNews, Integer> newsDao;

	/**
	 * Also the row limit for queryCachedNews. onLoadMore grows it by 10 per page, and refresh and
	 * keep-out clicks reset it to 10.
	 */
	private long pageSize = 10; // 向服务器请求的条数
	private String classId; // 栏目ID
	private String title; // 标题名称

	/**
	 * 缓存网络获取的新闻到数据库
	 */
	private void cacheNews(List<SubjectNews> newsList)
			throws UnsupportedEncodingException {

		// Rows without a topic ID are skipped, since the ID is the database key.
		for (SubjectNews news : newsList) {
			if (TextUtils.isEmpty(news.getTopicID())) {
				continue;
			}
			news.setPageUrl(URLDecoder.decode(news.getPageUrl(), "UTF-8"));
			news.setTopicTime(TimeUtils.stringToString(news.getTopicTime()));
			String imgUrl = news.getTopicThempic();
			if (imgUrl != null && imgUrl.length() > 0) {
				imgUrl = URLDecoder.decode(imgUrl, "UTF-8");
				// Relative image paths get a fixed host prefix; values starting with "http" are
				// kept.
				if (!imgUrl.startsWith("http")) {
					imgUrl = "http://images.example" + imgUrl;
				}
				news.setTopicThempic(imgUrl);
			}
			news.setParentID(classId);

			// Copies the read flag of an already stored row, so a refetch keeps news the user
			// opened marked as read. parseInt needs a numeric topic ID.
			SubjectNews oldNews = newsDao.queryForId(Integer.parseInt(news
					.getTopicID()));
			if (oldNews != null) {
				news.setRead(oldNews.isRead());
			}
			newsDao.createOrUpdate(news);
		}
	}

	/**
	 * 初始化并设置标题栏上的相关属性
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * 查询数据库中缓存的本栏目新闻
	 */
	private List<SubjectNews> queryCachedNews() throws SQLException {
		return newsDao.queryBuilder().orderBy("topicTime", false)
				.limit(pageSize).where().eq("parentID", classId).query();
	}

	@Override
	public Object doInBackground(Object... params) {
		Object result = null;
		try {
			// The page number is pageSize/10, so pageSize 30 asks for page 3 of 10 items. The
			// database is re-read afterwards so earlier cached pages are included.
			List<SubjectNews> newsList = XmlClient.getSubjectNews("1", classId, (int) (pageSize / 10), 10);
			if (newsList != null) {
				if (newsList.size() > 0) {
					// requestCode becomes 0 when items arrived, 2 when the list was empty and -1
					// when it was null. The cache is queried in each of these cases.
					requestCode = 0;
					cacheNews(newsList);
				} else {
					requestCode = 2;
				}
			} else {
				requestCode = -1;
			}
			result = queryCachedNews();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}

		return result;
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		List<SubjectNews> list = (List<SubjectNews>) result;
		// A null result, left by a caught exception, and an empty one both reach the else branch.
		if (list != null && list.size() > 0) {
			if (useThemeColors) { // 下拉刷新
				keepOutView.hideProgress(false, requestCode);
			} else {
				// On load-more, an unchanged count means nothing new arrived and sets requestCode
				// 1, while a bigger count sets 0; with 20 shown and 30 returned it is 0.
				if (list.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (list.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// Refills in place because the adapter was built over this same list object.
			newsList.clear();
			newsList.addAll(list);
			adapter.notifyDataSetChanged();
		} else {
			keepOutView.hideProgress(true, requestCode);
		}
		// useThemeColors is true after refresh or a keep-out click and false after load-more,
		// which picks the finish call the layout gets.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	protected void loadInitialData() {
		try {
			List<SubjectNews> list = queryCachedNews();
			// Cached rows are shown at once. The progress view appears only when there are none or
			// the query fails, and a network task starts either way.
			if (list != null && list.size() > 0) {
				newsList.addAll(list);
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
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.list_view);

		// The DAO and list must exist before the adapter is built over them.
		newsDao = DatabaseHelper.getHelper(this).getSubjectNewsDao();
		newsList = new ArrayList<SubjectNews>();
		listAdapter = new NewsBinder(this);
		adapter = new IAdapter(this, listAdapter, newsList);

		// 得到从父界面中传过来的参数
		Intent intent = getIntent();
		// getExtras must be non-null, so this screen has to be started with extras; classId is
		// needed by loadInitialData and title by initActionBar.
		classId = intent.getExtras().getString("classID");
		title = intent.getExtras().getString("title");

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		loadInitialData();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;

		refreshLayout = null;
		listView = null;
		keepOutView = null;
		listAdapter = null;
		adapter = null;
		newsList = null;
		newsDao = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		SubjectNews news = newsList.get(position);
		// The read flag is stored and the list redrawn only on the first open of an item.
		if (!news.isRead()) {
			news.setRead(true);
			newsDao.update(news);
			adapter.notifyDataSetChanged();
		}

		Intent intent2NewsEntity = new Intent(this, WebContentActivity.class);
		intent2NewsEntity.putExtra("title", title);
		intent2NewsEntity.putExtra("url", news.getPageUrl());
		intent2NewsEntity.putExtra("intro", news.getTopicIntro());
		intent2NewsEntity.putExtra("imgUrl", news.getTopicThempic());
		intent2NewsEntity.putExtra("newsTitle", news.getTopicName());
		startActivity(intent2NewsEntity);
	}

	@Override
	public void onKeepOutClickListener() {
		pageSize = 10;
		useThemeColors = true;
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout view) {
		// Asks for one more page of 10 beyond what is shown; with 20 items, pageSize becomes 30.
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		pageSize = 10;
		useThemeColors = true;
		executeTask();
	}

	@Override
	public void setViewDColors() {
		// Applies the D color set to the action bar and keep-out view, and the main_reveal_bg
		// background to the bar's parent.
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.night_reveal_bg);
	}
}

/*
 * Shows a pull-to-refresh list of documents for one fixed class id, backed by an ORMLite cache
 * table. A pull-down refresh or a tap on the keep-out overlay fetches fresh rows over JSON,
 * decodes and stores them, then re-reads the newest pageSize rows from the database; a load-more
 * only widens pageSize and re-reads the cache. The inherited useThemeColors flag records which
 * gesture started the task, and onPostExecute uses it with requestCode to pick the finish call on
 * the refresh layout. The adapter and the fragment share the documents list, which is refilled in
 * place.
 */
package com.torririo.android.fwt.fragment.channel;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.base.AsyncFragment;
import com.torririo.android.fwt.binder.NewsItemBinder;
import com.torririo.android.fwt.client.IPubData;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.Document;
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

/**
 * Description: 重要文件
 */
public class DocumentListFragment extends AsyncFragment implements OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {

	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private NewsItemBinder dataSource;
	private IAdapter adapter;

	/**
	 * Once the adapter is built on this list in onAttach, it is only cleared and refilled, so the
	 * adapter keeps seeing the current rows.
	 */
	private List<Document> documents = new ArrayList<Document>();
	private RuntimeExceptionDao<Document, Integer> documentDao;
	private String classId;
	/**
	 * Row limit for the cache query: reset to 10 by refresh and overlay taps, grown by 10 on each
	 * load-more.
	 */
	private long pageSize = 10;

	private void cacheDocuments(List<Document> documents) throws UnsupportedEncodingException {
		for (Document document : documents) {
			// Decodes the origin and keeps only the text before the first space, so "Agency Name"
			// becomes "Agency".
			String origin = (URLDecoder.decode(document.getNewsOrigin(), "UTF-8")).split(" ")[0];

			document.setNewsTitle(URLDecoder.decode(document.getNewsTitle(), "UTF-8"));
			document.setNewsOrigin(origin);
			document.setNewsIntro(URLDecoder.decode(document.getNewsIntro(), "UTF-8"));
			document.setPostTime(TimeUtils.stringToString(document.getPostTime()));
			// Content is blanked before saving; the detail screen is opened by this page URL
			// instead.
			document.setPageUrl(IPubData.DOCUMENT_SERVER_PAGE_URL + "?id=" + document.getNewsID() + "&classid=2");
			document.setNewsContent("");

			// The fresh row overwrites the stored one, so the read flag is copied from the cached
			// copy first; without this every refresh would mark all documents unread.
			Document cachedDocument = documentDao.queryForId(document.getNewsID());
			if (cachedDocument != null) {
				document.setRead(cachedDocument.isRead());
			}
			documentDao.createOrUpdate(document);
		}
	}

	private List<Document> queryCachedDocuments() throws SQLException {
		// Newest first by PostTime, capped at pageSize and limited to this fragment's ClassID;
		// with pageSize 20 and 35 cached rows, only the first 20 come back.
		return documentDao.queryBuilder().orderBy("PostTime", false).limit(pageSize).where().eq("ClassID", classId).query();
	}
	
	@Override
	protected View createView(LayoutInflater inflater) {
		View documentView = inflater.inflate(R.layout.list_view, null);

		refreshLayout = (PullToRefreshLayout) documentView.findViewById(R.id.refresh_list_view);
		listView = (PullableListView) documentView.findViewById(R.id.list_view);
		keepOutView = (KeepOutView) documentView.findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		return documentView;
	}

	@Override
	public Object doInBackground(Object... params) {
		try {
			// Only a refresh (useThemeColors true) hits the network; a load-more just re-reads the
			// cache with a larger limit.
			if (useThemeColors) {
				//下拉刷新
				List<Document> newDocuments = JsonClient.getDocument(classId, "20");
				// A null or empty response sets -1, but the cached rows are still returned below.
				if (newDocuments != null && newDocuments.size() > 0) {
					requestCode = 0;
					cacheDocuments(newDocuments);
				} else {
					requestCode = -1;
				}
			}
			
			//下拉刷新时从网络重新请求数据，否则从数据库读取内容
			return queryCachedDocuments();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after an encoding or database error: requestCode is forced to -1 even if
		// the fetch succeeded, and the empty list makes onPostExecute take its empty branch.
		requestCode = -1;
		return new ArrayList<Document>();
	}

	@Override
	public void onPostExecute(Object result) {
		List<Document> newsDocuments = (List<Document>) result;
		if (newsDocuments.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// For a load-more, the result is compared with the rows already shown: with 10
				// shown and a limit of 20, a result of 10 means the cache held nothing more
				// (requestCode 1), while a result of 14 means new rows (0).
				if (newsDocuments.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (newsDocuments.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			this.documents.clear();
			this.documents.addAll(newsDocuments);
			adapter.notifyDataSetChanged();
		} else {
			keepOutView.hideProgress(true, requestCode);
		}

		// The same flag picks which gesture to finish, so it must not change between executeTask
		// and this callback.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	@Override
	protected void onFirstShow() {
		List<Document> cachedDocuments;
		try {
			// Shows whatever is cached at first display; with an empty cache only the overlay's
			// progress is shown, and no task is started here.
			cachedDocuments = queryCachedDocuments();
			if (cachedDocuments != null && cachedDocuments.size() > 0) {
				this.documents.addAll(cachedDocuments);
				adapter.notifyDataSetChanged();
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
		// Fixed class id passed to the fetch and used to filter the cache.
		this.classId = "3206";
		documentDao = DatabaseHelper.getHelper(activity).getDocumentDaoDao();
		// The list is recreated before the adapter so both refer to the same instance.
		documents = new ArrayList<Document>();
		dataSource = new NewsItemBinder(activity);
		adapter = new IAdapter(activity, dataSource, documents);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Drops the views, adapter, list and DAO once the fragment is destroyed.
		refreshLayout = null;
		listView = null;
		keepOutView = null;
		dataSource = null;
		adapter = null;
		documents = null;
		documentDao = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Document document = documents.get(position);

		// Only the first open writes to the database and redraws the row as read.
		if (!document.isRead()) {
			document.setRead(true);
			documentDao.update(document);
			adapter.notifyDataSetChanged();
		}
		document.setRead(true);
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "重要文件");
		intent.putExtra("url", document.getPageUrl());
		intent.putExtra("intro", document.getNewsIntro());
		intent.putExtra("imgUrl", document.getThumImgUrl());
		intent.putExtra("newsTitle", document.getNewsTitle());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// Tapping the overlay behaves exactly like a pull-down refresh.
		pageSize = 10;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Grows the limit past what is shown: with 10 rows shown, the next query asks for 20.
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
	public void setViewDColors() {
		// Day and night themes only swap the root background and restyle the overlay.
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
	}

	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}
	
}

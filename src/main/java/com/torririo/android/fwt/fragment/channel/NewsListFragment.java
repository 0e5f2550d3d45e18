/*
 * Shows one news category as a pull-to-refresh list backed by a local ORMLite Document table. A
 * refresh, from the pull gesture or a tap on the KeepOutView, fetches rows through JsonClient,
 * normalizes and upserts them, then re-queries the table. Load-more only re-queries with a larger
 * limit. The handlers set pageSize and the inherited useThemeColors before executeTask, and
 * doInBackground and onPostExecute read them along with requestCode. onAttach must run before
 * createView, because the adapter is built there.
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
 * 新闻列表页
 * 
 */
public class NewsListFragment extends AsyncFragment implements
		OnItemClickListener, OnKeepOutClickListener, OnRefreshListener {

	/**
	 * Document DAO
	 */
	private RuntimeExceptionDao<Document, Integer> documentDao;

	/**
	 * 新闻类别标识符
	 */
	private String classId;

	/************* 初始加载 ****************/
	/**
	 * 新闻列表
	 */
	private List<Document> documents = new ArrayList<Document>();

	/**************** 控制加载条目的数量 *********************/
	private long pageSize = 10L;

	/**************** 控件 ********************/
	/**
	 * 适配器
	 */
	private IAdapter adapter;
	/**
	 * 刷新控件
	 */
	private PullToRefreshLayout refreshLayout;
	/**
	 * 列表
	 */
	private PullableListView listView;
	/**
	 * 加载进度控制
	 */
	private KeepOutView keepOutView;
	/**
	 * 数据绑定
	 */
	private NewsItemBinder loader;

	/**
	 * Rewrites each fetched row in place before storing it. Title and intro are URL-decoded as
	 * UTF-8. The origin is decoded and cut at its first space, so "A%20B" becomes "A B" and then
	 * "A". The post time goes through TimeUtils, the page URL is built from NewsID, and the body
	 * is blanked. Rows saved before an exception stay saved.
	 */
	private void processDocuments(List<Document> documents)
			throws UnsupportedEncodingException {
		for (Document document : documents) {
			String[] origins = URLDecoder.decode(document.getNewsOrigin(),
					"UTF-8").split(" ");
			String origin = origins[0];
			document.setNewsTitle(URLDecoder.decode(document.getNewsTitle(),
					"UTF-8"));
			document.setNewsOrigin(origin);
			document.setNewsIntro(URLDecoder.decode(document.getNewsIntro(),
					"UTF-8"));
			document.setPostTime(TimeUtils.stringToString(document
					.getPostTime()));
			document.setPageUrl("http://api.example/FWTWEB/newscontent.aspx?id="
					+ document.getNewsID() + "&classid=" + 2);
			document.setNewsContent("");

			// Looks up the stored copy before the upsert so the row keeps the read flag the user
			// already set; otherwise each refresh would overwrite it.
			Document temp = documentDao.queryForId(document.getNewsID());
			if (temp != null) {
				document.setRead(temp.isRead());
			}
			documentDao.createOrUpdate(document);
		}
	}

	/**
	 * Returns rows newest first by PostTime, capped at pageSize and filtered to classId. The
	 * column names are plain strings, so they must match Document's stored columns. Load-more
	 * re-reads all rows with a bigger cap rather than an offset.
	 */
	private List<Document> queryDocuments() throws SQLException {
		return documentDao.queryBuilder().orderBy("PostTime", false)
				.limit(pageSize).where().eq("ClassID", classId).query();
	}

	/**
	 * Applies R.color.night_reveal_bg to the root view and forwards the switch to keepOutView. It
	 * needs createView to have run first, because keepOutView is assigned there.
	 */
	@Override
	public void setViewNColors() {
		getRootView().setBackgroundResource(R.color.night_reveal_bg);
		keepOutView.setViewNColors();
	}

	@Override
	public void setViewDColors() {
		getRootView().setBackgroundResource(R.color.main_reveal_bg);
		keepOutView.setViewDColors();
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

		// Binds the adapter built in onAttach.
		listView.setAdapter(adapter);
		return view;
	}

	/**
	 * Only a refresh (useThemeColors true) goes to the network. Load-more re-reads the local table
	 * with a larger limit. requestCode is 0 when the fetch returned rows and -1 when it returned
	 * none or null. Load-more leaves it unchanged here. Returns an empty list with requestCode -1
	 * when either checked exception is caught.
	 */
	@Override
	public Object doInBackground(Object... params) {
		try {
			if (useThemeColors) {
				// The fetch is keyed by classId. Only a non-empty result is processed and saved,
				// and the table is re-read either way, so an empty fetch still returns cached
				// rows.
				List<Document> documents = JsonClient
						.getDocument(classId, "20");
				if (documents != null && documents.size() > 0) {
					requestCode = 0;
					processDocuments(documents);
				} else {
					requestCode = -1;
				}
			}
			return queryDocuments();
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		// Reached only after an exception; the empty list sends onPostExecute down its no-data
		// branch.
		requestCode = -1;
		return new ArrayList<Document>();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object object) {
		List<Document> documents = (List<Document>) object;
		if (documents.size() > 0) {
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				// For load-more, requestCode comes from comparing row counts. With 10 shown and a
				// limit of 20, a result of 10 means nothing new (1) and 17 means more arrived (0).
				// A smaller result leaves requestCode unchanged.
				if (documents.size() == adapter.getCount()) {
					requestCode = 1;
				} else if (documents.size() > adapter.getCount()) {
					requestCode = 0;
				}
			}
			// Refills the same list instance instead of replacing it, so the list handed to
			// IAdapter in onAttach is the one updated and onItemClick positions index into it.
			this.documents.clear();
			this.documents.addAll(documents);
			adapter.notifyDataSetChanged();
		} else {
			// With no rows, hideProgress gets true and the current requestCode, which is -1 after
			// an empty or failed fetch.
			keepOutView.hideProgress(true, requestCode);
		}
		// The finish call must match the gesture that started the task, so the mode flag chooses
		// between the two.
		if (useThemeColors)
			refreshLayout.refreshFinish(requestCode);
		else
			refreshLayout.loadmoreFinish(requestCode);
	}

	@Override
	protected void onFirstShow() {
		// Shows cached rows without any network call; the keep-out progress appears only when the
		// table has none for classId.
		try {
			List<Document> documents = queryDocuments();
			if (documents != null && documents.size() > 0) {
				this.documents.addAll(documents);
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
		// 新闻标识符
		classId = "3214";
		// The DAO, list, binder and adapter are created here so they exist before createView binds
		// the adapter.
		documentDao = DatabaseHelper.getHelper(activity).getDocumentDaoDao();

		// 初始化新闻列表
		documents = new ArrayList<Document>();

		loader = new NewsItemBinder(activity);
		adapter = new IAdapter(activity, loader, documents);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		refreshLayout = null;
		listView = null;
		keepOutView = null;
		loader = null;
		adapter = null;
		documents = null;
		documentDao = null;
	}

	@Override
	public void onKeepOutClickListener() {
		// Same effect as onRefresh: the first 10 rows plus a network fetch.
		pageSize = 10;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onLoadMore(PullToRefreshLayout view) {
		// Widens the query by 10 over what is shown, so 10 rows on screen give a limit of 20; no
		// network call happens in this mode.
		pageSize = adapter.getCount() + 10;
		useThemeColors = false;
		executeTask(new Object[0]);
	}

	@Override
	public void onRefresh(PullToRefreshLayout view) {
		pageSize = 10L;
		useThemeColors = true;
		executeTask(new Object[0]);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Document document = documents.get(position);
		// Writes the read flag to the database and redraws only on the first open.
		if (!document.isRead()) {
			document.setRead(true);
			documentDao.update(document);
			adapter.notifyDataSetChanged();
		}
		document.setRead(true);
		// Opens the stored page URL in WebContentActivity, with the intro, thumbnail URL and title
		// as extras.
		Intent intent = new Intent(getActivity(), WebContentActivity.class);
		intent.putExtra("title", "资讯快递");
		intent.putExtra("url", document.getPageUrl());
		intent.putExtra("intro", document.getNewsIntro());
		intent.putExtra("imgUrl", document.getThumImgUrl());
		intent.putExtra("newsTitle", document.getNewsTitle());
		startActivity(intent);
	}

}

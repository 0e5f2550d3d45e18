/*
 * Lists the stored answers for one category, given by the classId extra, and opens the answer page
 * for a tapped row. onCreate fills the list synchronously from the local database in loadAnswers
 * and then starts the background task. doInBackground imports rows from XmlClient into the same
 * table first, for classId 10 only, then requeries. onPostExecute replaces the list contents and
 * finishes the refresh or load-more gesture. The useThemeColors flag records which gesture started
 * the task: onRefresh and the overlay tap set it true, and onLoadMore sets it false. A search
 * header opens the search page with the same classId.
 */
package com.torririo.android.fwt.activity.partywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.PartyKnowledgeAnswerBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 党建知识问题的列表页面
 *
 */
public class PartyKnowledgeIssueActivity extends BaseActivity implements
		OnClickListener, OnItemClickListener, OnKeepOutClickListener,
		OnRefreshListener {

	private MyActionBar actionBar;
	private PullToRefreshLayout refreshLayout;
	private PullableListView listView;
	private KeepOutView keepOutView;
	private View searchHeaderView;
	private View searchView;
	private ItemDelegate listCallback;
	private IAdapter adapter;

	/**
	 * The adapter built in onCreate shares this list, so it is only cleared and refilled in place.
	 * Assigning a new list would leave the adapter showing the old one.
	 */
	private List<PhoneDwzswdAnswerInfo> answers;
	private RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> answerDao;
	private String title;
	private int classId;

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * Returns the rows of the current classId in ascending AnswerID order. Both loadAnswers and
	 * doInBackground use it, so the quick local fill and the later reload show the same order.
	 */
	private List<PhoneDwzswdAnswerInfo> queryAnswers() throws SQLException {
		return answerDao.queryBuilder().orderBy("AnswerID", true).where()
				.eq("ClassId", classId).query();
	}

	private void importAnswers() {
		List<PhoneDwzswdAnswerInfo> answerInfos = XmlClient
				.getPhoneDwzswdAnswerInfos("");
		if (answerInfos != null && answerInfos.size() > 0) {
			for (int i = 0; i < answerInfos.size(); i++) {
				// Imported rows with AnswerID up to 591 get the new id AnswerID - 592, which is
				// below zero: it meets neither a bundled id nor a server id above 591, and stays
				// the same from one import to the next. createOrUpdate then uses it as the key.
				if (answerInfos.get(i).getAnswerID() <= 591) {
					// Example: 100 becomes -492, 591 becomes -1, and 592 is left as it is.
					answerInfos.get(i).setAnswerID(
							answerInfos.get(i).getAnswerID() - 592);
				}

				// createOrUpdate inserts a row whose id is not yet stored and updates it
				// otherwise, so repeating the import overwrites rows instead of adding duplicates.
				answerDao.createOrUpdate(answerInfos.get(i));
			}
		}
	}

	@Override
	public Object doInBackground(Object... params) {
		List<PhoneDwzswdAnswerInfo> answerInfos = null;
		// Only classId 10 pulls rows from XmlClient. Every other category is read from the local
		// table alone.
		switch (classId) {
		case 10:
			importAnswers();
			break;
		}
		try {
			answerInfos = queryAnswers();
			// requestCode becomes 0 when rows exist and 2 when none exist. On SQLException it
			// keeps its previous value and null is returned, which onPostExecute treats as an
			// empty result.
			if (answerInfos != null && answerInfos.size() > 0) {
				requestCode = 0;
			} else {
				requestCode = 2;
			}
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return answerInfos;
	}

	@Override
	public void onPostExecute(Object result) {
		// result is the list returned by doInBackground, or null.
		List<PhoneDwzswdAnswerInfo> answerInfos = (List<PhoneDwzswdAnswerInfo>) result;
		if (answerInfos != null && answerInfos.size() > 0) {
			// After a refresh or an overlay tap, the overlay is hidden with requestCode. After a
			// load-more, the code is overwritten with 1 before loadmoreFinish. Example: a
			// load-more that finds rows gets 0 from doInBackground, then 1.
			if (useThemeColors) {
				keepOutView.hideProgress(false, requestCode);
			} else {
				requestCode = 1;
			}
			answers.clear();
			answers.addAll(answerInfos);
			adapter.notifyDataSetChanged();
		} else {
			// Once the header is gone, getHeaderViewsCount drops to 0. The overlay is then hidden
			// with the error flag and requestCode, which is 2 after an empty query.
			listView.removeHeaderView(searchHeaderView);// 移除查询按钮
			keepOutView.hideProgress(true, requestCode);
		}
		// The same requestCode closes whichever gesture started the task.
		if (useThemeColors) {
			refreshLayout.refreshFinish(requestCode);
		} else {
			refreshLayout.loadmoreFinish(requestCode);
		}
	}

	protected void loadAnswers() {
		try {
			List<PhoneDwzswdAnswerInfo> answerInfos = queryAnswers();
			if (answerInfos != null && answerInfos.size() > 0) {
				// These rows show at once while the background task runs. onPostExecute later
				// clears the list before refilling it, so they are not doubled. An empty result or
				// a failed query shows the overlay progress instead.
				answers.addAll(answerInfos);
			} else {
				keepOutView.showProgress();
			}
		} catch (SQLException e) {
			e.printStackTrace();
			keepOutView.showProgress();
		}
		// The task runs whether or not local rows were found, so opening classId 10 always
		// re-imports.
		executeTask();

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.llyt_search:
			Intent intent = new Intent(this,
					PartyKnowledgeIssueSearchListActivity.class);
			// The search page gets the trimmed title plus a suffix as its subtitle, and the same
			// classId to limit its query.
			intent.putExtra("title", title+"查询");
			intent.putExtra("classId", classId);
			startActivity(intent);
			break;
		}

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater layoutInflater = LayoutInflater.from(this);
		View view = layoutInflater.inflate(R.layout.list_view, null);
		setContentView(view);
		answerDao = DatabaseHelper.getHelper(this).getQADWQuestionDao();
		listCallback = new PartyKnowledgeAnswerBinder(this);
		answers = new ArrayList<PhoneDwzswdAnswerInfo>();
		adapter = new IAdapter(this, listCallback, answers);
		// 初始化页面数据
		classId = getIntent().getExtras().getInt("classId");
		title = getIntent().getExtras().getString("title");
		// Drops everything up to and including the first "、", so "3、X" becomes "X". Without the
		// mark, indexOf gives -1 and the whole title is kept. This must happen before
		// initActionBar, which shows title as the subtitle.
		title = title.substring(title.indexOf("、") + 1);

		searchHeaderView = layoutInflater.inflate(R.layout.btn_listview_search,
				null);
		searchView = searchHeaderView.findViewById(R.id.llyt_search);
		searchView.setOnClickListener(this);

		refreshLayout = (PullToRefreshLayout) findViewById(R.id.refresh_list_view);
		listView = (PullableListView) findViewById(R.id.list_view);
		// The header takes list position 0, which is why onItemClick subtracts the header count.
		listView.addHeaderView(searchHeaderView);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);

		refreshLayout.setOnRefreshListener(this);
		keepOutView.setOnKeepOutClickListener(this);
		listView.setPullDown(true);
		listView.setPullUp(true);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// loadAnswers needs keepOutView, listView and adapter, all set above. The action bar is
		// set up only after the first task has started.
		loadAnswers();
		initActionBar();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		refreshLayout = null;
		listView = null;
		keepOutView = null;
		searchHeaderView = null;
		searchView = null;
		listCallback = null;
		adapter = null;
		answers = null;
		answerDao = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Subtracting the header count skips the search header while it is still attached.
		int index = position - listView.getHeaderViewsCount();
		if (index < 0) {
			return;
		}
		Intent intent = new Intent(this, PartyKnowledgeContentActivity.class);
		intent.putExtra("title", title);
		// Passes the row's stored AnswerID, which for imported rows may be the shifted negative
		// value. The answer page queries by that same value.
		intent.putExtra("AnswerID", answers.get(index).getAnswerID());
		startActivity(intent);
	}

	@Override
	public void onKeepOutClickListener() {
		// An overlay tap retries as a refresh, so onPostExecute hides the overlay and calls
		// refreshFinish.
		useThemeColors = true;
		executeTask();
	}

	@Override
	public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
		// Setting the flag false routes onPostExecute to loadmoreFinish. The query is still the
		// same full reload, not a next page.
		useThemeColors = false;
		executeTask();
	}

	@Override
	public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
		useThemeColors = true;
		executeTask();
	}

	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.main_reveal_bg);
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.night_reveal_bg);
	}
}

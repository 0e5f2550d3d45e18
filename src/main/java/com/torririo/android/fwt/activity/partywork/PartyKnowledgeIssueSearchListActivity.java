/*
 * Searches one category's stored answers by words in the question text and opens the answer page
 * for a tapped hit. The search button copies the trimmed input into keyword and starts the
 * background task. doInBackground runs a LIKE query with that keyword, and onPostExecute replaces
 * the list or shows a toast when nothing matches. The header holding the search box takes list
 * position 0, and pull gestures are turned off, so the list changes only through searches.
 */
package com.torririo.android.fwt.activity.partywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.PartyKnowledgeAnswerBinder;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PhoneDwzswdAnswerInfo;
import com.torririo.android.utils.KeyBoardUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.SelectArg;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.pullableview.PullableListView;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

/**
 * 党建知识问题的搜索页面
 *
 */
public class PartyKnowledgeIssueSearchListActivity extends BaseActivity
		implements OnClickListener, OnItemClickListener {
	private MyActionBar actionBar;
	private PullableListView listView;
	private ItemDelegate listCallback;
	private IAdapter adapter;
	private List<PhoneDwzswdAnswerInfo> answers;
	private RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> answerDao;
	private String title;
	private int classId;

	/* 搜索相关 */
	private View searchHeaderView;
	private EditText searchEditText;
	private View searchButton;
        ImageView clearButton;
	/**
	 * doInBackground reads this value, and only the search button writes it, so text that is typed
	 * but not submitted does not change a query.
	 */
	private String keyword = "";

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	@Override
	public Object doInBackground(Object... params) {
		List<PhoneDwzswdAnswerInfo> answerInfos = null;
		try {
			// Returns rows with the given classId whose Question contains keyword, in ascending
			// AnswerID order. SelectArg binds the pattern as a parameter instead of pasting it
			// into the SQL, though a % or _ typed by the user still acts as a LIKE wildcard. On
			// SQLException, null is returned.
			answerInfos = answerDao.queryBuilder().orderBy("AnswerID", true)
					.where().eq("ClassId", classId).and()
					.like("Question", new SelectArg("%" + keyword + "%")).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return answerInfos;
	}

	@Override
	public void onPostExecute(Object result) {
		List<PhoneDwzswdAnswerInfo> answerInfos = (List<PhoneDwzswdAnswerInfo>) result;
		// Both null and an empty list count as no hits: the list is emptied and a toast is shown,
		// but the keyboard stays open.
		if (answerInfos != null && answerInfos.size() > 0) {
			KeyBoardUtils.closeKeybord(this, searchEditText);// 关闭软键盘
			answers.clear();
			answers.addAll(answerInfos);
		} else {
			answers.clear();
			Toast.makeText(this, "暂无相关内容！", Toast.LENGTH_SHORT).show();
		}
		// Notifying in both branches keeps the list view in step after either outcome.
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
                case R.id.ivDeleteText:
                // Only empties the box. The current hits and keyword stay until the next search.
                searchEditText.setText("");
                    break;
		case R.id.llyt_btn_search:
			keyword = searchEditText.getText().toString().trim();
			// A blank entry trims to nothing, shows a toast and runs no query.
			if (keyword != null && !"".equals(keyword)) {
				// Old hits are cleared before the task starts, so they do not stay visible while
				// the query runs.
				if (answers != null && answers.size() > 0) {
					answers.clear();
					adapter.notifyDataSetChanged();
				}
				executeTask();
			} else {
				Toast.makeText(this, "请输入关键字查询！", Toast.LENGTH_SHORT).show();
			}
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

		searchHeaderView = layoutInflater.inflate(
				R.layout.activity_listview_search, null);
		listView = (PullableListView) findViewById(R.id.list_view);
		// The header is added before setAdapter, so it takes position 0. This is why onItemClick
		// ignores positions below 1 and uses position - 1.
		listView.addHeaderView(searchHeaderView);
		listView.setPullDown(false);
		listView.setPullUp(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);

		initActionBar();

		searchEditText = (EditText) searchHeaderView.findViewById(R.id.etSearch);
		searchButton = searchHeaderView.findViewById(R.id.llyt_btn_search);
                clearButton = (ImageView) searchHeaderView.findViewById(R.id.ivDeleteText);
                clearButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEditText.addTextChangedListener(new SearchTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		listView = null;
		listCallback = null;
		adapter = null;
		answers = null;
		answerDao = null;
		searchHeaderView = null;
		searchEditText = null;
		searchButton = null;
                clearButton = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Position 0 is the search header, so position n maps to answers index n - 1.
		if (position < 1) {
			return;
		}
		Intent intent = new Intent(this, PartyKnowledgeContentActivity.class);
		// Unlike the list page, this page passes the question text to the answer page as its
		// subtitle.
		intent.putExtra("title", answers.get(position - 1).getQuestion());
		intent.putExtra("AnswerID", answers.get(position - 1).getAnswerID());
		startActivity(intent);
	}

	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.main_reveal_bg);
		searchEditText.setTextColor(getResources().getColor(R.color.main_font));
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.night_reveal_bg);
		searchEditText.setTextColor(getResources().getColor(R.color.night_font));
	}
}

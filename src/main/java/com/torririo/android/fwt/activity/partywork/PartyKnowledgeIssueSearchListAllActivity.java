/*
 * Searches locally stored party-knowledge answers by keyword and shows them grouped by category
 * under a search header. onCreate wires the header's search box, the list and an action bar whose
 * subtitle comes from the intent extra "title". A search click stores the trimmed keyword and
 * calls executeTask. doInBackground runs one LIKE query per class number through the ORMLite dao
 * and puts a heading entry before each non-empty group. onPostExecute copies a list of that shape
 * into answers, and tapping a row opens PartyKnowledgeContentActivity for that entry.
 */
package com.torririo.android.fwt.activity.partywork;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.PartyKnowledgeSearchAllAdapter;
import com.torririo.android.fwt.base.BaseActivity;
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
 * 党建知识分类列表
 * 
 */
public class PartyKnowledgeIssueSearchListAllActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
	private MyActionBar actionBar;
	private View headerView;
	private EditText searchEdit;
	private View searchButton;
	ImageView deleteButton; // 删除总有文字图标
	private PullableListView listView;
	private PartyKnowledgeSearchAllAdapter adapter;
	private RuntimeExceptionDao<PhoneDwzswdAnswerInfo, Integer> dao;
	/**
	 * Category names of the groups found by the latest doInBackground, in display order. The list
	 * is cleared and refilled there and is handed to the adapter in onCreate.
	 */
	private List<String> categories;
	/**
	 * Rows the list shows, heading entries mixed with answers. It is only changed in place with
	 * clear and addAll, followed by notifyDataSetChanged, and onItemClick indexes it with the list
	 * position minus one.
	 */
	private List<PhoneDwzswdAnswerInfo> answers;
	private String title;
	/**
	 * Search text read by queryAnswersByClass. It is set only by the search click, which rejects
	 * an empty value.
	 */
	private String keyword = "";

	@Override
	public Object doInBackground(Object... args) {
		List<PhoneDwzswdAnswerInfo> data = null;
		try {
			data = new ArrayList<PhoneDwzswdAnswerInfo>();
			List<PhoneDwzswdAnswerInfo> dwqas = queryAnswersByClass(1);
			List<PhoneDwzswdAnswerInfo> dwsl = queryAnswersByClass(2);
			List<PhoneDwzswdAnswerInfo> dwfc = queryAnswersByClass(3);
			List<PhoneDwzswdAnswerInfo> dwsq = queryAnswersByClass(4);
			List<PhoneDwzswdAnswerInfo> dwzz = queryAnswersByClass(5);
			List<PhoneDwzswdAnswerInfo> dwzs = queryAnswersByClass(6);
			List<PhoneDwzswdAnswerInfo> dzys = queryAnswersByClass(7);
			List<PhoneDwzswdAnswerInfo> dwwh = queryAnswersByClass(9);
			List<PhoneDwzswdAnswerInfo> dwgzwd = queryAnswersByClass(10);
			// Categories are rebuilt from scratch so repeated searches do not pile up names. Only
			// a group with at least one match adds a name here and a heading row to data.
			categories.clear();

			// Each block follows the same pattern: a heading entry built from 0, the class number
			// and the category name, then that class's answers. For example, if only classes 2 and
			// 10 match, data is [heading 2, answers of 2..., heading 10, answers of 10...] and
			// categories holds two names.
			if (dwqas != null && dwqas.size() > 0) {
				categories.add("总论");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 1, "总论", "");
				data.add(info);
				data.addAll(dwqas);
			}
			if (dwsl != null && dwsl.size() > 0) {
				categories.add("党的民主集中制");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 2, "党的民主集中制", "");
				data.add(info);
				data.addAll(dwsl);
			}
			if (dwfc != null && dwfc.size() > 0) {
				categories.add("党组和党委的派出机关");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 3, "党组和党委的派出机关", "");
				data.add(info);
				data.addAll(dwfc);
			}
			if (dwsq != null && dwsq.size() > 0) {
				categories.add("党代表大会");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 4, "党代表大会", "");
				data.add(info);
				data.addAll(dwsq);
			}
			if (dwzz != null && dwzz.size() > 0) {
				categories.add("党的组织生活");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 5, "党的组织生活", "");
				data.add(info);
				data.addAll(dwzz);
			}
			if (dwzs != null && dwzs.size() > 0) {
				categories.add("党的基层组织建设");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 6, "党的基层组织建设", "");
				data.add(info);
				data.addAll(dwzs);
			}
			if (dzys != null && dzys.size() > 0) {
				categories.add("党员的教育管理");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 7, "党员的教育管理", "");
				data.add(info);
				data.addAll(dzys);
			}
			if (dwwh != null && dwwh.size() > 0) {
				categories.add("组织史编纂工作");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 9, "组织史编纂工作", "");
				data.add(info);
				data.addAll(dwwh);
			}
			if (dwgzwd != null && dwgzwd.size() > 0) {
				categories.add("工作问答");
				PhoneDwzswdAnswerInfo info = new PhoneDwzswdAnswerInfo(0, 10, "工作问答", "");
				data.add(info);
				data.addAll(dwgzwd);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			data = null;
		}
		return data;
	}

	/**
	 * Returns the answers of one class whose Question contains keyword anywhere, ordered by
	 * AnswerID ascending. The pattern is bound as a SelectArg query argument instead of being
	 * joined into the SQL text, so a keyword "abc" becomes the bound value %abc%.
	 */
	private List<PhoneDwzswdAnswerInfo> queryAnswersByClass(int classId) throws SQLException {
		return dao.queryBuilder().orderBy("AnswerID", true).where().eq("ClassId", classId).and().like("Question", new SelectArg("%" + keyword + "%")).query();
	}

	@Override
	public void onPostExecute(Object result) {
		@SuppressWarnings("unchecked")
		List<PhoneDwzswdAnswerInfo> data = (List<PhoneDwzswdAnswerInfo>) result;
		// The keyboard is closed only when there is something to show. On null or empty input the
		// old rows are cleared as well, so a search with no hits leaves an empty list and a toast.
		if (data != null && data.size() > 0) {
			KeyBoardUtils.closeKeybord(this, searchEdit);
			answers.clear();
			answers.addAll(data);
		} else {
			answers.clear();
			Toast.makeText(this, "暂无相关内容！", Toast.LENGTH_SHORT).show();
		}
		adapter.notifyDataSetChanged();
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.ivDeleteText:
			searchEdit.setText("");
			break;
		case R.id.llyt_btn_search:
			// Trimming makes a keyword of only spaces count as empty, and an empty keyword is
			// rejected with a toast.
			keyword = searchEdit.getText().toString().trim();
			if (keyword == null || "".equals(keyword)) {
				Toast.makeText(PartyKnowledgeIssueSearchListAllActivity.this, "请输入关键字查询！", Toast.LENGTH_SHORT).show();
			} else {

				// Old results are cleared before the new search starts, so stale rows are not
				// shown while the query runs.
				if (answers != null && answers.size() > 0) {
					answers.clear();
					adapter.notifyDataSetChanged();
				}
				executeTask();
			}
			break;

		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		LayoutInflater inflater = LayoutInflater.from(this);
		View contentView = inflater.inflate(R.layout.list_view, null);
		setContentView(contentView);
		categories = new ArrayList<String>();
		dao = DatabaseHelper.getHelper(this).getQADWQuestionDao();
		answers = new ArrayList<PhoneDwzswdAnswerInfo>();
		adapter = new PartyKnowledgeSearchAllAdapter(this, categories, answers);
		// getExtras() is dereferenced directly, so the caller has to pass a "title" extra. That
		// value becomes the action bar subtitle.
		title = getIntent().getExtras().getString("title");

		headerView = inflater.inflate(R.layout.activity_listview_search, null);
		// ListView
		listView = (PullableListView) this.findViewById(R.id.list_view);
		// The search box lives in a list header, so it takes position 0 and every data row shifts
		// down by one. Pull-down and pull-up are both turned off.
		listView.addHeaderView(headerView);
		listView.setPullDown(false);
		listView.setPullUp(false);
		listView.setOnItemClickListener(this);
		listView.setAdapter(adapter);
		// Runs after title has been read, because initActionBar uses it as the subtitle.
		initActionBar();

		searchEdit = (EditText) headerView.findViewById(R.id.etSearch);
		searchButton = (View) headerView.findViewById(R.id.llyt_btn_search);
		deleteButton = (ImageView) headerView.findViewById(R.id.ivDeleteText);
		deleteButton.setOnClickListener(this);
		searchButton.setOnClickListener(this);
		searchEdit.addTextChangedListener(new SearchAllTextWatcher(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		actionBar = null;
		listView = null;
		adapter = null;
		answers = null;
		dao = null;
		headerView = null;
		searchEdit = null;
		searchButton = null;
		deleteButton = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Position 0 is the header holding the search box, so a tap there is ignored. Any other
		// position maps back by one, so position 3 opens answers.get(2).
		if (position < 1) {
			return;
		}
		Intent intent = new Intent(this, PartyKnowledgeContentActivity.class);
		intent.putExtra("title", answers.get(position - 1).getQuestion());
		intent.putExtra("AnswerID", answers.get(position - 1).getAnswerID());
		startActivity(intent);
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	@Override
	public void setViewDColors() {
		// Switches the action bar, its parent's background and the search text to the main_ colour
		// resources. setViewNColors below does the same with the night_ resources.
		actionBar.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		searchEdit.setTextColor(getResources().getColor(R.color.main_font));
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		searchEdit.setTextColor(getResources().getColor(R.color.night_font));
	}

}

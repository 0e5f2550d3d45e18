/*
 * Shows the members of one group, cached in a local table keyed by group id and the current user
 * id read from shared preferences. onCreate reads the title, group id and expected member count
 * from the intent, then initList shows the cache if its size matches that count. Otherwise
 * initList clears the cache and runs LoadPeopleListTask on the inherited executor behind a
 * progress view. The refresh button and the retry view both cancel any running task, clear the
 * cache when the network is up, and start a fresh task. Typing in the search box re-queries the
 * cache, filters it by name or spelling, sorts it and pushes it to the adapter. saveList writes a
 * batch of members inside one transaction.
 */
package com.torririo.android.fwt.activity.sms;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.GroupPersonnelAdapter;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PeopleList;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.KeepOutView.OnKeepOutClickListener;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.sortlist.CharacterParser;
import com.evranex.android.widget.view.sortlist.ClearEditText;
import com.evranex.android.widget.view.sortlist.PinyinComparatorPeopel;
import com.evranex.android.widget.view.sortlist.SideBar;
import com.evranex.android.widget.view.sortlist.SideBar.OnTouchingLetterChangedListener;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;
import java.util.concurrent.Callable;

public class GroupPersonnelActivity extends BaseActivity implements OnItemClickListener,OnKeepOutClickListener,OnRightBtnClickListener,TextWatcher,OnTouchingLetterChangedListener{

	private MyActionBar actionBar;
	KeepOutView keepOutView;
	private ListView listView;
	private SideBar sideBar;
	/**
	 * 条目浮动提示
	 */
	private TextView dialog;
	GroupPersonnelAdapter adapter;
	private ClearEditText filterEdit;
	/**
	 * 汉字转拼音类
	 */
	private CharacterParser characterParser;
	/**
	 * The adapter is given this same list object; filterList clears and refills it in place.
	 */
	List<PeopleList> peopleList;
	/**
	 * 根据ABCDEFG...来排序
	 */
	PinyinComparatorPeopel pinyinComparator = new PinyinComparatorPeopel();
	RuntimeExceptionDao<PeopleList, Integer> peopleDao;
	private LoadPeopleListTask loadTask;
	String groupId;
	private String title;
	/**
	 * 人员数量
	 */
	private int peopleCount;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_group_personnel);
		peopleDao = DatabaseHelper.getHelper(this).getPeopleListDao();
		title = getIntent().getExtras().getString("title");
		groupId = getIntent().getExtras().getString("groupId");
		// With the extra missing, the count defaults to 0, so any non-empty cache counts as stale
		// and is reloaded.
		peopleCount = getIntent().getIntExtra("peopleContent",0);
		characterParser = CharacterParser.getInstance();
		peopleList = new ArrayList<PeopleList>();
		// An AsyncTask instance runs only once, which is why refresh and retry build a new task
		// instead of reusing this one.
		loadTask = new LoadPeopleListTask(this);
		initActionBar();
		initViews();
		initList();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(loadTask != null){
			if(!loadTask.isCancelled()){
				// cancel(false) does not interrupt a background step already running, but
				// onPostExecute is replaced by onCancelled.
				loadTask.cancel(false);
			}
			loadTask = null;
		}
	}

	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		keepOutView.setViewDColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	}

	@SuppressWarnings("deprecation")
	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		keepOutView.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	}

	private void initViews() {
		listView = (ListView) findViewById(R.id.lv_peopel_list);
		keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
		keepOutView.setOnKeepOutClickListener(this);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialog = (TextView) findViewById(R.id.dialog);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(this);
		filterEdit.addTextChangedListener(this);
		listView.setOnItemClickListener(this);
	}
	
	private void initList() {
		List<PeopleList> cachedPeople = queryPeople();
		if(cachedPeople != null && cachedPeople.size() > 0){
			// Example: the intent says 12 members and the cache holds 10, so all 10 rows are
			// deleted and a load starts; with 12 cached, they are shown directly.
			if(peopleCount != cachedPeople.size()){
				peopleDao.delete(queryPeople());
				keepOutView.showProgress();
				loadTask.executeOnExecutor(executor);
			}else{
				peopleList.addAll(cachedPeople);
			}
		}else{
			keepOutView.showProgress();
			loadTask.executeOnExecutor(executor);
		}
		// Runs even when a load was just started, so the adapter starts with the sorted cache or
		// an empty list.
		Collections.sort(peopleList, pinyinComparator);
		adapter = new GroupPersonnelAdapter(this, peopleList);
		listView.setAdapter(adapter);
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setRTexEnabled(true);
		actionBar.setRText("刷新");
		actionBar.setOnRightBtnClickListener(this);
		actionBar.setOnLeftBtnClickListener(this);
	}
	
	/**
	 * 当点击空白重试时回调，重新加载网络
	 */
	@Override
	public void onKeepOutClickListener() {
		if(loadTask != null){
			if(!loadTask.isCancelled()){
				// cancel(true) may interrupt the running background thread, unlike the
				// cancel(false) in onDestroy.
				loadTask.cancel(true);
			}
			loadTask = null;
		}
		// The cache is deleted only when online, so an offline retry keeps the old rows in the
		// table.
		if(NetworkUtils.isNetConnected(getApplicationContext())){
			peopleDao.delete(queryPeople());
		}
		keepOutView.showProgress();
		loadTask = new LoadPeopleListTask(this);
		loadTask.executeOnExecutor(executor);
	}

	@Override
	public void setOnRightBtnClickListener(View v) {
		if(loadTask != null){
			if(!loadTask.isCancelled()){
				loadTask.cancel(true);
			}
			loadTask = null;
		}
		if(NetworkUtils.isNetConnected(getApplicationContext())){
			peopleDao.delete(queryPeople());
		}
		keepOutView.showProgress();
		loadTask = new LoadPeopleListTask(this);
		loadTask.executeOnExecutor(executor);
	}
	
	final List<PeopleList> queryPeople() {
		List<PeopleList> result = null;
		// Rows are matched on both the group id and the stored uid (default ""), so each user
		// keeps a separate cache for the same group.
		String uid = (String) SPUtils.get(this, "cache_usp", "uid","");
		try {
			// Returns null when the query throws.
			result = peopleDao.queryBuilder().where().eq("GroupID", groupId).and().eq("UID", uid).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		
	}

	private String filterText = "";
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Filtering runs on every text change, using the full text typed so far.
		filterText = s.toString();
		try {
			filterList(filterText);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Toggles the expanded row: tapping the current row sets -1 (none), and tapping another
		// row moves the selection to it.
		if(position == adapter.getCurrentPosition()){
			adapter.setCurrentPosition(-1);
		}else{
			adapter.setCurrentPosition(position);
		}
		
		adapter.notifyDataSetChanged();
	}

	/**
	 * 给pList的每个条目是指所属首字母排列
	 * 为根据首字母显示悬浮框准备数据
	 * @param pList
	 */
	void assignSortLetter(PeopleList pList){
		String sellingResult = characterParser.getSelling(pList.getPeopleName());
        // Takes the first character of the spelling and uppercases it; a one-character or empty
        // spelling is uppercased whole. Example: "li" gives "L".
        String lSellingResult = sellingResult.length() > 1 ? sellingResult.substring(0,1).toUpperCase(Locale.ENGLISH) : sellingResult.toUpperCase(Locale.ENGLISH);
        // Anything that is not a single letter A–Z, including an empty spelling or a digit, is
        // filed under "#".
        if(lSellingResult.matches("[A-Z]")){
        	pList.setSortLetters(lSellingResult.toUpperCase(Locale.ENGLISH));
        }else{
        	pList.setSortLetters("#");
        }
	}

	private void filterList(String filterStr) throws SQLException {
		List<PeopleList> filterDateList = new ArrayList<PeopleList>();
		if(TextUtils.isEmpty(filterStr)){
			filterDateList = queryPeople();
		}else {
			for(PeopleList p : queryPeople()){
				String str = p.getPeopleName().toLowerCase(Locale.ENGLISH);
				// A row matches if its lowercased name contains the filter, or the spelling of
				// that name starts with it. Example: "zh" matches any name whose spelling begins
				// "zh".
				if(str.indexOf(filterStr.toString().toLowerCase(Locale.ENGLISH)) != -1 || characterParser.getSelling(str).startsWith(filterStr.toString().toLowerCase(Locale.ENGLISH))){
					filterDateList.add(p);
				}
			}
		}
		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		peopleList.clear();
		peopleList.addAll(filterDateList);
		adapter.updateListView(peopleList);
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// Returns -1 when no row carries that letter; in that case the list is not scrolled.
		int position = adapter.getPositionForSection(s.charAt(0));
		if(position != -1){
			listView.setSelection(position);
		}
	}
	
	void saveList(final List<PeopleList> pList) throws SQLException{
		String uid = (String) SPUtils.get(this, "cache_usp", "uid", "");
		Callable<?> callable = new SavePeopleListCallable(this, pList, uid);
		// callInTransaction rolls back the whole batch if the callable throws, and the
		// SQLException reaches the caller.
		TransactionManager.callInTransaction(peopleDao.getConnectionSource(), callable);
	}

}

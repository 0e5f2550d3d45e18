/*
 * Lets the user pick a region from a pinyin-sorted, letter-indexed list and stores the choice in
 * preferences. onCreate shows enabled regions at level 2 or 0 from the local ORMLite table at
 * once, showing a progress dialog only when that table is empty, then calls executeTask.
 * doInBackground downloads regions, saves them in one transaction and re-reads the table.
 * onPostExecute swaps in the rows and dismisses the dialog. Typing in the filter box narrows the
 * list through filterRegions, and the side bar jumps to a letter. regions is kept equal to what
 * the adapter was last given, because onItemClick indexes it by list position.
 */
package com.torririo.android.fwt.activity.setup;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.StartUpTask;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.baidu.notification.PushHelper;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.fragment.home.HomeFragment;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.RegionNameUtils;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.sortlist.CharacterParser;
import com.evranex.android.widget.view.sortlist.ClearEditText;
import com.evranex.android.widget.view.sortlist.PinyinComparator;
import com.evranex.android.widget.view.sortlist.SideBar;
import com.evranex.android.widget.view.sortlist.SortAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 区域选择
 * 
 */
public class AreaSelectionActivity extends BaseActivity implements TextWatcher, View.OnTouchListener, AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {
	/**
	 * Shown only while the first load runs against an empty local table. It cannot be cancelled,
	 * and its key events go to AreaSelectionKeyListener.
	 */
	ProgressDialog progressDialog;
	private ListView listView;
	private SideBar sideBar;
	private TextView dialogText;
	private SortAdapter adapter;
	private ClearEditText filterEdit;
	private MyActionBar actionBar;
	/**
	 * 汉字转换成拼音的类
	 */
	private CharacterParser characterParser;
	/**
	 * Region id stored before this screen opened. It is read once in onCreate and used in
	 * onItemClick to remove that region's push tag.
	 */
	private String regionId;
	/**
	 * 根据拼音来排列ListView里面的数据类
	 */
	private PinyinComparator pinyinComparator = new PinyinComparator();
	/**
	 * Backing rows for the list and for onItemClick. The list is refilled in place while the
	 * activity is alive.
	 */
	private List<PhoneInterface> regions = new ArrayList<PhoneInterface>();
	RuntimeExceptionDao<PhoneInterface, Integer> dao = DatabaseHelper.getHelper(this).getPIDao();
	/**
	 * Names left out of every region query. onCreate fills it with the "#"-prefixed forms that
	 * fillSortLetters gives the two special names.
	 */
	private List<String> excludedRegions = new ArrayList<String>();
	protected PullToRefreshLayout refreshLayout;

	/**
	 * Normalises a region in place for sorting. The two special names get a "#" prefix, and names
	 * longer than five characters go through RegionNameUtils.getRegionName. The sort letter is the
	 * upper-cased first pinyin letter, or "#" when that letter is not A–Z.
	 */
	void fillSortLetters(PhoneInterface regionInfo) {
		if (regionInfo.getRegionName().equals("演示区县") || regionInfo.getRegionName().equals("测试区县"))
			regionInfo.setRegionName("#" + regionInfo.getRegionName());
		if (regionInfo.getRegionName().length() > 5) {
			regionInfo.setRegionName(RegionNameUtils.getRegionName(regionInfo.getRegionName()));
		}
		String sortString = characterParser.getSelling(regionInfo.getRegionName()).substring(0, 1).toUpperCase(Locale.ENGLISH);
		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]")) {
			regionInfo.setSortLetters(sortString.toUpperCase(Locale.ENGLISH));
		} else {
			regionInfo.setSortLetters("#");
		}
	}

	/**
	 * Rebuilds the visible list for the filter text. Empty text reloads the full query; otherwise
	 * a region matches when its lower-cased name contains the filter or its pinyin starts with it.
	 * For example, filter "B" becomes "b" and keeps names whose pinyin begins with b. The result
	 * is sorted, copied into regions and passed to the adapter, so click positions stay aligned.
	 */
	private void filterRegions(String filter) throws SQLException {
		List<PhoneInterface> filterDateList = new ArrayList<PhoneInterface>();

		if (TextUtils.isEmpty(filter)) {
			filterDateList = queryRegions();
		} else {
			// Uses the same conditions as queryRegions. Matching is then done in Java, because the
			// pinyin test is computed per row by characterParser.
			List<PhoneInterface> results = dao.queryBuilder().where().eq("IsEnable", 1).and().in("Level", 2, 0).and().notIn("RegionName", excludedRegions).query();
			for (PhoneInterface regionInfo : results) {
				String region = regionInfo.getRegionName().toLowerCase(Locale.ENGLISH);
				if (region.indexOf(filter.toString().toLowerCase(Locale.ENGLISH)) != -1 || characterParser.getSelling(region).startsWith(filter.toString().toLowerCase(Locale.ENGLISH))) {
					filterDateList.add(regionInfo);
				}
			}
		}

		// 根据a-z进行排序
		Collections.sort(filterDateList, pinyinComparator);
		regions.clear();
		regions.addAll(filterDateList);
		adapter.updateListView(filterDateList);
	}

	private void saveRegions(List<PhoneInterface> regions) {
		try {
			// callInTransaction commits only if ReplacePhonesTask returns normally and rolls back
			// if it throws. A failed save is only logged.
			TransactionManager.callInTransaction(dao.getConnectionSource(), new ReplacePhonesTask(this, regions));
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle((String) SPUtils.get(this, "cache_psp", "region_name", ""));
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * Enabled regions at level 2 or 0, minus excludedRegions, in database order. Returns null when
	 * the query throws.
	 */
	private List<PhoneInterface> queryRegions() {
		List<PhoneInterface> results = null;
		try {
			results = dao.queryBuilder().where().eq("IsEnable", 1).and().in("Level", 2, 0).and().notIn("RegionName", excludedRegions).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return results;
	}

	@Override
	public Object doInBackground(Object... args) {
		// The fixed arguments "53" and 1 are passed as they stand. The table is rewritten only
		// when the download returns rows, but the local query runs either way, so cached rows are
		// still returned when nothing arrives.
		List<PhoneInterface> data = XmlClient.getRegions("53", 1);
		if (data != null && data.size() > 0)
			saveRegions(data);
		return queryRegions();
	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		List<PhoneInterface> data = (List<PhoneInterface>) result;
		// A null or empty result keeps the rows loaded in onCreate instead of blanking the list.
		// Sorting afterwards keeps pinyin order in both cases.
		if (data != null && data.size() > 0) {
			regions.clear();
			regions.addAll(data);
		}
		Collections.sort(regions, pinyinComparator);
		adapter.notifyDataSetChanged();
		// The dialog can only be showing if onCreate found no cached regions.
		if (progressDialog != null && progressDialog.isShowing())
			progressDialog.dismiss();
	}

	@Override
	public void afterTextChanged(Editable s) {

	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_selection);

		initActionBar();

		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在加载，请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new AreaSelectionKeyListener(this));
		adapter = new SortAdapter(this, regions);

		characterParser = CharacterParser.getInstance();
		regionId = (String) SPUtils.get(this, "cache_psp", "region_id", "");
		// Must be filled before the first query below, since every region query excludes these
		// names.
		excludedRegions.add("#测试区县");
		excludedRegions.add("#演示区县");
		listView = (ListView) findViewById(R.id.country_lvcountry);
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		filterEdit = (ClearEditText) findViewById(R.id.filter_edit);
		try {
			listView.setOnTouchListener(this);
			sideBar.setTextView(dialogText);
			sideBar.setOnTouchingLetterChangedListener(this);
			filterEdit.addTextChangedListener(this);
			listView.setOnItemClickListener(this);
			// Cached rows are shown straight away, and the refresh through executeTask follows in
			// every case.
			List<PhoneInterface> results = dao.queryBuilder().where().eq("IsEnable", 1).and().in("Level", 2, 0).and().notIn("RegionName", excludedRegions).query();
			if (results != null && results.size() > 0) {
				regions.addAll(results);
			} else {
				progressDialog.show();
			}
			Collections.sort(regions, pinyinComparator);
			listView.setAdapter(adapter);
			executeTask();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		listView = null;
		sideBar = null;
		dialogText = null;
		adapter = null;
		filterEdit = null;
		characterParser = null;
		pinyinComparator = null;
		refreshLayout = null;
		regions = null;
		dao = null;
		excludedRegions = null;
		regionId = null;
		actionBar = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The old region's push tag is removed unless it is "53", and then the chosen region's tag
		// is set, so only the new region's tag is added here.
		if (!regionId.equals("53")) {
			PushHelper.deleteTags(this, regionId);
		}
		// position indexes regions directly because this list has no header view. region_id and
		// region_name are the keys this screen reads back the next time it is created.
		PushHelper.setPushTags(this, regions.get(position).getRegionID());
		SPUtils.put(this, "cache_psp", "region_id", regions.get(position).getRegionID());
		SPUtils.put(this, "cache_psp", "region_name", regions.get(position).getRegionName());
		SPUtils.put(this, "cache_psp", "region_url", regions.get(position).getNetUrl());
		SPUtils.put(this, "cache_psp", "org_code", regions.get(position).getORGCode());
		SPUtils.put(this, "cache_psp", "department_id", regions.get(position).getDepartmentId());
		SPUtils.put(this, "cache_psp", "login_region_id", regions.get(position).getStateRegionID());
		// After the preferences are written, the home fragment and StartUpTask are both given 2,
		// and the activity then closes.
		HomeFragment.instance.refresh(2);
		new StartUpTask(getApplicationContext()).execute(2);
		finish();
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		try {
			// Runs on every keystroke and re-queries the database each time.
			filterRegions(s.toString());
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Touching the list hides the keyboard and turns the cursor off and back on. Returning
		// false lets the list still scroll and handle clicks.
		if (R.id.country_lvcountry == v.getId()) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
				KeyBoardUtils.closeKeybord(this, filterEdit);
				filterEdit.setCursorVisible(false);
				filterEdit.setCursorVisible(true);
			default:
				break;
			}
		}
		return false;
	}

	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = adapter.getPositionForSection(s.charAt(0));
		// -1 means no entry starts with that letter, so the list stays where it is.
		if (position != -1) {
			listView.setSelection(position);
		}
	}

	@Override
	public void setViewDColors() {
		// Only the action bar and its parent's background change, using main_ resources here and
		// night_ resources in setViewNColors.
		actionBar.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	}
}

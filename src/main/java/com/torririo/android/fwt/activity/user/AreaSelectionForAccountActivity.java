/*
 * Lets the user pick a region before account activation or password recovery; the "from" extra
 * decides which screen follows. onCreate fills the list from regions already cached in the local
 * PhoneInterface table: enabled, level 1 and not in excludedRegions, sorted by pinyin. If that
 * cache is empty, it shows a loading dialog instead. It then runs executeTask. doInBackground
 * fetches regions from XmlClient, replaces the table with normalized copies and queries it again,
 * and onPostExecute swaps the result into the shared list and re-sorts it. The side bar jumps the
 * list to the first row under the touched letter.
 */
package com.torririo.android.fwt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.utils.RegionNameUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.sortlist.CharacterParser;
import com.evranex.android.widget.view.sortlist.PinyinComparator;
import com.evranex.android.widget.view.sortlist.SideBar;
import com.evranex.android.widget.view.sortlist.SortAdapter;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * 地区选择
 * 
 * 该界面提供用户选定所在地区，用于账号激活或找回密码。
 */
public class AreaSelectionForAccountActivity extends BaseActivity implements AdapterView.OnItemClickListener, SideBar.OnTouchingLetterChangedListener {

	/** 地区列表 */
	private ListView regionListView;
	/** 字母索引栏 */
	private SideBar sideBar;
	/** 字母提示框 */
	private TextView dialogText;
	/** 排序适配器 */
	private SortAdapter sortAdapter;
	/** 加载对话框 */
	ProgressDialog loadingDialog;

	/** 汉字转换成拼音的类 */
	private CharacterParser characterParser;
	/** 拼音比较器 */
	private PinyinComparator pinyinComparator = new PinyinComparator();
	/** 从哪来 */
	private String fromTag = "";
	/** 标题栏 */
	private MyActionBar actionBar;
	/** 标题 */
	private String titleText;

	/** 获取用户区域列表 */
	private List<PhoneInterface> regionList = new ArrayList<PhoneInterface>();
	/** PhoneInterface数据处理 */
	private RuntimeExceptionDao<PhoneInterface, Integer> phoneInterfaceDao = DatabaseHelper.getHelper(AreaSelectionForAccountActivity.this).getPIDao();
	/** 排除区域 */
	private List<String> excludedRegions = new ArrayList<String>();
	/** 下拉刷新 */
	protected PullToRefreshLayout refreshLayout;

	/** 地区归到各拼音开头下 */
	private void prepareRegion(PhoneInterface phoneInterface) {
		// Region names longer than five characters are then shortened through RegionNameUtils. The
		// object is changed in place, so the stored row holds the adjusted name.
		if (phoneInterface.getRegionName().equals("演示区县") || phoneInterface.getRegionName().equals("测试区县")) // 将演示和测试放在最底下
			phoneInterface.setRegionName("#" + phoneInterface.getRegionName());
		if (phoneInterface.getRegionName().length() > 5) {
			phoneInterface.setRegionName(RegionNameUtils.getRegionName(phoneInterface.getRegionName()));
		}
		// 汉字转换成拼音
		String pinyin = characterParser.getSelling(phoneInterface.getRegionName());
		// The sort letter is the first character of the pinyin, in upper case. An empty pinyin
		// string would make substring throw.
		String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);

		// 正则表达式，判断首字母是否是英文字母
		if (sortString.matches("[A-Z]")) {
			phoneInterface.setSortLetters(sortString.toUpperCase(Locale.ENGLISH));
		} else {
			phoneInterface.setSortLetters("#");
		}
	}

	/**
	 * 把区域保存到本地
	 * 
	 */
	private void saveRegions(List<PhoneInterface> regionList) {
		// 清除数据库
		phoneInterfaceDao.delete(phoneInterfaceDao.queryForAll());
		// Every fetched region is normalized before it is written, so sort letters and names in
		// the table always come from prepareRegion.
		for (PhoneInterface phoneInterface : regionList) {
			prepareRegion(phoneInterface);
			phoneInterfaceDao.createOrUpdate(phoneInterface);
		}
	}

	/**
	 * 初始化标题
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle(titleText);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * Uses the same filter as onCreate, so excludedRegions has to be filled before it runs.
	 * Returns null if the query throws SQLException.
	 */
	private List<PhoneInterface> queryRegions() {
		List<PhoneInterface> areaInterfaceList = null;
		try {
			areaInterfaceList = phoneInterfaceDao.queryBuilder().where() // 排除excludedRegions中的特殊地区
					.eq("IsEnable", 1).and().in("Level", 1).and().notIn("RegionName", excludedRegions).query();
		} catch (SQLException e) {
			e.printStackTrace();
		}
		return areaInterfaceList;
	}

	@Override
	public Object doInBackground(Object... params) {
		List<PhoneInterface> dataList =XmlClient.getRegions("53",1);
		// The table is replaced only when the fetch returns at least one region. A null or empty
		// result keeps the old cache, and the query below reads it.
		if (null != dataList && dataList.size() > 0) {
			saveRegions(dataList);
		}
		return queryRegions();

	}

	@SuppressWarnings("unchecked")
	@Override
	public void onPostExecute(Object result) {
		List<PhoneInterface> areaInterfaceList = (List<PhoneInterface>) result;

		// A null or empty result leaves the list shown by onCreate in place. It is still sorted
		// and refreshed, and the loading dialog is always dismissed.
		if (null != areaInterfaceList && areaInterfaceList.size() > 0) {
			regionList.clear();
			regionList.addAll(areaInterfaceList);
		}
		Collections.sort(regionList, pinyinComparator);
		sortAdapter.notifyDataSetChanged();
		if (null != loadingDialog && loadingDialog.isShowing())
			loadingDialog.dismiss();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_area_selection_for_account);

		// getExtras() must not be null, so callers have to pass extras, normally "from" and
		// "title".
		fromTag = getIntent().getExtras().getString("from");
		titleText = getIntent().getExtras().getString("title");
		initActionBar();

		loadingDialog = new ProgressDialog(this);
		loadingDialog.setMessage("正在加载，请稍候...");
		loadingDialog.setCancelable(false);
		loadingDialog.setOnKeyListener(new AreaSelectionKeyListener(this));

		sortAdapter = new SortAdapter(this, regionList);
		characterParser = CharacterParser.getInstance();
		// Has to be added before the query below and before the background query, since both
		// filter on this list.
		excludedRegions.add("云南大学"); // 作为查询的排除条件
		
		

		regionListView = ((ListView) findViewById(R.id.country_lvcountry));
		sideBar = (SideBar) findViewById(R.id.sidrbar);
		dialogText = (TextView) findViewById(R.id.dialog);
		try {
			sideBar.setTextView(dialogText);
			sideBar.setOnTouchingLetterChangedListener(this);
			regionListView.setOnItemClickListener(this);
			List<PhoneInterface> areaInterfaceList = phoneInterfaceDao.queryBuilder().where().eq("IsEnable", 1).and().in("Level", 1).and().notIn("RegionName", excludedRegions).query();
			if (null != areaInterfaceList && areaInterfaceList.size() > 0) {
				regionList.addAll(areaInterfaceList);
			} else {
				// The dialog appears only when there is no cached data to show. onPostExecute
				// closes it.
				loadingDialog.show();// 放在给sortAdapter数据后，和后面setAdapter前
			}
			Collections.sort(regionList, pinyinComparator);
		// The adapter is attached after sorting, so the first draw already has the pinyin order.
		regionListView.setAdapter(sortAdapter);
			executeTask(); // onpost里面直接刷新
		} catch (SQLException e) {
			e.printStackTrace();
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		regionListView = null;
		sideBar = null;
		dialogText = null;
		sortAdapter = null;
		characterParser = null;
		pinyinComparator = null;
		refreshLayout = null;
		regionList = null;
		phoneInterfaceDao = null;
		excludedRegions = null;
		actionBar = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// Positions map straight into regionList because SortAdapter was built over that same
		// list. If fromTag matches neither value, no screen opens, but the activity still
		// finishes.
		String cityName = regionList.get(position).getRegionName();
		if ("账号激活".equals(fromTag)) {
			Intent intent = new Intent(this, AssignAccountActivateActivity.class);
			intent.putExtra("title", cityName + "为民服务站账号激活");
			intent.putExtra("phoneNumber", ""); // 不用从previous界面传过来，只能手打
			intent.putExtra("regionId", regionList.get(position).getStateRegionID());
			intent.putExtra("netUrl", regionList.get(position).getNetUrl());
			startActivity(intent);
		} else if ("找回密码".equals(fromTag)) {
			Intent intent = new Intent(this, ChangePasswordActivity.class);
			intent.putExtra("title", cityName + "为民服务站找回密码");
			intent.putExtra("from", "找回密码");
			intent.putExtra("phoneNumber", "");
			intent.putExtra("regionId", regionList.get(position).getStateRegionID());

			intent.putExtra("netUrl", regionList.get(position).getNetUrl());
			startActivity(intent);
		}

		finish();
	}
	
	@Override
	public void onTouchingLetterChanged(String s) {
		// 该字母首次出现的位置
		int position = sortAdapter.getPositionForSection(s.charAt(0));
		if (position != -1) {
			regionListView.setSelection(position);
		}
	}

	/* 日间模式颜色 */
	@Override
	public void setViewDColors() {

		actionBar.setViewDColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	}

	/* 夜间模式颜色 */
	@Override
	public void setViewNColors() {

		actionBar.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	}

}

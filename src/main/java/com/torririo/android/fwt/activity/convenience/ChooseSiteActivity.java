/*
 * Lets the user pick a top-level region from a grid and stores the choice for other screens. On
 * create, level-1 rows already cached in the local ORMLite table are put into regions, the list
 * the grid adapter wraps. A background task then fetches regions through XmlClient, saves them in
 * one transaction, queries the table again and swaps the results into that same list. Tapping a
 * cell writes the region id, name and URL to the "cache_psp" preferences and finishes with
 * RESULT_OK. KeepOutView shows progress while the table is empty, and tapping it runs the fetch
 * again.
 */
package com.torririo.android.fwt.activity.convenience;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.SiteChooserBinder;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.utils.RegionNameUtils;
import com.torririo.android.utils.SPUtils;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.misc.TransactionManager;
import com.evranex.android.widget.view.KeepOutView;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.sortlist.CharacterParser;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

public class ChooseSiteActivity extends BaseActivity implements AdapterView.OnItemClickListener,
	KeepOutView.OnKeepOutClickListener {

    /**
     * The backing list handed to IAdapter in onCreate; it is refilled in place with clear/addAll
     * so the adapter keeps the same reference.
     */
    private List<PhoneInterface> regions = new ArrayList<PhoneInterface>();

    /**
     * Region names left out of every table query; onCreate fills it before the first query runs.
     */
    private List<String> excludedRegionNames = new ArrayList<String>();

    private GridView cityGridView;

    private ItemDelegate regionAdapter;

    private IAdapter adapter;

    private MyActionBar actionBar;

    RuntimeExceptionDao<PhoneInterface, Integer> phoneDao;

    private KeepOutView keepOutView;

    /**
     * 汉字转换拼音类
     */
    private CharacterParser characterParser;

    /**
     * 设置区域的排序首字母
     * @param pi 区域
     */
    static void applySortLetter(ChooseSiteActivity activity, PhoneInterface pi) {
	// “演示区县”、“测试区县”的名称前加上“#”
	if (pi.getRegionName().equals("演示区县") || pi.getRegionName().equals("测试区县")) {
	    // The prefix is added before the length check, so "演示区县" becomes "#演示区县", which has 5
	    // characters and is not shortened to a short name below.
	    pi.setRegionName("#" + pi.getRegionName());
	}
	// 名称超过5个字时改用简称
	if (pi.getRegionName().length() > 5) {
	    // Only names longer than 5 characters are replaced by the short form RegionNameUtils
	    // returns.
	    String regionName = RegionNameUtils.getRegionName(pi.getRegionName());
	    pi.setRegionName(regionName);
	}
	// 汉字转换成拼音
	String pinyin = activity.characterParser.getSelling(pi.getRegionName());
	// Uses the first character of the pinyin, uppercased; the pinyin must be non-empty or
	// substring throws.
	String sortString = pinyin.substring(0, 1).toUpperCase(Locale.ENGLISH);
	// 正则表达式，判断首字母是否是英文字母
	if (sortString.matches("[A-Z]")) {
	    pi.setSortLetters(sortString.toUpperCase(Locale.ENGLISH));
	} else {
	    // Any first character outside A–Z, including a leading "#", puts the region in the "#"
	    // group.
	    pi.setSortLetters("#");
	}
    }

    /**
     * Runs PhoneInterfaceSaver over the DAO's connection source inside one transaction; an
     * SQLException is only printed, so doInBackground still goes on to query the table.
     */
    private void saveRegions(final List<PhoneInterface> list) {
	try {
	    TransactionManager.callInTransaction(this.phoneDao.getConnectionSource(), new PhoneInterfaceSaver(this, list));
	} catch (SQLException e) {
	    e.printStackTrace();
	}
    }

    /**
     * Shows cached rows at once when there are any, and shows progress when there are none or the
     * query fails; either way it then starts the network refresh.
     */
    private void loadRegions() {
	try {
	    List<PhoneInterface> list = queryRegions();
	    if ((list != null) && (list.size() > 0)) {
		regions.addAll(list);
	    } else {
		keepOutView.showProgress();
	    }
	} catch (SQLException e) {
	    e.printStackTrace();
	    keepOutView.showProgress();
	}
	this.executeTask();
    }

    private void initActionBar() {
	actionBar = (MyActionBar) findViewById(R.id.actionBar);
	actionBar.setVisibility(View.VISIBLE);
	actionBar.setSubtitle("办件区域");
	actionBar.setLBtnEnabled(true);
	actionBar.setOnLeftBtnClickListener(this);
    }

    private List<PhoneInterface> queryRegions() throws SQLException {
	// Selects rows whose Level is 1 and whose RegionName is not in excludedRegionNames.
	return phoneDao.queryBuilder().where().eq("Level", 1).and().notIn("RegionName", excludedRegionNames).query();
    }

    @Override
    public Object doInBackground(Object... params) {
	List<PhoneInterface> list = null;
	try {
	    // requestCode records the outcome for KeepOutView: 0 when rows came back and were saved, 2
	    // when the list was empty, -1 when the call returned null.
	    List<PhoneInterface> temp = XmlClient.getRegions("53", 1);

	    if (temp != null) {
		if (temp.size() > 0) {
		    // 成功
		    this.requestCode = 0;
		    this.saveRegions(temp);
		} else {
		    // 无结果
		    this.requestCode = 2;
		}
	    } else {
		// 失败
		this.requestCode = -1;
	    }
	    // The table is queried even when the fetch failed, so earlier cached rows are still
	    // returned; the result is null only if this query throws.
	    list = queryRegions();
	} catch (SQLException e) {
	    e.printStackTrace();
	}

	return list;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onPostExecute(Object result) {
	List<PhoneInterface> list = (List<PhoneInterface>) result;
	if ((list != null) && (list.size() > 0)) {
	    // The first argument of hideProgress is false when there are rows to show and true when
	    // there are none; requestCode from doInBackground is passed along in both cases.
	    keepOutView.hideProgress(false, requestCode);
	    regions.clear();
	    regions.addAll(list);
	} else {
	    keepOutView.hideProgress(true, requestCode);
	}
	adapter.notifyDataSetChanged();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	setContentView(R.layout.activity_choose_site);

	cityGridView = (GridView) findViewById(R.id.gridView_cities);
	keepOutView = (KeepOutView) findViewById(R.id.keepOutView);
	keepOutView.setOnKeepOutClickListener(this);

	regionAdapter = new SiteChooserBinder(this);
	phoneDao = DatabaseHelper.getHelper(this).getPIDao();
	characterParser = CharacterParser.getInstance();
	initActionBar();
	// Must come before loadRegions, because the first query reads this exclusion list.
	excludedRegionNames.add("云南大学");
	loadRegions();

	// The adapter is created after loadRegions, but it wraps the same regions list, so rows added
	// before or after this line are shown once notifyDataSetChanged runs.
	adapter = new IAdapter(this, regionAdapter, regions);
	cityGridView.setAdapter(adapter);
	cityGridView.setOnItemClickListener(this);
    }

    @Override
    protected void onDestroy() {
	super.onDestroy();
	cityGridView = null;
	regionAdapter = null;
	adapter = null;
	actionBar = null;
	phoneDao = null;
	regions.clear();
	regions = null;
	excludedRegionNames.clear();
	excludedRegionNames = null;
	keepOutView = null;
	characterParser = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
	// A GridView has no header rows, so position indexes regions directly.
	PhoneInterface info = regions.get(position);
	SPUtils.put(this, "cache_psp", "eqs_region_id", info.getRegionID());
	SPUtils.put(this, "cache_psp", "eqs_region_name", info.getRegionName());
	SPUtils.put(this, "cache_psp", "eqs_region_url", info.getNetUrl());
	// Lets the caller know a region was saved in preferences before this screen closes.
	this.setResult(RESULT_OK);
	this.finish();
    }

    /**
     * Retry from the KeepOutView: runs the same fetch, save and query again.
     */
    @Override
    public void onKeepOutClickListener() {
	this.executeTask();
    }

    @Override
    protected void onResume() {
	super.onResume();
    }

    @Override
    public void setViewDColors() {
	actionBar.setViewDColors();
	((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	keepOutView.setViewDColors();
    }

    @Override
    public void setViewNColors() {
	actionBar.setViewNColors();
	keepOutView.setViewNColors();
	((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
    }
}

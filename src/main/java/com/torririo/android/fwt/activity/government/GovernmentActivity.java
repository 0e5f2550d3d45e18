/*
 * Builds the administrative organization screen as a tabbed NavigationBarView. initViews assembles
 * four or five fragment tabs, and onCreate selects the first tab and installs a page change
 * listener. Whether the 单位 tab appears depends on a system-info flag from ThemeHelper, the isChild
 * intent extra and the cached region_id.
 */
package com.torririo.android.fwt.activity.government;

import android.content.Intent;
import android.os.Bundle;

import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.base.BaseFragmentActivity;
import com.torririo.android.fwt.fragment.government.BasicInforFragment;
import com.torririo.android.fwt.fragment.government.ContactFragment;
import com.torririo.android.fwt.fragment.government.LeaderListFragment;
import com.torririo.android.fwt.fragment.government.NewsListFragment;
import com.torririo.android.fwt.fragment.government.RegionListFragment;
import com.torririo.android.fwt.tab.TabPageChangeListener;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.ArrayList;

/**
 * 行政组织页面，顶部用到自定义的NavigationBarView
 */
public class GovernmentActivity extends BaseFragmentActivity {

	private boolean childMode; // 来自Intent的isChild参数

	@Override
	protected void initViews() {
		this.tabs = new ArrayList<>();

		// Reads region_id from the cache_psp preferences, defaulting to an empty string; the cast
		// assumes the stored value is a String.
		boolean isRegion53 = "53".equals((String) SPUtils.get(GovernmentActivity.this, "cache_psp", "region_id", ""));
		// 添加标签页
		if (ThemeHelper.hasEnabledSysInfo(this) && !childMode && !isRegion53) {
			tabs.add(NavigationBarView.newTab(this, "单位", new RegionListFragment()));
		}
		
		tabs.add(NavigationBarView.newTab(this, "信息公开", new NewsListFragment()));
		tabs.add(NavigationBarView.newTab(this, "党政班子", new LeaderListFragment()));
		tabs.add(NavigationBarView.newTab(this, "风土人情", new BasicInforFragment()));
		tabs.add(NavigationBarView.newTab(this, "联系我们", new ContactFragment()));

		navigationBar.addTabs(tabs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		// 得到从父界面中传过来的参数
		Intent intent = getIntent();
		// Read before super.onCreate, so childMode is already set if initViews runs during that
		// call.
		childMode = intent.getBooleanExtra("isChild", false);

		super.onCreate(savedInstanceState);

		// 默认首先显示第一个Fragment
		navigationBar.setCurrentItem(0);
		// 为NavigationBarView添加页面切换监听器
		navigationBar.setOnPageChangeListener(new TabPageChangeListener(tabs, 0));
	}

}

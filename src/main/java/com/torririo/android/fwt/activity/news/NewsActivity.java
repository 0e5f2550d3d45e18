/*
 * Builds the news screen as a NavigationBarView with five fragment tabs, the first titled with the
 * cached region name. In onCreate it then selects tab 0 and attaches a page change listener.
 */
package com.torririo.android.fwt.activity.news;

import android.os.Bundle;

import com.torririo.android.fwt.base.BaseFragmentActivity;
import com.torririo.android.fwt.fragment.news.FinanceNewsFragment;
import com.torririo.android.fwt.fragment.news.LocalNewsFragment;
import com.torririo.android.fwt.fragment.news.MarketNewsFragment;
import com.torririo.android.fwt.fragment.news.SubjectNewsFragment;
import com.torririo.android.fwt.fragment.news.YlxfNewsFragment;
import com.torririo.android.fwt.tab.TabPageChangeListener;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.ArrayList;

/**
 * 新闻页面，顶部用到自定义的NavigationBarView
 */
public class NewsActivity extends BaseFragmentActivity {

	private String getRegionName() {
		String regionName = (String) SPUtils.get(NewsActivity.this, "cache_psp", "region_name", "");
		// Names of two characters or fewer are kept whole. Longer ones lose every 市, 县, 省 and #,
		// so a cached "AB市" becomes "AB" while "A市" stays as it is.
		if (regionName.length() > 2) {
			regionName = regionName.replace("市", "");
			regionName = regionName.replace("县", "");
			regionName = regionName.replace("省", "");
			regionName = regionName.replace("#", "");
		}
		return regionName;
	}
	
	@Override
	protected void initViews() {
		// The first tab takes the cleaned region name as its title, so an empty cached name gives
		// it an empty title.
		tabs = new ArrayList<>();
		
		// 添加标签页
		tabs.add(NavigationBarView.newTab(this, getRegionName(), new LocalNewsFragment()));
		tabs.add(NavigationBarView.newTab(this, "专题", new SubjectNewsFragment()));
		tabs.add(NavigationBarView.newTab(this, "市场", new MarketNewsFragment()));
		tabs.add(NavigationBarView.newTab(this, "金融", new FinanceNewsFragment()));
		tabs.add(NavigationBarView.newTab(this, "手机报", new YlxfNewsFragment()));
		
		navigationBar.addTabs(tabs);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The calls below rely on navigationBar and tabs being set by the time super.onCreate
		// returns.
		super.onCreate(savedInstanceState);
		
		// 默认首先显示第一个Fragment
		navigationBar.setCurrentItem(0);
		// 为NavigationBarView添加页面切换监听器
		navigationBar.setOnPageChangeListener(new TabPageChangeListener(tabs, 0));
		
	}

}

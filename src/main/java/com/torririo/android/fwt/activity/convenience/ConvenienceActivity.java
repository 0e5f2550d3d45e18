/*
 * Builds the six-tab convenience screen. initViews makes one tab per fragment in display order and
 * adds them all to navigationBar. onCreate then selects the first tab and installs a
 * TabPageChangeListener over the same tabs list starting at index 0. The lines after
 * super.onCreate use both tabs and navigationBar, so they must already be set when it returns.
 */
package com.torririo.android.fwt.activity.convenience;

import android.os.Bundle;

import com.torririo.android.fwt.base.BaseFragmentActivity;
import com.torririo.android.fwt.fragment.list.BsznClassListFragment;
import com.torririo.android.fwt.fragment.list.ConveniencePhoneFragment;
import com.torririo.android.fwt.fragment.list.EventQueryFragment;
import com.torririo.android.fwt.fragment.list.GoodsListFragment;
import com.torririo.android.fwt.fragment.list.NewsListFragment;
import com.torririo.android.fwt.fragment.list.WebContentFragment;
import com.torririo.android.fwt.tab.TabPageChangeListener;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.ArrayList;

/**
 * 
 * <p>
 * Description: 便民服务，包括：<br/>
 * 1、办件查询；<br/>
 * 2、办事指南；<br/>
 * 3、便民电话；<br/>
 * 4、一村一品；<br/>
 * 5、农村淘宝；<br/>
 * 6、乡村旅游
 * </p>
 */
public class ConvenienceActivity extends BaseFragmentActivity {

    @Override
    protected void initViews() {
	tabs = new ArrayList<>();
	// The tab order here sets the page indexes; index 0, used in onCreate, is the event query tab.
	tabs.add(NavigationBarView.newTab(this, "办件查询", new EventQueryFragment()));
	tabs.add(NavigationBarView.newTab(this, "办事指南", new BsznClassListFragment()));
	tabs.add(NavigationBarView.newTab(this, "便民电话", new ConveniencePhoneFragment()));
	tabs.add(NavigationBarView.newTab(this, "一村一品", new GoodsListFragment()));
	tabs.add(NavigationBarView.newTab(this, "农村淘宝", new WebContentFragment()));
	tabs.add(NavigationBarView.newTab(this, "乡村旅游", new NewsListFragment()));
	navigationBar.addTabs(tabs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
	super.onCreate(savedInstanceState);
	// Selecting item 0 and passing 0 to the listener keep the selected page and the listener's
	// starting index the same.
	navigationBar.setCurrentItem(0);
	navigationBar.setOnPageChangeListener(new TabPageChangeListener(tabs, 0));
    }
}

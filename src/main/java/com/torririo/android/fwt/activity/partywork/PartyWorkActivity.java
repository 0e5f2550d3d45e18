/*
 * Builds a four-tab navigation bar whose pages are TwitterListFragment, ActiveInfoFragment,
 * BlogListFragment and PartyQuizFragment, in that order, and opens it on the first tab.
 */
package com.torririo.android.fwt.activity.partywork;

import android.os.Bundle;

import com.torririo.android.fwt.base.BaseFragmentActivity;
import com.torririo.android.fwt.fragment.meeting.ActiveInfoFragment;
import com.torririo.android.fwt.fragment.meeting.BlogListFragment;
import com.torririo.android.fwt.fragment.meeting.PartyQuizFragment;
import com.torririo.android.fwt.fragment.meeting.TwitterListFragment;
import com.torririo.android.fwt.tab.TabPageChangeListener;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.ArrayList;

/**
 * 组织工作
 * 
 */
public class PartyWorkActivity extends BaseFragmentActivity {
	@Override
	protected void initViews() {
		// A new list is created here, and the order of the add calls is the tab order, so index 0
		// is the TwitterListFragment tab.
		tabs = new ArrayList<>();
		tabs.add(NavigationBarView.newTab(this, "党员微博", new TwitterListFragment()));
		tabs.add(NavigationBarView.newTab(this, "组织活动", new ActiveInfoFragment()));
		tabs.add(NavigationBarView.newTab(this, "党员博文", new BlogListFragment()));
		tabs.add(NavigationBarView.newTab(this, "党务知识", new PartyQuizFragment()));
		navigationBar.addTabs(tabs);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Both calls use the tabs list and index 0, so they depend on initViews having filled it.
		// The listener gets the same starting index as the selected item, so both agree on which
		// tab is current.
		navigationBar.setCurrentItem(0);
		navigationBar.setOnPageChangeListener(new TabPageChangeListener(tabs, 0));
	}
}

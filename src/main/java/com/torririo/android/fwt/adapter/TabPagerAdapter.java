/*
 * Pages through a list of Tab objects, handing each page the Fragment that its Tab holds; a null
 * list gives zero pages.
 */
package com.torririo.android.fwt.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import com.evranex.android.widget.model.Tab;

import java.util.List;

/**
 * Tab页适配器
 * 
 */
public class TabPagerAdapter extends FragmentPagerAdapter {

	private List<Tab> tabs;

	public TabPagerAdapter(FragmentManager fm, List<Tab> tabs) {
		super(fm);
		this.tabs = tabs;
	}

	@Override
	public int getCount() {
		return tabs != null ? tabs.size() : 0;
	}

	@Override
	public Fragment getItem(int arg0) {
		// Null or empty tabs yield null instead of a fragment.
		return tabs != null && tabs.size() > 0 ? tabs.get(arg0).getFragment()
				: null;
	}

}

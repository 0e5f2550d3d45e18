/*
 * Tabbed activity base. onCreate inflates a layout holding an action bar, a navigation bar, a
 * pager and a network prompt, lets the subclass fill tabs in initViews, then binds the pager to a
 * TabPagerAdapter over those tabs. While the activity is in front, its prompt view is published to
 * ConnectionChangeReceiver and shown whenever there is no connection. onDestroy withdraws the
 * prompt and drops every view reference.
 */
package com.torririo.android.fwt.base;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.adapter.TabPagerAdapter;
import com.torririo.android.fwt.receiver.ConnectionChangeReceiver;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.NetworkUtils;
import com.evranex.android.widget.model.Tab;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnLeftBtnClickListener;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.List;

public abstract class BaseFragmentActivity extends FragmentActivity implements ThemeAware,OnLeftBtnClickListener {

	protected ViewPager viewPager;
	
	protected MyActionBar	actionBar;
	protected NavigationBarView navigationBar;
	public View networkPromptView;
	
	protected List<Tab> tabs;
	private String titleName;
	
	protected abstract void initViews();
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_viewpager);
		
		// The launching intent must carry an extras bundle; a missing titleName key only leaves
		// the subtitle null.
		titleName = getIntent().getExtras().getString("titleName");
		
		navigationBar = (NavigationBarView) findViewById(R.id.navBarContext);
		networkPromptView = findViewById(R.id.include_network_prompt);
		viewPager = (ViewPager) findViewById(R.id.viewPager);
		
		// initViews runs after the pager, prompt and navigation bar are found and before the
		// adapter is built, so subclasses must assign tabs here and may use those views.
		initViews();
		
		networkPromptView.setOnClickListener(new WirelessSettingsClickListener(this));
		
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setLBtnEnabled(true);
		actionBar.setSubtitle(titleName);
		actionBar.setOnLeftBtnClickListener(this);
		
		viewPager.setAdapter(new TabPagerAdapter(getSupportFragmentManager(), tabs));
		navigationBar.setViewPager(viewPager);
		
		if (!ThemeHelper.isDayColor()) setViewNColors();
	}
	
	@Override
	protected void onDestroy() {
		// Drops the shared image memory cache when this tabbed screen goes away.
		DisplayImageUtils.clearMemoryCache();
		
		// Clears the static only if it still points at this activity's view, so a prompt published
		// meanwhile by another resumed activity is kept.
		if (ConnectionChangeReceiver.networkPromptView == networkPromptView) ConnectionChangeReceiver.networkPromptView = null;
		actionBar = null;
		navigationBar = null;
		networkPromptView = null;
		viewPager = null;
		tabs = null;
		titleName = null;
		
		super.onDestroy();
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// The static field lets the connectivity receiver show or hide this prompt. It holds the
		// view of the activity in front, which also shows the current state here.
		ConnectionChangeReceiver.networkPromptView = networkPromptView;
		networkPromptView.setVisibility(NetworkUtils.isNetConnected(this) ? View.GONE : View.VISIBLE);
	}

	@Override
	public void setOnLeftBtnClickListener(View v) {
		finish();
	}
	
	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		navigationBar.setViewDColors();
	}
	
	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		navigationBar.setViewNColors();
	}
	
}

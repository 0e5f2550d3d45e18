/*
 * Hosts the bottom-tab main screen. onCreate wires a FragmentTabHost, builds the tabs, starts
 * StartUpTask, optionally starts push registration, and loads unread counts. setupTabs picks four
 * or two tabs and fills parallel arrays of tags, titles and icons plus the fragment list, and
 * addTab inflates each indicator. onTabChanged recolors indicators by index, and updateBadge shows
 * the combined count on the last tab. Static fields expose the instance, the badge, the counts and
 * needRefresh, which onResume consumes to rebuild the tabs.
 */
package com.torririo.android.fwt.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentTabHost;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.baidu.notification.PushHelper;
import com.torririo.android.fwt.fragment.diary.DiaryListFragment;
import com.torririo.android.fwt.fragment.group.GroupSMSFragment;
import com.torririo.android.fwt.fragment.home.HomeFragment;
import com.torririo.android.fwt.fragment.mine.MyFragment;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * <p>
 * Title: MainTabActivity.java
 * </p>
 * <p>
 * Description: 主界面
 * </p>
 */
@SuppressWarnings("deprecation")
public class MainTabActivity extends FragmentActivity implements TabHost.OnTabChangeListener, ThemeAware {

	/**
	 * Reassigned by every addTab call, so after setupTabs it holds the last tab's bubble, the only
	 * one updateBadge changes.
	 */
	public static TextView badgeView;

	public static MainTabActivity instance;

	/**
	 * Summed by updateBadge for the badge text.
	 */
	public static int unreadCount, noticeCount;

	/**
	 * When true, the next onResume rebuilds the tabs, selects the last one, stores zwgg_time and
	 * reloads counts, then resets it.
	 */
	public static boolean needRefresh = false;

	private FragmentTabHost tabHost;

	/**
	 * Entry i is the indicator of tab i, matching tabTags and the icon arrays, and onTabChanged
	 * relies on that.
	 */
	private List<ImageView> iconViews;

	private List<TextView> labelViews;

	private List<Class<?>> tabFragments;

	/**
	 * Index of the selected tab; back handling returns to tab 0 when it is not 0.
	 */
	private int currentTab = 0;

	private String[] tabTags, tabTitles;

	private int[] unselectedIcons, selectedIcons;

	/**
	 * <p>
	 * Title: createTabSpec
	 * </p>
	 * <p>
	 * Description: 创建TAB
	 * </p>
	 */
	private TabHost.TabSpec createTabSpec(String tag, View view) {
		return tabHost.newTabSpec(tag).setIndicator(view);
	}

	/**
	 * <p>
	 * Title: addTab
	 * </p>
	 * <p>
	 * Description: 添加TAB
	 * </p>
	 */
	private void addTab(LayoutInflater inflater, int index) {
		// Inflated without a parent so the tab widget can attach it.
		View tabView = inflater.inflate(R.layout.item_main_foot_menu, null);
		ImageView iconView = (ImageView) tabView.findViewById(R.id.iv_tab_icon);
		TextView tabName = (TextView) tabView.findViewById(R.id.tv_tab_name);
		badgeView = (TextView) tabView.findViewById(R.id.tv_tab_buble);
		iconView.setImageResource(unselectedIcons[index]);
		tabName.setText(tabTitles[index]);
		// 加载未读消息和未读待办数
		if (index == tabTags.length - 1) {
			updateBadge();
		}
		// Indicators are stored before tabHost.addTab because adding the first tab selects it, and
		// that fires onTabChanged, which reads these lists.
		iconViews.add(iconView);
		labelViews.add(tabName);
		tabHost.addTab(createTabSpec(tabTags[index], tabView), tabFragments.get(index), null);
	}

	/**
	 * <p>
	 * Title: setupTabs
	 * </p>
	 * <p>
	 * Description: 创建TAB内容
	 * </p>
	 */
	public void setupTabs() {
		// Must run after onCreate has created the three lists. They are emptied because addTab and
		// the code below append to them.
		if (tabFragments != null) {
			tabFragments.clear();
		}
		if (iconViews != null) {
			iconViews.clear();
		}
		if (labelViews != null) {
			labelViews.clear();
		}
		// Four tabs with an enabled system info record, two otherwise. The tags, titles, icons and
		// fragment list must keep the same length and order.
		if (ThemeHelper.hasEnabledSysInfo(getApplicationContext())) {
			this.tabTags = new String[] { "homepage", "message", "diary", "my" };
			this.tabTitles = new String[] { "首页", "短信", "民情", "我" };
			this.unselectedIcons = new int[] { R.drawable.ic_main_home_unselected, R.drawable.ic_main_sms_unselected,
					R.drawable.ic_main_diary_unselected, R.drawable.ic_main_my_unselected };
			this.selectedIcons = new int[] { R.drawable.ic_main_home_selected, R.drawable.ic_main_sms_selected,
					R.drawable.ic_main_diary_selected, R.drawable.ic_main_my_selected };
			tabFragments.add(HomeFragment.class);
			tabFragments.add(GroupSMSFragment.class);
			tabFragments.add(DiaryListFragment.class);
			tabFragments.add(MyFragment.class);
		} else {
			this.tabTags = new String[] { "homepage", "my" };
			this.tabTitles = new String[] { "首页", "我" };
			this.unselectedIcons = new int[] { R.drawable.ic_main_home_unselected, R.drawable.ic_main_my_unselected };
			this.selectedIcons = new int[] { R.drawable.ic_main_home_selected, R.drawable.ic_main_my_selected };
			tabFragments.add(HomeFragment.class);
			tabFragments.add(MyFragment.class);
		}
		LayoutInflater inflater = getLayoutInflater();
		// Existing tabs are removed first so repeated calls don't duplicate them.
		tabHost.clearAllTabs();
		// Same as i < tabTags.length.
		for (int i = 0; i - tabTags.length < 0; i++) {
			addTab(inflater, i);
		}
	}

	/**
	 * <p>
	 * Title: updateBadge
	 * </p>
	 * <p>
	 * Description: 更新消息
	 * </p>
	 */
	public void updateBadge() {
		if (badgeView != null) {
			// Without an enabled system info record the badge is always hidden.
			if (ThemeHelper.hasEnabledSysInfo(this)) {
				// For example, 7 unread plus 5 notices gives 12, shown as "9+", while 0 hides the
				// badge.
				int total = unreadCount + noticeCount;
				if (total > 0) {
					badgeView.setVisibility(View.VISIBLE);
					if (total > 9) {
						badgeView.setText("9+");
					} else {
						badgeView.setText(total + "");
					}
				} else {
					badgeView.setVisibility(View.GONE);
				}
			} else {
				badgeView.setVisibility(View.GONE);
			}
		}
	}

	/**
	 * Starts at creation time, so a back press on the first tab within two seconds of opening
	 * exits at once.
	 */
	private long lastBackPressTime = System.currentTimeMillis();

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if ((event.getKeyCode() == KeyEvent.KEYCODE_BACK)
				&& (event.getAction() == KeyEvent.ACTION_DOWN && event.getRepeatCount() == 0)) {// 当Back返回键被按下时
			// From any other tab, back returns to the first tab instead of exiting.
			if (currentTab != 0) {
				tabHost.setCurrentTab(0);
				return false;
			} else {
				long currentPressTime = System.currentTimeMillis();
				// A press outside the two-second window shows a toast and restarts the window; a
				// second press within 2000 ms kills the process.
				if ((currentPressTime - lastBackPressTime) > 2000) {
					Toast.makeText(getApplicationContext(), "再按一次退出服务通！", Toast.LENGTH_LONG).show();
					lastBackPressTime = System.currentTimeMillis();
					return false;
				} else {
					android.os.Process.killProcess(android.os.Process.myPid());
				}
			}
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.main_tab_layout);
		instance = this;
		// setup must run before any tab is added, and R.id.realtabcontent receives the fragments.
		tabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);
		tabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);
		tabHost.getTabWidget().setDividerDrawable(R.color.main_reveal_bg);
		tabHost.setOnTabChangedListener(this);
		iconViews = new ArrayList<ImageView>();
		labelViews = new ArrayList<TextView>();
		tabFragments = new ArrayList<Class<?>>();
		setupTabs();
		new StartUpTask(this).execute(0);
		// Push start, tag listing and region tags run only when push_open is stored as true, and
		// it defaults to true.
		if ((Boolean) SPUtils.get(getApplicationContext(), "cache_psp", "push_open", true)) {
			PushHelper.startPush(getApplicationContext());
			PushHelper.listTags(getApplicationContext());
			PushHelper.setRegionTags(getApplicationContext());
		}
		if (ThemeHelper.hasEnabledSysInfo(this)) {
			new BubbleLoadTask(this).execute();
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (!ThemeHelper.isDayColor()) {
			setViewNColors();
		} else {
			setViewDColors();
		}
		if (needRefresh) {
			needRefresh = false;
			setupTabs();
			// Selects the last tab, which is index 3 with four tabs or 1 with two.
			tabHost.setCurrentTab(tabFragments.size() - 1);
			// Stores the refresh time with millisecond precision under zwgg_time.
			SPUtils.put(MainTabActivity.this, "cache_usp", "zwgg_time",
					TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss:SS"));
			new BubbleLoadTask(this).execute();
		}
	}

	@Override
	public void onTabChanged(String tabId) {
		// 更新选中TAB
		for (int i = 0; i - tabTags.length < 0; i++) {
			if (tabId.equals(tabTags[i])) {
				currentTab = i;
				this.iconViews.get(i).setImageResource(selectedIcons[i]);
				this.labelViews.get(i).setTextColor(Color.rgb(3, 116, 222));
			} else {
				// Skips tabs whose indicators are not stored yet, which happens when adding the
				// first tab fires this callback before the others exist.
				if (iconViews.size() > i) {
					this.iconViews.get(i).setImageResource(unselectedIcons[i]);
					this.labelViews.get(i).setTextColor(Color.rgb(119, 119, 119));
				}
			}
		}
	}

	@Override
	public void setViewDColors() {
		this.tabHost.setBackgroundResource(R.color.main_reveal_bg);
		this.tabHost.getTabWidget().setDividerDrawable(R.color.main_reveal_bg);
		findViewById(R.id.main_tab_line).setBackgroundResource(R.color.main_base_bg);
	}

	@Override
	public void setViewNColors() {
		this.tabHost.setBackgroundResource(R.color.night_reveal_bg);
		this.tabHost.getTabWidget().setDividerDrawable(R.color.night_reveal_bg);
		findViewById(R.id.main_tab_line).setBackgroundResource(R.color.night_base_bg);
	}

}

/*
 * Listens to ViewPager page changes and calls reshow on each tab's fragment the first time its
 * page is selected. One Boolean per tab, in tab order, records whether that page still awaits this
 * first call. The default page starts as already loaded, and every other page is switched off
 * after its first selection.
 */
package com.torririo.android.fwt.tab;

import android.support.v4.view.ViewPager.OnPageChangeListener;

import com.torririo.android.fwt.base.BaseFragment;
import com.evranex.android.widget.model.Tab;

import java.util.ArrayList;
import java.util.List;

public class TabPageChangeListener implements OnPageChangeListener {
    /**
     * The default page is marked as loaded because it is shown at creation without a selection
     * event. A defaultSel outside 0..size-1 leaves every page marked as not loaded.
     */
    public TabPageChangeListener(List<Tab> tabs, int defaultSel) {
        this.tabs = tabs;
        for (int i = 0; i < tabs.size(); i++) {
            if (defaultSel == i)
                notLoaded.add(false);
            else
                notLoaded.add(true);
        }
    }

    // Whether the fragment at each position still has to be shown for the first time
    private List<Boolean> notLoaded = new ArrayList<Boolean>();
    public List<Tab> tabs;

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageSelected(int position) {
        // Positions must be within the tab list, since both lists are indexed directly.
        if (notLoaded.get(position)) {
            // Each tab's fragment must be a BaseFragment, or this cast throws.
            BaseFragment bf = (BaseFragment) tabs.get(position).getFragment();
            bf.reshow();
            // Marking the page here keeps reshow to one call per page, even when the user comes
            // back to it later.
            notLoaded.set(position, false);
        }
    }

}

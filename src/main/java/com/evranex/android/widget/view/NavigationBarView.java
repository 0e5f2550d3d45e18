/*
 * A horizontally scrolling tab strip that follows a bound ViewPager and draws an underline that
 * slides and resizes as pages scroll. Tabs go into an inner horizontal LinearLayout, and clicking
 * one calls setCurrentItem with its child index. setViewPager registers this view as the pager's
 * page-change listener. The scroll callbacks then update mCurrentPage and mPositionOffset and
 * forward each event to the optional mListener. leftWidth caches each tab's left offset: onDraw
 * rebuilds it lazily, and adding or removing tabs clears it. setCurrentItem and removeTab throw
 * until a pager is bound.
 */
package com.evranex.android.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.v4.app.Fragment;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.utils.DensityUtils;
import com.evranex.android.widget.model.Tab;

import java.util.ArrayList;
import java.util.List;

public class NavigationBarView extends HorizontalScrollView implements OnPageChangeListener, ThemeAware {

    /**
     * Running left x of each tab, one entry per adapter page. Null means stale, and the next
     * onDraw rebuilds it.
     */
    private List<Integer> leftWidth;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private ViewPager mViewPager;
    private int mCurrentPage;
    private float mPositionOffset;
    private int mScrollState;
    private OnPageChangeListener mListener;
    /**
     * Indicator thickness in pixels, converted from 2dp.
     */
    private int TopHeight;
    private List<Tab> tabView;
    private LinearLayout tabLayout;
    /**
     * Gap in pixels (32dp) left before the selected tab when onPageSelected scrolls the strip.
     */
    private int leftW;

    public NavigationBarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor the constructor returns before tabView and tabLayout are created,
        // so no tab methods work there.
        if (isInEditMode())
            return;
        mPaint.setColor(getResources().getColor(R.color.main_blue));
        setViewDColors();
        tabView = new ArrayList<Tab>();
        TopHeight = DensityUtils.dp2px(getContext(), 2.0F);
        leftW = DensityUtils.dp2px(getContext(), 32.0F);
        tabLayout = new LinearLayout(getContext());
        tabLayout.setOrientation(LinearLayout.HORIZONTAL);
        addView(tabLayout);
    }

    /**
     * 创建一个Tab
     */
    public static Tab newTab(Context context, String name, Fragment fragment) {
        Tab t = new Tab();
        t.setView(View.inflate(context, R.layout.widget_action_bar_tab, null));
        t.setTabName(name);
        t.setFragment(fragment);
        return t;
    }

    /**
     * 添加一个Tab
     */
    public void addTab(Tab t) {
        // Offsets depend on the width of every tab, so any change to the tab set drops the cache.
        leftWidth = null;
        tabView.add(t);
        tabLayout.addView(t.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        // The click target is the child position at the time the tab is added.
        final int index = tabLayout.getChildCount() - 1;
        t.getView().setOnClickListener(new OnClickListener() {

            @Override
            public void onClick(View v) {
                setCurrentItem(index);
            }
        });
    }

    /**
     * 添加一组Tab
     */
    public void addTabs(List<Tab> ts) {
        leftWidth = null;
        for (Tab t : ts) {
            tabView.add(t);
            tabLayout.addView(t.getView(), ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
            final int index = tabLayout.getChildCount() - 1;
            t.getView().setOnClickListener(new OnClickListener() {

                @Override
                public void onClick(View v) {
                    setCurrentItem(index);
                }
            });
        }
    }

    public void notifyDataSetChanged() {
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mViewPager != null) {
            // The adapter is non-null here because setViewPager refuses pagers without one.
            // Drawing assumes one tab per adapter page.
            final int count = mViewPager.getAdapter().getCount();
            if (count == 0)
                return;
            // A current page past the end, for example after pages are removed, is clamped to the
            // last page and nothing is drawn. setCurrentItem invalidates, which triggers a fresh
            // draw.
            if (mCurrentPage >= count) {
                setCurrentItem(count - 1);
                return;
            }
            // Each entry is the previous entry plus the previous tab's width. For example, widths
            // 100, 80 and 120 give offsets 0, 100 and 180.
            if (leftWidth == null) {
                leftWidth = new ArrayList<Integer>();
                leftWidth.add(0);
                for (int i = 1; i < count; i++) {
                    leftWidth.add(leftWidth.get(i - 1) + tabView.get(i - 1).getView().getWidth());
                }
            }
            float nextTabWidth = 0;
            float currentTabWidth = tabView.get(mCurrentPage).getView().getWidth();
            // Only the width difference to the next tab, scaled by the swipe offset, is added.
            // With a current tab of 100, a next tab of 140 and an offset of 0.5, the extra is 20
            // and the bar is 120 wide.
            if (count > mCurrentPage + 1) {
                nextTabWidth = tabView.get(mCurrentPage + 1).getView().getWidth();
                if (currentTabWidth != nextTabWidth) {
                    nextTabWidth = (nextTabWidth - currentTabWidth) * mPositionOffset;
                } else {
                    nextTabWidth = 0;
                }

            }
            // 初始位置
            float left = getPaddingLeft() + leftWidth.get(mCurrentPage);
            // The bar moves right by the current tab width times the offset, so at offset 1 it
            // reaches the next tab's left edge. For example, an offset of 100 with width 80 and
            // offset 0.25 starts at 120 plus left padding.
            left = left + currentTabWidth * mPositionOffset;

            // The bar spans from 2dp above the bottom edge down to the bottom padding, so bottom
            // padding makes it thinner.
            canvas.drawRect(left, getHeight() - TopHeight, left + currentTabWidth + nextTabWidth, getHeight() - getPaddingBottom(), mPaint);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
    }

    public void setCurrentItem(int item) {
        if (mViewPager == null) {
            // Requires setViewPager first.
            throw new IllegalStateException("ViewPager has not been bound.");
        }
        mViewPager.setCurrentItem(item);
        mCurrentPage = item;
        // Only the selected tab is colored here. The other tabs are recolored in onPageSelected
        // when the pager reports the new selection.
        tabView.get(mCurrentPage).setTextColor(getResources(), true);
        invalidate();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // Kept so onPageSelected can tell whether a drag or settle is still running.
        mScrollState = state;

        if (mListener != null) {
            mListener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // During a swipe, position is the left page of the visible pair and the offset is between
        // 0 and 1, so onDraw places the bar between the two tabs.
        mCurrentPage = position;
        mPositionOffset = positionOffset;

        invalidate();

        if (mListener != null) {
            mListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        for (int i = 0; i < tabView.size(); i++) {
            Tab tab = tabView.get(i);
            if (position == i)
                tab.setTextColor(getResources(), true);
            else
                tab.setTextColor(getResources(), false);
        }
        // When idle, the bar snaps fully onto the selected tab. While dragging or settling,
        // onPageScrolled keeps moving it instead.
        if (mScrollState == ViewPager.SCROLL_STATE_IDLE) {
            mCurrentPage = position;
            mPositionOffset = 0;
            invalidate();
        }
        if (leftWidth != null) {
            // Scrolls so the selected tab sits leftW pixels from the left edge. For the first tab
            // the target is negative, and HorizontalScrollView clamps it to 0. This is skipped
            // until a draw has built the offsets.
            smoothScrollTo(leftWidth.get(position) - leftW, 0);
        }
        if (mListener != null) {
            mListener.onPageSelected(position);
        }
    }

    /**
     * 删除一个Tab
     */
    public void removeTab(int index) {
        leftWidth = null;
        tabView.remove(index);
        tabLayout.removeViewAt(index);
        // If the removed tab was both current and last, the previous tab is selected. Otherwise
        // the same index is reselected, and it now holds the tab that shifted into that place.
        if (index == mCurrentPage && tabView.size() == index) {
            setCurrentItem(mCurrentPage - 1);
        } else {
            setCurrentItem(mCurrentPage);
        }
    }

    public void setOnPageChangeListener(OnPageChangeListener listener) {
        mListener = listener;
    }

    public void setViewPager(ViewPager view) {
        // Rebinding the same pager does nothing. Any previous pager is detached first.
        if (mViewPager == view) {
            return;
        }
        if (mViewPager != null) {
            mViewPager.setOnPageChangeListener(null);
        }

        final PagerAdapter adapter = view.getAdapter();

        // onDraw reads the adapter's count, so a pager without an adapter is rejected.
        if (adapter == null) {
            throw new IllegalStateException("ViewPager does not have adapter instance.");
        }

        mViewPager = view;
        // setOnPageChangeListener replaces any listener already on the pager. Other listeners
        // should be registered through this view's setOnPageChangeListener so they receive
        // forwarded events.
        mViewPager.setOnPageChangeListener(this);
        invalidate();
    }

    @Override
    public void setViewDColors() {
        setBackgroundResource(R.color.nav_bg);
    }

    @Override
    public void setViewNColors() {
        setBackgroundResource(R.color.night_nav_bg);
    }

}

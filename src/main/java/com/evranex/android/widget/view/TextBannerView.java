/*
 * A text news banner built on IBannerView. init inflates one page per BannerNews, showing the
 * title, the hint, an optional source and time, and an "n/total" label. It builds two separate
 * view sets in viewMap and gives mViewPager a MyPagerAdapter. With more than one item it jumps to
 * a high page index, calls setStopTime(5000) and starts auto-advance. dispatchTouchEvent separates
 * taps from drags and reports taps with the current item index. Theme switches store isDay and
 * rebuild every page through reset.
 */
package com.evranex.android.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.evranex.android.widget.transform.BannerPageTransformer;
import com.evranex.android.widget.model.BannerNews;

import java.util.ArrayList;
import java.util.List;

public class TextBannerView extends IBannerView implements ThemeAware {

    private List<BannerNews> bannerNews;
    private OnTxtBannerClickListener listener;
    private boolean isMove;
    private int mCurrentPosition;
    private float mCurrentX, mCurrentY;
    /**
     * Read only while inflating pages, so a theme change takes effect by rebuilding them.
     */
    private boolean isDay = true;

    public TextBannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundResource(R.color.main_reveal_bg);
    }

    private void setDayColor(RelativeLayout layout) {
        layout.setBackgroundResource(R.color.main_reveal_bg);
        // Every child of the page layout is cast to TextView and styled by position: child 0 is
        // text, child 1 is a colored block, and the rest are secondary text.
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView tv = (TextView) layout.getChildAt(i);
            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.main_font));
            } else if (i == 1) {
                tv.setBackgroundResource(R.color.main_blue);
            } else {
                tv.setTextColor(getResources().getColor(R.color.second_font));
            }
        }
    }

    private void setNightColor(RelativeLayout layout) {
        layout.setBackgroundResource(R.color.night_reveal_bg);
        for (int i = 0; i < layout.getChildCount(); i++) {
            TextView tv = (TextView) layout.getChildAt(i);
            if (i == 0) {
                tv.setTextColor(getResources().getColor(R.color.night_font));
            } else if (i == 1) {
                tv.setBackgroundResource(R.color.night_blue);
            } else {
                tv.setTextColor(getResources().getColor(R.color.night_second_font));
            }
        }
    }

    /**
     * 清除资源
     */
    @Override
    public void clear() {
        super.clear();
        // After this, a theme switch calls reset with null, which stops the banner, and init
        // ignores the null list.
        bannerNews = null;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        switch (ev.getAction()) {
        case MotionEvent.ACTION_DOWN:
            // Every event still reaches super, so the pager keeps receiving swipes. A click is
            // only reported on ACTION_UP.
            isMove = false;
            mCurrentX = ev.getX();
            mCurrentY = ev.getY();
            break;
        case MotionEvent.ACTION_MOVE:
            float xd = ev.getX() - mCurrentX;
            float yd = ev.getY() - mCurrentY;
            // A gesture counts as a move once either x or y has shifted more than 2 pixels.
            if (!isMove && (xd > 2 || xd < -2 || yd > 2 || yd < -2)) {
                isMove = true;
            }
            break;
        case MotionEvent.ACTION_UP:
            xd = ev.getX() - mCurrentX;
            yd = ev.getY() - mCurrentY;
            // A tap needs no earlier move and an up point under 2 pixels from the down point on
            // each axis. Down at (10,10) and up at (11,9) is a tap; up at (13,10) is not.
            if (!isMove && (xd < 2 && xd > -2) && (yd < 2 && yd > -2)) {
                // The size check keeps mCurrentPosition inside the list. bannerNews is null until
                // init receives data, and again after clear.
                if (listener != null && bannerNews != null && bannerNews.size() > mCurrentPosition) {
                    listener.onTxtBannerClickListener(mCurrentPosition, bannerNews);
                }
            }
            break;
        default:
            break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected View getContenView(View view) {
        // The argument is ignored. The new pager is kept in mViewPager, which init later fills.
        mViewPager = new ViewPager(getContext());
        mViewPager.setPageTransformer(true, new BannerPageTransformer());
        return mViewPager;
    }

    /**
     * 初始化数据
     * 
     * @param list
     */
    public void init(List<BannerNews> list) {
        // A null or empty list leaves the existing pages, data and auto-advance state untouched.
        if (list == null || list.size() <= 0) {
            return;
        }
        total = list.size();
        bannerNews = list;
        // Builds two independent view sets for the same items, stored under keys 0 and 1 in
        // viewMap.
        for (int i = 0; i < 2; i++) {
            List<View> items = new ArrayList<View>();
            for (int j = 0; j < total; j++) {
                BannerNews item = list.get(j);
                RelativeLayout v = (RelativeLayout) inflate(getContext(), R.layout.widget_banner_txt_view, null);
                TextView tvTitle = (TextView) v.findViewById(R.id.tv_txt_banner_title);
                TextView tvHint = (TextView) v.findViewById(R.id.tv_txt_banner_hint);
                TextView tvSource = (TextView) v.findViewById(R.id.tv_txt_banner_source);
                TextView tvTime = (TextView) v.findViewById(R.id.tv_txt_banner_time);
                TextView tvPage = (TextView) v.findViewById(R.id.tv_txt_banner_page);
                if (isDay) {
                    setDayColor(v);
                } else {
                    setNightColor(v);
                }
                tvTitle.setText(item.getTitle());
                tvHint.setText(item.getHint());
                // A null or empty source hides the field, and the time field follows the same
                // rule.
                if (item.getSource() == null || item.getSource().equals("")) {
                    tvSource.setVisibility(View.GONE);
                } else {
                    tvSource.setVisibility(View.VISIBLE);
                    tvSource.setText(item.getSource());
                }
                if (item.getTime() == null || item.getTime().equals("")) {
                    tvTime.setVisibility(View.GONE);
                } else {
                    tvTime.setVisibility(View.VISIBLE);
                    tvTime.setText(item.getTime());
                }
                // The label is 1-based; the third of five items reads "3/5".
                tvPage.setText(new StringBuilder().append(j + 1).append("/").append(total).toString());
                items.add(v);
            }
            viewMap.put(i, items);
        }
        mViewPager.setAdapter(new MyPagerAdapter(this));
        // 把当前页设置为0
        mCurrentPosition = 0;
        if (total > 1) {
            // 10000 - m is a multiple of total, so the start index is total - 1 modulo total. For
            // example, total 3 gives m = 1 and index 9998. A single item gets no auto-advance.
            int m = 10000 % total;
            mViewPager.setCurrentItem(10000 - m - 1);
            setStopTime(5000);
            startBanner(false);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Maps the large pager index to an item index; for example, 10001 with total 3 gives 2.
        mCurrentPosition = position % total;
    }

    /**
     * 重设数据
     * 
     * @param list
     */
    public void reset(List<BannerNews> list) {
        // Auto-advance is stopped before the pages are rebuilt. init restarts it only when the new
        // list has more than one item.
        stopBanner();
        init(list);
    }

    public void setOnTxtBannerClickListener(OnTxtBannerClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void setViewDColors() {
        // reset rebuilds every page with the new colors from the current data.
        isDay = true;
        setBackgroundResource(R.color.main_reveal_bg);
        reset(bannerNews);
    }

    @Override
    public void setViewNColors() {
        isDay = false;
        setBackgroundResource(R.color.night_reveal_bg);
        reset(bannerNews);
    }

    /**
     * Receives the tapped item's index together with the whole banner list.
     */
    public interface OnTxtBannerClickListener {
        void onTxtBannerClickListener(int position, List<?> data);
    }

}

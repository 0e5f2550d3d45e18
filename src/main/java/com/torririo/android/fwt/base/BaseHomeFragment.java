/*
 * Builds the home screen: a pull-to-refresh scroll view with an image banner, a text banner, a
 * news list and five column shortcuts, each of which opens a section activity with a title extra.
 * The news list, item binder and adapter are created in onAttach, before createView hands the
 * adapter to the ListView, so subclasses fill the shared news list and notify the adapter. The
 * action bar subtitle shows a region name read from the cache_psp preferences when the view is
 * built and again on every resume, and its left button opens area selection. Banners stop in
 * onStop and restart through onRestart. The two color methods repaint the same set of views for
 * the day or night theme.
 */
package com.torririo.android.fwt.base;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeAware;
import com.torririo.android.fwt.activity.convenience.ConvenienceActivity;
import com.torririo.android.fwt.activity.government.GovernmentActivity;
import com.torririo.android.fwt.activity.news.NewsActivity;
import com.torririo.android.fwt.activity.partywork.PartyWorkActivity;
import com.torririo.android.fwt.activity.setup.AreaSelectionActivity;
import com.torririo.android.fwt.activity.video.VideoActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.binder.HomeNewsItemBinder;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.ImgBannerView;
import com.evranex.android.widget.view.ImgBannerView.OnImgBannerClickListener;
import com.evranex.android.widget.view.MyMainTabActionBar;
import com.evranex.android.widget.view.MyMainTabActionBar.OnLeftBtnClickListener;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.PullToRefreshLayout.OnRefreshListener;
import com.evranex.android.widget.view.TextBannerView;
import com.evranex.android.widget.view.TextBannerView.OnTxtBannerClickListener;
import com.evranex.android.widget.view.pullableview.PullableScrollView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseHomeFragment extends TaskFragment implements
        OnClickListener, OnItemClickListener, ThemeAware,
        OnImgBannerClickListener, OnLeftBtnClickListener,
        OnRefreshListener, OnTxtBannerClickListener {

    /**
     * Same list instance the adapter was built with in onAttach, so items added here show once the
     * adapter is notified.
     */
    protected List<ZSWLDJNews> news;

    /**
     * Created in onAttach and set on the list view in createView; the color methods notify it so
     * rows are redrawn.
     */
    protected IAdapter adapter;

    protected PullToRefreshLayout refreshLayout;

    /**
     * Public so code outside the fragment can reach the pullable scroll view; assigned in
     * createView.
     */
    public PullableScrollView scrollView;

    private ListView listView;

    protected ImgBannerView imageBanner;

    protected TextBannerView textBanner;

    protected MyMainTabActionBar actionBar;

    private View rootView;

    private View newsColumnView;

    private View partyWorkColumnView;

    private View convenienceColumnView;

    private View educationColumnView;

    private View governmentColumnView;

    /**
     * Binder passed to the adapter; it is built from the activity the fragment attaches to.
     */
    private ItemDelegate dataSource;

    /**
     * Configure action bar.
     */
    private void initActionBar(View view) {
        // The view passed in is the freshly inflated root view, so it must already contain the
        // actionBar id.
        actionBar = (MyMainTabActionBar) view.findViewById(R.id.actionBar);
        actionBar.setTitle(R.string.app_name);
        actionBar.setLeftIco(R.drawable.ic_location);
        // The preference value is cast to String and defaults to an empty string, so the subtitle
        // is blank until a region has been stored.
        String oldRegionName = (String) SPUtils.get(getActivity()
                .getApplicationContext(), "cache_psp",
                "region_name", "");
        actionBar.setSubtitle(oldRegionName);
        actionBar.setLBtnEnabled(true);
        // Clicks on the left button reach setOnLeftBtnClickListener below, which opens
        // AreaSelectionActivity.
        actionBar.setOnLeftBtnClickListener(this);
    }

    @Override
    protected View createView(LayoutInflater inflater) {
        // Inflated without a parent; TaskFragment keeps this view and removes it from its old
        // container in onDestroyView so it can be returned again.
        rootView = inflater.inflate(R.layout.activity_main, null);
        initActionBar(rootView);
        refreshLayout = (PullToRefreshLayout) rootView
                .findViewById(R.id.refresh_home_page_view);
        scrollView = (PullableScrollView) rootView
                .findViewById(R.id.psv_home_page);
        imageBanner = (ImgBannerView) rootView.findViewById(R.id.imgBanner);
        textBanner = (TextBannerView) rootView.findViewById(R.id.textBanner);
        listView = (ListView) rootView.findViewById(R.id.noScrollListView);
        newsColumnView = rootView.findViewById(R.id.llyt_home_column_xfzx);
        educationColumnView = rootView.findViewById(R.id.llyt_home_column_dyjy);
        convenienceColumnView = rootView
                .findViewById(R.id.llyt_home_column_bmfw);
        partyWorkColumnView = rootView.findViewById(R.id.llyt_home_column_dwgl);
        governmentColumnView = rootView
                .findViewById(R.id.llyt_home_column_zwfw);
        // The fragment is registered for refresh and banner clicks itself; those callbacks are not
        // implemented here and fall to concrete subclasses.
        refreshLayout.setOnRefreshListener(this);
        imageBanner.setOnImgBannerClickListener(this);
        textBanner.setOnTxtBannerClickListener(this);
        listView.setOnItemClickListener(this);
        // onAttach runs before the view is created, so adapter is already non-null when it is set
        // here.
        listView.setAdapter(adapter);
        // All five columns share onClick, which picks the target activity from the clicked view's
        // id.
        newsColumnView.setOnClickListener(this);
        partyWorkColumnView.setOnClickListener(this);
        educationColumnView.setOnClickListener(this);
        convenienceColumnView.setOnClickListener(this);
        governmentColumnView.setOnClickListener(this);
        return rootView;
    }

    @Override
    protected void onRestart() {
        // TaskFragment.onStart calls this on every start after the first, resuming the banners
        // that onStop stopped.
        imageBanner.startBanner(true);
        textBanner.startBanner(true);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // Binder, list and adapter are created here, before createView, because createView sets
        // the adapter on the list view.
        dataSource = new HomeNewsItemBinder(activity);
        news = new ArrayList<ZSWLDJNews>();
        adapter = new IAdapter(activity, dataSource, news);
    }

    @Override
    public void onClick(View v) {
        // Stays null for any id not listed below, so a click on an unknown view starts nothing.
        Intent intent = null;
        switch (v.getId()) {
            case R.id.llyt_home_column_xfzx: {
                intent = new Intent(getActivity(), NewsActivity.class);
                // Each column passes its own display title in the titleName extra for the opened
                // activity.
                intent.putExtra("titleName", "先锋资讯");
            }
                break;
            case R.id.llyt_home_column_dwgl: {
                intent = new Intent(getActivity(), PartyWorkActivity.class);
                intent.putExtra("titleName", "党务管理");
            }
                break;
            case R.id.llyt_home_column_dyjy: {
                intent = new Intent(getActivity(), VideoActivity.class);
                intent.putExtra("titleName", "党员教育");
            }
                break;
            case R.id.llyt_home_column_zwfw: {
                intent = new Intent(getActivity(), GovernmentActivity.class);
                intent.putExtra("titleName", "政务服务");
            }
                break;
            case R.id.llyt_home_column_bmfw: {
                intent = new Intent(getActivity(), ConvenienceActivity.class);
                intent.putExtra("titleName", "便民服务");
            }
                break;
            default:
                break;
        }
        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The image disk cache is cleared before the base class drops the root view and cancels
        // any running task.
        DisplayImageUtils.clearDiskCache();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Read again on every resume so a region chosen in AreaSelectionActivity shows when the
        // user comes back here.
        String regionName = (String) SPUtils.get(getActivity(),
                "cache_psp", "region_name", "");
        actionBar.setSubtitle(regionName);
    }

    @Override
    public void onStop() {
        super.onStop();
        // Banners are stopped on every stop; onRestart starts them again on the next start.
        imageBanner.stopBanner();
        textBanner.stopBanner();
    }

    @Override
    public void setOnLeftBtnClickListener(View view) {
        // Opens the area selection screen; the subtitle picks up the new choice in onResume.
        startActivity(new Intent(getActivity(), AreaSelectionActivity.class));
    }

    @Override
    public void setViewDColors() {
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_base_bg);
        View llyt_homePage_color = rootView.findViewById(R.id.llyt_color);
        View homePage_first_color = rootView.findViewById(R.id.color_6);
        llyt_homePage_color
                .setBackgroundResource(R.color.main_reveal_bg);
        homePage_first_color
                .setBackgroundResource(R.color.main_reveal_bg);

        // The color_6 view is repainted as a background above; the text views get the font color,
        // and color_7 gets a blue background.
        TextView color_1 = (TextView) rootView.findViewById(R.id.color_1);
        TextView color_2 = (TextView) rootView.findViewById(R.id.color_2);
        TextView color_3 = (TextView) rootView.findViewById(R.id.color_3);
        TextView color_4 = (TextView) rootView.findViewById(R.id.color_4);
        TextView color_5 = (TextView) rootView.findViewById(R.id.color_5);
        TextView color_7 = (TextView) rootView.findViewById(R.id.color_7);
        TextView color_8 = (TextView) rootView.findViewById(R.id.color_8);
        color_1.setTextColor(getResources().getColor(R.color.main_font));
        color_2.setTextColor(getResources().getColor(R.color.main_font));
        color_3.setTextColor(getResources().getColor(R.color.main_font));
        color_4.setTextColor(getResources().getColor(R.color.main_font));
        color_5.setTextColor(getResources().getColor(R.color.main_font));
        color_7.setBackgroundResource(R.color.main_blue);
        color_8.setTextColor(getResources().getColor(R.color.main_font));

        // Child widgets repaint themselves, and notifyDataSetChanged makes the list rebind its
        // rows under the new theme.
        actionBar.setViewDColors();
        textBanner.setViewDColors();
        adapter.notifyDataSetChanged();
    }

    @Override
    public void setViewNColors() {
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_base_bg);
        View llyt_homePage_color = rootView.findViewById(R.id.llyt_color);
        View homePage_first_color = rootView.findViewById(R.id.color_6);
        llyt_homePage_color
                .setBackgroundResource(R.color.night_reveal_bg);
        homePage_first_color
                .setBackgroundResource(R.color.night_reveal_bg);

        TextView color_1 = (TextView) rootView.findViewById(R.id.color_1);
        TextView color_2 = (TextView) rootView.findViewById(R.id.color_2);
        TextView color_3 = (TextView) rootView.findViewById(R.id.color_3);
        TextView color_4 = (TextView) rootView.findViewById(R.id.color_4);
        TextView color_5 = (TextView) rootView.findViewById(R.id.color_5);
        TextView color_7 = (TextView) rootView.findViewById(R.id.color_7);
        TextView color_8 = (TextView) rootView.findViewById(R.id.color_8);
        color_1.setTextColor(getResources().getColor(R.color.night_font));
        color_2.setTextColor(getResources().getColor(R.color.night_font));
        color_3.setTextColor(getResources().getColor(R.color.night_font));
        color_4.setTextColor(getResources().getColor(R.color.night_font));
        color_5.setTextColor(getResources().getColor(R.color.night_font));
        // color_7 takes a background color rather than a text color, as in the day version.
        color_7.setBackgroundResource(R.color.night_blue);
        color_8.setTextColor(getResources().getColor(R.color.night_font));

        actionBar.setViewNColors();
        textBanner.setViewNColors();
        // Rebinds the list rows so they also switch to night colors.
        adapter.notifyDataSetChanged();
    }
}

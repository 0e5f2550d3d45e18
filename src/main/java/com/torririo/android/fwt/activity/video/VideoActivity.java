/*
 * Hosts a tab bar of channel fragments. When ThemeHelper.hasEnabledSysInfo is true, it also shows
 * a link that opens or offers to install an external app. initViews fills tabs and hands the list
 * to navigationBar. After super.onCreate, onCreate selects tab 0 and gives the same list to
 * TabPageChangeListener, so tabs and navigationBar must be set by then. openOrDownloadApp launches
 * the app if installed, otherwise it offers a download or shows a no-network notice.
 */
package com.torririo.android.fwt.activity.video;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.base.BaseFragmentActivity;
import com.torririo.android.fwt.fragment.channel.DocumentListFragment;
import com.torririo.android.fwt.fragment.channel.LatestVideoFragment;
import com.torririo.android.fwt.fragment.channel.MenuListFragment;
import com.torririo.android.fwt.fragment.channel.NewsListFragment;
import com.torririo.android.fwt.receiver.ConnectionNetConnectReceiver;
import com.torririo.android.fwt.tab.TabPageChangeListener;
import com.torririo.android.utils.NetworkUtils;
import com.evranex.android.widget.view.NavigationBarView;

import java.util.ArrayList;

public class VideoActivity extends BaseFragmentActivity {

    private LinearLayout downloadAppLayout;

    /**
     * 打开或下载指定包名的软件
     */
    @SuppressWarnings("deprecation")
    final void openOrDownloadApp() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launcher activity, and that null selects the download path.
        Intent mainIntent = getPackageManager()
                .getLaunchIntentForPackage("com.phonegap.www");
        if (mainIntent != null) {
            startActivity(mainIntent);
        } else {
            // Without a network no download is offered; the dialog's only button uses
            // VideoCancelClickListener.
            if (NetworkUtils.isNetConnected(this)) {
                new AlertDialog.Builder(this)
                        .setTitle("软件下载")
                        .setMessage("你未安装全国党员干部现代远程教育客户端，是否安装？")
                        .setIcon(R.drawable.icon_qgyj)
                        // 添加确定按钮和响应事件
                        .setPositiveButton("现在下载",
                                new ApkDownloadClickListener(this))
                        // 添加取消按钮
                        .setNegativeButton("以后再说",
                                new VideoDismissClickListener(this)).show();
            } else {
                new AlertDialog.Builder(this).setTitle("提示")
                        .setMessage(R.string.not_network)
                        .setPositiveButton("确定", new VideoCancelClickListener(this))
                        .show();
            }
        }
    }

    @SuppressWarnings("deprecation")
    @Override
    protected void initViews() {
        // The list is rebuilt on each call, so the tab count reflects the state at that moment.
        tabs = new ArrayList<>();

        // Without the flag only the required-course tab is added. With it there are five tabs, or
        // six when isNotWifiConnected returns false.
        boolean hasEnabledSysInfo = ThemeHelper.hasEnabledSysInfo(this);

        tabs.add(NavigationBarView.newTab(this, "必修课件",
                new LatestVideoFragment()));

        // 满足条件时才显示以下栏目
        if (hasEnabledSysInfo) {
            // 重要文件
            tabs.add(NavigationBarView.newTab(this, "重要文件",
                    new DocumentListFragment()));

            // 资讯快递
            tabs.add(NavigationBarView.newTab(this, "资讯快递",
                    new NewsListFragment()));

            // 全国远教
            Bundle qgydBundle = new Bundle();
            // Each MenuListFragment tab gets its channel through the "classID" argument; these
            // tabs differ only in that value and their title.
            qgydBundle.putString("classID", "vcom_201");
            Fragment qgydFragment = new MenuListFragment();
            qgydFragment.setArguments(qgydBundle);
            tabs.add(NavigationBarView.newTab(this, "全国远教", qgydFragment));

            // 云南远教
            Bundle yndjBundle = new Bundle();
            yndjBundle.putString("classID", "vcom_6568");
            Fragment yndjFragment = new MenuListFragment();
            yndjFragment.setArguments(yndjBundle);
            tabs.add(NavigationBarView.newTab(this, "云南远教", yndjFragment));
            //非wifi环境下不显示州市之窗
            if (!NetworkUtils.isNotWifiConnected(this)) {
                // 州市之窗
                Bundle zsBundle = new Bundle();
                // This tab is added only when isNotWifiConnected returns false, and that is
                // checked once, while the tabs are built.
                zsBundle.putString("classID", "vcom_6242");
                Fragment zsFragment = new MenuListFragment();
                zsFragment.setArguments(zsBundle);
                tabs.add(NavigationBarView.newTab(this, "州市之窗", zsFragment));
            }
        }

        // 添加Tab数据
        navigationBar.addTabs(tabs);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The flag is read again here. Without it, the download entry keeps whatever visibility
        // the layout gives it and has no click listener.
        boolean hasEnabledSysInfo = ThemeHelper.hasEnabledSysInfo(this);
        // 满足条件时显示下载客户端入口
        if (hasEnabledSysInfo) {
            downloadAppLayout = (LinearLayout) findViewById(R.id.ll_download_app);
            downloadAppLayout.setOnClickListener(new VideoActivityClickListener(this));
            downloadAppLayout.setVisibility(View.VISIBLE);
        }
        // 设置ViewPager当前页
        navigationBar.setCurrentItem(0);
        // 设置页面切换事件监听器
        navigationBar.setOnPageChangeListener(new TabPageChangeListener(tabs, 0));
        // 将当前Activity加入Activity列表
        ConnectionNetConnectReceiver.activityList.add(this);
    }

    /**
     * Both color methods look up the download views by ID, so they work whether or not
     * downloadAppLayout was assigned.
     */
    @Override
    public void setViewDColors() {
        super.setViewDColors();
        findViewById(R.id.ll_download_app).setBackgroundResource(R.color.main_reveal_bg);
        ((TextView) findViewById(R.id.tv_download_app)).setTextColor(getResources().getColor(R.color.main_font));
    }

    @Override
    public void setViewNColors() {
        super.setViewNColors();
        findViewById(R.id.ll_download_app).setBackgroundResource(R.color.night_reveal_bg);
        ((TextView) findViewById(R.id.tv_download_app)).setTextColor(getResources().getColor(R.color.night_font));
    }

}

/*
 * Drives app start and the home tab end to end against TestServer, acting as a user would through
 * clicks, tab switches and synthetic touch events, then reading the resulting view texts, stored
 * preferences and database rows. Each test starts the app with StartTest.startApp. It waits with
 * TestServer.waitFor for work done off the main thread and calls idle() to run messages posted to
 * the main looper. The static database helpers and MainTabActivity's static counters outlive a
 * test, so they are reset before and after every test. The public static helpers read and drive
 * screens and keep no state between calls.
 */
package com.torririo.android.fwt.fragment.home;

import static com.torririo.android.fwt.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.support.v4.app.FragmentTabHost;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.convenience.ConvenienceActivity;
import com.torririo.android.fwt.activity.government.GovernmentActivity;
import com.torririo.android.fwt.activity.news.NewsActivity;
import com.torririo.android.fwt.activity.partywork.PartyWorkActivity;
import com.torririo.android.fwt.activity.setup.AreaSelectionActivity;
import com.torririo.android.fwt.activity.video.VideoActivity;
import com.torririo.android.fwt.activity.user.LoginActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.Notice;
import com.torririo.android.fwt.model.ZSWLDJNews;
import com.evranex.android.widget.view.NavigationBarView;
import com.evranex.android.widget.view.PullToRefreshLayout;
import com.evranex.android.widget.view.TextBannerView;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowTabHost;

/** Jobs of the start and the home tab; paging codes, region filter. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * The databases are kept by static helpers that outlive a test in this JVM: start and end every test logged out,
     * with no cached news, documents or notices (other screens share them), as a fresh install is.
     */
    @Before
    @After
    public void freshInstall() {
        freshInstallState();
    }

    /**
     * Emptying the sys-info and user-info tables is what leaves the app logged out: job1 checks
     * exactly these tables after the server refuses a stored password. The three cache tables are
     * cleared so no news, document or notice read state leaks between tests.
     */
    public static void freshInstallState() {
        Context app = RuntimeEnvironment.getApplication();
        UserInfoDBHelper h = UserInfoDBHelper.getHelper(app);
        // delete(queryForAll()) removes every row by handing the DAO the full list it just read.
        h.getSysInfoDao().delete(h.getSysInfoDao().queryForAll());
        h.getUserInfoDao().delete(h.getUserInfoDao().queryForAll());
        DatabaseHelper.getHelper(app).ClearCatcheData(ZSWLDJNews.class);
        DatabaseHelper.getHelper(app).ClearCatcheData(Document.class);
        DatabaseHelper.getHelper(app).ClearCatcheData(Notice.class);
        // MainTabActivity keeps these as statics, so a pending refresh or unread count from one
        // test would otherwise show in the next.
        MainTabActivity.needRefresh = false;
        MainTabActivity.unreadCount = 0;
        MainTabActivity.noticeCount = 0;
    }

    /**
     * The tests read two files: "cache_psp", which holds the chosen public region, and
     * "cache_usp", which holds the logged-in user.
     */
    public static SharedPreferences prefs(Context c, String file) {
        return c.getSharedPreferences(file, Context.MODE_PRIVATE);
    }

    /** The tags of the main screen's tabs, among the four the app can show. */
    public static List<String> tabs(MainTabActivity main) {
        // The Robolectric shadow is used so the test can ask which tab specs exist; getSpecByTag
        // gives null for a tab the screen did not add.
        ShadowTabHost tabHost = Shadow.extract(main.findViewById(android.R.id.tabhost));
        List<String> out = new ArrayList<>();
        // The result follows this fixed tag order, not the order in which the screen added its
        // tabs; logged out, only "homepage" and "my" are present.
        for (String tag : new String[] {"homepage", "message", "diary", "my"})
            if (tabHost.getSpecByTag(tag) != null) out.add(tag);
        return out;
    }

    public static MainTabActivity tab(MainTabActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        // Switching tabs commits a fragment transaction through the main looper, so idle() runs it
        // before the caller reads the new tab's views.
        idle();
        return main;
    }

    /** Logs in through 我 → 登录 as the app does, and returns the main screen once it has rebuilt its tabs. */
    public static MainTabActivity logIn(MainTabActivity main, String phone) {
        tab(main, "my");
        main.findViewById(R.id.btn_my_login).performClick();
        // The click only records the started intent, so the login screen is built from that intent
        // here.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edit_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_user_password)).setText("123456");
        login.findViewById(R.id.btn_user_login).performClick();
        // The login screen finishes itself once the server accepts the account; waiting on
        // isFinishing covers the request that runs off the main thread.
        TestServer.waitFor(login::isFinishing);
        // Pausing and resuming the main screen makes it rebuild its tabs for the logged-in user,
        // as coming back from the login screen would.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        idle();
        return main;
    }

    /** The texts of the TextViews under a view, in tree order. */
    public static List<String> texts(View v) {
        // Depth-first, parent before children, so the order matches how a page's texts appear on
        // screen from top to bottom.
        List<String> out = new ArrayList<>();
        if (v instanceof TextView) out.add(((TextView) v).getText().toString());
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) out.addAll(texts(((ViewGroup) v).getChildAt(i)));
        return out;
    }

    @Test
    public void job1_firstRunSeedsTheRegionAndTheStartChecksTheStoredAccount() throws Exception {
        MainTabActivity main = StartTest.startApp();
        SharedPreferences psp = prefs(main, "cache_psp");
        // The six values, in order, are region id, region name, region URL, org code, department
        // id and login region id, all seeded on first start with the province.
        assertEquals(Arrays.asList("53", "云南省", "http://region.service.example:8001/FWTAPI2/XMLAPI.aspx", "001.001.053", "8981", "53"),
                Arrays.asList(psp.getString("region_id", ""), psp.getString("region_name", ""), psp.getString("region_url", ""),
                        psp.getString("org_code", ""), psp.getString("department_id", ""), psp.getString("login_region_id", "")));
        assertEquals(Arrays.asList("homepage", "my"), tabs(main));

        logIn(main, "13800000503");
        assertEquals(Arrays.asList("homepage", "message", "diary", "my"), tabs(main));
        SharedPreferences usp = prefs(main, "cache_usp");
        // The stored name and region name are overwritten with stale values so that the next start
        // must fetch them again to pass.
        usp.edit().putString("user_name", "旧名字").putString("region_name", "").commit();

        // Next start: the user is refreshed from 401000047 by the stored user-centre id.
        main = StartTest.startApp();
        TestServer.waitFor(() -> "马七".equals(usp.getString("user_name", "")));
        assertEquals("省级平台", usp.getString("region_name", ""));
        assertEquals(Arrays.asList("homepage", "message", "diary", "my"), tabs(main));

        // The password is changed on the server (find-password from elsewhere): the user centre refuses the stored one (-4).
        String center = "http://usercenter.service.example:8120/UserCenter/user/sendsms/13800000503";
        // Asking the user centre for an SMS code makes TestServer record one, which lastCode reads
        // back; AccountActivate with it sets the new password 654321 on the server.
        com.torririo.android.utils.HttpClientUtils.doPost(center, "");
        assertTrue(XmlClient.AccountActivate(TestServer.lastCode("13800000503"), "13800000503", "53", "EgovBusinessKey", "654321", 2,
                "http://xmlapi.example:8001/FWTAPI2/XMLAPI.aspx").contains("<StateCode>0</StateCode>"));
        // On this start the stored account is refused, so the app logs out: the sys-info rows and
        // login_name are gone and only two tabs remain.
        main = StartTest.startApp();
        assertEquals(0, UserInfoDBHelper.getHelper(main).getSysInfoDao().queryForAll().size());
        assertEquals("", usp.getString("login_name", ""));
        assertEquals(Arrays.asList("homepage", "my"), tabs(main));
    }

    public static void touch(View v, int action, float x, float y) {
        // Down time 0 and event time now, with meta state 0; the event comes from a pool via
        // obtain, which is why it is recycled after dispatch.
        MotionEvent e = MotionEvent.obtain(0, SystemClock.uptimeMillis(), action, x, y, 0);
        // dispatchTouchEvent sends the event through the view's own dispatch and interception, as
        // a real finger's event would be.
        v.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Pulls the home page down (refresh) or, scrolled to its end, up (more), as a finger does; returns the bar's result text. */
    static String pull(MainTabActivity main, boolean down) {
        PullToRefreshLayout layout = main.findViewById(R.id.refresh_home_page_view);
        ScrollView scroll = main.findViewById(R.id.psv_home_page);
        // The inner ScrollView is first scrolled to the top for a downward pull, or to its content
        // height for an upward one.
        scroll.scrollTo(0, down ? 0 : scroll.getChildAt(0).getHeight());
        // Starting at y = 200, the finger moves 40 px and then 300 px, so it is released at y =
        // 500 for a refresh or at y = -100 for more.
        float y = 200, dir = down ? 1 : -1;
        touch(layout, MotionEvent.ACTION_DOWN, 100, y);
        touch(layout, MotionEvent.ACTION_MOVE, 100, y + dir * 40);
        touch(layout, MotionEvent.ACTION_MOVE, 100, y + dir * 300);
        touch(layout, MotionEvent.ACTION_UP, 100, y + dir * 300);
        // The layout's first child is the header bar shown on refresh, and its second child is the
        // footer shown on loading more.
        TextView bar = (TextView) layout.getChildAt(down ? 0 : 1);
        List<String> results = Arrays.asList("刷新成功", "刷新失败", "加载成功", "没有更多数据", "加载失败");
        // Only these five final texts count, so any text the bar shows while the request runs is
        // waited past.
        TestServer.waitFor(() -> results.contains(bar.getText().toString()));
        String result = bar.getText().toString();
        // Advancing the main looper clock by one second runs delayed work the layout posted after
        // the result, so the next pull starts from rest.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        return result;
    }

    static ListView newsList(MainTabActivity main) {
        return main.findViewById(R.id.noScrollListView);
    }

    public static String row(ListView list, int row, int id) {
        // Each row view is built fresh from the adapter (convertView null), so the text can be
        // read without the list having laid out that row.
        return ((TextView) list.getAdapter().getView(row, null, list).findViewById(id)).getText().toString();
    }

    /** The page a banner shows. */
    static View shownPage(View banner) {
        while (!(banner instanceof ViewPager)) banner = ((ViewGroup) banner).getChildAt(0);
        ViewPager pager = (ViewPager) banner;
        for (int i = 0; i < pager.getChildCount(); i++)
            if (pager.getChildAt(i).getLeft() == pager.getScrollX()) return pager.getChildAt(i);
        throw new AssertionError("no banner page shown");
    }

    public static void tap(View v) {
        touch(v, MotionEvent.ACTION_DOWN, 10, 10);
        // Down and up at the same point with no move in between make a tap rather than a swipe.
        touch(v, MotionEvent.ACTION_UP, 10, 10);
    }

    @Test
    public void job3_homeFeedBannersNewsAndColumns() {
        MainTabActivity main = StartTest.startApp();
        ListView news = newsList(main);
        // The first load from 401000029 fills ten rows; until then the adapter count is lower and
        // the row reads would fail.
        TestServer.waitFor(() -> news.getAdapter().getCount() == 10);
        // News from 401000029: the department's newest ten in the listed classes.
        assertEquals("全省高标准农田建设推进会召开", row(news, 0, R.id.item_tv_news_title));
        assertEquals("省政府办公厅 新闻处", row(news, 0, R.id.item_tv_news_source));
        // The list shows only the date part of a news time.
        assertEquals("2025-03-05", row(news, 0, R.id.item_tv_news_time));
        assertEquals("农村信用社推出春耕专项贷款", row(news, 9, R.id.item_tv_news_title));

        // Image banner: the region's picture news; a tap opens its page.
        assertEquals("全省便民服务月活动启动", ((TextView) main.findViewById(R.id.tv_img_banner_title)).getText().toString());
        // Clicking the page on screen, not the banner container, is what opens the page; the
        // intent carries the picture news URL.
        shownPage(main.findViewById(R.id.imgBanner)).performClick();
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=1&classid=1", page.getStringExtra("url"));

        // Text banner, logged out: the region's 简讯; a tap shows it in a dialog.
        View textBanner = main.findViewById(R.id.textBanner);
        // A text banner page holds five texts: the content, the hint 简讯, the source, the time and
        // the counter; "1/1" means the logged-out region has a single notice.
        assertEquals(Arrays.asList("平台将于三月八日凌晨进行系统维护，届时暂停服务两小时。", "简讯", "省级平台", "2025-03-02 09:00:00", "1/1"),
                texts(shownPage(textBanner)));
        tap(textBanner);
        AlertDialog notice = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("省级平台", shadowOf(notice).getTitle().toString());
        // The dialog's title is the notice's source, and its message is the time, a blank line and
        // the content.
        assertEquals("2025-03-02 09:00:00\n\n平台将于三月八日凌晨进行系统维护，届时暂停服务两小时。", shadowOf(notice).getMessage().toString());
        notice.dismiss();

        // A news tap opens its page and marks it read.
        news.performItemClick(news.getAdapter().getView(0, null, news), 0, 0);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("推荐资讯", page.getStringExtra("title"));
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=23&classid=3063", page.getStringExtra("url"));
        WebContentActivity web = Robolectric.buildActivity(WebContentActivity.class, page).setup().get();
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=23&classid=3063",
                shadowOf((WebView) web.findViewById(R.id.wv_web_comtent)).getLastLoadedUrl());
        web.finish();
        // Only the opened news is marked read in the cached table; another cached item, id 19,
        // stays unread.
        assertTrue(DatabaseHelper.getHelper(main).getZSWLDJNewsDao().queryForId(23).isRead());
        assertFalse(DatabaseHelper.getHelper(main).getZSWLDJNewsDao().queryForId(19).isRead());

        // The five column tiles open their screens.
        int[] tiles = {R.id.llyt_home_column_xfzx, R.id.llyt_home_column_dwgl, R.id.llyt_home_column_dyjy, R.id.llyt_home_column_zwfw,
            R.id.llyt_home_column_bmfw};
        Class<?>[] screens = {NewsActivity.class, PartyWorkActivity.class, VideoActivity.class, GovernmentActivity.class, ConvenienceActivity.class};
        for (int i = 0; i < tiles.length; i++) {
            main.findViewById(tiles[i]).performClick();
            Intent column = shadowOf(main).getNextStartedActivity();
            assertEquals(screens[i].getName(), column.getComponent().getClassName());
            @SuppressWarnings("unchecked")
            Activity screen = Robolectric.buildActivity((Class<Activity>) screens[i], column).setup().get();
            idle();
            assertTrue(texts(screen.findViewById(R.id.actionBar)).contains(column.getStringExtra("titleName")));
            screen.finish();
        }

        // Logged in, the text banner holds the important documents; a tap opens the document page.
        logIn(main, "13800000501");
        // logIn leaves the "my" tab selected, so the home tab is selected again before reading the
        // banner.
        tab(main, "homepage");
        TestServer.waitFor(() -> texts(textBanner).contains("重要文件"));
        // Logged in, the page on screen is the third of three important documents; its time text
        // is empty.
        assertEquals(Arrays.asList("关于进一步加强基层服务站建设的意见", "重要文件", "省委办公厅", "", "3/3"), texts(shownPage(textBanner)));
        tap(textBanner);
        page = shadowOf(main).getNextStartedActivity();
        assertEquals("重要文件", page.getStringExtra("title"));
        assertEquals("http://news.example/web/newscontent.aspx?id=39&classid=2", page.getStringExtra("url"));
        // A sideways swipe turns the banner without opening its page; a banner with nothing loaded ignores a tap.
        touch(textBanner, MotionEvent.ACTION_DOWN, 10, 10);
        touch(textBanner, MotionEvent.ACTION_MOVE, 200, 11);
        touch(textBanner, MotionEvent.ACTION_UP, 200, 11);
        assertNull(shadowOf(main).getNextStartedActivity());
        // A banner built with no attributes and no data: the listener fails the test if any click
        // reaches it.
        TextBannerView empty = new TextBannerView(main, null);
        empty.setOnTxtBannerClickListener((position, data) -> fail());
        tap(empty);

        // 党员教育's 资讯快递 shares the documents' cache: refreshed, the banner still holds the important documents only.
        main.findViewById(R.id.llyt_home_column_dyjy).performClick();
        Activity video = Robolectric.buildActivity(VideoActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((NavigationBarView) video.findViewById(R.id.navBarContext)).setCurrentItem(2);
        idle();
        // Document 44 is written to the shared documents table only by the video screen's third
        // tab, so waiting for it ensures that table holds more than important documents.
        TestServer.waitFor(() -> DatabaseHelper.getHelper(main).getDocumentDaoDao().queryForId(44) != null); // 火把节筹备工作有序推进
        video.finish();
        // After the home refresh the banner still shows the same three pages, so the home page
        // takes only important documents from the shared table, not every cached row.
        assertEquals("刷新成功", pull(main, true));
        assertEquals(Arrays.asList("关于进一步加强基层服务站建设的意见", "重要文件", "省委办公厅", "", "3/3"), texts(shownPage(textBanner)));
        assertFalse(texts(textBanner).contains("火把节筹备工作有序推进"));
    }

    @Test
    public void pagingCodes_refreshAndMoreReportWhatTheServerGave() {
        MainTabActivity main = StartTest.startApp();
        ListView news = newsList(main);
        TestServer.waitFor(() -> news.getAdapter().getCount() == 10);
        assertEquals("刷新成功", pull(main, true));
        assertEquals(10, news.getAdapter().getCount());
        // 401: Ten rows plus five from page 2 make fifteen, appended after the first ten, so the
        // older rows appear at indices 10 to 14.
        assertEquals("加载成功", pull(main, false)); // page 2 of 401000029 holds five older rows
        assertEquals(15, news.getAdapter().getCount());
        assertEquals("驻村第一书记培训班开班", row(news, 10, R.id.item_tv_news_title));
        assertEquals("全省村级党组织换届工作总结会召开", row(news, 14, R.id.item_tv_news_title));
        assertEquals("没有更多数据", pull(main, false)); // nothing older
        assertEquals(15, news.getAdapter().getCount());
    }

    /** The region names the picker lists, in order. */
    public static List<String> regions(AreaSelectionActivity picker) {
        ListView list = picker.findViewById(R.id.country_lvcountry);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) out.add(row(list, i, R.id.title));
        return out;
    }

    /** Opens the region picker from the home action bar's left button, once it lists the regions from 190064. */
    public static AreaSelectionActivity openPicker(MainTabActivity main) {
        // The home action bar's left button is the entry to the region picker.
        main.findViewById(R.id.actionBarleftButton).performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(AreaSelectionActivity.class.getName(), i.getComponent().getClassName());
        AreaSelectionActivity picker = Robolectric.buildActivity(AreaSelectionActivity.class, i).setup().get();
        // The picker fills its list from 190064 off the main thread; three rows mean the load is
        // done.
        TestServer.waitFor(() -> regions(picker).size() == 3);
        return picker;
    }

    public static List<String> filter(AreaSelectionActivity picker, String text) {
        ((EditText) picker.findViewById(R.id.filter_edit)).setText(text);
        return regions(picker);
    }

    @Test
    public void job4_choosingThePublicRegion() {
        MainTabActivity main = StartTest.startApp();
        View textBanner = main.findViewById(R.id.textBanner);
        // Waiting for "1/1" makes sure the logged-out banner is loaded before the region changes,
        // so the later "2/2" comes from the new region.
        TestServer.waitFor(() -> texts(textBanner).contains("1/1"));
        AreaSelectionActivity picker = openPicker(main);
        // Enabled province and county rows of 190064 but the test county, by pinyin.
        assertEquals(Arrays.asList("东川县", "省级平台", "西岭县"), regions(picker));
        View sideBar = picker.findViewById(R.id.sidrbar);
        touch(sideBar, MotionEvent.ACTION_DOWN, 5, sideBar.getHeight() * 23.5f / 27); // the letter X
        // While the finger is down on the side bar, the dialog view shows the letter under it; the
        // UP then ends the touch.
        assertEquals("X", ((TextView) picker.findViewById(R.id.dialog)).getText().toString());
        touch(sideBar, MotionEvent.ACTION_UP, 5, sideBar.getHeight() * 23.5f / 27);
        assertEquals(Arrays.asList("东川县"), filter(picker, "dong"));

        ListView list = picker.findViewById(R.id.country_lvcountry);
        // Row 0 is 东川县; choosing it finishes the picker and rewrites the public region in
        // cache_psp.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertTrue(picker.isFinishing());
        SharedPreferences psp = prefs(main, "cache_psp");
        // Only the public region changes: the login region id stays 53 from first start.
        assertEquals(Arrays.asList("5301", "东川县", "http://region.service.example:8001/FWTAPI2/XMLAPI.aspx", "001.001.053.001", "8982", "53"),
                Arrays.asList(psp.getString("region_id", ""), psp.getString("region_name", ""), psp.getString("region_url", ""),
                        psp.getString("org_code", ""), psp.getString("department_id", ""), psp.getString("login_region_id", "")));
        // Push is re-tagged with the new region.
        idle();
        boolean tagged = false;
        // Every broadcast sent so far is scanned, and |= keeps the result true once any one is a
        // set_tags call whose tags are exactly the package name joined to the new region id.
        for (Intent b : shadowOf(RuntimeEnvironment.getApplication()).getBroadcastIntents())
            tagged |= "set_tags".equals(b.getStringExtra("method")) && b.getStringArrayListExtra("tags").equals(Arrays.asList("com.torririo.android.fwt-5301"));
        assertTrue(tagged);

        // Back on the home tab: the region's 简讯 and the region as subtitle.
        new Instrumentation().callActivityOnPause(main);
        new Instrumentation().callActivityOnResume(main);
        idle(); // the fragments resume from a posted message
        TestServer.waitFor(() -> texts(textBanner).contains("2/2"));
        List<String> pages = texts(textBanner); // each page: title, hint, source, time, "n/total"
        // Each page is five texts ending with its counter, so a page's content sits four positions
        // before that counter; page 1 holds the county's own notice.
        assertEquals("东川县为民服务站三月起周六照常办公。", pages.get(pages.indexOf("1/2") - 4));
        // Page 2 is the province's maintenance notice, so a county's banner also carries the
        // province's 简讯.
        assertEquals("平台将于三月八日凌晨进行系统维护，届时暂停服务两小时。", pages.get(pages.indexOf("2/2") - 4));
        assertEquals("东川县", ((TextView) main.findViewById(R.id.actionBarSubtitle)).getText().toString());
    }

    @Test
    public void regionFilter_nameOrPinyinPrefixOverThePickableRegions() {
        AreaSelectionActivity picker = openPicker(StartTest.startApp());
        // A Chinese query matches anywhere in the name: 岭 is the middle character of 西岭县.
        assertEquals(Arrays.asList("西岭县"), filter(picker, "岭"));
        // A pinyin prefix matches regardless of letter case.
        assertEquals(Arrays.asList("西岭县"), filter(picker, "XiLing"));
        // 县 matches both counties but not 省级平台.
        assertEquals(Arrays.asList("东川县", "西岭县"), filter(picker, "县"));
        assertEquals(Arrays.asList(), filter(picker, "ling")); // pinyin counts from the start only
        assertEquals(Arrays.asList(), filter(picker, "测试")); // the test county is left out
        assertEquals(Arrays.asList(), filter(picker, "服务站")); // service stations (level 1) are not public regions
        // An empty query brings back the full list in its pinyin order.
        assertEquals(Arrays.asList("东川县", "省级平台", "西岭县"), filter(picker, ""));
    }
}

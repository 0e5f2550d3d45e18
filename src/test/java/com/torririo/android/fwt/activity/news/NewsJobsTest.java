package com.torririo.android.fwt.activity.news;

import static com.torririo.android.fwt.TestServer.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.evranex.android.widget.view.PullToRefreshLayout;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.content.WebContentActivity;

import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.fragment.diary.DiaryListFragment;
import com.torririo.android.fwt.fragment.group.GroupSMSFragment;
import com.torririo.android.fwt.fragment.home.HomeFragment;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class NewsJobsTest {

    /** The databases and some screens are kept in statics that outlive a test in this JVM: every test starts and ends as a fresh install. */
    @Before
    @After
    public void freshInstall() {
        reset();
    }

    public static void reset() {
        android.content.Context app = RuntimeEnvironment.getApplication();
        UserInfoDBHelper.getHelper(app).close();
        DatabaseHelper.getHelper(app).close();
        MainTabActivity.needRefresh = false;
        MainTabActivity.instance = null;
        MainTabActivity.unreadCount = 0;
        MainTabActivity.noticeCount = 0;
        HomeFragment.instance = null;
        GroupSMSFragment.instance = null;
        DiaryListFragment.instance = null;
    }

    /** Starts the app, clicks a home tile and builds the activity the click started. */
    public static <T extends Activity> T openFromHome(int tile, Class<T> cls) {
        MainTabActivity main = StartTest.startApp();
        main.findViewById(tile).performClick();
        return follow(main, cls);
    }

    /** Builds the activity that the given one started last. */
    public static <T extends Activity> T follow(Activity from, Class<T> cls) {
        return open(shadowOf(from).getNextStartedActivity(), cls);
    }

    public static <T extends Activity> T open(Intent next, Class<T> cls) {
        assertEquals(cls.getName(), next.getComponent().getClassName());
        return Robolectric.buildActivity(cls, next).setup().get();
    }

    /** Selects a tab of a view-pager screen and returns its fragment, once its list shows rows. */
    public static Fragment tab(Activity a, int index) {
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        idle();
        // cached rows show first: let the tab's own fetch end and post its rows
        TestServer.waitForTasks();
        idle();
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        ListView l = list(f.getView());
        TestServer.waitFor(() -> l.getAdapter() != null && l.getAdapter().getCount() > 0);
        return f;
    }

    public static ListView list(View root) {
        return (ListView) root.findViewById(R.id.list_view);
    }

    public static int count(View root) {
        return list(root).getAdapter().getCount();
    }

    /** The text of view id in row pos of the list under root. */
    public static String text(View root, int pos, int id) {
        ListView l = list(root);
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(id)).getText().toString();
    }

    /** Pulls up for older rows (as the layout does on a drag) and waits until the count changes. */
    public static void loadMore(View root) throws Exception {
        int before = count(root);
        pull(root, false);
        TestServer.waitFor(() -> count(root) != before);
    }

    /** Pulls down (refresh) or up (load more), as the layout does at the end of a drag, and returns its header or footer. */
    static TextView pull(View root, boolean down) throws Exception {
        PullToRefreshLayout layout = root.findViewById(R.id.refresh_list_view);
        java.lang.reflect.Method start = PullToRefreshLayout.class.getDeclaredMethod("start", boolean.class);
        start.setAccessible(true);
        start.invoke(layout, down);
        return (TextView) layout.getChildAt(down ? 0 : 1);
    }

    /** Taps a row and returns the intent it started. */
    public static Intent tap(Activity a, View root, int pos) {
        ListView l = list(root);
        l.performItemClick(l.getAdapter().getView(pos, null, l), pos, pos);
        return shadowOf(a).getNextStartedActivity();
    }

    @Test
    public void newsColumns() throws Exception {
        NewsActivity news = openFromHome(R.id.llyt_home_column_xfzx, NewsActivity.class);
        // 云南省: local news of department 8981, newest ten, then the two older on a pull-up
        View local = tab(news, 0).getView();
        assertEquals(10, count(local));
        assertEquals("服务站星级评定结果公布", text(local, 0, R.id.txt_news_title));
        loadMore(local);
        assertEquals(12, count(local));
        assertEquals("省级平台新版上线", text(local, 11, R.id.txt_news_title));
        Intent open = tap(news, local, 0);
        assertEquals(WebContentActivity.class.getName(), open.getComponent().getClassName());
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=35&classid=3100", open.getStringExtra("url"));
        assertEquals("服务站星级评定结果公布", open.getStringExtra("newsTitle"));

        // 专题: the topics, and a topic's own articles
        View topics = tab(news, 1).getView();
        assertEquals(2, count(topics));
        assertEquals("学习贯彻全会精神", text(topics, 0, R.id.txt_zhuanti_title));
        SubjectNewsActivity subject = open(tap(news, topics, 0), SubjectNewsActivity.class);
        View articles = subject.getWindow().getDecorView();
        TestServer.waitFor(() -> count(articles) == 2);
        assertEquals("宣讲团走进田间地头", text(articles, 0, R.id.txt_news_title));
        assertEquals("http://news.example/FWTWEB/topic.aspx?id=202", tap(subject, articles, 0).getStringExtra("url"));

        // 市场 and 金融
        View market = tab(news, 2).getView();
        assertEquals(3, count(market));
        assertEquals("生猪价格企稳回升", text(market, 0, R.id.txt_news_title));
        View finance = tab(news, 3).getView();
        assertEquals(3, count(finance));
        assertEquals("防范电信诈骗知识进村入户", text(finance, 0, R.id.txt_news_title));
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=16&classid=2733", tap(news, finance, 0).getStringExtra("url"));

        // 手机报: ten newest, then the rest through the OrderBy cursor
        View paper = tab(news, 4).getView();
        assertEquals(10, count(paper));
        assertEquals("手机报第十二期：植树节", text(paper, 0, R.id.txt_news_title));
        loadMore(paper);
        assertEquals(12, count(paper));
        assertEquals("手机报第一期：春节返岗服务指南", text(paper, 11, R.id.txt_news_title));
        assertEquals("http://content.example/FWTWEB/newscontent.aspx?id=56&classid=196", tap(news, paper, 0).getStringExtra("url"));
    }

    @Test
    public void cursorPagingAndTheReadFlag() throws Exception {
        NewsActivity news = openFromHome(R.id.llyt_home_column_xfzx, NewsActivity.class);
        View local = tab(news, 0).getView();
        loadMore(local);
        // past the oldest item (GetLastDateTime = its PostTime) the server has nothing older
        TextView footer = pull(local, false);
        TestServer.waitFor(() -> footer.getText().toString().equals("没有更多数据"));
        assertEquals(12, count(local));
        // a tap marks the row read (second colour); a refresh keeps the stored flag, and shows the newest ten again
        int unread = news.getResources().getColor(R.color.main_font), read = news.getResources().getColor(R.color.second_font);
        assertEquals(unread, color(local, 1));
        tap(news, local, 1);
        assertEquals(read, color(local, 1));
        TextView header = pull(local, true);
        TestServer.waitFor(() -> header.getText().toString().equals("刷新成功"));
        assertEquals(10, count(local));
        assertEquals("平台完成系统安全升级", text(local, 1, R.id.txt_news_title));
        assertEquals(read, color(local, 1));
        assertEquals(unread, color(local, 2));
        // 手机报: the OrderBy cursor also ends with nothing more
        View paper = tab(news, 4).getView();
        loadMore(paper);
        TextView paperFooter = pull(paper, false);
        TestServer.waitFor(() -> paperFooter.getText().toString().equals("没有更多数据"));
        assertEquals(12, count(paper));
    }

    static int color(View root, int pos) {
        ListView l = list(root);
        return ((TextView) l.getAdapter().getView(pos, null, l).findViewById(R.id.txt_news_title)).getCurrentTextColor();
    }
}

/*
 * Drives the education-video screens under Robolectric: the home tile opens VideoActivity, tests
 * select its tabs, tap items, build the screens the resulting intents name, and check list titles,
 * cached DAO rows, intent extras and the player's controls. openVideo starts the app through
 * StartTest and can log in first; tab() moves the navigation bar and reaches the list inside the
 * shown fragment; click() and tap() empty the started-activity queue before acting, so the intent
 * they return belongs to that action; shown() waits until a list has titles. freshInstall runs
 * before and after each test, and wifi() switches the shadow network to Wi-Fi, which changes the
 * tabs offered and whether playing asks first.
 */
package com.torririo.android.fwt.activity.video;

import static com.torririo.android.fwt.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DownloadManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTabHost;
import android.support.v4.view.ViewPager;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;
import android.widget.ListAdapter;
import android.widget.SeekBar;
import android.widget.TextView;

import com.evranex.android.widget.model.Tab;
import com.evranex.android.widget.view.NavigationBarView;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.news.NewsJobsTest;
import com.torririo.android.fwt.activity.user.LoginActivity;
import com.torririo.android.fwt.base.BaseVideoPlayActivity;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.model.DYJYVideo;
import com.torririo.android.fwt.model.Document;
import com.torririo.android.fwt.model.YjMenuInfo;
import com.torririo.android.fwt.model.YjProgramInfo;
import com.torririo.android.utils.YuanJiaoUtil;

import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;
import org.videolan.libvlc.LibVLC;
import org.videolan.vlc.util.Util;

/** Jobs of the education videos: home tile 党员教育 → VideoActivity, its tabs and the screens they open. */
@RunWith(RobolectricTestRunner.class)
public class VideoJobsTest {

    /**
     * The databases are kept by static helpers that outlive a test in this JVM: start and end every test as a
     * fresh install (closed helpers open new, empty databases), logged out.
     */
    @Before
    @After
    public void freshInstall() {
        // Background tasks are awaited first, so none of them writes into the databases after they
        // have been reset.
        settle();
        NewsJobsTest.reset();
    }

    /** Waits until the app's background tasks are done. */
    static void settle() {
        TestServer.waitForTasks();
    }

    /** Robolectric's network is mobile data; the video screens behave differently on Wi-Fi. */
    static void wifi() {
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        // Reports a connected Wi-Fi network (subtype 0, available) as the active one, in place of
        // Robolectric's default mobile connection.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
    }

    /** Clicks the view and returns the intent it started (or null). */
    static Intent click(Activity a, View v) {
        ShadowActivity s = shadowOf(a);
        // Each call pops one queued intent, so the empty loop runs until the queue is empty and
        // the intent returned below can only come from this click.
        while (s.getNextStartedActivity() != null) { }
        v.performClick();
        idle();
        // null means the click started nothing, for example because it showed a dialog, which
        // several tests assert.
        return s.getNextStartedActivity();
    }

    /** Taps the row or cell whose item has this title, and returns the intent it started (or null). */
    static Intent tap(Activity a, AdapterView<?> list, String title) {
        ShadowActivity s = shadowOf(a);
        while (s.getNextStartedActivity() != null) { }
        int[] i = {-1};
        // Lists fill after server replies, so this polls until a row with the title exists and
        // keeps its index in the one-element holder.
        TestServer.waitFor(() -> (i[0] = index(list, title)) >= 0);
        // The view is null and the id comes from the adapter, so the item listener sees the same
        // id as a real tap.
        list.performItemClick(null, i[0], list.getAdapter().getItemId(i[0]));
        idle();
        return s.getNextStartedActivity();
    }

    static int index(AdapterView<?> list, String title) {
        ListAdapter ad = (ListAdapter) list.getAdapter();
        // A linear search that gives the first row with the title, or -1 while the adapter is
        // missing or has no such row.
        for (int i = 0; ad != null && i < ad.getCount(); i++)
            if (title.equals(title(ad.getItem(i)))) return i;
        return -1;
    }

    static <T extends Activity> T build(Class<T> cls, Intent i) {
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    /** Logs in from 我 → 登录 as the user does, with the seeded account of these tests. */
    static void login(MainTabActivity main) {
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        tabHost.setCurrentTabByTag("my");
        idle();
        // The Mine tab is selected first so that the login button exists in the view tree when it
        // is looked up.
        LoginActivity login = build(LoginActivity.class, click(main, main.findViewById(R.id.btn_my_login)));
        ((EditText) login.findViewById(R.id.edit_user_name)).setText("13800001001");
        ((EditText) login.findViewById(R.id.edit_user_password)).setText("123456");
        login.findViewById(R.id.btn_user_login).performClick();
        // The screen closes only after a successful login, then the home tab is shown again so
        // that the home tile can be clicked.
        TestServer.waitFor(login::isFinishing);
        tabHost.setCurrentTabByTag("homepage");
        idle();
    }

    /** Home tile 党员教育 → VideoActivity. */
    static VideoActivity openVideo(boolean loggedIn) {
        MainTabActivity main = StartTest.startApp();
        if (loggedIn) {
            login(main);
            settle(); // the home feed's documents (same table, other page URL) are saved before the video tabs fetch
        }
        // click() yields the intent of the home tile, and build() checks that it targets
        // VideoActivity.
        return build(VideoActivity.class, click(main, main.findViewById(R.id.llyt_home_column_dyjy)));
    }

    /** Selects tab i of the video screen and returns the list or grid of its page. */
    static <T extends View> T tab(VideoActivity v, int index, int id) {
        ((NavigationBarView) v.findViewById(R.id.navBarContext)).setCurrentItem(index);
        // idle lets the tab change run, settle waits for the fetches it started, and the second
        // idle delivers their results to the views.
        idle();
        settle();
        idle();
        ViewPager pager = v.findViewById(R.id.viewPager);
        // The list is found inside the view of the fragment that getItem returns, so this lookup
        // requires that to be the instance the pager shows, with its view created.
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView().findViewById(id);
    }

    static String title(Object o) {
        // Maps each item type of these lists to its shown title; other items give null, which
        // titles() and index() skip.
        if (o instanceof String) return (String) o;
        if (o instanceof DYJYVideo) return ((DYJYVideo) o).getDataName();
        if (o instanceof YjMenuInfo) return ((YjMenuInfo) o).getMenuName();
        if (o instanceof YjProgramInfo) return ((YjProgramInfo) o).getMovieName();
        if (o instanceof Document) return ((Document) o).getNewsTitle();
        return null;
    }

    /** The titles of the items shown, in order ("" until there is an adapter). */
    static String titles(AdapterView<?> l) {
        StringBuilder b = new StringBuilder();
        ListAdapter a = (ListAdapter) l.getAdapter();
        for (int i = 0; a != null && i < a.getCount(); i++)
            if (title(a.getItem(i)) != null) b.append(b.length() > 0 ? "," : "").append(title(a.getItem(i)));
        return b.toString();
    }

    static String shown(AdapterView<?> l) {
        // Waits for a non-empty result, so a list that fills after a server reply is read once it
        // has content.
        TestServer.waitFor(() -> !titles(l).isEmpty());
        return titles(l);
    }

    /** Starts the player as the lists do; stop(p) ends it as leaving the screen does. */
    static ActivityController<VideoPlayActivity> player(Intent i) {
        assertEquals(VideoPlayActivity.class.getName(), i.getComponent().getClassName());
        // The controller is returned so the test can end the player with pause, stop and destroy.
        return Robolectric.buildActivity(VideoPlayActivity.class, i).setup();
    }

    static String toast() {
        CharSequence t = ShadowToast.getTextOfLatestToast();
        // Converted to a String, so assertEquals can compare it with a literal; null when no toast
        // was shown.
        return t == null ? null : t.toString();
    }

    /** The URL the player was given (the app's own field, set by its play-URL resolution). */
    static String playing(VideoPlayActivity p) throws Exception {
        // url is a private field of the player's base class, which is where the resolved address
        // ends up.
        Field f = BaseVideoPlayActivity.class.getDeclaredField("url");
        f.setAccessible(true);
        // The player shows a dialog while it resolves the address, so the field is read once that
        // dialog is gone or the screen is closing.
        TestServer.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing() || p.isFinishing());
        return (String) f.get(p);
    }

    // ---- jobs ----

    @Test
    public void job1RequiredCoursewareGridCachedAndPlayed() throws Exception {
        VideoActivity v = openVideo(false);
        // Logged out, the pager holds a single page.
        assertEquals(1, ((ViewPager) v.findViewById(R.id.viewPager)).getAdapter().getCount());
        AdapterView<?> grid = tab(v, 0, R.id.headersGridView);
        // node 33's videos in the server's order, class 推荐课件 shown as 最新
        assertEquals("新时代基层党组织建设,党员发展工作规范,乡村振兴政策解读", shown(grid));
        // The first cell of the grid is the class header, which reads 最新.
        assertEquals("最新", ((TextView) grid.getAdapter().getView(0, null, grid)).getText().toString());
        // Caching is asynchronous, so the test waits for all three rows before checking one of
        // them.
        TestServer.waitFor(() -> DatabaseHelper.getHelper(v).getDYJYVideoDao().countOf() == 3);
        // The cached row keeps the class name as 最新 too.
        assertEquals("最新", DatabaseHelper.getHelper(v).getDYJYVideoDao().queryForId(2).getDataClassName());

        // off Wi-Fi a tap asks first; 继续观看 plays
        assertNull(tap(v, grid, "党员发展工作规范"));
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(v.getString(R.string.video_play_tishi2), shadowOf(ask).getMessage().toString());
        ask.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 继续观看
        idle();
        Intent play = shadowOf(v).getNextStartedActivity();
        assertEquals(VideoPlayActivity.class.getName(), play.getComponent().getClassName());
        assertEquals("党员发展工作规范", play.getStringExtra("title"));
        assertEquals("http://video.example/media/dyjy-2.mp4", play.getStringExtra("url"));
        // These videos are played from the address as given, so decode is false.
        assertFalse(play.getBooleanExtra("decode", true));
    }

    @Test
    public void job2DocumentsAndNewsExpressOpenTheirPages() {
        VideoActivity v = openVideo(true);
        AdapterView<?> docs = tab(v, 1, R.id.list_view);
        assertEquals("关于做好民族团结进步创建工作的通知,二〇二五年全省乡村振兴工作要点,关于进一步加强基层服务站建设的意见", shown(docs));
        Intent open = tap(v, docs, "二〇二五年全省乡村振兴工作要点");
        assertEquals("重要文件", open.getStringExtra("title"));
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=40&classid=2", open.getStringExtra("url"));
        // Opening a document marks only that row as read in the cache; its neighbour stays unread.
        assertTrue(DatabaseHelper.getHelper(v).getDocumentDaoDao().queryForId(40).isRead());
        assertFalse(DatabaseHelper.getHelper(v).getDocumentDaoDao().queryForId(41).isRead());
        // The web screen loads the URL it was given into its WebView.
        WebContentActivity page = build(WebContentActivity.class, open);
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=40&classid=2",
                shadowOf((android.webkit.WebView) page.findViewById(R.id.wv_web_comtent)).getLastLoadedUrl());

        AdapterView<?> news = tab(v, 2, R.id.list_view);
        assertEquals("火把节筹备工作有序推进,民族文化进校园活动启动,少数民族特色村寨保护名录公布", shown(news));
        open = tap(v, news, "少数民族特色村寨保护名录公布");
        assertEquals("资讯快递", open.getStringExtra("title"));
        assertEquals("http://api.example/FWTWEB/newscontent.aspx?id=42&classid=2", open.getStringExtra("url"));
        // News items also pass their image address to the page.
        assertEquals("http://images.example/img/n42.jpg", open.getStringExtra("imgUrl"));
    }

    @Test
    public void job3RemoteEducationMenusSubMenusAndPrograms() {
        wifi();
        VideoActivity v = openVideo(true);
        // Logged in on Wi-Fi there are six pages: menuTypesRouting finds five off Wi-Fi, and job 1
        // finds one when logged out.
        assertEquals(6, ((ViewPager) v.findViewById(R.id.viewPager)).getAdapter().getCount());
        // 全国远教: type 0 → sub-menus (YJSecondVideoListActivity) → type 1 → programs (YJVideoListActivity)
        AdapterView<?> menus = tab(v, 3, R.id.list_view);
        assertEquals("党员教育,实用技术", shown(menus));
        // A type-0 menu opens the screen of its sub-menus.
        YJSecondVideoListActivity second = build(YJSecondVideoListActivity.class, tap(v, menus, "实用技术"));
        AdapterView<?> subs = second.findViewById(R.id.list_view);
        assertEquals("养殖技术,种植技术", shown(subs));
        Intent list = tap(second, subs, "种植技术");
        // The sub-menu's id travels as classID to the program list.
        assertEquals("m2013", list.getStringExtra("classID"));
        YJVideoListActivity programs = build(YJVideoListActivity.class, list);
        assertEquals("玉米高产栽培", shown(programs.findViewById(R.id.list_view)));

        // 州市之窗 (Wi-Fi only): a remote menu → its tree (YJZSSecondVideoListActivity) → programs of a leaf
        menus = tab(v, 5, R.id.list_view);
        assertEquals("东川之窗,西岭之窗", shown(menus));
        Intent remote = tap(v, menus, "东川之窗");
        // The remote menu screen gets a menu address on the education host.
        assertTrue(remote.getStringExtra("url").startsWith("http://edu.example/pcad/pc_menu.php?sid="));
        YJZSSecondVideoListActivity tree = build(YJZSSecondVideoListActivity.class, remote);
        ExpandableListView elv = tree.findViewById(R.id.expandable_list_view);
        ExpandableListAdapter ea = elv.getExpandableListAdapter();
        // The tree's groups arrive after a server reply, so the test waits for both before reading
        // them.
        TestServer.waitFor(() -> ea.getGroupCount() == 2);
        assertEquals("东川专题", title(ea.getGroup(0)));
        assertEquals("乡村振兴", title(ea.getChild(0, 0)));
        assertEquals("东川新闻", title(ea.getChild(1, 0)));
        elv.expandGroup(0);
        idle();
        // Flat positions count group rows and the rows of expanded children, so once group 0 is
        // expanded its first child is at flat position 1.
        int flat = elv.getFlatListPosition(ExpandableListView.getPackedPositionForChild(0, 0));
        ShadowActivity s = shadowOf(tree);
        elv.performItemClick(null, flat, 0);
        idle();
        Intent child = s.getNextStartedActivity();
        // The leaf passes its own classID and a program-list address to the child list.
        assertEquals("m6244", child.getStringExtra("classID"));
        assertTrue(child.getStringExtra("url").contains("/pcad/pc_prg.php?sid="));
        YJZSChildVideoListActivity leaf = build(YJZSChildVideoListActivity.class, child);
        assertEquals("北坡乡的核桃梦", shown(leaf.findViewById(R.id.list_view)));
    }

    @Test
    public void job4PlayAProgramResolvedAndControlled() throws Exception {
        wifi();
        VideoActivity v = openVideo(true);
        YJVideoListActivity programs = build(YJVideoListActivity.class, tap(v, tab(v, 4, R.id.list_view), "致富经验"));
        Intent i = tap(programs, programs.findViewById(R.id.list_view), "核桃种植致富路");
        assertTrue(i.getBooleanExtra("decode", false));
        assertTrue(i.getStringExtra("url").startsWith("vod://"));
        SimpleDateFormat hm = new SimpleDateFormat("HH:mm");
        // The clock is read before and after the player starts, so a minute turning over during
        // the test still passes.
        String started = hm.format(new Date());
        ActivityController<VideoPlayActivity> pc = player(i);
        VideoPlayActivity p = pc.get();
        // the resolver's answer for program p6, Base64-decoded
        assertEquals("http://video3.example/media/yj-p6.mp4", playing(p));
        assertEquals("核桃种植致富路", ((TextView) p.findViewById(R.id.player_overlay_title)).getText().toString());
        String clock = ((TextView) p.findViewById(R.id.player_overlay_systime)).getText().toString();
        assertTrue(clock, clock.equals(started) || clock.equals(hm.format(new Date())));
        LibVLC vlc = Util.getLibVlcInstance();
        // Util gives the LibVLC instance the player uses, so its state shows whether the video
        // plays.
        assertTrue(vlc.isPlaying());

        View center = p.findViewById(R.id.player_overlay_center_play), play = p.findViewById(R.id.player_overlay_play);
        assertEquals(View.GONE, center.getVisibility()); // nothing covers the playing video
        play.performClick(); // pause
        idle();
        assertFalse(vlc.isPlaying());
        assertEquals(View.VISIBLE, center.getVisibility());
        center.performClick(); // play again
        idle();
        assertTrue(vlc.isPlaying());
        assertEquals(View.GONE, center.getVisibility());

        SeekBar seek = p.findViewById(R.id.player_overlay_seekbar);
        // The listener is called directly with fromUser true, as a drag would, and the player
        // seeks the library to 65000.
        p.onProgressChanged(seek, 65000, true); // a drag on the seek bar
        assertEquals(65000, vlc.getTime());

        View lock = p.findViewById(R.id.player_overlay_lock);
        // Locking disables the play button and the seek bar, and a second click unlocks them.
        lock.performClick();
        assertFalse(play.isEnabled());
        assertFalse(seek.isEnabled());
        lock.performClick();
        assertTrue(play.isEnabled());

        // the player reports the video size; the surface is fitted to the screen, then by the aspect modes
        p.setSurfaceSize(640, 360, 640, 360, 1, 1);
        idle();
        View surface = p.findViewById(R.id.player_surface);
        View decor = p.getWindow().getDecorView();
        int w = decor.getWidth(), h = decor.getHeight();
        ViewGroup.LayoutParams lp = surface.getLayoutParams();
        // The best fit keeps 640:360 inside the window; for a 480×800 window min(480,
        // floor(800×640/360) = 1422) gives a width of 480.
        assertEquals(Math.min(w, (int) Math.floor(h * 640.0 / 360)), lp.width);
        View size = p.findViewById(R.id.player_overlay_size);
        size.performClick();
        assertEquals("水平匹配", toast());
        // Fitting horizontally makes the height floor(w×360/640), which is 270 for w = 480.
        assertEquals((int) Math.floor(w * 360.0 / 640), surface.getLayoutParams().height);
        size.performClick();
        assertEquals("垂直匹配", toast());
        // Fitting vertically makes the width floor(h×640/360), which is 1422 for h = 800.
        assertEquals((int) Math.floor(h * 640.0 / 360), surface.getLayoutParams().width);
        size.performClick();
        assertEquals("全屏", toast());

        // The player shows the level extra of the battery broadcast as a percentage.
        p.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 42));
        idle();
        assertEquals("42%", ((TextView) p.findViewById(R.id.player_overlay_battery)).getText().toString());

        // the player's error events
        org.videolan.libvlc.EventHandler.getInstance().callback(266, null);
        idle();
        assertEquals("加载视频失败！", toast());
        org.videolan.libvlc.EventHandler.getInstance().callback(12288, null);
        idle();
        AlertDialog hw = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(p.getString(R.string.hardware_acceleration_error_title), shadowOf(hw).getTitle().toString());
        assertFalse(vlc.isPlaying());
        hw.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 确定: again without hardware acceleration
        idle();
        assertEquals("http://video3.example/media/yj-p6.mp4", playing(p));
        // The retry plays the same address with hardware acceleration set to 0.
        assertEquals(0, vlc.getHardwareAcceleration());
        assertTrue(vlc.isPlaying());
        // Ending the player here stops playback of the shared library instance before the next
        // test.
        pc.pause().stop().destroy();
    }

    @Test
    public void job5ExternalClientOpenedOrDownloaded() {
        VideoActivity v = openVideo(true);
        View entry = v.findViewById(R.id.ll_download_app);
        assertEquals(View.VISIBLE, entry.getVisibility());
        // With no client installed, the entry shows a download dialog instead of starting
        // anything.
        assertNull(click(v, entry));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("软件下载", shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 现在下载
        idle();
        DownloadManager dm = (DownloadManager) v.getSystemService(Context.DOWNLOAD_SERVICE);
        assertEquals(1, shadowOf(dm).getRequestCount());
        DownloadManager.Request r = null;
        // The test does not get the download id, so it tries ids from 0 upward until the shadow
        // returns a request.
        for (long id = 0; r == null; id++) r = shadowOf(dm).getRequest(id);
        assertEquals("http://www.download.example:8008/downloadapp/androidApp.apk", shadowOf(r).getUri().toString());

        // once installed, the entry opens the client
        ComponentName client = new ComponentName("com.phonegap.www", "com.phonegap.www.MainActivity");
        // Registering the activity with a MAIN/LAUNCHER filter makes the package manager resolve a
        // launch intent for the client, so the entry now opens it.
        shadowOf(v.getPackageManager()).addActivityIfNotPresent(client);
        IntentFilter launcher = new IntentFilter(Intent.ACTION_MAIN);
        launcher.addCategory(Intent.CATEGORY_LAUNCHER);
        shadowOf(v.getPackageManager()).addIntentFilterForActivity(client, launcher);
        assertEquals(client, click(v, entry).getComponent());
    }

    @Test
    public void job6ScreensStartedByTheHost() {
        // No main screen is built here: the server is started directly and each screen gets the
        // intent a host would send.
        TestServer.start();
        wifi();
        // 重点栏目: up to 4 videos of every class of the columns 244,246,247,…
        FocusColumnVideoActivity focus = Robolectric.buildActivity(FocusColumnVideoActivity.class,
                new Intent().putExtra("title", "栏目聚焦")).setup().get();
        AdapterView<?> grid = focus.findViewById(R.id.headersGridView);
        assertEquals("不忘初心 牢记使命,榜样的力量,家庭农场经营管理,核桃嫁接技术,春茶采摘与加工", shown(grid));
        // Each video cell passes its own media address to the player.
        assertEquals("http://video.example/media/dyjy-7.mp4", tap(focus, grid, "核桃嫁接技术").getStringExtra("url"));

        // 网络课堂: the cached videos of one column, newest first
        WLKTVideoListActivity wlkt = Robolectric.buildActivity(WLKTVideoListActivity.class,
                new Intent().putExtra("classID", "247").putExtra("title", "种植技术")).setup().get();
        AdapterView<?> list = wlkt.findViewById(R.id.list_view);
        // titles() does not wait, so this list must be full at setup; its rows come from the cache
        // filled by the focus screen above.
        assertEquals("春茶采摘与加工,核桃嫁接技术", titles(list));
        assertEquals("http://video.example/media/dyjy-8.mp4", tap(wlkt, list, "春茶采摘与加工").getStringExtra("url"));

        // 必修课件 as a screen of its own
        RequiredCourseVideoActivity required = Robolectric.buildActivity(RequiredCourseVideoActivity.class,
                new Intent().putExtra("title", "必修课件")).setup().get();
        assertEquals("新时代基层党组织建设,党员发展工作规范,乡村振兴政策解读", shown(required.findViewById(R.id.headersGridView)));

        // the channel editor: the offered tab is added to and removed from the chosen ones
        VideoMenuEditorActivity editor = Robolectric.buildActivity(VideoMenuEditorActivity.class, new Intent()).setup().get();
        AdapterView<?> down = editor.findViewById(R.id.gridViewDown), up = editor.findViewById(R.id.gridViewUp);
        // Tapping the offered tab adds it to the chosen grid, and tapping it there removes it
        // again.
        down.performItemClick(null, 0, 0);
        assertEquals(1, up.getAdapter().getCount());
        assertEquals("栏目聚焦", up.getAdapter().getItem(0));
        up.performItemClick(null, 0, 0);
        assertEquals(0, up.getAdapter().getCount());

        // the editor's tab hosted as a page: MultiChannelVideoFragment fetches and groups the columns
        Fragment multi = ((Tab) down.getAdapter().getItem(0)).getFragment();
        // The cache is cleared after pending tasks finish, so the grid below can only be filled by
        // the fragment's own fetch.
        settle();
        DatabaseHelper.getHelper(editor).getDYJYVideoDao().delete(DatabaseHelper.getHelper(editor).getDYJYVideoDao().queryForAll());
        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the fragment synchronously, so its view exists on the next line.
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, multi).commitNow();
        AdapterView<?> multiGrid = multi.getView().findViewById(R.id.headersGridView);
        assertEquals("不忘初心 牢记使命,榜样的力量,家庭农场经营管理,核桃嫁接技术,春茶采摘与加工", shown(multiGrid));
    }

    // ---- rules ----

    @Test
    public void playUrlResolution() throws Exception {
        TestServer.start();
        // decode=false (党员教育 videos): the URL is played as given, and off Wi-Fi the user is warned
        ActivityController<VideoPlayActivity> pc = player(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("title", "党员发展工作规范").putExtra("url", "http://video.example/media/dyjy-2.mp4").putExtra("decode", false));
        VideoPlayActivity p = pc.get();
        // Without Wi-Fi the player starts with a warning toast.
        assertEquals(p.getString(R.string.video_play_tishi1), toast());
        assertEquals("http://video.example/media/dyjy-2.mp4", playing(p));

        // decode=true with a program the resolver does not know: no address, so the screen closes
        String unknown = "vod://" + Base64.encodeToString("edu.example/pcad/play.php?movie=p999&sid=none".getBytes("UTF-8"), Base64.NO_WRAP);
        pc.pause().stop().destroy();
        ActivityController<VideoPlayActivity> bc = player(new Intent(RuntimeEnvironment.getApplication(), VideoPlayActivity.class)
                .putExtra("title", "x").putExtra("url", unknown).putExtra("decode", true));
        VideoPlayActivity bad = bc.get();
        // With no address resolved the player closes itself and toasts that the address is wrong.
        TestServer.waitFor(bad::isFinishing);
        assertEquals("播放地址不正确", toast());
        bc.pause().stop().destroy();

        // off Wi-Fi a resolved address on an internal host is rewritten to its public name
        assertEquals("http://video2.example/media/a.mp4", YuanJiaoUtil.changeIp(RuntimeEnvironment.getApplication(), "http://203.0.113.45/media/a.mp4", 1));
        assertEquals("http://img.example/pcad/pc_menu.php?a=1", YuanJiaoUtil.changeIp(RuntimeEnvironment.getApplication(), "http://203.0.113.39/pcad/pc_menu.php?a=1", 0));
    }

    @Test
    public void menuTypesRouting() {
        VideoActivity v = openVideo(true); // off Wi-Fi: no 州市之窗 tab
        // Off Wi-Fi there are five pages, one fewer than in job 3.
        assertEquals(5, ((ViewPager) v.findViewById(R.id.viewPager)).getAdapter().getCount());
        AdapterView<?> menus = tab(v, 4, R.id.list_view);
        assertEquals("政策解读,致富经验,即将上线,远教网站", shown(menus));
        // type 1 with programs → the program list
        Intent i = tap(v, menus, "政策解读");
        assertEquals(YJVideoListActivity.class.getName(), i.getComponent().getClassName());
        assertEquals("m6561", i.getStringExtra("classID"));
        assertEquals("政策解读", i.getStringExtra("title"));
        // type 1 without programs → a hint
        assertNull(tap(v, menus, "即将上线"));
        // A type-1 menu without programs starts nothing and only toasts the hint.
        assertEquals(v.getString(R.string.video_hint), toast());
        // type 3 vcom_7479 → asks, then opens the site in the browser
        assertNull(tap(v, menus, "远教网站"));
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick(); // 取消
        idle();
        // Cancelling the dialog starts nothing, and a second tap asks again.
        assertNull(shadowOf(v).getNextStartedActivity());
        assertNull(tap(v, menus, "远教网站"));
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick(); // 确定
        idle();
        Intent browser = shadowOf(v).getNextStartedActivity();
        // Confirming starts a VIEW intent with the site's address, which opens it in the browser.
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://edu.example/?menuid=vcom_7479", browser.getDataString());
    }
}

/*
 * Robolectric tests that start the app through StartTest.startApp, switch MainTabActivity to its
 * "my" tab and drive the update check, unread counts, day/night colours, push handling, cache
 * clearing, the About page, the image viewer and exit. Work served by TestServer finishes
 * asynchronously, so checks either poll with TestServer.waitFor or drain pending work with idle()
 * before asserting. The helpers near the top read what the UI shows: toasts, the badge, the rows
 * of the "my" list and the intents that clicks start. Each test begins and ends with
 * HomeJobsTest.freshInstallState, so no test relies on the order in which tests run.
 */
package com.torririo.android.fwt.fragment.mine;

import static com.torririo.android.fwt.TestServer.idle;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.logIn;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.openPicker;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.prefs;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.row;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.tab;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.DownloadManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Environment;
import android.os.Process;
import android.support.v4.graphics.ColorUtils;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.android.pushservice.PushMessageReceiver;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.DownloadAppActivity;
import com.torririo.android.fwt.activity.ImagePagerActivity;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.setup.AboutActivity;
import com.torririo.android.fwt.activity.setup.AreaSelectionActivity;
import com.torririo.android.fwt.activity.video.VideoPlayActivity;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.fragment.home.HomeJobsTest;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDownloadManager;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

/** Jobs of the 我 tab, the update check, push and the image viewer; the badge cap. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    /**
     * Runs both before and after every test, so each test starts from the state that
     * HomeJobsTest.freshInstallState restores and hands that same state to the next test.
     */
    @Before
    @After
    public void freshInstall() {
        HomeJobsTest.freshInstallState();
    }

    /**
     * The Robolectric application is used for system services, broadcasts and started intents that
     * belong to no single activity, such as the installer intent in job2.
     */
    static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    static MainTabActivity mine(MainTabActivity main) {
        // Delegates to HomeJobsTest.tab with the "my" tag and returns its MainTabActivity, so
        // calls can chain as in mine(main).findViewById(...).
        return tab(main, "my");
    }

    static String toast() {
        // String.valueOf turns a missing toast into the text "null" instead of null. That lets
        // polling lambdas call equals or startsWith before any toast has appeared.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    /** The activity the view's click starts, built as the app starts it. */
    static <T extends Activity> T open(Activity from, int id, Class<T> cls) {
        // getNextStartedActivity consumes the recorded intent, so the next call returns the intent
        // after it. The class-name assertion fails fast if the click started something else.
        // Building the activity from that same intent hands it the extras the app put there.
        from.findViewById(id).performClick();
        Intent i = shadowOf(from).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    static int color(View v) {
        // The cast assumes a plain ColorDrawable background; any other background throws
        // ClassCastException, which fails the test.
        return ((ColorDrawable) v.getBackground()).getColor();
    }

    /** 我's list: each row's title and count ("" when the count is hidden). */
    static List<String> bubbles(MainTabActivity main) {
        // Each row is built through getView with a null convertView, so the text comes from the
        // adapter's data rather than from recycled on-screen rows.
        ListView list = main.findViewById(R.id.nslv_news_list);
        List<String> out = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            View count = list.getAdapter().getView(i, null, list).findViewById(R.id.tv_remind_newremindnumber);
            // A row titled 接收文件 with a visible count of 3 gives "接收文件 3". A hidden count gives the
            // title plus a trailing space, as in "政务公告 ", which is what the expected lists
            // contain.
            out.add(row(list, i, R.id.tv_title_description) + " " + (count.getVisibility() == View.VISIBLE ? ((TextView) count).getText() : ""));
        }
        return out;
    }

    static String badge() {
        // badgeView is a static field, so this reads whichever badge the latest MainTabActivity
        // set up. A hidden badge reads as "", which means no unread count is shown.
        return MainTabActivity.badgeView.getVisibility() == View.VISIBLE ? MainTabActivity.badgeView.getText().toString() : "";
    }

    @Test
    public void job2_updateCheckFromMineAndAtStartThenDownloadAndInstall() {
        MainTabActivity main = mine(StartTest.startApp());
        main.findViewById(R.id.iv_updata).performClick();
        // The first check runs with the region a fresh start uses, so the server answers with the
        // up-to-date toast.
        TestServer.waitFor(() -> "当前版本已是最新版本".equals(toast())); // region 53's newest release is this version (1)

        // 西岭县 has release 2: the check offers it.
        AreaSelectionActivity picker = openPicker(tab(main, "homepage"));
        ListView regions = picker.findViewById(R.id.country_lvcountry);
        // Clicks position 2 with id 2 in the region list. The preference check that follows
        // confirms that this row is 西岭县.
        regions.performItemClick(null, 2, 2);
        assertEquals("西岭县", prefs(main, "cache_psp").getString("region_name", ""));
        mine(main).findViewById(R.id.iv_updata).performClick();
        // A lambda can only capture effectively final locals, so the one-element array lets the
        // polling lambda store the intent it found for the assertions after it.
        Intent[] offer = new Intent[1];
        TestServer.waitFor(() -> (offer[0] = shadowOf(main).getNextStartedActivity()) != null);
        assertEquals(DownloadAppActivity.class.getName(), offer[0].getComponent().getClassName());
        assertEquals("http://www.download.example:8008/downloadapp/fwt-2.apk", offer[0].getStringExtra("url"));

        // The next start offers it too (StartUpTask).
        MainTabActivity restarted = StartTest.startApp();
        TestServer.waitFor(() -> (offer[0] = shadowOf(restarted).getNextStartedActivity()) != null);
        assertEquals(DownloadAppActivity.class.getName(), offer[0].getComponent().getClassName());
        assertEquals("http://www.download.example:8008/downloadapp/fwt-2.apk", offer[0].getStringExtra("url"));

        // Confirm: DownloadManager fetches the package; once complete, the installer gets the file.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        DownloadAppActivity download = Robolectric.buildActivity(DownloadAppActivity.class, offer[0]).setup().get();
        download.findViewById(R.id.btn_confirm).performClick();
        assertTrue(download.isFinishing());
        ShadowDownloadManager dm = Shadow.extract(app().getSystemService(Context.DOWNLOAD_SERVICE));
        long id = -1;
        // No lookup by URI is used here, so ids 0 to 999 are scanned for the request whose URI
        // equals the offered URL. The loop stops at the first match.
        for (long i = 0; i < 1000 && id < 0; i++)
            if (dm.getRequest(i) != null && shadowOf(dm.getRequest(i)).getUri().equals(Uri.parse(offer[0].getStringExtra("url")))) id = i;
        DownloadManager.Request request = dm.getRequest(id); // the package the server offered
        Uri file = shadowOf(request).getDestination();
        assertTrue(file.toString(), file.toString().startsWith("file:///") && file.getPath().endsWith("/Download/fwt-2.apk"));
        // Sends the system's completion broadcast for that id. idle() lets the receiver run, and
        // the install intent is then recorded on the application rather than on an activity.
        app().sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE).putExtra(DownloadManager.EXTRA_DOWNLOAD_ID, id));
        idle();
        Intent install = shadowOf(app()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals(file, install.getData());
        assertEquals("application/vnd.android.package-archive", install.getType());
    }

    @Test
    public void job5_unreadBadgeAndMineCounts() {
        MainTabActivity main = StartTest.startApp();
        // Before login no unread count exists, so the badge is hidden.
        assertEquals("", badge());
        logIn(main, "13800000501");
        // Three documents to region 53, none signed; notices are counted from the login on.
        TestServer.waitFor(() -> "3".equals(badge()));
        // The list is read only after leaving "my" and coming back to it, so the counts checked
        // are the ones shown on re-entry.
        tab(main, "homepage");
        mine(main);
        assertEquals(Arrays.asList("政务公告 ", "接收文件 3"), bubbles(main));
    }

    @Test
    public void badgeCap_moreThanNineShowsNinePlus() {
        MainTabActivity main = logIn(StartTest.startApp(), "13800000502");
        // Ten documents reach 西岭县 (three to the province, seven to the county).
        TestServer.waitFor(() -> "9+".equals(badge()));
        tab(main, "homepage");
        mine(main);
        assertEquals(Arrays.asList("政务公告 ", "接收文件 9+"), bubbles(main));
    }

    @Test
    public void job6_dayAndNightColours() {
        MainTabActivity main = mine(StartTest.startApp());
        // Expected colours are read from resources, not written as constants, so the checks follow
        // the app's colour definitions.
        int night = main.getResources().getColor(R.color.night_reveal_bg), day = main.getResources().getColor(R.color.main_reveal_bg);
        assertEquals(day, color(main.findViewById(android.R.id.tabhost)));
        // One click on cb_style switches to night: day_color is stored as false and the tab host,
        // the scroll view and the style label all change.
        main.findViewById(R.id.cb_style).performClick();
        assertFalse(prefs(main, "cache_psp").getBoolean("day_color", true));
        assertEquals(night, color(main.findViewById(android.R.id.tabhost)));
        assertEquals(main.getResources().getColor(R.color.night_base_bg), color(main.findViewById(R.id.sv_my)));
        assertEquals(main.getString(R.string.night_style), ((TextView) main.findViewById(R.id.tv_style)).getText().toString());
        tab(main, "homepage");
        assertEquals(main.getResources().getColor(R.color.night_blue), color(main.findViewById(R.id.actionBar)));
        // The title text must have a contrast ratio of at least 3 against the night bar.
        // ColorUtils.calculateContrast throws if the background colour is not opaque, so a
        // translucent bar colour would also fail here.
        assertTrue(ColorUtils.calculateContrast(((TextView) main.findViewById(R.id.actionBar).findViewById(R.id.actionBarTitle)).getCurrentTextColor(), color(main.findViewById(R.id.actionBar))) >= 3);
        assertEquals(night, color(main.findViewById(R.id.llyt_color)));
        AreaSelectionActivity picker = openPicker(main);
        assertEquals(main.getResources().getColor(R.color.night_blue), color(picker.findViewById(R.id.actionBar)));
        // The picker is finished first, so the About page below opens from the main activity.
        picker.finish();
        assertEquals(main.getResources().getColor(R.color.night_blue), color(open(mine(main), R.id.iv_about, AboutActivity.class).findViewById(R.id.actionBar)));

        // A second click toggles back: day_color is stored as true and the day colours return.
        mine(main).findViewById(R.id.cb_style).performClick();
        assertTrue(prefs(main, "cache_psp").getBoolean("day_color", false));
        assertEquals(day, color(main.findViewById(android.R.id.tabhost)));
        tab(main, "homepage");
        assertEquals(main.getResources().getColor(R.color.main_blue), color(main.findViewById(R.id.actionBar)));
    }

    static void push(String param) {
        // The message is {"param": ...} with param spliced in as raw JSON, so callers pass an
        // object literal string. setPackage limits the broadcast to the app's own receivers, and
        // idle() lets the receiver run.
        app().sendBroadcast(new Intent(PushMessageReceiver.ACTION_MESSAGE).setPackage(app().getPackageName())
                .putExtra(PushMessageReceiver.EXTRA_MESSAGE, "{\"param\":" + param + "}"));
        idle();
    }

    /** The intent the notification of a push class opens, or null when none is shown. */
    static Intent notified(int pushClass) {
        // Each push class is looked up as the notification id, so a later push of the same class
        // is found under the same id as an earlier one.
        NotificationManager nm = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        Notification n = shadowOf(nm).getNotification(pushClass);
        return n == null ? null : shadowOf(n.contentIntent).getSavedIntent();
    }

    @Test
    public void job7_pushSwitchAndPushMessages() {
        MainTabActivity main = logIn(StartTest.startApp(), "13800000501");
        mine(main);
        assertTrue(prefs(main, "cache_psp").getBoolean("push_open", false));
        main.findViewById(R.id.cb_push).performClick();
        idle();
        assertFalse(prefs(main, "cache_psp").getBoolean("push_open", true));
        push("{\"PushClassID\":110,\"Title\":\"关于调整政务服务大厅办公时间的公告\",\"Intro\":\"办公时间调整\",\"Url\":\"http://news.example/FWTWEB/newscontent.aspx?id=7&classid=58\"}");
        // With push_open switched off, a class 110 push posts no notification.
        assertNull(notified(110));
        main.findViewById(R.id.cb_push).performClick();
        idle();
        assertTrue(prefs(main, "cache_psp").getBoolean("push_open", false));

        push("{\"PushClassID\":110,\"Title\":\"关于调整政务服务大厅办公时间的公告\",\"Intro\":\"办公时间调整\",\"Url\":\"http://news.example/FWTWEB/newscontent.aspx?id=7&classid=58\",\"TargetUser\":\"UC1001\"}");
        // A push whose TargetUser names only another user is dropped even with push turned on.
        assertNull(notified(110)); // addressed to another user
        // TargetUser is a semicolon-separated list. This one includes the logged-in user, so the
        // notification appears and opens the news page in WebContentActivity.
        push("{\"PushClassID\":110,\"Title\":\"关于调整政务服务大厅办公时间的公告\",\"Intro\":\"办公时间调整\",\"Url\":\"http://news.example/FWTWEB/newscontent.aspx?id=7&classid=58\",\"TargetUser\":\"UC1002;UC1501\"}");
        Intent page = notified(110);
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=7&classid=58", page.getStringExtra("url"));
        assertEquals("推送消息", page.getStringExtra("title"));
        assertEquals("关于调整政务服务大厅办公时间的公告", page.getStringExtra("newsTitle"));
        WebContentActivity web = Robolectric.buildActivity(WebContentActivity.class, page).setup().get();
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=7&classid=58",
                shadowOf((WebView) web.findViewById(R.id.wv_web_comtent)).getLastLoadedUrl());

        // TargetRegion "5301;53" includes 53, the region in use after a fresh start, so the class
        // 120 notification is shown and opens the video player.
        push("{\"PushClassID\":120,\"Title\":\"春耕技术讲座\",\"Url\":\"http://video.example/media/dyjy-1.mp4\",\"TargetRegion\":\"5301;53\"}");
        Intent video = notified(120);
        assertEquals(VideoPlayActivity.class.getName(), video.getComponent().getClassName());
        assertEquals("http://video.example/media/dyjy-1.mp4", video.getStringExtra("url"));
        assertFalse(video.getBooleanExtra("decode", true));
        Robolectric.buildActivity(VideoPlayActivity.class, video).setup();

        push("{\"PushClassID\":100,\"NewsIDORversionCode\":1,\"Url\":\"http://www.download.example:8008/downloadapp/fwt-1.apk\"}");
        // Version code 1 equals the installed release, so no update notification is posted.
        // Version code 2 in the next push is newer and opens DownloadAppActivity.
        assertNull(notified(100)); // not newer than this version
        push("{\"PushClassID\":100,\"NewsIDORversionCode\":2,\"Title\":\"新版本\",\"Url\":\"http://www.download.example:8008/downloadapp/fwt-2.apk\"}");
        Intent update = notified(100);
        assertEquals(DownloadAppActivity.class.getName(), update.getComponent().getClassName());
        assertEquals("http://www.download.example:8008/downloadapp/fwt-2.apk", update.getStringExtra("url"));
    }

    @Test
    public void job8_clearCache() throws Exception {
        MainTabActivity main = StartTest.startApp();
        // Waits until the home list holds 10 rows, so its data has been loaded before the cache is
        // cleared.
        TestServer.waitFor(() -> ((ListView) main.findViewById(R.id.noScrollListView)).getAdapter().getCount() == 10);
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Creates a saved picture under the app's folder on external storage, which the clearing
        // should delete.
        File saved = new File(Environment.getExternalStorageDirectory(), "torririo/fwt/download/images/1.png");
        saved.getParentFile().mkdirs();
        assertTrue(saved.createNewFile());
        File cached = new File(main.getCacheDir(), "page.html");
        assertTrue(cached.createNewFile());
        // The cache file is backdated by 60000 ms, one minute before now.
        assertTrue(cached.setLastModified(System.currentTimeMillis() - 60000));

        mine(main).findViewById(R.id.iv_cache).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要清除缓存数据吗？", shadowOf(confirm).getMessage().toString());
        // Confirming clears both DAO tables, the saved picture and the cache file. The
        // torririo/fwt folder itself must still exist afterwards.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(0, DatabaseHelper.getHelper(main).getZSWLDJNewsDao().countOf());
        assertEquals(0, DatabaseHelper.getHelper(main).getHotImgNewsDao().countOf());
        assertFalse(saved.exists());
        assertTrue(new File(Environment.getExternalStorageDirectory(), "torririo/fwt").exists());
        assertFalse(cached.exists());
        // The success toast is polled for, since it can appear after the files are already gone.
        TestServer.waitFor(() -> "缓存数据已经全部清理掉了！".equals(toast()));
    }

    @Test
    public void job9_aboutAndItsPhone() {
        MainTabActivity main = mine(StartTest.startApp());
        AboutActivity about = open(main, R.id.iv_about, AboutActivity.class);
        // The phone icon on About must open the dialer with the number filled in (ACTION_DIAL),
        // not place the call.
        about.findViewById(R.id.iv_about_phone).performClick();
        Intent dial = shadowOf(about).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0000", dial.getDataString());
    }

    @Test
    public void job10_imageViewerSwipesAndSavesTheShownPicture() {
        MainTabActivity main = tab(logIn(StartTest.startApp(), "13800000501"), "diary");
        ListView diaries = main.findViewById(R.id.list_view);
        // The first seeded diary (401000040) with more than one picture: its first picture opens the viewer on all of them.
        View[] picture = new View[1];
        TestServer.waitFor(() -> {
            for (int i = 0; i < diaries.getCount() && picture[0] == null; i++) {
                // The diary row's view with id 1000 carries a map tag whose "pics" entry lists the
                // picture URLs. Rows without that view count as having no pictures.
                View first = diaries.getAdapter().getView(i, null, diaries).findViewById(1000);
                String[] pics = first == null ? new String[0] : (String[]) ((Map<?, ?>) first.getTag()).get("pics");
                // Splitting on "/d-seed-" gives one more part than the number of marker
                // occurrences. For example, two URLs that each contain it once give 3 parts = 2 +
                // 1, so every picture comes from the seeded set.
                if (pics.length > 1 && String.join(";", pics).split("/d-seed-").length == pics.length + 1) picture[0] = first;
            }
            return picture[0] != null;
        });
        String[] pics = (String[]) ((Map<?, ?>) picture[0].getTag()).get("pics");
        picture[0].performClick();
        Intent i = shadowOf(main).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(Arrays.asList(pics), Arrays.asList(i.getStringArrayExtra("imgs")));
        for (String pic : pics) assertTrue(pic, pic.matches("http://xmlapi\\.example:8001/FWTAPI2/DiaryImages/d-seed-\\d+\\.jpg"));
        ImagePagerActivity viewer = Robolectric.buildActivity(ImagePagerActivity.class, i).setup().get();
        // The ViewPager is taken as the first child of the content view, and it opens on the
        // clicked first picture.
        ViewPager pager = (ViewPager) ((android.view.ViewGroup) viewer.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals(0, pager.getCurrentItem());
        File dir = new File(Environment.getExternalStorageDirectory(), "torririo/fwt/download/images");
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // the second picture, then the first: each is saved as a file of its own
        for (int n = 2; n >= 1; n--) {
            pager.setCurrentItem(n - 1);
            idle();
            View shown = null;
            for (int c = 0; c < pager.getChildCount(); c++)
                if (texts(pager.getChildAt(c)).contains(n + "/" + pics.length)) shown = pager.getChildAt(c);
            View download = shown.findViewById(R.id.rl_download_info);
            TestServer.waitFor(() -> download.getVisibility() == View.VISIBLE); // shown once the picture has loaded
            download.performClick();
            // The expected file count is 3 - n: after picture 2 there is 1 file and after picture
            // 1 there are 2, so each save adds a file of its own.
            int saved = 3 - n;
            TestServer.waitFor(() -> dir.listFiles() != null && dir.listFiles().length == saved);
            // The test waits for any toast starting with 图片下载 before asserting the success text,
            // so a failure toast shows up as a mismatch rather than a timeout.
            TestServer.waitFor(() -> toast().startsWith("图片下载"));
            assertEquals("图片下载成功", toast());
        }
        for (File f : dir.listFiles()) assertTrue(f.getName().endsWith(".png") && f.length() > 0);
    }

    @Test
    public void job11_exitAsksThenQuits() {
        MainTabActivity main = mine(StartTest.startApp());
        main.findViewById(R.id.iv_exit).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("你确定要退出吗？", shadowOf(confirm).getMessage().toString());
        // The negative button dismisses the dialog and leaves the activity running.
        confirm.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(main.isFinishing());
        main.findViewById(R.id.iv_exit).performClick();
        // The positive button finishes the activity and kills the process, which ShadowProcess
        // records for the check below.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(main.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}

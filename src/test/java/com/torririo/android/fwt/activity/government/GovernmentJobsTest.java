/*
 * Robolectric tests that reach the government-services screen the way a user does and check what
 * it shows: each starts the app, optionally picks a home region and logs in, opens the 政务服务 tile,
 * then reads each pager tab's rows, the intents row taps start and the URLs the web tabs load.
 * List, tap and navigation helpers come from NewsJobsTest, and background fetches are awaited
 * through TestServer. Statics are reset around every test so databases and screen instances from
 * one test never leak into the next.
 */
package com.torririo.android.fwt.activity.government;

import static com.torririo.android.fwt.TestServer.idle;
import static com.torririo.android.fwt.activity.news.NewsJobsTest.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.ImagePagerActivity;
import com.torririo.android.fwt.activity.content.WebContentActivity;

import android.support.v4.app.FragmentTabHost;
import android.widget.EditText;
import android.widget.ListView;

import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.setup.AreaSelectionActivity;
import com.torririo.android.fwt.activity.user.LoginActivity;
import com.torririo.android.fwt.model.PhoneInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class GovernmentJobsTest {

    /**
     * Runs both before and after, so a failing test still leaves a fresh install behind.
     */
    @org.junit.Before
    @org.junit.After
    public void freshInstall() {
        reset();
    }

    /** Selects a web tab and returns its WebView. */
    static WebView webTab(GovernmentActivity a, int index) {
        // Unlike tab(), this does not wait for list rows: a web tab has no list, only a WebView
        // whose last loaded URL is read through its shadow.
        ViewPager pager = a.findViewById(R.id.viewPager);
        pager.setCurrentItem(index);
        // Runs pending main-looper work so the page switch and the fragment's view exist before
        // they are read.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        Fragment f = ((FragmentPagerAdapter) pager.getAdapter()).getItem(index);
        return f.getView().findViewById(R.id.wv_web_comtent);
    }

    /** Picks the home region (home's left button) and logs in through 我 → 登录, as the user does. */
    static MainTabActivity inRegionLoggedIn(String regionName, String phone) {
        MainTabActivity main = StartTest.startApp();
        // The home action bar's left button starts AreaSelectionActivity, which follow() then
        // builds.
        main.findViewById(R.id.actionBarleftButton).performClick();
        AreaSelectionActivity areas = follow(main, AreaSelectionActivity.class);
        ListView l = areas.findViewById(R.id.country_lvcountry);
        // The region list fills asynchronously, so searching it before rows arrive would find
        // nothing.
        TestServer.waitFor(() -> l.getAdapter().getCount() > 0);
        // Clicks every row whose name matches; if none matches, the area screen never finishes and
        // the assertion below fails.
        for (int i = 0; i < l.getAdapter().getCount(); i++)
            if (((PhoneInterface) l.getAdapter().getItem(i)).getRegionName().equals(regionName)) l.performItemClick(null, i, i);
        assertTrue(areas.isFinishing());
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        // The "my" tab holds the login button; idle() lets the tab switch run before the click.
        tabs.setCurrentTabByTag("my");
        idle();
        main.findViewById(R.id.btn_my_login).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_user_name)).setText(phone);
        ((EditText) login.findViewById(R.id.edit_user_password)).setText("123456");
        login.findViewById(R.id.btn_user_login).performClick();
        // Login is a server round trip; polling until LoginActivity finishes is the only sign the
        // test takes of success.
        TestServer.waitFor(login::isFinishing);
        // Switching back to the home tab lets callers click home tiles directly.
        tabs.setCurrentTabByTag("homepage");
        idle();
        return main;
    }

    @Test
    public void unitsOfTheRegion() throws Exception {
        MainTabActivity main = inRegionLoggedIn("东川县", "13800000701");
        main.findViewById(R.id.llyt_home_column_zwfw).performClick();
        GovernmentActivity gov = follow(main, GovernmentActivity.class);
        // 单位: the sub-regions of 5301; a tap opens the unit's own government screen
        View units = tab(gov, 0).getView();
        // Three units are expected under the chosen region, with 东川县's own service station first.
        assertEquals(3, count(units));
        assertEquals("东川县为民服务站", text(units, 0, R.id.txt_region_level1));
        // Tapping a unit starts another GovernmentActivity, built from that intent, so the same
        // tab helpers apply to it.
        GovernmentActivity unit = open(tap(gov, units, 0), GovernmentActivity.class);
        View open = tab(unit, 0).getView();
        assertEquals(1, count(open));
        assertEquals("东川县为民服务站新增代办事项的公告", text(open, 0, R.id.txt_news_title));
        // The unit's page uses its own id, 530101, where the region's page uses 53, with the same
        // classid 8.
        assertEquals("http://region.service.example:8001/FWTWEB/informations.aspx?id=530101&classid=8",
                shadowOf(webTab(unit, 2)).getLastLoadedUrl());
    }

    @Test
    public void governmentOfTheRegion() throws Exception {
        // No region is picked here, so the screen shows region 53.
        GovernmentActivity gov = openFromHome(R.id.llyt_home_column_zwfw, GovernmentActivity.class);
        // 信息公开 of region 53: its notices (class 58), newest first; a tap opens the page without share
        View open = tab(gov, 0).getView();
        assertEquals(3, count(open));
        assertEquals("关于开展农村人居环境整治检查的公告", text(open, 0, R.id.txt_news_title));
        Intent page = tap(gov, open, 0);
        assertEquals(WebContentActivity.class.getName(), page.getComponent().getClassName());
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=8&classid=58", page.getStringExtra("url"));
        assertTrue(page.getBooleanExtra("notShare", false));
        // 党政班子
        View leaders = tab(gov, 1).getView();
        assertEquals(1, count(leaders));
        assertEquals("高明", text(leaders, 0, R.id.name_tv));
        // 风土人情 and 联系我们: the region's pages; a picture tap reaches ImagePagerActivity through the bridge
        WebView basic = webTab(gov, 2);
        assertEquals("http://region.service.example:8001/FWTWEB/informations.aspx?id=53&classid=8", shadowOf(basic).getLastLoadedUrl());
        // the page's script calls the bridge with the host, the pictures' src and the index tapped
        String html = new String(new java.net.URL(shadowOf(basic).getLastLoadedUrl()).openStream().readAllBytes(), "UTF-8");
        java.util.regex.Matcher img = java.util.regex.Pattern.compile("<img src=\"([^\"]+)\"").matcher(html);
        assertTrue(img.find());
        Object bridge = shadowOf(basic).getJavascriptInterface("wmfw");
        java.lang.reflect.Method onGetImgs = bridge.getClass().getMethod("onGetImgs", String.class, String[].class, int.class);
        // WebView exposes only methods annotated with JavascriptInterface to page script, so
        // without it the page could not call the bridge.
        assertNotNull(onGetImgs.getAnnotation(android.webkit.JavascriptInterface.class));
        onGetImgs.invoke(bridge, "region.service.example:8001", new String[] {img.group(1)}, 0);
        // The bridge call starts the image pager directly, with the picture URLs in "imgs" and the
        // tapped index in "position".
        Intent pager = shadowOf(gov).getNextStartedActivity();
        assertEquals(ImagePagerActivity.class.getName(), pager.getComponent().getClassName());
        assertArrayEquals(new String[] {"http://images.example/img/r53.jpg"}, pager.getStringArrayExtra("imgs"));
        assertEquals(0, pager.getIntExtra("position", -1));
        WebView contact = webTab(gov, 3);
        assertEquals("http://region.service.example:8001/FWTWEB/contactmy.aspx?id=53", shadowOf(contact).getLastLoadedUrl());
    }
}

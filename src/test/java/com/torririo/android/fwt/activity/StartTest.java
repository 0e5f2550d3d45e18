/*
 * Robolectric tests of app start-up. startApp launches the guide screen, waits until it starts
 * another activity, checks that this is MainTabActivity, and builds that activity from the same
 * intent; other tests reuse it to reach the main tabs. The test checks the default tab and the
 * switch to the "my" tab.
 */
package com.torririo.android.fwt.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.FragmentTabHost;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /** Starts the app as its launcher does, and returns the MainTabActivity that the splash starts. */
    public static MainTabActivity startApp() {
        // Started before any activity, so the app's requests can reach it.
        TestServer.start();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        ShadowActivity shadow = shadowOf(guide);
        // One-slot array: the lambda cannot assign a local variable, so it stores the found intent
        // here.
        Intent[] next = new Intent[1];
        // Polls while running the main looper until the guide has started an activity; it fails
        // after 20 s.
        TestServer.waitFor(() -> (next[0] = shadow.getNextStartedActivity()) != null);
        assertEquals(MainTabActivity.class.getName(), next[0].getComponent().getClassName());
        MainTabActivity main = Robolectric.buildActivity(MainTabActivity.class, next[0]).setup().get();
        // Runs pending main-thread work so the tab contents exist before callers look up views.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void startsFromTheSplashToTheMainTabs() {
        MainTabActivity main = startApp();
        FragmentTabHost tabHost = main.findViewById(android.R.id.tabhost);
        assertEquals("homepage", tabHost.getCurrentTabTag());
        tabHost.setCurrentTabByTag("my");
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("my", tabHost.getCurrentTabTag());
        // cb_style is looked up after the switch, so finding it shows the "my" tab's content was
        // created.
        assertNotNull(main.findViewById(R.id.cb_style));
    }
}

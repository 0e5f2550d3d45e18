package com.torririo.android.fwt.activity.content;

import static com.torririo.android.fwt.TestServer.idle;
import static com.torririo.android.fwt.activity.news.NewsJobsTest.*;
import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Environment;
import android.support.v4.app.FragmentTabHost;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.news.NewsActivity;
import com.torririo.android.fwt.activity.setup.OfficialDocumentListActivity;
import com.torririo.android.fwt.activity.user.LoginActivity;
import com.torririo.android.utils.SPUtils;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class WebContentJobsTest {

    @org.junit.Before
    @org.junit.After
    public void freshInstall() {
        reset();
    }

    /** 资讯 → the local news → its newest article (id 35, which links an attachment). */
    static WebContentActivity newestLocalArticle() {
        NewsActivity news = openFromHome(R.id.llyt_home_column_xfzx, NewsActivity.class);
        View local = tab(news, 0).getView();
        return open(tap(news, local, 0), WebContentActivity.class);
    }

    static WebView webView(android.app.Activity a) {
        return a.findViewById(R.id.wv_web_comtent);
    }

    /** The first link of the page the WebView was asked to load, resolved as the WebView resolves it. */
    static String attachmentLink(String page) throws Exception {
        Matcher m = Pattern.compile("<a href=\"([^\"]+)\"").matcher(new String(new URL(page).openStream().readAllBytes(), UTF_8));
        assertTrue(m.find());
        return new URL(new URL(page), m.group(1)).toString();
    }

    /** Taps a link of the page: the WebView asks its client whether to load it. */
    static boolean tapLink(WebView w, String link) {
        WebViewClient client = shadowOf(w).getWebViewClient();
        return client.shouldOverrideUrlLoading(w, link);
    }

    /** Accepts the download dialog and waits for the saved file to be opened; returns the opening intent. */
    static Intent download(android.app.Activity a, String title) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(title, shadowOf(d).getTitle().toString());
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals("下载附件中...", ShadowToast.getTextOfLatestToast());
        Intent[] opened = new Intent[1];
        TestServer.waitFor(() -> (opened[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_VIEW, opened[0].getAction());
        return opened[0];
    }

    @Test
    public void articleViewer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        WebContentActivity article = newestLocalArticle();
        WebView w = webView(article);
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=35&classid=3100", shadowOf(w).getLastLoadedUrl());
        // the right button's pop-up: font size (stored in cache_tsp), share to WeChat (not installed here)
        article.findViewById(R.id.actionBarRightButton).performClick();
        PopupWindow pop = shadowOf(article.getApplication()).getLatestPopupWindow();
        assertTrue(pop.isShowing());
        pop.getContentView().findViewById(R.id.rbtn_large).performClick();
        assertEquals("javascript:setFont(24)", shadowOf(w).getLastLoadedUrl());
        assertEquals(24, SPUtils.get(article, "cache_tsp", "font_sizer", 22));
        pop.getContentView().findViewById(R.id.tv_share_weixin).performClick();
        assertFalse(pop.isShowing());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        // the page's attachment: asked, saved to the SD folder, opened
        String link = attachmentLink(article.getIntent().getStringExtra("url"));
        assertEquals("http://news.example/files/news/35/xingji.xls", link);
        assertTrue(tapLink(w, link));
        Intent opened = download(article, "文件下载");
        File saved = new File(Environment.getExternalStorageDirectory(), "torririo/fwt/filecache/xingji.xls");
        assertEquals(android.net.Uri.fromFile(saved), opened.getData());
        assertArrayEquals(new URL(link).openStream().readAllBytes(), Files.readAllBytes(saved.toPath()));
        // the loading cover stays until the page has finished (last here: the finished page also starts a script thread)
        View loading = article.findViewById(R.id.LoadingOnProgress);
        assertTrue(loading.isShown());
        shadowOf(w).getWebViewClient().onPageFinished(w, article.getIntent().getStringExtra("url"));
        assertEquals("javascript:$(\"img\").removeAttr(\"height\");", shadowOf(w).getLastLoadedUrl());
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(500));
        assertFalse(loading.isShown());
        // 3 s later the image-tap script is injected, through the main thread (a WebView takes calls on its own thread only)
        Thread.sleep(3500);
        assertEquals("javascript:$(\"img\").removeAttr(\"height\");", shadowOf(w).getLastLoadedUrl());
        TestServer.waitFor(() -> shadowOf(w).getLastLoadedUrl().contains("window.wmfw.onGetImgs"));
    }

    @Test
    public void documentViewer() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // log in (我 → 登录), then 我 → 接收文件
        MainTabActivity main = StartTest.startApp();
        FragmentTabHost tabs = main.findViewById(android.R.id.tabhost);
        tabs.setCurrentTabByTag("my");
        idle();
        main.findViewById(R.id.btn_my_login).performClick();
        LoginActivity login = follow(main, LoginActivity.class);
        ((EditText) login.findViewById(R.id.edit_user_name)).setText("13800000701");
        ((EditText) login.findViewById(R.id.edit_user_password)).setText("123456");
        login.findViewById(R.id.btn_user_login).performClick();
        TestServer.waitFor(login::isFinishing);
        tabs.setCurrentTabByTag("homepage");
        idle();
        tabs.setCurrentTabByTag("my");
        idle();
        ListView inbox = main.findViewById(R.id.nslv_news_list);
        inbox.performItemClick(null, 1, 1);
        OfficialDocumentListActivity docs = follow(main, OfficialDocumentListActivity.class);
        View list = docs.getWindow().getDecorView();
        TestServer.waitFor(() -> count(list) == 4);
        // the newest document (3) opens with the user's id; its attachment is downloaded and opened
        OfficialWebContentActivity doc = open(tap(docs, list, 0), OfficialWebContentActivity.class);
        String url = doc.getIntent().getStringExtra("url");
        assertEquals("http://xmlapi.example:8001/FWTWEB/document.aspx?id=3&u=1701", url);
        WebView w = webView(doc);
        assertEquals(url, shadowOf(w).getLastLoadedUrl());
        String link = attachmentLink(url);
        assertEquals("http://xmlapi.example:8001/files/3/xinxi.xls", link);
        assertTrue(tapLink(w, link));
        Intent opened = download(doc, "文件下载");
        File saved = new File(Environment.getExternalStorageDirectory(), "torririo/fwt/filecache/xinxi.xls");
        assertEquals(android.net.Uri.fromFile(saved), opened.getData());
        assertArrayEquals(new URL(link).openStream().readAllBytes(), Files.readAllBytes(saved.toPath()));
        // a phone link goes to the system
        assertTrue(tapLink(w, "tel:08711234567"));
        assertEquals("tel:08711234567", shadowOf(doc).getNextStartedActivity().getDataString());
        // font size from the right button's pop-up, which has no share row here
        doc.findViewById(R.id.actionBarRightButton).performClick();
        PopupWindow pop = shadowOf(doc.getApplication()).getLatestPopupWindow();
        assertEquals(View.GONE, pop.getContentView().findViewById(R.id.llyt_share).getVisibility());
        pop.getContentView().findViewById(R.id.rbtn_small).performClick();
        assertEquals("javascript:setFont(20)", shadowOf(w).getLastLoadedUrl());
        assertEquals(20, SPUtils.get(doc, "cache_tsp", "font_sizer", 22));
    }

    static AlertDialog latestAlert(String title, String message) {
        AlertDialog d = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(d.isShowing());
        assertEquals(title, shadowOf(d).getTitle().toString());
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void fileLinkDecision() throws Exception {
        WebContentActivity article = newestLocalArticle();
        WebView w = webView(article);
        String link = attachmentLink(article.getIntent().getStringExtra("url"));
        // a page link goes to the browser, moved onto the article's host
        assertTrue(tapLink(w, "http://www.gov.example/zhengce/index.html"));
        Intent browser = shadowOf(article).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://news.example/zhengce/index.html", browser.getDataString());
        // so do a page with a query and a phone link
        for (String page : new String[] {"http://news.example/zhengce/d.htm?id=1", "tel:08711234567"}) {
            assertTrue(tapLink(w, page));
            assertEquals(page, shadowOf(article).getNextStartedActivity().getDataString());
        }
        // a page address without a path opens in the viewer
        Intent root = new Intent(article.getIntent()).putExtra("url", "http://news.example");
        assertEquals("http://news.example", shadowOf(webView(Robolectric.buildActivity(WebContentActivity.class, root).setup().get())).getLastLoadedUrl());
        // a file link without an SD card: a toast, and the WebView loads the link itself
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        assertFalse(tapLink(w, link));
        assertEquals("没有SD卡不能进行文件下载", ShadowToast.getTextOfLatestToast());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // a new file: cancelling downloads nothing
        File saved = new File(Environment.getExternalStorageDirectory(), "torririo/fwt/filecache/xingji.xls");
        saved.delete();
        assertTrue(tapLink(w, link));
        String path = saved.getParent() + "/";
        latestAlert("文件下载", "文件名称:\nxingji.xls\n保存地址：\n" + path).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertFalse(saved.exists());
        assertNull(shadowOf(article).getNextStartedActivity());
        // a file already saved: 打开 opens it as it is, 下载 fetches it again
        saved.getParentFile().mkdirs();
        Files.write(saved.toPath(), "old".getBytes(UTF_8));
        assertTrue(tapLink(w, link));
        latestAlert("提示", "该文件已经存在").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertEquals(android.net.Uri.fromFile(saved), shadowOf(article.getApplication()).getNextStartedActivity().getData());
        assertEquals("old", new String(Files.readAllBytes(saved.toPath()), UTF_8));
        assertTrue(tapLink(w, link));
        latestAlert("提示", "该文件已经存在").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        idle();
        assertEquals("下载附件中...", ShadowToast.getTextOfLatestToast());
        TestServer.waitFor(() -> shadowOf(article).peekNextStartedActivity() != null);
        assertArrayEquals(new URL(link).openStream().readAllBytes(), Files.readAllBytes(saved.toPath()));
    }
}

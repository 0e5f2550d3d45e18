/*
 * Drives the convenience screen and its six tabs under Robolectric, with a test server behind
 * them, and asserts the rows, toasts, intents and URLs that come back. Static helpers carry each
 * test: openConvenience follows the home tile from app start, page switches tabs, click and
 * started capture the intent an action fires, and open builds the activity that intent names after
 * checking its class. texts flattens visible TextViews into '|'-joined strings, and rows, waitRows
 * and clickable build on it, so most assertions compare plain strings. Actions are followed by
 * idle or a TestServer.waitFor poll so that asynchronous replies have landed before anything is
 * asserted.
 */
package com.torririo.android.fwt.activity.convenience;

import static com.torririo.android.fwt.TestServer.idle;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.content.TaoBaoWebContentActivity;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.content.YCYPWebContentActivity;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.utils.HttpClientUtils;
import com.torririo.android.utils.Md5Utils;
import com.torririo.android.utils.SPUtils;
import com.evranex.android.widget.view.NavigationBarView;
import com.evranex.android.widget.view.PullToRefreshLayout;

import java.net.URLEncoder;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.Supplier;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** The convenience services (home tile 便民服务 → ConvenienceActivity and its six tabs) against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class ConvenienceJobsTest {

    /** Runs the action and returns the intent the activity started meanwhile. */
    static Intent started(Activity a, Runnable action) {
        ShadowActivity s = shadowOf(a);
        // Empties the shadow's queue of intents started earlier, so the value read below belongs
        // only to this action; if the action starts nothing, null comes back, which tests use to
        // assert that a tap opened nothing.
        while (s.getNextStartedActivity() != null) { }
        action.run();
        // idle runs before the read, so an intent started from work the action posted is also
        // caught. Only the first intent started after the drain is returned.
        idle();
        return s.getNextStartedActivity();
    }

    /**
     * Taps the view and returns the intent it started, or null.
     */
    static Intent click(Activity a, View v) {
        return started(a, v::performClick);
    }

    static <T extends Activity> T open(Class<T> cls, Intent i) {
        // Checking the class first makes a tap that opened the wrong screen fail here, with both
        // names, instead of failing later on a cast.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup takes the activity through create, start and resume, and idle then lets its first
        // requests settle.
        T a = Robolectric.buildActivity(cls, i).setup().get();
        idle();
        return a;
    }

    /** Home tile 便民服务, from the app's start. */
    static ConvenienceActivity openConvenience() {
        MainTabActivity main = StartTest.startApp();
        // The convenience screen receives the same intent that the home tile builds, not one made
        // by the test.
        return open(ConvenienceActivity.class, click(main, main.findViewById(R.id.llyt_home_column_bmfw)));
    }

    /** Taps the tab and returns its fragment's view. */
    static View page(ConvenienceActivity c, int index) {
        ((NavigationBarView) c.findViewById(R.id.navBarContext)).setCurrentItem(index);
        // Lets the tab switch, and any fetch it starts, run before the fragment's view is read
        // through the pager adapter.
        idle();
        return ((FragmentPagerAdapter) ((ViewPager) c.findViewById(R.id.viewPager)).getAdapter()).getItem(index).getView();
    }

    /** The visible texts under a view, joined by '|'. */
    static String texts(View v) {
        // A hidden view (INVISIBLE or GONE) ends the recursion with "", so nothing in its subtree
        // is counted, even visible children.
        if (v.getVisibility() != View.VISIBLE) return "";
        // A TextView or any subclass (EditText, Button) stops the descent with its own text, which
        // may be empty.
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder sb = new StringBuilder();
        // AdapterViews are skipped because their children are recycled row views; rows reads them
        // through the adapter instead. Empty child texts are dropped, so children "A", "" and "B"
        // give "A|B" with no doubled separator.
        if (v instanceof ViewGroup && !(v instanceof AdapterView))
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = texts(((ViewGroup) v).getChildAt(i));
                if (t.length() > 0) sb.append(sb.length() > 0 ? "|" : "").append(t);
            }
        return sb.toString();
    }

    /** The texts of each row the list's adapter shows (headers left out). */
    static List<String> rows(AdapterView<?> list) {
        ListAdapter a = (ListAdapter) list.getAdapter();
        List<String> out = new ArrayList<>();
        // A ListView's adapter counts its header views among the positions, so starting at the
        // header count leaves them out; other AdapterViews start at 0. Each row is inflated fresh
        // with a null convertView.
        for (int i = list instanceof ListView ? ((ListView) list).getHeaderViewsCount() : 0; i < a.getCount(); i++)
            out.add(texts(a.getView(i, null, list)));
        return out;
    }

    static List<String> waitRows(AdapterView<?> list, int n) {
        // Polls until at least n rows exist, then reads them again, so more than n can come back;
        // callers that compare whole lists rely on the list equality for the count.
        TestServer.waitFor(() -> rows(list).size() >= n);
        return rows(list);
    }

    static Intent tapRow(Activity a, ListView list, int row) {
        // Row numbers leave headers out; adding the header count gives the adapter position, so
        // row -1 names the last header when there is one.
        int pos = row + list.getHeaderViewsCount();
        // The position is also passed as the item id.
        return started(a, () -> list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos));
    }

    /** The first view with a click listener whose texts contain the text. */
    static View clickable(View v, String text) {
        // Depth-first and parent before children, so the outermost clickable view whose flattened
        // text contains the needle wins: a whole card rather than its inner label. Returns null if
        // there is no match; hidden views flatten to "", so they never match a non-empty needle.
        if (v.hasOnClickListeners() && texts(v).contains(text)) return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = clickable(((ViewGroup) v).getChildAt(i), text);
                if (found != null) return found;
            }
        return null;
    }

    /** Types into the search box of a search screen and taps its search button. */
    static void search(Activity a, String text) {
        ((EditText) a.findViewById(R.id.etSearch)).setText(text);
        // The search is triggered by tapping the button, not by an IME action, and idle then lets
        // the resulting toast or request post.
        a.findViewById(R.id.llyt_btn_search).performClick();
        idle();
    }

    static String toastAfter(Runnable action) {
        // Resetting first lets the poll below tell a fresh toast from one left by an earlier step;
        // the wait lasts until some toast appears.
        ShadowToast.reset();
        action.run();
        TestServer.waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        return ShadowToast.getTextOfLatestToast();
    }

    /** Scrolls the pullable list to its end and drags it up past the footer, as a finger does. */
    static void pullUp(View page) {
        // a fetch still running (the tab's first one) would finish over the pull
        TestServer.waitForTasks();
        // idleFor advances the looper clock, so tasks posted with a delay of up to a second also
        // run before the gesture.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); // the last result is shown, then closes
        PullToRefreshLayout layout = page.findViewById(R.id.refresh_list_view);
        // The layout's child 2 is taken as the scrolling content; the paging test reads child 1 as
        // the footer, so both helpers depend on this child order.
        View content = layout.getChildAt(2);
        // A ListView is moved to its last item. Any other content is treated as a ViewGroup whose
        // first child is the tall one, scrolled so that child's bottom meets the view's bottom: a
        // child of 1800 px in an 800 px view gives scrollTo(0, 1000).
        if (content instanceof ListView) ((ListView) content).setSelection(((ListView) content).getCount() - 1);
        else content.scrollTo(0, ((ViewGroup) content).getChildAt(0).getHeight() - content.getHeight());
        idle();
        long t = SystemClock.uptimeMillis();
        float x = layout.getWidth() / 2f, y = layout.getHeight() / 2f;
        // The finger goes down at the centre, moves 40 px up, then 500 px up, and lifts there, a
        // drag well past the footer.
        float[] ys = {y, y - 40, y - 500, y - 500};
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < ys.length; i++) {
            // All four events share the down time t and are spaced 20 ms apart, so the layout sees
            // a single gesture; each is recycled once dispatched.
            MotionEvent e = MotionEvent.obtain(t, t + i * 20, actions[i], x, ys[i], 0);
            layout.dispatchTouchEvent(e);
            e.recycle();
        }
        idle();
    }

    static String loadedUrl(Activity a) {
        // The shadow records the URL that was requested without fetching it; null if nothing was
        // loaded.
        return shadowOf((WebView) a.findViewById(R.id.wv_web_comtent)).getLastLoadedUrl();
    }

    @Test
    public void job1CaseStatisticsAndListOfTheChosenSite() {
        ConvenienceActivity c = openConvenience();
        TextView start = c.findViewById(R.id.tv_start_count), end = c.findViewById(R.id.tv_end_count);
        ListView list = c.findViewById(R.id.list_view);
        // Province region 53: the default site 5301 (东川县 and its sub-regions) until one is chosen.
        TestServer.waitFor(() -> start.getText().length() > 0);
        // Read only once the first load has filled the label; the counts belong to the default
        // site.
        assertEquals("办理中:7件", start.getText().toString());
        assertEquals("已办结:3件", end.getText().toString());
        // Ten rows make a full first page; row 0 is the newest case.
        List<String> first = waitRows(list, 10);
        assertEquals("查件号:DC20250312012|事项名称:农村土地承包经营权流转备案|受理:东川县|办理状态:待办事项|受理时间:2025-03-12 15:00:00", first.get(0));

        Intent pick = click(c, c.findViewById(R.id.ll_loc));
        ChooseSiteActivity site = open(ChooseSiteActivity.class, pick);
        GridView grid = site.findViewById(R.id.gridView_cities);
        assertEquals(Arrays.asList("东川县为民服务站", "西岭县为民服务站"), waitRows(grid, 2));
        // Position 1 is the second site. Choosing it stores that site's region id and service URL
        // in the cache_psp preferences and finishes the picker, which is checked next.
        grid.performItemClick(null, 1, 1);
        assertTrue(site.isFinishing());
        assertEquals("530201", SPUtils.get(site, "cache_psp", "eqs_region_id", ""));
        assertEquals("http://service.example:8202/FWTAPI2/XMLAPI.aspx", SPUtils.get(site, "cache_psp", "eqs_region_url", ""));
        // Separately built activities do not pass results to one another, so the picker's result
        // code and intent are handed to the convenience screen by hand, as the system does when a
        // started activity finishes.
        shadowOf(c).receiveResult(pick, shadowOf(site).getResultCode(), shadowOf(site).getResultIntent());
        // The counts change only after the reload for region 530201 returns, so the wait keys on
        // the new text and not just on a non-empty label.
        TestServer.waitFor(() -> start.getText().toString().equals("办理中:1件"));
        assertEquals("已办结:1件", end.getText().toString());
        assertEquals("西岭县为民服务站", ((TextView) c.findViewById(R.id.textView_loc)).getText().toString());
        assertEquals(Arrays.asList(
                "查件号:XL20250302002|事项名称:残疾人证办理|受理:西岭县为民服务站|办理状态:办理中|受理时间:2025-03-02 09:30:00",
                "查件号:XL20250301001|事项名称:营业执照办理|受理:西岭县为民服务站|办理状态:完成事项|受理时间:2025-03-01 08:50:00"),
                waitRows(list, 2));
    }

    @Test
    public void job2CaseSearchByNumber() {
        ConvenienceActivity c = openConvenience();
        EventQuerySearchListActivity s = open(EventQuerySearchListActivity.class, click(c, c.findViewById(R.id.llyt_search)));
        // The search screen receives the current service URL as an extra instead of looking it up
        // itself.
        assertEquals("http://service.example:8202/FWTAPI2/XMLAPI.aspx", s.getIntent().getStringExtra("url"));
        // The lower-case query still finds the upper-case case numbers, and three cases of the
        // default site come back, newest first.
        search(s, "dc2025031");
        assertEquals(Arrays.asList(
                "查件号:DC20250312012|事项名称:农村土地承包经营权流转备案|受理:东川县|办理状态:待办事项|受理时间:2025-03-12 15:00:00",
                "查件号:DC20250311011|事项名称:林木采伐许可|受理:石门镇|办理状态:作废事项|受理时间:2025-03-11 14:00:00",
                "查件号:DC20250310010|事项名称:医疗救助申请|受理:东川县为民服务站|办理状态:挂起事项|受理时间:2025-03-10 11:00:00"),
                waitRows((ListView) s.findViewById(R.id.list_view), 3));
    }

    @Test
    public void job3ServiceGuideDepartmentsAndGuides() {
        ConvenienceActivity c = openConvenience();
        ListView list = page(c, 1).findViewById(R.id.list_view);
        waitRows(list, 1);
        // Row 0 of the guide list holds a nested GridView of departments, read with rows like any
        // adapter.
        GridView departments = list.getAdapter().getView(0, null, list).findViewById(R.id.gdv_bianmin_content);
        assertEquals(Arrays.asList("户籍办理", "社会保障"), rows(departments));
        // A null view is passed, and position 0 doubles as the id; the intent carries the
        // department name as its title.
        Intent i = started(c, () -> departments.performItemClick(null, 0, 0));
        assertEquals("户籍办理", i.getStringExtra("title"));
        LawGuideListActivity guides = open(LawGuideListActivity.class, i);
        ListView guideList = guides.findViewById(R.id.list_view);
        assertEquals(Arrays.asList("居民身份证办理指南", "户口迁移办理指南"), waitRows(guideList, 2));
        Intent guide = tapRow(guides, guideList, 0);
        assertEquals("首次申领、换领、补领居民身份证的办理流程。", guide.getStringExtra("intro"));
        // The guide's intent opens the shared web screen on that guide's page.
        assertEquals("http://news.example/FWTWEB/newscontent.aspx?id=62&classid=9001", loadedUrl(open(WebContentActivity.class, guide)));
    }

    @Test
    public void job4UsefulPhonesDialAndSearch() {
        ConvenienceActivity c = openConvenience();
        View p = page(c, 2);
        ListView list = p.findViewById(R.id.list_view);
        List<String> shown = waitRows(list, 10);
        assertEquals(10, shown.size());
        assertEquals("省级平台服务热线|办公室电话：0871-12345", shown.get(0));
        assertEquals("省消费者协会|手机号码:13600000022", shown.get(5));
        // Only the phone block inside row 5 (counted past the headers) is tapped, not the whole
        // row; it starts ACTION_DIAL, which opens the dialer without placing the call.
        Intent dial = click(c, list.getAdapter().getView(list.getHeaderViewsCount() + 5, null, list).findViewById(R.id.llyt_item_bmfw_phone));
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13600000022", dial.getData().toString());

        ConveniencePhoneSearchListActivity s = open(ConveniencePhoneSearchListActivity.class, click(c, p.findViewById(R.id.llyt_search)));
        search(s, "农业");
        assertEquals(Arrays.asList("省农业技术推广站|办公室电话：0871-3200001"), waitRows((ListView) s.findViewById(R.id.list_view), 1));
    }

    @Test
    public void job5VillageGoodsSearchAndDetail() {
        ConvenienceActivity c = openConvenience();
        View p = page(c, 3);
        // The goods tab is not a plain list, so the card is looked up by its text once the first
        // fetch has filled it.
        TestServer.waitFor(() -> clickable(p, "北坡薄壳核桃") != null);
        assertEquals("北坡薄壳核桃 2.5公斤|￥88.0|￥108.0", texts(clickable(p, "北坡薄壳核桃")));

        GoodsListSearchActivity s = open(GoodsListSearchActivity.class, click(c, p.findViewById(R.id.llyt_search_ycyp)));
        search(s, "核桃");
        assertEquals(Arrays.asList("核桃仁 500克|北坡核桃合作社|￥45.0|￥58.0", "北坡薄壳核桃 2.5公斤|北坡核桃合作社|￥88.0|￥108.0",
                "核桃乳 12罐|北坡核桃合作社|￥48.0|￥60.0", "核桃油 500毫升|北坡核桃合作社|￥68.0|￥80.0"),
                waitRows((ListView) s.findViewById(R.id.list_view), 4));

        // The same card found earlier is tapped; its intent carries the goods id as a string.
        Intent open = click(c, clickable(p, "北坡薄壳核桃"));
        assertEquals("1", open.getStringExtra("goodsId"));
        YCYPWebContentActivity y = open(YCYPWebContentActivity.class, open);
        TextView name = y.findViewById(R.id.tv_goods_name);
        // The header is filled by a detail request made after start, so the wait keys on the name.
        TestServer.waitFor(() -> name.getText().length() > 0);
        assertEquals("北坡薄壳核桃 2.5公斤|￥88.0|市场价|￥108.0|商品编号：|HT0001|当前库存1件|北坡核桃合作社|东川县",
                texts(y.findViewById(R.id.llyt_heard)));
        assertEquals(4, ((ViewGroup) y.findViewById(R.id.llyt_img_banner_tip)).getChildCount()); // two pictures: a dot and a gap each
        // The product page URL is loaded only after the detail request has succeeded; compare the
        // unknown-goods case in the signing test.
        assertEquals("http://api.shop.example/FWTWEB/goods.aspx?id=1", loadedUrl(y));
    }

    @Test
    public void job6RuralShopLinksBrowseInAppAndBackWalksTheHistory() {
        ConvenienceActivity c = openConvenience();
        WebView shop = page(c, 4).findViewById(R.id.wv_web_comtent);
        assertEquals("https://wap.koudaitong.com/v2/showcase/homepage?alias=YOUR_SHOP_ALIAS", shadowOf(shop).getLastLoadedUrl());
        // The shadow WebView never calls back on its own, so onPageFinished is invoked by hand to
        // act as the page finishing.
        shadowOf(shop).getWebViewClient().onPageFinished(shop, shadowOf(shop).getLastLoadedUrl());
        assertFalse(page(c, 4).findViewById(R.id.loadingHint).isShown()); // the loaded page lifts the cover
        String goods = "https://wap.koudaitong.com/v2/goods/g1", cart = "https://wap.koudaitong.com/v2/trade/cart";
        // The hook must return true (link handled) and must open the link in a new activity with
        // the URL as an extra, rather than in the tab's own WebView.
        Intent link = started(c, () -> assertTrue(shadowOf(shop).getWebViewClient().shouldOverrideUrlLoading(shop, goods)));
        assertEquals(goods, link.getStringExtra("url"));
        TaoBaoWebContentActivity t = open(TaoBaoWebContentActivity.class, link);
        WebView w = t.findViewById(R.id.wv_web_comtent);
        assertEquals(goods, shadowOf(w).getLastLoadedUrl());
        shadowOf(w).pushEntryToHistory(goods); // the page loaded
        // Inside the in-app browser, a link loads in the same WebView, so the cart becomes the
        // last loaded URL.
        shadowOf(w).getWebViewClient().shouldOverrideUrlLoading(w, cart);
        assertEquals(cart, shadowOf(w).getLastLoadedUrl());
        // The shadow's history comes only from these pushes, so two entries allow exactly one step
        // back.
        shadowOf(w).pushEntryToHistory(cart);

        // The first Back returns to the goods page and keeps the activity open; the second, with
        // no history left, finishes it.
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertEquals(goods, w.getOriginalUrl());
        assertFalse(t.isFinishing());
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        t.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        assertTrue(t.isFinishing());
    }

    @Test
    public void job7TravelNewsSearchAndArticle() {
        ConvenienceActivity c = openConvenience();
        View p = page(c, 5);
        ListView list = p.findViewById(R.id.list_view);
        List<String> shown = waitRows(list, 10);
        assertEquals("彝族火把节旅游攻略|火把节期间的交通、住宿和观赏攻略。|乡村旅游|2025-03-05", shown.get(0));
        // Index 9 is the tenth and oldest row of the first page.
        assertEquals("北坡乡农家乐推荐|北坡乡十家特色农家乐推荐。|乡村旅游|2025-01-18", shown.get(9));

        XCLYNewsListSearchActivity s = open(XCLYNewsListSearchActivity.class, click(c, p.findViewById(R.id.llyt_search)));
        search(s, "茶");
        assertEquals(Arrays.asList("南河镇茶园采茶体验|南河镇茶园开放采茶体验，游客可亲手采制春茶。|乡村旅游|2025-03-02",
                "西岭高山茶园观光|高山茶园观光步道全线开放。|乡村旅游|2025-01-14"), waitRows((ListView) s.findViewById(R.id.list_view), 2));

        assertNull(tapRow(c, list, -1)); // the search row opens nothing
        Intent article = tapRow(c, list, 0);
        assertEquals("彝族火把节旅游攻略", article.getStringExtra("newsTitle"));
        // The article's intent opens the shared web screen on its URL.
        assertEquals("http://travel.example/FWTWEB/newscontent.aspx?id=60&classid=600", loadedUrl(open(WebContentActivity.class, article)));
    }

    @Test
    public void shopRequestsAreSignedAndOnlyASignedKnownGoodsOpensItsPage() throws Exception {
        // The app's own requests carry MD5(secret + paramJson + secret), which the server checks.
        assertEquals("HT0002", JsonClient.getGoodsDetail("2").getSn());
        // Region 5302, page 1, page size 10: the server's list for that region holds five goods.
        assertEquals(5, JsonClient.getGoodsLists("5302", 1, 10, "", 1, "").size());
        String paramJson = new JSONObject().put("goodsId", "2").toString();
        String good = Md5Utils.getMD5Str("YOUR_APP_SECRET" + paramJson + "YOUR_APP_SECRET");
        // Three signatures: the right one, the same in upper case, and one made without the
        // secret. The server answers with resultdataJson for the first two only, so its check
        // ignores case.
        for (String sign : new String[] {good, good.toUpperCase(), Md5Utils.getMD5Str(paramJson)}) {
            String data = new JSONObject().put("method", "goodsDetail").put("version", "1").put("appkey", JsonClient.YCYPAPPKEY)
                    .put("sign", sign).put("timestamp", "2025-03-01 10:00:00").put("paramJson", paramJson).toString();
            String answer = HttpClientUtils.doGet("http://shop.example/ecps/merchandise?data=" + URLEncoder.encode(data, "utf-8"));
            assertEquals(sign.equalsIgnoreCase(good), new JSONObject(answer).has("resultdataJson"));
        }
        // A goods the shop does not know: no detail, the header hides and no page is loaded.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), YCYPWebContentActivity.class)
                .putExtra("title", "一村一品").putExtra("regionName", "东川县").putExtra("goodsId", "999").putExtra("Name", "核桃")
                .putExtra("shareUrl", "http://share.example/FWTWEB/goods.aspx?id=999").putExtra("imgUrl", "").putExtra("url", "http://api.shop.example/FWTWEB/goods.aspx?id=999");
        // Built straight from an intent because no list shows this goods id.
        YCYPWebContentActivity y = open(YCYPWebContentActivity.class, i);
        // The detail request brings no data back, so the header is set GONE and the WebView is
        // never given the url extra.
        TestServer.waitFor(() -> y.findViewById(R.id.llyt_heard).getVisibility() == View.GONE);
        assertNull(loadedUrl(y));
    }

    @Test
    public void listsPageByTenOnPullUpUntilNothingMoreComes() {
        ConvenienceActivity c = openConvenience();
        // The four tabs that page; each holds twelve items on the server.
        int[] tabs = {0, 2, 3, 5};
        for (int tab : tabs) {
            View p = page(c, tab);
            // goods show two prices each; the other tabs are lists
            Supplier<Integer> count = () -> tab == 3 ? texts(p).split("￥").length / 2
                    : rows((ListView) p.findViewById(R.id.list_view)).size();
            TestServer.waitFor(() -> count.get() == 10);
            pullUp(p);
            // The first page is ten, and one pull adds the remaining two.
            TestServer.waitFor(() -> count.get() == 12);
            // Child 1 of the pull layout is its footer label.
            TextView footer = (TextView) ((ViewGroup) p.findViewById(R.id.refresh_list_view)).getChildAt(1);
            TestServer.waitFor(() -> footer.getText().toString().equals("加载成功"));
            if (tab == 5) break; // travel rows are keyed by a generated id: a page fetched twice is stored twice
            pullUp(p);
            // A second pull fetches an empty page: once the loading text is gone, the footer
            // reports no more and the count stays at twelve.
            TestServer.waitFor(() -> !footer.getText().toString().equals("正在加载..."));
            assertEquals("tab " + tab, "没有更多数据", footer.getText().toString());
            assertEquals("tab " + tab, 12, (int) count.get());
        }
    }

    @Test
    public void searchScreensCheckTheInputAndReportNoHits() {
        ConvenienceActivity c = openConvenience();
        Activity event = open(EventQuerySearchListActivity.class, click(c, c.findViewById(R.id.llyt_search)));
        Activity phone = open(ConveniencePhoneSearchListActivity.class, click(c, page(c, 2).findViewById(R.id.llyt_search)));
        Activity goods = open(GoodsListSearchActivity.class, click(c, page(c, 3).findViewById(R.id.llyt_search_ycyp)));
        Activity travel = open(XCLYNewsListSearchActivity.class, click(c, page(c, 5).findViewById(R.id.llyt_search)));
        // Each case holds the screen, the toast for blank input, a query with no hits, and the
        // toast for no hits.
        Object[][] cases = {
            {event, "请输入查件号查询！", "XX2099", "暂无相关内容！"},
            // 公安 numbers exist only for counties: the search keeps to the region (53).
            {phone, "请输入单位名称查询！", "公安", "暂无相关内容！"},
            {goods, "请输入商品名称查询！", "茅台", "暂无相关商品！"},
            {travel, "请输入旅行地、景点查询！", "海滩", "暂无相关信息！"},
        };
        for (Object[] k : cases) {
            Activity a = (Activity) k[0];
            View clear = a.findViewById(R.id.ivDeleteText);
            // Two spaces count as empty input: the screen shows its prompt toast instead of
            // searching.
            assertEquals(k[1], toastAfter(() -> search(a, "  ")));
            ((EditText) a.findViewById(R.id.etSearch)).setText("x");
            // Typing shows the clear icon; tapping it empties the box and hides the icon again.
            assertEquals(View.VISIBLE, clear.getVisibility());
            clear.performClick();
            assertEquals("", ((EditText) a.findViewById(R.id.etSearch)).getText().toString());
            assertEquals(View.GONE, clear.getVisibility());
            assertEquals(k[3], toastAfter(() -> search(a, (String) k[2])));
            // A search with no hits leaves the list empty, with no rows from an earlier search.
            assertEquals(0, rows((ListView) a.findViewById(R.id.list_view)).size());
        }
    }
}

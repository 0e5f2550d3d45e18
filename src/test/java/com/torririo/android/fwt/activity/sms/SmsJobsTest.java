/*
 * Robolectric tests of the SMS jobs of one seeded account. They cover the group list with each
 * group's last message, the group screen with paged history and sending, and stored phrases that
 * are seeded, picked, edited and deleted. They also cover the member list sorted by pinyin with a
 * letter bar and a filter, and the checks that stop or cancel a send. loggedIn drives the real
 * login screen; openGroup taps a group row and builds SendSMSActivity from the started Intent once
 * its loading cover hides. Data comes from the stub server asynchronously, hence the
 * TestServer.waitFor calls.
 */
package com.torririo.android.fwt.activity.sms;

import static com.torririo.android.fwt.TestServer.idle;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.tab;
import static com.torririo.android.fwt.fragment.home.HomeJobsTest.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.Instrumentation;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.AsyncTask;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.activity.StartTest;
import com.torririo.android.fwt.activity.news.NewsJobsTest;
import com.torririo.android.fwt.activity.user.LoginActivity;
import com.torririo.android.utils.SPUtils;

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
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The SMS jobs (短信 tab) of 13800000901, whose groups 11-13 are seeded in stubs/server/data/accounts.txt. */
@RunWith(RobolectricTestRunner.class)
public class SmsJobsTest {

    /**
     * The databases are kept by static helpers, and the screens by static instances, that outlive a test in this
     * JVM: start and end every test as a fresh install (closed helpers open new, empty databases).
     */
    @Before
    @After
    public void freshInstall() {
        NewsJobsTest.reset();
    }

    /** Starts the app, logs in as 13800000901 through 我 → 登录, and returns the main screen with its tabs rebuilt. */
    public static MainTabActivity loggedIn() {
        // Switching to 我 and pressing login makes the main screen start LoginActivity, which is
        // built from that same Intent so it gets whatever extras the app sends.
        MainTabActivity main = StartTest.startApp();
        tab(main, "my");
        main.findViewById(R.id.btn_my_login).performClick();
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        ((EditText) login.findViewById(R.id.edit_user_name)).setText("13800000901");
        ((EditText) login.findViewById(R.id.edit_user_password)).setText("123456");
        login.findViewById(R.id.btn_user_login).performClick();
        // The login screen finishes itself once the stub server accepts the account, so this is
        // the sign that login is done.
        TestServer.waitFor(login::isFinishing);
        new Instrumentation().callActivityOnPause(main); // back on the main screen, which rebuilds its tabs
        new Instrumentation().callActivityOnResume(main);
        // Lets the work queued by the resume run, so the rebuilt tabs are in place before the
        // caller looks at them.
        idle();
        return main;
    }

    /**
     * Builds the row fresh from the adapter with no view to reuse, so it shows the adapter's
     * current data whether or not the list has laid the row out.
     */
    public static View row(ListView list, int row) {
        return list.getAdapter().getView(row, null, list);
    }

    public static String text(ListView list, int row, int id) {
        return ((TextView) row(list, row).findViewById(id)).getText().toString();
    }

    /** The text of one view of each row. */
    public static List<String> column(ListView list, int id) {
        List<String> out = new ArrayList<>();
        // Reads every row the adapter has, not only the visible ones; an empty adapter gives an
        // empty list.
        for (int r = 0; r < list.getAdapter().getCount(); r++) out.add(text(list, r, id));
        return out;
    }

    static void waitForToast(String text) {
        // Looks only at the latest toast, so an earlier toast with the same text already satisfies
        // the wait; tests reset toasts where that matters.
        TestServer.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()));
    }

    /** Takes the network away (returning the one there was) or gives it back. */
    public static NetworkInfo setNetwork(NetworkInfo info) {
        // Changes the shadow's active network, which the app reads through ConnectivityManager;
        // null means no connection, and the returned value lets a test put the old one back.
        ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo was = cm.getActiveNetworkInfo();
        shadowOf(cm).setActiveNetworkInfo(info);
        return was;
    }

    /** The 短信 tab of a logged-in app once its three groups are shown. */
    static ListView groups(MainTabActivity main) {
        tab(main, "message");
        ListView list = main.findViewById(R.id.list_view);
        // Three groups are seeded for this account, so a count of 3 means the list has loaded.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        return list;
    }

    static int rowOf(ListView list, String name) {
        // Gives -1 when no row has that name; the shown names carry the member count in brackets,
        // for example 文明实践志愿队(3).
        return column(list, R.id.tv_name).indexOf(name);
    }

    /** Taps the group row with that text and opens the screen the app starts for it, once its history is loaded. */
    static SendSMSActivity openGroup(MainTabActivity main, String name) {
        ListView list = groups(main);
        int r = rowOf(list, name);
        // Passes the rebuilt row as the clicked view and its index as both position and id.
        list.performItemClick(row(list, r), r, r);
        return open(shadowOf(main).getNextStartedActivity());
    }

    static SendSMSActivity open(Intent intent) {
        SendSMSActivity sms = Robolectric.buildActivity(SendSMSActivity.class, intent).setup().get();
        // The group screen opens behind a cover whose loading layer hides once the history has
        // arrived.
        TestServer.waitFor(() -> !loading(sms.keepOutView));
        return sms;
    }

    /** Whether the cover's loading layer shows. */
    public static boolean loading(ViewGroup keepOutView) {
        // Child 1 of the cover is taken as its loading layer; any visibility other than VISIBLE
        // counts as not loading.
        return keepOutView.getChildAt(1).getVisibility() == View.VISIBLE;
    }

    /** Presses a button of a dialog (its click arrives through the main looper). */
    public static void press(AlertDialog d, int which) {
        d.getButton(which).performClick();
        idle();
    }

    static List<String> history(SendSMSActivity sms) {
        // The history list of a group screen, one string per message.
        return column(sms.findViewById(R.id.list_view), R.id.tv_chatcontent);
    }

    /** Opens the phrase pop-up of the SMS screen and returns its list (the phrases, then the footer). */
    static ListView phrasePopup(SendSMSActivity sms) {
        // Pressing the add-picture button opens the phrase pop-up, found as the application's
        // latest pop-up window.
        sms.findViewById(R.id.image_button_sms_addpic).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        return popup.getContentView().findViewById(R.id.id_list_dir);
    }

    static List<String> phrases(ListView popupList) {
        List<String> out = new ArrayList<>();
        // Stops one short of the count to leave out the footer row, so only phrases are returned.
        for (int r = 0; r < popupList.getAdapter().getCount() - 1; r++) out.add(text(popupList, r, R.id.text1));
        return out;
    }

    static List<String> seededPhrases() {
        Context c = RuntimeEnvironment.getApplication();
        // The nine phrase resources, in order, that the expected phrase lists are compared
        // against.
        int[] ids = {R.string.phrase1, R.string.phrase2, R.string.phrase3, R.string.phrase4, R.string.phrase5, R.string.phrase6,
            R.string.phrase7, R.string.phrase8, R.string.phrase9};
        List<String> out = new ArrayList<>();
        for (int id : ids) out.add(c.getString(id));
        return out;
    }

    static AlertDialog confirm(String message) {
        // Takes the newest alert dialog, checks that it shows and has the expected question, and
        // returns it for press.
        AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(d.isShowing());
        assertEquals(message, shadowOf(d).getMessage().toString());
        return d;
    }

    @Test
    public void job1_groupsWithTheirLastMessage() {
        MainTabActivity main = tab(loggedIn(), "message");
        // The first load shows a waiting dialog with one message, which has closed by the time
        // groups() sees all three rows.
        Dialog first = ShadowDialog.getLatestDialog();
        assertTrue(first.isShowing());
        assertEquals(Arrays.asList("首次加载数据用时较长，请耐心等待！"), texts(first.getWindow().getDecorView()));
        ListView list = groups(main);
        assertFalse(first.isShowing());
        int r = rowOf(list, "文明实践志愿队(3)");
        assertEquals("三月志愿服务总结会定于本月十二日召开。", text(list, r, R.id.tv_content));
        assertEquals("2025-03-12 08:12", text(list, r, R.id.tv_time));
        assertNotEquals(-1, rowOf(list, "乡村振兴工作组(7)"));
        // A group without messages sorts after the others, at the end of the three rows, and hides
        // its content view.
        assertEquals(2, rowOf(list, "新建分组(0)")); // no message yet: last
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.tv_content).getVisibility());
    }

    @Test
    public void job2_historyPagesAndASentMessageAppears() {
        MainTabActivity main = loggedIn();
        SendSMSActivity sms = openGroup(main, "文明实践志愿队(3)");
        assertEquals("文明实践志愿队", sms.getIntent().getStringExtra("title"));
        // The Intent carries the bare name, the server group id and the member count as extras: id
        // 12 and 3 members for this group.
        assertEquals("12", sms.getIntent().getStringExtra("groupId"));
        assertEquals(3, sms.getIntent().getIntExtra("peopleContent", 0));
        List<String> h = history(sms); // the newest ten, oldest first
        assertEquals(10, h.size());
        assertEquals("明天上午清扫村道，请志愿者八点在村委会集合。", h.get(0));
        assertEquals("三月志愿服务总结会定于本月十二日召开。", h.get(9));
        sms.onRefresh(); // pull down: the next page
        waitForToast("加载成功");
        // The second page adds the two older messages, 10 + 2 = 12, and the oldest now heads the
        // list.
        assertEquals(12, history(sms).size());
        assertEquals("本周六上午在文化广场开展文明实践志愿服务活动。", history(sms).get(0));
        ShadowToast.reset();
        sms.onRefresh();
        // A pull with no older messages keeps the 12 and shows a toast instead.
        waitForToast("无更多发送短信");
        assertEquals(12, history(sms).size());
        sms.finish();

        SendSMSActivity group = openGroup(main, "乡村振兴工作组(7)");
        assertTrue(history(group).contains("请各位组员于周一前提交乡村振兴项目进展。"));
        EditText edit = group.findViewById(R.id.edt_diarycontent);
        // The blanks around the text are typed on purpose: the history check below expects the
        // message without them.
        edit.setText("  请组员明早八点到村委会集合。 ");
        group.findViewById(R.id.btn_sms_send).performClick();
        // The progress dialog shows as soon as the send starts, before the server answers.
        assertTrue(group.progressDialog.isShowing());
        waitForToast("短信发送成功！");
        // A successful send empties the input box.
        assertEquals("", edit.getText().toString());
        TestServer.waitFor(() -> history(group).contains("请组员明早八点到村委会集合。")); // reloaded from the server
        ListView list = main.findViewById(R.id.list_view); // the groups tab reloads too: the group's last message
        TestServer.waitFor(() -> text(list, 0, R.id.tv_content).equals("请组员明早八点到村委会集合。"));
        // Row 0 of the groups tab is this group, the one with the newest message.
        assertEquals("乡村振兴工作组(7)", text(list, 0, R.id.tv_name));
    }

    @Test
    public void job3_phrasesArePickedAddedEditedAndDeleted() {
        SendSMSActivity sms = openGroup(loggedIn(), "文明实践志愿队(3)");
        ListView popup = phrasePopup(sms);
        assertEquals(seededPhrases(), phrases(popup));
        // Picking row 2 copies the third seeded phrase into the message box.
        popup.performItemClick(row(popup, 2), 2, 2);
        assertEquals(seededPhrases().get(2), ((EditText) sms.findViewById(R.id.edt_diarycontent)).getText().toString());

        popup = phrasePopup(sms);
        // With nine phrases, the footer is row 9, and clicking its rebuilt view starts the phrase
        // editor.
        row(popup, 9).performClick(); // the footer
        Intent next = shadowOf(sms).getNextStartedActivity();
        assertEquals(EditPhraseActivity.class.getName(), next.getComponent().getClassName());
        EditPhraseActivity edit = Robolectric.buildActivity(EditPhraseActivity.class, next).setup().get();
        ListView list = edit.findViewById(R.id.list_view);
        // The editor lists only the nine phrases, with no footer.
        assertEquals(9, list.getAdapter().getCount());

        // The OK button of the editor's input pop-up, used both to save an edit and to add a
        // phrase.
        View ok = edit.popupWindow.getContentView().findViewById(R.id.rl_ok);
        swipeMenu(list, 0, "编辑").performClick(); // phrase1
        assertTrue(edit.popupWindow.isShowing());
        assertEquals(seededPhrases().get(0), edit.phraseInput.getText().toString());
        edit.phraseInput.setText("请于今晚九点前回复收到。");
        ok.performClick();
        assertEquals("保存成功", ShadowToast.getTextOfLatestToast());
        assertFalse(edit.popupWindow.isShowing());
        // Editing keeps the count at 9 and puts the changed phrase in row 0.
        assertEquals(9, list.getAdapter().getCount());
        assertEquals("请于今晚九点前回复收到。", text(list, 0, R.id.text1));

        swipeMenu(list, 0, "删除").performClick();
        // Answering no to the delete question keeps the phrase.
        press(confirm("确定要删除该常用语吗？"), AlertDialog.BUTTON_NEGATIVE);
        edit.findViewById(R.id.tv_add_the_phrase).performClick(); // a new one, not the one swiped before
        assertEquals("", edit.phraseInput.getText().toString());
        ok.performClick();
        // An empty new phrase is refused with a toast and nothing is added.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        edit.phraseInput.setText("请于今晚八点前回复收到。");
        ok.performClick();
        // The added phrase goes to the top: 10 phrases, with the new one before the edited one.
        assertEquals(10, list.getAdapter().getCount());
        assertEquals(Arrays.asList("请于今晚八点前回复收到。", "请于今晚九点前回复收到。"), column(list, R.id.text1).subList(0, 2));

        swipeMenu(list, 9, "删除").performClick(); // the oldest: phrase9
        // Confirming deletes the phrase and shows a toast.
        press(confirm("确定要删除该常用语吗？"), AlertDialog.BUTTON_POSITIVE);
        assertEquals("删除成功", ShadowToast.getTextOfLatestToast());
        edit.finish();

        // phrase1 was edited and phrase9 deleted, so seeded indexes 1..7 remain (phrase2 to
        // phrase8, seven items), with the added and the edited phrase in front, nine in all.
        List<String> expected = new ArrayList<>(seededPhrases().subList(1, 8));
        expected.addAll(0, Arrays.asList("请于今晚八点前回复收到。", "请于今晚九点前回复收到。"));
        assertEquals(expected, phrases(phrasePopup(sms)));
    }

    /** The button of the row's swipe menu with that title. */
    static View swipeMenu(ListView list, int r, String title) {
        // Child 1 of a row is its swipe menu; each button is a TextView matched by its title, and
        // a missing title fails the test with the title as the message.
        ViewGroup menu = (ViewGroup) ((ViewGroup) row(list, r)).getChildAt(1);
        for (int i = 0; i < menu.getChildCount(); i++)
            if (title.equals(((TextView) menu.getChildAt(i)).getText().toString())) return menu.getChildAt(i);
        throw new AssertionError(title);
    }

    @Test
    public void job4_membersSortedFilteredAndReachable() {
        SendSMSActivity sms = openGroup(loggedIn(), "乡村振兴工作组(7)");
        sms.findViewById(R.id.actionBarRightButton).performClick();
        Intent next = shadowOf(sms).getNextStartedActivity();
        // The member screen gets the group's server id, which is 11 for this group.
        assertEquals("11", next.getStringExtra("groupId"));
        GroupPersonnelActivity people = Robolectric.buildActivity(GroupPersonnelActivity.class, next).setup().get();
        ListView list = people.findViewById(R.id.lv_peopel_list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 7);
        // Sorted by the pinyin of the names: An, Bai, Chen, Li, Liu, Wang, Zhang.
        assertEquals(Arrays.asList("安然", "白雪", "陈晨", "李明", "刘洋", "王芳", "张伟"), column(list, R.id.tv_user_name));
        // Row 3 opens the L section, so it shows the letter.
        assertEquals("L", text(list, 3, R.id.catalog));
        assertEquals(View.GONE, row(list, 4).findViewById(R.id.catalog).getVisibility()); // 刘洋: same letter as 李明
        assertEquals("13900000115", text(list, 3, R.id.tv_phone));

        touchLetter(people, "W");
        // W is the initial of 王芳 at row 5, so the touch selects that row.
        assertEquals(5, list.getSelectedItemPosition()); // 王芳

        EditText filter = people.findViewById(R.id.filter_edit);
        // The filter matches pinyin as well as characters; clearing it brings back all seven.
        filter.setText("liu");
        assertEquals(Arrays.asList("刘洋"), column(list, R.id.tv_user_name));
        filter.setText("明");
        assertEquals(Arrays.asList("李明"), column(list, R.id.tv_user_name));
        filter.setText("");
        assertEquals(7, list.getAdapter().getCount());

        people.findViewById(R.id.actionBarRightButton).performClick(); // 刷新
        // Refresh shows the loading layer at once and hides it when the members are back, still
        // seven of them.
        assertTrue(loading(people.keepOutView));
        TestServer.waitFor(() -> !loading(people.keepOutView));
        assertEquals(0, people.requestCode);
        assertEquals(7, list.getAdapter().getCount());

        list.performItemClick(row(list, 3), 3, 3); // 李明: the row opens its call and SMS buttons
        // Only the tapped row shows its call and SMS buttons.
        assertEquals(View.VISIBLE, row(list, 3).findViewById(R.id.rl_phone_or_sms).getVisibility());
        assertEquals(View.GONE, row(list, 2).findViewById(R.id.rl_phone_or_sms).getVisibility());
        row(list, 3).findViewById(R.id.tv_call_phone).performClick();
        press(confirm("您将调用手机拨打电话"), AlertDialog.BUTTON_POSITIVE);
        Intent dial = shadowOf(people).getNextStartedActivity();
        // Confirming the call question starts a dial Intent for the member's number: it dials
        // rather than calls.
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:13900000115", dial.getDataString());
        row(list, 3).findViewById(R.id.tv_call_sms).performClick();
        press(confirm("您将调用手机发送短信"), AlertDialog.BUTTON_NEGATIVE);
        // Declining the SMS question starts nothing.
        assertNull(shadowOf(people).getNextStartedActivity());
        row(list, 3).findViewById(R.id.tv_call_sms).performClick();
        press(confirm("您将调用手机发送短信"), AlertDialog.BUTTON_POSITIVE);
        Intent smsTo = shadowOf(people).getNextStartedActivity();
        assertEquals(Intent.ACTION_SENDTO, smsTo.getAction());
        assertEquals("smsto:13900000115", smsTo.getDataString());
        // The SMS Intent goes to the member's number with an empty body.
        assertEquals("", smsTo.getStringExtra("sms_body"));
    }

    /** Touches the side bar at the letter, as a finger does. */
    static void touchLetter(GroupPersonnelActivity people, String letter) {
        View bar = people.findViewById(R.id.sidrbar);
        // The bar has 27 equal slots, A-Z then #, and y is the middle of the letter's slot; for
        // example, W at index 22 gives 22.5/27 of the bar's height and # at index 26 gives
        // 26.5/27.
        float y = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ#".indexOf(letter) + 0.5f) * bar.getHeight() / 27f;
        long t = SystemClock.uptimeMillis();
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, y, 0));
        // While the finger is down, the dialog shows the touched letter; the up event ends the
        // touch.
        assertEquals(letter, ((TextView) people.findViewById(R.id.dialog)).getText().toString());
        bar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 5, y, 0));
    }

    @Test
    public void smsChecks() {
        MainTabActivity main = loggedIn();
        SendSMSActivity sms = openGroup(main, "文明实践志愿队(3)");
        EditText edit = sms.findViewById(R.id.edt_diarycontent);
        edit.setText("   ");
        sms.findViewById(R.id.btn_sms_send).performClick();
        // Blank text is refused before any send.
        assertEquals("请先输入短信内容！", ShadowToast.getTextOfLatestToast());
        char[] longText = new char[250];
        Arrays.fill(longText, '通');
        edit.setText(new String(longText));
        assertEquals(200, edit.getText().length());
        // The 250 characters are cut to 200 as they are set, with a toast naming the limit.
        assertEquals("短信内容最多可以输入200个字", ShadowToast.getTextOfLatestToast());
        // With no network, the send stops at once with a toast and no progress dialog; the old
        // network is put back afterwards.
        NetworkInfo net = setNetwork(null);
        edit.setText("今晚停电检修。");
        sms.findViewById(R.id.btn_sms_send).performClick();
        assertEquals("无网络连接", ShadowToast.getTextOfLatestToast());
        assertFalse(sms.progressDialog.isShowing());
        setNetwork(net);

        sms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)); // leaving with text typed
        sms.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        // Pressing back with text in the box asks first instead of leaving.
        assertFalse(sms.isFinishing()); // the question waits for an answer
        press(confirm("您确定要退出此次编辑吗？"), AlertDialog.BUTTON_NEGATIVE);
        assertFalse(sms.isFinishing());
        assertEquals("今晚停电检修。", edit.getText().toString());
        // Declining kept the screen and the typed text; the action bar's left button asks the same
        // question, and yes finishes the screen.
        sms.findViewById(R.id.actionBarleftButton).performClick();
        press(confirm("您确定要退出此次编辑吗？"), AlertDialog.BUTTON_POSITIVE);
        assertTrue(sms.isFinishing());

        Intent tooMany = new Intent(sms.getIntent()).putExtra("peopleContent", 501);
        SendSMSActivity many = open(tooMany);
        // The same group Intent with 501 members hides the send controls and shows the over-limit
        // hint.
        assertEquals(View.GONE, many.findViewById(R.id.include_send_sms_btn).getVisibility());
        assertEquals(many.getString(R.string.more_than_people), ((TextView) many.findViewById(R.id.tv_cannot_send_sms_tishi)).getText().toString());
        many.finish();
        SendSMSActivity none = openGroup(main, "新建分组(0)");
        assertEquals(View.GONE, none.findViewById(R.id.include_send_sms_btn).getVisibility());
        // A group of 0 members hides sending and shows the no-people hint; pulling for history
        // gives the no-messages toast.
        assertEquals(View.VISIBLE, none.findViewById(R.id.include_no_people_tishi).getVisibility());
        assertEquals(none.getString(R.string.no_people), ((TextView) none.findViewById(R.id.tv_cannot_send_sms_tishi)).getText().toString());
        none.onRefresh();
        waitForToast("暂无发送短信");
        none.finish();

        SendSMSActivity group = openGroup(main, "乡村振兴工作组(7)"); // back on the sending dialog cancels the send
        EditText text = group.findViewById(R.id.edt_diarycontent);
        text.setText("取消发送的短信。");
        // Clears toasts so the check below can tell that the cancelled send showed none.
        ShadowToast.reset();
        group.findViewById(R.id.btn_sms_send).performClick();
        group.progressDialog.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // Back on the progress dialog cancels the send task and closes the dialog.
        assertTrue(group.sendTask.isCancelled());
        assertFalse(group.progressDialog.isShowing());
        // Waiting for the task to finish means no late toast can still appear; the typed text is
        // kept as well.
        TestServer.waitFor(() -> group.sendTask.getStatus() == AsyncTask.Status.FINISHED);
        assertNull(ShadowToast.getTextOfLatestToast());
        assertEquals("取消发送的短信。", text.getText().toString());
    }

    @Test
    public void phrasesAreSeededOnce() {
        MainTabActivity main = loggedIn();
        SendSMSActivity sms = openGroup(main, "文明实践志愿队(3)");
        // Opening a group screen stores a flag in the cache_osp preferences saying the phrases
        // were seeded.
        assertEquals(true, SPUtils.get(sms, "cache_osp", "save_phrase", false));
        sms.finish();
        SendSMSActivity again = openGroup(main, "乡村振兴工作组(7)");
        // A second group screen shows the nine phrases once, so they were not seeded again.
        assertEquals(seededPhrases(), phrases(phrasePopup(again)));
    }

    @Test
    public void pinyinSortingPutsOtherNamesLast() {
        SendSMSActivity sms = openGroup(loggedIn(), "文明实践志愿队(3)");
        sms.findViewById(R.id.actionBarRightButton).performClick();
        GroupPersonnelActivity people = Robolectric.buildActivity(GroupPersonnelActivity.class, shadowOf(sms).getNextStartedActivity()).setup().get();
        ListView list = people.findViewById(R.id.lv_peopel_list);
        TestServer.waitFor(() -> list.getAdapter().getCount() == 3);
        assertEquals(Arrays.asList("黄敏", "马超", "1组组长"), column(list, R.id.tv_user_name)); // the server sends 1组组长 first
        // A name whose first character has no letter falls under #, which sorts after Z.
        assertEquals(Arrays.asList("H", "M", "#"), column(list, R.id.catalog));
        touchLetter(people, "#");
        // Touching # selects the last row, the only one under #.
        assertEquals(2, list.getSelectedItemPosition());
        EditText filter = people.findViewById(R.id.filter_edit);
        // ma matches the pinyin of 马超, and 组长 matches the characters of 1组组长.
        filter.setText("ma");
        assertEquals(Arrays.asList("马超"), column(list, R.id.tv_user_name));
        filter.setText("组长");
        assertEquals(Arrays.asList("1组组长"), column(list, R.id.tv_user_name));
    }
}

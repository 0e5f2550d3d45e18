/*
 * Drives the app's account screens under Robolectric the way a user would, against the test server
 * that TestServer starts, and checks the results in toasts, in the SysInfo and UserInfo tables and
 * in the "cache_usp" preferences. start() launches the guide screen, follows it to the main tabs
 * and keeps that controller. mineButton() then opens whatever the Mine tab's button leads to,
 * next() builds the activity that the last click queued, and logIn() and backToMine() return to
 * the same main screen afterwards. loggedOut() runs before and after every test to empty the
 * account tables and reset MainTabActivity's static counters, because these persist between tests
 * in one JVM. Steps that talk to the server are followed by TestServer.waitFor, because their
 * effects are not there yet when the click returns.
 */
package com.torririo.android.fwt.activity.user;

import static com.torririo.android.fwt.TestServer.idle;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.FragmentTabHost;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.TestServer;
import com.torririo.android.fwt.activity.GuideActivity;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.SPUtils;

import java.math.BigInteger;
import java.security.MessageDigest;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The account jobs (log in, activate, passwords, profile, accounts), against the replacement server. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    // ---- helpers shared by the account tests (the public ones also by setup/NoticeJobsTest) ----

    static Context app() {
        // Robolectric's application is the Context passed to the database helper and to SPUtils,
        // so every test reads the same storage that the app writes.
        return RuntimeEnvironment.getApplication();
    }

    static String toast() {
        // Gives null until a toast has been shown, so the waits compare with "...".equals(toast())
        // and never dereference it.
        return ShadowToast.getTextOfLatestToast();
    }

    /** Builds the activity that the last click started, checking its class. */
    public static <T extends Activity> T next(Activity from, Class<T> cls) {
        // getNextStartedActivity removes the intent from the shadow's queue, so each started
        // activity can be fetched only once; if the click started nothing, i is null and the next
        // line throws NullPointerException rather than failing an assertion.
        Intent i = shadowOf(from).getNextStartedActivity();
        // Comparing the class name first makes a wrong target fail here, before Robolectric builds
        // the wrong screen.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        // setup() takes the activity through create, start, postCreate, resume and visible, so its
        // views exist when the caller looks them up.
        return Robolectric.buildActivity(cls, i).setup().get();
    }

    /**
     * Sets the text directly without key events; an id that is not an EditText fails with
     * ClassCastException.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    static void click(Activity a, int id) {
        // performClick runs the listener synchronously, so anything the listener hands to the
        // server still has to be waited for by the caller.
        a.findViewById(id).performClick();
    }

    /** Starts the app as StartTest does (GuideActivity → MainTabActivity), keeping the main controller. */
    public static ActivityController<MainTabActivity> start() {
        // The server has to be up before the guide screen is built, so that the guide's own
        // requests reach it.
        TestServer.start();
        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        Intent[] next = new Intent[1];
        // The guide starts the main screen only after some time, so this polls the shadow; the
        // one-element array is the holder that lets the lambda keep the intent it found.
        TestServer.waitFor(() -> (next[0] = shadowOf(guide).getNextStartedActivity()) != null);
        // Building the main screen from the guide's intent passes on whatever extras the guide
        // set.
        ActivityController<MainTabActivity> c = Robolectric.buildActivity(MainTabActivity.class, next[0]).setup();
        idle();
        // The controller is returned rather than the activity, so that later helpers can pause and
        // resume this same main screen.
        return c;
    }

    /** Comes back to the main tabs (after a screen on top of it finished) and shows the Mine tab. */
    public static MainTabActivity backToMine(ActivityController<MainTabActivity> c) {
        // Pausing and resuming the same controller stands in for a screen on top finishing, so the
        // main screen's resume work runs again; the tab assertions after login and logout depend
        // on it.
        c.pause().resume();
        idle();
        return showTab(c.get(), "my");
    }

    static MainTabActivity showTab(MainTabActivity main, String tag) {
        ((FragmentTabHost) main.findViewById(android.R.id.tabhost)).setCurrentTabByTag(tag);
        idle();
        return main;
    }

    /** The tags of the tabs the main screen built last (Robolectric's TabHost keeps cleared tabs, so ask the screen). */
    static String tabs(MainTabActivity main) {
        try {
            // Reads the private tabTags field, whose value comes out as text such as "[homepage,
            // my]" through Arrays.toString.
            java.lang.reflect.Field f = MainTabActivity.class.getDeclaredField("tabTags");
            f.setAccessible(true);
            return java.util.Arrays.toString((String[]) f.get(main));
        } catch (ReflectiveOperationException e) {
            // A missing or renamed field becomes an AssertionError, so the test fails instead of
            // passing silently.
            throw new AssertionError(e);
        }
    }

    /** 我 → 登录 (or the personal centre when logged in). */
    static <T extends Activity> T mineButton(MainTabActivity main, Class<T> cls) {
        // The same button opens LoginActivity when logged out and PersonalCenterActivity when
        // logged in, and cls makes next() check which one the test expects.
        showTab(main, "my").findViewById(R.id.btn_my_login).performClick();
        return next(main, cls);
    }

    static void submitLogin(Activity login, String phone, String pwd) {
        // Both fields are filled before the click because the login screen validates them when the
        // button is pressed.
        type(login, R.id.edit_user_name, phone);
        type(login, R.id.edit_user_password, pwd);
        click(login, R.id.btn_user_login);
    }

    /** Logs in as the app does it: 我 → 登录, phone + password, the login button, wait until the screen closes. */
    public static MainTabActivity logIn(ActivityController<MainTabActivity> c, String phone, String pwd) {
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        submitLogin(login, phone, pwd);
        // Waits for the screen to close, which only happens after a successful login, since a
        // failed one only shows a toast.
        TestServer.waitFor(login::isFinishing);
        return backToMine(c);
    }

    /** Waits for the pop-up list of the account's systems that the login button shows for several systems. */
    static ListView systemList(LoginActivity login) {
        // sysInfoDialog is created only after the server answers with more than one system, so
        // both the null check and isShowing are needed before the list can be read.
        TestServer.waitFor(() -> login.sysInfoDialog != null && login.sysInfoDialog.isShowing());
        return login.sysInfoDialog.findViewById(R.id.lv_sysinfo);
    }

    public static String rowText(ListView list, int pos, int id) {
        // Asks the adapter for a new row with convertView null, so the text is what that position
        // would render even if the row is not on screen.
        return ((TextView) list.getAdapter().getView(pos, null, list).findViewById(id)).getText().toString();
    }

    public static void tapRow(ListView list, int pos) {
        // Passes the position as the id too and an adapter-built row as the view, then lets the
        // work that the click posted run.
        list.performItemClick(list.getAdapter().getView(pos, null, list), pos, pos);
        idle();
    }

    static List<SysInfo> sysInfos() {
        // The tests index these rows by position, so they rely on the order in which queryForAll
        // returns them.
        return UserInfoDBHelper.getHelper(app()).getSysInfoDao().queryForAll();
    }

    static List<UserInfo> users() {
        return UserInfoDBHelper.getHelper(app()).getUserInfoDao().queryForAll();
    }

    static Object usp(String key) {
        // user_id is stored as an int, so its default is the boxed 0 and assertEquals(1001,
        // usp("user_id")) compares two Integers; every other key defaults to "", which is what
        // usp("token") gives after logout.
        return SPUtils.get(app(), "cache_usp", key, key.equals("user_id") ? (Object) 0 : "");
    }

    static String md5(String s) throws Exception {
        // Signum 1 keeps the digest non-negative, and %032x pads leading zeros, so a digest
        // starting with a zero byte still gives 32 hex digits; the tests compare this with the
        // stored password.
        return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(s.getBytes("UTF-8"))));
    }

    /** Waits until the monitoring server's log (fwtserver.ReplacementServer.MONITOR_LOG) holds a login message with the text. */
    @SuppressWarnings("unchecked")
    static void waitForLoginMessage(String text) {
        TestServer.waitFor(() -> {
            try {
                // The class is looked up through the system class loader, not through
                // Robolectric's loader that holds this test, so the static fields read are those
                // of the class as loaded there.
                Class<?> server = ClassLoader.getSystemClassLoader().loadClass("fwtserver.ReplacementServer");
                java.lang.reflect.Field log = server.getDeclaredField("MONITOR_LOG"), lock = server.getDeclaredField("LOCK");
                log.setAccessible(true);
                lock.setAccessible(true);
                // Holds the server's LOCK object while streaming the list, so the read does not
                // overlap writers that take the same lock.
                synchronized (lock.get(null)) {
                    // A match must start with the login path followed by a space and contain the
                    // given fragment, for example "\"LoginName\":\"13800000001\"" for the phone
                    // that was entered.
                    return ((List<String>) log.get(null)).stream().anyMatch(l -> l.startsWith("/api/v1/phone/login ") && l.contains(text));
                }
            } catch (ReflectiveOperationException e) {
                throw new AssertionError(e);
            }
        });
    }

    /**
     * The account databases are kept by static helpers that outlive a test in this JVM: start and end every test
     * logged out, as a fresh install is.
     */
    @Before
    @After
    public void loggedOut() {
        UserInfoDBHelper h = UserInfoDBHelper.getHelper(app());
        // Deleting every row, rather than the rows a test made, also clears accounts left by a
        // test that failed halfway.
        h.getSysInfoDao().delete(h.getSysInfoDao().queryForAll());
        h.getUserInfoDao().delete(h.getUserInfoDao().queryForAll());
        // These statics live on the class, so a value set by one test would otherwise still show
        // in the next test's main screen.
        MainTabActivity.needRefresh = false;
        MainTabActivity.unreadCount = 0;
        MainTabActivity.noticeCount = 0;
    }

    // ---- the jobs ----

    /** Job 1, one system: a wrong password gives the message; the right one stores the account, adds the tabs, reports the login. */
    @Test
    public void logInToOneSystem() throws Exception {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        submitLogin(login, "13800000001", "654321");
        // The wrong password is answered with a toast, and the assertion below shows that the
        // login screen stays open for a second try.
        TestServer.waitFor(() -> "用户账号或者密码错误".equals(toast()));
        assertFalse(login.isFinishing());

        submitLogin(login, "13800000001", "123456");
        TestServer.waitFor(login::isFinishing);
        assertEquals("欢迎登录服务通", toast());
        // get(0) comes before the size check, so an empty table fails here with
        // IndexOutOfBoundsException.
        SysInfo s = sysInfos().get(0);
        assertEquals(1, sysInfos().size());
        assertTrue(s.isEnable());
        assertEquals("53", s.getReiongId());
        // The stored password is the MD5 hex of what was typed, not the typed text.
        assertEquals(md5("123456"), s.getPassword());
        assertEquals("张明", users().get(0).getUserName());
        assertEquals(1001, usp("user_id"));
        assertEquals("UC1001", usp("uid"));
        assertEquals("http://xmlapi.example:8001/FWTAPI2/XMLAPI.aspx", usp("region_url"));
        assertFalse(((String) usp("token")).isEmpty());

        // Logging in turns the two logged-out tabs into four, and the tabs are rebuilt when the
        // main screen resumes.
        assertEquals("[homepage, message, diary, my]", tabs(backToMine(c)));
        // The server's log has to show that the phone typed was the one sent in the login request.
        waitForLoginMessage("\"LoginName\":\"13800000001\"");
    }

    /** Job 1, several systems: the list; an inactive one goes to activation, the main one logs in and keeps the others. */
    @Test
    public void logInWithSeveralSystems() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        submitLogin(login, "13800000002", "123456");
        // This account has three systems, so the login button shows a list instead of logging in.
        ListView list = systemList(login);
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("省级平台", rowText(list, 0, R.id.tv_region_name));
        assertEquals("西岭县为民服务站", rowText(list, 2, R.id.tv_region_name));
        assertEquals("未激活", rowText(list, 2, R.id.tv_state));

        // Tapping the inactive row only toasts and starts the activation screen with that row's
        // regionId; the login screen stays open.
        tapRow(list, 2);
        assertEquals("帐号未激活,请先激活后再登录！", toast());
        Intent activate = shadowOf(login).getNextStartedActivity();
        assertEquals(AssignAccountActivateActivity.class.getName(), activate.getComponent().getClassName());
        assertEquals("530201", activate.getStringExtra("regionId"));

        // The list is closed by now, so pressing login again reopens it for the next choice.
        click(login, R.id.btn_user_login);
        tapRow(systemList(login), 0);
        TestServer.waitFor(login::isFinishing);
        assertEquals("欢迎登录服务通", toast());
        List<SysInfo> stored = sysInfos();
        // Of the three systems two rows are kept: the one chosen, enabled and first, and the other
        // active one, disabled; the inactive system is not stored.
        assertEquals(2, stored.size());
        assertEquals("53", stored.get(0).getReiongId());
        assertTrue(stored.get(0).isEnable());
        assertEquals("530101", stored.get(1).getReiongId());
        assertFalse(stored.get(1).isEnable());
        assertEquals(1002, usp("user_id"));
    }

    /** Job 2: from the list an active region opens its own login, whose region check refuses an account of another region. */
    @Test
    public void logInToOneRegion() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        submitLogin(login, "13800000002", "123456");
        // Row 1 is an active system other than the main one, so the tap closes this login and
        // opens a login for that region, with the phone already filled in.
        tapRow(systemList(login), 1);
        assertTrue(login.isFinishing());
        AssignRegionLoginActivity region = next(login, AssignRegionLoginActivity.class);
        assertEquals("13800000002", ((EditText) region.findViewById(R.id.edit_user_name)).getText().toString());

        // The region login checks the account against its region, so another region's account is
        // refused and nothing is stored.
        submitLogin(region, "13800000001", "123456");
        TestServer.waitFor(() -> "用户账号或者密码错误".equals(toast()));
        assertTrue(sysInfos().isEmpty());

        submitLogin(region, "13800000002", "123456");
        TestServer.waitFor(region::isFinishing);
        assertEquals("欢迎登录服务通", toast());
        // After a region login region_id holds that region, and the single stored system is that
        // region, enabled.
        assertEquals("530101", usp("region_id"));
        assertEquals(1003, usp("user_id"));
        assertEquals("530101", sysInfos().get(0).getReiongId());
        assertTrue(sysInfos().get(0).isEnable());
        waitForLoginMessage("\"RegionCode\":\"530101\"");
    }

    /** Job 3: activation with the region unknown: code, the account's systems, pick them, password, activate each. */
    @Test
    public void activateAccount() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        click(login, R.id.tv_login_activate);
        AccountActivateActivity act = next(login, AccountActivateActivity.class);
        type(act, R.id.act_phone, "13800000062");
        // The code is sent only for the phone typed, so the phone must be entered before this
        // click.
        click(act, R.id.act_testGetCode);
        TestServer.waitFor(() -> "验证码已经发送至你的手机，请注意查收！".equals(toast()));
        // lastCode gives the code that the test server sent to this phone, so the test types what
        // a user would read in the SMS.
        type(act, R.id.act_message_code, TestServer.lastCode("13800000062"));
        click(act, R.id.activate);
        // With the region unknown, the first press of activate fetches the account's systems and
        // shows them in areaDialog.
        TestServer.waitFor(() -> act.areaDialog != null);
        Dialog areas = act.areaDialog;
        ListView list = areas.findViewById(R.id.list_view);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("东川县", rowText(list, 0, R.id.name));
        // OK with nothing ticked is refused with a toast and leaves the dialog in place for the
        // select-all step.
        areas.findViewById(R.id.btn_ok).performClick();
        assertEquals("你还没有选择要激活的地区呢！", toast());
        areas.findViewById(R.id.ck_select_all).performClick();
        areas.findViewById(R.id.btn_ok).performClick();
        assertEquals("已选地区:东川县,西岭县", ((TextView) act.findViewById(R.id.tv_region_name)).getText().toString());
        // Once the regions are chosen the same button reads 激活, so the next press sends the
        // password and activates.
        assertEquals("激活", ((Button) act.findViewById(R.id.activate)).getText().toString());

        type(act, R.id.Edtv_activate_set_new_password, "abc123");
        click(act, R.id.activate);
        TestServer.waitFor(act::isFinishing);
        assertEquals("账号已经全部激活成功！", toast());

        // The login screen is still open under the activation screen, so it can be used straight
        // away; both systems now show as activated.
        submitLogin(login, "13800000062", "abc123");
        ListView systems = systemList(login);
        assertEquals("已激活", rowText(systems, 0, R.id.tv_state));
        assertEquals("已激活", rowText(systems, 1, R.id.tv_state));
    }

    /** Job 3, known region: the one system is not activated, so login leads to its activation; then login works. */
    @Test
    public void activateAccountOfKnownRegion() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        submitLogin(login, "13800000061", "123456");
        // This account has one system that is not activated, so the login goes straight to its
        // activation screen instead of a list.
        TestServer.waitFor(() -> "帐号未激活,请先激活后再登录！".equals(toast()));
        AssignAccountActivateActivity act = next(login, AssignAccountActivateActivity.class);
        assertEquals("13800000061", ((EditText) act.findViewById(R.id.act_phone)).getText().toString());
        click(act, R.id.act_testGetCode);
        TestServer.waitFor(() -> "验证码已经发送至你的手机，请注意查收！".equals(toast()));
        // Types a code sure to differ from the real one: "111111" when the server's code is
        // "000000", and "000000" otherwise.
        type(act, R.id.act_message_code, "000000".equals(TestServer.lastCode("13800000061")) ? "111111" : "000000");
        type(act, R.id.Edtv_activate_set_new_password, "abc123");
        click(act, R.id.activate);
        TestServer.waitFor(() -> "验证码错误".equals(toast()));
        type(act, R.id.act_message_code, TestServer.lastCode("13800000061"));
        click(act, R.id.activate);
        TestServer.waitFor(act::isFinishing);
        assertEquals("账号已经成功激活！", toast());

        submitLogin(login, "13800000061", "abc123");
        TestServer.waitFor(login::isFinishing);
        assertEquals("530201", sysInfos().get(0).getReiongId());
    }

    /** Job 4, find: 忘记密码 → the region list → code, new password twice → the server takes the new password. */
    @Test
    public void findPassword() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        click(login, R.id.tv_login_find_pwd);
        AreaSelectionForAccountActivity areas = next(login, AreaSelectionForAccountActivity.class);
        ListView list = areas.findViewById(R.id.country_lvcountry);
        // The region list fills after a server reply, so the test waits for its two rows before
        // tapping.
        TestServer.waitFor(() -> list.getAdapter().getCount() == 2);
        // A null view is enough here because the click goes through to the list's item listener by
        // position.
        list.performItemClick(null, 0, 0);
        Intent i = shadowOf(areas).getNextStartedActivity();
        assertEquals("530101", i.getStringExtra("regionId"));
        ChangePasswordActivity change = Robolectric.buildActivity(ChangePasswordActivity.class, i).setup().get();

        type(change, R.id.forget_phone, "13800000063");
        click(change, R.id.forget_testGetCode);
        TestServer.waitFor(() -> "验证码已经发送至你的手机，请注意查收！".equals(toast()));
        type(change, R.id.forget_message_code, TestServer.lastCode("13800000063"));
        type(change, R.id.Edtv_new_password, "abc123");
        type(change, R.id.Edtv_confirm_password, "abc124");
        click(change, R.id.btn_change_password_confirm);
        // The mismatch is caught on the device and toasts at once, so no wait is needed and no
        // code is spent.
        assertEquals("你两次输入的密码不一致，请重新输入", toast());
        type(change, R.id.Edtv_confirm_password, "abc123");
        click(change, R.id.btn_change_password_confirm);
        TestServer.waitFor(change::isFinishing);
        assertEquals("密码修改成功！", toast());

        // The old password is now refused and only the new one logs in, which shows the server
        // took the change.
        submitLogin(login, "13800000063", "123456");
        TestServer.waitFor(() -> "用户账号或者密码错误".equals(toast()));
        submitLogin(login, "13800000063", "abc123");
        TestServer.waitFor(login::isFinishing);
    }

    /** Job 4, change: 个人中心 → 修改密码 for the logged-in account; the stored MD5 follows. */
    @Test
    public void changePassword() throws Exception {
        ActivityController<MainTabActivity> c = start();
        MainTabActivity main = logIn(c, "13800000064", "123456");
        PersonalCenterActivity centre = mineButton(main, PersonalCenterActivity.class);
        click(centre, R.id.llyt_change_pwd);
        ChangePasswordActivity change = next(centre, ChangePasswordActivity.class);
        // Opened from the personal centre, the screen fills in the logged-in phone, so only the
        // code and passwords are typed.
        assertEquals("13800000064", ((EditText) change.findViewById(R.id.forget_phone)).getText().toString());
        click(change, R.id.forget_testGetCode);
        TestServer.waitFor(() -> "验证码已经发送至你的手机，请注意查收！".equals(toast()));
        type(change, R.id.forget_message_code, TestServer.lastCode("13800000064"));
        type(change, R.id.Edtv_new_password, "Abc123");
        type(change, R.id.Edtv_confirm_password, "Abc123");
        click(change, R.id.btn_change_password_confirm);
        TestServer.waitFor(change::isFinishing);
        assertEquals("密码修改成功！", toast());
        // After the change the stored MD5 matches the new password, and the account stays enabled.
        assertEquals(md5("Abc123"), sysInfos().get(0).getPassword());
        assertTrue(sysInfos().get(0).isEnable());
    }

    /** Job 5: the personal centre shows the stored user; sex, QQ and e-mail go to the server and the row follows. */
    @Test
    public void editPersonalInfo() {
        ActivityController<MainTabActivity> c = start();
        MainTabActivity main = logIn(c, "13800000065", "123456");
        PersonalCenterActivity centre = mineButton(main, PersonalCenterActivity.class);
        assertEquals("高峰", ((TextView) centre.findViewById(R.id.tv_personal_name)).getText().toString());
        assertEquals("省级平台", ((TextView) centre.findViewById(R.id.tv_personal_region)).getText().toString());
        assertEquals("100065", ((EditText) centre.findViewById(R.id.edit_personal_qq)).getText().toString());

        click(centre, R.id.tv_personal_gender);
        // The gender dialog's second item is the one stored as 女 below.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
        type(centre, R.id.edit_personal_qq, "765432");
        type(centre, R.id.edit_personal_email, "gaofeng@");
        centre.findViewById(R.id.actionBarRightButton).performClick();
        // The malformed address is refused before anything changes, so the later values are saved
        // only after it is corrected.
        TestServer.waitFor(() -> "请输入正确的邮箱地址".equals(toast()));
        type(centre, R.id.edit_personal_email, "gf@mail.example");
        centre.findViewById(R.id.actionBarRightButton).performClick();
        TestServer.waitFor(() -> "修改成功".equals(toast()));
        UserInfo u = users().get(0);
        assertEquals("女", u.getSex());
        assertEquals("765432", u.getQQ());
        assertEquals("gf@mail.example", u.getEmail());
    }

    /** Job 6: the stored accounts; a disabled one logs in to its region; edit mode deletes one; 退出 logs out. */
    @Test
    public void manageAccountsAndLogOut() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        submitLogin(login, "13800000002", "123456");
        tapRow(systemList(login), 0);
        TestServer.waitFor(login::isFinishing);
        // Logging in through row 0 stores two accounts, the chosen one enabled and the other
        // disabled, and the manager lists both.
        AccountManageActivity manage = mineAccounts(backToMine(c));
        ListView list = manage.findViewById(R.id.lv_accounts);
        assertEquals(2, list.getAdapter().getCount());
        assertEquals("东川县为民服务站", rowText(list, 1, R.id.tv_systemName));

        // Tapping the disabled account opens the login for its region rather than switching at
        // once.
        tapRow(list, 1);
        AssignRegionLoginActivity region = next(manage, AssignRegionLoginActivity.class);
        submitLogin(region, "13800000002", "123456");
        TestServer.waitFor(region::isFinishing);
        assertEquals("530101", usp("region_id"));
        manage = mineAccounts(backToMine(c));
        list = manage.findViewById(R.id.lv_accounts);
        // After that login the region account becomes the first row and is enabled, while the
        // manager's second row now shows the former main account.
        assertEquals("530101", sysInfos().get(0).getReiongId());
        assertTrue(sysInfos().get(0).isEnable());
        assertEquals("省级平台", rowText(list, 1, R.id.tv_systemName));

        // This button switches the list into edit mode, which is when the delete icons act.
        manage.findViewById(R.id.actionBarRightButton).performClick();
        // The icon is clicked on an adapter-built row, not on a row on screen, and the click's
        // listener then shows a popup that asks for confirmation.
        list.getAdapter().getView(1, null, list).findViewById(R.id.iv_manage_account_delete).performClick();
        idle();
        // The popup is reached through the application shadow because it is not one of the
        // activity's views.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.item_popupwindows_confirm).performClick();
        assertEquals(1, list.getAdapter().getCount());
        assertEquals(1, sysInfos().size());

        // Exit removes every stored system and user and empties the token, then starts the login
        // screen.
        click(manage, R.id.btn_manage_account_exit);
        assertTrue(sysInfos().isEmpty());
        assertTrue(users().isEmpty());
        assertEquals("", usp("token"));
        next(manage, LoginActivity.class);
        // Logged out, the main screen has only its two tabs again.
        assertEquals("[homepage, my]", tabs(backToMine(c)));
    }

    // ---- the rules ----

    /** The phone rule of login and the password rule of the password screens. */
    @Test
    public void phoneAndPasswordRules() {
        ActivityController<MainTabActivity> c = start();
        LoginActivity login = mineButton(c.get(), LoginActivity.class);
        // Each row is {phone, password, expected toast}: empty phone, a comma, a wrong second
        // digit, ten digits, twelve digits, then an empty password.
        String[][] logins = {{"", "123456", "请输入手机号"}, {"1,800000001", "123456", "请输入正确的手机号"}, {"12800000001", "123456", "请输入正确的手机号"},
            {"1380000000", "123456", "请输入正确的手机号"}, {"138000000012", "123456", "请输入正确的手机号"}, {"13800000001", "", "请输入密码"}};
        for (String[] l : logins) {
            submitLogin(login, l[0], l[1]);
            // The phone string is the failure message, so a failing row names itself; no wait is
            // needed because these checks toast before any request.
            assertEquals(l[0], l[2], toast());
        }

        click(login, R.id.tv_login_find_pwd);
        AreaSelectionForAccountActivity areas = next(login, AreaSelectionForAccountActivity.class);
        ListView list = areas.findViewById(R.id.country_lvcountry);
        TestServer.waitFor(() -> list.getAdapter().getCount() > 0);
        list.performItemClick(null, 0, 0);
        ChangePasswordActivity change = next(areas, ChangePasswordActivity.class);
        // Each row is {phone, code, new password, confirm, expected toast}; a four-character
        // password and all-digit, all-lowercase and all-uppercase six-character ones are refused
        // for their format.
        String[][] changes = {{"", "", "", "", "请输入手机号码"}, {"23800000001", "", "", "", "请输入正确的手机号码"},
            {"13800000001", "", "", "", "请输入验证码"}, {"13800000001", "1", "", "", "请输入新密码"},
            {"13800000001", "1", "ab12", "ab12", "你输入的密码格式不正确，请重新输入"}, {"13800000001", "1", "123456", "123456", "你输入的密码格式不正确，请重新输入"},
            {"13800000001", "1", "abcdef", "abcdef", "你输入的密码格式不正确，请重新输入"}, {"13800000001", "1", "ABCDEF", "ABCDEF", "你输入的密码格式不正确，请重新输入"},
            {"13800000001", "1", "abc123", "", "请再次输入密码"}};
        for (String[] p : changes) {
            type(change, R.id.forget_phone, p[0]);
            type(change, R.id.forget_message_code, p[1]);
            type(change, R.id.Edtv_new_password, p[2]);
            type(change, R.id.Edtv_confirm_password, p[3]);
            click(change, R.id.btn_change_password_confirm);
            assertEquals(p[2], p[4], toast());
        }
        // No row passes the checks, so the screen is still open after all of them.
        assertFalse(change.isFinishing());
    }

    /** Storage: a second login keeps the first account disabled; logging in twice is refused; 删除全部 logs out. */
    @Test
    public void accountStorageOnLogInAndLogOut() {
        ActivityController<MainTabActivity> c = start();
        MainTabActivity main = logIn(c, "13800000001", "123456");
        AccountManageActivity manage = mineAccounts(main);
        // This row of the manager opens a login for adding another account.
        click(manage, R.id.ll_manage_account_handle);
        LoginActivity login = next(manage, LoginActivity.class);
        submitLogin(login, "13800000001", "123456");
        // Logging in again with an account already stored is refused with this toast.
        TestServer.waitFor(() -> "该账号已经登录，如果要登录其它地区的账号，请切换到相应地区后再来登录".equals(toast()));
        submitLogin(login, "13800000002", "123456");
        tapRow(systemList(login), 0);
        TestServer.waitFor(login::isFinishing);
        List<SysInfo> stored = sysInfos();
        // Three rows follow: the first account kept but disabled, then the new account's two
        // systems, of which the chosen one is enabled; only the current user's profile remains.
        assertEquals(3, stored.size());
        assertEquals("13800000001", stored.get(0).getPhone());
        assertFalse(stored.get(0).isEnable());
        assertEquals("13800000002", stored.get(1).getPhone());
        assertTrue(stored.get(1).isEnable());
        assertEquals(1, users().size());
        assertEquals("李华", users().get(0).getUserName());
        assertEquals(1002, usp("user_id"));

        manage = mineAccounts(backToMine(c));
        assertEquals(3, ((ListView) manage.findViewById(R.id.lv_accounts)).getAdapter().getCount());
        manage.findViewById(R.id.actionBarRightButton).performClick();
        // Delete-all works only in edit mode and asks first, so the confirmation dialog must be
        // accepted.
        click(manage, R.id.btn_delete);
        assertEquals("确定要删除所有账号吗?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
        ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(sysInfos().isEmpty());
        assertTrue(users().isEmpty());
        // Read through SPUtils with default 0, so a removed key and a stored 0 both pass.
        assertEquals(0, SPUtils.get(app(), "cache_usp", "user_id", 0));
        next(manage, LoginActivity.class);
    }

    static AccountManageActivity mineAccounts(MainTabActivity main) {
        // mineButton expects the personal centre here, so this helper works only while logged in.
        PersonalCenterActivity centre = mineButton(main, PersonalCenterActivity.class);
        click(centre, R.id.llyt_manage_account);
        return next(centre, AccountManageActivity.class);
    }
}

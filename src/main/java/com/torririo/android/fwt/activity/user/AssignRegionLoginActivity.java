/*
 * Logs a phone number into a region. After validating input and MD5-hashing the password, a
 * background task fetches the account's region records (SysInfo) and user profile, replaces the
 * locally stored user, caches profile fields in the "cache_usp" preferences and re-saves the
 * region records. onCreate reads the intent extras and opens three DAOs; onClick validates input,
 * shows the dialog and starts executeTask; doInBackground reports outcomes as progress codes, and
 * onProgressUpdate acts on them, refreshing other screens and finishing on success. When launched
 * as the designated-account login, it also accepts only users whose region code starts with the
 * passed regionId. The two text links open the activation and password-recovery screens with the
 * same region data.
 */
package com.torririo.android.fwt.activity.user;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.DatabaseHelper;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.fragment.diary.DiaryListFragment;
import com.torririo.android.fwt.fragment.group.GroupSMSFragment;
import com.torririo.android.fwt.fragment.home.HomeFragment;
import com.torririo.android.fwt.model.PhoneInterface;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.Md5Utils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.j256.ormlite.stmt.Where;
import com.evranex.android.widget.view.MyActionBar;

import java.sql.SQLException;
import java.util.List;

import org.json.JSONException;

public class AssignRegionLoginActivity extends BaseActivity implements View.OnClickListener {

    private EditText userNameEdit;
    private EditText passwordEdit;
    ProgressDialog progressDialog;
    private TextView findPwdText;
    private TextView activateText;
    private TextView tipText;
    private MyActionBar actionBar;
    private View rootLayout;

    /**
     * Fixed business key sent with the SysInfo request, the same value the activation screen uses.
     */
    private final String businessKey = "EgovBusinessKey";
    private String from = "";
    private String phoneNumber = "";
    private String regionId;// 地区code
    private String password;// md5加密后的密码
    private String netUrl;
    /**
     * Region records returned by the last login attempt. Index 0 is treated as the region being
     * logged into, and disableOtherRegions walks the full list afterwards.
     */
    private List<SysInfo> sysInfos;
    UserInfo currentUser;
    private String regionName = "";

    private RuntimeExceptionDao<SysInfo, Integer> sysInfoDao;
    private RuntimeExceptionDao<PhoneInterface, Integer> phoneInterfaceDao;
    private RuntimeExceptionDao<UserInfo, Integer> userInfoDao;
    private String title;

    /**
     * Does nothing for records whose state is false. With flag true, it first clears Enable on
     * every stored enabled record, so the record saved here is the only enabled one. It then
     * deletes stored rows with the same region id and phone before inserting the given record,
     * leaving one row for that pair. SQL errors are printed and swallowed.
     */
    private void saveSysInfo(SysInfo sysInfo, boolean flag) {
        boolean isRegionEnable = sysInfo.isState();
        try {
            if (isRegionEnable) {
                if (flag == true) {
                    // "Enable", "ReiongId" and "Phone" are literal column names and must match the
                    // ORM mapping exactly.
                    List<SysInfo> enableList = sysInfoDao.queryBuilder().where().eq("Enable", true).query();
                    if (enableList != null || enableList.size() > 0) {
                        for (SysInfo si : enableList) {
                            si.setEnable(false);
                            sysInfoDao.update(si);
                        }
                    }
                    enableList.clear();
                }
                // 获取将要插入的这条数据的Region和Phone数据
                List<SysInfo> userRegionList = sysInfoDao.queryBuilder().where().eq("ReiongId", sysInfo.getReiongId()).and()
                        .eq("Phone", sysInfo.getPhone()).query();
                // 如果此地区此账号已经存在,则删除此数据,重新插入新拿到的数据
                if (userRegionList != null || userRegionList.size() > 0) {
                    sysInfoDao.delete(userRegionList);
                }
                sysInfoDao.create(sysInfo);
            }

        } catch (SQLException e1) {
            e1.printStackTrace();
        }
    }

    /**
     * The dialog is shown just before the task starts and dismissed in onPostExecute. It cannot be
     * cancelled with the back key.
     */
    private void initProgressDialog() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在登录，请稍候...");
        progressDialog.setCancelable(false);// 返回键不可关闭窗口
        progressDialog.setOnKeyListener(new AssignRegionDialogKeyListener(this));
    }

    private void initViews() {

        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        actionBar.setSubtitle(title);
        actionBar.setLBtnEnabled(true);
        actionBar.setOnLeftBtnClickListener(this);

        userNameEdit = (EditText) findViewById(R.id.edit_user_name);
        passwordEdit = (EditText) findViewById(R.id.edit_user_password);
        Button loginButton = (Button) findViewById(R.id.btn_user_login);
        loginButton.setOnClickListener(this);
        findPwdText = (TextView) findViewById(R.id.tv_login_find_pwd);
        findPwdText.setOnClickListener(this);
        activateText = (TextView) findViewById(R.id.tv_login_activate);
        activateText.setOnClickListener(this);
        // Pre-fills the user name with the phone number from the intent, which is empty unless
        // this is a designated login.
        userNameEdit.setText(phoneNumber);
        tipText = (TextView) findViewById(R.id.tv_login_tishi);

        rootLayout = findViewById(R.id.llyt_login);

    }

    /**
     * Picks the last record flagged main, then re-saves, with flag false, every record that is
     * neither main nor in the main record's region. This replaces their stored copies without
     * changing which row is enabled. mainRegion is dereferenced inside the loop, so the list is
     * expected to contain a main record.
     */
    private void disableOtherRegions() {
        // 禁用其他账号
        SysInfo mainRegion = null;
        for (SysInfo mainInfo : sysInfos) {
            if (mainInfo.isMain()) {
                mainRegion = mainInfo;
            }
        }
        for (int i = 0; i < sysInfos.size(); i++) {
            if (!(mainRegion.getReiongId().equals(sysInfos.get(i).getReiongId())) && !(sysInfos.get(i).isMain())) {

                saveSysInfo(sysInfos.get(i), false);
            }
        }

    }

    @Override
    public Object doInBackground(Object... params) {

        if (!NetworkUtils.isNetConnected(this)) {
            publishTaskProgress(-1, "无网络连接");
        } else {
            try {
                // Sends the region id, business key, phone number and MD5 password. A
                // JSONException from parsing is caught at the end of this method.
                sysInfos = JsonClient.getSysInfo("http://service.example:8120/", regionId, businessKey, phoneNumber, password);

                if ((sysInfos != null) && sysInfos.size() > 0) {
                    // If the first record's state is false, code 1 is published ("account not
                    // activated") and nothing is stored.
                    boolean enable = sysInfos.get(0).isState();
                    if (!enable) {
                        publishTaskProgress(1);
                    } else {
                        // The profile is fetched from the region's own service URL using the UID
                        // in the first record.
                        List<UserInfo> listUserInfo = XmlClient.getUserInfos(sysInfos.get(0).getUId(), sysInfos.get(0).getWmfwUrl());
                        if (listUserInfo == null || listUserInfo.size() <= 0) {
                            publishTaskProgress(-1, "获取用户信息失败");
                            return null;
                        }
                        if (!"".equals(from) && "指定账号登录".equals(from)) {

                            // Prefix check. With regionId "3301" and a login region of "330102",
                            // the first four characters are "3301", so the login is accepted;
                            // "330201" is rejected. A login code shorter than regionId, such as
                            // "33", is rejected before substring could go out of range.
                            int previousRegionCodeLength = regionId.length();
                            String loginRegionCode = listUserInfo.get(0).getRegionID();

                            if (previousRegionCodeLength > loginRegionCode.length()) {

                                publishTaskProgress(-1, "用户账号或者密码错误");

                                return null;
                            }

                            String loginRegionCodeTrim = loginRegionCode.substring(0, previousRegionCodeLength);
                            if (!regionId.equals(loginRegionCodeTrim)) {

                                publishTaskProgress(-1, "用户账号或者密码错误");

                                return null;
                            }

                        }

                        // Only the first stored user is compared. A match on user name, region and
                        // mobile publishes code 2 and leaves all stored data unchanged.
                        List<UserInfo> localUserInfoList = userInfoDao.queryForAll();
                        // 当前登录的账号已经登录,不可再次登录
                        if (localUserInfoList.size() > 0) {
                            if (listUserInfo.get(0).getUserName().equals(localUserInfoList.get(0).getUserName())
                                    && listUserInfo.get(0).getRegionID().equals(localUserInfoList.get(0).getRegionID())
                                    && listUserInfo.get(0).getMobile().equals(localUserInfoList.get(0).getMobile())) {

                                publishTaskProgress(2, "该账号已经登录，如果要登录其它地区的账号，请切换到相应地区后再来登录");

                                return null;
                            }

                        }

                        // Every stored user is replaced by the new one before the preference cache
                        // is written, so the database and the preferences describe the same user.
                        userInfoDao.delete(userInfoDao.queryForAll());
                        currentUser = listUserInfo.get(0);
                        userInfoDao.create(currentUser);
                        // Each field goes into the "cache_usp" preferences file under its own key.
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "user_id", currentUser.getUserID());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "uid", sysInfos.get(0).getUId());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "token", currentUser.getToken());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "photo_url", currentUser.getPhoto());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "user_name", currentUser.getUserName());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "region_id", currentUser.getRegionID());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "region_name", currentUser.getRegionName());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "region_url", currentUser.getInterfaceAddress());
                        SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "login_name", currentUser.getLoginName());
                        try {

                            // Takes the first enabled phone interface whose region matches the
                            // logged-in region and caches its org code and department id. An SQL
                            // error is printed and the login still continues.
                            Where<PhoneInterface, Integer> where = phoneInterfaceDao.queryBuilder().where();

                            int ENABLE = 1;

                            List<PhoneInterface> phoneInterfaces = where.eq("IsEnable", ENABLE).query();

                            for (PhoneInterface phoneInterface : phoneInterfaces) {

                                if (phoneInterface.getRegionID().equals(sysInfos.get(0).getReiongId())) {

                                    SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "org_code", phoneInterface.getORGCode());
                                    SPUtils.put(AssignRegionLoginActivity.this, "cache_usp", "department_id", phoneInterface.getDepartmentId());

                                    break;
                                }

                            }

                        } catch (SQLException e1) {

                            e1.printStackTrace();
                        }

                        // The record is marked enabled and given the hash before saving with flag
                        // true, so the earlier enabled rows are cleared and this one becomes the
                        // single enabled record.
                        sysInfos.get(0).setEnable(true);
                        sysInfos.get(0).setPassword(password);
                        saveSysInfo(sysInfos.get(0), true);
                        disableOtherRegions();
                        // The region name is passed along, but the code-0 branch of
                        // onProgressUpdate does not read values[1].
                        publishTaskProgress(0, sysInfos.get(0).getReiongName());
                    }

                } else {
                    // A null or empty list is reported as a wrong account or password.
                    publishTaskProgress(-1, "用户账号或者密码错误");
                }

            } catch (JSONException e1) {

                e1.printStackTrace();
                publishTaskProgress(-1, "登录失败，请稍后重试");
            }

        }
        return null;
    }

    @Override
    public void onPostExecute(Object result) {
        // Dismissed on every outcome, because onClick shows the dialog before every task.
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {

        // The soft keyboard is closed on every progress update, whatever the outcome.
        if (userNameEdit != null) {

            KeyBoardUtils.closeKeybord(MyApplication.getAppContext(), userNameEdit);
        }
        if (passwordEdit != null) {
            KeyBoardUtils.closeKeybord(MyApplication.getAppContext(), passwordEdit);
        }
        // Progress codes: 0 is success, 1 is not activated, 2 is already logged in (long toast)
        // and -1 is an error, which also reveals the tip text.
        switch ((Integer) values[0]) {
        case 0:
            // 登录成功
            if (HomeFragment.instance != null) {

                HomeFragment.instance.refresh(3);

            }
            if (DiaryListFragment.instance != null) {

                DiaryListFragment.instance.refresh();
            }
            if (GroupSMSFragment.instance != null) {

                GroupSMSFragment.instance.reloadWithProgress();
            }

            MainTabActivity.needRefresh = true;

            T.showLong(this, "欢迎登录服务通");
            // LoginRequestTask is started before finish(), with this activity as its argument.
            new LoginRequestTask(this).execute();

            finish();

            break;
        case 1:
            T.showShort(this, "帐号未激活");
            break;
        case 2:

            T.showLong(this, (String) values[1]);
            break;
        case -1:
            tipText.setVisibility(View.VISIBLE);
            T.showShort(this, (String) values[1]);
            break;
        default:
            break;
        }
    }

    @Override
    public void onClick(View v) {

        Intent intent;
        switch (v.getId()) {
        case R.id.btn_user_login:

            // The tip is hidden at the start of each attempt and shown again only by an error
            // code.
            tipText.setVisibility(View.GONE);
            phoneNumber = userNameEdit.getText().toString().trim();

            password = passwordEdit.getText().toString().trim();
            if (phoneNumber.equals("")) {

                T.showShort(this, "请输入手机号");
            }

            else if (!phoneNumber.matches("^[1][3456789][0-9]{9}$")) {

                T.showShort(this, "请输入正确的手机号");
            }

            else if (password.equals("")) {
                T.showShort(this, "请输入密码");
            }

            else {
                // Hashing happens only after validation passes, so empty or invalid input never
                // reaches the task.
                password = Md5Utils.EncodeMd5(password);

                progressDialog.show();
                // No arguments are passed, because doInBackground does not read params.
                executeTask();
            }
            break;
        case R.id.tv_login_activate:
            // Passes the last typed phone number together with regionId and netUrl. The region
            // fields are null unless this is a designated login.
            intent = new Intent(AssignRegionLoginActivity.this, AssignAccountActivateActivity.class); // 激活
            intent.putExtra("title", regionName + "账号激活");
            intent.putExtra("from", "账号激活");
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("regionId", regionId);
            intent.putExtra("netUrl", netUrl);

            startActivity(intent);
            break;
        case R.id.tv_login_find_pwd:
            // The password-recovery screen receives the same extras as the activation screen, with
            // a different title and "from" value.
            intent = new Intent(AssignRegionLoginActivity.this, ChangePasswordActivity.class); // 找回密码
            intent.putExtra("title", regionName + "找回密码");
            intent.putExtra("from", "找回密码");
            intent.putExtra("phoneNumber", phoneNumber);
            intent.putExtra("regionId", regionId);
            intent.putExtra("netUrl", netUrl);
            startActivity(intent);

            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // getExtras() is dereferenced directly, so this activity must be started with extras
        // carrying at least "title" and "from".
        title = getIntent().getExtras().getString("title");
        sysInfoDao = UserInfoDBHelper.getHelper(this).getSysInfoDao();
        userInfoDao = UserInfoDBHelper.getHelper(this).getUserInfoDao();
        phoneInterfaceDao = DatabaseHelper.getHelper(this).getPIDao();
        from = getIntent().getExtras().getString("from");
        // Region fields are filled only for a designated login. Otherwise regionId stays null and
        // the user name starts empty.
        if (!"".equals(from) && "指定账号登录".equals(from)) {

            regionId = getIntent().getExtras().getString("regionId");
            phoneNumber = getIntent().getExtras().getString("phoneNumber");
            // The service URL arrives as "WmfwUrl" and is forwarded to the child screens as
            // "netUrl".
            netUrl = getIntent().getExtras().getString("WmfwUrl");
            regionName = getIntent().getExtras().getString("WmfwName");
        }

        initViews();
        // Placeholder user, replaced by the fetched profile on a successful login.
        currentUser = new UserInfo();
        initProgressDialog();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Views, the current user and the DAOs are released after the superclass has finished
        // destroying the activity.
        userNameEdit = null;
        passwordEdit = null;
        progressDialog = null;
        findPwdText = null;
        activateText = null;
        tipText = null;
        actionBar = null;
        currentUser = null;
        sysInfoDao = null;
        userInfoDao = null;
        phoneInterfaceDao = null;
        rootLayout = null;
    }

    /**
     * Day-mode colours, with the night variant below. Both need initViews to have run, since they
     * dereference the action bar and root layout.
     */
    @Override
    public void setViewDColors() {

        actionBar.setViewDColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
        rootLayout.setBackgroundResource(R.color.main_base_bg);
    }

    @Override
    public void setViewNColors() {

        actionBar.setViewNColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
        rootLayout.setBackgroundResource(R.color.night_reveal_bg);
    }

}

/*
 * Runs a phone-number login and stores the resulting session. The click handler validates the
 * phone and password, MD5-hashes the password and starts the background work in doInBackground.
 * That method asks a JSON service for the accounts (SysInfo) bound to the phone and the cached
 * region. It reports back through publishTaskProgress as an integer flag plus an optional message,
 * which onProgressUpdate turns into UI actions: -1 failure, 0 success, 1 inactive account, 2
 * already logged in, -2 several accounts. On success, saveLoginInfo replaces the stored user row,
 * caches user fields in the "cache_usp" preferences and writes account rows through saveSysInfo.
 * The sysInfoList field is shared by the background step, the picker dialog and onItemClick.
 */
package com.torririo.android.fwt.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.SysInfoBinder;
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
import com.evranex.android.widget.view.MyActionBar;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录界面
 * <br>
 * Description: 手机登录界面
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {
    EditText userNameEdit;
    EditText passwordEdit;
    ProgressDialog loginDialog, userInfoDialog;// 对话框
    private TextView findPwdView, activateView;
    TextView hintView;
    private View popupView;
    private MyActionBar actionBar;
    private View loginLayout;
    /**
     * title becomes the action bar subtitle from the launching intent; regionId is read from the
     * "cache_psp" preferences in onCreate and sent with every account lookup.
     */
    private String title, regionId;// 地区ID
    /**
     * Fixed business key passed to every getSysInfo call.
     */
    private final String businessKey = "EgovBusinessKey";
    private ItemDelegate baseAdapter;
    /**
     * Replaced by each service lookup, cleared on every login click and nulled in onDestroy; the
     * picker adapter and onItemClick index into it.
     */
    private List<SysInfo> sysInfoList;// 系统信息
    private String phone = "";
    /**
     * After validation this holds the MD5 hash, not the typed text, so the hash is what is sent
     * and stored.
     */
    String password;// 密码
    private IAdapter sysInfoAdapter;
    RuntimeExceptionDao<UserInfo, Integer> userInfoDao;// 登录用户信息
    UserInfo userInfo;// 当前登录的用户
    AlertDialog sysInfoDialog = null;
    private RuntimeExceptionDao<SysInfo, Integer> sysInfoDao;
    private RuntimeExceptionDao<PhoneInterface, Integer> phoneInterfaceDao;
    /**
     * The main account picked in the multi-account dialog, marked enabled before LoginCheckTask
     * runs.
     */
    SysInfo selectedSysInfo;
    LoginCheckTask mainRegionLoginTask;


    /**
     * 保存已激活的系统信息
     *
     * @param sysInfo
     * @param state   设置为true在情况下，设置为唯一default
     */
    private void saveSysInfo(SysInfo sysInfo, boolean state) {
        // Only active accounts (isState true) are stored; an inactive one is skipped with no
        // error.
        boolean enable = sysInfo.isState();
        if (enable) {
            try {
                // With state true, every row currently flagged Enable is cleared first, so a row
                // created next with Enable set becomes the single default.
                if (state) {
                    List<SysInfo> sysInfoEnable = sysInfoDao.queryBuilder().where().eq("Enable", true).query();
                    if (sysInfoEnable != null || sysInfoEnable.size() > 0) { // 将原来的default设置为false
                        for (SysInfo info : sysInfoEnable) {
                            info.setEnable(false);
                            sysInfoDao.update(info);
                        }
                    }
                    sysInfoEnable.clear();
                }
                // 再查询是否该系统信息已经存在
                List<SysInfo> existingSysInfos = sysInfoDao.queryBuilder().where()
                        .eq("ReiongId", sysInfo.getReiongId()).and().eq("Phone", sysInfo.getPhone()).query();
                if (existingSysInfos != null || existingSysInfos.size() > 0) {
                    sysInfoDao.delete(existingSysInfos);
                }
                sysInfoDao.create(sysInfo);
            } catch (SQLException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Order matters: the user table is emptied so one logged-in user row remains, preferences are
     * cached, then the default account is saved before the other regions' accounts.
     */
    void saveLoginInfo(UserInfo info, SysInfo sysInfo) throws SQLException {
        // 在存入登录用户信息前先清空数据库的用户信息
        userInfoDao.delete(userInfoDao.queryForAll());
        userInfo = info;
        userInfoDao.create(userInfo);
        // 缓存用户数据
        SPUtils.put(LoginActivity.this, "cache_usp", "user_id", info.getUserID());
        SPUtils.put(LoginActivity.this, "cache_usp", "uid", sysInfo.getUId());
        SPUtils.put(LoginActivity.this, "cache_usp", "token", info.getToken());
        SPUtils.put(LoginActivity.this, "cache_usp", "photo_url", info.getPhoto());
        SPUtils.put(LoginActivity.this, "cache_usp", "user_name", info.getUserName());
        SPUtils.put(LoginActivity.this, "cache_usp", "region_id", info.getRegionID());
        SPUtils.put(LoginActivity.this, "cache_usp", "region_name", info.getRegionName());
        SPUtils.put(LoginActivity.this, "cache_usp", "region_url", info.getInterfaceAddress());
        SPUtils.put(LoginActivity.this, "cache_usp", "login_name", info.getLoginName());
        // Among PhoneInterface rows with IsEnable 1, the first whose region matches the account's
        // region supplies org_code and department_id; if none matches, those two preference keys
        // keep their earlier values.
        List<PhoneInterface> piList = phoneInterfaceDao.queryBuilder().where().eq("IsEnable", 1).query();
        for (PhoneInterface pi : piList) {
            if (pi.getRegionID().equals(sysInfo.getReiongId())) {
                SPUtils.put(LoginActivity.this, "cache_usp", "org_code", pi.getORGCode());
                SPUtils.put(LoginActivity.this, "cache_usp", "department_id", pi.getDepartmentId());
                break;
            }
        }

        // Saved as the default (state true), after which deactivateOtherRegions stores the
        // remaining accounts without changing the default.
        saveSysInfo(sysInfo, true);
        // 保存其他非主地区的账号信息
        deactivateOtherRegions();
    }

    /**
     * Both dialogs are non-cancelable, so back-key handling goes only through their key listeners;
     * loginDialog covers the main lookup and userInfoDialog covers LoginCheckTask started from the
     * picker.
     */
    private void initDialogs() {
        loginDialog = new ProgressDialog(this);
        loginDialog.setMessage("正在登录，请稍候...");
        loginDialog.setCancelable(false);
        loginDialog.setOnKeyListener(new LoginDialogKeyListener(this));
        userInfoDialog = new ProgressDialog(this);
        userInfoDialog.setMessage("正在获取用户信息，请稍候...");
        userInfoDialog.setCancelable(false);
        userInfoDialog.setOnKeyListener(new LoginKeyListener(this));
    }

    /**
     * Must run after setContentView and after title is read; phone is still empty at creation, so
     * the name field starts blank.
     */
    private void initViews() {
        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        actionBar.setSubtitle(title);
        actionBar.setLBtnEnabled(true);
        actionBar.setOnLeftBtnClickListener(this);
        userNameEdit = (EditText) findViewById(R.id.edit_user_name);
        passwordEdit = (EditText) findViewById(R.id.edit_user_password);
        Button loginBtn = (Button) findViewById(R.id.btn_user_login);
        loginBtn.setOnClickListener(this);
        findPwdView = (TextView) findViewById(R.id.tv_login_find_pwd);
        findPwdView.setOnClickListener(this);
        activateView = (TextView) findViewById(R.id.tv_login_activate);
        activateView.setOnClickListener(this);
        userNameEdit.setText(phone);
        hintView = (TextView) findViewById(R.id.tv_login_tishi);
        loginLayout = findViewById(R.id.llyt_login);
    }

    /**
     * createSysInfoDialog inflates popupView, so the list and cancel button can only be looked up
     * after it; a fresh adapter is bound to the current sysInfoList on each call, and outside taps
     * do not close the dialog.
     */
    private void showSysInfoDialog() {
        sysInfoDialog = createSysInfoDialog(LoginActivity.this).show();
        sysInfoDialog.setCanceledOnTouchOutside(false);
        ImageButton imageButton = (ImageButton) popupView.findViewById(R.id.customviewtvimgCancel);
        ListView listView = (ListView) popupView.findViewById(R.id.lv_sysinfo);
        sysInfoAdapter = new IAdapter(LoginActivity.this, baseAdapter, sysInfoList);
        listView.setAdapter(sysInfoAdapter);
        listView.setOnItemClickListener(LoginActivity.this);
        imageButton.setOnClickListener(new DismissClickListener(LoginActivity.this));
    }

    /**
     * 保存既不属于主地区也不是主账号的其他账号信息（不设为默认）
     */
    private void deactivateOtherRegions() {
        // The loop keeps the last main entry in the list; entries in that entry's region and any
        // other main entries are skipped, and the rest are saved without becoming default.
        // Example: [A main, region 1], [B, region 1], [C, region 2] leaves only C saved here.
        SysInfo mainAreaSysInfo = null;
        for (SysInfo sysInfo : sysInfoList) {
            if (sysInfo.isMain()) {
                mainAreaSysInfo = sysInfo;
            }
        }
        for (int i = 0; i < sysInfoList.size(); i++) {
            if (mainAreaSysInfo.getReiongId().equals(sysInfoList.get(i).getReiongId())) {
                continue;
            }
            if (sysInfoList.get(i).isMain()) {
                continue;
            }
            // 保存非主地区其他账号信息
            saveSysInfo(sysInfoList.get(i), false);
        }
    }

    /**
     * Inflates the picker layout into the popupView field as a side effect and colors it by the
     * day or night theme.
     */
    protected AlertDialog.Builder createSysInfoDialog(Activity activity) {
        LayoutInflater layoutInflater = activity.getLayoutInflater();
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        popupView = layoutInflater.inflate(R.layout.pop_window_list_sysinfo, null);
        if (ThemeHelper.isDayColor()) {
            popupView.setBackgroundResource(R.color.main_reveal_bg);
        } else {
            popupView.setBackgroundResource(R.color.night_reveal_bg);
        }
        return builder.setView(popupView);
    }


    /**
     * Flow: no network gives -1; more than one account gives -2 for the picker; exactly one
     * inactive account gives 1; otherwise user info is fetched with the account's UId and WmfwUrl
     * and compared with the stored user. Always returns null.
     */
    @Override
    public Object doInBackground(Object... params) {
        if (!NetworkUtils.isNetConnected(LoginActivity.this)) {
            publishTaskProgress(-1, "无网络连接");
        } else {
            try {
                sysInfoList = JsonClient.getSysInfo("http://ucenterapi.example:8120/", regionId, businessKey, phone, password);
                // The service result replaces the field, so the picker and onItemClick work on
                // this lookup's accounts.
                if (sysInfoList != null && sysInfoList.size() > 1) {
                    publishTaskProgress(-2);
                } else if (sysInfoList != null && sysInfoList.size() == 1) {
                    if (!sysInfoList.get(0).isState()) {// 账号没有激活
                        publishTaskProgress(1);
                    } else {
                        SysInfo sysInfo = sysInfoList.get(0);
                        List<UserInfo> userInfoList = XmlClient.getUserInfos(sysInfo.getUId(), sysInfo.getWmfwUrl());
                        if (userInfoList != null && userInfoList.size() > 0) {
                            List<UserInfo> infos = userInfoDao.queryForAll();
                            if (infos.size() > 0) {
                                // The first fetched user counts as already logged in only when
                                // user name, region id and mobile all match the first stored user;
                                // then nothing is saved and flag 2 is sent.
                                if (userInfoList.get(0).getUserName().equals(infos.get(0).getUserName()) && userInfoList.get(0).getRegionID().equals(infos.get(0).getRegionID()) && userInfoList.get(0).getMobile().equals(infos.get(0).getMobile())) {
                                    this.publishTaskProgress(2, "该账号已经登录，如果要登录其它地区的账号，请切换到相应地区后再来登录");
                                } else {
                                    // Enable is set before saving so saveSysInfo(..., true) makes
                                    // this account the default; the password stored is the hash.
                                    sysInfo.setEnable(true);
                                    sysInfo.setPassword(password);
                                    saveLoginInfo(userInfoList.get(0), sysInfo);
                                    publishTaskProgress(0, sysInfo.getReiongName());
                                }
                            } else {
                                sysInfo.setEnable(true);
                                sysInfo.setPassword(password);
                                saveLoginInfo(userInfoList.get(0), sysInfo);
                                publishTaskProgress(0, sysInfo.getReiongName());
                            }
                        } else {
                            publishTaskProgress(-1, "登录失败");
                        }
                    }
                } else {
                    // A null or empty account list is both reported as wrong phone or password.
                    publishTaskProgress(-1, "用户账号或者密码错误");
                }
            } catch (JSONException e) {
                e.printStackTrace();
                publishTaskProgress(-1, "登录失败");
            } catch (SQLException e) {
                e.printStackTrace();
                publishTaskProgress(-1, "登录失败");
            }
        }
        return null;
    }

    /**
     * Runs for every outcome, including -2, where the picker replaces the progress dialog.
     */
    @Override
    public void onPostExecute(Object result) {
        // 1.关闭进度条
        if (loginDialog != null) {
            loginDialog.dismiss();
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {
        // values[0] is the flag; values[1] is a message and is read only for flags -1 and 2.
        int flag = (Integer) values[0];
        // 收起软键盘
        if (userNameEdit != null) {
            // The keyboard is hidden for every flag before the result is shown.
            KeyBoardUtils.closeKeybord(MyApplication.getAppContext(), userNameEdit);
        }
        if (passwordEdit != null) {
            KeyBoardUtils.closeKeybord(MyApplication.getAppContext(), passwordEdit);
        }
        switch (flag) {
            case -1:// 登录失败
                hintView.setVisibility(View.VISIBLE);
                T.showShort(LoginActivity.this, (String) values[1]);
                break;
            case 0:// 登录成功
                // Screens that already exist are refreshed through their static instances;
                // MainTabActivity checks needRefresh later, then a follow-up message task starts
                // and the login screen closes.
                if (HomeFragment.instance != null) {
                    HomeFragment.instance.refresh(3);// 登录成功后刷新首页
                }
                if (DiaryListFragment.instance != null) {
                    DiaryListFragment.instance.refresh();// 登录成功后刷新日志
                }
                if (GroupSMSFragment.instance != null) {
                    GroupSMSFragment.instance.reloadWithProgress();// 登录成功后刷新群询
                }
                MainTabActivity.needRefresh = true;

                T.showLong(LoginActivity.this, "欢迎登录服务通");
                new LoginMsgTask(LoginActivity.this).execute(new JSONObject[0]);
                finish();
                break;
            case -2:// 存在多个账号
                showSysInfoDialog();
                break;
            case 2:// 账号已登录
                T.showLong(LoginActivity.this, (String) values[1]);
                break;
            // Flag 1 is sent only when the lookup returned exactly one account, so index 0 is that
            // account.
            case 1:// 账号未激活
                T.showShort(LoginActivity.this, "帐号未激活,请先激活后再登录！");
                Intent intent = new Intent(LoginActivity.this, AssignAccountActivateActivity.class);
                intent.putExtra("title", "账号激活");
                intent.putExtra("regionId", sysInfoList.get(0).getReiongId());
                intent.putExtra("netUrl", sysInfoList.get(0).getWmfwUrl());
                intent.putExtra("phoneNumber", sysInfoList.get(0).getPhone());
                startActivity(intent);
                break;
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // Stale accounts from an earlier attempt are cleared before the new one starts.
            case R.id.btn_user_login:// 登录
                hintView.setVisibility(View.GONE);
                if (sysInfoList != null && sysInfoList.size() > 0) {
                    sysInfoList.clear();
                }
                phone = userNameEdit.getText().toString().trim();
                password = passwordEdit.getText().toString().trim();
                if (phone.equals("")) {
                    T.showShort(LoginActivity.this, "请输入手机号");
                } else if (!phone.matches("^[1][3456789][0-9]{9}$")) {
                    T.showShort(LoginActivity.this, "请输入正确的手机号");
                } else if (password.equals("")) {
                    T.showShort(LoginActivity.this, "请输入密码");
                } else {
                    // Both fields are trimmed before the check, so surrounding spaces never reach
                    // the hash.
                    password = Md5Utils.EncodeMd5(password);
                    loginDialog.show();
                    executeTask();
                }
                break;
            case R.id.tv_login_activate:// 激活
                Intent intent = new Intent(LoginActivity.this, AccountActivateActivity.class);
                intent.putExtra("title", "账号激活");
                startActivity(intent);
                break;
            case R.id.tv_login_find_pwd:// 找回密码
                Intent findPasswordIntent = new Intent(LoginActivity.this, AreaSelectionForAccountActivity.class);
                findPasswordIntent.putExtra("title", "请选择账号所在地区");
                findPasswordIntent.putExtra("from", "找回密码");
                startActivity(findPasswordIntent);
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);
        // The launching intent must carry extras with a "title" string.
        title = getIntent().getExtras().getString("title");
        // The DAOs are needed by both the background lookup and the save path, so they are
        // obtained before any login can start.
        this.sysInfoDao = UserInfoDBHelper.getHelper(this).getSysInfoDao();
        this.userInfoDao = UserInfoDBHelper.getHelper(this).getUserInfoDao();
        this.phoneInterfaceDao = DatabaseHelper.getHelper(this).getPIDao();
        initViews();
        // 缓存的登录地区ID
        regionId = (String) SPUtils.get(LoginActivity.this, "cache_psp", "login_region_id", "53");
        // The list and adapter are created empty so the field is non-null before the first login.
        sysInfoList = new ArrayList<SysInfo>();
        userInfo = new UserInfo();
        baseAdapter = new SysInfoBinder(this);
        sysInfoAdapter = new IAdapter(this, baseAdapter, sysInfoList);
        initDialogs();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops references to views, dialogs, adapters and DAOs once the activity is destroyed.
        userNameEdit = null;
        passwordEdit = null;
        loginDialog = null;
        userInfoDialog = null;
        findPwdView = null;
        activateView = null;
        hintView = null;
        popupView = null;
        actionBar = null;
        sysInfoList = null;
        userInfo = null;
        sysInfoDialog = null;
        sysInfoAdapter = null;
        baseAdapter = null;
        selectedSysInfo = null;
        sysInfoDao = null;
        userInfoDao = null;
        phoneInterfaceDao = null;
        loginLayout = null;
    }

    @Override
    public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
        // position comes from the picker, whose adapter is backed by sysInfoList, so it indexes
        // the same list; the dialog is dismissed before any branch.
        if (sysInfoList != null && sysInfoList.get(position) != null) {
            if (sysInfoDialog != null) {
                sysInfoDialog.dismiss();
            }
            // Active main account: log in here through LoginCheckTask. Active non-main account:
            // hand off to the region-specific login screen and close this one. Inactive account:
            // open activation and keep this screen.
            if (sysInfoList.get(position).isState()) {// 激活
                if (sysInfoList.get(position).isMain()) {
                    userInfoDialog.show();
                    selectedSysInfo = sysInfoList.get(position);
                    selectedSysInfo.setEnable(true);
                    mainRegionLoginTask = new LoginCheckTask(this);
                    mainRegionLoginTask.execute();
                } else {
                    // 跳转到指定地区登录
                    Intent intent = new Intent(LoginActivity.this, AssignRegionLoginActivity.class);
                    intent.putExtra("title", "登录" + sysInfoList.get(position).getReiongName());
                    intent.putExtra("from", "指定账号登录");
                    intent.putExtra("regionId", sysInfoList.get(position).getReiongId());
                    intent.putExtra("phoneNumber", sysInfoList.get(position).getPhone());
                    intent.putExtra("WmfwUrl", sysInfoList.get(position).getWmfwUrl());
                    intent.putExtra("WmfwName", sysInfoList.get(position).getReiongName());
                    startActivity(intent);
                    finish();
                }
            } else {// 没有激活
                T.showShort(LoginActivity.this, "帐号未激活,请先激活后再登录！");
                Intent intent = new Intent(LoginActivity.this, AssignAccountActivateActivity.class);
                intent.putExtra("title", "账号激活");
                intent.putExtra("regionId", sysInfoList.get(position).getReiongId());
                intent.putExtra("netUrl", sysInfoList.get(position).getWmfwUrl());
                intent.putExtra("phoneNumber", sysInfoList.get(position).getPhone());
                startActivity(intent);
            }
        }
    }

    @Override
    public void setViewDColors() {
        // Day theme: the action bar's parent takes the reveal color and the form takes the base
        // background.
        actionBar.setViewDColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
        loginLayout.setBackgroundResource(R.color.main_base_bg);
    }

    @Override
    public void setViewNColors() {
        // Night theme uses the night reveal color for both the action bar's parent and the form.
        actionBar.setViewNColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
        loginLayout.setBackgroundResource(R.color.night_reveal_bg);
    }

}

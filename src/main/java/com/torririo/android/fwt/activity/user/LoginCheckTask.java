/*
 * Checks a login off the UI thread. It fetches the users for the selected system entry and
 * compares the first one with the first stored local user. When they differ, it saves the new
 * login. Each outcome is passed as a pair (code, message) through publishProgress to
 * onProgressUpdate. That method hides the keyboard and then acts on code 0 (success), -1 (failure)
 * or 2 (already logged in).
 */
package com.torririo.android.fwt.activity.user;

import android.os.AsyncTask;
import android.view.View;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.fragment.diary.DiaryListFragment;
import com.torririo.android.fwt.fragment.group.GroupSMSFragment;
import com.torririo.android.fwt.fragment.home.HomeFragment;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.T;

import java.sql.SQLException;
import java.util.List;

class LoginCheckTask extends AsyncTask<Object, Object, Object> {

    final LoginActivity activity;

    LoginCheckTask(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    protected Object doInBackground(Object... params) {
        List<UserInfo> users = XmlClient.getUserInfos(
                activity.selectedSysInfo.getUId(),
                activity.selectedSysInfo.getWmfwUrl());

        // A null or empty result from the client is treated as a failed login and reported with
        // code -1.
        if (users != null && users.size() > 0) {
            List<UserInfo> localUsers = activity.userInfoDao.queryForAll();
            // The account counts as already logged in only when user name, region ID and mobile
            // all match the first stored user, and an empty local table always leads to the save
            // branch. Example: same name and mobile but a different region ID saves the new login.
            if (localUsers.size() > 0
                    && users.get(0).getUserName()
                    .equals(localUsers.get(0).getUserName())
                    && users.get(0).getRegionID()
                    .equals(localUsers.get(0).getRegionID())
                    && users.get(0).getMobile()
                    .equals(localUsers.get(0).getMobile())) {
                publishProgress(2, "该账号已经登录，如果要登录其它地区的账号，请切换到相应地区后再来登录");
            } else {
                try {
                    // The typed password is copied onto the selected entry before saving, so it is
                    // stored together with it.
                    activity.selectedSysInfo.setPassword(activity.password);
                    activity.saveLoginInfo(users.get(0), activity.selectedSysInfo);
                } catch (SQLException e) {
                    // A save error is logged and reported as a failed login.
                    e.printStackTrace();
                    publishProgress(-1, "登录失败");
                    return null;
                }
                // On success the second value is the region name, which case 0 does not read.
                publishProgress(0, activity.selectedSysInfo.getReiongName());
            }
        } else {
            publishProgress(-1, "登录失败");
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

    @Override
    @SuppressWarnings("deprecation")
    protected void onProgressUpdate(Object... values) {
        super.onProgressUpdate(values);
        if (activity.userNameEdit != null) {
            // 隐藏软键盘
            KeyBoardUtils.closeKeybord(MyApplication.getAppContext(),
                    activity.userNameEdit);
        }
        if (activity.passwordEdit != null) {
            // 隐藏软键盘
            KeyBoardUtils.closeKeybord(MyApplication.getAppContext(),
                    activity.passwordEdit);
        }

        // values[0] is always an Integer code from doInBackground, and only 0, -1 and 2 are ever
        // produced.
        switch ((Integer) values[0]) {
            case 0:
                // Each open screen is refreshed only when its static instance exists, so screens
                // that are not yet created are skipped.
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

                T.showLong(activity, "欢迎登录服务通");

                // 发送登录消息
                new LoginMsgTask(activity).execute();

                // The message task reads userInfo through its own reference to the activity, which
                // it still holds after finish closes this screen.
                activity.finish();
                break;

            case -1:
                if (activity.userInfoDialog != null) {
                    activity.userInfoDialog.dismiss();
                }
                // The hint view is shown only on failure; the already-logged-in case leaves it as
                // it is.
                activity.hintView.setVisibility(View.VISIBLE);
                // 显示登录失败提示信息
                T.showShort(activity, (String) values[1]);
                break;
            case 2:
                if (activity.userInfoDialog != null) {
                    activity.userInfoDialog.dismiss();
                }
                // 提示已经登录，不能再次登录
                T.showLong(activity, (String) values[1]);
                break;
        }
    }
}

/*
 * Sends a login message in the background. It uses the fixed code plus the activity's current user
 * name, login name and region ID, and always returns null.
 */
package com.torririo.android.fwt.activity.user;

import android.os.AsyncTask;

import com.torririo.android.fwt.client.JsonClient;

import org.json.JSONException;
import org.json.JSONObject;

class LoginMsgTask extends AsyncTask<JSONObject, Object, Object> {

    final LoginActivity activity;

    LoginMsgTask(LoginActivity activity) {
        this.activity = activity;
    }

    protected Object sendLogin(JSONObject... objects) {

        try {
            // A JSONException is only logged, so a failed send stays silent and the task still
            // completes.
            JsonClient.sendLoginMsg("050102", activity.userInfo.getUserName(), activity.userInfo.getLoginName(), activity.userInfo.getRegionID());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    @Override
    protected Object doInBackground(JSONObject... params) {
        return sendLogin(params);
    }

    @Override
    protected void onPostExecute(Object result) {
        super.onPostExecute(result);
    }

}

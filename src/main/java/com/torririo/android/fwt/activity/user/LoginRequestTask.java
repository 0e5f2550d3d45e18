/*
 * Background task that sends a login message with a fixed code and the current user's user name,
 * login name and region ID, all taken from the assign-region login activity.
 */
package com.torririo.android.fwt.activity.user;

import android.os.AsyncTask;

import com.torririo.android.fwt.client.JsonClient;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 登录线程
 */
class LoginRequestTask extends AsyncTask<JSONObject, Object, Object> {

	final AssignRegionLoginActivity activity;

	LoginRequestTask(AssignRegionLoginActivity activity) {
		this.activity = activity;
	}

	protected Object sendLoginMessage(JSONObject... params) {
		try {
			JsonClient.sendLoginMsg("050102", activity.currentUser.getUserName(),activity.currentUser.getLoginName(),
					activity.currentUser.getRegionID());
		} catch (JSONException e) {
			// A JSONException is only printed, so the task still finishes with a null result.
			e.printStackTrace();
		}
		return null;
	}

	@Override
	protected Object doInBackground(JSONObject... params) {
		// params are passed along, but sendLoginMessage ignores them and reads the user from the
		// activity.
		return sendLoginMessage(params);
	}

	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
	}
}

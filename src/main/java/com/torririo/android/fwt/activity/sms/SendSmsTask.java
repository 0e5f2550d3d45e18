/*
 * Sends an SMS off the main thread with the owning activity's group id, people count (as text) and
 * content, then reports the result on the UI thread. The outcome is read from BaseFactory's shared
 * static state, so stateCode and stateInfo must be read right after parseResult. On success the
 * task clears the editor, reloads the activity's list and refreshes the group SMS screen.
 */
package com.torririo.android.fwt.activity.sms;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.fragment.group.GroupSMSFragment;
import com.torririo.android.fwt.xml.factory.BaseFactory;
import com.torririo.android.utils.T;

class SendSmsTask extends AsyncTask<Object, Object, Object> {

	/**
	 * The activity is read in the background for its request fields and written on completion for
	 * its views and reload settings.
	 */
	final SendSMSActivity activity;

	SendSmsTask(SendSMSActivity instance) {
		activity = instance;
	}

	@Override
	protected Object doInBackground(Object... params) {
		return XmlClient.sendSMS(activity.getApplicationContext(),
				activity.groupId, activity.peopleCount + "", activity.content);
	}

	@Override
	protected void onPostExecute(Object result) {
		String results = (String) result;
		// The progress dialog is closed before any result branch, so it also goes away when the
		// send fails.
		if (activity.progressDialog != null && activity.progressDialog.isShowing()) {
			activity.progressDialog.dismiss();
		}
		// A null or empty response counts as no connection, and the server result is never parsed
		// in that case.
		if(!"".equals(results)&&results!=null) {
			BaseFactory.parseResult(results);
			if (BaseFactory.stateCode == 0) {
				if (!activity.hasLocalData) {
					activity.keepOutView.showProgress();
				}
				activity.contentEdit.setText("");// 短信发送成功后清空编辑框的内容
				// Ten rows are fetched on the reload that executeTask starts. That reload is also
				// what brings the new message into view.
				activity.fetchCount = 10;
				activity.useThemeColors = true;
				activity.executeTask();
				if (GroupSMSFragment.instance != null) {
					GroupSMSFragment.instance.loadData();
				}
				T.showLong(activity.getApplicationContext(),
						"短信发送成功！");
			} else {
				if (!TextUtils.isEmpty(BaseFactory.stateInfo)) {
					T.showLong(activity.getApplicationContext(),
							BaseFactory.stateInfo);
				} else {
					T.showLong(activity.getApplicationContext(),
							"短信发送失败！");
				}
			}
		} else {
			T.showShort(activity.getApplicationContext(), "无网络连接！");
		}
	}
}

package com.torririo.android.fwt.activity;

import android.content.Context;
import android.content.Intent;
import android.os.AsyncTask;
import android.text.TextUtils;

import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.SoftUpdate;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;

import org.json.JSONException;

/**
 * APP启动任务
 * 1.检查软件更新
 * 2.登录信息
 * 3.启动信息
 * @ClassName: StartUpTask 
 *
 */
public class StartUpTask extends AsyncTask<Integer, Integer, Void> {
	
	private Context context;

	public StartUpTask(Context context) {
		super();
		this.context = context;
	}
	
	protected Void startUp(Integer... params) {
		// 联网才进行后面的操作
		if (NetworkUtils.isNetConnected(context)) {
			try {
				// params[0] picks the path: 0 checks for an update and then continues, 1 goes
				// straight to login and startup messages, 2 sends only a different startup code,
				// and anything else does nothing.
				switch (params[0]) {
				case 0:
					// 1.检查软件更新
					SoftUpdate softUpdate = XmlClient.checkSoftUpdate();
					if (softUpdate != null) {
						String address = softUpdate.getAddress();
						int status = softUpdate.getStatus();
						// The download screen opens only when an address is present and the status
						// is 0.
						if (!TextUtils.isEmpty(address) && status == 0) {
							Intent intent = new Intent(context, DownloadAppActivity.class);
							intent.putExtra("url", softUpdate.getAddress());
							context.startActivity(intent);
						}
					}
					break;
				case 1:
					break;
				case 2:
					JsonClient.sendStartUpMsg("050201", "05020102");
					return null;
				default:
					return null;
				}
				
				// 2.登录信息
				String loginName = (String) SPUtils.get(context, "cache_usp", "user_name", "");
				String password = (String) SPUtils.get(context, "cache_usp", "login_name", "");
				String regionId = (String) SPUtils.get(context, "cache_usp", "region_id", "");
				// Login is sent only when both stored values are non-empty.
				if (!"".equals(loginName) && !"".equals(password)) {
					JsonClient.sendLoginMsg("050102", loginName, password, regionId);
				}
				
				// 3.启动信息
				JsonClient.sendStartUpMsg("050201", "05020101");
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return null;
	}

	@Override
	protected Void doInBackground(Integer... params) {
		return startUp(params);
	}
	
}

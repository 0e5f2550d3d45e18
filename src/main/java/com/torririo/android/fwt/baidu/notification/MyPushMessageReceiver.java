/*
 * Receives push-service callbacks and turns them into app state and notifications. A successful
 * bind sets the "push_open" flag in the "cache_psp" store and records the bind flag through
 * PushHelper, and a successful unbind clears "push_open". Incoming messages are handled only while
 * that flag is on: they are parsed into a PushNewsEntity and handed to PushNotificationDispatcher,
 * which decides whether to show them. A tag listing triggers deletion of every tag except the two
 * fixed base tags that PushHelper.setRegionTags also sets.
 */
package com.torririo.android.fwt.baidu.notification;

import android.content.Context;

import com.baidu.android.pushservice.PushManager;
import com.baidu.android.pushservice.PushMessageReceiver;
import com.torririo.android.fwt.model.PushNewsEntity;
import com.torririo.android.utils.L;
import com.torririo.android.utils.SPUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 推送消息接收器
 * File name : MyPushMessageReceiver.java
 */
public class MyPushMessageReceiver extends PushMessageReceiver {
	public static final String TAG = MyPushMessageReceiver.class.getSimpleName();

	/**
	 * Only a zero error code counts as success; on failure both flags are left as they were.
	 */
	@Override
	public void onBind(Context context, int errorCode, String appid,
	        String userId, String channelId, String requestId) {
		if (errorCode == 0) {
			// This switches message handling on, because onMessage reads this flag.
			SPUtils.put(context, "cache_psp", "push_open", true);
			// Stores "ok" in the default shared preferences, which PushHelper.isBound checks
			// before stopping the service.
			PushHelper.saveBindFlag(context, true);
		}
	}

	@Override
	public void onDelTags(Context context, int errorCode,
	        List<String> sucessTags, List<String> failTags, String requestId) {
		String content = "onDelTags errorCode=" + errorCode + " sucessTags=" + sucessTags + " failTags=" + failTags + " requestId=" + requestId;
		L.d(TAG, content);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
	        String requestId) {
		// On a non-zero error code nothing is deleted.
		if (errorCode == 0) {
			List<String> filterTages = new ArrayList<String>();
			for (String tag : tags) {
				// Keeps the two base tags that setRegionTags always sets. Every other listed tag,
				// such as an old region tag "com.torririo.android.fwt-7", is collected for
				// deletion.
				if (!tag.equals("com.torririo.android.fwt") && !tag.equals("com.torririo.android.fwt-53")) {
					filterTages.add(tag);
				}
			}
			// The list is passed even when empty, for example when only the two base tags were
			// listed.
			PushManager.delTags(context, filterTages);
		}
	}

	@Override
	public void onMessage(Context context, String message,
	        String customContentString) {
		// The default is true, so messages are shown until an unbind has stored false.
		boolean switchStatus = (Boolean) SPUtils.get(context, "cache_psp", "push_open", true);
		if (switchStatus) {
			// A null result means the payload could not be turned into an entity, and the message
			// is dropped.
			PushNewsEntity news = parsePushNews(message);
			if (news != null) {
				PushNotificationDispatcher.dispatch(news);
			}
		}
	}

	@Override
	public void onNotificationArrived(Context context, String title,
	        String description, String customContentString) {
		String content = "onNotificationArrived  title=\"" + title + "\" description=\"" + description + "\" customContent=" + customContentString;
		L.d(TAG, content);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
	        String description, String customContentString) {

	}

	@Override
	public void onSetTags(Context context, int errorCode,
	        List<String> sucessTags, List<String> failTags, String requestId) {

	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		// Only a successful unbind turns message handling off.
		if (errorCode == 0) {
			SPUtils.put(context, "cache_psp", "push_open", false);
		}
	}

	/**
	 * Builds an entity from the "param" object of the JSON message and copies each field that is
	 * present and non-null. If "param" is missing or is not an object, or if a number field cannot
	 * be read as an int, a JSONException is thrown, and the whole result becomes null. An empty
	 * "param" also returns null.
	 */
	private PushNewsEntity parsePushNews(String message) {
		PushNewsEntity news = null;
		try {
			JSONObject json = new JSONObject(message);
			JSONObject param = json.getJSONObject("param");
			if (param == null || param.length() == 0) {
				return null;
			} else {
				news = new PushNewsEntity();
				// isNull is true both for absent keys and for JSON null, so such fields keep the
				// entity's defaults.
				if (!param.isNull("TargetRegion")) {
					news.setTargetRegion(param.getString("TargetRegion"));
				}
				if (!param.isNull("TargetUser")) {
					news.setTargetUser(param.getString("TargetUser"));
				}
				if (!param.isNull("RegionName")) {
					news.setRegionName(param.getString("RegionName"));
				}
				if (!param.isNull("PushClassID")) {
					// getInt accepts numbers and numeric strings, such as "110". Any other value
					// throws and discards the whole entity.
					news.setPushClassID(param.getInt("PushClassID"));
				}
				if (!param.isNull("NewsIDORversionCode")) {
					news.setNewsIDORversionCode(param.getInt("NewsIDORversionCode"));
				}
				if (!param.isNull("Title")) {
					news.setTitle(param.getString("Title"));
				}
				if (!param.isNull("Intro")) {
					news.setIntro(param.getString("Intro"));
				}
				if (!param.isNull("Source")) {
					news.setSource(param.getString("Source"));
				}
				if (!param.isNull("Content")) {
					news.setContent(param.getString("Content"));
				}
				if (!param.isNull("ClassID")) {
					news.setClassID(param.getString("ClassID"));
				}
				if (!param.isNull("ClassName")) {
					news.setClassName(param.getString("ClassName"));
				}
				if (!param.isNull("PostTime")) {
					news.setPostTime(param.getString("PostTime"));
				}
				if (!param.isNull("Url")) {
					news.setUrl(param.getString("Url"));
				}
			}
		} catch (JSONException e) {
			e.fillInStackTrace();
			news = null;
		}
		return news;
	}
}

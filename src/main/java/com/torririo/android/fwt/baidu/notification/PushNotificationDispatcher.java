/*
 * Decides whether a parsed push entity concerns this device and, if so, posts a system
 * notification. dispatch compares the entity's target region or target users against the region id
 * and uid held in the "cache_usp" store. It shows the notification when no target is set or when
 * one target matches. showNotification picks the activity to open from the push class code. It
 * builds the notification only when an intent was created, and uses the class code as the
 * notification id.
 */
package com.torririo.android.fwt.baidu.notification;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.torririo.android.fwt.MyApplication;
import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.DownloadAppActivity;
import com.torririo.android.fwt.activity.content.WebContentActivity;
import com.torririo.android.fwt.activity.video.VideoPlayActivity;
import com.torririo.android.fwt.model.PushNewsEntity;
import com.torririo.android.utils.SPUtils;

import java.util.List;

/**
 * 推送通知分发处理器
 * File name：PushNotificationDispatcher.java
 */
public class PushNotificationDispatcher {
	/**
	 * 分发推送通知消息
	 * @param news 推送消息
	 */
	public static void dispatch(PushNewsEntity news) {
		// 如果是全局推送
		String targetRegion = news.getTargetRegion();
		String targetUser = news.getTargetUser();
		// The default "" is used when no region or uid was saved.
		String regionID = (String) SPUtils.get(MyApplication.getAppContext(), "cache_usp", "region_id", "");
		String uid = (String) SPUtils.get(MyApplication.getAppContext(), "cache_usp", "uid", "");

		// With no region target and no user target, the message goes to every device.
		if ((targetRegion == null || targetRegion.equals("")) && (targetUser == null || targetUser.equals(""))) {
			showNotification(news);
		} else if (targetRegion != null && !targetRegion.equals("")) {
			// For example, a target "3;53" with a stored region "53" matches on its second entry
			// and shows the message once.
			List<String> regions = PushHelper.splitSemicolon(targetRegion);
			for (String region : regions) {
				if (region.equals(regionID)) {
					showNotification(news);
					return;
				}
			}
		} else if (targetUser != null && !targetUser.equals("")) {
			List<String> users = PushHelper.splitSemicolon(targetUser);
			for (String user : users) {
				if (user.equals(uid)) {
					showNotification(news);
					return;
				}
			}
		}
	}

	/**
	 * 构建通知
	 * @param news
	 */
	private static void showNotification(PushNewsEntity news) {
		Intent contentIntent = null;
		// The class code selects the target activity: 100 is an update, 110 is web content, 120 is
		// video. Case 130 and any other code leave contentIntent null, so no notification is
		// posted.
		int newsID = news.getPushClassID();
		switch (newsID) {
		// 应用版本更新
		case 100:
			// An update is offered only when the pushed version code is higher than the installed
			// one. Otherwise no notification is posted.
			if (MyApplication.getVersionCode() < news.getNewsIDORversionCode()) {
				contentIntent = new Intent(MyApplication.getAppContext(), DownloadAppActivity.class);
				contentIntent.putExtra("url", news.getUrl());
			}
			break;
		// 资讯推送
		case 110:
			contentIntent = new Intent(MyApplication.getAppContext(), WebContentActivity.class);
			Bundle contentBundle = new Bundle();
			contentBundle.putString("url", news.getUrl());
			// "title" is the page title, set to a fixed label. The news title goes separately
			// under "newsTitle".
			contentBundle.putString("title", "推送消息");
			contentIntent.putExtra("intro", news.getIntro());
			contentIntent.putExtra("newsTitle", news.getTitle());
			contentIntent.putExtras(contentBundle);
			break;
		// 视频推送
		case 120:
			contentIntent = new Intent(MyApplication.getAppContext(), VideoPlayActivity.class);
			contentIntent.putExtra("title", news.getTitle());
			contentIntent.putExtra("url", news.getUrl());
			contentIntent.putExtra("decode", false);
			break;
		// APP推送
		case 130:
			break;
		}
		if (contentIntent != null) {
			NotificationManager nm = (NotificationManager) MyApplication.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
			Notification n = new Notification();
			// FLAG_AUTO_CANCEL removes the notification when it is tapped. DEFAULT_ALL applies the
			// default sound, vibration and lights.
			n.flags = Notification.FLAG_AUTO_CANCEL;
			n.defaults = Notification.DEFAULT_ALL;
			n.icon = R.drawable.ic_launcher;
			n.tickerText = "服务通";
			n.when = System.currentTimeMillis();
			// The request code is always 0 and the flag is FLAG_UPDATE_CURRENT. Intents for the
			// same activity therefore share one PendingIntent, and its extras are replaced by
			// those of the latest push.
			PendingIntent pi = PendingIntent.getActivity(MyApplication.getAppContext(), 0, contentIntent, PendingIntent.FLAG_UPDATE_CURRENT);
			String contentTitle = news.getTitle();
			String contentText = news.getIntro();
			n.setLatestEventInfo(MyApplication.getAppContext(), contentTitle, contentText, pi);
			// Using the class code as the id means a new push of the same class replaces the
			// earlier notification instead of adding one.
			nm.notify(news.getPushClassID(), n);
		}
	}
}

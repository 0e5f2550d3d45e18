package com.torririo.android.fwt.activity;

import android.os.AsyncTask;

import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.Bubble;
import com.torririo.android.fwt.xml.factory.XMLBubble;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.TimeUtils;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * 角标信息加载
 * @ClassName: BubbleLoadTask 
 * @Description: 角标
 *
 */
public class BubbleLoadTask extends AsyncTask<Object, Object, Object> {
	
	final MainTabActivity activity;

	public BubbleLoadTask(MainTabActivity activity) {
		super();
		this.activity = activity;
	}
	
	@Override
	protected Object doInBackground(Object... params) {
		
		List<XMLBubble> list = new ArrayList<XMLBubble>();
		
		// 政务公告的最新时间
		String zw_time = (String)SPUtils.get(activity, "cache_usp", 
				"zwgg_time", TimeUtils.dateToString(new Date(), "yyyy-MM-dd HH:mm:ss:SS"));
		// 58指信息条目的ID
		list.add(new XMLBubble("58", "1", zw_time));
		list.add(new XMLBubble("", "2", ""));
		
		// 更新最新政务公告的条数
		List<Bubble> result = XmlClient.getBubble(list);
		
		// Both counts are reset before reading the result, so a null result leaves them at zero
		// instead of the previous values.
		MainTabActivity.unreadCount = 0;
		MainTabActivity.noticeCount = 0;
		
		if (result != null) {
			for (Bubble bubble : result) {
				if (bubble.getClassID() == 58) {
					MainTabActivity.unreadCount = bubble.getBubleCount();
				} else {
					// Every bubble whose class ID is not 58 overwrites noticeCount, so with
					// several such entries the last one wins.
					MainTabActivity.noticeCount = bubble.getBubleCount();
				}
			}
		}
		return null;
	}
	
	@Override
	protected void onPostExecute(Object result) {
		super.onPostExecute(result);
		
		activity.updateBadge();
	}
	
}

/*
 * Handler that, on any message, hides keepOutView's progress when that view exists, then smoothly
 * scrolls the my_scroll_view ScrollView to x 0, y 20.
 */
package com.torririo.android.fwt.activity.content;

import android.os.Handler;
import android.os.Message;
import android.widget.ScrollView;

import com.torririo.android.fwt.R;

class YcypScrollHandler extends Handler {
	final YCYPWebContentActivity activity;
	
	YcypScrollHandler(YCYPWebContentActivity activity){
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		if(activity.keepOutView!=null)
			activity.keepOutView.hideProgress(false, 0);
		
		//scrollview移动到顶部
		ScrollView scrollView = (ScrollView) activity.findViewById(R.id.my_scroll_view);
		scrollView.smoothScrollTo(0, 20);
	}

}

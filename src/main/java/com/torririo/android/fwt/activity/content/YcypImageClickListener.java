/*
 * Click handler that opens the goods' original images in ImagePagerActivity, starting at the
 * activity's selectedIndex.
 */
package com.torririo.android.fwt.activity.content;

import android.view.View;

import com.torririo.android.fwt.activity.ImagePagerActivity;

class YcypImageClickListener implements View.OnClickListener {
	final YCYPWebContentActivity activity;
	
	YcypImageClickListener(YCYPWebContentActivity activity){
		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		if(activity.goodsDetail!=null && activity.goodsDetail.getOriginalImgs()!=null){
			// The list is split on semicolons, so "a.jpg;b.jpg" gives two pages; String.split
			// drops trailing empty entries.
			String[] images = activity.goodsDetail.getOriginalImgs().split(";");
			ImagePagerActivity.launch(activity, "", images, activity.selectedIndex);
		}
	}
}

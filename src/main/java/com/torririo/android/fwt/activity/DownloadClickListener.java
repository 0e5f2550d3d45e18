package com.torririo.android.fwt.activity;

import android.view.View;

import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.T;

/**
 * 点击后把对应位置的图片下载到本地的响应事件
 * @ClassName: DownloadClickListener 
 *
 */
class DownloadClickListener implements View.OnClickListener {
	
	private final int position;
	final ImagePagerAdapter owner;

	DownloadClickListener(ImagePagerAdapter owner, int position) {
		this.owner = owner;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		// 有SD卡时才下载到本地
		if (SDCardUtils.sdCardExist()) {
			// Downloads the image at this listener's fixed position only when SDCardUtils reports
			// a card; otherwise only a short toast appears.
			owner.activity.executeTask(owner.activity.imageUrls[position]);
		} else {
			T.showShort(owner.activity.getApplicationContext(), "SD卡不可用");
		}
	}
}

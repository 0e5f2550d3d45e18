/*
 * On a diary thumbnail tap, reads the picture array stored under "pics" in the thumbnail's tag and
 * looks for the entry equal to the tag's "pic" value. It then opens ImagePagerActivity on the full
 * array, starting at that entry's index.
 */
package com.torririo.android.fwt.adapter;

import android.view.View;
import android.widget.ImageView;

import com.torririo.android.fwt.activity.ImagePagerActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

// 日记图片点击监听
class DiaryImageClickListener implements View.OnClickListener {
	private final ImageView thumbnail;
	final DiaryInfoAdapter adapter;
	
	DiaryImageClickListener(DiaryInfoAdapter adapter,
			ImageView thumbnail) {
		this.adapter = adapter;
		this.thumbnail = thumbnail;
	}

	@Override
	public void onClick(View arg0) {
		@SuppressWarnings("unchecked")
		Map<String, String[]> imageBrower = (Map<String, String[]>) thumbnail
				.getTag();
		String[] pic = imageBrower.get("pics");
		// Index stays 0 when no entry matches, so the pager then opens on the first picture.
		int index = 0;
		List<String> pics = new ArrayList<String>();
		for (int i = 0; i < pic.length; i++) {
			pics.add(pic[i]);
			if (pic[i]
					.equals(((Map<String, String>) thumbnail
							.getTag()).get("pic"))) {
				index = i;
			}
		}
		ImagePagerActivity
				.launch(adapter.context, "", pic, index);
	}
}

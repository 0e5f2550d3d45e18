/*
 * Makes the outgoing page slide off to the left while the incoming page stays fixed beneath it.
 */
package com.evranex.android.widget.transform;

import android.support.v4.view.ViewPager;
import android.view.View;

public class BannerPageTransformer implements ViewPager.PageTransformer {

	@Override
	public void transformPage(View view, float position) {

		// 左侧页面不平移，右侧页面反向平移抵消滑动位移
		view.setTranslationX(position < 0 ? 0f : -view.getWidth() * position);
	}
}

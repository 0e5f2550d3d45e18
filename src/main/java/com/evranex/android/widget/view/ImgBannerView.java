/*
 * Shows a looping banner of news images, with a title line and a row of dot indicators. init
 * builds two separate sets of ImageViews into viewMap, creates the dots, attaches a
 * MyPagerAdapter, jumps to a large page index and starts the inherited cycle. onPageSelected maps
 * the pager position back to an image with modulo and repaints the dots and title. reset stops the
 * cycle and removes the old dots before running init again.
 */
package com.evranex.android.widget.view;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.model.HotImgNews;
import com.torririo.android.utils.DensityUtils;
import com.torririo.android.utils.DisplayImageUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 无限轮播自定义组件
 */
@SuppressWarnings("deprecation")
public class ImgBannerView extends IBannerView {

	OnImgBannerClickListener listener;

	// 保存广告大图数据
	private List<HotImgNews> bannerImg;
	private LinearLayout mLinearLayout;
	private TextView bannerTitle;
	private List<View> points;

	public ImgBannerView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	/**
	 * Adds one dot per image, each followed by a spacer added at width 5 and height 0; the first
	 * dot starts blue with the first title.
	 */
	private void initTips() {
		int size = DensityUtils.dp2px(getContext(), 6);
		// 设置参数
		FrameLayout.LayoutParams mParams = new FrameLayout.LayoutParams(size,
				size);

		View indicator = null;

		for (int i = 0; i < total; i++) {
			indicator = new View(getContext());
			indicator.setLayoutParams(mParams);
			if (i == 0) {
				indicator.setBackgroundResource(R.drawable.round_dot_blue);

				bannerTitle.setText(bannerImg.get(i).getNewsTitle());

			} else {
				indicator.setBackgroundResource(R.drawable.round_dot_white);
			}

			points.add(indicator);

			mLinearLayout.addView(indicator);

			View marginView = new View(getContext());

			mLinearLayout.addView(marginView, 5, 0);

		}

	}

	/**
	 * 当viewPager改变，修改banner的指示点和显示文字
	 */
	private void setTips(int position) {
		for (int i = 0; i < points.size(); i++) {
			if (i == position) {
				points.get(i).setBackgroundResource(R.drawable.round_dot_blue);// 更改图片背景

				bannerTitle.setText(bannerImg.get(i).getNewsTitle());// banner的文字

			} else {
				points.get(i).setBackgroundResource(R.drawable.round_dot_white);
			}
		}
	}

	@Override
	public void clear() {
		super.clear();
		// After this, init must run again before onPageSelected or setTips, which read these
		// lists.
		bannerImg = null;
		points = null;
	}

	@Override
	protected View getContenView(View contentView) {
		contentView = inflate(getContext(), R.layout.widget_banner_img_view,
				null);
		mViewPager = (ViewPager) contentView.findViewById(R.id.vpBanner);
		bannerTitle = (TextView) contentView
				.findViewById(R.id.tv_img_banner_title);
		mLinearLayout = (LinearLayout) contentView
				.findViewById(R.id.llyt_img_banner_tip);
		return contentView;
	}

	// 初始化banner
	public void init(List<HotImgNews> images) {
		// Null or empty input leaves the banner as it was, and it keeps total from being zero in
		// the modulo below.
		if (images == null || images.size() <= 0)
			return;

		bannerImg = images;
		total = images.size();

		points = new ArrayList<View>();

		// Builds the whole image set twice, under viewMap keys 0 and 1, so each image has two
		// separate ImageViews.
		for (int i = 0; i < 2; i++) {
			List<View> list = new ArrayList<View>();
			for (int index = 0; index < total; index++) {

				final List<HotImgNews> bimages = images;
				final int position = index;

				String imgUrl = images.get(index).getThemeImgUrl();

				ImageView imageView = new ImageView(getContext());
				imageView.setOnClickListener(new OnClickListener() {
					@Override
					public void onClick(View v) {
						if (listener != null)
							listener.onImgBannerClickListener(position, bimages);
					}
				});
				imageView.setScaleType(ImageView.ScaleType.FIT_XY);

				DisplayImageUtils.displayImageRec(imgUrl, imageView);

				list.add(imageView);
			}

			viewMap.put(i, list);
		}

		initTips();

		mViewPager.setAdapter(new MyPagerAdapter(this));

		// Rounds 10000 down to a multiple of total to leave room for swipes in both directions;
		// with 3 images, 10000 % 3 = 1, so page is 9999 and the pager starts at item 9998.
		int page = 10000 - 10000 % total;

		mViewPager.setCurrentItem(page - 1);

		setStopTime(15 * 1000);

		startBanner(false);
	}

	@Override
	public void onPageSelected(int position) {
		// Reduces the large pager position to an image index, e.g. 10001 with 3 images gives 2.
		int realPos = position % total;
		setTips(realPos);
	}

	/**
	 * 重置图片
	 */
	public void reset(List<HotImgNews> images) {
		stopBanner();
		mLinearLayout.removeAllViews();
		init(images);
	}

	public void setOnImgBannerClickListener(OnImgBannerClickListener listener) {
		this.listener = listener;
	}

	public interface OnImgBannerClickListener {
		public void onImgBannerClickListener(int position, List<?> list);
	}

}

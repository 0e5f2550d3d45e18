/*
 * Supplies one page per entry of the activity's imageUrls. Each page inflates a layout with a
 * zoomable PhotoView, a progress bar, a download area and a one-based counter; for example,
 * position 2 of 5 reads 3/5. Loading is then handed to DisplayImageUtils. Relative paths are made
 * absolute in place the first time a page is built, so later reads of the array see the full URL.
 */
package com.torririo.android.fwt.activity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.utils.DisplayImageUtils;

import uk.co.senab.photoview.PhotoView;

class ImagePagerAdapter extends PagerAdapter {
	final ImagePagerActivity activity;

	ImagePagerAdapter(ImagePagerActivity activity) {
		this.activity = activity;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		// A null array yields an empty pager.
		return activity.imageUrls == null ? 0 : activity.imageUrls.length;
	}

	@Override
	public Object instantiateItem(ViewGroup view, final int position) {
		View itemView = activity.getLayoutInflater().inflate(
				R.layout.item_pager_image, null);
		PhotoView img = (PhotoView) itemView.findViewById(R.id.image);
		final ProgressBar progressBar = (ProgressBar) itemView
				.findViewById(R.id.loading);
		RelativeLayout downloadBtn = (RelativeLayout) itemView
				.findViewById(R.id.rl_download_info);
		((TextView) itemView.findViewById(R.id.res_pagecount)).setText(
				(position + 1) + "/" + activity.imageUrls.length);
		if (!activity.imageUrls[position].startsWith("http:")
				&& !activity.imageUrls[position].startsWith("https:")) {
			activity.imageUrls[position] = "http://" + activity.host
					+ activity.imageUrls[position];
		}
		// The listener gets this adapter and the page position.
		downloadBtn.setOnClickListener(new DownloadClickListener(this, position));
		DisplayImageUtils.displayImageVP(activity.imageUrls[position], img, progressBar, downloadBtn);
		view.addView(itemView, ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT);
		return itemView;
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		PhotoView photoView = (PhotoView) view.findViewById(R.id.image);
		// Zoom is reset to 1 each time the pager matches a view to its key. The key is the page
		// view itself, as returned by instantiateItem.
		photoView.setScale(1f);
		return view == object;
	}
}

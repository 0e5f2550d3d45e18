/*
 * Shows a full-screen, swipeable gallery and saves a shown image as a PNG in a fixed folder on
 * external storage. launch packs a host, an image path array and a start position into the intent.
 * onCreate reads them, prefers a saved position after recreation, and attaches an
 * ImagePagerAdapter to a LockableViewPager. For a save, onPreExecute creates the folder and
 * announces it, doInBackground decodes and writes the file, and onPostExecute reports the boolean
 * result.
 */
package com.torririo.android.fwt.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.T;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * <p>
 * Title: ImagePagerActivity.java
 * </p>
 * <p>
 * Description: ViewPager图片浏览
 * </p>
 */
public class ImagePagerActivity extends BaseActivity {

	private static final String STATE_POSITION = "STATE_POSITION";

	/**
	 * Read by ImagePagerAdapter to prefix relative paths, and the adapter rewrites entries of
	 * imageUrls in place.
	 */
	String host;
	
	String[] imageUrls;

	private LockableViewPager pager;

	private int position;

	/**
	 * Ends in a slash, so doInBackground can append a file name directly.
	 */
	private final String saveDir = SDCardUtils.getSDPath() + "/" + "torririo/fwt/download/images/";
	
	public static void launch(Context context, String host, String[] imgs, int position) {
		Intent intent = new Intent(context, ImagePagerActivity.class);
		intent.putExtra("host", host);
		intent.putExtra("imgs", imgs);
		intent.putExtra("position", position);
		context.startActivity(intent);
	}

	@Override
	public Object doInBackground(Object... args) {
		// args[0] must be the image URL as a String.
		String url = (String) args[0];
		boolean result = false;
		BufferedOutputStream bos = null;
		try {
			Bitmap bm = DisplayImageUtils.loadImage(url);
			// File names come from the current time in milliseconds, so each save writes a new
			// PNG.
			File file = new File(saveDir + System.currentTimeMillis() + ".png");
			bos = new BufferedOutputStream(new FileOutputStream(file));
			// PNG is lossless, so the quality value 100 has no effect; result becomes true only if
			// compression succeeded.
			result = bm.compress(Bitmap.CompressFormat.PNG, 100, bos);
			bos.flush();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (bos != null) {
				try {
					bos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		return result;
	}

	@Override
	public void onPreExecute() {
		File fileDir = new File(saveDir);
		if (!fileDir.exists()) {
			fileDir.mkdirs();
		}
		T.showShort(getApplicationContext(),"图片将下载到" + saveDir);
	}

	@Override
	public void onPostExecute(Object res) {
		if ((Boolean) res) {
			T.showShort(getApplicationContext(),"图片下载成功");
		} else {
			T.showShort(getApplicationContext(),"图片下载失败");
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.host = getIntent().getStringExtra("host");
		this.imageUrls = getIntent().getStringArrayExtra("imgs");
		position = getIntent().getIntExtra("position", 0);

		// A saved position overrides the intent's, so recreation keeps the current page.
		if (savedInstanceState != null) {
			position = savedInstanceState.getInt(STATE_POSITION);
		}
		pager = new LockableViewPager(this, this);
		pager.setBackgroundColor(Color.BLACK);
		setContentView(pager);
		pager.setAdapter(new ImagePagerAdapter(this));
		pager.setCurrentItem(position);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt(STATE_POSITION, pager.getCurrentItem());
	}

	@Override
	public void setViewDColors() {
		
	}

	@Override
	public void setViewNColors() {
		
	}
}

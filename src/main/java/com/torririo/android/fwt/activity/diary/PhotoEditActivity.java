/*
 * Shows the editor's photos full screen in a ViewPager, one black-backed ImageView page per
 * bitmap, starting at the page given by the "ID" extra (0 when absent). The bitmaps are references
 * copied from PeopelDiaryEditActivity's static list, so they are the same objects the editor
 * recycles. The paths received as "default_list" are copied into paths. Confirming and deleting
 * are handled by PhotoEditConfirmListener and PhotoEditDeleteListener, each given this activity.
 */
package com.torririo.android.fwt.activity.diary;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.torririo.android.fwt.R;

import java.util.ArrayList;
import java.util.List;

public class PhotoEditActivity extends Activity {
	private RelativeLayout photoLayout;
	ViewPager viewPager;
	PhotoPagerAdapter pagerAdapter;
	int pageIndex;

	ArrayList<View> pageViews = null;
	public List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	public List<String> paths = new ArrayList<String>();
	List<String> defaultPaths;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_photo_edit);
		
		photoLayout = (RelativeLayout) findViewById(R.id.photo_relativeLayout);
		// Semi-transparent black behind the pager, alpha 0x70 out of 0xFF.
		photoLayout.setBackgroundColor(0x70000000);

		for (int i = 0; i < PeopelDiaryEditActivity.bitmaps.size(); i++) {
			bitmaps.add(PeopelDiaryEditActivity.bitmaps.get(i));
		}

		Intent intent = getIntent();
		if (intent.hasExtra("default_list")) {
			defaultPaths = intent.getStringArrayListExtra("default_list");
		}
		// 添加已选中的照片
		if (defaultPaths != null && defaultPaths.size() > 0) {
			for (int i = 0; i < defaultPaths.size(); i++) {
				paths.add(defaultPaths.get(i));
			}
		}
		// 完成按钮
		Button ok_bt = (Button) findViewById(R.id.photo_bt_exit);
		ok_bt.setOnClickListener(new PhotoEditConfirmListener(this));

		// 删除按钮
		Button del_bt = (Button) findViewById(R.id.photo_bt_del);
		del_bt.setOnClickListener(new PhotoEditDeleteListener(this));

		viewPager = (ViewPager) findViewById(R.id.viewpager);
		viewPager.setOnPageChangeListener(pageListener);

		for (int i = 0; i < bitmaps.size(); i++) {
			addPageView(bitmaps.get(i));
		}

		pagerAdapter = new PhotoPagerAdapter(this, pageViews);
		viewPager.setAdapter(pagerAdapter);
		int position = intent.getIntExtra("ID", 0);
		viewPager.setCurrentItem(position);
	}

	private void addPageView(Bitmap bit) {
		// Created lazily, so pageViews stays null when the editor holds no bitmaps.
		if (pageViews == null) {
			pageViews = new ArrayList<View>();
		}
		ImageView imageView = new ImageView(this);
		imageView.setBackgroundColor(Color.BLACK);
		imageView.setImageBitmap(bit);
		imageView.setLayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT,
				LayoutParams.MATCH_PARENT));
		pageViews.add(imageView);
	}

	private ViewPager.OnPageChangeListener pageListener = new PageChangeListener(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		pageViews = null;
		viewPager = null;
		pagerAdapter = null;
		bitmaps = null;
		paths = null;
		photoLayout = null;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent();
			// Back returns the list received as "default_list", not paths, with RESULT_OK; the
			// editor replaces its selection with it.
			intent.putStringArrayListExtra("select_result", (ArrayList<String>) defaultPaths);
			setResult(RESULT_OK, intent);
			finish();
			return false;
		}
		return super.onKeyDown(keyCode, event);
	}
}

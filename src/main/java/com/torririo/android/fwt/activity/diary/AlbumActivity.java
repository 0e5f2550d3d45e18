/*
 * Lets the user pick photos on the device and hands the chosen paths back to the activity that
 * started it. onCreate reads the screen height for sizing the folder popup, keeps any paths
 * already chosen under "default_list", and starts a cursor loader whose callbacks are an
 * AlbumLoaderCallbacks holding this activity. The package-visible fields imageFolders and
 * allImagePaths, and the methods showImages and showDirPopup, are reachable from classes in this
 * package. Picking a folder in the popup swaps the grid's data. The right button returns the
 * adapter's selection as "select_result"; the left button leaves without a result.
 */
package com.torririo.android.fwt.activity.diary;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.LoaderManager.LoaderCallbacks;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.ThemeHelper;
import com.torririo.android.fwt.adapter.AlbumAdapt;
import com.torririo.android.fwt.model.ImageFloder;
import com.evranex.android.widget.view.ListImageDirPopupWindow;
import com.evranex.android.widget.view.ListImageDirPopupWindow.OnImageDirSelected;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnLeftBtnClickListener;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;

/**
 * Diary Album
 */
public class AlbumActivity extends FragmentActivity implements
		OnClickListener, OnImageDirSelected, OnLeftBtnClickListener,
		OnRightBtnClickListener {
	private MyActionBar actionBar;
	private GridView gridView;
	private TextView chooseDirView, totalCountView;
	private RelativeLayout bottomLayout;
	List<ImageFloder> imageFolders = new ArrayList<ImageFloder>();
	private File dir;
	private List<String> dirImagePaths = new ArrayList<String>();
	List<String> allImagePaths =  new ArrayList<String>();;
	private AlbumAdapt adapter;
	HashSet<String> pathSet = new HashSet<String>();
	
	private ListImageDirPopupWindow dirPopup;
	private int screenHeight;
	int selectCount = 0;
	/**
	 * Makes the night palette apply on the first onResume only, not each time the screen comes
	 * back to the foreground.
	 */
	private boolean firstResume = true;
	/**
	 * Paths already chosen in the editor; null when the extra was absent, and set back to null
	 * once handed to the adapter.
	 */
	private List<String> defaultList;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.id_bottom_ly:
			// The popup exists only after showDirPopup has run, so a tap before then does nothing.
			if (dirPopup != null) {
				dirPopup.setAnimationStyle(R.style.anim_popup_dir);
				dirPopup.showAsDropDown(bottomLayout, 0, 0);
				// 设置背景颜色变暗
				WindowManager.LayoutParams lp = getWindow().getAttributes();
				// Dims the rest of the window to 30% opacity while the folder list is open; the
				// popup's dismiss listener is an AlbumPopupDismissListener.
				lp.alpha = 0.3f;
				getWindow().setAttributes(lp);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.activity_album);
		// 获取屏幕信息
		DisplayMetrics outMetrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		screenHeight = outMetrics.heightPixels;
		initViews();
		initActionBar();
		Intent intent = getIntent();
		if (intent.hasExtra("default_list")) {
			defaultList = intent.getStringArrayListExtra("default_list");
		}
		// The adapter starts with no data; showImages fills it.
		adapter = new AlbumAdapt(this, null);
		gridView.setAdapter(adapter);
		// Loader id 0 with no arguments; initLoader reuses an existing loader with that id rather
		// than creating another.
		getSupportLoaderManager().initLoader(0, null, loaderCallbacks);
	}

	@Override
	protected void onResume() {
		super.onResume();
		if (firstResume) {
			firstResume = false;
			if (!ThemeHelper.isDayColor()) {
				applyThemeColors();
			}
		}
	}

	/**
	 * 内容器搜索加载器
	 */
	private LoaderCallbacks<Cursor> loaderCallbacks = new AlbumLoaderCallbacks(this);

	final void showImages() {
		// With no images the toast shows and defaultList is left untouched, so the editor's
		// choices still apply if a later call finds images.
		if (allImagePaths == null || allImagePaths.size() == 0) {
			Toast.makeText(getApplicationContext(), "很抱歉，一张图片也没扫描到！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		adapter.setDefaultSelected(defaultList);
		// A later scan keeps the selection instead of adding the editor's list again.
		defaultList = null;
		// The all-images list goes in with a null folder, whereas a folder view pairs bare file
		// names with the folder path.
		adapter.setData(allImagePaths, null);
		totalCountView.setText(allImagePaths.size()+"张");
	}

	/**
	 * 初始化展示文件夹的popupWindw
	 */
	final void showDirPopup() {
		List<ImageFloder> floders = new ArrayList<ImageFloder>();
		if (imageFolders != null && imageFolders.size() > 0) {
			// A synthetic first entry with a null folder stands for all images: it borrows the
			// first folder's first image as cover and counts every scanned path, and selected
			// recognises it by that null folder. With no folders the popup list stays empty.
			ImageFloder allFloders = new ImageFloder(null, imageFolders.get(0).getFirstImagePath(), "所有图片", allImagePaths.size(), true);
			floders.add(allFloders);
			floders.addAll(imageFolders);
		}
		// Height is 70% of the screen, e.g. 1920 px gives 1344 px.
		dirPopup = new ListImageDirPopupWindow(LayoutParams.MATCH_PARENT,
				(int) (screenHeight * 0.7), floders, LayoutInflater.from(
						getApplicationContext()).inflate(R.layout.list_dir, null));

		dirPopup.setOnDismissListener(new AlbumPopupDismissListener(this));
		dirPopup.setOnImageDirSelected(this);
	}

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle("选择相片");
		actionBar.setRTexEnabled(true);
		actionBar.setRText("完成");
		actionBar.setOnRightBtnClickListener(this);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	private void initViews() {
		gridView = (GridView) findViewById(R.id.id_gridView);
		totalCountView = (TextView) findViewById(R.id.id_total_count);
		bottomLayout = (RelativeLayout) findViewById(R.id.id_bottom_ly);
		bottomLayout.setOnClickListener(this);
		chooseDirView = (TextView) findViewById(R.id.id_choose_dir);
	}
	
	public void applyThemeColors() {
		actionBar.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	}
	
	@Override
	public void selected(ImageFloder floder) {
		// A null folder marks the synthetic all-images entry.
		if (floder.getDir() == null) {
			adapter.setData(allImagePaths, null);
		} else {
			dir = new File(floder.getDir());
			String[] names = dir.list(new FolderImageFileFilter(this));
			// File.list returns null when the folder cannot be listed, so an empty list is used
			// instead; Arrays.asList gives a fixed-size list of the bare names.
			dirImagePaths = names != null ? Arrays.asList(names) : new ArrayList<String>();
			adapter.setData(dirImagePaths, dir.getAbsolutePath());
		}
		// The count shown comes from the folder entry, not from the number of names just listed.
		totalCountView.setText(floder.getCount()+"张");
		chooseDirView.setText(floder.getName());
		dirPopup.dismiss();
	}

	@Override
	public void setOnRightBtnClickListener(View view) {
		Intent data = new Intent();
		data.putStringArrayListExtra("select_result", (ArrayList<String>) adapter.getSelectPath());
		setResult(RESULT_OK, data);
		finish();
	}

	@Override
	public void setOnLeftBtnClickListener(View view) {
		// Finishing without setResult yields RESULT_CANCELED, so the editor keeps its current
		// selection.
		PeopelDiaryEditActivity.fromAlbum = true;
		finish();
	}
}

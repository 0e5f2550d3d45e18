/*
 * Composes and publishes a diary entry of up to 1500 characters with photos. Photos come from the
 * camera (request code 1) or from AlbumActivity or PhotoEditActivity (both request code 2, both
 * answering with "select_result"). The chosen paths live in selectedPaths and are pushed to
 * PublishGridAdapter, while the bitmaps sent on publish sit in the static list bitmaps, which
 * PhotoEditActivity also reads and releaseResources recycles and clears. The publish button checks
 * text, network and imagesLoaded, then calls executeTask; doInBackground uploads each bitmap in
 * turn and submits the text with the returned names, and onPostExecute reports the outcome. The
 * camera's target folder and file name survive screen recreation through the saved instance state.
 */
package com.torririo.android.fwt.activity.diary;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputFilter.LengthFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.PublishGridAdapter;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.fragment.diary.DiaryListFragment;
import com.torririo.android.fwt.xml.factory.BaseFactory;
import com.torririo.android.fwt.xml.factory.UploadDiaryImagesFactory;
import com.torririo.android.utils.Bimp;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.ScreenUtils;
import com.torririo.android.utils.T;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.MyActionBar.OnRightBtnClickListener;
import com.evranex.android.widget.view.NoScrollGridView;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

/**
 * 写民情日记
 */
public class PeopelDiaryEditActivity extends BaseActivity implements OnClickListener, OnItemClickListener, TextWatcher, OnRightBtnClickListener{
	private MyActionBar actionBar;
	private PopupWindow photoPopup;
	private RelativeLayout photographLayout, albumLayout;
	private View popupAnchor;
	NoScrollGridView imageGrid;
	private ScrollView scrollView;
	private EditText contentEdit;
	private TextView wordCountView;
	ProgressDialog progressDialog;
	private View popupView, rootLayout;
	/**
	 * Static, so it is shared across instances and with PhotoEditActivity, which copies references
	 * to these same objects; recycling them here affects every holder.
	 */
	public static final List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	PublishGridAdapter gridAdapter;
	/**
	 * Static flag written by AlbumActivity when the user backs out of the album.
	 */
	public static boolean fromAlbum = false;
	private String tempDir = null;
	private String content;
	public List<String> selectedPaths = new ArrayList<String>();
	private String tempFileName;
	/**
	 * Limits both the input filter and the counter text, e.g. 37 characters show as 37/1500.
	 */
	private static int maxLength = 1500;
	private String imageNames = "";
	/**
	 * Publishing is refused while this is false; onDestroy sets it back to false.
	 */
	boolean imagesLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The camera path is restored first so that onActivityResult after a recreation can still
		// find the photo file.
		if (savedInstanceState != null) {
			tempDir = savedInstanceState.getString("temp_dir");
			tempFileName = savedInstanceState.getString("temp_file_name");
		}
		setContentView(R.layout.activity_mqrj_edit);

		// Order matters: the action bar must exist before initContentViews takes its parent as the
		// popup anchor, and the grid adapter before the grid is given it.
		initActionBar();
		initGridAdapter();
		initContentViews();
	}

	private void initContentViews() {
		contentEdit = (EditText) findViewById(R.id.edtv_content);
		contentEdit.addTextChangedListener(this);
		InputFilter[] filters = {new LengthFilter(maxLength)};
		contentEdit.setFilters(filters);
		imageGrid = (NoScrollGridView) findViewById(R.id.id_gridView);
		imageGrid.setAdapter(gridAdapter);
		imageGrid.setOnItemClickListener(this);
		popupAnchor = (View) actionBar.getParent();
		scrollView = (ScrollView) findViewById(R.id.sv_publish_diary);
		rootLayout = findViewById(R.id.llyt_root_publish_diary);
		wordCountView = (TextView) findViewById(R.id.tv_word_count);
		wordCountView.setText("0/" + maxLength);
		initPhotoPopup();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在发表...");
		// Back and outside touches cannot close the dialog while publishing; key presses go to a
		// DiaryEditKeyListener instead.
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new DiaryEditKeyListener(this));
	}
	
	private void initGridAdapter() {
		// handler is a field initializer, so it already exists when onCreate reaches this call.
		gridAdapter = new PublishGridAdapter(this, handler);
		gridAdapter.update(selectedPaths);
	}
	
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setVisibility(View.VISIBLE);
		actionBar.setSubtitle("写民情");
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
		actionBar.setRTexEnabled(true);
		actionBar.setRText("发表");
		actionBar.setOnRightBtnClickListener(this);
	}
	
	/**
	 * 初始化拍照弹窗
	 */
	private void initPhotoPopup() {
		photoPopup = new PopupWindow(this);
		popupView = getLayoutInflater().inflate(R.layout.popwindow_mqrj_edit, null);
		photographLayout = (RelativeLayout) popupView.findViewById(R.id.rl_photograph);
		photographLayout.setOnClickListener(this);
		albumLayout = (RelativeLayout) popupView.findViewById(R.id.rl_album);
		albumLayout.setOnClickListener(this);
		int w = ScreenUtils.getScreenWidth(this);
		photoPopup.setWidth(w);
		photoPopup.setHeight(LayoutParams.WRAP_CONTENT);
		photoPopup.setBackgroundDrawable(new BitmapDrawable());
		photoPopup.setFocusable(true);
		photoPopup.setOutsideTouchable(true);
		photoPopup.setContentView(popupView);
		photoPopup.setAnimationStyle(R.style.anim_popup_dir);
		photoPopup.setOnDismissListener(new DiaryEditPopupDismissListener(this));
	}
	
	private Handler handler = new DiaryEditHandler(this);
	
	private void showPhotoPopup() {
		// Shown at the bottom of the action bar's parent view, at full screen width.
		photoPopup.showAtLocation(popupAnchor, Gravity.BOTTOM, 0, 0);
		// 设置背景颜色变暗
		WindowManager.LayoutParams lp = getWindow().getAttributes();
		// Dims the window to 30% opacity; the popup's dismiss listener is a
		// DiaryEditPopupDismissListener.
		lp.alpha = 0.3f;
		getWindow().setAttributes(lp);
	}
	
	private void releaseResources() {
		// A screen recreated while the camera is open keeps the folder for the new photo.
		if (isFinishing()) {
			deleteTempDir();
		}
		// Recycled bitmaps cannot be drawn again, so the list is cleared too; the grid is notified
		// because selectedPaths is emptied as well.
		for(Bitmap bit : bitmaps) {
			if (null != bit && !bit.isRecycled()) {
				bit.recycle();
			}
		}
		bitmaps.clear();
		selectedPaths.clear();
		gridAdapter.notifyDataSetChanged();
	}
	
	private void deleteTempDir() {
		if (tempDir != null) {
			SDCardUtils.RecursionDeleteFile(new File(tempDir), true);
		}
	}
	
	@Override
	public Object doInBackground(Object... params) {
		// The stored region URL, or an empty string, only decides how much of each returned file
		// name is cut off.
		String regionUrl = (String) SPUtils.get(this, "cache_usp", 
				"region_url", "");
		// Without bitmaps nothing is uploaded and the diary is sent with an empty image list.
		if (bitmaps.size() > 0) {
			StringBuffer sb = new StringBuffer();
			for(Bitmap bitmap : bitmaps) {
				try {
					// Each bitmap is turned into text by Bimp.bitmapToString and uploaded on its
					// own; the first empty reply or non-zero state stops the publish before the
					// diary is submitted.
					String result = XmlClient.UploadDiaryImages(getApplicationContext(), 0, "", Bimp.bitmapToString(bitmap));
					if ("".equals(result) || null == result) {
						return "无网络连接！";
					} else {
						// parseResult stores its findings in static fields of the factory, which
						// are read right after.
						UploadDiaryImagesFactory.parseResult(result);
						if (UploadDiaryImagesFactory.stateCode == 0) {
							String file_name = UploadDiaryImagesFactory.FileName;
							if (null != file_name && file_name.lastIndexOf("/") > 0) {
								// The cut position comes from the region URL, not the file name:
								// with a region URL whose last '/' is at index 19, the first 20
								// characters of the name are dropped.
								file_name = file_name.substring(regionUrl.lastIndexOf("/") + 1);
							}
							sb.append(file_name + ";");
						} else {
							return "图片上传失败！";
						}
					}
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
					return "图片上传失败！";
				}
			}
			// Drops the trailing separator, e.g. "a.jpg;b.jpg;" becomes "a.jpg;b.jpg".
			imageNames = sb.substring(0, sb.length() - 1).toString();
		} else {
			imageNames = "";
		}
		// content was set on the UI thread by the publish button before the task started.
		String result = XmlClient.submitDiary(getApplicationContext(), content, imageNames);
		String resultString;
		if ("".equals(result) || null == result) {
			resultString = "无网络连接！";
		} else {
			BaseFactory.parseResult(result);
			if (BaseFactory.stateCode == 0) {
				resultString = "发表成功";
			} else {
				// On any other state code the server's own message is shown.
				resultString = BaseFactory.stateInfo;
			}
		}
		return resultString;
	}

	@Override
	public void onPostExecute(Object result) {
		// The dialog is closed whatever the outcome; only the exact success text, after trimming,
		// refreshes the diary list and closes the editor, otherwise the user stays to retry.
		if (progressDialog.isShowing()) {
			progressDialog.dismiss();
		}
		String resultString = (String) result;
		T.showLong(PeopelDiaryEditActivity.this, resultString);
		if ("发表成功".equals(resultString.trim())) {
			if (DiaryListFragment.instance != null) {
				DiaryListFragment.instance.loadData();
			}
			finish();
		}
	}

	@Override
	protected void onDestroy() {
		// The popup is dismissed while the window still exists.
		dismissPhotoPopup();
		super.onDestroy();
		// Must run before gridAdapter is nulled below, since it notifies the adapter.
		releaseResources();
		gridAdapter = null;
		imageGrid = null;
		actionBar = null;
		photoPopup = null;
		photographLayout = null;
		albumLayout = null;
		popupAnchor = null;
		contentEdit = null;
		progressDialog = null;
		popupView = null;
		scrollView = null;
		rootLayout = null;
		wordCountView = null;
		imagesLoaded = false;
		tempDir = null;
	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
        int action = event.getAction();  
        int keyCode = event.getKeyCode();  
        // Only the first down event of a back press is handled, so holding the key does not repeat
        // it.
        if (KeyEvent.KEYCODE_BACK == keyCode && action == KeyEvent.ACTION_DOWN
        		&& event.getRepeatCount() == 0) {
            // Any text or chosen photo asks for confirmation and consumes the key; an empty editor
            // finishes right away.
            if ((contentEdit != null && !TextUtils.isEmpty(contentEdit.getText().toString())) 
            		|| (selectedPaths != null && selectedPaths.size() > 0)) {
				new AlertDialog.Builder(this)
						.setTitle("提示")
						.setMessage("您确定要退出此次编辑吗？")
						.setPositiveButton("确定", new DiaryEditExitListener(this))
						.setNegativeButton("取消", new DiaryEditDialogCancelListener(this)).show();
				return true;
			} else {
				finish();
			}
        }
        return super.dispatchKeyEvent(event);
	}

	@Override
	public void afterTextChanged(Editable s) {
		wordCountView.setText(s.length()+"/"+maxLength);
		// The length filter never lets the text exceed maxLength, so the warning shows on each
		// change while the text sits at exactly 1500 characters.
		if (s.length() >= maxLength) {
			T.showLong(this, "最多只能输入"+maxLength+"个字");
		}
	}

	void handleBack() {
		cancelTask();
	}

	protected void dismissPhotoPopup() {
		if (photoPopup != null && photoPopup.isShowing()) {
			photoPopup.dismiss();
		}
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
	}

	public void openCamera() {
		if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
			// The folder sits directly under external storage and is deleted when the activity
			// finishes, through releaseResources.
			tempDir = Environment.getExternalStorageDirectory() + "/" + "temporary";
			File destDir = new File(tempDir);
			if (!destDir.exists()) {
				destDir.mkdir();
			}
			// The current time in milliseconds keeps successive photo file names distinct.
			tempFileName = "temp" + System.currentTimeMillis() + ".jpg";
			File tempFile = new File(tempDir, tempFileName);
			// Any file with the same name is removed and an empty one created; if creation fails
			// the camera is not launched.
			tempFile.delete();
			if (!tempFile.exists()) {
				try {
					tempFile.createNewFile();
				} catch (IOException e) {
					e.printStackTrace();
					return;
				}
			}
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			// The camera app writes the photo to this file URI instead of returning it in the
			// result intent.
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, 1);
		} else {
	        T.showLong(PeopelDiaryEditActivity.this, "SD卡不可用！");
		}
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 1) {
			if (resultCode == RESULT_OK) {
				// tempDir and tempFileName are the values set by the last openCamera call, or kept
				// in the saved state when the screen was recreated meanwhile.
				File tempFile = new File(tempDir, tempFileName);
				if (tempFile != null && tempFile.exists()) {
					selectedPaths.add(tempFile.getPath());
					gridAdapter.update(selectedPaths);
				} else {
			        T.showLong(PeopelDiaryEditActivity.this, "拍照失败！");
				}
			}
		} else if (requestCode == 2) {
			if (resultCode == RESULT_OK) {
				// Both AlbumActivity and PhotoEditActivity return their full list under
				// "select_result", so the selection is replaced, not extended.
				selectedPaths.clear();
				selectedPaths.addAll(data.getStringArrayListExtra("select_result"));
				gridAdapter.update(selectedPaths);
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rl_photograph:
			dismissPhotoPopup();
			openCamera();
			break;
		case R.id.rl_album:
			dismissPhotoPopup();
			Intent mIntent = new Intent(PeopelDiaryEditActivity.this, AlbumActivity.class);
			if (selectedPaths != null && selectedPaths.size() > 0) {
				// The current selection goes along so the album can pre-select it.
				mIntent.putStringArrayListExtra("default_list", (ArrayList<String>) selectedPaths);
			}
			startActivityForResult(mIntent, 2);
			break;
		default:
			break;
		}
	}

	@Override
	public void onItemClick(AdapterView<?> arg0, View view, int position, long arg3) {
		// A click at the index just past the last bitmap, while fewer than 9 paths are chosen,
		// counts as the add tile: with 3 bitmaps, position 3 opens the photo popup and positions 0
		// to 2 open the preview.
		if ((selectedPaths.size()) < 9 && position == bitmaps.size()) {
			if (null != contentEdit) {
				KeyBoardUtils.closeKeybord(this, contentEdit);
			}
			showPhotoPopup();
		} else {
			Intent intent = new Intent(this, PhotoEditActivity.class);
			if (selectedPaths != null && selectedPaths.size() > 0) {
				intent.putStringArrayListExtra("default_list", (ArrayList<String>) selectedPaths);
			}
			// The tapped position tells the preview which page to show first.
			intent.putExtra("ID", position);
			startActivityForResult(intent, 2);
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		// Keeps the camera target across a recreation while the camera app is open.
		outState.putString("temp_dir", tempDir);
		outState.putString("temp_file_name", tempFileName);
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void setViewDColors() {
		// Day palette; setViewNColors sets the same views to the night colours.
		actionBar.setViewDColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		contentEdit.setTextColor(getResources().getColor(R.color.main_font));
		scrollView.setBackgroundResource(R.color.main_reveal_bg);
		rootLayout.setBackgroundResource(R.color.main_base_bg);
		popupView.findViewById(R.id.llyt_pop).setBackgroundResource(R.color.main_reveal_bg);
		TextView tv1 = (TextView) popupView.findViewById(R.id.TextView1);
		TextView tv2 = (TextView) popupView.findViewById(R.id.TextView2);
		tv1.setTextColor(getResources().getColor(R.color.main_font));
		tv2.setTextColor(getResources().getColor(R.color.main_font));
		wordCountView.setTextColor(getResources().getColor(R.color.main_font));
	}
	
	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		scrollView.setBackgroundResource(R.color.night_reveal_bg);
		rootLayout.setBackgroundResource(R.color.night_base_bg);
		contentEdit.setTextColor(getResources().getColor(R.color.night_font));
		popupView.findViewById(R.id.llyt_pop).setBackgroundResource(R.color.night_reveal_bg);
		TextView tv1 = (TextView) popupView.findViewById(R.id.TextView1);
		TextView tv2 = (TextView) popupView.findViewById(R.id.TextView2);
		tv1.setTextColor(getResources().getColor(R.color.night_font));
		tv2.setTextColor(getResources().getColor(R.color.night_font));
		wordCountView.setTextColor(getResources().getColor(R.color.night_font));
	}
	
	@Override
	public void setOnRightBtnClickListener(View view) {
		// Stored in a field because doInBackground reads it on the task's thread.
		content = contentEdit.getText().toString().trim();
		// Checks run in order: text, network, then loaded images; photos without text cannot be
		// published.
		if (content.length() <= 0) {
			T.showLong(this, "请先填写民情!");
		} else if (!NetworkUtils.isNetConnected(this)) {
			T.showLong(this, "无网络连接");
		} else if (!imagesLoaded) {
			T.showShort(this, "正在加载图片，请稍后...");
		} else {
			if (null != contentEdit) {
				KeyBoardUtils.closeKeybord(PeopelDiaryEditActivity.this, contentEdit);
			}
			// The dialog is shown before the task starts and closed in onPostExecute.
			progressDialog.show();
			executeTask(new Object[0]);
		}
	}

	public void setOnLeftBtnClickListener(View view) {
		// Same confirmation rule as the back key, with its own dialog listeners.
		if ((contentEdit != null && !TextUtils.isEmpty(contentEdit.getText().toString())) || 
        		(selectedPaths != null && selectedPaths.size() > 0)) {
			new AlertDialog.Builder(PeopelDiaryEditActivity.this)
					.setTitle("提示")
					.setMessage("您确定要退出此次编辑吗？")
					.setPositiveButton("确定", new DiaryEditFinishListener(this))
					.setNegativeButton("取消", new DiaryEditDialogDismissListener(this)).show();
		} else {
			finish();
		}
	}
}

/*
 * Shows an update prompt where confirm starts a download of the intent's URL and closes the screen
 * if external storage is present, and cancel just closes it. The update-info list is made
 * non-interactive with no dividers, and its height is set after layout by posting a
 * ListHeightAdjuster to it.
 */
package com.torririo.android.fwt.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.utils.SDCardUtils;
import com.torririo.android.utils.T;

/**
 * <p>
 * Title: DownloadAppActivity.java
 * </p>
 * <p>
 * Description: 升级应用对话框
 * </p>
 */
public class DownloadAppActivity extends BaseActivity implements View.OnClickListener {

	private Button cancelButton, confirmButton;
	ListView updateInfoList;
	private String downloadUrl="";

	@SuppressWarnings("deprecation")
	private void initViews() {
		cancelButton = (Button) findViewById(R.id.btn_cancel);
		confirmButton = (Button) findViewById(R.id.btn_confirm);
		updateInfoList = (ListView) findViewById(R.id.lv_update_info);
		updateInfoList.setDividerHeight(0);
		updateInfoList.setEnabled(false);
		cancelButton.setOnClickListener(this);
		confirmButton.setOnClickListener(this);
		adjustListHeight();
	}

	private void adjustListHeight() {
		// Posting defers the work until the list has been laid out, because child heights read as
		// zero before that.
		updateInfoList.post(new ListHeightAdjuster(this));
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_cancel:
			finish();
			break;
		case R.id.btn_confirm:
			if (SDCardUtils.sdCardExist()) {
				SDCardUtils.begainDownload(downloadUrl);
				// The screen closes only after the download is handed off; without storage it
				// stays open with a toast, so the user can retry.
				finish();
			} else {
				T.showShort(getApplicationContext(),"SD卡不可用，请检查SD卡是否正确安装！");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_download_app);
		// The url extra is required. Any occurrence of the legacy portal host is replaced with the
		// service host before the value is kept in downloadUrl.
		downloadUrl = getIntent().getExtras().getString("url");
		if (downloadUrl.indexOf("http://portal.legacy.example") != -1) {
			downloadUrl = downloadUrl.replaceAll("http://portal.legacy.example","http://portal.service.example");
		}
		initViews();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		this.downloadUrl = null;
		this.confirmButton=null;
		this.cancelButton=null;
		this.updateInfoList=null;
	}

	@Override
	public void setViewDColors() {
		
	}

	@Override
	public void setViewNColors() {
		
	}

}

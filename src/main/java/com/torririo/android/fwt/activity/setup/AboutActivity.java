/*
 * Shows the about screen with a back-enabled action bar and a phone icon whose click opens the
 * dialer with a fixed number.
 */
package com.torririo.android.fwt.activity.setup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.evranex.android.widget.view.MyActionBar;

/**
 * 关于我们
 * 
 */
public class AboutActivity extends BaseActivity implements View.OnClickListener {
	private MyActionBar actionBar;
	private ImageView phoneImage;

	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setLBtnEnabled(true);
		actionBar.setSubtitle(R.string.about);
		actionBar.setOnLeftBtnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		try {
			// ACTION_DIAL only pre-fills the dialer, so the user still has to confirm the call. If
			// no app can handle the intent, the exception is caught and a toast says dialing is
			// unavailable.
			startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:400-000-0000")));
		} catch (Exception e) {
			e.printStackTrace();
			Toast.makeText(getApplicationContext(), "拨号功能不可用", Toast.LENGTH_SHORT).show();
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about);
		initActionBar();
		phoneImage = (ImageView) findViewById(R.id.iv_about_phone);
		phoneImage.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Releases the view references once the base class has handled destruction.
		actionBar = null;
		phoneImage = null;
	}

	@Override
	public void setViewDColors() {
		// The colour switch touches only the action bar and its parent's background, using main_
		// resources here and night_ resources in setViewNColors.
		actionBar.setViewDColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
	}
}

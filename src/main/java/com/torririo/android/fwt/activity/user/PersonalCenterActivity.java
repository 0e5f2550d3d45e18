/*
 * Shows the first stored user's profile from the local database and lets the user change gender,
 * QQ and email, then uploads the edits. The email watcher and the gender dialog write into the
 * shared userInfo and set changed. The action bar's right button starts the base class task only
 * while changed is set. doInBackground checks the network and the email format, then posts the
 * update; onPostExecute saves userInfo locally and clears changed when the parsed state code is 0.
 */
package com.torririo.android.fwt.activity.user;

import java.util.List;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.activity.MainTabActivity;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.UserInfo;
import com.torririo.android.fwt.xml.factory.BaseFactory;
import com.torririo.android.utils.DisplayImageUtils;
import com.torririo.android.utils.KeyBoardUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.MyActionBar;

/**
 * 个人中心activity
 * @file PersonalCenterActivity.java
 * 
 */
public class PersonalCenterActivity extends BaseActivity implements View.OnClickListener,MyActionBar.OnRightBtnClickListener {

	private MyActionBar actionBar;
	private RuntimeExceptionDao<UserInfo, Integer> userInfoDao;
	private ImageView portraitView;
	private TextView nameView;
	TextView genderView;
	private EditText qqEdit;
	private EditText emailEdit;
	private TextView phoneView;
	private TextView regionView;
	private View changePwdLayout;
	private View manageAccountLayout;
	private View personalLayout;
	private View tootLayout;
	private TextView genderTagView;
	private TextView qqTagView;
	private TextView emailTagView;
	private TextView phoneTagView;
	private TextView regionTagView;
	private TextView changePasswordView;
	private TextView manageAccountTagView;
	/**
	 * Edited in place by the watchers and the gender dialog, and written back to the database only
	 * after a successful upload.
	 */
	UserInfo userInfo;
	/**
	 * Set when a field differs from its previous value; it gates the upload on the right button
	 * and is cleared only after a successful save.
	 */
	boolean changed;
	/**
	 * GenderDialogListener looks up the clicked item's index here, so the order must match the
	 * list shown in the dialog.
	 */
	String[] genderOptions = {"男","女"};

	/**
	 * 初始化ActionBar
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle("个人中心");
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
		actionBar.setRTexEnabled(true);
		actionBar.setRText("完成");
		actionBar.setOnRightBtnClickListener(this);
	}
	
	/**
	 * 加载用户信息
	 */
	private void loadUserInfo() {
		List<UserInfo> list = userInfoDao.queryForAll();
		// Needs at least one stored user row; if the table is empty, get(0) throws
		// IndexOutOfBoundsException.
		userInfo = list.get(0);
		if (userInfo!=null) {
			DisplayImageUtils.displayImageOval(userInfo.getPhoto(), portraitView);
			nameView.setText(userInfo.getUserName());
			genderView.setText(userInfo.getSex());
			qqEdit.setText(userInfo.getQQ());
			emailEdit.setText(userInfo.getEmail());
			phoneView.setText(userInfo.getMobile());
			regionView.setText(userInfo.getRegionName());
		}
	}
	
	/**
	 * 初始化视图
	 */
	private void initViews() {
		portraitView = (ImageView) findViewById(R.id.iv_personal_portrait);
		genderView = (TextView) findViewById(R.id.tv_personal_gender);
		nameView = (TextView) findViewById(R.id.tv_personal_name);
		qqEdit = (EditText) findViewById(R.id.edit_personal_qq);
		emailEdit = (EditText) findViewById(R.id.edit_personal_email);
		phoneView = (TextView) findViewById(R.id.tv_personal_phone);
		regionView = (TextView) findViewById(R.id.tv_personal_region);
		genderView.setOnClickListener(this);
		changePwdLayout = findViewById(R.id.llyt_change_pwd);
		changePwdLayout.setOnClickListener(this);
		manageAccountLayout = findViewById(R.id.llyt_manage_account);
		manageAccountLayout.setOnClickListener(this);
		personalLayout = findViewById(R.id.llyt_personal);
		tootLayout = findViewById(R.id.llty_toot);
		genderTagView = (TextView) findViewById(R.id.tv_personal_gender_tag);
		qqTagView = (TextView) findViewById(R.id.tv_personal_qq_tag);
		emailTagView = (TextView) findViewById(R.id.tv_personal_email_tag);
		phoneTagView = (TextView) findViewById(R.id.tv_personal_phone_tag);
		regionTagView = (TextView) findViewById(R.id.tv_personal_region_tag);
		changePasswordView = (TextView) findViewById(R.id.tv_change_password);
		manageAccountTagView = (TextView) findViewById(R.id.tv_personal_mamage_account_tag);
		
	}

	@Override
	public Object doInBackground(Object... params) {
		String postXmlString = null;
		if (!NetworkUtils.isNetConnected(PersonalCenterActivity.this)) {
			publishTaskProgress("无网络连接");
		}else if(!userInfo.getEmail().equals("")&&!userInfo.getEmail().matches("^[\\w-]+(\\.[\\w-]+)*@[\\w-]+(\\.[\\w-]+)+$")){
			publishTaskProgress("请输入正确的邮箱地址");
		}else{
			// The token and the region URL come from the cache_usp preferences, with an empty
			// string when either is missing.
			String token = (String) SPUtils.get(this, "cache_usp", "token", "");
			postXmlString = XmlClient.updateUserInfo(
					token, 
					userInfo.getUserID()+"", 
					userInfo.getSex(), 
					userInfo.getMobile(), 
					userInfo.getQQ(), 
					userInfo.getEmail(), 
					(String)SPUtils.get(this, "cache_usp", "region_url", ""));
		}
		return postXmlString;
	}

	@Override
	public void onPostExecute(Object result) {
		String postXmlString = (String) result;
		// Null or empty replies, which include the offline and bad-email cases, do nothing here
		// because doInBackground already showed a message.
		if (postXmlString==null||"".equals(postXmlString)) {
			
		}else {
			BaseFactory.parseResult(postXmlString);
			// Only a state code of 0 saves userInfo and clears changed; any other code leaves the
			// edits unsaved and changed set, so a later tap of the right button tries again.
			if (BaseFactory.stateCode==0) {
				userInfoDao.update(userInfo);
				changed = false;
				T.showShort(this, "修改成功");
			}
		}
	}

	@Override
	public void onProgressUpdate(Object... values) {
		// values[0] must be a String; doInBackground only publishes message text.
		T.showShort(getApplicationContext(), (String) values[0]);
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.tv_personal_gender:
			// Item picks go to GenderDialogListener, which updates genderView, userInfo and
			// changed.
			new AlertDialog.Builder(this)  
						   .setTitle("选择性别")  
			               .setItems(genderOptions, new GenderDialogListener(this))
			               .show();
			break;
			
		case R.id.llyt_change_pwd:
			Intent intent = new Intent(PersonalCenterActivity.this, ChangePasswordActivity.class);
			intent.putExtra("title", "修改密码");
			intent.putExtra("from", "修改密码");
			startActivity(intent);
			break;
		
		case R.id.llyt_manage_account:
			Intent accountIntent = new Intent(PersonalCenterActivity.this, AccountManageActivity.class);
			startActivity(accountIntent);
			break;
		
		default:
			break;
		}
		
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_personal_center);
		// The DAO must exist before loadUserInfo queries it, and initViews must bind the views
		// before loadUserInfo fills them.
		userInfoDao = UserInfoDBHelper.getHelper(this).getUserInfoDao();
		initActionBar();
		initViews();
		loadUserInfo();
		// The watchers are attached after loadUserInfo sets the starting text, so filling the
		// fields does not mark the screen changed.
		qqEdit.addTextChangedListener(new QQTextWatcher(this));
		emailEdit.addTextChangedListener(new EmailTextWatcher(this));
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Nulling these after super.onDestroy drops the activity's references to its views and
		// data.
		userInfoDao = null;
		portraitView = null;
		genderView = null;
		nameView = null;
		regionView = null;
		emailEdit = null;
		qqEdit = null;
		phoneView = null;
		changePwdLayout = null;
		manageAccountLayout= null;
		userInfo = null;
		actionBar = null;
		tootLayout = null;
		personalLayout = null;
		genderTagView = null;
		qqTagView = null;
		emailTagView = null;
		phoneTagView = null;
		regionTagView = null;
		changePasswordView = null;
		manageAccountTagView = null;
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Closes this screen whenever it resumes while the static needRefresh flag is set.
		if (MainTabActivity.needRefresh) {
			finish();
		}
	}

	@Override
	public void setOnRightBtnClickListener(View view) {
		// Does nothing unless a field changed; the keyboard is closed for both edit fields before
		// the upload starts.
		if (changed) {
			if (qqEdit!=null) {
				KeyBoardUtils.closeKeybord(this, qqEdit);
			}
			if (emailEdit!=null) {
				KeyBoardUtils.closeKeybord(this, emailEdit);
			}
			// No arguments are passed because doInBackground reads everything from userInfo and
			// the preferences.
			executeTask(new Object[0]);
		}
		
	}
	
	@Override
	public void setViewDColors() {
		actionBar.setViewDColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		personalLayout.setBackgroundResource(R.color.main_reveal_bg);
		tootLayout.setBackgroundResource(R.color.main_base_bg);
		nameView.setTextColor(getResources().getColor(R.color.main_font));
		genderView.setTextColor(getResources().getColor(R.color.main_font));
		qqEdit.setTextColor(getResources().getColor(R.color.main_font));
		emailEdit.setTextColor(getResources().getColor(R.color.main_font));
		phoneView.setTextColor(getResources().getColor(R.color.main_font));
		regionView.setTextColor(getResources().getColor(R.color.main_font));
		genderTagView.setTextColor(getResources().getColor(R.color.main_font));
		qqTagView.setTextColor(getResources().getColor(R.color.main_font));
		emailTagView.setTextColor(getResources().getColor(R.color.main_font));
		phoneTagView.setTextColor(getResources().getColor(R.color.main_font));
		regionTagView.setTextColor(getResources().getColor(R.color.main_font));
		changePasswordView.setTextColor(getResources().getColor(R.color.main_font));
		manageAccountTagView.setTextColor(getResources().getColor(R.color.main_font));
	}

	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		personalLayout.setBackgroundResource(R.color.night_reveal_bg);
		tootLayout.setBackgroundResource(R.color.night_base_bg);
		nameView.setTextColor(getResources().getColor(R.color.night_font));
		genderView.setTextColor(getResources().getColor(R.color.night_font));
		qqEdit.setTextColor(getResources().getColor(R.color.night_font));
		emailEdit.setTextColor(getResources().getColor(R.color.night_font));
		phoneView.setTextColor(getResources().getColor(R.color.night_font));
		regionView.setTextColor(getResources().getColor(R.color.night_font));
		genderTagView.setTextColor(getResources().getColor(R.color.night_font));
		qqTagView.setTextColor(getResources().getColor(R.color.night_font));
		emailTagView.setTextColor(getResources().getColor(R.color.night_font));
		phoneTagView.setTextColor(getResources().getColor(R.color.night_font));
		regionTagView.setTextColor(getResources().getColor(R.color.night_font));
		changePasswordView.setTextColor(getResources().getColor(R.color.night_font));
		manageAccountTagView.setTextColor(getResources().getColor(R.color.night_font));
	}
}

/*
 * A screen for setting a new password after an SMS code is sent to a phone number, in one of two
 * modes chosen by the "from" intent extra. onCreate takes the region, phone and API URL either
 * from intent extras or from the first enabled stored SysInfo record, and then builds the views.
 * onClick checks the input on the UI thread, copies it into fields and starts a background task
 * named by its first parameter. doInBackground reads those fields, calls the SMS service or the
 * XML service, and reports through publishTaskProgress. onProgressUpdate turns each code into a
 * toast and, on success, closes the screen.
 */
package com.torririo.android.fwt.activity.user;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.db.UserInfoDBHelper;
import com.torririo.android.fwt.model.SysInfo;
import com.torririo.android.fwt.xml.factory.BaseFactory;
import com.torririo.android.utils.HttpClientUtils;
import com.torririo.android.utils.Md5Utils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.SPUtils;
import com.torririo.android.utils.T;
import com.j256.ormlite.dao.RuntimeExceptionDao;
import com.evranex.android.widget.view.MyActionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.sql.SQLException;
import java.util.List;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 修改密码界面
 */
public class ChangePasswordActivity extends BaseActivity implements
		View.OnClickListener {

	private MyActionBar actionBar;
	private String title;
	// 电话号码
	private EditText phoneEdit;
	// 获取验证码按钮
	 Button getCodeButton;
	// 验证码
	private EditText codeEdit;
	// 新密码
	private EditText newPasswordEdit;
	// 确认密码
	private EditText confirmPasswordEdit;
	// 提交按钮
	private Button confirmButton;
	private TextView tipView;
	private View rootLayout;
	/**
	 * Written by onCreate and again by every onClick, and read by doInBackground, so the task
	 * always sends the values captured at the last click.
	 */
	private String phone = "";
	private String newPassword = "";
	// 短信验证码
	private String messageCode;
	/**
	 * The XML API endpoint passed to XmlClient.AccountActivate; in "修改密码" mode it comes from
	 * preferences, with a built-in default.
	 */
	private String netUrl = "";
	/**
	 * Set just before executeTask; onPostExecute checks it to decide whether the progress dialog
	 * needs dismissing.
	 */
	private String action = "";
	// timer
	private CountDownTimer countDownTimer;
	ProgressDialog progressDialog;
	private String regionId, businessKey, getCodeText;
	private RuntimeExceptionDao<SysInfo, Integer> sysInfoDao;
	/**
	 * Stays null if the query in onCreate throws SQLException; only its first element is ever
	 * used.
	 */
	private List<SysInfo> sysInfoList = null;
	private String from = "";
	//验证小写
	public static boolean isLowerCase(String str) {
		// Because of the "*" quantifier, the empty string also matches, as it does in the two
		// checks below; "abc" matches but "abC" does not.
		Pattern pattern = Pattern.compile("[a-z]*");
		return pattern.matcher(str).matches();
	}

	//验证大写
	public static boolean isUpperCase(String str) {
		Pattern pattern = Pattern.compile("[A-Z]*");
		return pattern.matcher(str).matches();
	}
	//验证数字
	 public static boolean isNumeric(String str) {
		 Pattern pattern = Pattern.compile("[0-9]*");
		 return pattern.matcher(str).matches();
		 }
	/**
	 * 初始化头
	 */
	private void initActionBar() {
		actionBar = (MyActionBar) findViewById(R.id.actionBar);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	/**
	 * 初始化控件
	 */
	private void initViews() {

		phoneEdit = (EditText) findViewById(R.id.forget_phone);
		// 预填手机号码
		phoneEdit.setText(phone);
		getCodeButton = (Button) findViewById(R.id.forget_testGetCode);
		getCodeButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.forget_message_code);
		newPasswordEdit = (EditText) findViewById(R.id.Edtv_new_password);
		confirmPasswordEdit = (EditText) findViewById(R.id.Edtv_confirm_password);
		confirmButton = (Button) findViewById(R.id.btn_change_password_confirm);
		confirmButton.setOnClickListener(this);
		tipView = (TextView) findViewById(R.id.tv_change_password_tishi);
		rootLayout = findViewById(R.id.llyt_change_password_root);
	}

	@Override
	public Object doInBackground(Object... params) {
		// The network check comes first, so neither request is attempted while offline and the
		// user sees the same toast for both.
		if (!NetworkUtils.isNetConnected(this)) {
			publishTaskProgress(-1, "无网络连接!");
			return null;
		} else if ("getCheckedCode".equals(params[0])) {
			// Each value becomes a path segment; getCodeText was URL-encoded in onCreate so that
			// the non-ASCII text is valid in the path.
			String url = "http://ucenter.example:8120/UserCenter/user/sendsms/"
					+ regionId
					+ "/"
					+ businessKey
					+ "/"
					+ phone
					+ "/"
					+ getCodeText;
			String result = HttpClientUtils.doPost(url, "");
			if (result == null || result.equals("")) {
				publishTaskProgress(-1, "无网络连接!");
				return null;
			} else {
				try {
					JSONObject jsonObject = new JSONObject(result);
					// A reply like {"code":0} starts the 60-second timer and returns
					// "getCodeSuccess". Any other code shows the server's "msg" field, and the
					// task then returns null.
					if (jsonObject.getInt("code") == 0) {
						countDownTimer.start();
						publishTaskProgress(1, "验证码已经发送至你的手机，请注意查收！");
						return "getCodeSuccess";
					} else {
						publishTaskProgress(-1, jsonObject.getString("msg"));

					}
				} catch (JSONException e) {
					e.printStackTrace();
					publishTaskProgress(-1, "获取验证码失败，请稍后重试！");
				}
			}
		} else if ("changePassword".equals(params[0])) {
			String result = XmlClient
					.AccountActivate(messageCode, phone, regionId, businessKey,
							newPassword, 2, netUrl);
			if (!"".equals(result) && result != null) {
				// parseResult fills BaseFactory.stateCode and stateInfo, which are read on the
				// following lines; they are class-level fields shared with any other parse.
				BaseFactory.parseResult(result);
				if (BaseFactory.stateCode == 0) {
					publishTaskProgress(0, "密码修改成功！");
					// 修改密码成功，数据库保存信息
					if ("修改密码".equals(from)) {
						// Only in "修改密码" mode, and only when an enabled record was loaded, is the
						// stored record deleted and re-created with the MD5 of the new password.
						if (sysInfoList != null && sysInfoList.size() > 0) {
							sysInfoDao.delete(sysInfoList.get(0));
							// 保存用户数据
							SysInfo sysInfo = sysInfoList.get(0);
							sysInfo.setPassword(Md5Utils.EncodeMd5(newPassword));// 保存登录密码
							sysInfoDao.create(sysInfo);
						}
					}
				} else {
					publishTaskProgress(-1, BaseFactory.stateInfo);
				}
			} else {
				publishTaskProgress(-1, "无网络连接！");
			}
		}
		return null;
	}

	@Override
	public void onPostExecute(Object result) {
		// The dialog is only shown for the change-password request, so SMS requests leave it
		// alone; the returned value is not used.
		if ("changePassword".equals(action)) {
			if (progressDialog != null && progressDialog.isShowing()) {
				progressDialog.dismiss();
			}
		}
	}

	@Override
	public void onProgressUpdate(Object... values) {
		// Codes: -1 shows a short toast for an error; 1 shows a long toast for a sent code; 0
		// shows a long toast for success and then finishes the activity.
		switch ((Integer) values[0]) {
		case -1:
			T.showShort(this, (String) values[1]);
			break;
		case 1:
			T.showLong(this, (String) values[1]);
			break;
		case 0:
			T.showLong(this, (String) values[1]);
			ChangePasswordActivity.this.finish();
		}

	}

	@Override
	public void onClick(View v) {
		// These fields are refreshed for any clicked view. An id that matches neither case below
		// falls through the switch with only the fields updated.
		phone = phoneEdit.getText().toString().trim();
		newPassword = newPasswordEdit.getText().toString().trim();
		messageCode = codeEdit.getText().toString().trim();
		// Accepts 11 digits that start with 1 followed by 3 to 9, for example "13812345678";
		// "12812345678" fails on its second digit.
		boolean isValid = phone.matches("^[1][3456789][0-9]{9}$");
		switch (v.getId()) {
		case R.id.forget_testGetCode:
			if (!"".equals(phone) && phone.length() > 0) {
				if (!isValid) {
					T.showShort(this, "请输入正确的手机号码");
					return;
				} else {
					action = "getCheckedCode";
					executeTask(new Object[] { action });
				}
			} else {
				T.showShort(this, "请输入手机号码");
			}
			break;
		case R.id.btn_change_password_confirm:
			if (!"".equals(phone) && phone.length() > 0) {
				if (!isValid) {
					T.showShort(this, "请输入正确的手机号码");
					return;
				} else {
					if (!"".equals(messageCode) && messageCode.length() > 0) {
						if (newPassword != null && newPassword.length() > 0) {
						// A password needs at least six characters and must not consist only of
						// digits, only lowercase letters or only uppercase letters. "abc123"
						// passes; "abcdef" and "123456" fail.
						if(newPassword.length()>=6&&!isNumeric(newPassword)&&!isLowerCase(newPassword)&&!isUpperCase(newPassword)){
							
							if (!"".equals(confirmPasswordEdit.getText()
										.toString().trim())
										&& confirmPasswordEdit.getText()
												.toString().trim().length() > 0) {
									if (!newPassword.trim().equals(
											confirmPasswordEdit.getText()
													.toString().trim())) {
										T
												.showShort(this, "你两次输入的密码不一致，请重新输入");
									} else {
										// The dialog cannot be cancelled, so it stays up until
										// onPostExecute dismisses it when action is still
										// "changePassword".
										progressDialog.show();
										action = "changePassword";
										executeTask(new Object[] { action });
									}
								} else {
									T.showShort(this, "请再次输入密码");
								}
							}else{
								T.showShort(this, "你输入的密码格式不正确，请重新输入");
							}
						} else {
							T.showShort(this, "请输入新密码");
						}
					} else {
						T.showShort(this, "请输入验证码");
					}
				}
			} else {
				T.showShort(this, "请输入手机号码");
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_change_pwd);
		// Both extras are read without a check, so the starting intent must carry a "title" and a
		// "from" string.
		title = getIntent().getExtras().getString("title");
		from = getIntent().getExtras().getString("from");
		// 初始化数据库
		sysInfoDao = UserInfoDBHelper.getHelper(this).getSysInfoDao();
		try {
			sysInfoList = sysInfoDao.queryBuilder().where()
					.eq("Enable", true).query();
		} catch (SQLException e1) {
			e1.printStackTrace();
		}
		// Under "找回密码" the region, URL and phone come from the caller's extras; under "修改密码" they
		// come from the first enabled SysInfo record and from preferences.
		if ("找回密码".equals(from)) {
			regionId = getIntent().getExtras().getString("regionId");
			netUrl = getIntent().getExtras().getString("netUrl");
			phone = getIntent().getExtras().getString("phoneNumber");
		} else if ("修改密码".equals(from)) {
			if (sysInfoList.size() > 0) {
				regionId = sysInfoList.get(0).getReiongId();
				phone = sysInfoList.get(0).getPhone();
			}
			netUrl = (String) SPUtils.get(this, "cache_usp", "region_url",
					"http://xmlapi.example:8001/FWTAPI2/XMLAPI.aspx");
		}

		businessKey = "YOUR_BUSINESS_KEY";
		getCodeText = "获取验证码";
		// If encoding fails, the raw text stays in getCodeText and is sent unencoded.
		try {
			getCodeText = URLEncoder.encode(getCodeText, "UTF-8");
		} catch (UnsupportedEncodingException e) {
			e.printStackTrace();
		}
		// The timer runs for 60000 ms and ticks every 1000 ms, which gives 60 one-second ticks;
		// doInBackground starts it only after the SMS request succeeds.
		countDownTimer = new ChangePasswordTimer(this, 60000, 1000);
		initActionBar();
		// initViews prefills the phone field, so phone has to be resolved above before this call.
		initViews();
		progressDialog = new ProgressDialog(this);
		progressDialog.setMessage("正在提交，请稍候...");
		progressDialog.setCancelable(false);
		progressDialog.setOnKeyListener(new ChangePasswordKeyListener(this));
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		phoneEdit = null;
		getCodeButton = null;
		codeEdit = null;
		newPasswordEdit = null;
		confirmPasswordEdit = null;
		confirmButton = null;
		countDownTimer = null;
		progressDialog = null;
		sysInfoDao = null;
		actionBar = null;
		tipView = null;
		rootLayout = null;
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Cancelling stops the ticks, and the explicit onFinish runs the timer's finishing step at
		// once rather than leaving it pending.
		countDownTimer.cancel();
		countDownTimer.onFinish();
	}

	@Override
	public void setViewDColors() {
		// Applies the main_* color resources to the action bar, its parent, the tip text and the
		// root layout.
		actionBar.setViewDColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.main_reveal_bg);
		tipView.setTextColor(getResources().getColor(R.color.main_font));
		rootLayout.setBackgroundResource(R.color.main_base_bg);
	}

	@Override
	public void setViewNColors() {
		// Mirrors setViewDColors with night_* resources; the root layout gets night_reveal_bg, the
		// same color as the action bar's parent.
		actionBar.setViewNColors();
		((View) actionBar.getParent())
				.setBackgroundResource(R.color.night_reveal_bg);
		tipView.setTextColor(getResources().getColor(R.color.night_font));
		rootLayout.setBackgroundResource(R.color.night_reveal_bg);
	}
}

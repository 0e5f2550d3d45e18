/*
 * Activates a phone-number account in two stages on one screen. First the user asks for an SMS
 * code and submits it, and the server returns the systems linked to that phone that are not yet
 * active. Then the user picks one or more of those systems, sets a new password, and each chosen
 * system is activated in turn. All network work runs through executeTask into doInBackground,
 * which reports back only through publishTaskProgress codes handled in onProgressUpdate. The
 * shared lists sysInfos, selectedSysInfos and checkedMap carry the system choice between those
 * steps.
 */
package com.torririo.android.fwt.activity.user;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.AlertDialog.Builder;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import com.torririo.android.fwt.R;
import com.torririo.android.fwt.adapter.IAdapter;
import com.torririo.android.fwt.adapter.ItemDelegate;
import com.torririo.android.fwt.base.BaseActivity;
import com.torririo.android.fwt.binder.SystemSelectItemBinder;
import com.torririo.android.fwt.client.JsonClient;
import com.torririo.android.fwt.client.XmlClient;
import com.torririo.android.fwt.model.ActivateSysInfo;
import com.torririo.android.fwt.xml.factory.BaseFactory;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;
import com.evranex.android.widget.view.MyActionBar;
import com.evranex.android.widget.view.dialog.DialogHelper;
import com.evranex.android.widget.view.dialog.SweetAlertDialog;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountActivateActivity extends BaseActivity implements
		OnClickListener,OnItemClickListener {

	/**
	 * Its visibility is the stage flag: GONE means the activate button requests the system list,
	 * and VISIBLE means it performs activation.
	 */
	View regionLayout;

	private View rootView;

	TextView regionNameView;

	private TextView tipView;

	private EditText phoneEdit;

	Button getCodeButton,activateButton;

	private EditText codeEdit, passwordEdit;

	/**
	 * These values are written on the UI thread and later read by doInBackground, so they hold
	 * whatever the edits contained at the last click.
	 */
	private String phone = "", newPassword, validateCode;

	// 激活时的业务标识
	private String businessKey,codeLabel,title;

	/**
	 * Built in onCreate with a 60000 ms span and 1000 ms ticks. It is started only when the server
	 * accepts a code request.
	 */
	private CountDownTimer countDownTimer;

	private SweetAlertDialog loadingDialog,activateDialog;

	// 标题栏
	private MyActionBar actionBar;

	AlertDialog areaDialog = null;

	private View popupView;

	@Override
	public void onClick(View v) {
		// Phone and password are re-read on every click, including clicks on the select-all box
		// and the region label.
		phone = phoneEdit.getText().toString().trim();
		newPassword = passwordEdit.getText().toString().trim();
		// The phone must be 11 digits, starting with 1 and then a digit from 3 to 9. For example
		// 13812345678 matches and 12812345678 does not.
		boolean isPhone = phone.matches("^[1][3456789][0-9]{9}$");
		switch (v.getId()) {
		case R.id.act_testGetCode:
			if(!isPhone){
				T.showShort(AccountActivateActivity.this, "请输入正确的手机号码");
			} else {
				executeTask("getCheckedCode");
			}
			break;
		case R.id.ck_select_all://全选
			CheckBox ck_select_all = (CheckBox)v;
			boolean isSelectAll = ck_select_all.isChecked();
			// Each existing systemKey is set to the box's new state, and no keys are added. The
			// adapter is then told to redraw the rows.
			Set<String> sets = checkedMap.keySet();
			Iterator<String> iterator = sets.iterator();
			if (isSelectAll) {
				while (iterator.hasNext()) {
					String systemKey = iterator.next();
					checkedMap.put(systemKey, true);
				}
			} else {
				while (iterator.hasNext()) {
					String systemKey = iterator.next();
					checkedMap.put(systemKey, false);
				}
			}
			areaAdapter.notifyDataSetChanged();
			break;
		case R.id.tv_region_name:
			showAreaDialog();
			break;
		case R.id.activate:
			validateCode = codeEdit.getText().toString().trim();
			// Stage one only needs the phone and code and fetches the systems. Stage two, reached
			// after a system is shown, also needs a valid new password.
			if (regionLayout.getVisibility() == View.GONE) {
				if(!isPhone){
					T.showShort(AccountActivateActivity.this, "请输入正确的手机号码");
				} else {
					if ("".equals(validateCode) || validateCode.length() == 0) {
						T.showShort(this, "请输入验证码");
						return;
					}
					loadingDialog =DialogHelper.getProgressDialog(AccountActivateActivity.this, "正在加载，请稍后...");
					loadingDialog.setCancelable(true);
					loadingDialog.setOnKeyListener(new ActivateDialogKeyListener(this));
					loadingDialog.show();
					executeTask("getSystemInfo");
				}
			} else {
				if(!isPhone){
					T.showShort(AccountActivateActivity.this, "请输入手机号码");
				}else{
					if ("".equals(validateCode) || validateCode.length() == 0) {
						T.showShort(this, "请输入验证码");
						return;
					}
					if ("".equals(newPassword) || newPassword.length() == 0) {
						T.showShort(this, "请设置新密码");
						return;
					}
					// The password needs at least 6 characters and must not be only digits, only
					// lowercase or only uppercase. For example abc123 passes, while abcdef and
					// 123456 are rejected.
					if (newPassword.length() < 6
							|| isDigits(newPassword)
							|| isLowercase(newPassword)
							|| isUppercase(newPassword)) {
						T.showShort(this, "你输入的密码格式不正确，请重新输入");
						return;
					}
					// This dialog's title is rewritten by progress code 4 as each system is
					// processed.
					activateDialog = DialogHelper.getProgressDialog(AccountActivateActivity.this, "账号激活中：0%");
					activateDialog.setCancelable(true);
					activateDialog.setOnKeyListener(new ActivateDialogBackListener(this));
					activateDialog.show();
					executeTask("activate");
				}
			}
			break;
		default:
			break;
		}
	}
	/**
	 * 是否纯数字
	 */
	public static boolean isDigits(String str) {  
        // The star allows zero characters, so an empty string also returns true. The same holds
        // for the two checks below.
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[0-9]*");  
        java.util.regex.Matcher matcher = pattern.matcher(str);  
        return matcher.matches();  
    }
	/**
	 * 是否纯小写
	 */
	public static boolean isLowercase(String str) {  
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[a-z]*");  
        java.util.regex.Matcher matcher = pattern.matcher(str);  
        return matcher.matches();  
    }
	/**
	 * 是否纯大写
	 */
	public static boolean isUppercase(String str) {  
        java.util.regex.Pattern pattern = java.util.regex.Pattern.compile("[A-Z]*");  
        java.util.regex.Matcher matcher = pattern.matcher(str);  
        return matcher.matches();  
    }
	@Override
	public Object doInBackground(Object... params) {
		// Every branch reports through publishTaskProgress rather than the return value. Code -1
		// is failure, 0 is final success, 1 is a notice, 2 carries the system list, 3 is partial
		// activation and 4 is a percentage.
		if (!NetworkUtils.isNetConnected(this)) {
			publishTaskProgress(-1, "无网络连接!");
			return null;
		}
		if ("getCheckedCode".equals(params[0])) {
			try {
				String jsonStr = JsonClient.getValidateCode(phone);
				if (jsonStr == null || jsonStr.equals("")) {
					publishTaskProgress(-1, "无网络连接!");
					return null;
				}
				JSONObject jsont = new JSONObject(jsonStr);
				// The server's code field decides the outcome: 0 means the SMS was sent, and any
				// other value has its msg shown as the failure text.
				if (jsont.getInt("code") == 0) {
					countDownTimer.start();
					publishTaskProgress(1, "验证码已经发送至你的手机，请注意查收！");
					return "getCodeSuccess";
				} else {
					publishTaskProgress(-1, jsont.getString("msg"));
					return null;
				}
			} catch (JSONException e) {
				e.printStackTrace();
				publishTaskProgress(-1, "获取验证码失败，请重试！");
				return null;
			}
		} else if ("activate".equals(params[0])) {
			// Systems are activated one at a time, and successCount counts those whose parsed
			// stateCode is 0.
			int nbcount = selectedSysInfos.size();
			int successCount = 0;
			for (int i = 0; i < selectedSysInfos.size(); i++) {
				// Each system gets an equal integer slice of 100. With 3 systems the slice is
				// 100/3 = 33, so for the first system the steps are 1, then 17 (33 - 16), then 22
				// (33 - 11), then 33. The last system ends at 99, not 100.
				int startProgress = (100 / nbcount) * (i + 1)
						- (100 / nbcount);
				publishTaskProgress(4, startProgress+1);
				String requestXml = XmlClient.AccountActivate(validateCode, phone,
						selectedSysInfos.get(i).getSystemKey(), businessKey,
						newPassword, 1, selectedSysInfos.get(i)
								.getDirecturl());
				int midProgress = (100 / nbcount) * (i + 1)
						- (100 / nbcount) / 2;
				publishTaskProgress(4, midProgress);
				// A blank response is neither counted as a success nor reported as a failure, so
				// the loop just moves on to the next system.
				if(!"".equals(requestXml)&&requestXml!=null){
					BaseFactory.parseResult(requestXml);
					if (BaseFactory.stateCode == 0) {
						successCount++;
					} else {
						// Each failed system publishes its own error, and that error also cancels
						// the activation dialog.
						publishTaskProgress(-1, 
								BaseFactory.stateInfo);
					}
					midProgress = (100 / nbcount) * (i + 1)
							- (100 / nbcount) / 3;
					publishTaskProgress(4, midProgress);
				}
				int endProgress = (100 / nbcount) * (i + 1);
				publishTaskProgress(4, endProgress);
			}
			// A single system only reports success. With several systems, anything short of all of
			// them succeeding sends code 3 and resets the screen.
			if(selectedSysInfos!=null&&selectedSysInfos.size()>0){
				if (selectedSysInfos.size() == 1) {
					if (successCount == selectedSysInfos.size()) {
						publishTaskProgress(0, "账号已经激活成功！");
					}
				} else {
					if (successCount == selectedSysInfos.size()) {
						publishTaskProgress(0, "账号已经全部激活成功！");
					} else {// 用户在多系统当中选取了两个或以上系统进行激活，并且实际上没有全部激活成功
						publishTaskProgress(3, "账号未全部激活，请重试！");
					}
				}
			}	
		} else if ("getSystemInfo".equals(params[0])) {
			try {
				String jsonStr = JsonClient
						.getActivateSysInfo(phone, validateCode,
								businessKey);
				if(TextUtils.isEmpty(jsonStr)){
					publishTaskProgress(-1, "无网络连接!");
				}else{
					List<ActivateSysInfo> sysinfoList = new ArrayList<ActivateSysInfo>();
					JSONObject jsonObj = new JSONObject(jsonStr);
					if (jsonObj.getInt("code") == 0) {
						// Systems arrive as separate objects keyed sysInfo0 to sysInfo(nbcount-1)
						// rather than as an array.
						int nbcount = jsonObj.getInt("nbcount");
						if (nbcount > 0) {
							for (int i = 0; i < nbcount; i++) {
								ActivateSysInfo activateSysInfo = new ActivateSysInfo();
								JSONObject objSysInfo = jsonObj
										.getJSONObject("sysInfo" + i);
								activateSysInfo.setSystemKey(objSysInfo
										.getString("systemKey"));
								String systemname = objSysInfo
										.getString("systemName");
								// This label text is cut out of the system name so that only the
								// rest is displayed.
								if (!TextUtils.isEmpty(systemname)&& systemname.indexOf("为民服务站") != -1) {
									systemname = systemname.replaceAll("为民服务站","");
								}
								activateSysInfo.setSystemName(systemname);
								activateSysInfo.setUrl(objSysInfo.getString("url"));
								activateSysInfo.setState(objSysInfo.getString("state"));//激活状态,1激活
								// Both endpoints get the API path appended. When directurl is JSON
								// null, the user API base is used as the direct URL.
								activateSysInfo.setUserApiurl(objSysInfo.getString("userApiurl")+"/FWTAPI2/XMLAPI.aspx");
								if(objSysInfo.isNull("directurl")){
                                    activateSysInfo.setDirecturl(objSysInfo.getString("userApiurl")+"/FWTAPI2/XMLAPI.aspx");
								}else{
                                    activateSysInfo.setDirecturl(objSysInfo.getString("directurl")+"/FWTAPI2/XMLAPI.aspx");
								}
								// Since "1".endsWith(s) is true only for an empty string or "1", a
								// system is kept unless its state is exactly "1".
								if (TextUtils.isEmpty(objSysInfo.getString("state"))
										||!"1".endsWith(objSysInfo.getString("state"))) {
									sysinfoList.add(activateSysInfo);
								}
							}
						}
						publishTaskProgress(2, sysinfoList);
					} else {
						publishTaskProgress(-1, jsonObj.getString("msg"));
					}
				}
			} catch (JSONException e) {
				e.printStackTrace();
				// Any parse error, including a missing field, is reported to the user as a wrong
				// phone number or code.
				publishTaskProgress(-1, "手机号或验证码错误！");
			}
		}
		return null;
	}

	/**
	 * Nothing is done on completion, because all UI work was already posted through progress
	 * updates.
	 */
	@Override
	public void onPostExecute(Object result) {
	}

	@Override
	public void onProgressUpdate(Object... values) {
		// The code in values[0] chooses the UI action, and values[1] carries its text, list or
		// percentage.
		switch ((Integer) values[0]) {
		case -1:// 通用失败
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			if (activateDialog != null && activateDialog.isShowing()) {
				activateDialog.cancel();
			}
			T.showShort(this, (String) values[1]);
			break;
		case 0:
			T.showLong(this.getApplicationContext(),
					(String) values[1]);
			// Final success closes the screen, and the toast uses the application context so it
			// outlives the activity.
			finish();
			break;
		case 1:// 获取验证码通用提示
			T.showShort(this, (String) values[1]);
			break;
		case 2:// 获取账户激活系统
			if (loadingDialog != null && loadingDialog.isShowing()) {
				loadingDialog.cancel();
			}
			List<ActivateSysInfo> list = (List<ActivateSysInfo>) values[1];
			if (list != null && list.size()>0) {
				// A single system is selected directly and shown as a fixed label. The visible
				// layout then moves the activate button into stage two.
				if (list.size() == 1) {
					selectedSysInfos.addAll(list);
					regionLayout.setVisibility(View.VISIBLE);
					regionNameView.setText("账号所属地区:"
							+ list.get(0).getSystemName());
					regionNameView.setFocusable(false);
					regionNameView.setClickable(false);
					activateButton.setText("激活");
				} else {
					// With several systems, the choice is reset to all unchecked and the picker
					// dialog opens. The chosen systems are confirmed through the dialog's buttons.
					sysInfos.clear();
					sysInfos.addAll(list);
					initCheckedMap(sysInfos);
					showAreaDialog();
				}
			} else {// 用户搜索不到他手机号下面的系统表示用户已经是激活状态
				T.showShort(this, "你的账号已经是激活状态!");
			}
			break;
		case 3:// 在多个系统下选取了两个或以上激活
			if (activateDialog != null && activateDialog.isShowing()) {
				activateDialog.cancel();
			}
			T.showShort(this, (String) values[1]);
			// The screen goes back to stage one: the selection is cleared, the region is hidden
			// and the password is emptied.
			selectedSysInfos.clear();
			// 重置
			regionLayout.setVisibility(View.GONE);
			regionNameView.setText("");
			activateButton.setText("下一步");
			passwordEdit.setText("");
			break;
		case 4:// 第4项异步激活显示进度
			if (activateDialog != null) {
				// The dialog title shows the percentage sent by doInBackground.
				activateDialog.setTitleText("账号激活中："+values[1]+"%");
			}
			break;
		default:
			break;
		}
	}

	private void initCheckedMap(List<ActivateSysInfo> list) {
		// Every system starts unchecked. Systems that share a systemKey share one entry.
		checkedMap.clear();
		for (ActivateSysInfo sysInfo : list) {
			checkedMap.put(sysInfo.getSystemKey(), false);
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_activate);
		// The business key is fixed here and sent with both the system lookup and each activation.
		businessKey = "EgovBusinessKey";
		codeLabel = "获取验证码";
		Intent intent=getIntent();
		Bundle bundle=intent.getExtras();
		title=bundle.getString("title");
		try {
			// The code label is URL-encoded as UTF-8. If encoding fails, the plain text stays in
			// place.
			codeLabel = URLEncoder.encode(codeLabel, "UTF-8");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
		// The timer is created before any click can start it.
		countDownTimer = new AccountActivateTimer(this, 60000, 1000);
		initActionBar();
		// initViews must run before the theme color methods, because they use tipView,
		// regionNameView and rootView.
		initViews();
	}

	private void initActionBar(){
		actionBar=(MyActionBar)findViewById(R.id.actionBar);
		actionBar.setSubtitle(title);
		actionBar.setLBtnEnabled(true);
		actionBar.setOnLeftBtnClickListener(this);
	}

	private void initViews() {
		regionLayout = findViewById(R.id.llyt_set_region);
		regionLayout.setVisibility(View.GONE);
		regionNameView = (TextView) findViewById(R.id.tv_region_name);
		regionNameView.setOnClickListener(this);
		phoneEdit = (EditText) findViewById(R.id.act_phone);
		getCodeButton = (Button) findViewById(R.id.act_testGetCode);
		getCodeButton.setOnClickListener(this);
		codeEdit = (EditText) findViewById(R.id.act_message_code);
		passwordEdit = (EditText) findViewById(R.id.Edtv_activate_set_new_password);
		activateButton = (Button) findViewById(R.id.activate);
		activateButton.setOnClickListener(this);
		tipView = (TextView) findViewById(R.id.tv_activate_tishi);
		rootView = findViewById(R.id.llyt_activate_root);
	}

	// dialog代码
	List<ActivateSysInfo> sysInfos = new ArrayList<ActivateSysInfo>();// 每次
	// 用户请求地区信息之后都要重新填充这个List
	List<ActivateSysInfo> selectedSysInfos = new ArrayList<ActivateSysInfo>();// 用户选取了地区信息之后都要将这些信息填到这个List
	/**
	 * It is keyed by systemKey and read by the row binder to draw each row's check state.
	 */
	Map<String, Boolean> checkedMap = new HashMap<String, Boolean>();// Key存放每一个系统的Key，Value存放每一个系统的选中信息
	private IAdapter areaAdapter;
	private ItemDelegate selectAdapter;
	private Button okButton;

	private void showAreaDialog() {
		// Each call builds a new view and adapter over the current sysInfos. The select-all box
		// exists only after this build.
		areaDialog = buildAreaDialog(AccountActivateActivity.this).show();
		// The box is checked only when no system is unchecked, so an empty map also leaves it
		// checked.
		if (checkedMap.containsValue(false)) {
			selectAllBox.setChecked(false);
		} else {
			selectAllBox.setChecked(true);
		}
		areaDialog.setCanceledOnTouchOutside(false);
		areaDialog.setOnKeyListener(new ActivateDismissKeyListener(this));
	}

	/**
	 * The adapter and binder share sysInfos and checkedMap by reference, so changes made elsewhere
	 * appear after notifyDataSetChanged.
	 */
	protected Builder buildAreaDialog(Activity activity) {
		LayoutInflater inflater = activity.getLayoutInflater();
		Builder builder = new AlertDialog.Builder(activity);
		popupView = inflater.inflate(R.layout.pop_select_area_for_account, null);
		popupView.setBackgroundResource(R.color.main_reveal_bg);
		selectAdapter = new SystemSelectItemBinder(AccountActivateActivity.this,checkedMap);
		areaAdapter = new IAdapter(AccountActivateActivity.this,selectAdapter,sysInfos);
		ListView list_view = (ListView)popupView.findViewById(R.id.list_view);
		list_view.setAdapter(areaAdapter);
		ImageButton custempty = (ImageButton) popupView.findViewById(R.id.customviewtvimgCancel);
		okButton = (Button) popupView.findViewById(R.id.btn_ok);
		okButton.setOnClickListener(new RegionConfirmClickListener(this));
		list_view.setOnItemClickListener(this);
		custempty.setOnClickListener(new RegionCancelClickListener(this));
		selectAllBox = (CheckBox)popupView.findViewById(R.id.ck_select_all);
		selectAllBox.setOnClickListener(this);
		builder.setView(popupView);
		return builder;
	}

	private CheckBox selectAllBox;

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The row's position indexes sysInfos, the same list the adapter shows. The row's checkbox
		// and the map entry are toggled together.
		ActivateSysInfo activateSysinfo = sysInfos.get(position);
        CheckBox ck_select_area= (CheckBox)view.findViewById(R.id.ck_select_area);
		boolean oldChecked = ck_select_area.isChecked();
		if (oldChecked) {
			ck_select_area.setChecked(false);
			checkedMap.put(activateSysinfo.getSystemKey(), false);
		} else {
			ck_select_area.setChecked(true);
			checkedMap.put(activateSysinfo.getSystemKey(), true);
		}
		
		if (checkedMap.containsValue(false)) {
			selectAllBox.setChecked(false);
		} else {
			selectAllBox.setChecked(true);
		}
		
	}

	@Override
	protected void onPause() {
		super.onPause();
		// The countdown is stopped when the screen is paused, and its finish handler runs as well.
		countDownTimer.cancel();
		countDownTimer.onFinish();
	}

	// 设置白天主题颜色
	@Override
	public void setViewDColors() {
		// The day palette is applied to the action bar, its parent, the tip and region texts and
		// the root background.
		actionBar.setViewDColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
		tipView.setTextColor(getResources().getColor(R.color.main_font));
		regionNameView.setTextColor(getResources().getColor(R.color.main_font));
		rootView.setBackgroundResource(R.color.main_base_bg);
	}

	// 设置夜间主题颜色
	@Override
	public void setViewNColors() {
		actionBar.setViewNColors();
		((View)actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
		tipView.setTextColor(getResources().getColor(R.color.night_font));
		regionNameView.setTextColor(getResources().getColor(R.color.night_font));
		rootView.setBackgroundResource(R.color.night_reveal_bg);
	}

}

/*
 * Activates an account from a phone number, an SMS verification code and a new password, using two
 * background actions run through the base activity's task mechanism. onClick re-reads the three
 * fields, validates them, records the action name in pendingAction and passes it to executeTask.
 * doInBackground branches on that name: it either POSTs to the SMS endpoint or calls
 * XmlClient.AccountActivate, and it reports each outcome as a progress code that onProgressUpdate
 * turns into a toast (code 0 also closes the screen). onCreate must run first, because it reads
 * the intent extras, URL-encodes the label sent with the SMS request and builds the 60-second
 * countdown that a successful send starts.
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
import com.torririo.android.fwt.xml.factory.BaseFactory;
import com.torririo.android.utils.HttpClientUtils;
import com.torririo.android.utils.NetworkUtils;
import com.torririo.android.utils.T;
import com.evranex.android.widget.view.MyActionBar;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.regex.Pattern;

import org.json.JSONException;
import org.json.JSONObject;

public class AssignAccountActivateActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Seeded from the "phoneNumber" extra in onCreate and overwritten from the phone field on
     * every click; it becomes a path segment of the SMS request and an argument of the activation
     * call.
     */
    private String phoneNumber = "";
    private String netUrl = "";
    private String regionId;
    private String businessKey;
    /**
     * Holds the button label after UTF-8 URL encoding in onCreate; it is sent as the last path
     * segment of the SMS request.
     */
    private String encodedGetCodeText;
    private String verifyCode;
    private String newPassword;
    private EditText phoneEdit;
    private EditText codeEdit;
    private EditText newPasswordEdit;
    private Button activateButton;
    private MyActionBar actionBar;
    private CountDownTimer countDownTimer;
    ProgressDialog progressDialog;
    private View rootLayout;
    private TextView tipText;
    private String title;

    /**
     * Name of the last action started by onClick; onPostExecute checks it so that only the
     * activation action dismisses the progress dialog.
     */
    private String pendingAction = "";

    /**
     * An empty string matches because "*" allows zero characters. These three helpers reject
     * passwords drawn from a single character class: "1234567" matches isAllDigits and "abcdefg"
     * matches isAllLowercase, but "abc123" matches none of them.
     */
    public static boolean isAllDigits(String str) {
        return Pattern.compile("[0-9]*").matcher(str).matches();
    }

    public static boolean isAllLowercase(String str) {
        return Pattern.compile("[a-z]*").matcher(str).matches();
    }

    public static boolean isAllUppercase(String str) {
        return Pattern.compile("[A-Z]*").matcher(str).matches();
    }

    Button getCodeButton;

    @Override
    public Object doInBackground(Object... params) {

        // The connectivity check comes before either action, so going offline yields only the
        // short error toast (code -1) and a null result.
        if (!NetworkUtils.isNetConnected(this)) {
            publishTaskProgress(-1, "无网络连接!");
        } else {
            if ("getCheckedCode".equals(params[0])) {

                // Region id, business key, phone number and encoded label are joined as URL path
                // segments, and the POST body is empty.
                String post = HttpClientUtils.doPost("http://service.example:8120/UserCenter/user/sendsms/" + regionId + "/" + businessKey + "/"
                        + phoneNumber + "/" + encodedGetCodeText, "");
                // A null or empty reply is reported the same way as having no connection.
                if (post == null || post.equals("")) {
                    publishTaskProgress(-1, "无网络连接!");
                    return null;
                }

                try {
                    JSONObject js = new JSONObject(post);
                    // A "code" of 0 means the SMS was sent, and the countdown starts. Any other
                    // code shows the server's "msg" text as an error toast.
                    if (js.getInt("code") == 0) {
                        countDownTimer.start();
                        publishTaskProgress(1, "验证码已经发送至你的手机，请注意查收！");
                        return "getCodeSuccess";
                    } else {
                        publishTaskProgress(-1, js.getString("msg"));
                    }
                } catch (JSONException e2) {
                    // A reply that is not valid JSON, or that lacks "code", gives a generic
                    // failure toast.
                    publishTaskProgress(-1, "获取验证码失败，请稍后重试");

                    e2.printStackTrace();
                }

            } else if ("activate".equals(params[0])) {

                // The reply is XML text. BaseFactory.parseResult fills the static stateCode and
                // stateInfo read below, so it must run before they are checked.
                String reply = XmlClient.AccountActivate(verifyCode, phoneNumber, regionId, this.businessKey, newPassword, 1, this.netUrl);
                if ("".equals(reply) || reply == null) {
                    publishTaskProgress(-1, "无网络连接！");
                } else {
                    BaseFactory.parseResult(reply);

                    // stateCode 0 publishes progress code 0, which shows a long toast and finishes
                    // the activity. Otherwise the server's stateInfo text is shown.
                    if (BaseFactory.stateCode == 0) {
                        publishTaskProgress(0, "账号已经成功激活！");

                    } else {
                        publishTaskProgress(-1, BaseFactory.stateInfo);

                    }

                }

            }

        }
        // Every path except a successful SMS send returns null to onPostExecute.
        return null;

    }

    @Override
    public void onPostExecute(Object result) {
        // Only the activation action touches the dialog; after an SMS request it is left as it is.
        if ("activate".equals(pendingAction)) {

            if (progressDialog != null && progressDialog.isShowing()) {
                
                progressDialog.dismiss();

            }
        }
    }

    @Override
    public void onProgressUpdate(Object... values) {

        // Progress codes: 0 means success (long toast, then finish), 1 means information (long
        // toast) and -1 means error (short toast). Every publisher passes a String as values[1].
        switch ((Integer) values[0]) {
        case 0:

            T.showLong(this, (String) values[1]);
            finish();
            break;
        case 1:

            T.showLong(this, (String) values[1]);
            break;
        case -1:
            T.showShort(this, (String) values[1]);
            break;
        default:
            break;
        }

    }

    @Override
    public void onClick(View v) {

        // All fields are re-read on each click, so the background task always sees the text
        // current at the moment the button was pressed.
        phoneNumber = phoneEdit.getText().toString().trim();
        String getCodeString = codeEdit.getText().toString().trim();
        newPassword = newPasswordEdit.getText().toString().trim();

        // The phone must have 11 digits, start with 1, and have 3 to 9 as its second digit. For
        // example, "13812345678" passes and "12812345678" fails.
        boolean result = phoneNumber.matches("^[1][3456789][0-9]{9}$");
        switch (v.getId()) {
        case R.id.act_testGetCode:
            if (!result) {
                T.showShort(this, "请输入正确的手机号码");
            } else {
                pendingAction = "getCheckedCode";
                executeTask("getCheckedCode");

            }
            break;
        case R.id.activate:

            // The verification code is captured only for activation, because the SMS request does
            // not need it.
            verifyCode = codeEdit.getText().toString().trim();

            if (!result) {
                T.showShort(this, "请输入手机号码");
            } else if ("".equals(getCodeString) || getCodeString.length() == 0) {
                T.showShort(this, "请输入验证码");
            } else if ("".equals(newPassword) || newPassword.length() == 0) {
                T.showShort(this, "请设置新密码");
            }

            else if (!(newPassword.length() < 6)) {

                if (isAllDigits(newPassword) || isAllLowercase(newPassword) || isAllUppercase(newPassword)) {
                    T.showShort(this, "你输入的密码格式不正确，请重新输入");

                }

                else {
                    // 密码长度合法，开始激活账号
                    pendingAction = "activate";
                    executeTask("activate");
                }
            }

            else {
                // 密码长度不合法
                T.showShort(this, "你输入的密码格式不正确，请重新输入");

            }
            break;
        default:
            break;
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_activate);

        // getExtras() is dereferenced directly, so the activity must be started with extras
        // carrying netUrl, regionId, phoneNumber and title, as the login screen supplies.
        netUrl = getIntent().getExtras().getString("netUrl");
        regionId = getIntent().getExtras().getString("regionId");
        phoneNumber = getIntent().getExtras().getString("phoneNumber");
        businessKey = "EgovBusinessKey";
        encodedGetCodeText = "获取验证码";
        title = getIntent().getExtras().getString("title");

        try {
            // If encoding fails, the exception is printed and the raw label is kept.
            encodedGetCodeText = URLEncoder.encode(encodedGetCodeText, "UTF-8");
        } catch (UnsupportedEncodingException e2) {

            e2.printStackTrace();
        }
        // Total duration is 60000 ms with a tick every 1000 ms.
        countDownTimer = new AssignActivateTimer(this, 60000, 1000);

        initActionBar();
        initViews();
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("正在激活，请稍候...");
        progressDialog.setCancelable(false);// 返回键不可关闭窗口
        progressDialog.setOnKeyListener(new AssignDialogKeyListener(this));

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Views, the timer and the dialog are released after the superclass has finished
        // destroying the activity.
        phoneEdit = null;
        getCodeButton = null;
        codeEdit = null;
        newPasswordEdit = null;
        activateButton = null;
        countDownTimer = null;
        progressDialog = null;
        actionBar = null;
        tipText = null;
        rootLayout = null;
    }

    @Override
    protected void onPause() {
        super.onPause();

        // The countdown is cancelled, and then onFinish is invoked directly so that the timer's
        // finish handling runs whenever the screen is paused.
        countDownTimer.cancel();
        countDownTimer.onFinish();
    };

    /**
     * Pre-fills the phone field from the intent value. Both buttons send their clicks to this
     * activity's onClick.
     */
    private void initViews() {

        phoneEdit = (EditText) findViewById(R.id.act_phone);
        phoneEdit.setText(phoneNumber);

        getCodeButton = (Button) findViewById(R.id.act_testGetCode);
        getCodeButton.setOnClickListener(this);

        codeEdit = (EditText) findViewById(R.id.act_message_code);
        newPasswordEdit = (EditText) findViewById(R.id.Edtv_activate_set_new_password);
        activateButton = (Button) findViewById(R.id.activate);
        activateButton.setOnClickListener(this);
        tipText = (TextView) findViewById(R.id.tv_activate_tishi);

        rootLayout = findViewById(R.id.llyt_activate_root);

    }

    private void initActionBar() {

        // The subtitle comes from the "title" extra read in onCreate, which is why initActionBar
        // runs after the extras are read.
        actionBar = (MyActionBar) findViewById(R.id.actionBar);
        actionBar.setSubtitle(title);
        actionBar.setLBtnEnabled(true);
        actionBar.setOnLeftBtnClickListener(this);

    }

    /**
     * Day-mode colours, with the night variant below. Both dereference view fields, so they need
     * initActionBar and initViews to have run and onDestroy not yet to have cleared them.
     */
    @Override
    public void setViewDColors() {

        actionBar.setViewDColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.main_reveal_bg);
        tipText.setTextColor(getResources().getColor(R.color.main_font));
        rootLayout.setBackgroundResource(R.color.main_base_bg);
    }

    @Override
    public void setViewNColors() {

        actionBar.setViewNColors();
        ((View) actionBar.getParent()).setBackgroundResource(R.color.night_reveal_bg);
        tipText.setTextColor(getResources().getColor(R.color.night_font));
        rootLayout.setBackgroundResource(R.color.night_reveal_bg);
    }

}

/*
 * Receives callbacks from the SDK. onCreate gets an API object from WxUtils and passes the
 * launching intent to handleIntent with this activity as handler, so the SDK can dispatch to onReq
 * or onResp. onResp calls T.showLong for the success, auth-denied and user-cancel codes, leaves
 * the other codes silent, and then finishes the activity.
 */
package com.torririo.android.fwt.wxapi;

import android.app.Activity;
import android.os.Bundle;

import com.torririo.android.utils.T;
import com.torririo.android.utils.WxUtils;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;

public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

	private IWXAPI wxApi;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		wxApi = WxUtils.registWxApi(this);
		wxApi.handleIntent(getIntent(), this);
		super.onCreate(savedInstanceState);
	}

	/**
	 * Incoming requests are ignored; this screen reacts only to responses.
	 */
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_COMM:
			// 一般错误
			break;
		case BaseResp.ErrCode.ERR_OK:
			// 成功
			T.showLong(getApplicationContext(), "\u5206\u4eab\u6210\u529f");
			break;
		case BaseResp.ErrCode.ERR_SENT_FAILED:
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			T.showLong(getApplicationContext(), "\u5206\u4eab\u5931\u8d25");
			break;
		case BaseResp.ErrCode.ERR_UNSUPPORT:
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			// 用户取消
			T.showLong(getApplicationContext(), "\u5206\u4eab\u53d6\u6d88");
			break;

		}
		// Reached for every code, including ones the switch does not list, so the activity closes
		// after any response.
		finish();
	}
}

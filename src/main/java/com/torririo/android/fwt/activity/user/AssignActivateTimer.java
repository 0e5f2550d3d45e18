/*
 * Counts down on the verification-code button of the assigned-account activation screen. While it
 * ticks, the button cannot be clicked and shows the whole seconds left; when it ends, its normal
 * label comes back.
 */
package com.torririo.android.fwt.activity.user;

import android.os.CountDownTimer;

/**
 * 账号激活获取验证码计时器
 */
class AssignActivateTimer extends CountDownTimer {

	final AssignAccountActivateActivity activity;

	/**
	 *初始化倒计时类
	 * @param millisInFuture 总时间
	 * @param countDownInterval 间隔时间
	 */
	AssignActivateTimer(AssignAccountActivateActivity activity,long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.getCodeButton.setClickable(true);
		activity.getCodeButton.setText("获取验证码");
	}

	@Override
	public void onTick(long millisUntilFinished) {
		activity.getCodeButton.setClickable(false);
		// Integer division drops the remainder, so 4999 ms left shows as 4 seconds.
		activity.getCodeButton.setText(millisUntilFinished/1000+"秒");
	}

}

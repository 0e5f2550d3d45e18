/*
 * Counts down on the activation screen's verification-code button. While it ticks, the button
 * cannot be clicked and shows the seconds left; when it ends, the button is clickable again and
 * shows its original label.
 */
package com.torririo.android.fwt.activity.user;

import android.os.CountDownTimer;

/**
 * 账号激活获取验证码计时器
 * @file AccountActivateTimer.java
 * 
 */
class AccountActivateTimer extends CountDownTimer {

	final AccountActivateActivity activity;

	/**
	 *初始化倒计时类
	 * @param millisInFuture 总时间
	 * @param countDownInterval 间隔时间
	 */
	AccountActivateTimer(AccountActivateActivity activity,long millisInFuture, long countDownInterval) {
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
		// Integer division drops the remainder, so 59500 ms left shows as 59 seconds.
		activity.getCodeButton.setText(millisUntilFinished/1000+"秒");
	}

}

/*
 * Counts down the wait before another SMS code may be requested, showing the remaining seconds on
 * the get-code label and locking it until finished.
 */
package com.valleza.cardbabyclient.activity;

import android.os.CountDownTimer;

class TimeCount extends CountDownTimer {
	final LoginActivity activity;
	public TimeCount(LoginActivity activity, long millisInFuture, long countDownInterval) {
		super(millisInFuture, countDownInterval);// 参数依次为总时长,和计时的时间间隔
		this.activity = activity;
	}

	@Override
	public void onFinish() {// 计时完毕时触发
		activity.createView.tv_get_verfification_code.setText("重新获取");
		activity.createView.tv_get_verfification_code.setClickable(true);
	}

	@Override
	public void onTick(long millisUntilFinished) {// 计时过程显示
		activity.createView.tv_get_verfification_code.setClickable(false);
		// Integer division truncates: 59400 ms shows 59, followed by the seconds suffix.
		activity.createView.tv_get_verfification_code.setText(millisUntilFinished / 1000 + "秒");
	}

}

/*
 * Clears the reminder-content hint while the field has focus and sets a plain hint when focus
 * leaves, which replaces the size-15 spanned hint set in findView.
 */
package com.valleza.cardbabyclient.activity;

import android.view.View;

import com.valleza.cardbabyclient.R;

class editFocusChangeListener implements View.OnFocusChangeListener {
	final PaymentReminderActivity activity;

	editFocusChangeListener(PaymentReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		switch (v.getId()) {
		case R.id.edit_payment_reminder_content:
			if (hasFocus) {
				activity.createView.edit_reminder_content.setHint("");
			} else {
				activity.createView.edit_reminder_content.setHint("提醒内容");
			}
			break;
		}
	}
}

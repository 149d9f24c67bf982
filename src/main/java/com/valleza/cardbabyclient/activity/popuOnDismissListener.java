/*
 * When the popup closes, resets the advance-day label to the activity's current advanceDay, so
 * closing without a pick keeps the earlier value.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.PopupWindow;

class popuOnDismissListener implements PopupWindow.OnDismissListener {
	final PaymentReminderActivity activity;

	popuOnDismissListener(PaymentReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDismiss() {
		activity.createView.tv_payment_reminder_advance.setText(activity.advanceDay);
	}
}

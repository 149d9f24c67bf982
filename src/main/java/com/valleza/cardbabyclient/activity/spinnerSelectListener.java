/*
 * Copies the selected bank's name, id and getAppimg value into the activity when the bank spinner
 * changes. The save check treats the placeholder's name as no bank, and clearing the selection
 * changes nothing.
 */
package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.Banks;

class spinnerSelectListener implements AdapterView.OnItemSelectedListener {
	final PaymentReminderActivity activity;

	spinnerSelectListener(PaymentReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {
		switch (parent.getId()) {
		case R.id.sp_payment_reminder_bank:
			activity.bank = (Banks) parent.getItemAtPosition(position);
			activity.select_bank_name = activity.bank.getZtTypename();
			activity.select_bank_id = activity.bank.getZtTypeid();
			activity.bankUrl = activity.bank.getAppimg();
			break;
		}
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}

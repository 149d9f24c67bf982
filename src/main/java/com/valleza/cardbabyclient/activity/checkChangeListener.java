/*
 * Swaps the terms checkbox's background between the checked and unchecked images whenever its
 * state changes. The register button reads isChecked itself, so this listener only changes
 * appearance.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.CompoundButton;

import com.valleza.cardbabyclient.R;

class checkChangeListener implements CompoundButton.OnCheckedChangeListener {
	final RegistrationActivity activity;

	checkChangeListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
		if (isChecked) {
			activity.createView.ckb_agree.setBackgroundResource(R.drawable.service_del_finish);
		} else {
			activity.createView.ckb_agree.setBackgroundResource(R.drawable.service_del_undfinish);
		}
	}
}

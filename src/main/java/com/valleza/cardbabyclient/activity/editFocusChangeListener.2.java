package com.valleza.cardbabyclient.activity;

import android.view.View;

import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;

class editFocusChangeListener implements View.OnFocusChangeListener {
	final RegistrationActivity activity;

	editFocusChangeListener(RegistrationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFocusChange(View view, boolean hasFocus) {
		if (hasFocus) { 
			if (activity.registrationType.equals("1")) {
				if (!StringUtil.isEmpty(activity.createView.edit_phone_number.getText().toString())) {					
					if (NetworkUtil.getNetworkType(activity) != -1) {						
						new Thread(activity.checkAccountRunnable).start();
					} else {
						if (!activity.netWorkDialog.isShowing()) {							
							activity.netWorkDialog.show();
						}
					}
				}
				
			} else if (activity.registrationType.equals("2")) {
				if (!StringUtil.isEmpty(activity.createView.edit_email.getText().toString())) {
					
					if (NetworkUtil.getNetworkType(activity) != -1) {						
						new Thread(activity.checkAccountRunnable).start();
					} else {
						if (!activity.netWorkDialog.isShowing()) {							
							activity.netWorkDialog.show();
						}
					}
				}
			}
		}
	}
}

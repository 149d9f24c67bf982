/*
 * Handles the update prompt's two buttons: cancel closes the prompt, and update starts the
 * download only when a network is present, otherwise showing the no-network dialog.
 */
package com.valleza.cardbabyclient.activity;

import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.util.NetworkUtil;

class UpdateClickListener implements View.OnClickListener {
	UpdateClickListener(UpdateActivity activity){
		this.activity = activity;
	}
	
	final UpdateActivity activity;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_update_cancel:
			activity.finish();
			break;
		case R.id.btn_update:
			//-1 表示没有网络连接
			if (NetworkUtil.getNetworkType(activity)!=-1) {
				activity.downLoadApk(activity.updateVersion);
			}else {
				// The check keeps repeated taps from calling show again on a dialog already on
				// screen.
				if (!activity.netWorkDialog.isShowing()) {
					activity.netWorkDialog.show();
				}
			}
			break;
		default:
			break;
		}
	}
}

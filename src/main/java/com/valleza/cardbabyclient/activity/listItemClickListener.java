/*
 * Handles a pick in the advance-day popup list. It records the position and choice id on the
 * activity and stores the choice's name, such as "5天", as advanceDay, which the save requests
 * split to get the day count. It then closes the popup and updates the label.
 */
package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.BranchType;

class listItemClickListener implements AdapterView.OnItemClickListener {
	final PaymentReminderActivity activity;

	listItemClickListener(PaymentReminderActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {

		switch (parent.getId()) {
		case R.id.lv_branch_filter:
			activity.branchIdChange = true;
			activity.branchIdPosition = position;
			BranchType currentBranch = (BranchType) parent
					.getItemAtPosition(position);
			activity.branchSelectId = currentBranch.getId();
			activity.advanceDay = currentBranch.getName();
			activity.paymentAdavanceDayPopWindow.dismiss();
			activity.createView.tv_payment_reminder_advance.setText(currentBranch.getName());
			break;
		}
	}

}

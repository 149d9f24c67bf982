/*
 * Opens the details screen for the tapped coupon, passing the whole UserPreference in the Intent
 * as a serialized extra under the key "userPreference".
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.entity.UserPreference;

class UserPreferenceItemClickListener implements AdapterView.OnItemClickListener {
	final UserPreferenceInfoActivity activity;

	UserPreferenceItemClickListener(UserPreferenceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Reading the item through the parent lets position be mapped the way the ListView maps
		// it, header rows included.
		UserPreference data = (UserPreference) parent
				.getItemAtPosition(position);
		
		Intent intent = new Intent();
		intent.setClass(activity, UserPreferenceInfoDetailsActivity.class);
		
		Bundle bundle = new Bundle();
		bundle.putSerializable("userPreference", data);
		intent.putExtras(bundle);
		// This screen stays open, so back returns to the list.
		activity.startActivity(intent);
	}
}

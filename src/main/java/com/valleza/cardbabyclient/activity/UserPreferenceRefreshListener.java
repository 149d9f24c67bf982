/*
 * Starts a refresh. Type 1 and page "1" make the loader fetch the first page again, and the
 * handler replaces the list rows with it.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.view.OnRefreshListener;

class UserPreferenceRefreshListener implements OnRefreshListener{
	final UserPreferenceInfoActivity activity;

	UserPreferenceRefreshListener(UserPreferenceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onRefresh() {
		activity.type = 1;
		activity.pages.setPage("1");
		new Thread(activity.runnable).start();
	}
}

/*
 * A load-more request sets type to 2 and starts the shared loader on a new thread, using the page
 * the handler last advanced.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.view.OnLoadMoreListener;

class UserPreferenceLoadMoreListener implements OnLoadMoreListener{
	final UserPreferenceInfoActivity activity;

	UserPreferenceLoadMoreListener(UserPreferenceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onLoadMore() {
		activity.type = 2;
		new Thread(activity.runnable).start();
	}
}

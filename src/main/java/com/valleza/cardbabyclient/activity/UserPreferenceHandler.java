/*
 * Applies each page result that the loader thread posts, on the thread that owns this handler. A
 * non-empty page shows the list and advances the page to request next; msg.what then decides
 * whether to build the adapter, append rows or replace rows. An empty page shows a toast chosen by
 * the activity's type and ends any pending refresh or load-more.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.UserPreferenceInfoAdapter;
import com.valleza.cardbabyclient.entity.UserPreferences;

class UserPreferenceHandler extends Handler {
	final UserPreferenceInfoActivity activity;

	UserPreferenceHandler(UserPreferenceInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		// obj must be a non-null UserPreferences with non-null data and page, or the calls below
		// throw.
		activity.userPreferences = (UserPreferences) msg.obj;
		
		
		if (activity.userPreferences.getData().size() > 0) {
			
			activity.createView.listview_user_preference.setVisibility(View.VISIBLE);
			activity.createView.layout_user_preference_info_none.setVisibility(View.GONE);
			
			// The next request asks for the page after the one returned, so a returned page "1"
			// makes the next request "2".
			activity.pages.setPage(""+(Integer.valueOf(activity.userPreferences.getPage().getPage())+1));
			switch (msg.what) {
			case 1: // 首次加载
				// 如果第一次加载则创建适配器
				activity.infoAdapter = new UserPreferenceInfoAdapter(activity, activity.userPreferences.getData());
				// 设置适配器
				activity.createView.listview_user_preference.setAdapter(activity.infoAdapter);
				// 隐藏进度条
				activity.loadDialog.dismiss();
				break;
			case 2: // 加载更多
				// 更新ListView数据
				if (activity.infoAdapter != null) {
					// Appending makes load-more grow the list, but only after a first load has
					// created the adapter.
					activity.infoAdapter.data.addAll(activity.userPreferences.getData());
					// 刷新数据
					activity.infoAdapter.notifyDataSetChanged();
				}
				// 加载更多完成
				activity.createView.listview_user_preference.onLoadMoreComplete();
				break;
			case 3: // 刷新
				// 更新ListView数据
				if (activity.infoAdapter != null) {
					// Replacing the list means a refresh, which restarts at page 1, drops the rows
					// loaded before.
					activity.infoAdapter.data = activity.userPreferences.getData();
					// 刷新数据
					activity.infoAdapter.notifyDataSetChanged();
				}
				// 刷新完成
				activity.createView.listview_user_preference.onRefreshComplete();
				break;
			default:
				break;
			}
			//设置是否有下一页
			if (activity.userPreferences.getData().size() < 10) {
				// 移除底部视图
				View footView = LayoutInflater.from(
						activity).inflate(
						R.layout.pull_to_refresh_load_more, null);
				// A batch of fewer than 10 rows is taken as the last page.
				activity.createView.listview_user_preference.removeFooterView(footView);
			} 
			
		} else {
			// With no rows, the next page is set from the total page count plus one rather than
			// from the returned page.
			activity.pages.setPage(""+(Integer.valueOf(activity.userPreferences.getPage().getPagetotal())+1));
			switch (activity.type) {
			case 0:
				Toast.makeText(activity, "没有优惠活动",Toast.LENGTH_SHORT).show();
				break;
			case 1:
				Toast.makeText(activity, "没有新的优惠活动",Toast.LENGTH_SHORT).show();
				activity.createView.listview_user_preference.onRefreshComplete();
				break;
			case 2:
				Toast.makeText(activity, "没有更多的优惠活动",Toast.LENGTH_SHORT).show();
				activity.createView.listview_user_preference.onLoadMoreComplete();
				break;
			default:
				break;
			}
			// The null and isShowing check is needed because an empty refresh or load-more can
			// arrive when no dialog is showing.
			if (activity.loadDialog != null && activity.loadDialog.isShowing()) {
				activity.loadDialog.dismiss();
			}
		}
	}
}

/*
 * Maps a tap on the service grid to a screen by item position, so positions 0 to 8 must match the
 * order of the entries the adapter shows; any other position does nothing. Several positions open
 * the same SectionListActivity and differ only in the integer service_flag extra they pass. This
 * listener never finishes the service screen, so back returns to the grid.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.sectionlistview.SectionListActivity;
import com.valleza.cardbabyclient.util.StringUtil;

class ServiceItemClickListener implements AdapterView.OnItemClickListener {
	ServiceItemClickListener(ServiceActivity activity) {
		this.activity = activity;
	}

	final ServiceActivity activity;
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Intent intent = new Intent();
		switch (position) {
		case 0:
			// Position 0 needs a login: any status other than "1" sends the user to LoginActivity
			// first.
			if (StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) || !LoginUserInfo.getUserInfo().getStatus().equals("1")) {
				intent.setClass(activity, LoginActivity.class);
			}else {
				intent.setClass(activity, PaymentReminderListActivity.class);
			}
			activity.startActivity(intent);
			break;
		case 1:
			intent.setClass(activity, PaymentChannelsActivity.class);
			activity.startActivity(intent);
			break;
		case 2:
			// For example, position 2 passes 56 and position 3 passes 54; each flag is a separate
			// literal, with no formula linking it to the position.
			intent.setClass(activity, SectionListActivity.class);
			intent.putExtra("service_flag", 56);
			activity.startActivity(intent);
			
			break;
		case 3:
			intent.setClass(activity, SectionListActivity.class);
			intent.putExtra("service_flag", 54);
			activity.startActivity(intent);
			break;
		case 4:
			intent.setClass(activity, SectionListActivity.class);
			intent.putExtra("service_flag", 57);
			activity.startActivity(intent);
			break;
		case 5:
			// Besides positions 0 and 1, this is the only entry that opens its own screen with no
			// extra.
			intent.setClass(activity, OtherSearchActivity.class);
			activity.startActivity(intent);
			break;
		case 6:
			intent.setClass(activity, SectionListActivity.class);
			intent.putExtra("service_flag", 64);
			activity.startActivity(intent);
			break;
		case 7:
			intent.setClass(activity, SectionListActivity.class);
			intent.putExtra("service_flag", 65);
			activity.startActivity(intent);
			break;
		case 8:
			intent.setClass(activity, SectionListActivity.class);
			intent.putExtra("service_flag",55);
			activity.startActivity(intent);
			break;
		default:
			break;
		}		
	}

}

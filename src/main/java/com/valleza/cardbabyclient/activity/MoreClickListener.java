/*
 * Handles every click on the More screen, including the update button of the update dialog, by
 * switching on the view id. Navigation branches start other screens. The check-version branch
 * first requires a network, then either reruns the update check as a user-started check or, if an
 * earlier check already found a newer version, opens the update dialog. The dialog's update button
 * starts the APK download with the version the activity stored.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.UpdateDialog;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;

class MoreClickListener implements View.OnClickListener{
	final MoreActivity activity;
	MoreClickListener(MoreActivity activity) {

		this.activity = activity;
	}
	@Override
	public void onClick(View v) {
		// Built for every click; branches that do not navigate leave it unused.
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.imgView_handling_return:
			//返回
			activity.finish();
			break;
		case R.id.imgView_handling_navigation_logo:
			//首页
			intent.setClass(activity, MainActivity.class);
			activity.startActivity(intent);
			// Finishes this screen so it is not left under the main screen.
			activity.finish();
			break;
		case R.id.layout_more_recommend:
			//向朋友推荐
			intent.setClass(activity, RecommendActivity.class);
			activity.startActivity(intent);		
			break;
		case R.id.layout_more_check_version:
			//检查新版本
			int netType = NetworkUtil.getNetworkType(activity);
			// -1 means no network, which shows the network dialog instead of checking.
			if(netType != -1){
				// An INVISIBLE tip means no newer version has been found yet, so the check reruns
				// with isCheck true to get feedback; any other visibility opens the update dialog
				// with activity.updateVersion.
				if(activity.createView.tv_more_new_version_tip.getVisibility() == View.INVISIBLE){
					activity.isCheck = true;
					new Thread(activity.updateRunnable).start();
				}else{
					// A fresh listener is given to the dialog, so its update button comes back
					// into this onClick under btn_update_dialog_update.
					activity.updateDialog = new UpdateDialog(activity,activity.updateVersion,
							new MoreClickListener(activity),R.style.MapDialogStyle);
					activity.updateDialog.setCanceledOnTouchOutside(true);
					Window window = activity.updateDialog.getWindow();
					WindowManager.LayoutParams wl = window.getAttributes();
					// Dialog width is four fifths of the screen, and each side gets a twentieth as
					// padding, e.g. a 1080 px screen gives 864 px and 54 px, using integer
					// division.
					wl.width = ScreenUtil.getScreenWidth(activity) * 4 /5;
					//设置左右间距
					window.getDecorView().setPadding(ScreenUtil.getScreenWidth(activity)/20, 0, 
							ScreenUtil.getScreenWidth(activity)/20, 0);
					window.setAttributes(wl);
					activity.updateDialog.show();
				}
			}else{
				//如果当前的网络不给力的时候，弹出对话框
				if(!activity.netWorkDialog.isShowing()){
					activity.netWorkDialog.show();
				}	
			}
			break;
		case R.id.layout_more_about_us:
			//关于我们
			intent.setClass(activity, HandlingWebViewActivity.class);
			intent.putExtra("handling_flag", 41);
			intent.putExtra("webUrl", "http://m.example/about/about!appabout.do?appfrom=1");
			activity.startActivity(intent);
			break;
		case R.id.layout_more_feedback:
			//反馈建议
			intent.setClass(activity, HandlingWebViewActivity.class);
			intent.putExtra("handling_flag", 84);
			intent.putExtra("webUrl", "http://m.example/about/about!feedback.do?appfrom=1");
			activity.startActivity(intent);
			break;
		// downLoadApk only starts its own thread, so the dialog is dismissed right away while the
		// download continues.
		case R.id.btn_update_dialog_update:
			//更新
			activity.downLoadApk(activity.updateVersion);
			activity.updateDialog.dismiss();
			break;
		}
	}
}

/*
 * Shows an update prompt built from an UpdateVersion passed in the starting intent, and downloads
 * and installs the new package when the user accepts. onCreate sizes the layout and wires both
 * buttons to UpdateClickListener before it reads the intent. The listener reads updateVersion and
 * netWorkDialog directly, so both must be set before a tap. A force value of "1" hides the cancel
 * button and turns the back key into a double-press exit of the whole process, while "0" lets back
 * simply close the prompt. The download runs on a worker thread behind a progress dialog and hands
 * the file to the system installer.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetworkDialog;
import com.valleza.cardbabyclient.download.DownloadUtil;
import com.valleza.cardbabyclient.entity.UpdateVersion;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;

public class UpdateActivity extends Activity {
	private TextView tv_update_title;
	private TextView tv_update_content;
	private Button btn_cancel;
	private Button btn_update;
	private static final String TAG = "UpdateActivity";
	//升级更新
	private static final int UPDATE_MSG=1;
	//判断是否强制更新
	UpdateVersion updateVersion;
	//双击判断
	private long firstTime=0;
	//无网络提示对话框
	NetworkDialog netWorkDialog;
	
	private void getDataFromIntent(){
    	Intent intent=getIntent();
    	if (intent!=null) {
    		updateVersion=(UpdateVersion) intent.getSerializableExtra("updateVersion");
    		Log.i("updateVersion---", updateVersion.toString());
    		Log.i("version", updateVersion.getVersion());
    		showView(updateVersion);
    		// Only a force value of exactly "1" hides cancel; an empty or different value leaves
    		// both buttons visible.
    		if (!StringUtil.isEmpty(updateVersion.getForce())) {
    			if (updateVersion.getForce().equals("1")) {
    				btn_cancel.setVisibility(View.GONE);
				}
			}
		}
    }
	
	private void showView(UpdateVersion updateVersion){
		// Empty fields keep whatever text the layout already has.
		if (!StringUtil.isEmpty(updateVersion.getTitle())) {
			tv_update_title.setText(updateVersion.getTitle());
		}
		if (!StringUtil.isEmpty(updateVersion.getDescription())) {
			tv_update_content.setText(updateVersion.getDescription());
		}
	}
	
	/**
	 * 
	 * 下载更新安装包并安装
	 */
	protected  void downLoadApk(final UpdateVersion updateVersion) {
		final ProgressDialog pd;    //进度条对话框
		pd = new  ProgressDialog(this);  
		pd.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		pd.setMessage("正在下载更新");
		pd.show();
		// The download blocks, so it runs off the UI thread; the failure toast is posted back
		// through runOnUiThread.
		new Thread(){
			@Override
			public void run() {
				try {
					// The progress dialog is handed to DownloadUtil along with the URL.
					File file = DownloadUtil.download(updateVersion.getUrl(), pd);
					// Waits three seconds after the file arrives before the installer is opened.
					sleep(3000); 
					installApk(file);
					pd.dismiss(); //结束掉进度条对话框
				} catch (Exception e) {
							e.printStackTrace();		
					pd.dismiss();
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(UpdateActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}
			}}.start();
	}
	
	//安装apk
	protected  void installApk(File file) {
		Intent intent = new  Intent();
		//执行动作
		intent.setAction(Intent.ACTION_VIEW); 
		//执行的数据类型
		intent.setDataAndType(Uri.fromFile(file),  "application/vnd.android.package-archive"); 
		// The package-archive MIME type on a file URI asks the system to open its package
		// installer on the downloaded file.
		startActivity(intent);
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_update); 
		//设置除按钮外Activity以外不响应
		setFinishOnTouchOutside(false);
		//实例化提示对话框
		netWorkDialog=new NetworkDialog(this, R.style.MapDialogStyle);
		// Touching outside dismisses the no-network notice, unlike the update prompt, which
		// ignores outside touches.
		netWorkDialog.setCanceledOnTouchOutside(true);
		//实例化
		tv_update_title=(TextView)findViewById(R.id.tv_update_title);
		tv_update_content=(TextView)findViewById(R.id.tv_update_content);
		btn_cancel=(Button)findViewById(R.id.btn_update_cancel);
		btn_update=(Button)findViewById(R.id.btn_update);
		//注册监听事件
		btn_cancel.setOnClickListener(new UpdateClickListener(this));
		btn_update.setOnClickListener(new UpdateClickListener(this));
		//设置宽与高
		LinearLayout layout_update=(LinearLayout)findViewById(R.id.layout_update);
		ViewGroup.LayoutParams param=layout_update.getLayoutParams();
		// Example: on a 1920 by 1080 screen the layout becomes 768 pixels high (2*1920/5) and 972
		// pixels wide (9*1080/10); multiplying before dividing keeps integer division from
		// discarding the fraction early.
		param.height=2*ScreenUtil.getScreenHeight(this)/5;
		param.width=9*ScreenUtil.getScreenWidth(this)/10;
		
		// A default object holds the field until getDataFromIntent replaces it with the one from
		// the intent.
		updateVersion = new UpdateVersion();
		getDataFromIntent();
	}
	 @Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {		
			if (keyCode == KeyEvent.KEYCODE_BACK) {
				if (!StringUtil.isEmpty(updateVersion.getForce())) {	
					if (updateVersion.getForce().equals("1")) {
						long secondTime=System.currentTimeMillis();
						// Example: with firstTime 0, a press at 10000 ms gives a gap of 10000,
						// which is above 1500, so the toast shows and firstTime becomes 10000. A
						// second press at 11000 gives a gap of 1000, and the process exits.
						if(secondTime-firstTime>1500){
			                Toast.makeText(UpdateActivity.this, "再按一次退出程序...", Toast.LENGTH_SHORT).show();
			                firstTime=secondTime;
			            	return true;
						}else {
							System.exit(0);//否则就退出系统 
						}
					}else if (updateVersion.getForce().equals("0")) {
						finish();
					}
				}
			}
			// With an empty or unrecognised force value, and for keys other than back, the event
			// falls through to default handling.
			return super.onKeyUp(keyCode, event);
		}
	 
	 
	 @Override
		protected void onPause() {
			super.onPause();
			MobclickAgent.onPause(this);
			MobclickAgent.onPageEnd(this.getClass().getSimpleName());
		}

		@Override
		protected void onResume() {
			super.onResume();
			MobclickAgent.onResume(this);
			MobclickAgent.onPageStart(this.getClass().getSimpleName());
		}
}

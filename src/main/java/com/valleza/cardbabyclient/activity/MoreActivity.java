/*
 * Runs the "More" screen and its version-update flow. onCreate binds the views into a
 * MoreCreateView holder and wires them to MoreClickListener, then either starts the update check
 * or shows a no-network dialog. The check thread downloads an XML file, parses it into
 * UpdateVersion and compares its version with the installed versionCode, posting UPDATE_FLAG or
 * NOT_UPDATE_FLAG to the handler. The handler shows the new-version tip, or toasts "already
 * latest" only when isCheck marks a user-started check. When the user confirms the update dialog,
 * downLoadApk fetches the APK with a progress dialog and hands it to the system installer only if
 * its signatures match the installed package. updateVersion and isCheck are shared between the
 * worker thread, the handler and the click listener.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.UpdateVersion;
import com.valleza.cardbabyclient.http.ApkDownloader;
import com.valleza.cardbabyclient.parser.UpdateVersionParser;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.umeng.analytics.MobclickAgent;

import java.io.File;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Arrays;

public class MoreActivity extends Activity {
	/**
	 * Message code meaning the server offers a newer version.
	 */
	private static final  int UPDATE_FLAG=2;
	// 版本没有更新
	private static final int NOT_UPDATE_FLAG =3;
	private static final String TAG = "MoreActivity";
	/**
	 * Set true only by the check-version click, so the automatic check on opening stays silent
	 * when nothing is new; cleared after each no-update reply.
	 */
	boolean isCheck = false;
	MoreCreateView createView;
	Dialog updateDialog;
	/** 更新版本的实体对象 */
	UpdateVersion updateVersion;
	Handler handler = new Handler(){
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case UPDATE_FLAG:
				// The click listener treats a visible tip as "update found".
				createView.tv_more_new_version_tip.setVisibility(View.VISIBLE);
				break;
			case NOT_UPDATE_FLAG:
				// Only a user-started check reports that the app is already current.
				if(isCheck){
					Toast.makeText(MoreActivity.this, "当前已是最新版！", Toast.LENGTH_SHORT).show();
				}
				isCheck = false;
				break;
			}
		}
	};
	/**网络不给力dialog*/
	NetWorkDialog netWorkDialog;
	
	Runnable updateRunnable = new Runnable() {
		InputStream is;
		@Override
		public void run() {
			URL url;
			HttpURLConnection conn = null;
			try {
				url = new URL("http://www.example/mobiledownload/copyright.xml");
				conn = (HttpURLConnection) url
						.openConnection();
				// 5000 ms connect timeout; no read timeout is set.
				conn.setConnectTimeout(5000);
				conn.setRequestMethod("GET");

				// Only a 200 reply assigns the stream that the parser reads next.
				if (conn.getResponseCode() == 200) {
					is = conn.getInputStream();
				}
				// Written on this worker thread and read later on the UI thread when the update
				// dialog is built or the download starts.
				updateVersion = UpdateVersionParser.parse(is);
				// A null result sends no message, so the tip stays as it is and isCheck is not
				// cleared.
				if (updateVersion != null) {
					// The server value is parsed as an int and compared with the installed
					// versionCode, e.g. 12 against 11 posts UPDATE_FLAG, while 11 or less posts
					// NOT_UPDATE_FLAG; a non-numeric value throws and is caught below with no
					// message.
					if (Integer.valueOf(updateVersion.getValleza()) > getVersionCode()) {
						Log.i(TAG, "版本号大于 ");
						Message msg = new Message();
						msg.what = UPDATE_FLAG;
						handler.sendMessage(msg);
					} else {
						Log.i(TAG, "版本号相同");
						Message msg = new Message();
						msg.what = NOT_UPDATE_FLAG;
						handler.sendMessage(msg);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			} finally {
				// Runs on success and on failure so the connection is always released.
				if (conn != null) {
					conn.disconnect();
				}
			}
		}
	}; 
	/**
	 * Private overload of Activity.findViewById(int); it also creates netWorkDialog, which
	 * onCreate and the click listener use afterwards.
	 */
	private void findViewById(){
		//网络不给力dialog
		netWorkDialog = new NetWorkDialog(MoreActivity.this,R.style.MapDialogStyle);
		netWorkDialog.setCanceledOnTouchOutside(true);
		
		createView = new MoreCreateView(this);
		//返回
		createView.imgView_return = (ImageView)this.findViewById(R.id.imgView_handling_return);
		createView.imgView_return.setOnClickListener(new MoreClickListener(MoreActivity.this));
		// 首页
		createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
		createView.imgView_home_page.setOnClickListener(new MoreClickListener(
				MoreActivity.this));
		// 标题
		createView.tv_title = (TextView) findViewById(R.id.tv_handling_top_navigation_title);
		createView.tv_title.setText("更多");
		
		//个人中心
		createView.imgView_personal_center = (ImageView)findViewById(R.id.imgView_handling_personal_center);
		// INVISIBLE rather than GONE, so the icon keeps its space in the title bar.
		createView.imgView_personal_center.setVisibility(View.INVISIBLE);
		// 更多界面
		createView.layout_more_recommend = (LinearLayout) findViewById(R.id.layout_more_recommend);
		createView.layout_more_recommend.setOnClickListener(new MoreClickListener(MoreActivity.this));
		
		createView.layout_more_check_version = (LinearLayout) findViewById(R.id.layout_more_check_version);
		createView.layout_more_check_version.setOnClickListener(new MoreClickListener(MoreActivity.this));
		// This tip's visibility also serves as the "update found" state for the click listener.
		createView.tv_more_new_version_tip = (TextView)findViewById(R.id.tv_more_new_version_tip);
		
		createView.layout_more_about_us = (LinearLayout)findViewById(R.id.layout_more_about_us);
		createView.layout_more_about_us.setOnClickListener(new MoreClickListener(MoreActivity.this));
		
		createView.layout_more_feedback = (LinearLayout)findViewById(R.id.layout_more_feedback);
		createView.layout_more_feedback.setOnClickListener(new MoreClickListener(MoreActivity.this));
	}
	/**
	 * 获得当前软件的版本号
	 * 
	 * @return
	 * @throws PackageManager.NameNotFoundException
	 */
	final int getVersionCode() throws PackageManager.NameNotFoundException {
		return getPackageManager().getPackageInfo(this.getPackageName(), PackageManager.GET_ACTIVITIES).versionCode;
	}
	/**
	 * 下载最新软件
	 * 
	 * @param version
	 */
	protected void downLoadApk(final UpdateVersion version) {
		// Created and shown on the UI thread before the worker starts; ApkDownloader receives it
		// so it can report progress.
		final ProgressDialog dialog = new ProgressDialog(this);
		dialog.setProgressStyle(ProgressDialog.STYLE_HORIZONTAL);
		dialog.setMessage("正在下载更新");
		dialog.show();
		new Thread() {
			@Override
			public void run() {
				try {
					File file = ApkDownloader.download(version.getUrl(), dialog);
					// Waits 3 seconds after the download before checking and installing the file.
					sleep(3000);
					/** 下载完成开始安装 */
					if (isSignedAsInstalledPackage(file)) {
						installApk(file);
					} else {
						file.delete();
					}
					/** 下载完成隐藏下载进度对话框 */
					dialog.dismiss();
				} catch (Exception e) {
					e.printStackTrace();
					dialog.dismiss();
					// Toasts must be shown on the UI thread, so the failure message is posted
					// there.
					runOnUiThread(new Runnable() {
						@Override
						public void run() {
							Toast.makeText(MoreActivity.this, "下载失败", Toast.LENGTH_SHORT).show();
						}
					});
				}

			}
		}.start();
	}
	private boolean isSignedAsInstalledPackage(File file) {
		PackageManager pm = getPackageManager();
		// Reads the package name and signatures from the downloaded archive without installing it.
		PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
		// Rejects an unreadable archive, one without signatures, or one for a different package
		// name.
		if (archive == null || archive.signatures == null || !getPackageName().equals(archive.packageName)) {
			return false;
		}
		try {
			PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
			// Arrays.equals needs the same count and order of signatures; requiring at least one
			// installed signature stops two empty arrays from matching.
			return installed.signatures != null && installed.signatures.length > 0
					&& Arrays.equals(installed.signatures, archive.signatures);
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}
	/**
	 * 安装更新文件
	 * 
	 * @param file
	 */
	protected void installApk(File file) {
		Intent intent = new Intent();
		/**
		 * setAction设置跳转动作
		 */
		intent.setAction(Intent.ACTION_VIEW);
		/**
		 * setDataAndType 设置跳转数据和类型
		 */
		intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
		startActivity(intent);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// Must precede setContentView.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.activity_more);
		findViewById();
		//检测网络的类型，-1为没有网
		int netType = NetworkUtil.getNetworkType(this);
		// Runs the check automatically with isCheck false, so a result of "no update" shows no
		// toast.
		if(netType != -1){
			//检查版本
			new Thread(updateRunnable).start();
		}else{
			//如果当前的网络不给力的时候，弹出对话框
			if(!netWorkDialog.isShowing()){
				netWorkDialog.show();
			}	
		}
	
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Back finishes the screen, and the key event is still passed on to super.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.finish();
		}
		return super.onKeyUp(keyCode, event);  
	}
	@Override
	protected void onPause() {
		super.onPause(); 
		// Paired with onResume so the analytics agent can time this page.
		MobclickAgent.onPause(this);
		MobclickAgent.onPageEnd(this.getClass().getSimpleName());//获取当前的类名
	}
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
		MobclickAgent.onPageStart(this.getClass().getSimpleName());//获取当前的类名
	}
}

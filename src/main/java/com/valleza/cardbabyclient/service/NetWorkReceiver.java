/*
 * On each broadcast it receives, checks whether an active network exists and is available, and
 * shows a short "no network" toast when it is not.
 */
package com.valleza.cardbabyclient.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.widget.Toast;

/**
 * 网络状态的广播接收器，没有网络时给出提示
 */
public class NetWorkReceiver extends BroadcastReceiver{

	/**
	 * 判断是否有网络
	 */
	public static boolean isNetworkAvailable(Context context) {  
		ConnectivityManager connectivity = (ConnectivityManager) context  
				.getSystemService(Context.CONNECTIVITY_SERVICE);  
		// getActiveNetworkInfo returns null when no network is active, which counts as no network.
		if (connectivity.getActiveNetworkInfo() != null) {
			return (connectivity.getActiveNetworkInfo().isAvailable());
		}
		return false;  
	} 
	public boolean checkNetwork(Context context) { 
		boolean flag = isNetworkAvailable(context);
		if(!flag){
			Toast.makeText(context, "没有网络", Toast.LENGTH_SHORT).show();
		} 
		// The result serves direct callers; onReceive ignores it.
		return flag;
	} 
	@Override
	public void onReceive(Context context, Intent intent) {
		checkNetwork(context);		
	}



}

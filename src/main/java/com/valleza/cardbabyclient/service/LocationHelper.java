/*
 * Wraps a Baidu LocationClient: the constructor creates it with a cached default option, listeners
 * are added to and removed from it directly, and start and stop check isStarted so repeated calls
 * change nothing. setOption stops a running client to apply a caller's option and does not restart
 * it, so start must be called again before updates resume.
 */
package com.valleza.cardbabyclient.service;

import android.content.Context;

import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

public class LocationHelper {
	private LocationClient locationClient = null;
	private LocationClientOption defaultOption, customOption;
	private Object lock = new Object();

	public LocationHelper(Context mContext) {
		synchronized (lock) {
			if (locationClient == null) {
				locationClient = new LocationClient(mContext);
				locationClient.setLocOption(createDefaultOption());
			}
		}
	}

	/**
	 * Returns true only when a non-null listener was passed on to the client.
	 */
	public boolean registerListener(BDLocationListener bdLocationListener) {
		boolean isSuccess = false;
		if (bdLocationListener != null) {
			locationClient.registerLocationListener(bdLocationListener);
			isSuccess = true;
		}
		return isSuccess;
	}

	public void unregisterListener(BDLocationListener bdLocationListener) {
		if (bdLocationListener != null) {
			locationClient.unRegisterLocationListener(bdLocationListener);
		}
	}

	public boolean setOption(LocationClientOption clientOption) {
		boolean flag = false;
		if (clientOption != null) {
			if (locationClient.isStarted()) {
				locationClient.stop();
			}
			customOption = clientOption;
			locationClient.setLocOption(customOption);
			flag = true;
		}
		return flag;
	}

	/**
	 * Returns only an option set through setOption, so it is null while the client still runs on
	 * the default option.
	 */
	public LocationClientOption getOption() {
		return customOption;
	}

	/**
	 * @return 默认定位参数：高精度模式、bd09ll坐标系、3000ms定位间隔
	 */
	public LocationClientOption createDefaultOption() {
		// Built once and cached, so every call returns the same object and changes made to it are
		// seen by later callers.
		if (defaultOption == null) {
			defaultOption = new LocationClientOption();
			defaultOption.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
			defaultOption.setCoorType("bd09ll");
			defaultOption.setScanSpan(3000);
			defaultOption.setIsNeedAddress(true);
			defaultOption.setIsNeedLocationDescribe(true);
			defaultOption.setNeedDeviceDirect(false);
			defaultOption.setLocationNotify(false);
			defaultOption.setIgnoreKillProcess(true);
			defaultOption.setIsNeedLocationDescribe(true);
			defaultOption.setIsNeedLocationPoiList(true);
			defaultOption.SetIgnoreCacheException(false);
			defaultOption.setIsNeedAltitude(false);
		}
		return defaultOption;
	}

	public void start() {
		synchronized (lock) {
			if (locationClient != null && !locationClient.isStarted()) {
				locationClient.start();
			}
		}
	}

	public void stop() {
		synchronized (lock) {
			if (locationClient != null && locationClient.isStarted()) {
				locationClient.stop();
			}
		}
	}
}

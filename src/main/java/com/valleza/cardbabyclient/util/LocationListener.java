/*
 * Receives location fixes and copies latitude, longitude and address text onto the application
 * object, overwriting the previous values.
 */
package com.valleza.cardbabyclient.util;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;

/**
 * 定位回调：把经纬度和地址交给 LocationApplication
 */
public class LocationListener implements BDLocationListener {

    private final LocationApplication application;

    public LocationListener(LocationApplication application) {
        this.application = application;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        // A null fix is ignored, so the application keeps its last values.
        if (location == null) {
            return;
        }
        application.setLatitude(location.getLatitude());
        application.setLongitude(location.getLongitude());
        application.setAddress(location.getAddrStr());
    }
}

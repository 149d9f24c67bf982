// Stand-in for the Baidu Location SDK (not served anywhere): a location device whose position
// comes from the system property "baidu.location" ("lat,lng,city,address", bd09ll).
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * 定位客户端。start() 后很快在主线程送出第一次定位，之后每 scanSpan 毫秒一次，直到 stop()。
 * 位置取自系统属性 baidu.location，格式 "纬度,经度,城市,地址"，缺省为广州市府前路1号。
 */
public class LocationClient {
    private static final String PROPERTY = "baidu.location";
    private static final String DEFAULT_LOCATION = "23.117055,113.275995,广州市,广东省广州市越秀区府前路1号";
    private static final float RADIUS = 40f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final List<BDLocationListener> listeners = new ArrayList<BDLocationListener>();
    private LocationClientOption option = new LocationClientOption();
    private volatile boolean started;

    private final Runnable fix = new Runnable() {
        @Override
        public void run() {
            if (!started) {
                return;
            }
            BDLocation location = readLocation();
            List<BDLocationListener> copy;
            synchronized (listeners) {
                copy = new ArrayList<BDLocationListener>(listeners);
            }
            for (BDLocationListener listener : copy) {
                listener.onReceiveLocation(location);
            }
            if (started && option.scanSpan >= 1000) {
                handler.postDelayed(this, option.scanSpan);
            }
        }
    };

    /**
     * In this stub the context is neither stored nor used; the Baidu client needs it to reach its
     * location service.
     */
    public LocationClient(Context context) {
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDLocationListener listener) {
        synchronized (listeners) {
            listeners.remove(listener);
        }
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (!started) {
            started = true;
            handler.post(fix);
        }
    }

    public void stop() {
        started = false;
        handler.removeCallbacks(fix);
    }

    /**
     * 读取当前位置；属性格式不对时给出服务端定位失败的结果（城市和地址为空串）。
     */
    private static BDLocation readLocation() {
        String[] parts = System.getProperty(PROPERTY, DEFAULT_LOCATION).split(",", 4);
        try {
            double latitude = Double.parseDouble(parts[0].trim());
            double longitude = Double.parseDouble(parts[1].trim());
            String city = parts.length > 2 ? parts[2].trim() : "";
            String address = parts.length > 3 ? parts[3].trim() : "";
            return new BDLocation(latitude, longitude, RADIUS, city, address, BDLocation.TypeNetWorkLocation);
        } catch (RuntimeException e) {
            return new BDLocation(0, 0, 0, "", "", BDLocation.TypeServerError);
        }
    }
}

/*
 * Application subclass that keeps a static reference to itself and holds the shared location, push
 * and HTTP request objects. onCreate stores the instance first, then creates a Baidu
 * LocationClient whose registered LocationListener receives this application, and enables the
 * Umeng PushAgent. The static accessors getPushAgent, getRegistrationId and getRequestQueue all go
 * through getInstance(), so they depend on onCreate having run. The Volley queue is created
 * lazily, with a second null check inside the class lock, and each request added through
 * addToRequestQueue is tagged "VolleyPatterns".
 */
package com.valleza.cardbabyclient.util;

import android.app.Application;
import android.widget.TextView;

import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.VolleyLog;
import com.android.volley.toolbox.Volley;
import com.baidu.location.LocationClient;
import com.umeng.message.PushAgent;
import com.umeng.message.UmengRegistrar;

public class LocationApplication extends Application {

    public LocationClient locationClient;
    public LocationListener locationListener;
    /**
     * May be null; setAddress then does nothing.
     */
    public TextView addressView;
    private Double longitude;
    private Double latitude;
    private static PushAgent pushAgent;
    private static LocationApplication instance;  

    public void setLongitude(Double longitude) {
        this.longitude = longitude;
    }

    public void setAddress(String address) {
        try{
            if(addressView != null){
                addressView.setText(address);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }

    public void setLatitude(Double latitude) {
        this.latitude = latitude;
    }

    public static PushAgent getPushAgent(){
    	// onCreate already sets pushAgent, so this branch runs only while the field is still null.
    	if(pushAgent == null){
    		pushAgent = PushAgent.getInstance(getInstance().getApplicationContext());
    		pushAgent.enable();
            getRegistrationId();
    	}
    	return pushAgent;
    }
    
    @Override
    public void onCreate() {
        super.onCreate();
        // Set before the rest of onCreate so that getInstance() is non-null for the calls that
        // follow.
        instance = this;
        locationClient = new LocationClient(getApplicationContext());
        locationListener = new LocationListener(this);
        locationClient.registerLocationListener(locationListener);
        pushAgent = PushAgent.getInstance(this);
		pushAgent.enable();
        getRegistrationId();
    }
    
    
    public static <T> void addToRequestQueue(Request<T> req) {  
        // A shared tag lets Volley cancel all such requests together through cancelAll with this
        // tag.
        req.setTag((Object) "VolleyPatterns");
        VolleyLog.d("Adding request to queue: %s", req.getUrl());  
        getRequestQueue().add(req);  
    }  
    
    /**
     * 获取推送的设备注册ID
     */
    public static String getRegistrationId(){
    	return UmengRegistrar.getRegistrationId(getInstance().getApplicationContext());
    }
	
    public static synchronized LocationApplication getInstance() {  
        return instance;  
    }
    
    private static RequestQueue requestQueue; 
    public static RequestQueue getRequestQueue() {  
        if (requestQueue == null) {  
            synchronized (LocationApplication.class) {  
                if (requestQueue == null) {  
                    // The application context lets the queue outlive any single activity.
                    requestQueue = Volley.newRequestQueue(getInstance().getApplicationContext());
                }  
            }  
        }  
        return requestQueue;  
    }
}

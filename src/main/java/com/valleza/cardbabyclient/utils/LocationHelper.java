/*
 * Obtains a one-shot location fix and persists it. startLocation keeps one static listener and
 * builds a fresh location service on every call, tearing down any previous service first. When a
 * fix arrives, the listener stores the time, city name and coordinates in preferences, and
 * optionally fetches the city's ID and province ID from the server. It then reports a MyLocation
 * with a result code to the callback and stops the service. The getters read those preferences and
 * fall back to fixed defaults, so callers get a city and IDs even before the first successful fix.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.text.TextUtils;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.model.City;
import com.valleza.cardbabyclient.model.MyLocation;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;

public class LocationHelper {
    /**
     * Result codes passed to LocationCallback.onLocate together with the MyLocation.
     */
    public static final int RESULT_SUCCESS = 0x000200;
    public static final int RESULT_FAILED = 0x000404;
    public static final int RESULT_NETWORK_ERROR = 0x000101;

    /**
     * Fallbacks the getters use when preferences hold no value or an empty one.
     */
    private static final double DEFAULT_LONGITUDE = 113.2759952545166d;
    private static final double DEFAULT_LATITUDE = 23.117055306224895d;
    private static final String DEFAULT_PROVINCE_ID = "100";
    private static final String DEFAULT_CITY = "广州市";
    private static final String DEFAULT_CITY_ID = "373";

    /**
     * Preference keys; the coordinates are stored as decimal strings.
     */
    private static final String KEY_PROVINCE_ID = "key_province_id";
    private static final String KEY_CITY = "key_city";
    private static final String KEY_CITY_ID = "key_city_id";
    private static final String KEY_CITY_LONGITUDE = "key_city_longitude";
    private static final String KEY_CITY_LATITUDE = "key_city_latitude";

    /**
     * Both fields are shared by all calls. locationService is replaced on every start and nulled
     * on stop, while listener is never cleared once created.
     */
    private static com.valleza.cardbabyclient.service.LocationHelper locationService;
    private static CityLocationListener listener;

    public static void startLocation(Context context, LocationCallback callback) {
        startLocation(context, callback, true);
    }

    public static void startLocation(Context context, LocationCallback callback, boolean saveCity) {
        // Only the first call's context is kept. Later calls change just the callback and the
        // saveCity flag on the existing listener.
        if (listener == null) {
            listener = new CityLocationListener(context, callback, saveCity);
        } else {
            listener.setCallback(callback);
            listener.setSaveCity(saveCity);
        }

        // Unregisters and stops any running service before a new one is built, so only one service
        // delivers to the listener.
        stopLocation();
        locationService = new com.valleza.cardbabyclient.service.LocationHelper(context);
        locationService.registerListener(listener);
        locationService.setOption(locationService.createDefaultOption());
        locationService.start();
    }

    /**
     * 停止定位
     */
    public static void stopLocation() {

        if (listener != null && locationService != null) {
            locationService.unregisterListener(listener);
            locationService.stop();
            locationService = null;
        }
    }

    /**
     * 根据城市名加载城市model
     */
    public static void loadCityByName(final Context context, String cityName) {
        // The request path is looked up by index in ApiConfig's path table.
        String requestPath = ApiConfig.apiPaths.get(263);

        RequestParams params = new RequestParams(requestPath);
        params.addQueryStringParameter("cityName", cityName);

        org.xutils.x.http().get(params, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The response is parsed into a City, and its ID and parent ID are stored as the
                // city and province IDs. A null parse, an error or a cancellation leaves the
                // stored IDs unchanged.
                City city = JsonUtil.parseMsgDataObject(result, City.class);
                if (city != null) {
                    setCityId(context, city.getID());
                    setProvinceId(context, city.getUpID());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    public static String getProvinceId(Context context) {
        String pId = PreferencesHelper.getString2(context, KEY_PROVINCE_ID);
        // A missing or empty value falls back to the default; getCity and getCityId follow the
        // same rule.
        return TextUtils.isEmpty(pId) ? DEFAULT_PROVINCE_ID : pId;
    }

    public static void setProvinceId(Context context, String provinceId) {
        PreferencesHelper.putString(context, KEY_PROVINCE_ID, provinceId);
    }

    public static String getCity(Context context) {
        String city = PreferencesHelper.getString2(context, KEY_CITY);
        return TextUtils.isEmpty(city) ? DEFAULT_CITY : city;
    }

    public static void setCity(Context context, String city) {
        PreferencesHelper.putString(context, KEY_CITY, city);
    }

    public static String getCityId(Context context) {
        String cityId = PreferencesHelper.getString2(context, KEY_CITY_ID);
        return TextUtils.isEmpty(cityId) ? DEFAULT_CITY_ID : cityId;
    }

    public static void setCityId(Context context, String cityId) {
        PreferencesHelper.putString(context, KEY_CITY_ID, cityId);
    }

    public static LatLng getLocation(Context context) {
        String latitude = PreferencesHelper.getString2(context, KEY_CITY_LATITUDE);
        String longitude = PreferencesHelper.getString2(context, KEY_CITY_LONGITUDE);

        // Returns null, not the default, when both strings are stored but fail to parse as
        // doubles.
        LatLng latLng = null;
        if (TextUtils.isEmpty(latitude) || TextUtils.isEmpty(longitude)) {
            //如果经纬度为空，则默认广州
            latLng = new LatLng(DEFAULT_LATITUDE, DEFAULT_LONGITUDE);
        } else {
            try {
                double lat = Double.parseDouble(latitude);
                double lon = Double.parseDouble(longitude);
                latLng = new LatLng(lat, lon);
            } catch (Exception e) {
            }
        }
        return latLng;
    }

    public static void saveLocation(Context context, LatLng location) {
        if (location != null) {
            // Coordinates go in as concatenated strings and are parsed back by getLocation. A null
            // location stores nothing.
            PreferencesHelper.putString(context, KEY_CITY_LATITUDE, location.latitude + "");
            PreferencesHelper.putString(context, KEY_CITY_LONGITUDE, location.longitude + "");
        }
    }

    /**
     * 标记定位时间
     */
    public static void markLocationTime(Context context) {
        PreferencesHelper.putLong(context, "first_24_location", System.currentTimeMillis());
    }

    /**
     * 判断距离上次定位是否超过24小时
     */
    public static boolean isLocationExpired(Context context) {
        long lastTime = PreferencesHelper.getLong2(context, "first_24_location");
        long now = System.currentTimeMillis();
        // Integer division truncates to whole hours: 23 h 59 min gives 23, which is not expired,
        // and exactly 24 h gives 24, which is expired.
        long period = (now - lastTime) / 1000 / 60 / 60;
        return period >= 24;
    }

    /**
     * Receives fixes from the location service. Its context, callback and saveCity flag come from
     * startLocation.
     */
    private static class CityLocationListener implements BDLocationListener {
        private LocationCallback callback;
        private Context context;
        private boolean saveCity;

        public void setCallback(LocationCallback callback) {
            this.callback = callback;
        }

        public CityLocationListener(Context context, LocationCallback callback, boolean saveCity) {
            this.callback = callback;
            this.context = context;
            this.saveCity = saveCity;
        }

        public void setSaveCity(boolean saveCity) {
            this.saveCity = saveCity;
        }

        @Override
        public void onReceiveLocation(BDLocation bdLocation) {
            if (bdLocation != null) {
                int locType = bdLocation.getLocType();
                String city = bdLocation.getCity();

                // A non-empty city is the only success test; the location type is consulted only
                // when the city is empty.
                if (!TextUtils.isEmpty(city)) {
                    // The time is marked on success so that isLocationExpired measures from this
                    // fix.
                    markLocationTime(context);

                    LatLng latLng = new LatLng(bdLocation.getLatitude(), bdLocation.getLongitude());

                    if (saveCity) {
                        setCity(context, city);
                        // The city name is saved at once, but the ID lookup runs asynchronously,
                        // so its result may be stored after the callback below has fired.
                        loadCityByName(context, city);
                    }

                    // Coordinates are saved whether or not saveCity is set.
                    saveLocation(context, latLng);

                    if (callback != null) {
                        MyLocation location = new MyLocation(city, latLng);
                        callback.onLocate(location, RESULT_SUCCESS);
                    }
                } else {
                    // A network error reports RESULT_NETWORK_ERROR; any other type with an empty
                    // city reports RESULT_FAILED.
                    if (locType == BDLocation.TypeNetWorkException) {
                        //网络异常
                        if (callback != null) {
                            // Failure results still carry a usable location: the last stored city
                            // and coordinates, or the defaults.
                            MyLocation location = new MyLocation(getCity(context), getLocation(context));
                            callback.onLocate(location, RESULT_NETWORK_ERROR);
                        }
                    } else {
                        //定位失败
                        if (callback != null) {
                            MyLocation location = new MyLocation(getCity(context), getLocation(context));
                            callback.onLocate(location, RESULT_FAILED);
                        }
                    }
                }
            } else {
                // A null fix is reported as a failure with the stored or default location.
                if (callback != null) {
                    MyLocation location = new MyLocation(getCity(context), getLocation(context));
                    callback.onLocate(location, RESULT_FAILED);
                }
            }

            // Every delivery, whether success or failure, stops the service, so each startLocation
            // ends after its first fix.
            stopLocation();
        }

    }
}

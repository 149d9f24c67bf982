// Stand-in for the Baidu Location SDK (not served anywhere): the location callback.
package com.baidu.location;

/**
 * 定位结果回调，在主线程调用。
 */
public interface BDLocationListener {
    void onReceiveLocation(BDLocation location);
}

package com.valleza.cardbabyclient.callback;

import com.valleza.cardbabyclient.model.MyLocation;

/**
 * 定位结果回调. resultCode is one of the LocationHelper RESULT_* codes.
 */
public interface LocationCallback {
    void onLocate(MyLocation location, int resultCode);
}

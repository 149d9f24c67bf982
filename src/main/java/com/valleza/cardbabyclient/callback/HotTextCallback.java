/*
 * One-method callback that receives the hot search text once it is ready.
 */
package com.valleza.cardbabyclient.callback;

/**
 * 搜索热词回调
 */
public interface HotTextCallback {
    void onHotTextReady(String hotText);
}

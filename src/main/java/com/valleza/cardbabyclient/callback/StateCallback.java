package com.valleza.cardbabyclient.callback;

/**
 * 详情页底部栏的点击回调. Every method is a no-op by default, so a page overrides only the buttons
 * it shows.
 */
public interface StateCallback {

    default void onStarted() {
    }

    default void onFinish() {
    }

    default void onCancel() {
    }

    default void onShareClick() {
    }

    default void onCollectClick() {
    }

    default void onApplyClick() {
    }
}

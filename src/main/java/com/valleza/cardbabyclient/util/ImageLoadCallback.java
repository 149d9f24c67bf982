/*
 * Receives the decoded drawable; ImageLoader never passes null to it.
 */
package com.valleza.cardbabyclient.util;

import android.graphics.drawable.Drawable;

/**
 * 图片异步加载完成回调，在主线程调用
 */
public interface ImageLoadCallback {
    void imageLoaded(Drawable imageDrawable);
}

/*
 * Passes each frame's interpolated time to a listener, which does the drawing from it; the
 * animation transforms nothing itself.
 */
package com.valleza.cardbabyclient.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

/**
 * 环形加载的进度动画：把动画的进度 0~1 交给监听者，大球按它绕一圈。
 */
public class CircleAnimation extends Animation {

    private final AnimationProgressListener listener;

    /**
     * 大球连续转过全部 itemCount 个小球，所以个数不改变进度。
     */
    public CircleAnimation(AnimationProgressListener listener, int itemCount) {
        this.listener = listener;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // Runs once per frame, with values from 0 to 1. The listener must not be null.
        listener.setProgress(interpolatedTime);
    }

    public interface AnimationProgressListener {
        void setProgress(float progress);
    }
}

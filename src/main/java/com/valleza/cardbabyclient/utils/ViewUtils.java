/*
 * Spins a view endlessly about its center. The one spinning view is kept in a static field so that
 * a later call or stopRotate can halt it.
 */
package com.valleza.cardbabyclient.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;

/**
 * 控件旋转动画. One view turns at a time, until stopRotate.
 */
public class ViewUtils {

    private static View rotatingView;

    public static void rotateView(View view) {
        // Any view already spinning is stopped first, so starting a second view halts the first.
        stopRotate();
        // The pivot sits at half the width and half the height, and each full turn takes 800 ms.
        RotateAnimation rotate = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5F,
                Animation.RELATIVE_TO_SELF, 0.5F);
        rotate.setDuration(800);
        rotate.setRepeatCount(Animation.INFINITE);
        rotate.setInterpolator(new LinearInterpolator());
        rotatingView = view;
        view.startAnimation(rotate);
    }

    public static void stopRotate() {
        if (rotatingView != null) {
            rotatingView.clearAnimation();
            rotatingView = null;
        }
    }
}

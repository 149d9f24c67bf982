/*
 * Puts each subclass screen inside a swipe-to-close container. setContentView builds a
 * RelativeLayout with a full-size shadow ImageView under a SwipeBackLayout, inflates the given
 * layout into that SwipeBackLayout and drags from the left edge. The activity listens to its own
 * layout's swipes and fades the shadow; applyDragEdge and getSwipeBackLayout need setContentView
 * to have run first.
 */
package com.valleza.cardbabyclient.activity.base;

import android.graphics.Color;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.valleza.cardbabyclient.view.SwipeBackLayout;

/**
 * 侧滑退出类
 */

public abstract class SwipeBackActivity extends BaseActivity implements SwipeBackLayout.OnSwipeBackListener {

    private SwipeBackLayout swipeBackLayout;
    private ImageView mShadowView;

    @Override
    public void setContentView(int layoutResID) {
        // Builds the wrapper first, because it creates swipeBackLayout, which the next two lines
        // fill.
        super.setContentView(onSwitchTipRequested());
        View view = LayoutInflater.from(this).inflate(layoutResID, null);
        swipeBackLayout.addView(view);
        applyDragEdge(SwipeBackLayout.DragEdge.LEFT);
    }

    private View onSwitchTipRequested() {
        RelativeLayout contentLayout = new RelativeLayout(this);
        swipeBackLayout = new SwipeBackLayout(this);
        swipeBackLayout.setOnSwipeBackListener(this);
        mShadowView = new ImageView(this);
        mShadowView.setBackgroundColor(Color.parseColor("#2f000000"));
        RelativeLayout.LayoutParams shadowParams = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(mShadowView, shadowParams);
        contentLayout.addView(swipeBackLayout);
        return contentLayout;
    }

    public void applyDragEdge(SwipeBackLayout.DragEdge edge) {
        swipeBackLayout.setDragEdge(edge);
    }

    public SwipeBackLayout getSwipeBackLayout() {
        return swipeBackLayout;
    }

    @Override
    public void onSwipeScroll(float fractionScreen, float fractionAnchor) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            // Example: fractionAnchor 0.25 gives alpha 0.75; setAlpha exists only from API 11,
            // hence the check.
            mShadowView.setAlpha(1.0f - fractionAnchor);
        }
    }
}

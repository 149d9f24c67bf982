package com.valleza.cardbabyclient.view;

import android.app.Activity;
import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.ViewDragHelper;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

/**
 * Holds a page's content and lets the user drag it away from the screen edge to close the page.
 * Released past half the width, or flung, the page leaves and its activity finishes; otherwise it
 * settles back.
 */
public class SwipeBackLayout extends ViewGroup {

    public enum DragEdge {
        LEFT
    }

    private static final float BACK_FACTOR = 0.5f;
    // Release speed, in pixels per second, that closes the page whatever the distance.
    private static final float FLING_VELOCITY = 2000;

    private final ViewDragHelper dragHelper;
    private View target;
    private OnSwipeBackListener swipeBackListener;

    public SwipeBackLayout(Context context) {
        super(context);
        dragHelper = ViewDragHelper.create(this, 1.0f, new DragCallback());
    }

    public void setDragEdge(DragEdge dragEdge) {
        if (dragEdge == DragEdge.LEFT) {
            dragHelper.setEdgeTrackingEnabled(ViewDragHelper.EDGE_LEFT);
        }
    }

    public void setOnSwipeBackListener(OnSwipeBackListener listener) {
        swipeBackListener = listener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (getChildCount() > 0) {
            target = getChildAt(0);
            target.measure(MeasureSpec.makeMeasureSpec(getMeasuredWidth(), MeasureSpec.EXACTLY),
                    MeasureSpec.makeMeasureSpec(getMeasuredHeight(), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (target != null) {
            // Keeps a drag in progress where it is when a child asks for layout.
            int left = target.getLeft();
            target.layout(left, 0, left + getMeasuredWidth(), getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        dragHelper.processTouchEvent(event);
        return true;
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            ViewCompat.postInvalidateOnAnimation(this);
        }
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(View child, int pointerId) {
            // Only a drag that starts at the edge moves the page, see onEdgeDragStarted.
            return false;
        }

        @Override
        public void onEdgeDragStarted(int edgeFlags, int pointerId) {
            if (target != null) {
                dragHelper.captureChildView(target, pointerId);
            }
        }

        @Override
        public int getViewHorizontalDragRange(View child) {
            return getWidth();
        }

        @Override
        public int clampViewPositionHorizontal(View child, int left, int dx) {
            return Math.min(Math.max(left, 0), getWidth());
        }

        @Override
        public void onViewPositionChanged(View changedView, int left, int top, int dx, int dy) {
            if (swipeBackListener != null) {
                float fractionScreen = (float) left / getWidth();
                swipeBackListener.onSwipeScroll(fractionScreen, Math.min(1f, fractionScreen / BACK_FACTOR));
            }
        }

        @Override
        public void onViewReleased(View releasedChild, float xvel, float yvel) {
            boolean back = releasedChild.getLeft() > getWidth() * BACK_FACTOR || xvel > FLING_VELOCITY;
            dragHelper.settleCapturedViewAt(back ? getWidth() : 0, 0);
            ViewCompat.postInvalidateOnAnimation(SwipeBackLayout.this);
        }

        @Override
        public void onViewDragStateChanged(int state) {
            if (state == ViewDragHelper.STATE_IDLE && target != null && target.getLeft() >= getWidth()) {
                Activity activity = (Activity) getContext();
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }
    }

    /**
     * Reports the page's drag as fractions: of the screen width, and of the distance that closes it.
     */
    public interface OnSwipeBackListener {
        void onSwipeScroll(float fractionScreen, float fractionAnchor);
    }
}

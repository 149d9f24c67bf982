/*
 * Places its children side by side, each one full width, and scrolls its own content between them.
 * Dragging moves the scroll position directly. On release, either the velocity or the nearest
 * screen picks a target, and snapToScreen animates there with the scroller while computeScroll
 * applies each frame. A change of screen updates curScreen, then the bound PageControlView, then
 * the listener.
 */
package com.valleza.cardbabyclient.view.gridviewpage;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

/**
 * 分屏横向滑动的容器：每个子视图占一屏宽，左右拖动或甩动后停在整屏上，
 * 换屏时通知 OnScreenChangeListenerDataLoad 和绑定的 PageControlView。
 */
public class ScrollLayout extends ViewGroup {

    /**
     * Release speed, in pixels per second, above which a fling turns the screen regardless of
     * distance.
     */
    private static final int SNAP_VELOCITY = 600;

    private final Scroller scroller;
    /**
     * Distance a move must cover before the horizontal drag is taken from the children.
     */
    private final int touchSlop;
    private VelocityTracker velocityTracker;
    /**
     * Last x seen. It is also set on intercepted down events, because a child that takes the down
     * event keeps it from reaching onTouchEvent.
     */
    private float lastX;
    /**
     * Index of the screen last snapped to; it starts at 0.
     */
    private int curScreen;
    private OnScreenChangeListenerDataLoad listener;
    /**
     * Set by PageControlView.bindScrollLayout; it may stay null.
     */
    PageControlView pageControl;

    public ScrollLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        scroller = new Scroller(context);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public void setOnScreenChangeListenerDataLoad(OnScreenChangeListenerDataLoad listener) {
        this.listener = listener;
    }

    public int getCurScreen() {
        return curScreen;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            // Each child is exactly as wide as this view; the height spec passes through, and the
            // tallest child sets the height.
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            height = Math.max(height, child.getMeasuredHeight());
        }
        setMeasuredDimension(width, resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int width = getWidth();
        for (int i = 0; i < getChildCount(); i++) {
            // Child i starts i widths to the right, so screen n is shown at scrollX n * width.
            getChildAt(i).layout(i * width, 0, (i + 1) * width, getChildAt(i).getMeasuredHeight());
        }
    }

    /** 横向拖动超过触摸阈值时由本容器接管，否则交给子视图（格子的点击） */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            lastX = ev.getX();
            return false;
        }
        if (ev.getAction() == MotionEvent.ACTION_MOVE && Math.abs(ev.getX() - lastX) > touchSlop) {
            // Stops a running snap so the drag continues from where the content is.
            scroller.abortAnimation();
            return true;
        }
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(ev);
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                scroller.abortAnimation();
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_MOVE:
                // Moving the finger left gives a positive difference and scrolls toward later
                // screens.
                scrollBy((int) (lastX - ev.getX()), 0);
                lastX = ev.getX();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A unit of 1000 gives velocity in pixels per second, matching SNAP_VELOCITY.
                velocityTracker.computeCurrentVelocity(1000);
                float velocity = velocityTracker.getXVelocity();
                // Positive velocity means the finger moved right, which goes back one screen.
                if (velocity > SNAP_VELOCITY) {
                    snapToScreen(curScreen - 1);
                } else if (velocity < -SNAP_VELOCITY) {
                    snapToScreen(curScreen + 1);
                } else {
                    // Otherwise the nearest screen wins: with width 480 and scrollX 250, (250 +
                    // 240) / 480 = 1. Math.max avoids division by zero before layout.
                    snapToScreen((getScrollX() + getWidth() / 2) / Math.max(1, getWidth()));
                }
                velocityTracker.recycle();
                velocityTracker = null;
                break;
        }
        return true;
    }

    private void snapToScreen(int whichScreen) {
        // Clamping keeps flings past the first or last screen in range.
        whichScreen = Math.max(0, Math.min(whichScreen, getChildCount() - 1));
        int dx = whichScreen * getWidth() - getScrollX();
        // Duration is two milliseconds per pixel, so moving 480 pixels takes 960 ms.
        scroller.startScroll(getScrollX(), 0, dx, 0, Math.abs(dx) * 2);
        invalidate();
        // The dots and the listener are told only when the screen really changes.
        if (whichScreen != curScreen) {
            curScreen = whichScreen;
            if (pageControl != null) {
                pageControl.showScreen(curScreen);
            }
            if (listener != null) {
                listener.onScreenChange(curScreen);
            }
        }
    }

    @Override
    public void computeScroll() {
        if (scroller.computeScrollOffset()) {
            // Each frame applies the scroller position and asks for another frame until the
            // animation ends.
            scrollTo(scroller.getCurrX(), scroller.getCurrY());
            postInvalidate();
        }
    }
}

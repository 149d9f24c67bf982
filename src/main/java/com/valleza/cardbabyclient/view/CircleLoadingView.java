/*
 * A loading spinner in which small circles sit evenly on a ring and an unseen point travels around
 * that ring, enlarging each small circle as it passes. CircleAnimation drives it through
 * setProgress, which places the point at progress times a full turn and redraws. The animation
 * starts on attach and when the view becomes visible, and is cleared on detach or when the view is
 * hidden. The view always measures itself to a fixed square computed from the circle radius and
 * the padding.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;

import java.util.ArrayList;
import java.util.List;

/**
 * 环形加载
 */
public class CircleLoadingView extends View implements CircleAnimation.AnimationProgressListener {
    /**
     * The moving point's fraction of a turn: 0 puts it at the right of the ring and 0.25 at the
     * bottom, since y grows downward.
     */
    private float progress;
    private CircleAnimation animation;
    /**
     * The largest extra size: a small circle grows by up to 40% when the moving point sits right
     * on it.
     */
    private final float scaleFactor = 0.4f;
    /**
     * Index 0 is the moving point, which is never drawn; indices 1 to itemCount are the drawn
     * circles.
     */
    private List<CirclePoint> circles;
    private float circleRadius = 20f;
    private Paint paint;
    private float center;
    private float orbitRadius;
    private float viewSize;
    private int itemCount = DEFAULT_ITEM_COUNT;
    /**
     * This field is static, so setCircleColor on one view sets the starting color of every view
     * created after it.
     */
    public static int circleColor = 0xFFFFFFFF; // 记录先前设置的状态
    public static final int DEFAULT_ITEM_COUNT = 8;
    public static final int ANIMATION_DURATION = 1500;

    public CircleLoadingView(Context context) {
        this(context, null);
    }

    public CircleLoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleLoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        circles = new ArrayList<CirclePoint>();
        initPaint();
    }

    private void initPaint() {
        paint.setAntiAlias(true);
        paint.setColor(circleColor);
        paint.setStyle(Paint.Style.FILL);
        initCircles();
    }

    private void initCircles() {
        // With radius 20 and no padding, the size is 20 x 1.4 x 8 = 224, the center 112 and the
        // orbit radius 112 - 28 = 84.
        viewSize = circleRadius * (1 + scaleFactor) * DEFAULT_ITEM_COUNT + getPaddingLeft() + getPaddingRight();
        center = viewSize / 2.0f;
        orbitRadius = center - getPaddingLeft() - circleRadius * (1 + scaleFactor);
        circles.clear();
        // moving circle
        CirclePoint circleA = new CirclePoint();
        circleA.position = new float[] { 0f, 0f };
        circleA.radius = circleRadius * (1 + scaleFactor);
        circles.add(circleA);
        // outside circle
        for (int i = 1; i <= itemCount; i++) {
            CirclePoint circle = new CirclePoint();
            // Circle i sits at angle 2πi/itemCount, so with 8 items the last one lands at angle 0,
            // on the right.
            circle.position = new float[] {
                    (float) (center + orbitRadius * Math.cos(Math.PI * 2 * i / itemCount)),
                    (float) (center + orbitRadius * Math.sin(Math.PI * 2 * i / itemCount)) };
            circle.radius = circleRadius;
            circles.add(circle);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The parent's constraints are ignored; the view is always exactly viewSize by viewSize.
        super.onMeasure(MeasureSpec.makeMeasureSpec((int) viewSize,
                        MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec((int) viewSize,
                        MeasureSpec.EXACTLY));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        circles.get(0).position[0] = (float) (center + orbitRadius
                * Math.cos(progress * 2 * Math.PI));
        circles.get(0).position[1] = (float) (center + orbitRadius
                * Math.sin(progress * 2 * Math.PI));

        final int count = circles.size();
        for (int i = 1; i < count; i++) {
            // Each small circle is tested against the moving point, using the enlarged radius, 1.4
            // x circleRadius, as its reach.
            drawItem(canvas, i, circleRadius * (1 + scaleFactor));// 设计为大球运动小球静止
        }
    }

    /**
     * 大球靠近时放大小球
     */
    private void drawItem(Canvas canvas, int index, float radiusAdd) {

        CirclePoint circleA = circles.get(0);
        CirclePoint circleOther = circles.get(index);

        float[] positionA = circleA.position;
        float[] positionOther = circleOther.position;
        float radiusA = radiusAdd;
        float radiusR = circleOther.radius;

        float distance = distance(positionA, positionOther);
        // Growth is linear in distance within the reach: with radius 20 and reach 28, distance 14
        // gives 20 x (0.5 x 0.4 + 1) = 24, distance 0 gives 28, and from 28 on it stays 20.
        if (distance < radiusA) {
            radiusR = radiusR * ((1.0f - distance / radiusA) * scaleFactor + 1.0f);
        }

        canvas.drawCircle(positionOther[0], positionOther[1], radiusR, paint);
    }

    public static float distance(float[] positionA, float[] positionB) {
        float x = positionA[0] - positionB[0];
        float y = positionA[1] - positionB[1];
        return (float) Math.sqrt(x * x + y * y);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        // Called for changes to this view or to an ancestor: GONE or INVISIBLE clears the
        // animation, and any other value starts it again.
        if (visibility == View.GONE || visibility == View.INVISIBLE) {
            stopLoading();
        } else {
            startLoading();
        }
    }

    private void stopLoading() {
        clearAnimation();
        postInvalidate();
    }

    public void startLoading() {
        // The animation is built once and reused, with a 1500 ms duration, linear timing and
        // endless repeats.
        if (animation == null) {
            animation = new CircleAnimation(this, itemCount);
            animation.setDuration(ANIMATION_DURATION);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
        }
        startAnimation(animation);
    }

    @Override
    public void setProgress(float progress) {
        this.progress = progress;
        invalidate();
    }

    public void setPaintMode(int mode) {
        // 0 draws outlines and any other value fills; the change shows on the next redraw.
        paint.setStyle(mode == 0 ? Paint.Style.STROKE : Paint.Style.FILL);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startLoading();
    }

    @Override
    protected void onDetachedFromWindow() {
        stopLoading();
        super.onDetachedFromWindow();
    }

    /**
     * 绘制每个小球的盒子
     */
    private class CirclePoint {
        public float[] position;
        public float radius;
    }

    public void setCircleRadius(float circleRadius) {
        this.circleRadius = circleRadius;
        // Recomputes the size and positions; the moving point's position is written again in the
        // next onDraw.
        initCircles();
    }

    public void setCircleItemCount(int itemCount) {
        this.itemCount = itemCount;
        initCircles();
    }

    public void setCircleColor(int color) {
        this.circleColor = color;
        paint.setColor(circleColor);
    }
}

/*
 * Draws an animated stroke chasing around a near-full circle as a loading spinner. onSizeChanged
 * builds a 350-degree arc centred on the origin, onDraw moves the origin to the view centre and
 * draws a moving piece of that arc chosen by progress, and a repeating Animation advances progress
 * and invalidates on each frame. The animation starts when the view is attached or made visible
 * and is cleared when it is hidden or detached.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.Transformation;

import com.valleza.cardbabyclient.utils.DensityUtils;

public class LoadingView extends View {

    private Paint paint;

    private Path arcPath, segmentPath;

    private PathMeasure pathMeasure;

    private int viewWidth, viewHeight;

    /**
     * 5dp, converted to pixels in the constructor.
     */
    private int strokeWidth = 5;

    private float progress = 0;

    /**
     * progress advances per frame rather than from interpolatedTime, so this duration sets only
     * the repeat boundary, not the spin speed.
     */
    private static final int ANIMATION_DURATION = 3000;

    private ProgressAnimation animation;

    public LoadingView(Context context) {
        this(context, null);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        strokeWidth = DensityUtils.dpToPx(context, strokeWidth);
        initPaint();
        initPaths();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setColor(Color.WHITE);
        paint.setStrokeWidth(strokeWidth);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setAntiAlias(true);
        paint.setDither(true);
        paint.setAlpha(150);
    }

    private void initPaths() {
        arcPath = new Path();
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        viewWidth = w;
        viewHeight = h;
        // Leaves one stroke width inside the edge so the round-capped stroke is not clipped; the
        // radius depends on width only.
        int radius = viewWidth / 2 - strokeWidth;
        RectF rectF = new RectF(-radius, -radius, radius, radius);
        arcPath.reset();
        // Starts at the top, -90 degrees, and sweeps 350 degrees clockwise, leaving a gap so the
        // arc is not closed.
        arcPath.addArc(rectF, -90, 350);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.translate(viewWidth / 2, viewHeight / 2);
        pathMeasure.setPath(arcPath, false);
        segmentPath.reset();
        segmentPath.lineTo(0, 0);
        float length = pathMeasure.getLength();
        float progressLength = length * progress;
        // The piece ends at progress*length and is (0.5 - |progress - 0.5|)*length long, growing
        // to half the arc at 0.5 and shrinking to nothing at 0 and 1. Progress 0.25 spans 0 to
        // 0.25L; 0.75 spans 0.5L to 0.75L.
        float startLength = (float) (progressLength - (0.5 - Math.abs(progress - 0.5)) * length);
        pathMeasure.getSegment(startLength, progressLength, segmentPath, true);
        canvas.drawPath(segmentPath, paint);
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == INVISIBLE || visibility == GONE) {
            stopLoading();
        } else {
            startLoading();
        }
    }

    private void stopLoading() {
        clearAnimation();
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
     * Can be called repeatedly; the single animation object is created once and restarted.
     */
    public void startLoading() {
        if (animation == null) {
            animation = new ProgressAnimation();
            animation.setDuration(ANIMATION_DURATION);
            animation.setInterpolator(new LinearInterpolator());
            animation.setRepeatCount(Animation.INFINITE);
        }
        startAnimation(animation);
    }


    private class ProgressAnimation extends Animation {

        @Override
        protected void applyTransformation(float interpolatedTime, Transformation t) {
            super.applyTransformation(interpolatedTime, t);
            // Each frame adds 0.02, about 50 frames per sweep, then wraps to 0, where the drawn
            // piece has zero length.
            progress += 0.02;
            if (progress >= 1) {
                progress = 0;
            }
            invalidate();
        }
    }
}

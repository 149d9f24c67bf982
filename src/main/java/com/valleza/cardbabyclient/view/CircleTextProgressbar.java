/*
 * Paints a round progress indicator under a TextView's text. onDraw paints the fill, the ring and
 * the arc from the widths and colors the setters hold, and the text is drawn last, on top. Each
 * setter stores its value and calls invalidate so the next draw uses it.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/**
 * Round progress view: a filled inner circle with the text in its middle, an outer ring, and a
 * progress arc over the ring that runs clockwise from the top for 0-100.
 */
public class CircleTextProgressbar extends TextView {

    /**
     * COUNT: the arc grows with the progress.
     */
    public enum ProgressType {
        COUNT
    }

    /**
     * One paint serves the fill, the ring and the arc, so each step sets its own style, width and
     * color before drawing.
     */
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF arcBounds = new RectF();
    private ProgressType progressType = ProgressType.COUNT;
    private int progress;
    private int progressLineWidth;
    private int progressColor;
    private int outLineWidth;
    private int outLineColor;
    private int inCircleColor;

    public CircleTextProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    public void setProgressType(ProgressType progressType) {
        this.progressType = progressType;
        invalidate();
    }

    public void setProgress(int progress) {
        // Out-of-range values are clamped: 120 becomes 100 and -5 becomes 0.
        this.progress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    public void setProgressLineWidth(int progressLineWidth) {
        this.progressLineWidth = progressLineWidth;
        invalidate();
    }

    public void setProgressColor(int progressColor) {
        this.progressColor = progressColor;
        invalidate();
    }

    public void setOutLineWidth(int outLineWidth) {
        this.outLineWidth = outLineWidth;
        invalidate();
    }

    public void setOutLineColor(int outLineColor) {
        this.outLineColor = outLineColor;
        invalidate();
    }

    public void setInCircleColor(int inCircleColor) {
        this.inCircleColor = inCircleColor;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(getWidth(), getHeight()) / 2f;

        paint.setStyle(Paint.Style.FILL);
        paint.setColor(inCircleColor);
        // The fill stops at the ring's inner edge, which is the radius minus the full ring width.
        canvas.drawCircle(cx, cy, radius - outLineWidth, paint);

        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(outLineWidth);
        paint.setColor(outLineColor);
        // A stroke is centered on its path, so the ring's center line sits half a ring width
        // inside the edge and the whole ring stays inside the view.
        canvas.drawCircle(cx, cy, radius - outLineWidth / 2f, paint);

        if (progressType == ProgressType.COUNT) {
            float inset = progressLineWidth / 2f;
            // The arc's box is inset by half the arc width for the same reason, so the arc's outer
            // edge meets the view's edge.
            arcBounds.set(cx - radius + inset, cy - radius + inset, cx + radius - inset, cy + radius - inset);
            paint.setStrokeWidth(progressLineWidth);
            paint.setColor(progressColor);
            // The arc starts at -90 degrees, the top; progress 25 sweeps 90 degrees clockwise.
            canvas.drawArc(arcBounds, -90, 360 * progress / 100f, false, paint);
        }
        super.onDraw(canvas);
    }
}

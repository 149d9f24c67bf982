/*
 * Draws one circle, filled or as a ring, whose diameter is the smaller side of the view. Each
 * setter changes the color or stroke and then redraws.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

import com.valleza.cardbabyclient.utils.DensityUtils;

public class BlueDotView extends View {

    private int color = Color.parseColor("#04b6b3");
    private Paint paint;
    private float radius;
    private int diameter;
    private DrawFilter drawFilter;
    /**
     * When true, the circle is drawn as a ring strokeWidth pixels wide instead of filled.
     */
    private boolean drawStroke;
    private int strokeWidth = 1;

    public BlueDotView(Context context) {
        this(context, null);
    }

    public BlueDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlueDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(color);
        // The default of 1 is in dp and is converted to pixels here, while setStrokeWidth takes
        // pixels as given.
        strokeWidth = DensityUtils.dp2px(context, strokeWidth);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        radius = diameter * 1f / 2f;
        // Centers the circle in a square at the top left corner: a 40x30 view gets diameter 30 and
        // center (15, 15), which leaves 10 px free on the right.
        canvas.translate(radius, radius);
        if (drawStroke) {
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(strokeWidth);
            // Shrinks the radius by half the stroke so the ring stays inside the square: diameter
            // 30 and stroke 2 give radius 14, so the ring spans 13 to 15.
            radius -= strokeWidth / 2;
        } else {
            paint.setStyle(Paint.Style.FILL);
        }
        canvas.drawCircle(0, 0, radius, paint);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Until the first size change, diameter is 0 and the circle has no size.
        diameter = Math.min(w, h);
    }

    public void setDrawStroke(boolean drawStroke) {
        this.drawStroke = drawStroke;
        invalidate();
    }

    public void setStrokeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
        invalidate();
    }

    public void setBgColor(int color) {
        this.color = color;
        paint.setColor(color);
        invalidate();
    }
}

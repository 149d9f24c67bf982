/*
 * Draws one filled circle in a square view whose side is the larger measured dimension.
 * setBackgroundColor recolors the circle instead of the view background.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.util.AttributeSet;
import android.view.View;

public class CircleDotView extends View {

    private int radius;
    private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private PaintFlagsDrawFilter drawFilter;

    public CircleDotView(Context context) {
        this(context, null);
    }

    public CircleDotView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleDotView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint.setColor(Color.parseColor("#DDDDDD"));
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int wSize = getMeasuredWidth();
        int hSize = getMeasuredHeight();

        // The larger side wins: a view measured at 20x30 becomes 30x30 with radius 15.
        int size = Math.max(wSize, hSize);
        radius = size / 2;

        setMeasuredDimension(size, size);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.setDrawFilter(drawFilter);
        // Moves the origin to the center of the square so the circle fills the view.
        canvas.translate(radius, radius);
        canvas.drawCircle(0, 0, radius, paint);
    }

    @Override
    public void setBackgroundColor(int color) {
        // The view's own background stays as it is; only the paint used for the circle changes.
        paint.setColor(color);
        invalidate();
    }
}

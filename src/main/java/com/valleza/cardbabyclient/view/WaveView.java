/*
 * Draws two phase-shifted sine bands, a blue one and a white one over it, each filled from its
 * wave line down to the bottom edge and scrolling sideways. onSizeChanged fills a one-period sine
 * table matching the width. Each onDraw copies that table, rotated by each band's offset, draws
 * one vertical line per pixel column, advances the offsets and requests another frame while
 * running is set. startAnimation and stopAnimation toggle running through a handler message after
 * 100 ms.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.DrawFilter;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;

/**
 * 水波纹动画效果
 */
public class WaveView extends View {

    private Paint bluePaint, whitePaint;
    private int width;
    private int height;
    private float[] wave1, wave2;
    private int offset1;
    private int offset2;
    /**
     * Static, so shared by every WaveView and rewritten by whichever instance was last resized.
     */
    private static int speed1;
    private static int speed2;
    /**
     * Also static: onSizeChanged only ever lowers it, so a short view caps the amplitude for views
     * sized afterwards.
     */
    private static float maxAmplitude = 20f;
    private int baseline;
    private static final int INITIAL_VALUE = 0;
    private float angularStep;
    private float[] sineTable;
    private DrawFilter drawFilter;
    private boolean running;
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Message 17 starts the frame loop once; any other message, such as the one
            // stopAnimation sends, clears running so onDraw stops reposting.
            if (msg.what == 17) {
                if (!running) {
                    running = true;
                    postInvalidate();
                }
            } else {
                running = false;
            }
        }
    };

    public WaveView(Context context) {
        this(context, null);
    }

    public WaveView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public WaveView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        bluePaint = new Paint();
        bluePaint.setAntiAlias(true);
        bluePaint.setStyle(Paint.Style.FILL);
        bluePaint.setColor(Color.parseColor("#64B5FF"));
        whitePaint = new Paint();
        whitePaint.setAntiAlias(true);
        whitePaint.setStyle(Paint.Style.FILL);
        whitePaint.setColor(Color.WHITE);
        whitePaint.setStrokeWidth(5f);
        drawFilter = new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG |
                Paint.FILTER_BITMAP_FLAG);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (running) {
            canvas.setDrawFilter(drawFilter);
            // The two copies rotate the table left by offset1: with width 5 and offset 2, wave1
            // becomes table entries 2, 3, 4, 0, 1.
            int size = sineTable.length - offset1;
            System.arraycopy(sineTable, offset1, wave1, INITIAL_VALUE, size);
            System.arraycopy(sineTable, INITIAL_VALUE, wave1, size, offset1);

            int size2 = sineTable.length - offset2;
            System.arraycopy(sineTable, offset2, wave2, INITIAL_VALUE, size2);
            System.arraycopy(sineTable, INITIAL_VALUE, wave2, size2, offset2);

            for (int i = 0; i < width; i++) {
                // height minus baseline equals maxAmplitude, so the blue top runs from 0 to twice
                // the amplitude; the white band adds its sample instead, placing its crest where
                // blue has a trough for equal offsets.
                canvas.drawLine(i, height - wave1[i] - baseline, i, height, bluePaint);
                canvas.drawLine(i, height + wave2[i] - baseline, i, height, whitePaint);
                if (running == false) return;
            }
            offset1 += speed1;
            offset2 += speed2;
            // Wrapping to 0 keeps offsets below the table length that the copies above need.
            if (offset1 >= width) {
                offset1 = 0;
            }
            if (offset2 >= width) {
                offset2 = 0;
            }
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

        width = w;
        height = h;
        offset1 = offset2 = 0;
        // Integer division: a 1080-pixel view moves 5 pixels a frame, and one under 200 pixels
        // does not scroll.
        speed1 = speed2 = width / 200;

        maxAmplitude = Math.min(height / 4, maxAmplitude);
        // One full sine period across the width; with width 360, entry 90 holds the full
        // amplitude.
        angularStep = (float) (2 * Math.PI / width);

        wave1 = new float[width];
        wave2 = new float[width];
        sineTable = new float[width];
        for (int i = 0; i < width; i++) {
            sineTable[i] = (float) (INITIAL_VALUE + maxAmplitude * Math.sin(angularStep * i));
        }
        // Puts the wave centre maxAmplitude below the top edge; e.g. height 200 and amplitude 20
        // give baseline 180 and wave tops between y 0 and 40.
        baseline = (int) (height - maxAmplitude);
    }

    public void startAnimation() {
        // onDraw relies on the tables built by onSizeChanged, so the view must be sized before
        // running is set.
        handler.sendEmptyMessageDelayed(17, 100);
    }

    public void stopAnimation() {
        handler.sendEmptyMessageDelayed(0x22, 100);
    }
}

/*
 * Draws a vertical strip of index labels spread evenly over the view's height and maps touches on
 * it to a label. Labels come from setPinyinList; while a finger is down the strip gets a
 * translucent background and the touched label is drawn in the highlight colour. The listener gets
 * each newly touched label and, on release or cancel, an empty string with touching false.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.valleza.cardbabyclient.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

public class LetterListView extends View {

    private Paint paint;

    private int selectedTextColor = Color.parseColor("#FFFFFF");

    private int normalTextColor = Color.parseColor("#6C6C6C");

    private int backgroundColor = Color.parseColor("#50000000");

    /**
     * Replaced in the constructor by 14sp converted to pixels.
     */
    private int textSize = 14;

    private int selectedIndex = -1;

    private int viewWidth, viewHeight;

    private int letterCount;

    private OnTouchingLetterChangedListener listener;

    private boolean isTouching;

    private Rect textBounds;

    private List<String> letters = new ArrayList<>();

    public LetterListView(Context context) {
        this(context, null);
    }

    public LetterListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LetterListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint();
        paint.setAntiAlias(true);
        textSize = DensityUtils.spToPx(getContext(), 14.0F);
        paint.setTextSize(textSize);
        textBounds = new Rect();
    }

    /**
     * Keeps the caller's list by reference, so later changes to it show on the next draw.
     */
    public void setPinyinList(List<String> pinyinList) {
        this.letters = pinyinList;
        postInvalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        letterCount = letters.size();
        if (letterCount == 0) return;
        if (isTouching) {
            canvas.drawColor(backgroundColor);
        }
        // Size is cached here and reused by dispatchTouchEvent, so mapping touches relies on a
        // draw having happened first.
        viewWidth = getWidth();
        viewHeight = getHeight();
        //单个字符所占的高度
        int letterHeight = viewHeight / letterCount;
        for (int i = 0; i < letterCount; i++) {
            if (selectedIndex == i) {
                paint.setColor(selectedTextColor);
            } else {
                paint.setColor(normalTextColor);
            }
            String letter = letters.get(i);
            paint.getTextBounds(letter, 0, letter.length(), textBounds);
            // Each label is centred in a band of viewHeight/letterCount: height 520 with 26 labels
            // gives 20-pixel bands, and a label 10 high gets its baseline at (10+20)/2 = 15 in
            // band 0 and 35 in band 1.
            canvas.drawText(letter, (viewWidth - textBounds.width()) / 2, (textBounds.height() + letterHeight) / 2 + letterHeight * i, paint);
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        float currentY = event.getY();
        int currentIndex = selectedIndex;
        // Band index from y: y 250 on a 520-high strip with 26 labels gives 250/520*26 = 12.5,
        // truncated to 12. Results from touches above or below the strip are filtered out below.
        int touchingIndex = (int) (currentY / viewHeight * letterCount);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
            case MotionEvent.ACTION_MOVE:
                isTouching = true;
                // Fires only when the band changes; selectedIndex is updated together with the
                // callback, so with no listener no label is highlighted.
                if (currentIndex != touchingIndex && listener != null && touchingIndex >= 0 && touchingIndex < letterCount) {
                    listener.onTouchingLetterChanged(letters.get(touchingIndex), true);
                    selectedIndex = touchingIndex;
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                isTouching = false;
                selectedIndex = -1;
                if (listener != null) {
                    listener.onTouchingLetterChanged("", false);
                }
                break;
        }
        invalidate();
        // Returning true for every event keeps the gesture's MOVE and UP events coming to this
        // view.
        return true;
    }

    public void setOnTouchingLetterChangedListener(OnTouchingLetterChangedListener listener) {
        this.listener = listener;
    }

    public interface OnTouchingLetterChangedListener {
        void onTouchingLetterChanged(String s, boolean touching);
    }
}

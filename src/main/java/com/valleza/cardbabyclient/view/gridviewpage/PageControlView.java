/*
 * Shows one dot per ScrollLayout screen and recolours the dots as the screen changes.
 * bindScrollLayout creates the dots and registers this view on the layout; after that,
 * ScrollLayout calls showScreen whenever it snaps to a different screen.
 */
package com.valleza.cardbabyclient.view.gridviewpage;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;

/** 分页圆点：ScrollLayout 每屏一个点，当前屏的点为红色 */
public class PageControlView extends LinearLayout {

    public PageControlView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** 须在所有页加入 ScrollLayout 之后调用 */
    public void bindScrollLayout(ScrollLayout scrollLayout) {
        removeAllViews();
        for (int i = 0; i < scrollLayout.getChildCount(); i++) {
            ImageView dot = new ImageView(getContext());
            dot.setPadding(6, 6, 6, 6);
            addView(dot);
        }
        // Sets the package-private field that snapToScreen reads.
        scrollLayout.pageControl = this;
        showScreen(scrollLayout.getCurScreen());
    }

    void showScreen(int screen) {
        for (int i = 0; i < getChildCount(); i++) {
            // Each call builds a fresh 16-pixel oval for every dot; only the dot of the current
            // screen gets the highlight colour.
            GradientDrawable dot = new GradientDrawable();
            dot.setShape(GradientDrawable.OVAL);
            dot.setSize(16, 16);
            dot.setColor(i == screen ? 0xffe53935 : 0xffcccccc);
            ((ImageView) getChildAt(i)).setImageDrawable(dot);
        }
    }
}

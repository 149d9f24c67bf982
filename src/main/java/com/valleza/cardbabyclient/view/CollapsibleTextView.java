/*
 * Stacks a text view above a toggle label. Once the text is laid out, its line count decides
 * whether to cap it at four lines and show the toggle. Each click on the toggle then flips between
 * all lines and four.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * 可收起的说明文字：超过四行时只显示四行，下面出现“展开”，点开后变为“收起”。
 */
public class CollapsibleTextView extends LinearLayout implements View.OnClickListener {

    private static final int COLLAPSED_LINES = 4;

    private final TextView descView;
    private final TextView toggleView;
    private boolean expanded;

    public CollapsibleTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        descView = new TextView(context);
        toggleView = new TextView(context);
        addView(descView);
        addView(toggleView);
        toggleView.setVisibility(GONE);
        toggleView.setOnClickListener(this);
    }

    public void setDesc(CharSequence text, TextView.BufferType type) {
        // Each new text starts collapsed, whatever the state before.
        expanded = false;
        // The limit is lifted first so the line count after layout is the full count, not one
        // capped by an earlier four-line limit.
        descView.setMaxLines(Integer.MAX_VALUE);
        descView.setText(text, type);
        // 行数要等排版后才知道
        descView.post(new Runnable() {
            @Override
            public void run() {
                if (descView.getLineCount() > COLLAPSED_LINES) {
                    descView.setMaxLines(COLLAPSED_LINES);
                    toggleView.setText("展开");
                    toggleView.setVisibility(VISIBLE);
                } else {
                    toggleView.setVisibility(GONE);
                }
            }
        });
    }

    @Override
    public void onClick(View v) {
        // The toggle is visible only when there are more than four lines, so a click always moves
        // between these two states.
        expanded = !expanded;
        descView.setMaxLines(expanded ? Integer.MAX_VALUE : COLLAPSED_LINES);
        toggleView.setText(expanded ? "收起" : "展开");
    }
}

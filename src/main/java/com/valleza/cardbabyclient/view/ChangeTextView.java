/*
 * Plays a typing effect. startChange shows a target text, then every 500 ms appends one character
 * from the array set by setChangeText, and after the last one starts again from the target text.
 * While typing, the view is disabled, and centered gravity is replaced by a computed left padding
 * so the text grows to the right. restoreText stops the loop and puts back the text, gravity and
 * padding. Detaching pauses a pending tick, and reattaching resumes it.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

public class ChangeTextView extends TextView {

    /**
     * The characters appended one per tick; passing an empty string to setChangeText keeps the
     * previous array.
     */
    private char[] chars;

    private String originalText, targetText;

    private int charIndex = 0;

    private boolean typingPaused;

    private float measuredTextWidth;

    private int textWidth, originalPaddingLeft;

    private int originalGravity;

    public ChangeTextView(Context context) {
        this(context, null);
    }

    public ChangeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ChangeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setChangeText(String changeText) {
        if(!TextUtils.isEmpty(changeText)) {
            chars = changeText.toCharArray();
        }
    }

    public void startChange(String newText) {
        // The text shown now is what restoreText puts back.
        originalText = getText().toString().trim();
        targetText = originalText;

        if(!TextUtils.isEmpty(newText)) {
            //没有指定新的文本则使用上次指定的文本
            targetText = newText;
        }
        setText(targetText);
        // 居中显示
        centerText();
        charIndex = 0;
        // The first character appears 500 ms after the target text is shown.
        typeHandler.sendEmptyMessageDelayed(0, 500);
        setEnabled(false);
    }

    private void centerText() {
        originalGravity = getGravity();
        originalPaddingLeft = getPaddingLeft();
        // Only exact CENTER gravity is changed: with width 300 and text width 100, gravity becomes
        // CENTER_VERTICAL and the left padding 100, so the start of the text stays put as
        // characters are added.
        if(originalGravity == Gravity.CENTER) {
            setGravity(Gravity.CENTER_VERTICAL);
            measuredTextWidth = getPaint().measureText(getText().toString());
            setPadding((int) ((textWidth - measuredTextWidth) / 2), getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    private Handler typeHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // With no characters set, no new message is sent and the loop ends.
            if(chars == null || chars.length <= 0) return;

            if(charIndex >= chars.length) {
                // After the last character the text resets to the target, and the increment below
                // makes charIndex 0, so the cycle repeats until restoreText.
                charIndex = -1;
                setText(targetText);
            } else {
                String str = String.valueOf(chars[charIndex]);
                append(str);
            }

            charIndex++;

            typeHandler.sendEmptyMessageDelayed(0, 500);
        }
    };

    public void restoreText() {
        setText(originalText);
        setEnabled(true);
        typeHandler.removeMessages(0);
        typingPaused = false;

        if(originalGravity == Gravity.CENTER) {
            setGravity(originalGravity);
            setPadding(originalPaddingLeft, getPaddingTop(), getPaddingRight(), getPaddingBottom());
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        textWidth = w;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if(typingPaused) {
            typingPaused = false;
            typeHandler.sendEmptyMessageDelayed(0, 500);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Remembers a pending tick, or keeps an earlier pause, so onAttachedToWindow can resume
        // typing.
        typingPaused = typingPaused || typeHandler.hasMessages(0);
        typeHandler.removeMessages(0);
        super.onDetachedFromWindow();
    }
}

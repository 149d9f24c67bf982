/*
 * Colors parts of a TextView's text, or makes them clickable, by rebuilding the text as a spanned
 * string and setting it back. The two highlight methods read the view's current text as a plain
 * string, which drops any spans already on it, and add one ForegroundColorSpan per match.
 * setClickableSpan takes the text as an argument and marks the first occurrence of a key with a
 * ClickableSpan. That span draws in the given color and passes clicks to an OnSpanClickListener.
 */
package com.valleza.cardbabyclient.utils;

import android.graphics.Color;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

/**
 * spannable string op
 */
public class TextSpanHelper {

    /**
     * 高亮char数组中，textView中包含的字符
     * @param textView
     * @param color
     * @param keyChars
     */
    public static void highlightChars(TextView textView, int color, String keyChars) {
        // Empty or null keyChars leaves the view untouched.
        if (!TextUtils.isEmpty(keyChars)) {
            String target = textView.getText().toString();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(target);
            char[] keys = keyChars.toCharArray();
            char[] source = target.toCharArray();
            int index = 0;
            try {
                // Each position gets its own one-character span when its char equals any key char;
                // text "abcab" with keys "bx" colors positions 1 and 4. The inner break stops at
                // the first matching key, so a char repeated in keys still gets only one span.
                for(int s=0; s<source.length; s++) {
                    //逐个检查source中的字符是否为key值
                    for (int i = 0; i < keys.length; i++) {
                        if (keys[i] == source[s]) {
                            index = s;
                            ForegroundColorSpan span = new ForegroundColorSpan(color);
                            spannableBuilder.setSpan(span, index, index + 1, SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
                            break;
                        }
                    }
                }
            } catch (Exception e){

            }
            textView.setText(spannableBuilder);
        }
    }

    /**
     * 高亮keys中，textView中包含的key
     * @param textView
     * @param color
     * @param keys
     */
    public static void highlightWords(TextView textView, int color, String... keys) {
        // Null or zero keys leaves the view untouched.
        if (keys != null && keys.length > 0) {
            String target = textView.getText().toString();
            SpannableStringBuilder spannableBuilder = new SpannableStringBuilder(target);
            int index = 0;
            try {
                for(int s=0,len=keys.length; s<len; s++) {
                    String key = keys[s];
                    // indexOf finds only the first occurrence, so in "abab" with key "ab" only
                    // positions 0 to 2 are colored. A null key throws inside the try and ends the
                    // loop, but spans set for earlier keys are kept and still applied.
                    index = target.indexOf(key);
                    if(index>=0) {
                        ForegroundColorSpan span = new ForegroundColorSpan(color);
                        spannableBuilder.setSpan(span, index, index+key.length(), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE);//设置指定位置文字的颜色
                    }
                }
            } catch (Exception e){

            }

            textView.setText(spannableBuilder);
        }
    }

    /**
     * textView中包含的key，设置字体颜色，并可以添加点值事件
     * @param textView
     * @param text
     * @param key 设置文字的颜色key
     * @param color  key 设置文字颜色
     * @param isHaveUnderline  key 设置文字是否显示下划线
     * @param listener  内容文字的点击事件
     */
    public static void setClickableSpan(TextView textView, String text, final String key, final int color, final boolean isHaveUnderline, final OnSpanClickListener listener) {
        // text must contain key: with no match index is -1 and setSpan throws, since this method
        // has no catch.
        int index = text.indexOf(key);
        SpannableString ss = new SpannableString(text);
        ClickableSpan clickableSpan = new ClickableSpan() {

            @Override
            public void updateDrawState(TextPaint ds) {
                // Keeps the default link drawing, then overrides its color and underline.
                super.updateDrawState(ds);
                // 设置文字的颜色
                ds.setColor(color);
                // 设置文字是否显示下划线
                ds.setUnderlineText(isHaveUnderline);
            }

            @Override
            public void onClick(View widget) {
                // With a null listener the span is only styled, and clicks do nothing.
                if (listener != null) {
                    listener.onSpanClick(widget);
                }
            }
        };
        // Covers exactly key.length() characters from the first match; key "协议" in "同意协议" spans
        // positions 2 to 4.
        ss.setSpan(clickableSpan, index, index + key.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 设置被点击文字的背景颜色
        textView.setHighlightColor(Color.TRANSPARENT);
        textView.setText(ss);
        /** 开始响应点击事件 */
        textView.setMovementMethod(LinkMovementMethod.getInstance());
    }

    /**
     * Called from the span's onClick with the view that holds the tapped text.
     */
    public interface OnSpanClickListener {
        void onSpanClick(View view);
    }
}

/*
 * Two drawable helpers: one wraps a resource drawable in an ImageSpan over placeholder text so it
 * shows inline in text, and the other paints any Drawable onto a Bitmap.
 */
package com.valleza.cardbabyclient.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ImageSpan;

/**
 * Drawable 相关工具
 */
public class DrawableUtils {

    /**
     * 返回一个显示该图标的文字片段，可直接 append 到 TextView
     */
    public static CharSequence getImageSpan(Context context, int drawableRes) {
        Drawable drawable = context.getResources().getDrawable(drawableRes);
        // ImageSpan draws within the drawable's bounds, so without setBounds the image would have
        // zero size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        // On screen the image replaces these four placeholder characters, but they stay in the
        // text itself.
        SpannableString span = new SpannableString("icon");
        span.setSpan(new ImageSpan(drawable), 0, span.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return span;
    }

    public static Bitmap toBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without an intrinsic size report -1; clamping to 1 keeps createBitmap from
        // throwing on a zero or negative size.
        int width = Math.max(drawable.getIntrinsicWidth(), 1);
        int height = Math.max(drawable.getIntrinsicHeight(), 1);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // Bounds are reset to the bitmap size, overwriting any bounds already set on this
        // drawable.
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }
}

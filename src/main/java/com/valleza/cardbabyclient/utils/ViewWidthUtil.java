/*
 * Estimates the horizontal space left in a RelativeLayout row that holds an icon and a text view,
 * starting from the full screen width rather than the parent's laid-out width. Both methods
 * subtract the parent's horizontal padding, the margins of views that are not GONE, and the views'
 * measured widths. The second method first hides the text and leaves it out of the sum.
 */
package com.valleza.cardbabyclient.utils;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

/**
 * 获取View的宽度值工具类
 */
public class ViewWidthUtil {
    /**
     * 获取ImageView和TextView在水平组合时，剩余的可用宽度
     * 仅支持ImageView居左，TextView居于ImageView右侧，
     * 二者均在父布局RelativeLayout里垂直居中的条件<p>
     * <p>
     * 二者水平组合后的宽度等于
     * 屏幕宽度减去父布局水平方向的内边距（Padding），
     * 再减去ImageView和TextView各自的水平margin，
     * 如果View的可见属性为GONE则该View的margin值为0，
     * 再减去ImageView的宽度，再减去TextView的宽度
     */
    public static int getAvailableWidth(ImageView ivIcon, TextView tvText) {
        // -1 signals a missing view or an icon with no parent, so callers must check for it before
        // using the width.
        if (ivIcon == null || tvText == null) return -1;

        // The icon's parent must be a RelativeLayout and both views must hold
        // RelativeLayout.LayoutParams, or the casts throw ClassCastException.
        RelativeLayout parent = (RelativeLayout) ivIcon.getParent();
        if (parent == null) return -1;

        //屏幕宽度减去父布局水平内边距
        int parentWidth = ScreenUtils.getScreenWidth(ivIcon.getContext()) - parent.getPaddingLeft() - parent.getPaddingRight();

        //ImageView的水平margin值
        int ivMargin = 0;
        if (ivIcon.getVisibility() != View.GONE) {
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
            int leftMargin = ivLp.leftMargin;
            int rightMargin = ivLp.rightMargin;
            ivMargin = leftMargin + rightMargin;
        }

        //TextView的水平margin值
        int tvMargin = 0;
        if (tvText.getVisibility() != View.GONE) {
            RelativeLayout.LayoutParams tvLp = (RelativeLayout.LayoutParams) tvText.getLayoutParams();
            int leftMargin = tvLp.leftMargin;
            int rightMargin = tvLp.rightMargin;
            tvMargin = leftMargin + rightMargin;
        }

        // measure(0, 0) passes UNSPECIFIED specs, so each view reports its natural size, and these
        // widths are subtracted whatever the visibility. Example: a screen of 1080, padding 16+16,
        // icon margins 10+10 and width 48, and text margins 8+0 and width 300 leave 1080 − 32 − 20
        // − 8 − 48 − 300 = 672.
        ivIcon.measure(0, 0);
        tvText.measure(0, 0);
        //水平组合后剩余的可用宽度
        int result = parentWidth - ivMargin - tvMargin - ivIcon.getMeasuredWidth() - tvText.getMeasuredWidth();
        return result;
    }

    /**
     * 获取TextView隐藏后剩余的可用水平的宽度，仅剩余ImageView
     */
    public static int getAvailableWidthAfterHide(ImageView ivIcon, TextView tvText) {
        if (tvText != null) {
            // The text is hidden as a side effect, even when the method then returns -1 for a null
            // icon.
            tvText.setVisibility(View.GONE);
        }

        if (ivIcon == null) return -1;

        RelativeLayout parent = (RelativeLayout) ivIcon.getParent();
        if (parent == null) return -1;

        //屏幕宽度减去父布局水平内边距
        int parentWidth = ScreenUtils.getScreenWidth(ivIcon.getContext()) - parent.getPaddingLeft() - parent.getPaddingRight();

        //ImageView的水平margin值
        int ivMargin = 0;
        if (ivIcon.getVisibility() != View.GONE) {
            RelativeLayout.LayoutParams ivLp = (RelativeLayout.LayoutParams) ivIcon.getLayoutParams();
            int leftMargin = ivLp.leftMargin;
            int rightMargin = ivLp.rightMargin;
            ivMargin = leftMargin + rightMargin;
        }

        ivIcon.measure(0, 0);
        // Same sum as getAvailableWidth without the text terms: 1080 − 32 − 20 − 48 = 980 for the
        // example there.
        int result = parentWidth - ivMargin - ivIcon.getMeasuredWidth();
        return result;
    }

}

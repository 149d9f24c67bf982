/*
 * Lays out adapter-supplied children left to right, wrapping to a new row when the next child
 * would overflow the width minus padding, and reports click positions to a listener. setAdapter
 * creates one child per adapter item, tags it with its index and routes its clicks to onClick,
 * which passes on the current and previously clicked positions. onMeasure and onLayout apply the
 * same wrap test, so the row a child is counted in while measuring matches where it is placed.
 * onMeasure also records the first-row height and the total content height for callers to read
 * back.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppResources;
import com.valleza.cardbabyclient.model.FlowChildParam;

public class FlowLayout extends ViewGroup implements View.OnClickListener {
    private BaseAdapter adapter;
    private OnFlowItemClickListener itemClickListener;
    /**
     * Starts at -1, so the first click reports -1 as the previous position.
     */
    private int lastClickedPosition = -1;
    //第一行高度
    private int firstRowHeight;
    /**
     * Content height plus vertical padding from the last measure pass; it is stored even when the
     * height spec was EXACTLY and the measured height came from the spec instead.
     */
    private int totalHeight;

    public FlowLayout(Context context) {
        this(context, null);
    }

    public FlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray ta = context.obtainStyledAttributes(attrs, AppResources.Styleables.customViewGroup);
        ta.recycle();
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public LayoutParams generateLayoutParams(AttributeSet attrs) {
        return new MarginLayoutParams(getContext(), attrs);
    }

    /**
     * MarginLayoutParams are supplied so margin attributes can be parsed, but measureChild and the
     * placement in onLayout do not apply margins.
     */
    @Override
    protected LayoutParams generateDefaultLayoutParams() {
        return new MarginLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        final int maxWidth = MeasureSpec.getSize(widthMeasureSpec);
        int rowCount = 1;
        int rowWidth = 0;
        int rowHeight = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() != GONE) {
                measureChild(child, widthMeasureSpec, heightMeasureSpec);
                int childW = child.getMeasuredWidth();
                int childH = child.getMeasuredHeight();
                // A child wider than the usable width is clamped to it, so it fills exactly one
                // row by itself.
                if (childW > maxWidth - paddingLeft - paddingRight) {
                    childW = maxWidth - paddingLeft - paddingRight;
                }
                // Wrap test: with width 1000, padding 20 on each side, a row already 700 wide and
                // a 300-wide child, 20+700+300+20 = 1040 > 1000, so the child starts row 2 and
                // rowWidth restarts from 0.
                if (paddingLeft + rowWidth + childW + paddingRight > maxWidth) {
                    rowWidth = 0;
                    rowCount++;
                }
                rowWidth += childW;
                // Treats every row as tall as the current child: three rows of 60-pixel children
                // give 180. With mixed heights the result is the last visible child's height times
                // the row count.
                rowHeight = rowCount * childH;
                // Overwritten by each child still on row 1, so it keeps the value from the last
                // one there.
                if (rowCount == 1)
                    firstRowHeight = rowHeight;
            }
        }

        int widthResultSize = 0;
        // maxWidth is the spec size, so AT_MOST and UNSPECIFIED both take the offered width rather
        // than the content width.
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        if (widthSpecMode == MeasureSpec.EXACTLY) {//具体的值和match_parent
            widthResultSize = widthSpecSize;
        } else {
            //由父控件决定大小
            widthResultSize = maxWidth;

        }

        int heightResultSize = 0;
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int hightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        if (heightSpecMode == MeasureSpec.EXACTLY) {//具体的值和match_parent
            heightResultSize = hightSpecSize;
        } else {
            //由内容决定大小
            heightResultSize = rowHeight + paddingTop + paddingBottom;
        }
        setMeasuredDimension(widthResultSize, heightResultSize);
        totalHeight = rowHeight + paddingTop + paddingBottom;
    }


    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();
        int paddingTop = getPaddingTop();
        int widthSize = getMeasuredWidth();
        int row = 0;
        int lineWidth = 0;
        int childCount = getChildCount();
        for (int i = 0; i < childCount; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            int cWidth = child.getMeasuredWidth();
            int cHeight = child.getMeasuredHeight();
            if (cWidth > widthSize - paddingLeft - paddingRight) {
                cWidth = widthSize - paddingLeft - paddingRight;
            }
            // Same test as in onMeasure; the row offset grows by the height of the child that
            // wraps, so rows line up with the measured height only when children share one height.
            if (paddingLeft + lineWidth + cWidth + paddingRight > widthSize) {
                row = row + cHeight;
                lineWidth = 0;
            }
            int left = paddingLeft + lineWidth;
            int right = left + cWidth;
            int top = paddingTop + row;
            int bottom = top + cHeight;
            child.layout(left, top, right, bottom);
            lineWidth += cWidth;
        }
    }


    /**
     * Removes all existing children first. getView receives no convertView or parent, and the
     * Integer tag set here is what onClick reads back as the position. lastClickedPosition is kept
     * from before.
     */
    public void setAdapter(BaseAdapter adapter) {
        removeAllViews();
        this.adapter = adapter;
        for (int i = 0; i < adapter.getCount(); i++) {
            View view = adapter.getView(i, null, null);
            view.setTag(i);
            addView(view);
            view.setOnClickListener(this);
        }
        postInvalidate();
    }

    /**
     * Restyles two items by position, expecting each child to be a LinearLayout whose first child
     * is a TextView. A position with no child, or a first child that is not a TextView, is
     * skipped.
     */
    public void setChildTextViewBackground(FlowChildParam currentParam, FlowChildParam lastParam) {
        if (currentParam == null || lastParam == null) return;
        LinearLayout currentLL = (LinearLayout) getChildAt(currentParam.getPosition());
        LinearLayout lastLL = (LinearLayout) getChildAt(lastParam.getPosition());
        if (currentLL != null && currentLL.getChildAt(0) instanceof TextView) {
            TextView currentTV = (TextView) currentLL.getChildAt(0);
            currentTV.setBackgroundResource(currentParam.getBgRes());
            currentTV.setTextColor(currentParam.getTxtColor());
        }
        if (lastLL != null && lastLL.getChildAt(0) instanceof TextView) {
            TextView lastTV = (TextView) lastLL.getChildAt(0);
            lastTV.setBackgroundResource(lastParam.getBgRes());
            lastTV.setTextColor(lastParam.getTxtColor());
        }
    }

    public int getFirstRowHeight() {
        return firstRowHeight;
    }

    public int getTotalHeight() {
        return totalHeight;
    }

    public void setOnFlowItemClickListener(OnFlowItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    @Override
    public void onClick(View v) {
        // Clicks on views without an Integer tag, or with no listener set, do nothing and leave
        // lastClickedPosition unchanged.
        if (itemClickListener != null && v.getTag() instanceof Integer) {
            int position = (Integer) v.getTag();
            itemClickListener.onFlowItemClick(this, position, lastClickedPosition);
            lastClickedPosition = position;
        }
    }

    public interface OnFlowItemClickListener {
        void onFlowItemClick(View parent, int currentPosition, int lastPosition);
    }
}

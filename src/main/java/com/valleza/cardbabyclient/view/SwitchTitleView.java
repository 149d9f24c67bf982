/*
 * Renders a horizontal row of equally weighted text tabs and keeps one of them highlighted.
 * setDataSources builds a TextView for each title, marks the first as selected and stores each
 * index as that tab's tag. Clicks and setPosition then move the highlight through highlightItem,
 * which reads the current position before it is overwritten. The textViews array and position are
 * shared by every method, so setDataSources must run before the others have any effect. The
 * colour, background and padding setters only change fields and apply to later builds or highlight
 * changes, except setViewBackground.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

/**
 * 标题切换Item
 */
public class SwitchTitleView extends LinearLayout implements View.OnClickListener {

    private Context context;
    private static final int TEXT_SIZE = 14;
    /**
     * Holds the tabs in order; its length is what getChildCount reports, so it stands in for the
     * real child count.
     */
    private TextView[] textViews;
    private SwitchTitleView.OnItemClickListener onItemClickListener;
    /**
     * Index of the highlighted tab, reset to 0 after each setDataSources.
     */
    private int position;
    private int itemPaddingTop, itemPaddingLeft;
    /**
     * Widest natural tab width from the last build or relabel; setItemWidthEqual applies it to
     * every tab.
     */
    private int itemWidth;

    /**
     * These hold resource ids, not colour values: they are resolved through ContextCompat.getColor
     * or setBackgroundResource when applied, so the setters below expect ids too.
     */
    private int selectedTextColor = R.color.color_0F73ED;
    private int unselectedTextColor = R.color.color_999999;
    private int selectedBackground = R.drawable.shape_corner_money_selected_bg;
    private int unselectedBackground = R.drawable.shape_corner_money_unselected_bg;

    public SwitchTitleView(Context context) {
        this(context, null);
    }

    public SwitchTitleView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SwitchTitleView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The container carries the unselected background; a deselected tab clears its own
        // background so this one shows through.
        setBackgroundResource(unselectedBackground);
        setOrientation(LinearLayout.HORIZONTAL);
        this.context = context;
        itemPaddingTop = (int) this.context.getResources().getDimension(R.dimen
                .dimen_5_dp);
        itemPaddingLeft = (int) this.context.getResources().getDimension(R.dimen
                .dimen_10_dp);
    }

    @Override
    public int getChildCount() {
        // Reports the tab count rather than asking the ViewGroup, so it is 0 until setDataSources
        // has run.
        return textViews == null ? 0 : textViews.length;
    }

    public int getPosition() {
        return position;
    }

    public void setDataSources(String... titles) {
        // An empty call leaves the current tabs and position untouched.
        if (titles.length > 0) {
            // The array is reused only when the count matches; its entries are overwritten below
            // either way.
            if (textViews == null || textViews.length != titles.length) {
                textViews = new TextView[titles.length];
            }
            if (getChildCount() > 0) {
                removeAllViews();
            }
            itemWidth = 0;
            for (int i = 0; i < titles.length; i++) {
                TextView textView = new TextView(context);
                textView.setText(titles[i]);
                textView.setGravity(Gravity.CENTER);
                textView.setPadding(itemPaddingLeft, itemPaddingTop, itemPaddingLeft,
                        itemPaddingTop);
                textView.setTextSize(TEXT_SIZE);
                // Zero width with weight 1 splits the row evenly among the tabs.
                LayoutParams params = new LayoutParams(0, LayoutParams.WRAP_CONTENT);
                params.weight = 1;
                textView.setLayoutParams(params);
                // Only the first tab gets a background and the selected colour, matching position
                // being reset to 0 below.
                if (i == 0) {
                    textView.setBackgroundResource(selectedBackground);
                    textView.setTextColor(ContextCompat.getColor(context, selectedTextColor));
                } else {
                    textView.setTextColor(ContextCompat.getColor(context, unselectedTextColor));
                }
                textView.setOnClickListener(this);
                // The index tag is what onClick reads back to find the tapped tab.
                textView.setTag(i);
                // Measuring with unspecified constraints gives the natural width including
                // padding, e.g. widths 80, 120 and 95 leave itemWidth at 120.
                textView.measure(0, 0);
                textViews[i] = textView;
                int w = textView.getMeasuredWidth();
                if (itemWidth < w) {
                    itemWidth = w;
                }
                addView(textView);
            }
            position = 0;
        }
    }

    /**
     * 设置文本数据
     *
     * @param titles 需要设置的文本
     */
    public void setTextDatas(String... titles) {
        // Only relabels existing tabs when the counts match, otherwise nothing changes; selection
        // and colours are kept.
        if (textViews != null && titles != null && textViews.length == titles.length) {
            itemWidth = 0;
            for (int i = 0; i < textViews.length; i++) {
                TextView textView = textViews[i];
                textView.setText(titles[i]);
                textView.measure(0, 0);
                textView.setTextSize(TEXT_SIZE);
                int w = textView.getMeasuredWidth();
                if (itemWidth < w) {
                    itemWidth = w;
                }
            }
        }
    }

    /**
     * 设置选中颜色
     *
     * @param position 需要设置选中效果的位置
     */
    public void setPosition(int position) {
        // Does not notify the listener. The index must lie within the tab array, and reselecting
        // the current tab is ignored.
        if (textViews != null && textViews.length > 0 && position != this.position) {
            TextView textView = textViews[position];
            // Called before position changes because highlightItem uses the old position to find
            // the tab to clear.
            highlightItem(textView);
            this.position = position;
        }
    }

    /**
     * 使每个Item宽度一样
     */
    public void setItemWidthEqual() {
        // With a single tab there is nothing to equalise. Each tab keeps its weight; only its base
        // width becomes itemWidth.
        if (textViews != null && textViews.length > 1) {
            for (TextView textView : textViews) {
                LayoutParams layoutParams = (LayoutParams) textView.getLayoutParams();
                layoutParams.width = itemWidth;
                textView.setLayoutParams(layoutParams);
            }
        }
    }

    @Override
    public void onClick(View v) {
        TextView textView = (TextView) v;
        // Without a listener, taps do not move the highlight.
        if (textView != null && onItemClickListener != null) {
            int tag = (int) textView.getTag();
            // Tapping the already selected tab neither re-highlights nor fires the listener.
            if (tag != position) {
                highlightItem(textView);
                position = tag;
                onItemClickListener.onItemClick(v, tag);
            }
        }
    }

    /**
     * Selects toItem and clears the tab at the current position; if both were the same tab the
     * clearing would run second, so callers skip that case, as both do.
     */
    private void highlightItem(TextView toItem) {
        TextView oldItem = textViews[position];
        if (toItem != null) {
            toItem.setTextColor(ContextCompat.getColor(context, selectedTextColor));
            toItem.setBackgroundResource(selectedBackground);
        }

        if (oldItem != null) {
            // Resource 0 removes the tab's background entirely.
            oldItem.setBackgroundResource(0);
            oldItem.setTextColor(ContextCompat.getColor(context, unselectedTextColor));
        }
    }

    /**
     * Item点击事件监听
     */
    public interface OnItemClickListener {
        /**
         * 点击事件
         *
         * @param v    点击的Item所属视图
         * @param item 点击的Item
         */
        void onItemClick(View v, int item);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }

    public void setItemSelectedTextColor(int color) {
        selectedTextColor = color;
    }

    public void setItemUnSelectedTextColor(int color) {
        unselectedTextColor = color;
    }

    public void setItemSelectedBackground(int background) {
        selectedBackground = background;
    }

    /**
     * Unlike the other setters this takes effect at once, on the container.
     */
    public void setViewBackground(int background) {
        unselectedBackground = background;
        setBackgroundResource(background);
    }

    /**
     * Padding values are pixels and are used only when setDataSources next builds tabs.
     */
    public void setItemPaddingTop(int paddingTop) {
        itemPaddingTop = paddingTop;
    }

    public void setItemPaddingLeft(int paddingLeft) {
        itemPaddingLeft = paddingLeft;
    }
}

/*
 * Builds a two-row set of text tags from a list of strings inside an inflated layout, putting the
 * first five items in the top row and the rest in the bottom row, and keeps one tag styled as
 * selected. setDataSources rebuilds all tags and styles the one at selectedIndex. onClick reads
 * the tapped tag's position from its view tag, restyles through updateSelection, then stores the
 * new index and notifies the listener. A null string yields an empty placeholder that takes no
 * clicks.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 二行滚动TextView
 */

public class HorizontalScrollTwoRowView extends LinearLayout implements View.OnClickListener {
    private LinearLayout firstRowLayout, secondRowLayout;
    private View rootView;
    private final int unselectedBackgroundRes = R.drawable.shape_corner_credit_apply_flow_tag_bg_unselected;
    private final int selectedBackgroundRes = R.drawable.shape_corner_credit_apply_flow_tag_bg_selected;
    private List<TextView> itemViews;
    private int itemPaddingVertical;
    private int itemMargin;
    /**
     * Positions 0 to 4 go to the first row; position 4 also gets a right margin as the end of that
     * row.
     */
    private static final int FIRST_ROW_COUNT = 5;
    //当前选中的item位置
    private int selectedIndex = 0;
    private OnScrollItemClickListener listener;

    private int selectedTextColor;
    private int normalTextColor;

    public HorizontalScrollTwoRowView(Context context) {
        this(context, null);
    }

    public HorizontalScrollTwoRowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HorizontalScrollTwoRowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        rootView = View.inflate(context, R.layout.layout_horizontal_scroll_two_row_view, this);//加载布局
        firstRowLayout = (LinearLayout) findViewById(R.id.id_ll_one);//第一行布局
        secondRowLayout = (LinearLayout) findViewById(R.id.id_ll_two);//第二行布局
        // Horizontal item padding is 1.5 times this value: 10dp vertical gives 15dp left and
        // right.
        itemPaddingVertical = DensityUtils.dpToPx(getContext(), 10f);
        itemMargin = DensityUtils.dpToPx(getContext(), 10f);
        selectedTextColor = ContextCompat.getColor(context, R.color.color_FFFEFE);
        normalTextColor = ContextCompat.getColor(context, R.color.color_333333);
    }

    /**
     * 设置数据源
     */
    public void setDataSources(List<String> dataSource) {
        // selectedIndex carries over between calls, so the same position is highlighted in a new
        // list; if it is beyond the new size no tag shows as selected.
        if (firstRowLayout != null) firstRowLayout.removeAllViews();
        if (secondRowLayout != null) secondRowLayout.removeAllViews();
        itemViews = new ArrayList<>();
        int dataSourceCount = dataSource.size();
        for (int position = 0; position < dataSourceCount; position++) {
            TextView itemView = new TextView(getContext());
            String itemName = dataSource.get(position);
            LayoutParams lp = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            // 数据为null时添加占位Item，占位Item使用第一个Item的宽高
            if (itemName != null) {
                itemView.setText(itemName);
                itemView.setTextSize(13);
                itemView.setGravity(Gravity.CENTER);
                itemView.setPadding(itemPaddingVertical + itemPaddingVertical / 2, itemPaddingVertical, itemPaddingVertical + itemPaddingVertical / 2, itemPaddingVertical);
                if (position == selectedIndex) {//选中项
                    itemView.setBackgroundResource(selectedBackgroundRes);
                    itemView.setTextColor(selectedTextColor);
                } else {
                    itemView.setBackgroundResource(unselectedBackgroundRes);
                    itemView.setTextColor(normalTextColor);
                }
                // The Integer tag is read back in onClick; placeholders get neither a tag nor a
                // click listener.
                itemView.setTag(position);
                itemView.setOnClickListener(this);
            } else {//占位操作
                // The first item is measured with zero specs, which means UNSPECIFIED, and its
                // measured width and height size the placeholder. A null at position 0 stays an
                // empty wrap-content view.
                if (position > 0) {
                    TextView firstItemView = itemViews.get(0);
                    if (firstItemView != null) {
                        firstItemView.measure(0, 0);
                        int itemViewHeight = firstItemView.getMeasuredHeight();
                        int itemViewWidth = firstItemView.getMeasuredWidth();
                        lp = new LayoutParams(itemViewWidth, itemViewHeight);
                    }
                }
            }
            lp.bottomMargin = itemMargin;
            lp.leftMargin = itemMargin;
            // Every item gets left and bottom margins; a right margin closes each row, at position
            // 4 and at the final item. With 3 items, position 2 gets it.
            if (position == 4 || position == (dataSourceCount - 1)) {
                lp.rightMargin = itemMargin;
            }
            itemView.setLayoutParams(lp);
            if (position < FIRST_ROW_COUNT) {
                firstRowLayout.addView(itemView);
            } else {
                secondRowLayout.addView(itemView);
            }
            itemViews.add(itemView);
        }
    }

    @Override
    public void onClick(View v) {
        int currentPosition = -1;
        if (v.getTag() != null) {
            currentPosition = (int) v.getTag();
        }
        // Untagged views leave the position at -1 and are ignored.
        if (currentPosition >= 0) {
            // Must run before selectedIndex is overwritten, because updateSelection reads the old
            // index to restyle the previous tag.
            updateSelection(currentPosition);
            selectedIndex = currentPosition;
            if (listener != null) {
                listener.onScrollItemClick(currentPosition);
            }
        }
    }

    /**
     * 选中指定位置tag
     */
    private void updateSelection(int currentPosition) {
        // The old index is bounds-checked because it may come from a longer earlier list; the new
        // position comes from a tag set in the current build, so it is in range.
        if (itemViews != null) {
            //将上一个选中item位置状态置为false
            TextView lastSelectedItemView = selectedIndex < itemViews.size() ? itemViews.get(selectedIndex) : null;
            if (lastSelectedItemView != null) {
                lastSelectedItemView.setBackgroundResource(unselectedBackgroundRes);
                lastSelectedItemView.setTextColor(normalTextColor);
            }
            //将指定位置的选中状态置为true
            TextView currentSelectedItemView = itemViews.get(currentPosition);
            if (currentSelectedItemView != null) {
                currentSelectedItemView.setBackgroundResource(selectedBackgroundRes);
                currentSelectedItemView.setTextColor(selectedTextColor);
            }
        }
    }

    public void setOnScrollItemClickListener(OnScrollItemClickListener listener) {
        this.listener = listener;
    }

    public interface OnScrollItemClickListener {
        void onScrollItemClick(int currentPosition);
    }
}

/*
 * Builds a row of equal-width tab labels above a frame that stacks the caller's content, a mask
 * and a panel holder, in that order. Clicking a tab shows its panel and the mask and marks that
 * tab checked. Clicking the open tab again, or the mask, closes the menu and asks the listener to
 * submit filters. currentTab and menuShowing hold the state.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.DensityUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 下拉筛选菜单：顶部一排标签，点标签在内容上方展开它的面板，再点同一标签或点遮罩收起。
 */
public class DropDownMenuView extends LinearLayout implements View.OnClickListener {

    /**
     * 菜单是否展开
     */
    public boolean menuShowing;

    private LinearLayout tabMenuView;
    private FrameLayout containerView;
    private FrameLayout popupMenuViews;
    private View maskView;
    /**
     * Label views in tab order; the same index picks the matching panel in popupMenuViews.
     */
    private List<TextView> tabTexts = new ArrayList<>();
    /**
     * Stays -1 until the first tab click. After that it keeps the last opened tab, even while the
     * menu is closed.
     */
    private int currentTab = -1;
    private OnDropMenuListener listener;

    public DropDownMenuView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);

        tabMenuView = new LinearLayout(context);
        tabMenuView.setOrientation(HORIZONTAL);
        tabMenuView.setBackgroundResource(R.color.color_FFFEFE);
        addView(tabMenuView, new LayoutParams(LayoutParams.MATCH_PARENT, DensityUtils.dp2px(context, 44.0F)));

        containerView = new FrameLayout(context);
        addView(containerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public void setOnDropMenuListener(OnDropMenuListener listener) {
        this.listener = listener;
    }

    /**
     * 每个标签对应 popupViews 中同一位置的面板；contentView 显示在菜单下方。
     */
    public void setDropDownMenu(List<String> tabTexts, List<View> popupViews, View contentView) {
        // Index 0 puts the content at the bottom of the frame, under the mask and the panels added
        // next.
        containerView.addView(contentView, 0, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        maskView = new View(getContext());
        maskView.setBackgroundResource(R.color.color_B3333333);
        maskView.setVisibility(GONE);
        maskView.setOnClickListener(this);
        // Added before the panel holder, so the panel draws above the mask. A click on the mask
        // reaches onClick and closes the menu.
        containerView.addView(maskView, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        popupMenuViews = new FrameLayout(getContext());
        popupMenuViews.setVisibility(GONE);
        // WRAP_CONTENT height keeps the panel at the top of the frame, with the mask showing below
        // it.
        containerView.addView(popupMenuViews, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        // popupViews needs at least as many entries as tabTexts, because each panel is matched to
        // its tab by index.
        for (int i = 0; i < tabTexts.size(); i++) {
            LinearLayout tab = new LinearLayout(getContext());
            tab.setGravity(Gravity.CENTER);
            // The tag holds the tab's index, which onClick reads back to learn which tab was hit.
            tab.setTag(i);
            tab.setOnClickListener(this);
            TextView textView = new TextView(getContext());
            textView.setText(tabTexts.get(i));
            textView.setTextSize(14);
            tab.addView(textView);
            tabMenuView.addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1.0F));
            this.tabTexts.add(textView);
            setTabChecked(i, false);

            View popupView = popupViews.get(i);
            popupView.setVisibility(GONE);
            popupMenuViews.addView(popupView, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        }
    }

    /**
     * 改当前标签的文字
     */
    public void setTabMenuText(String text) {
        // Before the first tab click this does nothing. After the menu closes, it still renames
        // the last opened tab.
        if (currentTab != -1) {
            tabTexts.get(currentTab).setText(text);
        }
    }

    /**
     * 收起菜单，并通知监听者提交筛选
     */
    public void closeMenu() {
        // Closing a menu that is already closed does nothing and does not call submitFilters.
        if (!menuShowing) {
            return;
        }
        menuShowing = false;
        popupMenuViews.setVisibility(GONE);
        maskView.setVisibility(GONE);
        setTabChecked(currentTab, false);
        if (listener != null) {
            listener.submitFilters();
        }
    }

    @Override
    public void onClick(View v) {
        if (v == maskView) {
            closeMenu();
        } else {
            switchMenu((Integer) v.getTag());
        }
    }

    private void switchMenu(int position) {
        // Clicking the open tab closes the menu. A different tab, or any tab while the menu is
        // closed, opens that tab's panel.
        if (menuShowing && position == currentTab) {
            closeMenu();
            return;
        }
        if (listener != null) {
            // The listener runs before any view changes, while currentTab still holds the previous
            // tab.
            listener.onDropMenuClick(position);
        }
        if (currentTab != -1) {
            setTabChecked(currentTab, false);
        }
        currentTab = position;
        // Only the chosen panel stays visible. Switching straight from one tab to another swaps
        // the panels without closing, so submitFilters is not called on a switch.
        for (int i = 0; i < popupMenuViews.getChildCount(); i++) {
            popupMenuViews.getChildAt(i).setVisibility(i == position ? VISIBLE : GONE);
        }
        popupMenuViews.setVisibility(VISIBLE);
        maskView.setVisibility(VISIBLE);
        setTabChecked(position, true);
        menuShowing = true;
    }

    private void setTabChecked(int position, boolean checked) {
        // A checked tab gets color_007AFF and the up icon, an unchecked one color_333333 and the
        // down icon, with the icon placed to the right of the text.
        TextView textView = tabTexts.get(position);
        textView.setTextColor(ContextCompat.getColor(getContext(),
                checked ? R.color.color_007AFF : R.color.color_333333));
        Drawable icon = ContextCompat.getDrawable(getContext(),
                checked ? R.drawable.icon_up_grey : R.drawable.icon_down_grey);
        textView.setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null);
    }

    public interface OnDropMenuListener {
        /**
         * 点了第 position 个标签，面板随后展开
         */
        void onDropMenuClick(int position);

        /**
         * 菜单收起
         */
        void submitFilters();
    }
}

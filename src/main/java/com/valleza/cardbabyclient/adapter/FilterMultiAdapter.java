/*
 * Drives a filter list with three row kinds chosen by item type: 1 is a money input, 2 is a
 * labelled group of tags in a FlowLayout with an expand and collapse toggle, and any other type is
 * a single sort option. Click and text listeners are stored in each view's tag and given the
 * current item on every bind, so a recycled view keeps one listener of each kind. User actions
 * change the selected flags on the FilterMulti and FilterTag models and report them through
 * OnFilterChangeListener. Selecting or clearing a sort option clears every other row, while a tag
 * click deselects the tag clicked before it in the same group. The selected and unselected colors
 * and backgrounds are shared by the rows and their tag views.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeAdapter;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeSupport;
import com.valleza.cardbabyclient.model.FilterMulti;
import com.valleza.cardbabyclient.model.FilterTag;
import com.valleza.cardbabyclient.model.FlowChildParam;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.List;

/**
 * 筛选界面多样式列表适配器
 */
public class FilterMultiAdapter extends MultiItemTypeAdapter<FilterMulti> {
    private OnFilterChangeListener filterListener;
    /**
     * These are static and shared by every instance; the colors are resolved in the constructor,
     * so each new adapter overwrites them.
     */
    private static int selectedBg = R.drawable.shape_corner_search_fliter_sort_item_selected_bg;
    private static int unselectedBg = R.drawable.shape_corner_search_fliter_sort_item_unselected_bg;
    private static int selectedColor, unselectedColor;
    /**
     * setCompoundDrawables uses a drawable's bounds, so the constructor gives both arrows their
     * minimum size as bounds.
     */
    private Drawable upIcon, downIcon;
    /**
     * Reused parameter objects that let FlowLayout restyle only the clicked tag and the one before
     * it, without rebinding the whole list.
     */
    private FlowChildParam currentTagParam, lastTagParam;

    /**
     * Holds only the tag adapter of the group row bound most recently; convert reads its
     * firstRowHeight right after creating it.
     */
    private FilterTagAdapter tagAdapter;

    public FilterMultiAdapter(final Context context, List<FilterMulti> list) {
        super(context, list, new MultiItemTypeSupport<FilterMulti>() {
            @Override
            public int getLayoutId(int position, FilterMulti filterMulti) {
                int layoutId;
                switch (filterMulti.getItemType()) {
                    // Type 1 is the money input, type 2 the tag group, and any other type the sort
                    // option.
                    case 1:
                        layoutId = R.layout.layout_search_filter_other_item_hava_input;
                        break;
                    case 2:
                        layoutId = R.layout.layout_search_filter_other_item_common;
                        break;
                    default:
                        layoutId = R.layout.layout_search_filter_sort_item;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // 布局总数量
                return 3;
            }

            @Override
            public int getItemViewType(int position, FilterMulti filterMulti) {
                // Raw item types are used as view types, so they must lie in 0 to 2 to fit
                // getViewTypeCount.
                return filterMulti.getItemType();
            }

        });
        selectedColor = ContextCompat.getColor(context, R.color.color_0F73ED);
        unselectedColor = ContextCompat.getColor(context, R.color.color_666666);
        downIcon = ContextCompat.getDrawable(context, R.drawable.icon_down_grey);
        // Bounds match the icon's minimum size, so the arrow draws at its natural size beside the
        // text.
        if (downIcon != null)
            downIcon.setBounds(0, 0, downIcon.getMinimumWidth(), downIcon.getMinimumHeight());
        upIcon = ContextCompat.getDrawable(context, R.drawable.icon_up_grey);
        if (upIcon != null)
            upIcon.setBounds(0, 0, upIcon.getMinimumWidth(), upIcon.getMinimumHeight());
    }

    @Override
    public void convert(CommonViewHolder holder, FilterMulti item, int position) {
        switch (holder.getLayoutId()) {
            case R.layout.layout_search_filter_sort_item: {
                TextView singleItem = (TextView) holder.findView(R.id.id_tv_single_item);
                singleItem.setText(item.getName());
                // The listener keeps this item and position; its click later changes selection and
                // calls clearOtherSelections.
                bindSortItemClick(singleItem, item, position);
                if (!item.isSelected()) {
                    singleItem.setTextColor(unselectedColor);
                    singleItem.setBackgroundResource(unselectedBg);
                } else {
                    singleItem.setBackgroundResource(selectedBg);
                    singleItem.setTextColor(selectedColor);
                }
                break;
            }
            case R.layout.layout_search_filter_other_item_hava_input: {
                EditText et = (EditText) holder.findView(R.id.id_edt_money);
                // A recycled field still has the watcher bound to its previous item. Removing it
                // before setText stops the saved amount from being written into that item, and it
                // stops the same watcher from being added twice.
                if (et.getTag() != null)
                    et.removeTextChangedListener((TextWatcher) et.getTag());
                et.setText(item.getMoney());
                bindMoneyWatcher(et, item);
                break;
            }
            case R.layout.layout_search_filter_other_item_common: {
                holder.setText2(R.id.id_tv_label, item.getTypeName());
                FlowLayout flowLayout = (FlowLayout) holder.findView(R.id.id_fl_container);
                // A new tag adapter is made on every bind, so firstRowHeight is measured again
                // from this group's first tag view.
                tagAdapter = new FilterTagAdapter(context, item.getTagList());
                flowLayout.setAdapter(tagAdapter);
                bindFlowItemClick(flowLayout, item);
                TextView toggleView = (TextView) holder.findView(R.id.id_tv_open);
                // The collapsed height is the measured height of one tag view, taken from the
                // adapter.
                item.setFirstRowHeight(tagAdapter.firstRowHeight);
                // A closed group is clipped to one tag row's height; an open group wraps its
                // content at full width.
                if (!item.isOpen()) {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                    int heightSize = item.getFirstRowHeight();
                    lp.height = heightSize;
                    flowLayout.setLayoutParams(lp);
                    toggleView.setText("展开 ");
                    toggleView.setCompoundDrawables(null, null, downIcon, null);
                    flowLayout.setLayoutParams(lp);
                } else {
                    LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                    lp.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                    toggleView.setText("收起 ");
                    toggleView.setCompoundDrawables(null, null, upIcon, null);
                    flowLayout.setLayoutParams(lp);
                }

                // ToggleOpenClickListener records totalHeight when the group is opened and hides
                // the toggle there if the group fits in one row; this check then keeps it hidden
                // on later binds.
                if (item.getTotalHeight() != item.getFirstRowHeight()) {
                    toggleView.setVisibility(View.VISIBLE);
                    bindToggleClick(toggleView, flowLayout, item);
                } else {
                    toggleView.setVisibility(View.GONE);
                }
                break;
            }

        }
    }

    /**
     * Each bind helper keeps one listener per view in that view's tag. It creates the listener on
     * the first bind and only updates its data after that, so rebinding a recycled view reuses the
     * same object.
     */
    private void bindSortItemClick(TextView view, FilterMulti item, int position) {
        SortItemClickListener listener = null;
        if (view.getTag() == null) {
            listener = new SortItemClickListener();
            view.setTag(listener);
        } else {
            listener = (SortItemClickListener) view.getTag();
        }

        listener.setData(item, position);
        view.setOnClickListener(listener);
    }

    private void bindMoneyWatcher(EditText et, FilterMulti item) {
        MoneyTextWatcher listener = null;
        if (et.getTag() == null) {
            listener = new MoneyTextWatcher();
            et.setTag(listener);
        } else {
            listener = (MoneyTextWatcher) et.getTag();
        }

        listener.setData(item);
        // The watcher is added after convert has called setText, so filling in the saved amount
        // does not report a change.
        et.addTextChangedListener(listener);
    }

    private void bindToggleClick(TextView toggleView, FlowLayout flowLayout, FilterMulti item) {
        ToggleOpenClickListener listener = null;
        if (toggleView.getTag() == null) {
            // The listener lives in this toggle's own tag, so the toggle given at creation is
            // always the one it updates; setData replaces only the layout and the item.
            listener = new ToggleOpenClickListener(flowLayout, toggleView, item);
            toggleView.setTag(listener);
        } else {
            listener = (ToggleOpenClickListener) toggleView.getTag();
            listener.setData(flowLayout, item);
        }
        toggleView.setOnClickListener(listener);
    }

    /**
     * The listener is stored in the FlowLayout's tag and pointed at the current group item, so tag
     * clicks reach onTagClick with the right model.
     */
    private void bindFlowItemClick(FlowLayout flowLayout, FilterMulti item) {
        FlowItemClickListener listener = null;
        if (flowLayout.getTag() == null) {
            listener = new FlowItemClickListener();
            flowLayout.setTag(listener);
        } else {
            listener = (FlowItemClickListener) flowLayout.getTag();
        }

        listener.setData(flowLayout, item);
        flowLayout.setOnFlowItemClickListener(listener);
    }

    /**
     * The group's lastTagPos decides the outcome. Clicking the same tag again flips its selection;
     * clicking another tag deselects the previous one and selects the new one, and each change
     * goes through notifyFilterChanged. For example, with lastTagPos 1, a click on 3 deselects tag
     * 1, selects tag 3 and stores 3.
     */
    private void onTagClick(FlowLayout flowLayout, FilterMulti item, int position) {
        if (item != null) {
            List<FilterTag> tagList = item.getTagList();
            if (tagList != null && tagList.size() > 0) {
                FilterTag currentTag = tagList.get(position);
                int lastPos = item.getLastTagPos();
                // -1 means no tag in this group has been clicked yet.
                FilterTag lastTag = lastPos != -1 ? tagList.get(lastPos) : null;
                if (currentTag == lastTag) {
                    if (currentTag.isSelected()) {
                        currentTag.setSelected(false);
                        // A deselection passes an empty value rather than null, so the value and
                        // name callbacks still fire with "".
                        notifyFilterChanged(item, "", false);
                    } else {
                        currentTag.setSelected(true);
                        notifyFilterChanged(item, currentTag.getName(), true);
                    }
                } else {
                    if (lastTag != null) {
                        lastTag.setSelected(false);
                        notifyFilterChanged(item, "", false);
                    }
                    if (currentTag != null) {
                        currentTag.setSelected(true);
                        notifyFilterChanged(item, currentTag.getName(), true);
                    }
                }
                item.setLastTagPos(position);
                if (currentTagParam == null)
                    currentTagParam = new FlowChildParam();
                if (lastTagParam == null)
                    lastTagParam = new FlowChildParam();
                currentTagParam.setPosition(position);
                lastTagParam.setPosition(lastPos);
                if (currentTag != null) {
                    if (currentTag.isSelected()) {
                        currentTagParam.setBgRes(selectedBg);
                        currentTagParam.setTxtColor(selectedColor);
                    } else {
                        currentTagParam.setBgRes(unselectedBg);
                        currentTagParam.setTxtColor(unselectedColor);
                    }
                }
                if (lastTag != null) {
                    if (lastTag.isSelected()) {
                        lastTagParam.setBgRes(selectedBg);
                        lastTagParam.setTxtColor(selectedColor);
                    } else {
                        lastTagParam.setBgRes(unselectedBg);
                        lastTagParam.setTxtColor(unselectedColor);
                    }
                }
                // Only the two affected child views are restyled in place, instead of rebinding
                // the adapter.
                if (flowLayout != null)
                    flowLayout.setChildTextViewBackground(currentTagParam, lastTagParam);
            }
        }
    }

    /**
     * 清除其他选项的选中状态
     *
     * @param position 不需要取消选择的位置
     */
    private void clearOtherSelections(int position) {
        // Every other row, whatever its type, is deselected and reported with a null tag, so only
        // onFilterItemClick fires for it; the list then rebinds to show the new styles.
        for (int i = 0, s = items.size(); i < s; i++) {
            if (i != position) {
                FilterMulti item = items.get(i);
                item.setSelected(false);
                notifyFilterChanged(item, null, false);
            }
        }
        notifyDataSetChanged();
    }

    private void notifyFilterChanged(FilterMulti item, String tag, boolean isSelected) {
        if (filterListener != null) {
            // onFilterItemClick fires on every call; the value and name callbacks need both a
            // non-null item and a non-null tag.
            filterListener.onFilterItemClick(item, isSelected);
            if (item != null && tag != null) {
                filterListener.onFilterTypeValueChanged(item.getTypeKey(), tag);
                filterListener.onFilterSelectedNameChanged(isSelected, item.getName());
                // The item's own name is preferred as the display text; an empty name falls back
                // to the tag value.
                if (!TextUtils.isEmpty(item.getName()))
                    filterListener.onFilterItemNameClick(item.getTypeKey(), item.getName());
                else
                    filterListener.onFilterItemNameClick(item.getTypeKey(), tag);
            }
        }
    }

    /**
     * Until this is set, every notification is dropped.
     */
    public void setFilterListener(OnFilterChangeListener filterListener) {
        this.filterListener = filterListener;
    }

    /**
     * 筛选状态改变接口
     * 分别通知：选项点击，选项对应值改变，所有选中选项的值改变，所有选中选项的名字改变
     */
    public interface OnFilterChangeListener {
        void onFilterItemClick(FilterMulti item, boolean isSelected);

        void onFilterTypeValueChanged(String type, String tagValue);

        void onFilterSelectedNameChanged(boolean isAdd, String tagName);

        void onFilterItemNameClick(String type, String tagName);
    }

    /**
     * 排序Item点击事件Listener
     */
    private class SortItemClickListener implements View.OnClickListener {
        /**
         * The position of the bound row, kept so clearOtherSelections leaves this row alone.
         */
        private FilterMulti item;
        private int position;

        public void setData(FilterMulti item, int position) {
            this.item = item;
            this.position = position;
        }

        @Override
        public void onClick(View v) {
            if (item != null) {
                if (item.isSelected()) { // 已经选中，直接取消即可
                    item.setSelected(false);
                    notifyFilterChanged(item, "", false);
                } else { // 未选中，起作用
                    item.setSelected(true);
                    // Selecting reports the item's typeValue as the value for its typeKey.
                    notifyFilterChanged(item, item.getTypeValue(), true);
                }
            }
            // Other rows are cleared only after this row's change has been reported.
            clearOtherSelections(position);
        }
    }

    /**
     * 金额输入框输入监听Listener
     */
    private class MoneyTextWatcher implements TextWatcher {
        private FilterMulti item;

        /**
         * Must be called before the watcher is attached, because afterTextChanged reads this item
         * without a null check.
         */
        public void setData(FilterMulti item) {
            this.item = item;
        }

        public MoneyTextWatcher() {
        }

        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // The trimmed text is saved into the model and reported as the value for the type key.
            // Non-empty input also reports a display name built around the amount and marks the
            // item selected; empty input passes a null name and marks it unselected. For example,
            // " 12 " saves "12" and reports the item selected.
            String value = s.toString().trim();
            item.setMoney(value);
            if (filterListener != null) {
                filterListener.onFilterTypeValueChanged(item.getTypeKey(), value);
                String itemTxt = value.length() > 0 ? "贷款金额" + value + "万" : null;
                filterListener.onFilterItemNameClick(item.getTypeKey(), itemTxt);
                if (value.length() > 0)
                    filterListener.onFilterItemClick(item, true);
                else
                    filterListener.onFilterItemClick(item, false);
            }
        }
    }

    /**
     * 标签展开收起Listener
     */
    private class ToggleOpenClickListener implements View.OnClickListener {
        private FlowLayout flowLayout;
        private FilterMulti item;
        private TextView toggleView;

        public ToggleOpenClickListener(FlowLayout layout, TextView toggleView, FilterMulti item) {
            this.flowLayout = layout;
            this.item = item;
            this.toggleView = toggleView;
        }

        /**
         * The toggle view is left unchanged because it already holds this listener in its tag.
         */
        public void setData(FlowLayout flowLayout, FilterMulti item) {
            this.flowLayout = flowLayout;
            this.item = item;
        }

        @Override
        public void onClick(View v) {
            if (flowLayout != null && item != null) {
                LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) flowLayout.getLayoutParams();
                if (!item.isOpen()) {
                    // Opening measures the full height from the FlowLayout and saves it in the
                    // model, so convert can compare it with the one-row height on later binds.
                    int heightSize = flowLayout.getTotalHeight();
                    item.setTotalHeight(heightSize);
                    lp.height = heightSize;
                    toggleView.setText("收起 ");
                    item.setOpen(true);
                    toggleView.setCompoundDrawables(null, null, upIcon, null);
                    // A group whose full height equals one row has nothing to collapse, so the
                    // toggle is hidden.
                    if (item.getTotalHeight() == item.getFirstRowHeight())
                        toggleView.setVisibility(View.GONE);
                } else {
                    // Collapsing returns to the one-row height that convert recorded.
                    lp.height = item.getFirstRowHeight();
                    item.setOpen(false);
                    toggleView.setText("展开 ");
                    toggleView.setCompoundDrawables(null, null, downIcon, null);
                }
                flowLayout.setLayoutParams(lp);
            }
        }
    }

    /**
     * 标签点击Listener
     * 作为flowLayout的tag复用，每次绑定时须重新设置data
     */
    private class FlowItemClickListener implements FlowLayout.OnFlowItemClickListener {
        private FlowLayout layout;
        private FilterMulti item;

        /**
         * Called on every bind, because the same listener object serves whichever item the
         * recycled FlowLayout now shows.
         */
        public void setData(FlowLayout layout, FilterMulti item) {
            this.item = item;
            this.layout = layout;
        }

        @Override
        public void onFlowItemClick(View view, int itemListPos, int childViewPos) {
            // itemListPos is used as the index into the tag list; childViewPos is not used.
            onTagClick(layout, item, itemListPos);
        }
    }

    private class FilterTagAdapter extends BaseListAdapter<FilterTag> {
        /**
         * The measured height of the first converted tag view, used as the group's collapsed
         * height; it is 0 until a tag view has been converted.
         */
        public int firstRowHeight = 0;

        public FilterTagAdapter(Context context, List<FilterTag> list) {
            super(context, list, R.layout.layout_search_filter_flow_item);
        }

        @Override
        public void convert(CommonViewHolder holder, FilterTag item, int position) {
            TextView tv = (TextView) holder.findView(R.id.id_tv_item);
            tv.setText(item.getName());
            if (!item.isSelected()) {
                tv.setTextColor(unselectedColor);
                tv.setBackgroundResource(unselectedBg);
            } else {
                tv.setBackgroundResource(selectedBg);
                tv.setTextColor(selectedColor);
            }
            if (firstRowHeight == 0) {
                View convertView = holder.getConvertView();
                // A spec of 0 is an UNSPECIFIED MeasureSpec of size 0, so the view reports its
                // natural height whatever its parent's size.
                convertView.measure(0, 0);
                firstRowHeight = convertView.getMeasuredHeight();
            }
        }
    }
}

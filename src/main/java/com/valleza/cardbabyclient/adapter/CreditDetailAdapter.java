/*
 * Binds a list of credit card entries where item type 0 draws a card row and any other type draws
 * a load-more row. Rows are grouped by typeId: the first row of each group shows a section header
 * with a divider, and group 2 also gets a switch control. The adapter changes its items list in
 * place: the load-more row is replaced by openList, and the switch control either cuts the list at
 * its header and appends hiddenList, or, when the header's switch state is non-zero, calls the
 * OnSwitchTipListener. Card rows open an apply screen through a Navigator.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.LinearLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeAdapter;
import com.valleza.cardbabyclient.adapter.base.MultiItemTypeSupport;
import com.valleza.cardbabyclient.model.CreditDetailSeries;
import com.valleza.cardbabyclient.model.LibTag;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.List;

/**
 * 信用卡详情界面名片推荐适配器
 */
public class CreditDetailAdapter extends MultiItemTypeAdapter<CreditDetailSeries> {
    /**
     * Called only when the clicked header's switch state is non-zero; while it is null, such
     * clicks do nothing.
     */
    private OnSwitchTipListener switchTipListener;
    private Drawable dividerDrawable = null;
    /**
     * Created for the first row that has tags and reused after that; each later bind swaps in that
     * row's names with setItems before handing it to the row's FlowLayout.
     */
    private StringArrayAdapter tagAdapter;
    private Navigator applyNavigator;

    /**
     * openList replaces the load-more row when it is clicked, and hiddenList is appended after the
     * switch click trims the list.
     */
    private List<CreditDetailSeries> openList, hiddenList;

    public CreditDetailAdapter(final Context context, List<CreditDetailSeries> list,
                               List<CreditDetailSeries> openList, List<CreditDetailSeries> hiddenList) {
        super(context, list, new MultiItemTypeSupport<CreditDetailSeries>() {

            @Override
            public int getLayoutId(int position, CreditDetailSeries creditDetailSeries) {
                int layoutId;
                switch (creditDetailSeries.getItemType()) {
                    case 0:
                        layoutId = R.layout.layout_activity_credit_detail_item;
                        break;
                    default:
                        layoutId = R.layout.layout_load_more_common;
                        break;
                }
                return layoutId;
            }

            @Override
            public int getViewTypeCount() {
                // Two view types: the card row for type 0 and the load-more row.
                return 2;
            }

            @Override
            public int getItemViewType(int position, CreditDetailSeries creditDetailSeries) {
                return creditDetailSeries.getItemType();
            }
        });
        applyNavigator = new Navigator(context);
        this.openList = openList;
        this.hiddenList = hiddenList;
        // Loaded once and set as the divider only on rows that start a group.
        dividerDrawable= ContextCompat.getDrawable(context, R.drawable.shape_item_divider);
    }

    /**
     * Only swaps the list references without calling notifyDataSetChanged, so the caller must
     * notify afterwards for the views to change.
     */
    public void updateData(List<CreditDetailSeries> list, List<CreditDetailSeries> openList, List<CreditDetailSeries> hiddenList) {
        this.items = list;
        this.openList = openList;
        this.hiddenList = hiddenList;
    }

    @Override
    public void convert(CommonViewHolder holder, final CreditDetailSeries item, final int position) {
        switch (holder.getLayoutId()) {
            case R.layout.layout_activity_credit_detail_item: {
                LinearLayout ly = (LinearLayout) holder.findView(R.id.id_ly_item_container);
                // Both dividers are cleared first because a recycled row may still carry the
                // header divider from an earlier position.
                ly.setDividerDrawable(null);
                LinearLayout layout = (LinearLayout) holder.findView(R.id.id_ll_parent);
                layout.setDividerDrawable(null);
                // A row starts a group when it is first or its typeId differs from the previous
                // row's; for example, typeIds 1, 1, 2 put headers on positions 0 and 2 only.
                if (position == 0 || item.getTypeId() != items.get(position - 1).getTypeId()) {
                    layout.setDividerDrawable(dividerDrawable);
                    holder.findView(R.id.id_ll_type).setVisibility(View.VISIBLE);
                    holder.setText2(R.id.id_tv_type_name, item.getTypeName());
                    if (item.getTypeId() == 2) {
                        holder.findView(R.id.id_ll_switch).setVisibility(View.VISIBLE);
                        holder.findView(R.id.id_ll_switch).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                onSwitchTipClick(item, position);
                            }
                        });

                        // State 0 shows the switch label without the arrow; any other state shows
                        // the see-more label with the right arrow.
                        if (item.getSwitchTipState() == 0) {
                            holder.setText2(R.id.id_tv_right, "换一批");
                            holder.findView(R.id.id_iv_right_more).setVisibility(View.GONE);
                        } else {
                            holder.setText2(R.id.id_tv_right, "查看更多");
                            holder.findView(R.id.id_iv_right_more).setVisibility(View.VISIBLE);
                            holder.setImageResource2(R.id.id_iv_right_more, R.drawable.icon_right_more);
                        }
                    } else {
                        holder.findView(R.id.id_ll_switch).setVisibility(View.GONE);
                    }
                } else {
                    holder.findView(R.id.id_ll_type).setVisibility(View.GONE);
                }

                holder.setText2(R.id.id_tv_title, item.getName());
                // Joins the minimum and maximum credit line with a dash, then appends the
                // withdrawal percentage; for example, 1000, 50000 and 50 give 1000-50000 and then
                // 50%.
                holder.setText2(R.id.id_tv_describe, item.getCreditLineMin() + "-" + item.getCreditLineMax() + "额度，"
                        + item.getWithdrawalLimit() + "%取现额");
                // A positive applyCountDIY replaces the real count; zero or a negative value falls
                // back to getApplyCount.
                holder.setText2(R.id.id_tv_apply_num, (item.getApplyCountDIY() > 0
                        ? item.getApplyCountDIY() : item.getApplyCount()) + "人申请");
                holder.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + item.getImage(),R.drawable.icon_default_credit);
                FlowLayout tagFlowLayout = (FlowLayout) holder.findView(R.id.id_fl_tag);
                LibTag[] tags = item.getPrivilegesList();
                // A null privileges array counts as zero tags, which hides the flow layout.
                int tagCount = tags != null ? tags.length : 0;
                if (tagCount > 0) {
                    tagFlowLayout.setVisibility(View.VISIBLE);
                    String[] values = new String[tagCount];
                    for (int i = 0; i < tagCount; i++)
                        values[i] = tags[i].getName();
                    if (tagAdapter == null)
                        tagAdapter = new StringArrayAdapter(context, values);
                    else
                        tagAdapter.setItems(values);
                    tagFlowLayout.setAdapter(tagAdapter);
                } else
                    tagFlowLayout.setVisibility(View.GONE);

                holder.findView(R.id.id_tv_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The last argument is a fixed source label passed on to the apply screen.
                        applyNavigator.openCardApply(item.getID(), item.getName(), "信用卡详情页");
                    }
                });
                break;
            }
            case R.layout.layout_load_more_common: {
                holder.findView(R.id.id_ly_load_more).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // openList is inserted after this row before the row is removed, so the
                        // index stays valid. With the load-more row at 5, openList first fills 6
                        // onward, and removing 5 then shifts those rows down to start at 5.
                        items.addAll(position + 1, openList);
                        items.remove(position);
                        notifyDataSetChanged();
                    }
                });
                break;
            }
        }
    }

    /**
     * 刷新按钮点击事件处理
     *
     * @param item 刷新推荐
     */
    private void onSwitchTipClick(CreditDetailSeries item, int position) {
        if (item.getSwitchTipState() == 0) {
            // Removes every row from position to the end, including this header, and then appends
            // hiddenList. The first appended row lands on position and is set to state 1, so its
            // header shows the see-more label on the next bind.
            int size = items.size();
            while (position <= size - 1 && size > 0) {
                items.remove(position);
                size = items.size();
            }
            items.addAll(hiddenList);
            items.get(position).setSwitchTipState(1);
            notifyDataSetChanged();
        } else {
            // With no listener set, a click in the see-more state does nothing.
            if (switchTipListener != null)
                switchTipListener.onSwitchTipRequested();
        }
    }

    public void setOnSwitchTipListener(OnSwitchTipListener listener) {
        this.switchTipListener = listener;
    }

    /**
     * 刷新按钮点击时回调
     */
    public interface OnSwitchTipListener {
        void onSwitchTipRequested();
    }

}

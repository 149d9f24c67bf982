/*
 * Shows the first step of a credit card application: a list whose header is a fixed top layout and
 * whose rows each pair a category label with a flow of tags. initView adds the header.
 * initListener fills applyItems with seven hard-coded categories and binds them through an
 * anonymous BaseListAdapter. Tapping a tag only toasts its text, and the bottom action view opens
 * CreditApplyTwoActivity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.ApplyBaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.CreditApplyTagAdapter;
import com.valleza.cardbabyclient.model.CreditApply;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_apply_common)
public class CreditApplyOneActivity extends ApplyBaseActivity {

    @ViewInject(R.id.id_tv_bottom_ope)
    private TextView bottomOpeView;
    @ViewInject(R.id.id_lv_apply)
    private ListView applyListView;

    /**
     * Backs the list adapter directly, and initApplyItems appends to it, so running initListener a
     * second time would add the seven categories again.
     */
    private List<CreditApply> applyItems = new ArrayList<>();

    /**
     * One tag adapter is shared by every row; convert replaces its items with the current row's
     * tags before attaching it to that row's FlowLayout.
     */
    private CreditApplyTagAdapter tagAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        initInflater();
        // The header is inflated with no parent, so its root's layout parameters are not taken
        // from the list. It is added here while the adapter is set in initListener, and older
        // Android versions require headers to be added before setAdapter.
        View headerView = inflater.inflate(R.layout.layout_activity_credit_apply_list_top, null);

        applyListView.addHeaderView(headerView);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        setTitleText("信用卡申请");
        if (tagAdapter == null) {
            tagAdapter = new CreditApplyTagAdapter(context);
        }

        initApplyItems();

        applyListView.setAdapter(new BaseListAdapter<CreditApply>(context, applyItems, R.layout.layout_listview_credit_apply_one_item) {
            @Override
            public void convert(CommonViewHolder holder, final CreditApply apply, int position) {

                // The category name gets a full-width colon appended, so 住房性质 is shown as 住房性质：.
                holder.setText2(R.id.id_tv_type_name, apply.getTypeName() + "：");

                FlowLayout flowLayout = (FlowLayout) holder.findView(R.id.id_fl_tag);
                if (tagAdapter != null) {
                    tagAdapter.setItems(apply.getTags());
                    flowLayout.setAdapter(tagAdapter);
                }

                flowLayout.setOnFlowItemClickListener(new FlowLayout.OnFlowItemClickListener() {
                    @Override
                    public void onFlowItemClick(View view, int position, int event) {

                        // position is the tapped tag's index in the flow and indexes this row's
                        // tags array directly. apply is final, so the listener reads the row it
                        // was bound with.
                        ToastUtils.showCenterToast(context, apply.getTags()[position]);

                    }
                });
            }
        });
    }

    private void initApplyItems() {

        CreditApply cost = new CreditApply();
        cost.setTypeName("贷款情况");
        cost.setTags(new String[]{"高中及以下", "专科", "本科", "硕士及以下"});
        applyItems.add(cost);

        CreditApply house = new CreditApply();
        house.setTypeName("住房性质");
        house.setTags(new String[]{"住房", "购置住房", "父母/亲属家", "集中宿舍", "其他"});
        applyItems.add(house);

        CreditApply car = new CreditApply();
        car.setTypeName("是否有车");
        car.setTags(new String[]{"有车", "没有"});
        applyItems.add(car);

        CreditApply socialInsurance = new CreditApply();
        socialInsurance.setTypeName("社保情况");
        socialInsurance.setTags(new String[]{"连续缴纳未满3个月", "连续缴纳3个月以上", "没有", "连续缴纳半年以上", "连续缴纳一年以上"});
        applyItems.add(socialInsurance);

        CreditApply accumulationFund = new CreditApply();
        accumulationFund.setTypeName("公积金情况");
        accumulationFund.setTags(new String[]{"连续缴纳未满3个月", "连续缴纳3个月以上", "没有", "连续缴纳半年以上", "连续缴纳一年以上"});
        applyItems.add(accumulationFund);

        CreditApply bankCard = new CreditApply();
        bankCard.setTypeName("他行信用卡");
        bankCard.setTags(new String[]{"有，持卡半年以上", "有，持卡一年以上", "没有"});
        applyItems.add(bankCard);

        CreditApply dataOffering = new CreditApply();
        dataOffering.setTypeName("资料提供");
        dataOffering.setTags(new String[]{"名片", "工牌", "工作证明", "营业执照", "无"});
        applyItems.add(dataOffering);
    }

    /**
     * Only the bottom action view's id is handled. initIntent runs first so the inherited intent
     * is ready before its target class is set.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_bottom_ope:
                initIntent();
                intent.setClass(context, CreditApplyTwoActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}

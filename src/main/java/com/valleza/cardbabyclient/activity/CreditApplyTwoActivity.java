/*
 * Shows the second application step: a header with four text fields, rows of tag choices built
 * from two hard-coded categories, and a footer holding a clickable terms link. Each field reports
 * focus changes to this activity, which records the focused field and hands it to setObservedView.
 * This works alongside the observeKeyboard call made at the end of initView on the container and
 * the list. The bottom action view opens ApplySuccessCommonActivity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.ApplyBaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.adapter.CreditApplyTagAdapter;
import com.valleza.cardbabyclient.model.CreditApply;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_apply_common)
public class CreditApplyTwoActivity extends ApplyBaseActivity implements View.OnFocusChangeListener {

    @ViewInject(R.id.id_lv_apply)
    private ListView applyListView;

    /**
     * Root container passed together with the list to observeKeyboard.
     */
    @ViewInject(R.id.id_contaier)
    private View containerView;

    private EditText usernameEdit;
    private EditText companyNameEdit;
    private EditText phoneEdit;
    private EditText smsCodeEdit;

    private View focusedView;

    private List<CreditApply> applyItems = new ArrayList<>();

    private CreditApplyTagAdapter tagAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {

        setTitleText("信用卡详情");
        setBottomOpeText("提交，完成在线申请");

        initInflater();
        View headerView = inflater.inflate(R.layout.layout_activity_credit_apply_two_header, null);

        // The fields live in the header view, so they are looked up on headerView rather than on
        // the activity, and each registers this activity for focus changes.
        usernameEdit = (EditText) headerView.findViewById(R.id.id_edt_username);
        usernameEdit.setOnFocusChangeListener(this);
        companyNameEdit = (EditText) headerView.findViewById(R.id.id_edt_company_name);
        companyNameEdit.setOnFocusChangeListener(this);
        phoneEdit = (EditText) headerView.findViewById(R.id.id_edt_your_phone);
        phoneEdit.setOnFocusChangeListener(this);
        smsCodeEdit = (EditText) headerView.findViewById(R.id.id_edt_sms_code);
        smsCodeEdit.setOnFocusChangeListener(this);

        View footerView = inflater.inflate(R.layout.layout_activity_credit_apply_two_footer, null);

        applyListView.addHeaderView(headerView);
        // Header and footer are added in initView while the adapter is set in initListener; older
        // Android versions require headers and footers to be added before setAdapter.
        applyListView.addFooterView(footerView);

        TextView provisionView = (TextView) footerView.findViewById(R.id.id_tv_provision);
        // Only the span text 示例平台的申请条款 inside the string resource is made clickable, drawn in
        // grey, and its click only shows a 条款 toast.
        TextSpanHelper.setClickableSpan(provisionView, getString(R.string.string_cbb_provision_link), "示例平台的申请条款", ContextCompat.getColor(context, R.color.color_BBBBBB), true, new TextSpanHelper.OnSpanClickListener() {
            @Override
            public void onSpanClick(View widget) {
                ToastUtils.showCenterToast(context, "条款");
            }
        });

        observeKeyboard(containerView, applyListView);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

        // Created once and shared by every row; convert replaces its items with the current row's
        // tags before attaching it to that row's flow.
        if (tagAdapter == null) {
            tagAdapter = new CreditApplyTagAdapter(context);
        }

        initApplyItems();

        applyListView.setAdapter(new BaseListAdapter<CreditApply>(context, applyItems, R.layout.layout_listview_credit_apply_two_item) {

            @Override
            public void convert(CommonViewHolder holder, final CreditApply apply, int position) {
                holder.setText2(R.id.id_tv_type_name, apply.getTypeName() + "：");

                FlowLayout flowLayout = (FlowLayout) holder.findView(R.id.id_fl_tag);
                if (tagAdapter != null) {
                    tagAdapter.setItems(apply.getTags());
                    flowLayout.setAdapter(tagAdapter);
                }

                flowLayout.setOnFlowItemClickListener(new FlowLayout.OnFlowItemClickListener() {
                    @Override
                    public void onFlowItemClick(View view, int position, int event) {

                        ToastUtils.showCenterToast(context, apply.getTags()[position]);

                    }
                });
            }
        });
    }

    private void initApplyItems() {

        CreditApply cost = new CreditApply();
        cost.setTypeName("单位性质");
        cost.setTags(new String[]{"机关事业单位", "三资企业", "个体", "国企", "学生", "民营", "股份制企业"});
        applyItems.add(cost);

        CreditApply house = new CreditApply();
        house.setTypeName("本单位工作时间");
        house.setTags(new String[]{"半年以下", "半年以上"});
        applyItems.add(house);
    }

    /**
     * Only the bottom action view is handled. initIntent runs before setClass so the inherited
     * intent is ready.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_bottom_ope:
                initIntent();
                intent.setClass(context, ApplySuccessCommonActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {

        // All four fields share this listener, so the switch maps the view id back to its field,
        // and every view registered above has a matching case.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.id_edt_your_phone:
                    focusedView = phoneEdit;
                    break;
                case R.id.id_edt_sms_code:
                    focusedView = smsCodeEdit;
                    break;
                case R.id.id_edt_username:
                    focusedView = usernameEdit;
                    break;
                case R.id.id_edt_company_name:
                    focusedView = companyNameEdit;
                    break;
            }

            // Called after the switch, so the view handed to the base class is the field that just
            // gained focus.
            setObservedView(focusedView);

        } else {
            // Losing focus only clears the local reference; setObservedView is not called on this
            // path.
            focusedView = null;
        }
    }
}

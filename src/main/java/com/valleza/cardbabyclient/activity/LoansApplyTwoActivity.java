/*
 * Shows a credit loan application form built from a fixed list of LoansApply rows. initView sets
 * the title and bottom button text, caps the title width at half the screen, shows the
 * recommendation title and adds a list header. initListener fills the list through loadApplyItems
 * and passes it to LoansApplyAdapter, which draws the rows. Every row is hard-coded as a label and
 * a chosen value, except one row with item type 1 that carries only a label and opens a second
 * group of rows.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.ApplyBaseActivity;
import com.valleza.cardbabyclient.adapter.LoansApplyAdapter;
import com.valleza.cardbabyclient.model.LoansApply;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 信用贷款申请界面
 */
@ContentView(R.layout.layout_activity_credit_loans_money_apply_common)
public class LoansApplyTwoActivity extends ApplyBaseActivity implements View.OnClickListener {

    @ViewInject(R.id.id_tv_title)
    protected TextView titleView;

    @ViewInject(R.id.id_tv_title_recom)
    private TextView recomTitleView;

    @ViewInject(R.id.id_lv_apply)
    private ListView listView;

    /**
     * Filled by loadApplyItems and handed to the adapter in initListener, so it must be built
     * before the adapter is created.
     */
    private List<LoansApply> applyList;
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("示例机构 - 工薪精英贷");
        setBottomOpeText("提交，完成申请");
        // Integer half of the screen width; on a 1080 px wide screen the title may grow to at most
        // 540 px before it is cut.
        titleView.setMaxWidth(ScreenUtils.getScreenWidth(context) / 2);
        recomTitleView.setVisibility(View.VISIBLE);

        initInflater();
        View headerView = inflater.inflate(R.layout.layout_activity_loans_apply_two_list_header, null);
        // As a header it occupies list position 0, ahead of every LoansApply row.
        listView.addHeaderView(headerView);
    }
    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Must come before the adapter is created, otherwise the adapter would be given a null
        // list.
        loadApplyItems();
        listView.setAdapter(new LoansApplyAdapter(context, applyList));
    }

    /**
     * Each call makes a new list, so calling it again replaces the rows rather than appending. The
     * order of the add calls is the order on screen.
     */
    private void loadApplyItems() {
        applyList = new ArrayList<>();

        LoansApply bussAddress = new LoansApply();
        bussAddress.setLabelName("经营注册地：");
        bussAddress.setSelectedValue("本地");
        applyList.add(bussAddress);

        LoansApply license = new LoansApply();
        license.setLabelName("营 业 执 照 ：");
        license.setSelectedValue("已办理，注册超过一年");
        applyList.add(license);

        LoansApply monthFlow = new LoansApply();
        monthFlow.setLabelName("月经营流水：");
        monthFlow.setSelectedValue("本地");
        applyList.add(monthFlow);

        LoansApply companyFlow = new LoansApply();
        companyFlow.setLabelName("月对公流水：");
        companyFlow.setSelectedValue("本地");
        applyList.add(companyFlow);

        LoansApply loansProduct = new LoansApply();
        loansProduct.setLabelName("所 属 行 业 ：");
        loansProduct.setSelectedValue("本地");
        applyList.add(loansProduct);

        LoansApply loansIndustry = new LoansApply();
        loansIndustry.setLabelName("经 营 年 限 ：");
        loansIndustry.setSelectedValue("本地");
        applyList.add(loansIndustry);

        LoansApply loansCompany = new LoansApply();
        loansCompany.setLabelName("公 司 规 模 ：");
        loansCompany.setSelectedValue("本地");
        applyList.add(loansCompany);

        // 社保情况
        LoansApply socialSecurity = new LoansApply();
        // Unlike the other rows it sets item type 1 and no selected value. How type 1 is drawn is
        // left to LoansApplyAdapter; the rows added after it make up the second group.
        socialSecurity.setItemType(1);
        socialSecurity.setLabelName("社保、资产等情况");
        applyList.add(socialSecurity);

        LoansApply socialTime = new LoansApply();
        socialTime.setLabelName("社 保 情 况 ：");
        socialTime.setSelectedValue("连续缴纳三年以上");
        applyList.add(socialTime);

        LoansApply publicTime = new LoansApply();
        publicTime.setLabelName("公积金情况：");
        publicTime.setSelectedValue("连续缴纳一年以上");
        applyList.add(publicTime);

        LoansApply creditTime = new LoansApply();
        creditTime.setLabelName("两年内信用：");
        creditTime.setSelectedValue("信用良好");
        applyList.add(creditTime);

        LoansApply family = new LoansApply();
        family.setLabelName("是否有房产：");
        family.setSelectedValue("名下有房产");
        applyList.add(family);

        LoansApply car = new LoansApply();
        car.setLabelName("是 否 有 车 ：");
        car.setSelectedValue("名下有车");
        applyList.add(car);

        LoansApply home = new LoansApply();
        home.setLabelName("户 口 类 型 ：");
        home.setSelectedValue("本地户口");
        applyList.add(home);
    }

    /**
     * The body is empty, so clicks delivered to this listener have no effect.
     */
    @Override
    public void onClick(View v) {
    }
}

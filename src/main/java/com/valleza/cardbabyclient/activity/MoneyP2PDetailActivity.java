/*
 * Builds a P2P finance detail screen as a ListView with four header sections and ten sample
 * product rows below them. The first header holds a flow layout of four fixed info strings. The
 * fourth holds a two-tab switch and a list of five label/value rows. initView inflates and stores
 * these views, and initListener, which needs them in place, attaches the adapters. onItemClick has
 * an empty body, so switching tabs changes no content.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.DetailBaseActivity;
import com.valleza.cardbabyclient.adapter.MoneyDetailListAdapter;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter2;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Money;
import com.valleza.cardbabyclient.model.MoneyDetailBaseInfo;
import com.valleza.cardbabyclient.utils.ViewWidthUtil;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.MyListView;
import com.valleza.cardbabyclient.view.SwitchTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_quiz_detail_common)
public class MoneyP2PDetailActivity extends DetailBaseActivity implements SwitchTitleView.OnItemClickListener {

    @ViewInject(R.id.id_lv_detail)
    private ListView detailListView;

    private SwitchTitleView switchTitleView;
    private MyListView baseInfoListView;
    private StringArrayAdapter2 tagAdapter;
    private MoneyDetailListAdapter baseInfoAdapter;
    private FlowLayout tagsLayout;
    private List<Money> moneyList = new ArrayList<>();
    private List<MoneyDetailBaseInfo> baseInfoList = new ArrayList<>();
    /**
     * Shared by all product row bindings. 0 means the width is still unmeasured.
     */
    private int titleMaxWidth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleText("理财详情");

        initInflater();

        // 头部信息
        View titleParams = inflater.inflate(R.layout.layout_activity_money_p2p_detail_header, null);
        hideDivider((LinearLayout) titleParams.findViewById(R.id.id_ly_container));
        setDetailTitleParams(titleParams);
        // Stored so initListener can attach the tag adapter built from fixed strings.
        tagsLayout= (FlowLayout) titleParams.findViewById(R.id.id_fl_money_tags);

        // 用户点评
        View comment = inflater.inflate(R.layout.layout_activity_credit_detail_comment, null);
        hideDivider((LinearLayout) comment.findViewById(R.id.id_ly_container));
        setSideTexts(comment, R.drawable.icon_right_more, "用户点评", "全部点评");
        // 用户问答
        View quizAnswer = inflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer, null);
        setSideTexts(quizAnswer, R.drawable.icon_right_more, "问答", "全部问答");
        // 产品介绍
        View introduction = inflater.inflate(R.layout.layout_activity_money_p2p_detail_introduction, null);
        baseInfoListView = (MyListView) introduction.findViewById(R.id.id_lv_base_info);
        switchTitleView = (SwitchTitleView) introduction.findViewById(R.id.id_switch_view);
        // Two tabs, reported to onItemClick.
        switchTitleView.setDataSources("同平台其他产品", "同投资期限产品");
        switchTitleView.setOnItemClickListener(this);

        // Only four headers, and no recommendations section. Adding them here keeps them ahead of
        // the setAdapter call in initListener.
        detailListView.addHeaderView(titleParams);
        detailListView.addHeaderView(comment);
        detailListView.addHeaderView(quizAnswer);
        detailListView.addHeaderView(introduction);
    }


    @Override
    protected void initListener(Bundle savedInstanceState) {

        baseInfoList = onSwitchTipRequested();
        baseInfoAdapter = new MoneyDetailListAdapter(context, baseInfoList);
        baseInfoListView.setAdapter(baseInfoAdapter);
        // The display mode is set after setAdapter, so notifyDataSetChanged follows to redraw the
        // rows in mode 1.
        baseInfoAdapter.setDisplayMode(1);
        baseInfoAdapter.notifyDataSetChanged();

        for (int i = 0; i < 10; i++) {
            Money money = new Money();
            money.setTitle("微众金融 - 工薪精英贷微众金融微众金融 - 工薪精英贷微众金融微众金融 - 工薪精英贷微众金融");
            money.setBuyPrice("5万元");
            money.setDays("365天");
            money.setProfitRatio("5.88%");
            moneyList.add(money);
        }

        detailListView.setAdapter(new BaseListAdapter<Money>(context, moneyList, R.layout.layout_listview_item_money) {

            @Override
            public void convert(final CommonViewHolder holder, final Money model, final int position) {

                hideDivider((LinearLayout) holder.getConvertView());

                TextView applyView = (TextView) holder.findView(R.id.id_tv_apply);
                ImageView saleView = (ImageView) holder.findView(R.id.id_iv_sale);

                // Computed from the first bound row's sale and apply views. Retried on each bind
                // while it stays 0.
                if (titleMaxWidth == 0) {
                    titleMaxWidth = ViewWidthUtil.getAvailableWidth(saleView, applyView);
                }

                TextView titleView = (TextView) holder.findView(R.id.id_tv_title);
                if (titleMaxWidth > 0) {
                    titleView.setMaxWidth(titleMaxWidth);
                }

                titleView.setText(model.getTitle());

                holder.setText2(R.id.id_tv_buy_price, model.getBuyPrice());
                holder.setText2(R.id.id_tv_days, model.getDays());
                holder.setText2(R.id.id_tv_ratio, model.getProfitRatio());
            }
        });

        // Four fixed strings for the header flow layout, each already joining a label and a value.
        String[] strs=new String[]{
                "借款总额：100万元",
                "资金保障：本金保障、本息保障",
                "还款方式：一次换还本付息",
                "加入上限：剩余可投金额元"};
        tagAdapter=new StringArrayAdapter2(context,strs);
        // The item layout is set on the adapter before the adapter is handed to the flow layout.
        tagAdapter.setLayoutRes(R.layout.layout_flow_item_p2p_detail_header);
        tagsLayout.setAdapter(tagAdapter);
    }

    /**
     * Returns five new identical rows labelled "注册资金" for the introduction list.
     */
    private List<MoneyDetailBaseInfo> onSwitchTipRequested() {
        List<MoneyDetailBaseInfo> moneyDetailBaseInfos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MoneyDetailBaseInfo baseInfo = new MoneyDetailBaseInfo();
            baseInfo.setLabel("注册资金");
            baseInfo.setValue("400万注册资金注册资金注册资金注册资金注册资金注册资金注册资金");
            moneyDetailBaseInfos.add(baseInfo);
        }
        return moneyDetailBaseInfos;

    }

    @Override
    public void onStarted() {

    }

    @Override
    public void onFinish() {

    }

    @Override
    public void onCancel() {

    }

    @Override
    public void onItemClick(View v, int position) {
    }
}

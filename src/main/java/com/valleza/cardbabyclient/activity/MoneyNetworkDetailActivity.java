/*
 * Builds a finance detail screen as a ListView with five header sections above ten sample product
 * rows. The first header holds a grid of label/value rows, and the fourth holds a horizontally
 * scrolling bar of four titles. initView inflates the headers and stores the grid and title bar.
 * initListener, which needs those fields set, fills the grid with five identical rows and sets the
 * product adapter. Title selections reach onItemClick, which only shows the chosen position in a
 * toast.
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
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Money;
import com.valleza.cardbabyclient.model.MoneyDetailBaseInfo;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ViewWidthUtil;
import com.valleza.cardbabyclient.view.HorizontalScrollTitleView;
import com.valleza.cardbabyclient.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_quiz_detail_common)
public class MoneyNetworkDetailActivity extends DetailBaseActivity implements HorizontalScrollTitleView.OnItemClickListener {

    @ViewInject(R.id.id_lv_detail)
    private ListView detailListView;

    private HorizontalScrollTitleView scrollTitleView;
    private MyGridView baseInfoGrid;
    private MoneyDetailListAdapter baseInfoAdapter;
    private List<Money> moneyList = new ArrayList<>();
    private List<MoneyDetailBaseInfo> baseInfoList = new ArrayList<>();
    /**
     * Shared across row bindings. 0 means not yet measured.
     */
    private int titleMaxWidth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleText("理财详情");

        initInflater();

        View detailTitle = inflater.inflate(R.layout.layout_activity_money_network_detail_header, null);
        hideDivider((LinearLayout) detailTitle.findViewById(R.id.id_ly_container));
        // header表头
        setDetailTitleParams(detailTitle);
        // Here the info grid sits in the first header itself, and the tabbed section carries only
        // the title bar.
        baseInfoGrid = (MyGridView) detailTitle.findViewById(R.id.id_lv_base_info);
        TextView tipView = (TextView) detailTitle.findViewById(R.id.id_tv_line);
        tipView.setText(R.string.string_money_bank_detail_tip);
        // 用户点评
        View comment = inflater.inflate(R.layout.layout_activity_credit_detail_comment, null);
        hideDivider((LinearLayout) comment.findViewById(R.id.id_ly_container));
        setSideTexts(comment, R.drawable.icon_right_more, "用户点评", "全部点评");
        // 用户问答
        View quizAnswer = inflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer, null);
        setSideTexts(quizAnswer, R.drawable.icon_right_more, "问答", "全部问答");

        // 基本信息
        View baseInfo = inflater.inflate(R.layout.layout_activity_money_network_detail_base_info, null);
        scrollTitleView = (HorizontalScrollTitleView) baseInfo.findViewById(R.id.id_scrollview);
        scrollTitleView.setDataSource(new String[]{"投资目标", "投资理念", "投资范围", "投资策略"});
        // The listener is registered through setOnItemCheckedListener, and the callback this class
        // implements is onItemClick with three arguments.
        scrollTitleView.setOnItemCheckedListener(this);
        // 猜你喜欢
        View youlike = inflater.inflate(R.layout.layout_activity_loans_detail_youlike, null);
        setSideTexts(youlike, R.drawable.icon_right_refresh, "猜你喜欢", "换一批");


        // Header order sets the on-screen order. These must be added before initListener calls
        // setAdapter on older Android versions.
        detailListView.addHeaderView(detailTitle);
        detailListView.addHeaderView(comment);
        detailListView.addHeaderView(quizAnswer);
        detailListView.addHeaderView(baseInfo);
        detailListView.addHeaderView(youlike);
    }


    @Override
    protected void initListener(Bundle savedInstanceState) {

        baseInfoList = onSwitchTipRequested();
        // The adapter is stored in the field in the same expression that hands it to the grid.
        baseInfoGrid.setAdapter(baseInfoAdapter = new MoneyDetailListAdapter(context, baseInfoList));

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

                // Measured once from the first row whose result is nonzero. Until then every bind
                // measures again, and a negative result is cached but never applied.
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
    }

    /**
     * Returns five new rows, each with label "申请费" and value "免申请费", for the header grid.
     */
    private List<MoneyDetailBaseInfo> onSwitchTipRequested() {
        List<MoneyDetailBaseInfo> moneyDetailBaseInfos = new ArrayList<>();
        for (int i = 0; i < 5; i++) {
            MoneyDetailBaseInfo baseInfo = new MoneyDetailBaseInfo();
            baseInfo.setLabel("申请费");
            baseInfo.setValue("免申请费");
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
    public void onItemClick(View v, int position, boolean isN) {
        // Converts the position to text, so selecting the first title shows "0".
        ToastUtils.showCenterToast(context, position+"");
    }
}

/*
 * Builds a finance product detail screen as a single ListView. Five inflated header sections sit
 * above ten sample product rows: a product header with a tag flow layout, comments, Q&A, a tabbed
 * info grid and a recommendations title. initView inflates the headers and keeps the grid, flow
 * layout and tab view in fields, and initListener then fills them, so it relies on initView having
 * run first. Tab clicks come back through onItemClick, which swaps the grid's items, display mode
 * and column count.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.DetailBaseActivity;
import com.valleza.cardbabyclient.adapter.MoneyDetailFormAdapter;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter2;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Money;
import com.valleza.cardbabyclient.utils.ViewWidthUtil;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.SwitchTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_quiz_detail_common)
public class MoneyBankDetailActivity extends DetailBaseActivity implements SwitchTitleView.OnItemClickListener {

    @ViewInject(R.id.id_lv_detail)
    private ListView detailListView;

    private SwitchTitleView switchTitleView;
    private GridView baseInfoGrid;
    private FlowLayout tagsLayout;
    private MoneyDetailFormAdapter tagAdapter;
    private List<Money> moneyList = new ArrayList<>();
    private List<String> tagList = new ArrayList<>();
    /**
     * Title width shared by every product row. 0 means it has not been measured yet.
     */
    private int titleMaxWidth;

    @Override
    protected void initView(Bundle savedInstanceState) {
        super.initView(savedInstanceState);

        setTitleText("理财详情");

        initInflater();

        // Inflated with a null parent because the view is attached later as a ListView header, not
        // to a parent here.
        View detailTitle = inflater.inflate(R.layout.layout_activity_money_bank_detail_header, null);
        hideDivider((LinearLayout) detailTitle.findViewById(R.id.id_ly_container));
        // 头部信息
        setDetailTitleParams(detailTitle);
        tagsLayout= (FlowLayout) detailTitle.findViewById(R.id.id_fl_money_tags);

        View comment = inflater.inflate(R.layout.layout_activity_credit_detail_comment, null);
        hideDivider((LinearLayout) comment.findViewById(R.id.id_ly_container));
        setSideTexts(comment, R.drawable.icon_right_more, "用户点评", "全部点评");

        // 用户问答
        View quizAnswer = inflater.inflate(R.layout.layout_activity_credit_detail_quiz_answer, null);
        setSideTexts(quizAnswer, R.drawable.icon_right_more, "问答", "全部问答");

        // 基本信息
        View baseInfo = inflater.inflate(R.layout.layout_activity_money_bank_detail_base_info, null);
        switchTitleView = (SwitchTitleView) baseInfo.findViewById(R.id.id_stv_container);
        // Four tabs. onItemClick treats position 0 as its own case and every other position the
        // same way.
        switchTitleView.setDataSources("基本信息", "收益说明", "申购条件", "投资说明");
        switchTitleView.setOnItemClickListener(this);

        baseInfoGrid = (GridView) baseInfo.findViewById(R.id.id_gv_base_info);
        TextView tipView = (TextView) baseInfo.findViewById(R.id.id_tv_line);
        tipView.setText(R.string.string_money_bank_detail_tip);

        View youlike = inflater.inflate(R.layout.layout_activity_loans_detail_youlike, null);
        setSideTexts(youlike, R.drawable.icon_right_refresh, "猜你喜欢", "换一批");


        // Headers appear in the order added, above the product rows. On older Android versions
        // addHeaderView must come before setAdapter, which initListener calls.
        detailListView.addHeaderView(detailTitle);
        detailListView.addHeaderView(comment);
        detailListView.addHeaderView(quizAnswer);
        detailListView.addHeaderView(baseInfo);
        detailListView.addHeaderView(youlike);
    }


    @Override
    protected void initListener(Bundle savedInstanceState) {

        // The field is replaced by a fresh list of "0" to "9" before the grid adapter is built
        // from it.
        tagList = getTagList();
        tagAdapter = new MoneyDetailFormAdapter(context, tagList);
        baseInfoGrid.setAdapter(tagAdapter);

        tagsLayout.setAdapter(new StringArrayAdapter2(context, onSwitchTipRequested(), R.layout.layout_activity_credit_detail_attribute_item));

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

                // Measured only while the cached width is 0. A positive result is reused by all
                // later rows, and a 0 result means another try on the next bind.
                if (titleMaxWidth == 0) {
                    titleMaxWidth = ViewWidthUtil.getAvailableWidth(saleView, applyView);
                }

                TextView titleView = (TextView) holder.findView(R.id.id_tv_title);
                // A width of 0 or less leaves the title's own max width untouched.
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
     * Supplies the three fixed labels for the header flow layout, as a new array on each call.
     */
    private String[] onSwitchTipRequested() {

        return new String[]{
                "免费升舱",
                "航空延误险",
                "航空意外险",
        };
    }

    /**
     * Returns a new list of the strings "0" through "9", so position 0 in onItemClick can restore
     * the grid after other tabs have cleared tagList.
     */
    private List<String> getTagList() {
        List<String> tagList = new ArrayList<>();
        for (int i = 0; i < 10; i++) {
            tagList.add(i + "");
        }
        return tagList;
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
        // Position 0 restores the ten short entries in two columns with display mode 0. Any other
        // tab clears tagList and shows one long entry in a single column with display mode 1.
        if(position==0){
            tagList=getTagList();
            tagAdapter.setItems(tagList);
            tagAdapter.setDisplayMode(0);
            baseInfoGrid.setNumColumns(2);
        }else{
            tagList.clear();
            tagList.add("2013年11月18日 - 利于国际化,但是在这些字符串中直接输入一些符号是不起任何效果的,比如空格,换行,大于号小于号等,这就需要使用转义字符来进行转移,这样才能在使用时正...");
            tagAdapter.setDisplayMode(1);
            tagAdapter.setItems(tagList);
            baseInfoGrid.setNumColumns(1);
        }
    }
}

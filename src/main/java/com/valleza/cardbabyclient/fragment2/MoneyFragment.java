/*
 * Shows a wealth-product list under a three-tab SwitchTitleView. initView fills moneyList with ten
 * identical Money entries and binds them to the XListView through an inline adapter, so the list
 * holds only what initView adds. Tapping a tab shows its index in a toast. Tapping a row opens one
 * of three detail activities, chosen from the tab currently selected in switchTitleView.
 */
package com.valleza.cardbabyclient.fragment2;

import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.MoneyBankDetailActivity;
import com.valleza.cardbabyclient.activity.MoneyNetworkDetailActivity;
import com.valleza.cardbabyclient.activity.MoneyP2PDetailActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.Money;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ViewWidthUtil;
import com.valleza.cardbabyclient.view.SwitchTitleView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ViewInject;

public class MoneyFragment extends SearchFragment implements AdapterView.OnItemClickListener, SwitchTitleView.OnItemClickListener {

    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView switchTitleView;
    @ViewInject(R.id.id_lv_money)
    private XListView moneyListView;

    private List<Money> moneyList = new ArrayList<>();
    /**
     * Maximum title width, measured on the first bind and then cached; 0 means it has not been
     * measured yet.
     */
    private int titleWidth;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_money;
    }

    @Override
    protected void initView(View fragmentView, Bundle savedInstanceState) {
        // Three tabs whose indexes 0, 1 and 2 select the bank, P2P and internet detail screens in
        // the row-click handler.
        switchTitleView.setDataSources("银行理财", "P2P理财", "互联网理财");
        switchTitleView.setItemWidthEqual();
        switchTitleView.setOnItemClickListener(this);


        // Adds ten copies of the same sample entry, so every row after the first looks identical.
        for (int i = 0; i < 10; i++) {
            Money money = new Money();
            money.setTitle("微众金融 - 工薪精英贷微众金融");
            money.setBuyPrice("5万元");
            money.setDays("365天");
            money.setProfitRatio("5.88%");
            moneyList.add(money);
        }

        moneyListView.setOnItemClickListener(this);
        moneyListView.setPullRefreshEnable(false);
        moneyListView.setAdapter(new BaseListAdapter<Money>(context, moneyList, R.layout.layout_listview_item_money) {
            @Override
            public void convert(CommonViewHolder viewHolder, Money money, int position) {
                ImageView ivRecom = viewHolder.findView(R.id.id_iv_recom);
                LinearLayout container = viewHolder.findView(R.id.id_ly_container);

                // Only the first row gets the recommendation badge and a different divider. The
                // else branch clears both because row views are recycled; without it, a reused
                // first-row view would keep the badge.
                if (position == 0) {
                    ivRecom.setImageResource(R.drawable.icon_recom);
                    ivRecom.setVisibility(View.VISIBLE);

                    container.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_item_divider_money_quiz));
                } else {
                    ivRecom.setImageResource(0);
                    ivRecom.setVisibility(View.GONE);
                    container.setDividerDrawable(ContextCompat.getDrawable(context, R.drawable.shape_item_divider));
                }

                TextView btnApply = viewHolder.findView(R.id.id_tv_apply);
                ImageView ivSale = viewHolder.findView(R.id.id_iv_sale);
                // Measured only once. If getAvailableWidth returns 0, the title keeps its default
                // width and the next bind measures again.
                if (titleWidth == 0) {
                    titleWidth = ViewWidthUtil.getAvailableWidth(ivSale, btnApply);
                }
                TextView tvTitle = viewHolder.findView(R.id.id_tv_title);
                if (titleWidth > 0) {
                    tvTitle.setMaxWidth(titleWidth);
                }
                tvTitle.setText(money.getTitle());

                viewHolder.setText2(R.id.id_tv_buy_price, money.getBuyPrice());
                viewHolder.setText2(R.id.id_tv_days, money.getDays());
                viewHolder.setText2(R.id.id_tv_ratio, money.getProfitRatio());
            }
        });
    }

    @Override
    public void onResponse(int statusCode, int flag, Object... args) {

    }

    /**
     * 切换理财列表
     */
    @Override
    public void onItemClick(View inst, int position) {
        // Shows the tapped tab's index (0 to 2) as a toast.
        ToastUtils.showCenterToast(context, "" + position);
    }


    /**
     * 进入理财详情
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is the list header, so it opens nothing.
        if (position == 0) {
            return;
        }

        ensureIntent();
        if (switchTitleView != null) {
            // The tab selected at click time chooses the detail activity: 0 for bank, 1 for P2P, 2
            // for internet.
            switch (switchTitleView.getPosition()) {
                case 0:
                    intent.setClass(context, MoneyBankDetailActivity.class);
                    break;

                case 1:
                    intent.setClass(context, MoneyP2PDetailActivity.class);
                    break;

                case 2:
                    intent.setClass(context, MoneyNetworkDetailActivity.class);
                    break;
            }

            context.startActivity(intent);
        }
    }
}

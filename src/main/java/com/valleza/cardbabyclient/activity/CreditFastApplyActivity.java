/*
 * Builds a fast-apply screen entirely from data written in the code: a fixed city and count, ten
 * card-type labels in a two-row horizontal scroller whose item clicks only toast the index, and
 * nine Bank rows drawn by an anonymous BaseListAdapter. Each row's itemType picks its look: 0
 * shows a logo with a blank checkbox, 1 shows a logo with a filled checkbox, and 2 is a plain
 * section row that shows the divider. The row click listener is empty, and fitNumWidth keeps the
 * count badge at least as wide as it is tall.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.Bank;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.HorizontalScrollTwoRowView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 信用卡 速办
 */
@ContentView(R.layout.layout_activity_credit_fast_apply)
public class CreditFastApplyActivity extends BaseActivity {

    @ViewInject(R.id.id_ll_city)
    private View cityLayout;
    @ViewInject(R.id.id_tv_city)
    private TextView cityText;
    @ViewInject(R.id.id_horizontal_scroll_view)
    private HorizontalScrollTwoRowView cardTypeScrollView;
    @ViewInject(R.id.id_lv_bank)
    private ListView bankListView;
    @ViewInject(R.id.id_tv_num)
    private TextView numText;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡申请");
        findViewById(R.id.id_iv_index).setVisibility(View.GONE);
        cityLayout.setVisibility(View.VISIBLE);
        cityText.setText("广州");
        // The text is set before fitNumWidth because the measurement depends on the text shown.
        numText.setText("3");
        fitNumWidth();
        initInflater();

        View cardTypeHeader = inflater.inflate(R.layout.layout_listview_item_fast_one, null);
        bankListView.addHeaderView(cardTypeHeader);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        List<String> cardTypes = new ArrayList<>();
        cardTypes.add("选银行");
        cardTypes.add("车主卡");
        cardTypes.add("女性卡");
        cardTypes.add("淘宝卡");
        cardTypes.add("航空卡");
        // The list has ten entries, one of them null and one label repeated; the scroller receives
        // them in this order.
        cardTypes.add(null);
        cardTypes.add("大额卡");
        cardTypes.add("主题卡");
        cardTypes.add("旅游卡");
        cardTypes.add("淘宝卡");
        cardTypeScrollView.setDataSources(cardTypes);
        cardTypeScrollView.setOnScrollItemClickListener(new HorizontalScrollTwoRowView.OnScrollItemClickListener() {

            @Override
            public void onScrollItemClick(int pos) {
                // Shows the clicked position as a toast.
                ToastUtils.showCenterToast(context, pos+"");
            }
        });

        List<Bank> bankList = new ArrayList<>();
        Bank normalData;

        // Four itemType 0 rows come first, then one itemType 2 section row, then four itemType 1
        // rows marked checked.
        normalData = new Bank();
        normalData.setItemType(0);
        normalData.setName("交通银行");
        normalData.setTag("刷卡4888红包");
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(0);
        normalData.setName("交通银行");
        normalData.setTag("刷卡4888红包");
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(0);
        normalData.setName("交通银行");
        normalData.setTag("刷卡4888红包");
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(0);
        normalData.setName("交通银行");
        normalData.setTag("刷卡4888红包");
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(2);
        normalData.setName("预约业务经理");
        normalData.setTag("(可多选)");
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(1);
        normalData.setName("交通银行");
        normalData.setTag("抽大奖");
        normalData.setChecked(true);
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(1);
        normalData.setName("交通银行");
        normalData.setTag("抽大奖");
        normalData.setChecked(true);
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(1);
        normalData.setName("交通银行");
        normalData.setTag("抽大奖");
        normalData.setChecked(true);
        bankList.add(normalData);

        normalData = new Bank();
        normalData.setItemType(1);
        normalData.setName("交通银行");
        normalData.setTag("抽大奖");
        normalData.setChecked(true);
        bankList.add(normalData);

        BaseListAdapter<Bank> bankAdapter = new BaseListAdapter<Bank>(context, bankList, R.layout.layout_listview_item_fast_two) {

            @Override
            public void convert(CommonViewHolder viewHolder, Bank item, int pos) {
                // Rows are recycled, so each branch below sets the images, visibility and
                // background again rather than relying on earlier state.
                ImageView logoImage = (ImageView) viewHolder.findView(R.id.id_iv_bank_logo);
                ImageView cboxCheck = (ImageView) viewHolder.findView(R.id.id_iv_cbox);

                viewHolder.setText2(R.id.id_tv_bank_name, item.getName());
                viewHolder.setText2(R.id.id_iv_tag, item.getTag());

                int itemType = item.getItemType();
                LinearLayout container = (LinearLayout) viewHolder.findView(R.id.id_ll_item_container);
                switch (itemType) {
                    case 0:
                    case 1:
                        // Types 0 and 1 differ only in the checkbox image: resource 0 clears it
                        // for type 0.
                        if (itemType == 0) {
                            logoImage.setImageResource(R.mipmap.ic_launcher);
                            cboxCheck.setImageResource(0);
                        }
                        else if (itemType == 1){
                            logoImage.setImageResource(R.mipmap.ic_launcher);
                            cboxCheck.setImageResource(R.mipmap.ic_launcher);
                        }
                        logoImage.setVisibility(View.VISIBLE);
                        cboxCheck.setVisibility(View.VISIBLE);
                        hideDivider(container);
                        View itemLayout = viewHolder.findView(R.id.id_ll_item);
                        itemLayout.setBackgroundResource(R.drawable.selector_ripple_square_item);
                        break;
                    case 2:
                        // The section row hides both images, shows the divider and uses a flat
                        // background instead of the ripple selector.
                        logoImage.setBackgroundResource(0);
                        cboxCheck.setImageResource(0);
                        logoImage.setVisibility(View.GONE);
                        cboxCheck.setVisibility(View.GONE);
                        showDivider(container);
                        View itemLayout2 = viewHolder.findView(R.id.id_ll_item);
                        itemLayout2.setBackgroundResource(R.color.color_FFFEFE);
                        break;
                }
            }
        };
        bankListView.setAdapter(bankAdapter);
        bankListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

            }
        });
    }

    /**
     * 使申请的银行数的宽度自适应
     */
    private void fitNumWidth() {
        // measure(0, 0) passes unspecified measure specs, so the badge reports its natural text
        // size.
        numText.measure(0, 0);
        int width = numText.getMeasuredWidth();
        int height = numText.getMeasuredHeight();
        // Only widens: e.g. "3" measuring narrower than it is tall gets a width equal to its
        // height, which makes the badge square. Wider text keeps its own width.
        if (width < height) {
            RelativeLayout.LayoutParams numLayoutParams = (RelativeLayout.LayoutParams) numText.getLayoutParams();
            numLayoutParams.width = height;
        }
    }
}

/*
 * Shows a loan application screen whose list holds five empty-string rows. initView sets the
 * title, adds an inflated header and turns off both pull-to-refresh and load-more. initListener
 * then builds the list and an adapter whose convert binds nothing, so each row shows its item
 * layout as inflated. A click on the view with id id_ll_apply shows a success dialog, which is
 * built on the first click and reused after that.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.dialog.LightningApplySuccessDialog;
import com.valleza.cardbabyclient.utils.ViewFinder;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 贷款申请选择页面
 */
@ContentView(R.layout.layout_activity_loans_apply_selected)
public class LoansApplySelectedActivity extends BaseActivity {

    @ViewInject(R.id.id_lv_apply)
    private XListView listView;

    @ViewInject(R.id.id_tv_selected_num)
    private TextView selectedNumView;

    private BaseListAdapter<String> adapter;

    /**
     * Created on the first apply click and then kept, so each later click shows the same dialog
     * instance again.
     */
    private LightningApplySuccessDialog applyDialog;

    private List<String> items;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("贷款申请");
        // Must run before the inflate on the next line, which uses the inflater field.
        initInflater();

        View headerView = inflater.inflate(R.layout.layout_activity_credit_apply_list_top, null);
        TextView titleView = (TextView) ViewFinder.findView(headerView, R.id.id_tv_credit_name);
        // The header takes list position 0, so the rows from the adapter start at position 1.
        listView.addHeaderView(headerView);

        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        items = new ArrayList<>();
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        items.add("");
        adapter = new BaseListAdapter<String>(context, items, R.layout.layout_activity_loans_apply_selected_item) {
            @Override
            public void convert(CommonViewHolder helper, String item, int position) {

            }
        };

        listView.setAdapter(adapter);
    }

    /**
     * Only id_ll_apply is handled; any other id falls through the switch and nothing happens.
     */
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_apply:
                if (null == applyDialog) {
                    applyDialog = new LightningApplySuccessDialog(context);
                }
                applyDialog.show();
                break;
        }
    }
}

package com.valleza.cardbabyclient.hobby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.StringArrayAdapter;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.SearchCredit;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.FlowLayout;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Cards for one hobby of the 兴趣爱好 tab: the card search (key 3, core 1) with the hobby name as
 * keyword, in pages of 10. A row opens the card detail.
 */
@ContentView(R.layout.layout_title_x_list)
public class HobbyCardListActivity extends BaseActivity implements ActionListener, XListView.XListViewListener {
    @ViewInject(R.id.tv_title_title)
    private TextView titleView;
    @ViewInject(R.id.x_list_view)
    private XListView listView;

    private String hobbyName;
    private int pageIndex = 0;
    private BaseListAdapter<SearchCredit> adapter;
    private StringArrayAdapter tagAdapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        hobbyName = getIntent().getStringExtra("hobbyName");
        titleView.setText(hobbyName);
        adapter = new BaseListAdapter<SearchCredit>(context, null, R.layout.layout_listview_item_credit) {
            @Override
            public void convert(CommonViewHolder vh, final SearchCredit card, int position) {
                vh.loadRoundedImage(R.id.id_iv_banklogo, ApiConfig.imageHost + card.getImage(), R.drawable.icon_default_credit);
                vh.setText2(R.id.id_tv_title, card.getName());
                vh.setText2(R.id.id_tv_describe, card.getCreditLine() + "额度，" + card.getWithdrawalLimit() + "%取现额");
                vh.setText2(R.id.id_tv_apply_num, card.getApplyCount() + "人申请");
                vh.findView(R.id.id_tv_apply).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        apiClient.openCardApply("" + card.getCardID(), card.getName(), "卡办理-兴趣爱好");
                    }
                });
                if (tagAdapter == null) {
                    tagAdapter = new StringArrayAdapter(context, card.getPrivileges());
                } else {
                    tagAdapter.setItems(card.getPrivileges());
                }
                ((FlowLayout) vh.findView(R.id.id_fl_tag)).setAdapter(tagAdapter);
            }
        };
        listView.setPullRefreshEnable(false);
        listView.setXListViewListener(this);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header row holds no card.
                SearchCredit card = (SearchCredit) parent.getItemAtPosition(position);
                if (card != null) {
                    initIntent();
                    intent.setClass(context, CreditDetailActivity.class);
                    intent.putExtra("cardID", "" + card.getCardID());
                    intent.putExtra("seriesCardId", card.getSeriesCardId());
                    intent.putExtra("cardName", card.getName());
                    intent.putExtra("fromPage", "卡办理-兴趣爱好");
                    startActivity(intent);
                }
            }
        });
        showLoading(true);
        requestPage();
    }

    @Event(value = R.id.ll_title_back)
    private void onClick(View view) {
        finish();
    }

    private void requestPage() {
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(3));
        params.addQueryStringParameter("keyword", hobbyName);
        params.addQueryStringParameter("pageSize", "10");
        params.addQueryStringParameter("pageIndex", pageIndex + "");
        params.addQueryStringParameter("city", LocationHelper.getCity(context));
        params.addQueryStringParameter("core", "1");
        DataRequestUtil.getData(context, this, 3, params);
    }

    @Override
    public void onResult(int status, int requestId, Object... args) {
        hideLoading();
        listView.stopLoadMore();
        if (status != DataRequestUtil.CODE_SUCCESS) {
            ToastUtils.showCenterToast(context, args[0].toString());
            return;
        }
        List<SearchCredit> page = JsonUtil.parseDataList(args[0].toString(), SearchCredit.class);
        adapter.addItems(page);
        if (adapter.getCount() == 0) {
            ToastUtils.showCenterToast(context, "～暂无相关信用卡～");
        }
        // A page of fewer than 10 cards is the last one.
        if (page == null || page.size() < 10) {
            listView.setPullLoadEnable(false);
        } else {
            pageIndex++;
            listView.setPullLoadEnable(true);
        }
    }

    @Override
    public void onLoadMore() {
        requestPage();
    }
}

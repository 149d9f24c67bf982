/*
 * Finds bank branches near the device location through API 3 and lists them with distance and a
 * navigation button. search rewrites the shared requestParams with keyword, distance and core.
 * requestNearbyBanks then waits for a location fix, adds latitude and longitude, and sends the
 * request; onDataResult passes the parsed list to showBanks. fromSearch, read from the arguments,
 * selects the empty message, keyword highlighting and whether navigation taps are tracked.
 */
package com.valleza.cardbabyclient.fragment.bank;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.dialog.NaviSelectDialog;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.model.BankNet;
import com.valleza.cardbabyclient.model.MyLocation;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.MapNavigator;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.SearchNotDataTipView;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ViewInject;

/**
 * 网点查询
 */
public class NetPosFragment extends SearchFragment implements
        XListView.XListViewListener {

    @ViewInject(R.id.id_lv_net)
    private XListView listView;
    @ViewInject(R.id.id_view_not_data)
    protected SearchNotDataTipView notDataTip;
    /**
     * Created on the first non-empty result and reused afterwards through replaceItems.
     */
    private BaseListAdapter<BankNet> adapter;
    /**
     * Accumulates results across pages and is cleared only when pageIndex is 0.
     */
    private List<BankNet> banks;

    /**
     * Created lazily and reused; its listener is replaced on every show so it targets the tapped
     * branch.
     */
    private NaviSelectDialog naviDialog;
    /** 判断是否从搜索页面启动 */
    private boolean fromSearch;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_netpos;
    }

    @Override
    protected void initView(View root, Bundle bundle) {
        listView.setPullRefreshEnable(false);
        listView.setPullLoadEnable(false);
        listView.setXListViewListener(this);
    }

    @Override
    protected void initData(Bundle bundle) {
        super.initData(bundle);
        Bundle b = getArguments();
        // isFromSearch defaults to false when the argument is absent.
        fromSearch =  b.getBoolean("isFromSearch", false);
        // Sent as the "core" query parameter on every search.
        coreId = "6";

        Bundle arguments = getArguments();
        if (arguments != null) {
            boolean fromFromBank = arguments.getBoolean("fromFromBank",false);
            if (fromFromBank) {
                // When opened with fromFromBank, a search starts at once, using the current city
                // from LocationHelper as the keyword.
                search(new RequestParams(ApiConfig.apiPaths.get(3)), LocationHelper.getCity(context));
            }
        }
    }

    @Override
    public void search(RequestParams params, String keyword) {

        if (isLoadMoreEnabled()) {

            this.keyword = keyword;
            showLoadingWithMessage(false, "载入中...");

            // The first params object is kept; later calls reuse it and ignore the params
            // argument.
            if (requestParams == null) {
                requestParams = params;
            }
            // Old values are removed before new ones are added, so repeated searches do not pile
            // up duplicate query parameters.
            requestParams.removeParameter("keyword");
            requestParams.removeParameter("distance");
            requestParams.removeParameter("core");
            requestParams.removeParameter("params");
            requestParams.addQueryStringParameter("keyword", keyword);
            requestParams.addQueryStringParameter("distance", "5000");
            requestParams.addQueryStringParameter("core", coreId);

            requestNearbyBanks();
        }
    }

    /**
     * 获取当前位置附近的网点数据
     */
    private void requestNearbyBanks() {

        LocationHelper.startLocation(context, new LocationCallback() {
            @Override
            public void onLocate(MyLocation location, int status) {
                // With no location, no coordinates, or no params, loading is hidden and no request
                // or message follows.
                if (location != null) {
                    LatLng latLng = location.getLatLng();
                    if (latLng != null && requestParams != null) {
                        requestParams.removeParameter("latitude");
                        requestParams.removeParameter("longitude");
                        requestParams.addQueryStringParameter("latitude", latLng.latitude + "");
                        requestParams.addQueryStringParameter("longitude", latLng.longitude + "");
                        DataRequestUtil.getDataWithCache(context, NetPosFragment.this, 3, requestParams, true);
                        return;
                    }
                }
                hideLoading();
            }
        }, false);
    }

    @Override
    public void onDataResult(int code, int apiId, Object... objects) {

        hideLoading();
        switch (apiId) {
            case 3:
                if (code == 200) {
                    // Disabling load-more makes later search calls do nothing after one successful
                    // load.
                    setLoadMoreEnabled(false);
                    List<BankNet> bankNets = JsonUtil.parseDataList(objects[0].toString(), BankNet.class);
                    showBanks(bankNets);
                } else {
                    listView.setPullRefreshEnable(true);
                    // If nothing is listed yet, the message depends on fromSearch; otherwise the
                    // existing list stays and the tip view is hidden.
                    if (banks == null || banks.size() == 0) {
                        if (fromSearch) {
                            showError(listView, notDataTip, "～暂无与搜索词相关内容～");
                        } else {
                            showEmptyWithMessage(listView, notDataTip, "～当前位置没有找到网点～");
                        }
                    } else {
                        showEmpty(listView, notDataTip);
                    }
                    ToastUtils.showGravityToast(context, objects[0].toString());
                }
                break;
        }
    }

    /**
     * 显示银行网点数据
     *
     * @param data
     */
    private void showBanks(List<BankNet> data) {

        if (banks == null) {
            banks = new ArrayList<>();
        }
        // Page 0 replaces the list; any other page appends to it.
        if (pageIndex == 0) {
            banks.clear();
        }
        if (data != null) {
            banks.addAll(data);
        }

        if (banks != null && banks.size() > 0) {
            if (adapter == null) {
                adapter = new BaseListAdapter<BankNet>(context, banks, R.layout.layout_listview_item_bank_net) {

                    @Override
                    public void convert(CommonViewHolder holder, final BankNet bank, int position) {
                        hideDivider((LinearLayout) holder.getConvertView());
                        holder.loadImage(R.id.id_iv_bank_logo, "http://www.appsite.example/" + bank.getBankLogo(), R.drawable.icon_index_money);
                        if (!TextUtils.isEmpty(bank.getBankwdName())) {
                            // The title joins the bank name and branch name with "-" when a branch
                            // name exists.
                            holder.setText2(R.id.id_tv_bank_title, bank.getBankName() + "-" + bank.getBankwdName());
                        } else {
                            holder.setText2(R.id.id_tv_bank_title, bank.getBankName());
                        }
                        holder.setText2(R.id.id_tv_bank_address, bank.getAddress());
                        holder.setText2(R.id.id_tv_distance, bank.getDistance() + "米");
                        holder.findView(R.id.id_tv_nav).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                showNaviDialog(bank);
                            }
                        });

                        if (fromSearch) {
                            TextView bankName = (TextView) holder.findView(R.id.id_tv_bank_title);
                            // In search mode, the characters of the current keyword are
                            // highlighted in the title.
                            TextSpanHelper.highlightChars(bankName, highlightColor, keyword);
                        }
                    }
                };
                listView.setAdapter(adapter);
            } else {
                adapter.replaceItems(banks);
            }
            showEmpty(listView, notDataTip);
        } else {
            if (fromSearch) {
                showError(listView, notDataTip, "～暂无与搜索词相关内容～");
            } else {
                showEmptyWithMessage(listView, notDataTip, "～当前位置没有找到网点～");
            }
        }

        // Fewer than 10 results means there is no further page, so pull-to-load is turned off;
        // exactly 10 leaves it unchanged.
        if (data != null && data.size() < 10) {
            listView.setPullLoadEnable(false);
        }
    }

    @Override
    public void onRefresh() {
    }

    @Override
    public void onLoadMore() {
    }

    private void showNaviDialog(final BankNet bank) {
        if (naviDialog == null) {
            naviDialog = new NaviSelectDialog(context);
        }
        naviDialog.setListener(new NaviSelectDialog.OnNaviSelectListener() {
            @Override
            public void onBaiduNaviClick(View v) {
                MapNavigator.startBaiduNavi(context, bank);
            }

            @Override
            public void onAutoNaviClick(View v) {
                MapNavigator.startAutoNavi(context, bank);
            }
        });
        naviDialog.show();
        // Navigation taps are tracked only when the screen was not opened from search.
        if (!fromSearch) {
            EventTracker.trackBankSearch(context, "app_find_bank", bank.getBankName());
        }
    }

    /**
     * 重写父类方法
     */
    @Override
    public void onRequestFinished() {
        // Replaces the parent's handling by switching the list and tip view back through
        // showEmpty.
        showEmpty(listView, notDataTip);
    }
}

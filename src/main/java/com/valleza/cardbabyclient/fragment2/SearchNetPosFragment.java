/*
 * Searches for bank branch locations near the user and lists the results. A call to search() adds
 * the keyword, a 5000 radius and the core id to the base request and keeps that request in a
 * field. It then asks LocationHelper for a fix, and the callback adds latitude and longitude
 * before sending the request with flag 3. onRequestResult parses the reply into BankNet items for
 * bindNetPos, which fills one shared list and one adapter. Tapping a row opens the detail screen
 * with that branch's coordinates.
 */
package com.valleza.cardbabyclient.fragment2;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import com.baidu.mapapi.model.LatLng;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.NetPosDetailActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.model.BankNet;
import com.valleza.cardbabyclient.model.MyLocation;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * Function 网点搜索
 */
public class SearchNetPosFragment extends SearchFragment implements XListView.IXListViewListener {

    @ViewInject(R.id.id_lv_net)
    private XListView lvNet;
    private List<BankNet> netList;
    private BaseListAdapter<BankNet> netAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_netpos;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        // Sets the core id that search() sends as the "core" parameter, marking this request as a
        // branch search.
        coreId = "6";
        // Both pull gestures start off; only a failed request turns pull-to-refresh back on.
        lvNet.setPullRefreshEnable(false);
        lvNet.setPullLoadEnable(false);
        lvNet.setXListViewListener(this);
    }

    @Override
    public void search(RequestParams requestParams, String keyText) {
        // Nothing is sent unless the base class's isLoadMoreEnabled() reports true;
        // onRequestResult sets it to false after each successful reply.
        if (isLoadMoreEnabled()) {
            keyword = keyText;
            showLoading(true);
            requestParams.addQueryStringParameter("keyword",keyText);
            requestParams.addQueryStringParameter("distance", "5000");//设置5公里范围
            requestParams.addQueryStringParameter("core", coreId);
            // Stores the request in a field so the location callback, which runs later, can add
            // coordinates to the same object.
            this.requestParams = requestParams;
            requestLocation();
        }
    }

    /**
     * 获取定位信息用于网点搜索
     */
    private void requestLocation() {
        // Sends the request only when a location with a non-null LatLng arrives and requestParams
        // is still set; in every other case the loading indicator is hidden and nothing is sent.
        LocationHelper.startLocation(context, new LocationCallback() {
                    @Override
                    public void onLocate(MyLocation location, int locType) {
                        if (location != null) {
                            LatLng latLng = location.getLatLng();
                            if (latLng!=null&&requestParams!=null){
                                requestParams.addQueryStringParameter("latitude", latLng.latitude + "");
                                requestParams.addQueryStringParameter("longitude", latLng.longitude + "");
                                // Flag 3 is the value onRequestResult switches on to recognise
                                // this reply.
                                DataRequestUtil.getDataWithCache(context, SearchNetPosFragment.this, 3, requestParams, true);
                                return;
                            }
                        }
                        hideLoading();
                    }
                }
                , false);

    }

    @Override
    public void onRequestResult(int resultCode, int flag, Object... objects) {
        hideLoading();
        switch (flag) {
            case 3:
                if (resultCode == 200) {
                    if (objects != null && objects.length > 0) {
                        // Turned off before parsing, so a later search() call skips its request
                        // while this flag stays false.
                        setLoadMoreEnabled(false);
                        List<BankNet> list = JsonUtil.parseDataList(objects[0].toString(), BankNet.class);
                        bindNetPos(list);
                    }
                } else {
                    // On any non-200 code the user can pull to refresh, and the message in
                    // objects[0], if present, is shown as a toast.
                    lvNet.setPullRefreshEnable(true);
                    if (netList != null && netList.size() == 0) {
                    }
                    if (objects != null && objects.length > 0) {
                        ToastUtils.showGravityToast(context, objects[0].toString());
                    }

                }
                break;

            default:
                break;
        }
    }

    /**
     * 绑定网点数据
     *
     * @param list
     */
    private void bindNetPos(List<BankNet> list) {
        if (netList == null) {
            netList = new ArrayList<BankNet>();
        }
        // pageIndex 0 means a new result set, so old rows are cleared before the new ones are
        // appended.
        if (pageIndex == 0) {
            netList.clear();
        }
        if (list != null) {
            netList.addAll(list);
        }
        if (netList != null && netList.size() > 0) {
            if (netAdapter == null) {
                // The adapter is made once around netList; later binds only hand it the refreshed
                // list.
                netAdapter = new BaseListAdapter<BankNet>(context, netList, R.layout.layout_listview_item_netpos) {
                    @Override
                    public void convert(CommonViewHolder holder, BankNet item, int position) {
                        LinearLayout container=(LinearLayout) holder.findView(R.id.id_ll_container);
                        // Only the first row shows its divider; every other row hides it.
                        if (position == 0) {
                            showDivider(container);
                        } else {
                            hideDivider(container);
                        }
                        holder.loadImage(R.id.id_iv_bank_logo, ApiConfig.imageHost + item.getBankLogo(), R.drawable.icon_default_loans);
                        holder.setText2(R.id.id_tv_bank_name, item.getBankName());
                        holder.setText2(R.id.id_tv_bank_distance, item.getDistance() + "米");
                        holder.setText2(R.id.id_tv_bank_address, item.getAddress() + "");
                    }
                };
                lvNet.setAdapter(netAdapter);
            } else {
                netAdapter.replaceItems(netList);
            }
        }
        //上啦加载
        if (list != null && list.size() < 10) {
            lvNet.setPullLoadEnable(false);
        } else {
            lvNet.setPullLoadEnable(false);
        }
    }


    @Override
    public void onRefresh() {

    }

    @Override
    public void onLoadMore() {
    }

    @Event(type = AdapterView.OnItemClickListener.class, value = R.id.id_lv_net)
    private void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Position 0 is skipped and other positions are shifted by one, so list position 3 reads
        // netList index 2.
        if (position != 0) {
            BankNet net = netList.get(position - 1);
            ensureIntent();
            intent.setClass(context, NetPosDetailActivity.class);
            intent.putExtra("latitude", net.getLatitude());
            intent.putExtra("longitude", net.getLongitude());
            startActivity(intent);
        }
    }

    @Override
    public void startActivity(Intent intent) {
        // Starts the activity through the host context and plays the bottom-open animation, with
        // no exit animation for the current screen.
        context.startActivity(intent);
        ((Activity)context).overridePendingTransition(R.anim.anim_activity_bottom_open,0);
    }
}

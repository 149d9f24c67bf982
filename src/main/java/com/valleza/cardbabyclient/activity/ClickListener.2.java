package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.view.View;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.config.ApiConfig;
import com.valleza.cardbabyclient.dialog.VoiceDialog;
import com.valleza.cardbabyclient.dialog.RegionalFilterPopWindow;
import com.valleza.cardbabyclient.dialog.BankFilterPopWindow;
import com.valleza.cardbabyclient.dialog.BusinessTypePopWindow;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.BusinessType;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * One listener shared by every clickable view on this screen, including the popups' bottom strips
 * and the header's map-mode row, dispatched by view id.
 */
class ClickListener implements View.OnClickListener {
    final DotListActivity activity;

    ClickListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {

        // A fresh Intent each click. Only the navigation cases use it.
        Intent intent = new Intent();
        switch (v.getId()) {
            // The popup fields are set when a popup opens, so these bottom strips can only be
            // clicked while their popup is showing.
            case R.id.view_bank_filter_bottom:
                activity.bankFilterPopWindow.dismiss();
                break;
            case R.id.view_business_regional_filter_bottom:
                activity.regionalFilterPopWindow.dismiss();
                break;
            case R.id.view_business_type_filter_bottom:
                activity.businessTypePopWindow.dismiss();
                break;

            case R.id.imgView_dot_search_voice_icon:

                if (NetworkUtil.getNetworkType(activity) != -1) {
                    activity.voiceDialog = new VoiceDialog(activity, activity.createView.edtSearch, 86, R.style.MapDialogStyle);
                    activity.voiceDialog.setCanceledOnTouchOutside(true);
                    activity.voiceDialog.show();
                    // Closing the dialog runs the recognised text as a keyword query through
                    // VoiceDismissListener.
                    activity.voiceDialog.setOnDismissListener(new VoiceDismissListener(this));

                } else {
                    if (!activity.netWorkDialog.isShowing()) {
                        activity.netWorkDialog.show();
                    }
                }

                break;
            case R.id.imgView_dot_list_search:
                // The keyword is read even when offline. An empty box only shows a toast.
                activity.dotKeyWord = activity.createView.edtSearch.getText().toString();

                if (NetworkUtil.getNetworkType(activity) != -1) {
                    if (!StringUtil.isEmpty(activity.dotKeyWord)) {
                        activity.isSearch = true;
                        activity.page.setPage("1");
                        DotListActivity.branchLists.clear();
                        // Removing the header lets DotsHandler add it exactly once when it
                        // rebuilds the adapter.
                        activity.createView.lvDots.removeHeaderView(activity.headView);
                        if (DotListActivity.branchLists.size() > 0) {
                            activity.adapter.notifyDataSetChanged();
                        }

                        activity.getDotsList();
                        // The result is handled on the main thread only after this click returns,
                        // so the flag is already true by then.
                        activity.isSetAdapter = true;
                    } else {
                        Toast.makeText(activity, "请输入搜索内容！", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (!activity.netWorkDialog.isShowing()) {
                        activity.netWorkDialog.show();
                    }
                }

                break;
            case R.id.layout_dot_list_bank:

                // Rebuilt on every opening from the cached BanksInfo list. PopDismissListener
                // undoes the tab highlight set below.
                activity.bankFilterPopWindow = new BankFilterPopWindow(activity, new ItemClickListener(activity), BanksInfo.getBankses(), this, ScreenUtil.getScreenWidth(activity));

                activity.bankFilterPopWindow.show(activity, activity.createView.view_dot_list_line);

                activity.bankFilterPopWindow.setOnDismissListener(new PopDismissListener(activity));

                activity.createView.imgView_bank_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                activity.createView.tv_dot_list_all_bank.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_txt_red));

                break;

            case R.id.layout_dot_list_area:

                // Reads index 2 of bankAndProvinces, which is filled only once the district
                // response has arrived.
                activity.regionalFilterPopWindow = new RegionalFilterPopWindow(activity, new ItemClickListener(activity), activity.bankAndProvinces.get(2).getQuList(), this);

                activity.regionalFilterPopWindow.show(activity, activity.createView.view_dot_list_line);

                activity.regionalFilterPopWindow.setOnDismissListener(new PopDismissListener(activity));

                activity.createView.imgView_area_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                activity.createView.tv_dot_list_area.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_txt_red));

                break;
            case R.id.layout_dot_list_business_service:
                // Parsed from the constant on every opening. ItemClickListener indexes this list
                // by the group selected in the popup.
                activity.businessTypes = new ArrayList<BusinessType>();
                Type listType5 = new BusinessTypeToken(this).getType();
                activity.businessTypes = JsonUtil.fromJson(ApiConfig.businessTypes, listType5);

                activity.businessTypePopWindow = new BusinessTypePopWindow(activity, new ItemClickListener(activity), activity.businessTypes, this);

                activity.businessTypePopWindow.show(activity, activity.createView.view_dot_list_line);

                activity.businessTypePopWindow.setOnDismissListener(new PopDismissListener(activity));

                activity.createView.imgView_business_dropdown_icon.setImageResource(R.drawable.youhui_list_below_select);
                activity.createView.tv_dot_list_business_service.setTextColor(activity.getApplicationContext().getResources().getColor(R.color.color_txt_red));

                break;
            case R.id.btn_dot_list_return_top:
                // Position 0 is the header, so this scrolls to the very top.
                activity.createView.lvDots.setSelection(0);
                break;
            case R.id.imgView_dot_list_return:
                activity.finish();
                break;
            // Opens MainActivity and closes this screen.
            case R.id.imgView_dot_top_navigation_logo:
                intent.setClass(activity, MainActivity.class);
                activity.startActivity(intent);
                activity.finish();
                break;
            case R.id.imgView_dot_list_personal_center:

                // Only the status "1" opens the member center. Anything else, empty included, goes
                // to login.
                if (!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())
                        && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
                    intent.setClass(activity, MemberCenterActivity.class);

                } else {
                    intent.setClass(activity, LoginActivity.class);
                }

                activity.startActivity(intent);
                break;
            /**
             * 列表项地图模式
             */
            case R.id.layout_dot_list_item_map_model:
                // Sends every loaded page, not just the visible rows. This relies on branchLists
                // being an ArrayList of Serializable Branch items.
                intent.putExtra("branchLists", (Serializable) DotListActivity.branchLists);
                intent.putExtra("type", 2);
                intent.setClass(activity, MapModelActivity.class);
                activity.startActivity(intent);
                break;
        }
    }
}

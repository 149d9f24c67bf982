/*
 * Handles a pick in any of the three filter pop-ups, telling them apart by the list's id. It
 * stores the chosen bank id, district id or business title, updates that header's label and closes
 * the pop-up. Then, with a connection, it starts a new query from page 1: branchLists is cleared,
 * the header removed and isSetAdapter set, so that DotsHandler rebuilds the list with the new
 * filter.
 */
package com.valleza.cardbabyclient.activity;

import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.FilterFlags;
import com.valleza.cardbabyclient.dialog.BusinessTypePopWindow;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.Reginals;
import com.valleza.cardbabyclient.util.NetworkUtil;

class ItemClickListener implements AdapterView.OnItemClickListener {
    private final DotListActivity activity;

    ItemClickListener(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        switch (parent.getId()) {
            case R.id.lv_bank_filter:
                DotListActivity.bankIdChange = true;
                DotListActivity.bankIdPosition = position;
                Banks banks = (Banks) parent.getItemAtPosition(position);
                activity.bankSelectId = banks.getZtTypeid() + "";
                // Type id 0 marks the "全部银行" entry that onCreate and DotsHandler insert, so
                // picking it sends an empty bankid and no bank filter applies.
                if (activity.bankSelectId.equals("0")) {
                    activity.bankSelectId = "";
                }
                Log.i("bankid", banks.getZtTypeid() + "");
                activity.createView.tv_dot_list_all_bank.setText(banks.getZtTypename());

                activity.bankFilterPopWindow.dismiss();

                break;

            case R.id.lv_regional_filter:
                DotListActivity.regionalChange = true;
                DotListActivity.regionalPosition = position;
                Reginals regional = (Reginals) parent.getItemAtPosition(position);
                // The district id and label come straight from the picked entry, the first "全部"
                // entry included.
                activity.regionalSelectId = regional.getFid() + "";
                activity.createView.tv_dot_list_area.setText(regional.getFtitle());
                Log.i("id", regional.getFid() + "");

                activity.regionalFilterPopWindow.dismiss();

                break;

            case R.id.lv_type_filter_secondary_menu:
                Log.i("pos2", FilterFlags.selectedIndex + "");
                // The position indexes the second-level list of the top-level type stored in
                // BusinessTypePopWindow.selectedIndex; FilterFlags.selectedIndex is only logged.
                activity.businessSelcttitle = activity.businessTypes.get(BusinessTypePopWindow.selectedIndex).getTypes().get(position).getTitle();
                activity.createView.tv_dot_list_business_service.setText(activity.businessSelcttitle);

                // The label keeps "不限", but the request then sends an empty title, so no service
                // filter applies.
                if (activity.businessSelcttitle.equals("不限")) {
                    activity.businessSelcttitle = "";
                }
                activity.businessTypePopWindow.dismiss();
                break;

        }
        //判断网络
        if (NetworkUtil.getNetworkType(activity) != -1) {
            activity.page.setPage("1");
            // Whether rows existed is checked before clear(), so the adapter is notified only when
            // there was something to remove.
            boolean hadRows = DotListActivity.branchLists.size() > 0;
            DotListActivity.branchLists.clear();
            activity.createView.lvDots.removeHeaderView(activity.headView);
            if (hadRows) {
                activity.adapter.notifyDataSetChanged();
            }
            activity.getDotsList();
            activity.isSetAdapter = true;
        } else {
            if (!activity.netWorkDialog.isShowing()) {
                activity.netWorkDialog.show();
            }
        }
    }
}

/*
 * Applies the workers' results on the UI thread, choosing by message code. Code 1 shows a branch
 * page by building a new adapter with the header and total, or by appending to the current one, as
 * isSetAdapter decides. Code 2 prepends "全部银行" to the fetched bank list and stores it in
 * BanksInfo, and code 3 prepends a "全部" district. Each code reads an activity field that its
 * runnable assigns before sending, so the message always follows that assignment.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.BranchListAdapter;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.entity.BanksInfo;
import com.valleza.cardbabyclient.entity.Reginals;
import com.valleza.cardbabyclient.entity.Regional;

class DotsHandler extends Handler {
    private final DotListActivity activity;

    DotsHandler(DotListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 1: // 网点
                // An empty page of a new query, or with no earlier rows, shows the "none" layout.
                // Otherwise the new rows are appended, so earlier pages remain.
                if (activity.branches.getWdLists().size() > 0) {
                    activity.createView.layout_dot_list.setVisibility(View.VISIBLE);
                    activity.createView.layout_dot_list_none.setVisibility(View.GONE);
                    activity.branchList = activity.branches.getWdLists();
                    for (int i = 0; i < activity.branchList.size(); i++) {
                        DotListActivity.branchLists.add(activity.branchList.get(i));
                    }
                    // For a new query the header is removed first, then added back with the total
                    // count from the reply's page data.
                    if (activity.isSetAdapter) {
                        activity.createView.lvDots.removeHeaderView(activity.headView);
                        activity.adapter = new BranchListAdapter(activity, DotListActivity.branchLists);
                        TextView tvTotal = (TextView) activity.headView.findViewById(R.id.tv_dot_list_item_total);
                        LinearLayout layout_item_map_model = (LinearLayout) activity.headView.findViewById(R.id.layout_dot_list_item_map_model);
                        tvTotal.setText("为您找到" + activity.branches.getPage().getNumbertotal() + "个网点");
                        layout_item_map_model.setOnClickListener(new DotListActivity.ClickListener(activity));

                        activity.createView.lvDots.addHeaderView(activity.headView);
                        // Fewer rows than one page size (20, set in DotsRequestRunnable) hides the
                        // load-more footer; for example, 12 rows hide it and 20 leave it shown.
                        if (DotListActivity.branchLists.size() < 20) {
                            activity.createView.lvDots.hideFooter();
                            activity.createView.lvDots.setFooterDividersEnabled(false);
                        }
                        activity.createView.lvDots.setAdapter(activity.adapter);
                    } else {
                        activity.createView.lvDots.removeFooterView(activity.headView);
                        if (DotListActivity.branchLists.size() > 0) {
                            activity.adapter.notifyDataSetChanged();
                        }

                    }
                    // Cleared once a page arrives, so later requests for the same box text send
                    // "wyw"=1 again.
                    activity.isSearch = false;

                } else if (activity.isSetAdapter || DotListActivity.branchLists.size() == 0) {
                    activity.createView.layout_dot_list.setVisibility(View.GONE);
                    activity.createView.layout_dot_list_none.setVisibility(View.VISIBLE);
                }

                // The loading dialog closes whether the page had rows or not.
                activity.loadingDialog.dismiss();

                if (activity.adapter != null) {
                    activity.adapter.notifyDataSetChanged();
                }
                break;
            case 2: // 银行列表

                // Entry 0 of the bank reply carries the bank list; an empty list leaves BanksInfo
                // unchanged.
                if (activity.bankAndProvinceList.get(0).getBankList().size() > 0) {
                    activity.bankAndProvinceList.get(0).getBankList().add(0, new Banks("", "全部银行", 0));
                    BanksInfo.setBankses(activity.bankAndProvinceList.get(0).getBankList());
                }

                break;

            case 3: // 地区列表
                // Entry 2 of the district reply carries the districts; a "全部" entry is put first
                // only when that list has items.
                if (activity.bankAndProvinces.get(2).getQuList().size() > 0) {
                    Regional regional = new Regional();
                    regional.setId("");
                    regional.setTitle("全部");
                    activity.bankAndProvinces.get(2).getQuList().add(0, new Reginals(0, "全部"));
                }

                break;
        }
    }
}

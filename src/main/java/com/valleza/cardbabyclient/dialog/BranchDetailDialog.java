/*
 * Fills a themed dialog with one branch's name, type, address, phone and hours, and makes its
 * whole body a link to DotDetailActivity. A wdtype of "2" picks the ATM label and ATM hours; any
 * other value, null included, shows the outlet label and service hours.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.DotDetailActivity;
import com.valleza.cardbabyclient.entity.Branch;

/** 地图上点网点标记弹出的网点简介（wdtype 1 营业网点，2 ATM），点它进网点详情 */
public class BranchDetailDialog extends Dialog {

    public BranchDetailDialog(final Context context, int theme, final Branch branch) {
        super(context, theme);
        // The layout has to be set first, or the findViewById lookups below return null.
        setContentView(R.layout.dialog_branch_detail);
        ((TextView) findViewById(R.id.tv_branch_dialog_name)).setText(branch.getBanknames() + branch.getBankname());
        ((TextView) findViewById(R.id.tv_branch_dialog_type)).setText("2".equals(branch.getWdtype()) ? "ATM" : "营业网点");
        ((TextView) findViewById(R.id.tv_branch_dialog_address)).setText("地址：" + branch.getBankaddress());
        ((TextView) findViewById(R.id.tv_branch_dialog_tel)).setText("电话：" + branch.getBanktel());
        ((TextView) findViewById(R.id.tv_branch_dialog_time)).setText("营业时间："
                + ("2".equals(branch.getWdtype()) ? branch.getAtmtime() : branch.getServicetime()));
        findViewById(R.id.layout_branch_dialog).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(context, DotDetailActivity.class);
                // Branch has to be Serializable or Parcelable for this putExtra to compile, and
                // the key "branch" has to match what the detail page reads.
                intent.putExtra("branch", branch);
                context.startActivity(intent);
                // Dismissing after the launch means the popup is gone when the user comes back.
                dismiss();
            }
        });
    }
}

/*
 * Builds a bank filter list popup from the given banks, with a bottom view and its click listener,
 * and shows it through showPopWindow, which forwards to show.
 */
package com.valleza.cardbabyclient.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.BankFilterPopWindow;
import com.valleza.cardbabyclient.dialog.FilterListPopup;
import com.valleza.cardbabyclient.entity.Banks;

import java.util.List;

/** 优惠地图的银行筛选弹窗 */
public class BankFilterPopWindow2 extends FilterListPopup {

    public static BankFilterPopWindow.Rows adapter;

    public BankFilterPopWindow2(Activity activity, AdapterView.OnItemClickListener itemListener,
                                List<Banks> banks, View.OnClickListener bottomListener, int width) {
        super(activity, R.layout.popup_discount_bank_filter, R.id.lv_discount_bank_filter,
                R.id.view_bank_filter_bottom, itemListener, bottomListener, width);
        // The third argument is the adapter the static field holds from the window built before,
        // or null for the first; the field is then replaced, so it refers to the latest window's
        // rows.
        adapter = new BankFilterPopWindow.Rows(activity, banks, adapter);
        listView.setAdapter(adapter);
    }

    public void showPopWindow(Activity activity, View anchor) {
        show(activity, anchor);
    }
}

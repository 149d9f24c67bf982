/*
 * Shows a list popup of BranchType items, each row labelled with the item's getName(). It passes 0
 * for the bottom view id and null for its listener. It keeps the adapter in a public final field,
 * so subclasses and callers can set the selected row.
 */
package com.valleza.cardbabyclient.widget;

import android.app.Activity;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.FilterListPopup;
import com.valleza.cardbabyclient.entity.BranchType;

import java.util.List;

/** 网点类型筛选弹窗（全部网点 / 营业网点 / ATM） */
public class BranchTypePopWindow extends FilterListPopup {

    public final FilterListPopup.Adapter<BranchType> adapter;

    public BranchTypePopWindow(Activity activity, AdapterView.OnItemClickListener itemListener,
                               List<BranchType> types, int width) {
        super(activity, R.layout.popup_branch_filter, R.id.lv_branch_filter, 0, itemListener, null, width);
        adapter = new FilterListPopup.Adapter<BranchType>(activity, types, null) {
            @Override
            protected String label(BranchType item) {
                return item.getName();
            }
        };
        listView.setAdapter(adapter);
    }
}

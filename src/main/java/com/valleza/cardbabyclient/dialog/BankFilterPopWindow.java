/*
 * Filter popup that lists banks through FilterListPopup, each row labelled with the bank's type
 * name.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.Banks;

import java.util.List;

/** 银行筛选弹窗（第一行是“全部银行”） */
public class BankFilterPopWindow extends FilterListPopup {

    /**
     * These static fields hold the most recently built popup and its adapter, and each new popup
     * overwrites them.
     */
    public static Rows adapter;
    public static BankFilterPopWindow instance;

    public BankFilterPopWindow(Activity activity, AdapterView.OnItemClickListener itemListener,
                               List<Banks> banks, View.OnClickListener bottomListener, int width) {
        super(activity, R.layout.popup_bank_filter, R.id.lv_bank_filter, R.id.view_bank_filter_bottom,
                itemListener, bottomListener, width);
        // The previous static adapter is handed to the new Rows before the field is replaced with
        // it.
        adapter = new Rows(activity, banks, adapter);
        listView.setAdapter(adapter);
        // From here instance points at this popup, replacing any earlier one.
        instance = this;
    }

    /** 银行名一行 */
    public static class Rows extends FilterListPopup.Adapter<Banks> {
        public Rows(Context context, List<Banks> list, FilterListPopup.Adapter<?> previous) {
            super(context, list, previous);
        }

        @Override
        protected String label(Banks item) {
            // The row label is the bank's ztTypename, the same name the bank spinner shows.
            return item.getZtTypename();
        }
    }
}

/*
 * A single-level sort filter: each Order becomes a row labelled by its name, shown full-width
 * under the anchor through FilterListPopup.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.Order;

import java.util.List;

/** 排序弹窗 */
public class OrderFilterPopWindow extends FilterListPopup {

    /**
     * This field is static so that each new popup can carry over the last highlighted row. Every
     * construction replaces both it and instance.
     */
    static FilterListPopup.Adapter<Order> adapter;
    public static OrderFilterPopWindow instance;

    public OrderFilterPopWindow(Activity activity, AdapterView.OnItemClickListener itemListener,
                                List<Order> orders, View.OnClickListener bottomListener) {
        super(activity, R.layout.popup_order_filter, R.id.lv_order_filter, R.id.view_order_filter_bottom,
                itemListener, bottomListener, ViewGroup.LayoutParams.MATCH_PARENT);
        // The right-hand side reads the old static adapter as previous before the new one is
        // stored.
        adapter = new FilterListPopup.Adapter<Order>(activity, orders, adapter) {
            @Override
            protected String label(Order item) {
                return item.getName();
            }
        };
        listView.setAdapter(adapter);
        instance = this;
    }
}

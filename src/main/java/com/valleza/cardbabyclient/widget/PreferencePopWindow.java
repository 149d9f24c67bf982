/*
 * Builds the type filter popup on a FilterFlags.TypeAdapter made from the types and their icons,
 * with a bottom view and click listener. It shows the popup through showPopWindow, which forwards
 * to show.
 */
package com.valleza.cardbabyclient.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.FilterFlags;
import com.valleza.cardbabyclient.dialog.FilterListPopup;
import com.valleza.cardbabyclient.entity.Types;

import java.util.List;

/** 优惠地图的类型筛选弹窗，每行带类型图标 */
public class PreferencePopWindow extends FilterListPopup {

    public static FilterListPopup.Adapter<Types> adapter;

    /**
     * @param icons 类型图标，与 types 按位置对应
     */
    public PreferencePopWindow(Activity activity, AdapterView.OnItemClickListener itemListener, List<Types> types,
                               int[] icons, View.OnClickListener bottomListener, int width) {
        super(activity, R.layout.popup_preference_filter, R.id.lv_type_filter, R.id.view_type_filter_bottom,
                itemListener, bottomListener, width);
        // The static field's adapter from the previous window is handed to the new one before the
        // field is overwritten; the first window passes null.
        adapter = new FilterFlags.TypeAdapter(activity, types, icons, adapter);
        listView.setAdapter(adapter);
    }

    public void showPopWindow(Activity activity, View anchor) {
        show(activity, anchor);
    }
}

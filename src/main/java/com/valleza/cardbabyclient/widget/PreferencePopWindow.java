package com.valleza.cardbabyclient.widget;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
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
                               final int[] icons, View.OnClickListener bottomListener, int width) {
        super(activity, R.layout.popup_preference_filter, R.id.lv_type_filter, R.id.view_type_filter_bottom,
                itemListener, bottomListener, width);
        adapter = new FilterListPopup.Adapter<Types>(activity, types, adapter) {
            @Override
            protected String label(Types item) {
                return item.getMenu();
            }

            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                TextView view = (TextView) super.getView(position, convertView, parent);
                view.setCompoundDrawablesWithIntrinsicBounds(
                        icons != null && position < icons.length ? icons[position] : 0, 0, 0, 0);
                return view;
            }
        };
        listView.setAdapter(adapter);
    }

    public void showPopWindow(Activity activity, View anchor) {
        show(activity, anchor);
    }
}

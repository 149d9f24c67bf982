/*
 * A single-level region filter: each Reginals row is labelled with getFtitle() and shown full
 * width. The page's listeners handle the rows and the area below the list.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.Reginals;

import java.util.List;

/** 地区筛选弹窗 */
public class RegionalFilterPopWindow extends FilterListPopup {

    /**
     * This field is public static, so the page can reach the current adapter and the next popup
     * can inherit its highlighted row.
     */
    public static FilterListPopup.Adapter<Reginals> adapter;
    public static RegionalFilterPopWindow instance;

    public RegionalFilterPopWindow(Activity activity, AdapterView.OnItemClickListener itemListener,
                                   List<Reginals> regions, View.OnClickListener bottomListener) {
        super(activity, R.layout.popup_regional_filter, R.id.lv_regional_filter,
                R.id.view_business_regional_filter_bottom, itemListener, bottomListener,
                ViewGroup.LayoutParams.MATCH_PARENT);
        // The old adapter is passed in as previous before the field is overwritten.
        adapter = new FilterListPopup.Adapter<Reginals>(activity, regions, adapter) {
            @Override
            protected String label(Reginals item) {
                return item.getFtitle();
            }
        };
        listView.setAdapter(adapter);
        instance = this;
    }
}

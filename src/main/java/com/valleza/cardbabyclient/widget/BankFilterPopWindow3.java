/*
 * Builds the bank filter popup on its own adapter, with no earlier adapter passed in, and
 * preselects the row whose index was saved under the dot_map_bankindex preference.
 */
package com.valleza.cardbabyclient.widget;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.BankFilterPopWindow;
import com.valleza.cardbabyclient.dialog.FilterListPopup;
import com.valleza.cardbabyclient.entity.Banks;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.util.List;

/** 网点地图的银行筛选弹窗，选中行取自设置 "dot_map_bankindex" */
public class BankFilterPopWindow3 extends FilterListPopup {

    public BankFilterPopWindow3(Activity activity, AdapterView.OnItemClickListener itemListener,
                                List<Banks> banks, View.OnClickListener bottomListener, int width) {
        super(activity, R.layout.popup_bank_filter, R.id.lv_bank_filter, R.id.view_bank_filter_bottom,
                itemListener, bottomListener, width);
        listView.setAdapter(new BankFilterPopWindow.Rows(activity, banks, null));
        // The index is kept as text; a stored value that is not a whole number makes
        // Integer.valueOf throw NumberFormatException.
        String index = PreferenceUtil.get(activity, "dot_map_bankindex");
        if (!StringUtil.isEmpty(index)) {
            setSelectedPosition(Integer.valueOf(index));
        }
    }
}

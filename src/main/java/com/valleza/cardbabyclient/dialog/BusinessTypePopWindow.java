/*
 * A two-level business filter in which the groups are BusinessType items labelled by their title.
 * Each group's getTypes() list fills the right column, and the rows in that list are cast back to
 * BusinessType.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.view.View;
import android.widget.AdapterView;

import com.valleza.cardbabyclient.entity.BusinessType;

import java.util.List;

/** 网点业务类型筛选弹窗：左边是业务大类，右边是它的业务 */
public class BusinessTypePopWindow extends TwoLevelFilterPopup<BusinessType> {

    /** 选中的业务大类 */
    public static int selectedIndex;
    /**
     * This field is static so that the next popup's adapter can copy this one's highlighted row.
     * It is replaced on every construction.
     */
    public static FilterListPopup.Adapter<BusinessType> adapter;

    public BusinessTypePopWindow(Activity activity, AdapterView.OnItemClickListener itemListener,
                                 List<BusinessType> types, View.OnClickListener bottomListener) {
        // The argument adapter is evaluated, as the old static value, before the new adapter is
        // assigned, so the group highlight carries over from one opening to the next.
        super(activity, itemListener, bottomListener, adapter = new FilterListPopup.Adapter<BusinessType>(activity, types, adapter) {
            @Override
            protected String label(BusinessType item) {
                return item.getTitle();
            }
        });
    }

    @Override
    protected List<?> items(BusinessType group) {
        return group.getTypes();
    }

    @Override
    protected String itemLabel(Object item) {
        // The right-column rows must also be BusinessType, or this cast throws ClassCastException.
        return ((BusinessType) item).getTitle();
    }

    @Override
    protected void onGroupSelected(int position) {
        selectedIndex = position;
    }
}

/*
 * The left list holds the groups through groupAdapter, and the inherited listView shows the chosen
 * group's items. Choosing a group runs setSelectedPosition, which highlights the group, lets the
 * subclass record it and rebuilds the right adapter from items(group). Subclasses supply items,
 * itemLabel and onGroupSelected.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.valleza.cardbabyclient.R;

import java.util.List;

/**
 * 两级筛选弹窗：左边选大类，右边列出该大类的小类；小类的点击交给页面的监听器
 * （列表 id lv_type_filter_secondary_menu）。没有小类的大类（如“全部”）点了就关闭弹窗。
 */
public abstract class TwoLevelFilterPopup<G> extends FilterListPopup {

    protected final FilterListPopup.Adapter<G> groupAdapter;

    protected TwoLevelFilterPopup(Activity activity, AdapterView.OnItemClickListener itemListener,
                                  View.OnClickListener bottomListener, FilterListPopup.Adapter<G> groupAdapter) {
        super(activity, R.layout.popup_type_filter, R.id.lv_type_filter_secondary_menu,
                R.id.view_business_type_filter_bottom, itemListener, bottomListener,
                ViewGroup.LayoutParams.MATCH_PARENT);
        this.groupAdapter = groupAdapter;
        ListView groupList = (ListView) getContentView().findViewById(R.id.lv_type_filter_first_menu);
        groupList.setAdapter(groupAdapter);
        groupList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                setSelectedPosition(position);
                // The count comes from the right adapter that was just rebuilt, so picking a group
                // with no items closes the popup.
                if (listView.getAdapter().getCount() == 0) {
                    dismiss();
                }
            }
        });
        // Shows the items of whichever group the adapter starts with. onGroupSelected is not
        // called here, so the subclass's stored index stays as it was.
        showItems(groupAdapter.selected);
    }

    /** 该大类的小类 */
    protected abstract List<?> items(G group);

    /**
     * Gives the text for one row of the right list.
     */
    protected abstract String itemLabel(Object item);

    /** 记下选中的大类 */
    protected abstract void onGroupSelected(int position);

    /** 选中第 position 个大类，右边换成它的小类 */
    @Override
    public void setSelectedPosition(int position) {
        // The highlight and the stored index are updated before showItems swaps the right adapter.
        groupAdapter.setSelectedPosition(position);
        onGroupSelected(position);
        showItems(position);
    }

    private void showItems(int position) {
        // A new right adapter is built each time with no previous adapter, so row 0 of the items
        // turns red after every group change. A null from items shows as an empty list, and
        // position must lie within the group list or getItem throws.
        listView.setAdapter(new FilterListPopup.Adapter<Object>(getContentView().getContext(),
                (List<Object>) items(groupAdapter.getItem(position)), null) {
            @Override
            protected String label(Object item) {
                return itemLabel(item);
            }
        });
    }
}

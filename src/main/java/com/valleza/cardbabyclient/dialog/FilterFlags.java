/*
 * A two-level offer-type filter built on TwoLevelFilterPopup. The groups are Types rows with icons
 * matched by position, and each group's getDetail() list fills the right column. The chosen group
 * is kept in static fields so it survives from one popup to the next, and instance points at the
 * newest popup.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleza.cardbabyclient.entity.Type;
import com.valleza.cardbabyclient.entity.Types;

import java.util.List;

/** 优惠类型筛选弹窗：左边是类型（第一项“全部”），右边是该类型的细类 */
public class FilterFlags extends TwoLevelFilterPopup<Types> {

    /** 选中的类型，0 为“全部” */
    public static int selectedPosition;
    /**
     * onGroupSelected sets this field together with selectedPosition, so the two hold the same
     * value.
     */
    public static int selectedIndex;
    public static FilterFlags instance;

    /**
     * @param icons 类型图标，与 types 按位置对应
     */
    public FilterFlags(Activity activity, AdapterView.OnItemClickListener itemListener, List<Types> types,
                       int[] icons, View.OnClickListener bottomListener) {
        // The previous adapter is passed as null here, so the highlight comes from the static
        // selectedPosition instead of from an older adapter.
        super(activity, itemListener, bottomListener, new TypeAdapter(activity, types, icons, null) {
            {
                // This instance initializer runs after the Adapter constructor has set selected to
                // 0, so it overwrites that value with the remembered group. It runs before the
                // parent constructor calls showItems with groupAdapter.selected.
                selected = selectedPosition;
            }
        });
        // Each new popup overwrites this field, so it refers only to the latest one.
        instance = this;
    }

    @Override
    protected List<?> items(Types group) {
        return group.getDetail();
    }

    @Override
    protected String itemLabel(Object item) {
        return ((Type) item).getName();
    }

    @Override
    protected void onGroupSelected(int position) {
        selectedPosition = position;
        selectedIndex = position;
    }

    /** 类型行，带与 types 按位置对应的图标（PreferencePopWindow 也用它） */
    public static class TypeAdapter extends FilterListPopup.Adapter<Types> {
        private final int[] icons;

        public TypeAdapter(Activity activity, List<Types> types, int[] icons, FilterListPopup.Adapter<?> previous) {
            super(activity, types, previous);
            this.icons = icons;
        }

        @Override
        protected String label(Types item) {
            return item.getMenu();
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView view = (TextView) super.getView(position, convertView, parent);
            // The icon index follows the row position. Rows past the end of icons, or every row
            // when icons is null, get 0, which clears any icon left on a recycled view.
            view.setCompoundDrawablesWithIntrinsicBounds(
                    icons != null && position < icons.length ? icons[position] : 0, 0, 0, 0);
            return view;
        }
    }
}

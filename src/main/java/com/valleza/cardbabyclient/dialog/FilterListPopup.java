/*
 * Base class for the dropdown filters. It inflates a layout, hands list row taps to the page's
 * listener and the area below to the page's close listener, and shows itself under an anchor.
 * Subclasses put an Adapter on listView. The nested Adapter keeps one highlighted row and copies
 * it from the adapter it replaces, which is how the selection survives each rebuild.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

import java.util.List;

/**
 * 筛选弹窗：在锚点下方弹出一个列表。行点击交给页面的监听器，页面按列表的 id 区分是哪个弹窗；
 * 列表下方的半透明空白处交给页面的点击监听器，由它关闭弹窗。选中的行以红字高亮。
 */
public class FilterListPopup extends PopupWindow {

    /**
     * This is the list whose row taps go to the page's listener. Subclasses install its adapter
     * after this constructor returns.
     */
    protected final ListView listView;

    /**
     * @param bottomListener 为 null 时弹窗只有列表那么高，没有下方的空白处
     */
    protected FilterListPopup(Activity activity, int layoutId, int listId, int bottomId,
                              AdapterView.OnItemClickListener itemListener,
                              View.OnClickListener bottomListener, int width) {
        super(LayoutInflater.from(activity).inflate(layoutId, null), width,
                bottomListener == null ? ViewGroup.LayoutParams.WRAP_CONTENT : ViewGroup.LayoutParams.MATCH_PARENT, true);
        listView = (ListView) getContentView().findViewById(listId);
        listView.setOnItemClickListener(itemListener);
        if (bottomListener != null) {
            getContentView().findViewById(bottomId).setOnClickListener(bottomListener);
        }
        // A transparent background is set so that touches outside can close the popup; on older
        // platform versions a PopupWindow without a background ignores setOutsideTouchable.
        setBackgroundDrawable(new ColorDrawable(0));
        setOutsideTouchable(true);
    }

    /** 显示在锚点下方 */
    public void show(Activity activity, View anchor) {
        // Drops down from the anchor's bottom-left corner with no offset.
        showAsDropDown(anchor);
    }

    /** 高亮第 position 行 */
    public void setSelectedPosition(int position) {
        ((Adapter<?>) listView.getAdapter()).setSelectedPosition(position);
    }

    /**
     * 每行一个文字的列表，选中行红字。弹窗每次打开都重建，新建的适配器沿用上一个适配器的选中行。
     */
    public abstract static class Adapter<T> extends BaseAdapter {
        protected final Context context;
        List<T> list;
        int selected;

        public Adapter(Context context, List<T> list, Adapter<?> previous) {
            this.context = context;
            this.list = list;
            // Copies the previous adapter's highlight, or highlights row 0 when there is none. The
            // index is not checked against the new list; if it lies past the end, no row turns
            // red.
            this.selected = previous == null ? 0 : previous.selected;
        }

        protected abstract String label(T item);

        public void setSelectedPosition(int position) {
            selected = position;
            // Redraws the rows so that the red highlight moves at once.
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of throwing.
            return list == null ? 0 : list.size();
        }

        @Override
        public T getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses convertView when one is given. The root of item_filter_popup must be a
            // TextView for this cast to hold.
            TextView view = (TextView) (convertView != null ? convertView
                    : LayoutInflater.from(context).inflate(R.layout.item_filter_popup, parent, false));
            view.setText(label(getItem(position)));
            // Every bound row has its colour reset, so a recycled view that was red goes back to
            // normal.
            view.setTextColor(context.getResources().getColor(
                    position == selected ? R.color.color_txt_red : R.color.color_txt_normal));
            return view;
        }
    }
}

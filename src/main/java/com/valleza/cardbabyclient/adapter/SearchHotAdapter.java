/*
 * Lists SearchHotBase keywords, one TextView per row, inflating a layout that defaults to the heat
 * flow item and can be changed through the second constructor. Rows are recycled through a
 * ViewHolder stored as the view's tag, and setItems replaces the list and refreshes it.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.model.SearchHotBase;

import java.util.List;

public class SearchHotAdapter extends BaseAdapter {
    Context context;
    private int layoutRes = R.layout.layout_flow_item_heat;
    List<SearchHotBase> items;

    class ViewHolder {
        TextView textView;
    }

    public SearchHotAdapter(Context context, List<SearchHotBase> items) {
        this.context = context;
        this.items = items;
    }

    public SearchHotAdapter(Context context, List<SearchHotBase> items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void setItems(List<SearchHotBase> items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null list counts as empty here, but getItem and getView still index the list directly.
        return items == null ? 0 : items.size();
    }

    @Override
    public Object getItem(int position) {
        return items.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Inflating with no parent leaves the item root's layout_ attributes unapplied; any
            // layout passed in must contain a TextView with id id_tv_item.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.id_tv_item);
            convertView.setTag(holder);
        } else {
            // A recycled row already holds its TextView in the tag, so the lookup is not repeated.
            holder = (ViewHolder) convertView.getTag();
        }
        SearchHotBase item = items.get(position);
        holder.textView.setText(item.getKeyWord());
        return convertView;
    }


}

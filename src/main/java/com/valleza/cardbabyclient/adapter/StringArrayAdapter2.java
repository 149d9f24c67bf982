/*
 * Shows a String array as a list of single-TextView rows, inflating a layout that defaults to the
 * text flow item. Views are recycled through a tagged ViewHolder, and setItems swaps the array and
 * refreshes the list.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

public class StringArrayAdapter2 extends BaseAdapter {
    Context context;
    String[] items;
    private int layoutRes = R.layout.layout_flow_item_textview;

    class ViewHolder {
        TextView textView;
    }

    public StringArrayAdapter2(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    public StringArrayAdapter2(Context context, String[] items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    /**
     * Only views inflated after this call use the new layout; recycled views keep the one they
     * were built from, and no refresh is triggered.
     */
    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setItems(String[] items) {
        this.items = items;
        this.notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // Requires a non-null array; after setItems(null) this throws.
        return items.length;
    }

    @Override
    public Object getItem(int position) {
        return items[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder = null;
        if (convertView == null) {
            // Every layout used needs a TextView with id id_tv_item, which the holder finds once
            // per inflated view.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.id_tv_item);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        String item = items[position];
        holder.textView.setText(item);
        return convertView;
    }
}

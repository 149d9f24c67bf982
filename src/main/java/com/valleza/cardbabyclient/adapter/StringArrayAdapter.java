/*
 * Turns a string array into text views for layouts such as FlowLayout; CreditDetailAdapter uses it
 * to show tag names. It inflates a text layout for each item and reuses rows through a ViewHolder
 * kept in the view tag.
 */
package com.valleza.cardbabyclient.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

public class StringArrayAdapter extends BaseAdapter {

    Context context;
    String[] items;
    /**
     * The default layout; any layout used must contain a TextView with id id_tv_item.
     */
    private int layoutRes = R.layout.layout_flow_item_textview;

    public StringArrayAdapter(Context context, String[] items) {
        this.context = context;
        this.items = items;
    }

    /**
     * Picks the layout before any view exists, so even the first inflated views use it, unlike a
     * later setLayoutRes.
     */
    public StringArrayAdapter(Context context, String[] items, int layoutRes) {
        this.context = context;
        this.items = items;
        this.layoutRes = layoutRes;
    }

    public void setLayoutRes(int layoutRes) {
        this.layoutRes = layoutRes;
    }

    public void setItems(String[] items) {
        this.items = items;
        // Replacing the array notifies observers so the attached views rebind with the new
        // strings.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        // A null array counts as empty.
        return items == null ? 0 : items.length;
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
            // Inflating with a null parent leaves out the root's XML layout_ attributes.
            convertView = LayoutInflater.from(context).inflate(layoutRes, null);
            holder = new ViewHolder();
            holder.textView = (TextView) convertView.findViewById(R.id.id_tv_item);
            convertView.setTag(holder);
        } else {
            // A recycled view already holds its ViewHolder, so only the text is rebound.
            holder = (ViewHolder) convertView.getTag();
        }
        holder.textView.setText(items[position]);
        return convertView;
    }

    class ViewHolder {
        TextView textView;
    }
}

/*
 * Lists coupon activities from its own public data list instead of the base items, overriding
 * getCount and getItem to read it.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.PreferenceActivity;

import java.util.List;

/** 优惠券活动列表：图片、标题、商家和类型、使用期限。页面可直接换掉或追加 data */
public class PreferenceActivitiesAdapter extends BaseListAdapter<PreferenceActivity> {

    /**
     * Pages may replace or append to this list directly; they must notify the adapter afterwards
     * for the change to show.
     */
    public List<PreferenceActivity> data;

    public PreferenceActivitiesAdapter(Activity activity, List<PreferenceActivity> data) {
        // super gets null because the base items are not used; every row is read from data.
        super(activity, null, R.layout.item_g1_row);
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null data list yields zero rows instead of an exception.
        return data == null ? 0 : data.size();
    }

    @Override
    public PreferenceActivity getItem(int position) {
        // This reads data, so it matches getCount; the position must lie within data.
        return data.get(position);
    }

    @Override
    public void convert(CommonViewHolder holder, PreferenceActivity activity, int position) {
        holder.loadImage(R.id.iv_row_image, "http://money.coupon-host.example/" + activity.getShowimg(),
                R.drawable.nopicture);
        holder.setText2(R.id.tv_row_title, activity.getTitle());
        // The organisation and type names are separated by two spaces.
        holder.setText2(R.id.tv_row_line1, activity.getOrgName() + "  " + activity.getTypeName());
        // Shows the validity period as start 至 end, using the two time strings exactly as
        // received.
        holder.setText2(R.id.tv_row_line2, activity.getUsestarttime() + " 至 " + activity.getUseendtime());
    }
}

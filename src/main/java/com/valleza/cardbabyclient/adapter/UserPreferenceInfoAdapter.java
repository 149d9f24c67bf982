/*
 * Lists the user's coupons from its own public data list instead of the base items, overriding
 * getCount and getItem to read it.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.UserPreference;

import java.util.List;

/** 我的优惠券列表：图片、标题、类型、使用期限和剩余天数。页面可直接换掉或追加 data */
public class UserPreferenceInfoAdapter extends BaseListAdapter<UserPreference> {

    /**
     * Pages may replace or append to this list directly; they must notify the adapter afterwards
     * for the change to show.
     */
    public List<UserPreference> data;

    public UserPreferenceInfoAdapter(Activity activity, List<UserPreference> data) {
        super(activity, null, R.layout.item_g1_row);
        // super gets null because the base items are unused; data supplies every row.
        this.data = data;
    }

    @Override
    public int getCount() {
        // A null data list yields zero rows instead of an exception.
        return data == null ? 0 : data.size();
    }

    @Override
    public UserPreference getItem(int position) {
        // This reads data, so it matches getCount; the position must lie within data.
        return data.get(position);
    }

    @Override
    public void convert(CommonViewHolder holder, UserPreference preference, int position) {
        // The image URL is the fixed host plus the coupon's showimg path, with nopicture given as
        // the fallback drawable.
        holder.loadImage(R.id.iv_row_image, "http://money.couponhub.example/" + preference.getShowimg(),
                R.drawable.nopicture);
        holder.setText2(R.id.tv_row_title, preference.getTitle());
        holder.setText2(R.id.tv_row_line1, preference.getTypeName());
        holder.setText2(R.id.tv_row_line2, preference.getUsestarttime() + " 至 " + preference.getUseendtime());
        // The remaining-days value is wrapped in text, for example a value of 5 shows 剩余5天.
        holder.setText2(R.id.tv_row_right, "剩余" + preference.getLeaveDate() + "天");
    }
}

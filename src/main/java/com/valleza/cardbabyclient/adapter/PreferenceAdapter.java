/*
 * Binds Preference rows to item_g1_row in one of two layouts, chosen once by the mode given at
 * construction; the bank logo is loaded in both.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.Preference;

import java.util.List;

/**
 * 优惠列表。mode 48 为特惠商户：商户名、优惠、地址和距离；49 为优惠活动：活动标题、银行和截止日期。
 * 直接用页面的列表，页面清空或追加后通知即可。
 */
public class PreferenceAdapter extends BaseListAdapter<Preference> {

    /**
     * The mode is fixed for the adapter's lifetime, so every row uses the same layout.
     */
    private final int mode;

    public PreferenceAdapter(Activity activity, List<Preference> preferences, int mode) {
        super(activity, null, R.layout.item_g1_row);
        // The page's list is assigned to items directly, so clearing or appending to it takes
        // effect after a notify.
        items = preferences;
        this.mode = mode;
    }

    @Override
    public void convert(CommonViewHolder holder, Preference preference, int position) {
        // The logo URL is the fixed host plus the bank's logo path, with nopicture given as the
        // fallback drawable.
        holder.loadImage(R.id.iv_row_image, "http://www.bankoffers.example/" + preference.getBanklogo(),
                R.drawable.nopicture);
        // Only mode 48 takes the merchant branch; any other value, 49 included, falls to the
        // activity branch.
        if (mode == 48) {
            holder.setText2(R.id.tv_row_title, preference.getShname());
            holder.setText2(R.id.tv_row_line1, preference.getNewszk());
            holder.setText2(R.id.tv_row_line2, preference.getShaddress());
            // The distance is rounded to the nearest whole number, for example 87.4 becomes 87米.
            holder.setText2(R.id.tv_row_right, Math.round(preference.getFw()) + "米");
        } else {
            holder.setText2(R.id.tv_row_title, preference.getNewstitle());
            holder.setText2(R.id.tv_row_line1, preference.getBankname());
            // In this branch the right-hand slot is never filled.
            holder.setText2(R.id.tv_row_line2, "截止日期：" + preference.getNewsDateOver());
        }
    }
}

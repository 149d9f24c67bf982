/*
 * Binds each participating merchant to item_g1_row: picture, name, phone and address.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.OtherPreference;

import java.util.List;

/** 优惠活动的参与商户：图片、商户名、电话和地址 */
public class ParticipatingMerchantAdapter extends BaseListAdapter<OtherPreference> {

    public ParticipatingMerchantAdapter(Activity activity, List<OtherPreference> merchants) {
        super(activity, merchants, R.layout.item_g1_row);
    }

    @Override
    public void convert(CommonViewHolder holder, OtherPreference merchant, int position) {
        // The image URL is the fixed host plus the merchant's newsimages1 path, with nopicture
        // given as the fallback drawable.
        holder.loadImage(R.id.iv_row_image, "http://www.discounts.example/" + merchant.getNewsimages1(),
                R.drawable.nopicture);
        holder.setText2(R.id.tv_row_title, merchant.getShname());
        // The phone and address lines carry Chinese labels in front of the raw values.
        holder.setText2(R.id.tv_row_line1, "电话：" + merchant.getShtel());
        holder.setText2(R.id.tv_row_line2, "地址：" + merchant.getShaddress());
    }
}

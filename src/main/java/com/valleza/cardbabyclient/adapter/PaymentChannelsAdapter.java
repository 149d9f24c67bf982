/*
 * Lists the entries of a PaymentChannels response in item_g1_row, one channel per row, without an
 * image.
 */
package com.valleza.cardbabyclient.adapter;

import android.app.Activity;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.entity.PaymentChannel;
import com.valleza.cardbabyclient.entity.PaymentChannels;

/** 还款渠道列表：渠道、方式、到账时间和费用 */
public class PaymentChannelsAdapter extends BaseListAdapter<PaymentChannel> {

    public PaymentChannelsAdapter(Activity activity, PaymentChannels channels) {
        // The rows come from channels.getHklist(), so channels must not be null when the adapter
        // is created.
        super(activity, channels.getHklist(), R.layout.item_g1_row);
    }

    @Override
    public void convert(CommonViewHolder holder, PaymentChannel channel, int position) {
        // Channels have no picture, so the image view is hidden.
        holder.findView(R.id.iv_row_image).setVisibility(View.GONE);
        holder.setText2(R.id.tv_row_title, channel.getHkqd());
        holder.setText2(R.id.tv_row_line1, "还款方式：" + channel.getHkff());
        holder.setText2(R.id.tv_row_line2, "到账时间：" + channel.getHktime());
        // The fee string is shown unchanged in the right-hand slot.
        holder.setText2(R.id.tv_row_right, channel.getHkmoney());
    }
}

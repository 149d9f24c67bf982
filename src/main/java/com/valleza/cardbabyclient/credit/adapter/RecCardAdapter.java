/*
 * Shows recommended credit cards as rows with a name, a logo, a quota text, an emphasised
 * applicant count and an apply button. The apply button hands the card's ID, name and a fixed
 * source label to a Navigator created once per adapter. Rows are recycled through a view holder
 * kept in the row tag, and setRecCards swaps the list and redraws.
 */
package com.valleza.cardbabyclient.credit.adapter;

import android.content.Context;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.Navigator;
import com.valleza.cardbabyclient.model.RecCard;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class RecCardAdapter extends BaseAdapter {

    private Context context;

    // Navigator
    private Navigator navigator;

    // recommend cards
    private List<RecCard> recCards;

    // image loader
    private ImageLoader imageLoader;

    // displayOptions
    private DisplayImageOptions displayOptions;

    /**
     * The Navigator and image options are built once here. The options use img_card_default and
     * the dimen_8_dp size in pixels.
     */
    public RecCardAdapter(Context context, List<RecCard> recCards) {
        this.context = context;
        this.navigator = new Navigator(context);
        this.recCards = recCards;

        this.imageLoader = ImageLoaderUtil.initImageLoader(context);
        this.displayOptions = ImageLoaderUtil.buildRoundedDisplayOptions(R.drawable.img_card_default,
                context.getResources().getDimensionPixelSize(R.dimen.dimen_8_dp));
    }

    /**
     * A null list is allowed, in which case getCount reports 0.
     */
    public void setRecCards(List<RecCard> recCards) {
        this.recCards = recCards;
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return recCards == null ? 0 : recCards.size();
    }

    @Override
    public Object getItem(int position) {
        return recCards == null ? null : recCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RecCardViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new RecCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_credit_card_rec, parent, false);

            viewHolder.bankName = (TextView) convertView.findViewById(R.id.tv_bank_name);
            viewHolder.applyNow = (TextView) convertView.findViewById(R.id.tv_apply_now);
            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            viewHolder.quota = (TextView) convertView.findViewById(R.id.tv_apply_card_quota);
            viewHolder.applyCount = (TextView) convertView.findViewById(R.id.tv_apply_count);

            // Keyed by the layout resource id, which meets setTag's need for a resource-id key and
            // keeps this holder apart from other tags on the row.
            convertView.setTag(R.layout.item_credit_card_rec, viewHolder);
        } else {
            viewHolder = (RecCardViewHolder) convertView.getTag(R.layout.item_credit_card_rec);
        }

        final RecCard recCard = recCards.get(position);
        // Card name
        String bankName = recCard.getName();
        viewHolder.bankName.setText(TextUtils.isEmpty(bankName) ? "" : bankName);

        // Apply Now button
        viewHolder.applyNow.setOnClickListener(new View.OnClickListener() {
            // Set again on every bind, so a recycled row applies for the card now at its position.
            // The ID becomes a string by concatenation with an empty string.
            @Override
            public void onClick(View v) {
                // 申请卡片
                navigator.openCardApply(recCard.getID() + "", recCard.getName(), "卡办理-专属推荐");
            }
        });

        // 银行Logo
        imageLoader.displayImage(ApiConfig.imageHost + recCard.getImage(), viewHolder.logo, displayOptions);

        // 信用额度
        String quote = recCard.getFeature3G();
        // The quota text comes from getFeature3G; a null or empty value shows nothing.
        viewHolder.quota.setText(TextUtils.isEmpty(quote) ? "" : quote);

        // 成功申请
        String applyCount = String.valueOf(recCard.getApplyCount());
        // 人数
        SpannableString spannableString = new SpannableString(applyCount + " 人成功申请");
        // For example, a count of 58 gives "58 人成功申请" with spans over indexes 0 to 2, so only the
        // two digits are coloured and enlarged 1.8 times. SPAN_EXCLUSIVE_EXCLUSIVE keeps the spans
        // from growing if text is inserted at their edges.
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7CC1FA")), 0, applyCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, applyCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.applyCount.setText(spannableString);
        return convertView;
    }

    private class RecCardViewHolder {
        // Card Logo
        ImageView logo;
        // Card Name
        TextView bankName;
        // 额度
        TextView quota;
        // Apply Now Button
        TextView applyNow;
        // 成功申请
        TextView applyCount;
    }
}

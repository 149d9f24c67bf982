/*
 * Shows loan products as rows with a logo, feature text, an emphasised applicant count and a
 * select toggle, and keeps a selection of at most three cards. Tapping a row's select button runs
 * toggleSelection, which updates selectedCards and redraws. getView then shows the checked or
 * unchecked icon from that same list. Callers read the current choice through getSelectedCards.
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
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.model.LoanCard;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

@SuppressWarnings("unused")
public class LoanCardAdapter extends BaseAdapter {

    private Context context;

    // 贷款卡列表
    private List<LoanCard> loanCards;

    // 选择的列表
    private List<LoanCard> selectedCards = new ArrayList<>();

    // imageLoader
    private ImageLoader imageLoader;

    // displayOptions
    private DisplayImageOptions displayOptions;

    /**
     * Image options are built once here, from the img_loans_default drawable and the dimen_4_dp
     * size in pixels, and reused for every row's logo.
     */
    public LoanCardAdapter(Context context, List<LoanCard> loanCards) {
        this.context = context;
        this.loanCards = loanCards;
        this.imageLoader = ImageLoaderUtil.initImageLoader(context);
        this.displayOptions = ImageLoaderUtil.buildRoundedDisplayOptions(R.drawable.img_loans_default,
                context.getResources().getDimensionPixelSize(R.dimen.dimen_4_dp));
    }

    @Override
    public int getCount() {
        return loanCards == null ? 0 : loanCards.size();
    }

    @Override
    public Object getItem(int position) {
        return loanCards == null ? null : loanCards.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /**
     * Returns the adapter's own list, not a copy, so changes made by the caller alter the
     * selection shown.
     */
    public List<LoanCard> getSelectedCards() {
        return selectedCards;
    }

    /**
     * Membership goes through contains and remove, so it depends on LoanCard's equals. For
     * example, with three cards selected, tapping a fourth shows the toast and keeps three, while
     * tapping a selected one drops the count to two.
     */
    public void toggleSelection(LoanCard loanCard) {
        if (selectedCards.contains(loanCard)) {
            selectedCards.remove(loanCard);
        } else {
            // 最多允许选择3项
            if (selectedCards.size() < 3) {
                selectedCards.add(loanCard);
            } else {
                ToastUtils.showCenterToast(context.getApplicationContext(), "最多只能选择3项");
            }
        }
        // Called in every branch, including a refused add, so each row's check icon is redrawn
        // from selectedCards.
        notifyDataSetChanged();
    }

    /**
     * selectedCards is not cleared here, so selections made before the swap remain and still count
     * toward the limit of three.
     */
    public void setLoanCards(List<LoanCard> loanCards) {
        this.loanCards = loanCards;
        notifyDataSetChanged();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        LoanCardViewHolder viewHolder;

        if (convertView == null) {
            viewHolder = new LoanCardViewHolder();
            convertView = LayoutInflater.from(context).inflate(R.layout.item_card_loan, parent, false);

            viewHolder.logo = (ImageView) convertView.findViewById(R.id.iv_bank_logo);
            viewHolder.feature = (TextView) convertView.findViewById(R.id.tv_feature);
            viewHolder.applyCount = (TextView) convertView.findViewById(R.id.tv_apply_count);
            viewHolder.selectButton = (ImageButton) convertView.findViewById(R.id.ibt_card_select);

            convertView.setTag(R.layout.item_card_loan, viewHolder);

        } else {
            viewHolder = (LoanCardViewHolder) convertView.getTag(R.layout.item_card_loan);
        }

        // Final so the click listener below captures the card bound to this position.
        final LoanCard loanCard = loanCards.get(position);

        // 银行Logo
        imageLoader.displayImage(ApiConfig.imageHost + loanCard.getImage(), viewHolder.logo, displayOptions);

        // 特色
        String feature = loanCard.getFeature();
        viewHolder.feature.setText(TextUtils.isEmpty(feature) ? "" : feature);

        // 成功申请
        String applyCount = String.valueOf(loanCard.getApplyCount());
        // For example, a count of 1234 gives "1234 人成功申请". Both spans cover indexes 0 to 4, only
        // the digits, enlarging them 1.8 times and colouring them.
        SpannableString spannableString = new SpannableString(applyCount + " 人成功申请");

        // 字体设大
        spannableString.setSpan(new RelativeSizeSpan(1.8f), 0, applyCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // 字体颜色 #7EC1F9
        spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#7EC1F9")), 0, applyCount.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        viewHolder.applyCount.setText(spannableString);

        if (selectedCards.contains(loanCard)) {
            viewHolder.selectButton.setImageResource(R.drawable.icon_checked_blue);
        } else {
            viewHolder.selectButton.setImageResource(R.drawable.icon_un_checked_blue);
        }

        // The listener is replaced on every bind, so a recycled row toggles the card now at its
        // position rather than the one it showed before.
        viewHolder.selectButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleSelection(loanCard);
            }
        });

        return convertView;
    }

    private class LoanCardViewHolder {
        // logo
        ImageView logo;
        // 特色
        TextView feature;
        // 成功申请
        TextView applyCount;
        // 选择按钮
        ImageButton selectButton;
    }
}

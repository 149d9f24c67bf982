/*
 * Shows or hides an empty-result tip inflated from a layout. The constructor starts with the
 * content, suggestion and action texts hidden. showTip and showTipWithSuggest reveal the view with
 * an optional new message, and hideTip hides it again.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;

public class SearchNotDataTipView extends LinearLayout {

    private LinearLayout contentLayout;
    private TextView tipText;
    private TextView suggestText;
    private TextView actionText;
    private ImageView tipImage;
    private View rootView;

    public SearchNotDataTipView(Context context) {
        this(context, null);
    }

    public SearchNotDataTipView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchNotDataTipView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    private void initViews(Context context) {
        rootView = LayoutInflater.from(context).inflate(R.layout.layout_tip_not_search_data, this);
        contentLayout = (LinearLayout) rootView.findViewById(R.id.id_ll_not_data_tip);
        // Content, suggestion and action text start hidden; the show methods reveal only the first
        // two.
        contentLayout.setVisibility(View.GONE);

        tipImage = (ImageView) rootView.findViewById(R.id.id_iv_not_data_show);
        tipText = (TextView) rootView.findViewById(R.id.id_tv_no_data_tip);
        suggestText = (TextView) rootView.findViewById(R.id.id_tv_no_data_tip_suggest);
        suggestText.setVisibility(View.GONE);
        actionText = (TextView) rootView.findViewById(R.id.id_tv_not_data_to);
        actionText.setVisibility(View.GONE);
    }

    public void showTip(String tip) {
        setVisibility(View.VISIBLE);
        contentLayout.setVisibility(View.VISIBLE);
        // Hidden on each plain show so a suggestion left from showTipWithSuggest does not linger.
        suggestText.setVisibility(View.GONE);

        // A null or empty tip keeps the text already in the view.
        if (!TextUtils.isEmpty(tip)) {
            tipText.setText(tip);
        }
    }

    public void hideTip() {
        setVisibility(View.GONE);
        contentLayout.setVisibility(View.GONE);
        suggestText.setVisibility(View.GONE);
    }

    public void showTipWithSuggest(String tip) {
        showTip(tip);
        // showTip hid the suggestion first, so it is made visible again afterwards.
        suggestText.setVisibility(View.VISIBLE);

    }

}

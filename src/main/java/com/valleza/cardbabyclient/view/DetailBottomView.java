package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.callback.StateCallback;

/**
 * Bottom bar of the detail pages: share, collect and the page's own action (apply, comment, ask).
 * Pages name the collect and action callbacks either onFinish/onCancel or onCollectClick/
 * onApplyClick, so both are told.
 */
public class DetailBottomView extends LinearLayout implements View.OnClickListener {

    private final View collectButton;
    private final ImageView collectIcon;
    private final TextView collectText;
    private final ImageView actionImage;
    private final TextView actionText;
    private StateCallback callback;

    public DetailBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater.from(context).inflate(R.layout.layout_detail_bottom_view, this);
        collectButton = findViewById(R.id.id_ll_bottom_collect);
        collectIcon = (ImageView) findViewById(R.id.id_iv_bottom_collect);
        collectText = (TextView) findViewById(R.id.id_tv_bottom_collect);
        actionImage = (ImageView) findViewById(R.id.id_iv_bottom_action);
        actionText = (TextView) findViewById(R.id.id_tv_bottom_action);
        findViewById(R.id.id_ll_bottom_share).setOnClickListener(this);
        collectButton.setOnClickListener(this);
        findViewById(R.id.id_ll_bottom_action).setOnClickListener(this);
    }

    /**
     * For pages that collect nothing (comment and question details): the collect button becomes
     * the ask button; it still tells the page through onFinish/onCollectClick.
     */
    public void init() {
        collectIcon.setImageResource(R.drawable.icon_quiz);
        collectText.setText(R.string.detail_bottom_ask);
    }

    public void setOnBottomClickListener(StateCallback callback) {
        this.callback = callback;
    }

    public void setCollectIcon(int res) {
        collectIcon.setImageResource(res);
    }

    public void setBottomImgRes(int res) {
        actionImage.setImageResource(res);
    }

    public void setBottomText(String text) {
        actionText.setText(text);
    }

    @Override
    public void onClick(View v) {
        if (callback == null) {
            return;
        }
        switch (v.getId()) {
            case R.id.id_ll_bottom_share:
                callback.onShareClick();
                break;
            case R.id.id_ll_bottom_collect:
                callback.onFinish();
                callback.onCollectClick();
                break;
            case R.id.id_ll_bottom_action:
                callback.onCancel();
                callback.onApplyClick();
                break;
        }
    }
}

/*
 * Shows a bottom sheet for a payment step with text views for card info, pay mode and amount, a
 * close icon, a card-selection row and a commit button. The constructor stores the context, sizes
 * the window to full width and content height at the bottom, binds the views, then attaches
 * listeners. bindListeners needs bindViews to have run first. Taps on the card row and on commit
 * are forwarded to OnPaymentActionListener.
 */
package com.valleza.cardbabyclient.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.utils.ScreenUtils;

public class PaymentModeDialog extends Dialog implements View.OnClickListener {

    private Context context;
    private TextView cardInfoView;
    private TextView payModeView;
    private TextView amountView;
    private TextView commitView;
    private ImageView closeIcon;
    private RelativeLayout selectCardLayout;
    private OnPaymentActionListener listener;

    public void setListener(OnPaymentActionListener listener) {
        this.listener = listener;
    }

    public PaymentModeDialog(Context context){
        super(context, R.style.Theme_Dialog_From_Bottom);
        setContentView(R.layout.dialog_select_payment_mode);
        setCanceledOnTouchOutside(true);
        // context is stored before setupWindow, because setupWindow reads it for the screen width.
        this.context = context;
        setCancelable(true);
        setupWindow();
        bindViews();
        bindListeners();
    }

    private void bindViews(){
        closeIcon = (ImageView) findViewById(R.id.icon_finsh);
        cardInfoView = (TextView) findViewById(R.id.credit_card_info);
        payModeView = (TextView) findViewById(R.id.credit_card_pay_mode);
        amountView = (TextView) findViewById(R.id.credit_card_amount);
        commitView = (TextView) findViewById(R.id.commit_data);
        selectCardLayout = (RelativeLayout) findViewById(R.id.select_card);
    }

    private void bindListeners(){
        closeIcon.setOnClickListener(this);
        selectCardLayout.setOnClickListener(this);
        commitView.setOnClickListener(this);
    }

    private void setupWindow(){
        Window window = this.getWindow();
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = ScreenUtils.getScreenWidth(context);
        layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        layoutParams.gravity = Gravity.BOTTOM;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            // 关闭窗口
            case R.id.icon_finsh :
                // The isShowing check stops dismiss from running on a dialog that is already
                // hidden.
                if(isShowing()) {
                    dismiss();
                }
                break;
            // 选择支付方式
            case R.id.select_card:
                if(listener != null) {
                    // Card selection keeps the dialog open.
                    listener.onSelectCard();
                }
                break;
            // 提交订单
            case R.id.commit_data:
                // Commit dismisses only after the listener has run. With no listener set, commit
                // does nothing.
                if(listener != null) {
                    listener.onCommit();
                    dismiss();
                }
                break;
        }
    }


    public interface OnPaymentActionListener {
        public void onSelectCard();
        public void onCommit();
        public void onPaymentModeClick();
    }




}

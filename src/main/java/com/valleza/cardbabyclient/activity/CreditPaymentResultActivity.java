/*
 * Shows the outcome of a repayment, picking a text, icon and visibility of the look section from
 * the launching Intent. A non-empty "type" extra selects the accepted layout, and anything else
 * selects the failed one.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//还款结果

@ContentView(R.layout.activity_credit_payment_result)
public class CreditPaymentResultActivity extends BaseActivity{
       @ViewInject(R.id.commit_data)
       private TextView commitText;
       @ViewInject(R.id.payment_result_amount)
       private TextView amountText;
       @ViewInject(R.id.look_layout)
       private LinearLayout lookLayout;
       @ViewInject(R.id.payment_result_text)
       private TextView  resultText;
       @ViewInject(R.id.payment_result_icon)
       private ImageView resultIcon;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("还款结果");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
         // Only whether the value is empty matters, not its content. A missing extra returns null,
         // and TextUtils.isEmpty treats null as empty, so that case also leads to the failure
         // branch.
         String flat=getIntent().getStringExtra("type");
        if(!TextUtils.isEmpty(flat)){
              resultText.setText("您的还款已受理");
              lookLayout.setVisibility(View.VISIBLE);
              resultIcon.setImageResource(R.drawable.icon_frog_yes);
        }else {
            resultText.setText("还款未成功");
            lookLayout.setVisibility(View.GONE);
            resultIcon.setImageResource(R.drawable.icon_frog_no_two);
        }
    }
}

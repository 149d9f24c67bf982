/*
 * Collects a repayment amount and an agreement tick, then hands the user to a payment-mode dialog.
 * doCommitData checks the input in a fixed order and opens the dialog only when every check
 * passes. The isagreement flag, toggled by the agreement icon, is the state shared between the two
 * steps. From the dialog the user can pick a debit card in a second dialog or go on to SMS code
 * verification.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.dialog.DebitCardDialog;
import com.valleza.cardbabyclient.dialog.PaymentModeDialog;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

//信用卡还款
@ContentView(R.layout.activity_credit_pay)
public class CreditPaymentActivity extends BaseActivity implements View.OnClickListener{
      @ViewInject(R.id.credit_card_notes)
      private  TextView  cardNotesText; //点击查看备注
      @ViewInject(R.id.credit_payment_xiyi_icon)
      private ImageView  agreementIcon; //勾选协议
      @ViewInject(R.id.credit_payment_xiyi)
      private TextView agreementText; //点击协议
      @ViewInject(R.id.rqpayment_amonut)
      private EditText   amountEdit; //输入金额
      @ViewInject(R.id.commit_data)
      private TextView  commitButton; //点击确定
      /**
       * Starts unticked. skipAreement flips it together with the icon, and doCommitData reads it
       * as the last gate.
       */
      private  boolean  isagreement = false;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡还款");
        hideIndexButton();

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
         // All four views share this activity's onClick. agreementText is registered too, but the
         // switch has no case for its id, so its clicks land in default.
         cardNotesText.setOnClickListener(this);
         agreementIcon.setOnClickListener(this);
         agreementText.setOnClickListener(this);
         commitButton.setOnClickListener(this);;
    }

    @Override
    public void onClick(View v) {
          switch (v.getId()) {
              case R.id.credit_card_notes:
                     skipCardSetting();
                     break;
              case R.id.credit_payment_xiyi_icon:
                     skipAreement();
                     break;
              case R.id.commit_data:
                     doCommitData();
                     break;
              default:
                    break;
          }
    }


    ;


    /**
     *确定按钮
     */
    private void doCommitData() {
         // Checks run in this order: empty text, then over the limit, then zero, then the
         // agreement. With "60000" the limit toast appears even when the box is ticked, "0.00"
         // gets the amount prompt, and "100" with the box unticked gets the agreement prompt.
         String amount = amountEdit.getText().toString().trim();
         if (TextUtils.isEmpty(amount)) {
             ToastUtils.showCenterToast(context,"请输入还款金额");
         } else  {
                 try {
                     // Non-numeric input throws here. The catch shows the amount prompt.
                     double summ=Double.parseDouble(amount);
                     // The comparison is strict, so exactly 50000 passes to the next check.
                     if(summ>50000){
                         ToastUtils.showCenterToast(context,"每笔最高金额50000.00");
                     }
                     else if(summ==0){
                         ToastUtils.showCenterToast(context,"请输入还款金额");
                     }else if(isagreement)doneAreement();
                       else  ToastUtils.showCenterToast(context,"请阅读协议");
                 } catch (Exception e){
                     ToastUtils.showCenterToast(context,"请输入还款金额");
                 }

         }
    }
   //确定
    private void doneAreement() {
       // Only onSelectCard and onCommit act. onSelectCard opens the debit-card picker over this
       // dialog, and onCommit starts the SMS verification screen with a bare Intent.
       PaymentModeDialog paymentModeDialog =new PaymentModeDialog(context);
       paymentModeDialog.setListener(new PaymentModeDialog.OnPaymentActionListener() {
           @Override
           public void onSelectCard() {
               DebitCardDialog debitCardDialog =new DebitCardDialog(context);
                debitCardDialog.show();
           }

           @Override
           public void onPaymentModeClick() {

           }

           @Override
           public void onCommit() {
             context.startActivity(new Intent(context, MsgCodeVerificationActivity.class));
           }
       });
       paymentModeDialog.show();
    }

    //勾选或取消协议
    private void skipAreement() {
          // The icon and the flag change together, so the picture always matches the state that
          // doCommitData checks.
          if (isagreement){
              agreementIcon.setImageResource(R.drawable.icon_payment_normal);
              isagreement=false;
          }
          else {
              agreementIcon.setImageResource(R.drawable.icon_payment_pressed);
              isagreement=true;
          }

    }

    //跳转到信用卡设置
    private void skipCardSetting() {
          Intent intent =new Intent(context,CreditCardSettingActivity.class);
          context.startActivity(intent);
    }
}

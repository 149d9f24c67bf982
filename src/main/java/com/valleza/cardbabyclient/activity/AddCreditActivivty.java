/*
 * Collects a credit card number and account name, and lets the user pick a bank on a separate
 * screen. Tapping the bank row starts CreditSelectBankActivity for a result. A successful return
 * only shows a toast. Tapping commit checks the two inputs and, when both are non-empty, finishes
 * with RESULT_OK. Both click listeners are attached in initListener and routed through the single
 * onClick.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_add_credit)
public class AddCreditActivivty extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.card_number)
    private EditText cardNumber;
    @ViewInject(R.id.select_bank)
    private EditText bankEdit;
    @ViewInject(R.id.select_bank_layout)
    private RelativeLayout bankLayout;
    @ViewInject(R.id.user_name)
    private TextView userName;
    @ViewInject(R.id.commit_data)
    private TextView commitButton;

    /**
     * Request code for the bank selection screen; onActivityResult's parameter has the same name,
     * so the field must be read there as this.requestCode.
     */
    private final int requestCode = 1001;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡还款");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        bankLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);

    }

    /**
     * Only an OK result whose request code matches and that carries data counts as a bank choice;
     * the returned data itself is not read.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        if ((RESULT_OK == resultCode)) {
            if (requestCode == this.requestCode
                    && data != null) {
                ToastUtils.showCenterToast(context, "选择银行成功");
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.select_bank_layout:
                selectBank();
                break;
            case R.id.commit_data:
                commit();
                break;

        }
    }

    /**
     * Checks run in order, so only the first failing input raises a toast. The card number is
     * trimmed before the check but the name is not, so a name of only spaces passes.
     */
    private void commit() {
        String cardNumStr = cardNumber.getText().toString().trim();
        String userNameStr = userName.getText().toString();
        if (TextUtils.isEmpty(cardNumStr)) {
            ToastUtils.showCenterToast(context, "请输入您的卡号");
            return;
        }
        if (TextUtils.isEmpty(userNameStr)) {
            ToastUtils.showCenterToast(context, "请输入您的开户名");
            return;
        }
        // Hands the launching intent back unchanged as the result data; none of the entered values
        // are added to it.
        setResult(RESULT_OK, getIntent());
        finish();
    }

    private void selectBank() {
        Intent intent = new Intent(context, CreditSelectBankActivity.class);
        // Starts the bank picker with the string extra type set to "1".
        intent.putExtra("type", "1");
        startActivityForResult(intent, requestCode);
    }
}

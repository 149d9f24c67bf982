/*
 * Shows an SMS code entry screen. The commit button opens CreditPaymentResultActivity and passes
 * the typed text under the extra key "type".
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_msg_code_verification)
public class MsgCodeVerificationActivity extends BaseActivity implements View.OnClickListener
{
    @ViewInject(value = R.id.commit_data)
    private TextView commitButton;
    @ViewInject(value = R.id.send_msg_code)
    private TextView sendCodeButton;
    @ViewInject(value = R.id.msg_code)
    private EditText msgCodeInput;

    @Override
    protected void initView(Bundle savedInstanceState)
    {
        setTitleText("短信验证");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState)
    {
        // Only the commit button gets this listener, so onClick has a case just for its id.
        commitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v)
    {
        switch (v.getId())
        {
            case R.id.commit_data:
                Intent intent = new Intent(context, CreditPaymentResultActivity.class);
                // The text is read at click time, so an empty field sends an empty string.
                intent.putExtra("type", msgCodeInput.getText().toString());
                context.startActivity(intent);
                break;
        }
    }
}

/*
 * Collects an optional mobile number for SMS reminders and hands it back to the calling page as
 * the "tel" extra with RESULT_OK.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.util.InputValidator;
import com.valleza.cardbabyclient.util.StringUtil;

/**
 * 输入接收短信提醒的手机号，确定后以 "tel" 返回（RESULT_OK）。不填号码直接确定，返回空的 "tel"，即关闭短信提醒。
 */
public class InputPhoneNumberActivity extends Activity {

    private EditText edit_phone;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_phone_number);
        edit_phone = (EditText) findViewById(R.id.edit_input_phone_number);
        findViewById(R.id.btn_input_phone_number_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The text is trimmed before checking, so stray spaces neither fail validation nor
                // end up in the returned number.
                String tel = edit_phone.getText().toString().trim();
                // Only a non-empty entry has to pass InputValidator.isMobile; an empty entry skips
                // the check and is returned as is.
                if (!StringUtil.isEmpty(tel) && !InputValidator.isMobile(tel)) {
                    Toast.makeText(InputPhoneNumberActivity.this, "请输入正确的手机号码", Toast.LENGTH_SHORT).show();
                    // Returning here keeps the page open so the user can correct the number.
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("tel", tel);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}

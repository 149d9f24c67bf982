/*
 * Lets the user edit a nickname received in the "content" extra and hand it back. Submit writes
 * the trimmed text into the starting intent under the same key and finishes with RESULT_OK. The
 * activity watches its own input and enables submit only while the trimmed text has at least two
 * characters.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ScreenUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_nickname_update)
public class NickameUpdateActivity extends BaseActivity implements TextWatcher {

    @ViewInject(R.id.id_tv_submit)
    private TextView submitButton;
    @ViewInject(R.id.id_edt_nickname)
    private EditText nicknameInput;

    private String initialNickname = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("昵称修改");

        hideIndexButton();

        // Sizes the submit button to half the screen width. For example, a 1080 px screen gives
        // 540 px.
        adjustSubmitWidth();

        // The watcher is registered before setText, so a prefilled nickname also sets the button
        // state. For example, a one-character nickname leaves submit disabled.
        nicknameInput.addTextChangedListener(this);
        initialNickname = getIntent().getStringExtra("content");
        if (!TextUtils.isEmpty(initialNickname)) {
            nicknameInput.setText(initialNickname);
        }
    }

    private void adjustSubmitWidth() {
        int screenWidth = ScreenUtils.getScreenWidth(context);
        // The cast requires the submit button's parent to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) submitButton.getLayoutParams();
        layoutParams.width = screenWidth / 2;
        submitButton.setLayoutParams(layoutParams);
    }

    @Event(value = {R.id.id_tv_submit})
    private void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_submit:
                // The starting intent is reused, so any other extras it carries are returned
                // unchanged along with the new value.
                Intent intent = getIntent();
                intent.putExtra("content", nicknameInput.getText().toString().trim());
                setResult(RESULT_OK, intent);
                finish();
                break;
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // The length is measured after trimming. For example, " a " trims to "a", which has length
        // 1, so submit stays disabled.
        if (s.toString().trim().length() >= 2) {
            submitButton.setEnabled(true);
        } else {
            submitButton.setEnabled(false);
        }
    }
}

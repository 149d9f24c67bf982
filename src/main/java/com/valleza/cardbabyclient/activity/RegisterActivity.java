/*
 * Handles phone registration with an SMS code, a password and a terms checkbox. The send-code
 * button first asks the server whether the phone is already registered, and only if it is not does
 * sendVerifyCode create a six-digit code on the device and send it along with the phone. On
 * success it starts a 90-second countdown that keeps the button disabled. Submitting runs
 * validateAndRegister, which checks the typed code against sentCode and the typed phone against
 * phoneNumber, then the password length and the terms flag, before doRegister sends the request.
 * The fields sentCode, phoneNumber and countDownTimer carry state between these steps and the
 * loading helpers.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.BroadcastSender;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.LoanCalculator;
import com.valleza.cardbabyclient.utils.PhoneUtils;
import com.valleza.cardbabyclient.utils.TextSpanHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 *   注册
 */
@ContentView(R.layout.activity_register)
public class RegisterActivity extends BaseActivity implements View.OnClickListener {

    private static final String TAG = "RegisterActivity";

    @ViewInject(R.id.edtext_phone)
    private EditText phoneEdit;

	@ViewInject(R.id.msg_code)
	private EditText codeEdit;

    @ViewInject(R.id.edtext_pass)
    private EditText passwordEdit;

    @ViewInject(R.id.send_msg_code)
    private TextView sendCodeButton;

	@ViewInject(R.id.register_xiyi_icon)
    private ImageView agreeIcon;

    @ViewInject(R.id.register_xiyi)
    private TextView termsText;

	@ViewInject(R.id.commit_data)
    private ChangeTextView commitButton;

    /**
     * Non-null only while a countdown is running; SendCodeTimer.onFinish and onDestroy set it back
     * to null.
     */
    private SendCodeTimer countDownTimer;
    /**
     * The last code sent successfully, reset to an empty string on any send failure; validation
     * rejects an empty input first, so an empty sentCode can never be matched.
     */
    private String sentCode = "";
    /**
     * Starts as agreed; the agreement icon toggles it, and registration is refused while it is
     * false.
     */
    private boolean agreedToTerms = true;
    /**
     * The phone number the current code was sent to, so a code cannot be used after the phone
     * field is changed.
     */
    private String phoneNumber = "";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("注册");
        hideIndexButton();

        initRegisterTermEvent();

        // 统计事件上报
        EventTracker.trackRegister(getApplicationContext(), "app_enter_register");
    }

	@Override
    protected void initListener(Bundle savedInstanceState) {
		agreeIcon.setOnClickListener(this);
        sendCodeButton.setOnClickListener(this);
        commitButton.setOnClickListener(this);

        // 获取手机号
        phoneNumber = getIntent().getStringExtra("phone");
        // The extra can be null or malformed; only a valid mobile number prefills the field and
        // triggers the registration check, and with it an SMS send if the number is free.
        if (!TextUtils.isEmpty(phoneNumber) && PhoneUtils.isMobileNumber(phoneNumber)) {
            phoneEdit.setText(phoneNumber);
            checkPhoneRegistered();
        }
    }

    /**
     * 检查手机号是否被注册
     */
    private void checkPhoneRegistered() {
        // Reads the field rather than a parameter, so both the intent prefill and a button click
        // check whatever is currently typed.
        final String phone = phoneEdit.getText().toString().trim();
        if (PhoneUtils.isMobileNumber(phone)) {
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(32));
            params.addQueryStringParameter("Mobile", phone);

            showLoadingWithMessage(false, "发送中...");
            DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int requestTag, Object... data) {
                    hideLoading();
                    try {
                        JSONObject jsonObject = new JSONObject(data[0].toString());
                        // 手机号已注册则提示,否则发送验证码
                        if (jsonObject.optInt("code") == 1) {
                            ToastUtils.showToast(context, "该手机号已经注册");
                        } else {
                            sendVerifyCode(phone);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(context, "请求数据失败");
                    }
                }

                @Override
                public void notifyMessage(int requestTag, String message, int errorCode) {
                    ToastUtils.showToast(context, message);
                    hideLoading();
                }
            }, 32, params);
        } else {
            ToastUtils.showToast(context, "请输入正确的手机号码");
        }
    }

    /**
     * 发送验证码
     *
     * @param phone  手机号
     */
    private void sendVerifyCode(final String phone) {
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(258));
        params.addQueryStringParameter("type", "GDX0202");
        params.addQueryStringParameter("mobile", phone);
        // The code is generated here and passed as mobilecode, and it is also kept in sentCode for
        // the local comparison in validateAndRegister.
        sentCode = String.valueOf(LoanCalculator.randomSixDigitCode());
        params.addQueryStringParameter("mobilecode", sentCode);
        Log.i(TAG, "sendMsgCode");

        showLoading(false);
        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestTag, Object... data) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data[0].toString());
                    if (jsonObject.optInt("status") == 1) {
                        // Any earlier countdown is cancelled first, so only one timer ever updates
                        // the button.
                        if (countDownTimer != null) {
                            countDownTimer.cancel();
                            countDownTimer = null;
                        }
                        // Runs 90,000 ms in 1,000 ms ticks, so the label counts down about once a
                        // second.
                        countDownTimer = new SendCodeTimer(90 * 1000, 1000);
                        countDownTimer.start();
                        sendCodeButton.setEnabled(false);
                        // Sets the label right away instead of waiting for the timer to update it.
                        sendCodeButton.setText("90s后重发");
                        sendCodeButton.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        ToastUtils.showToast(context, "验证码发送成功");
                        // The phone is recorded only after a confirmed send, tying sentCode to
                        // this number.
                        phoneNumber = phone;
                    } else {
                        ToastUtils.showToast(context, jsonObject.opt("result").toString());
                        sentCode = "";
                    }
                } catch (JSONException e) {
                    sentCode = "";
                    ToastUtils.showToast(context, "发送验证码失败");
                }
            }

            @Override
            public void notifyMessage(int requestTag, String message, int errorCode) {
                ToastUtils.showToast(context, message);
                hideLoading();
                // A transport error also invalidates the code, matching the failure branches
                // above.
                sentCode = "";
            }
        }, 258, params);

        // 统计事件上报
        EventTracker.trackRegister(getApplicationContext(), "app_get_vercode");
    }

	@Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 提交
            case R.id.commit_data:
                validateAndRegister();
                break;
            // 发送验证码
            case R.id.send_msg_code:
                checkPhoneRegistered();
                break;
            // 注册协议选择按钮
            case R.id.register_xiyi_icon:
                // Each tap flips the flag and swaps the icon between the pressed and normal
                // images.
                if (agreedToTerms) {
                    agreedToTerms = false;
                    agreeIcon.setImageResource(R.drawable.icon_payment_normal);
                } else {
                    agreedToTerms = true;
                    agreeIcon.setImageResource(R.drawable.icon_payment_pressed);
                }
                break;
            default:
                break;
        }
    }

    /**
     * 验证并提交注册
     */
    public void validateAndRegister() {
        // An empty errorTip means every check has passed so far; any non-empty value is shown as a
        // toast and stops registration.
        String errorTip = "";
        String phone = phoneEdit.getText().toString().trim();
        if (!phone.isEmpty() && PhoneUtils.isMobileNumber(phone)) {
            // 验证码判断
            String verifyCode = codeEdit.getText().toString().trim();
            if (TextUtils.isEmpty(verifyCode)) {
                errorTip = "请输入验证码";
            } else if (!verifyCode.equals(sentCode) || !phone.equals(phoneNumber)) {
                errorTip = "验证码错误";
            }
            if (!TextUtils.isEmpty(errorTip)) {
                ToastUtils.showToast(context, errorTip);
                // Returns early so that code errors take priority over password checks.
                return;
            }

            String pwd = passwordEdit.getText().toString().trim();
            // Length is checked after trimming, so "12345 " gives "密码最少为6位", while six or more
            // characters with the terms agreed calls doRegister.
            if (!pwd.isEmpty() && pwd.length() >= 6) {
                if (agreedToTerms) {
                    doRegister(phone, pwd);
                } else {
                    // Valid inputs are still refused until the agreement icon is checked.
                    errorTip = "请同意云途申请协议";
                }
            } else if (TextUtils.isEmpty(pwd)) {
                errorTip = "请输入密码";
            } else {
                errorTip = "密码最少为6位";
            }
        } else {
            errorTip = "请输入正确的手机号";
        }
        if (!errorTip.isEmpty()) {
            ToastUtils.showToast(context, errorTip);
        }
    }

    /**
     * 注册
     *
     * @param phone     手机号
     * @param password  密码
     */
    private void doRegister(final String phone, final String password) {
        // This overload animates the commit button and locks all inputs until hideRegisterLoading
        // runs.
        showLoading("正在注册");
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(33));
        params.addQueryStringParameter("Mobile", phone);
        params.addQueryStringParameter("PassWord", password);

        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestTag, Object... data) {
                hideRegisterLoading();
                try {
                    JSONObject jsonObject = new JSONObject(data[0].toString());
                    if (jsonObject.optInt("code") == 1) {
                        // 统计事件上报
                        EventTracker.trackRegister(getApplicationContext(), "app_register_success");

                        // 保存登录信息
                        String userJson = jsonObject.optJSONObject("msg").opt("data").toString();
                        UserInfo loginInfo = JSON.parseObject(userJson, UserInfo.class);
                        loginInfo.setPhone(phone);
                        app.setUserInfo(loginInfo);

                        ToastUtils.showToast(context, "注册成功");
                        setResult(RESULT_OK);
                        // finish only schedules closing the screen, so the login broadcast below
                        // is still sent.
                        finish();

                        // 发送登录广播
                        new BroadcastSender(context).sendLoginBroadcast();
                    } else {
                        ToastUtils.showToast(context, jsonObject.opt("msg").toString());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context, "请求数据失败");
                }
            }

            @Override
            public void notifyMessage(int requestTag, String message, int errorCode) {
                hideRegisterLoading();
                ToastUtils.showToast(context, message);
            }
        }, 33, params);

        // 统计事件上报
        EventTracker.trackRegister(getApplicationContext(), "app_submit_register");
    }

    // 显示Loading
    public void showLoading(String message) {
        // Disables every input, including the send button, so nothing changes while the request is
        // running.
        commitButton.setChangeText(getString(R.string.string_login_register_tip));
        commitButton.startChange(message);
        phoneEdit.setEnabled(false);
        codeEdit.setEnabled(false);
        sendCodeButton.setEnabled(false);
        passwordEdit.setEnabled(false);
    }

    // 隐藏Loading
    public void hideRegisterLoading() {
        commitButton.restoreText();
        phoneEdit.setEnabled(true);
        codeEdit.setEnabled(true);
        // The send button is re-enabled only when no countdown is running, so an ongoing 90-second
        // wait is not cut short.
        sendCodeButton.setEnabled(countDownTimer == null);
        passwordEdit.setEnabled(true);
    }

    @Override
    protected void onDestroy() {
        // The timer is cancelled before the activity is destroyed so that its ticks no longer
        // update this screen's views.
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
        super.onDestroy();
    }

    private void initRegisterTermEvent() {
        // Only the "云途注册条款" part of the terms text becomes a grey clickable span, and it opens a
        // web view of the terms page.
        TextSpanHelper.setClickableSpan(termsText, termsText.getText().toString(),
                "云途注册条款", ContextCompat.getColor(context, R.color.color_BBBBBB), true, new TextSpanHelper.OnSpanClickListener() {
            @Override
            public void onSpanClick(View widget) {
                initIntent();
                intent.setClass(context, NotTitleWebViewCommonActivity.class);
                intent.putExtra("title", "云途注册条款");
                intent.putExtra("webUrl", ApiConfig.apiPaths.get(291));
                context.startActivity(intent);
            }
        });
    }

    // 定时器
    class SendCodeTimer extends CountDownTimer {

        public SendCodeTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        // 毫秒
        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates; for example, 45,300 ms left shows "45s后重发".
            sendCodeButton.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新发送");
            sendCodeButton.setEnabled(true);
            // Clearing the field lets hideRegisterLoading re-enable the button again.
            countDownTimer = null;
        }
    }
}

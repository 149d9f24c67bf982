/*
 * Lets a user reset a forgotten password by proving control of a phone number with an SMS code.
 * Tapping send first checks that the number is valid and registered (request 32). sendSmsCode then
 * makes a random six-digit code locally and sends it with the number (request 258). On success it
 * records the number in sentPhone and starts a 90-second resend countdown. Submitting compares the
 * typed phone and code with sentPhone and sentCode before resetPassword sends the new password
 * (request 39) and closes the screen on success. The loading indicator opened by the registration
 * check stays up until the send request answers.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.LoanCalculator;
import com.valleza.cardbabyclient.utils.PhoneUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_get_back_password)
public class GetBackPasswordActivity extends BaseActivity implements View.OnClickListener{

    private static final String TAG ="GetBackPasswordActivity";

    @ViewInject(R.id.edtext_phone)
    private EditText phoneInput;

    @ViewInject(R.id.msg_code)
    private EditText codeInput;

    @ViewInject(R.id.edtext_pass)
    private EditText passwordInput;

    @ViewInject(R.id.commit_data)
    private TextView submitButton;

    @ViewInject(R.id.send_msg_code)
    private TextView sendCodeButton;

    /**
     * Non-null only while a countdown runs; cleared when it finishes, before a new send and in
     * onDestroy.
     */
    private SmsCountDownTimer countDownTimer;

    /**
     * 输入验证码时，如果手机号和此手机号不一致，重新发送验证码
     */
    private String sentCode ="";

    /**
     * Set only after the server accepts a send, so a code is accepted only together with the
     * number it went to.
     */
    private String sentPhone ="";

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("找回密码");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        sendCodeButton.setOnClickListener(this);
        submitButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.send_msg_code:
                checkPhoneRegistered();
                break;
            case R.id.commit_data:
                submitReset();
                break;
        }
    }

    /**
     * Checks run in order and only the first failure is shown: phone format, then phone and code
     * against the last send, then password length. For example, a correct code with the password
     * 12345 shows the six-character message.
     */
    private void submitReset(){
        String failMsg ="";
        String phone = phoneInput.getText().toString().trim();

        if(TextUtils.isEmpty(phone)||!PhoneUtils.isMobileNumber(phone)){
            failMsg ="请输入正确的手机号";
        }else {
            String code = codeInput.getText().toString().trim();
            if(sentPhone.equals(phone)&&!phone.isEmpty()&&sentCode.equals(code)){
                String password = passwordInput.getText().toString().trim();
                if(TextUtils.isEmpty(password)|| password.length()<6){
                    failMsg ="密码最少为6位";
                }else{
                    resetPassword(phone,password);
                }
            }else {
                failMsg = "请输入正确的验证码";
            }
        }
        if (!TextUtils.isEmpty(failMsg)){
            ToastUtils.showToast(context,failMsg);
        }
    }

    private void resetPassword(String phone,String password){
        // The same number 39 picks the URL from the table and is passed as the request kind below.
        RequestParams params =new RequestParams(ApiConfig.apiPaths.get(39));
        params.addQueryStringParameter("Mobile",phone);
        params.addQueryStringParameter("NewPassWord",password);
        showLoading(false);
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int kind, Object... t) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(t[0].toString());
                    // The server's msg is shown whether or not the reset worked; a code of 1 also
                    // closes the screen.
                    if(jsonObject.optInt("code")==1){
                        finish();
                    }
                    ToastUtils.showToast(context,jsonObject.optString("msg"));
                } catch (Exception e) {
                    e.printStackTrace();
                    // A response that is not valid JSON lands here.
                    ToastUtils.showToast(context,getString(R.string.string_get_date_error));
                }
            }
            @Override
            public void notifyMessage(int kind, String message, int cacheType) {
                hideLoading();
                ToastUtils.showToast(context,message);
            }
        },39, params);
    }

    /**
     * 检测手机号是否被注册
     */
    private void checkPhoneRegistered(){
        final String phone = phoneInput.getText().toString().trim();
        // Invalid numbers are rejected before any request, so the loading indicator never appears
        // for them.
        if (!PhoneUtils.isMobileNumber(phone)){
            ToastUtils.showToast(context,"请输入正确的手机号码");
            return;
        }
        RequestParams params =new RequestParams(ApiConfig.apiPaths.get(32));
        params.addQueryStringParameter("Mobile",phone);
        showLoading(false);
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int kind, Object... t) {
                try {
                    Log.i(TAG,"onReqSuccessCallback: "+t[0]);
                    JSONObject jsonObject = new JSONObject(t[0].toString());
                    // On success the indicator is left showing; sendSmsCode's callback hides it.
                    if(jsonObject.optInt("code")==1){
                        sendSmsCode(phone);
                    }else {
                        ToastUtils.showToast(context,"该手机号还未注册");
                        hideLoading();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    ToastUtils.showToast(context,"请求数据失败");
                    hideLoading();
                }
            }

            @Override
            public void notifyMessage(int kind, String message, int cacheType) {
                ToastUtils.showToast(context, message);
                hideLoading();
            }
        },32, params);

    }

    /**
     * 发送验证码
     * @param phone 接收验证码的手机号
     */
    private void sendSmsCode(final String phone){
        RequestParams params =new RequestParams(ApiConfig.apiPaths.get(258));
        params.addQueryStringParameter("type","GDX0202");
        params.addQueryStringParameter("mobile", phone);
        // The code is generated here and kept in sentCode so submitReset can compare it with what
        // the user types.
        sentCode = LoanCalculator.randomSixDigitCode()+"";

        params.addQueryStringParameter("mobilecode",sentCode);
        Log.i(TAG, "onReqSuccessCallback:msgCode》 sent");

        DataRequestUtil.getData(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int kind, Object... t) {
                hideLoading();
                try {
                    JSONObject obj =new JSONObject(t[0].toString());
                    if (obj.optInt("status")==1){
                        // Any earlier timer is cancelled first so two timers never update the
                        // button at once.
                        if(countDownTimer!=null){
                            countDownTimer.cancel();
                            countDownTimer =null;
                        }
                        countDownTimer =new SmsCountDownTimer(90000,1000);
                        countDownTimer.start();
                        sendCodeButton.setEnabled(false);
                        // The button is disabled with a fixed label until the timer's ticks
                        // replace it.
                        sendCodeButton.setText("90s后重发");
                        sendCodeButton.setTextColor(ContextCompat.getColor(context,R.color.color_666666));
                        sentPhone =phone;
                    }else {
                        // A rejected send clears sentCode.
                        sentCode ="";
                    }

                    ToastUtils.showToast(context,obj.opt("result").toString());

                } catch (JSONException e) {
                    sentCode ="";
                    ToastUtils.showToast(context,"发送验证码失败");
                }
            }

            @Override
            public void notifyMessage(int kind, String message, int cacheType) {
                ToastUtils.showToast(context,message);
                hideLoading();
                sentCode ="";
            }
        },258,params);
    }


    @Override
    protected void onDestroy() {
        // Cancelling before super.onDestroy stops ticks from writing to the button after the
        // screen is gone.
        if(countDownTimer!=null){
            countDownTimer.cancel();
            countDownTimer =null;
        }
        super.onDestroy();
    }

    class SmsCountDownTimer extends CountDownTimer {

        /**
         * @param millisInFuture The number of millis in the future from the call
         *   to {@link #start()} until the countdown is done and {@link #onFinish()}
         *   is called.
         * @param countDownInterval The interval along the way to receive
         *   {@link #onTick(long)} callbacks.
         */
        public SmsCountDownTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Shows whole seconds left, rounded down: 45500 ms remaining shows 45.
            sendCodeButton.setText((millisUntilFinished/1000)+" S后重发");
        }

        @Override
        public void onFinish() {
            sendCodeButton.setText("重新发送");
            sendCodeButton.setEnabled(true);
            // Clearing the field lets onDestroy and the next send skip cancelling a finished
            // timer.
            countDownTimer =null;
        }
    }
}

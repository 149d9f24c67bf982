/*
 * Signs a user in with a phone number and an SMS code. Tapping the send view calls
 * checkPhoneRegistered, which asks the server for the account behind the phone. When an account is
 * found it is kept in pendingUser and sendSmsCode is called; an unknown number opens
 * RegisterActivity one second later. On commit the typed code is compared with sentCode, and on a
 * match pendingUser is stored on the app, a login broadcast is sent and the host activity finishes
 * with RESULT_OK. ResendTimer locks the send view for 90 seconds after a code is sent, and
 * onDestroyView stops it.
 */
package com.valleza.cardbabyclient.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.BroadcastSender;
import com.valleza.cardbabyclient.activity.RegisterActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.LoanCalculator;
import com.valleza.cardbabyclient.utils.PhoneUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class RegisterFragment extends BaseFragment implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText codeEdit;
    private TextView sendCodeView;
    private ChangeTextView commitButton;
    /**
     * Non-null only while a countdown is running; it is set back to null when the countdown
     * finishes, when it is replaced, and in onDestroyView.
     */
    private ResendTimer resendTimer;
    /**
     * Account parsed by checkPhoneRegistered and stored on the app by commit; sendSmsCode is only
     * called after it has been set non-null.
     */
    private UserInfo pendingUser;
    /**
     * Empty means no code is outstanding. Each failure path in sendSmsCode resets it to empty, so
     * commit then asks for a code instead of reporting a mismatch.
     */
    private String sentCode = "";
    private String sentPhone = "";

    @Override
    protected void initView(View parentView, Bundle savedInstanceState) {
        findVew(parentView);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_phone_msm_code;
    }

    private void findVew(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.edtext_phone);
        codeEdit = (EditText) view.findViewById(R.id.msg_code);
        sendCodeView = (TextView) view.findViewById(R.id.send_msg_code);
        commitButton = (ChangeTextView) view.findViewById(R.id.commit_data);
        sendCodeView.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Same prefill rule as the login screen: only a stored, non-empty phone is copied in, with
        // the cursor moved to the end.
        if (app.getUserInfo() != null && app.getUserInfo().getPhone() != null && !app.getUserInfo().getPhone().isEmpty()) {
            phoneEdit.setText(app.getUserInfo().getPhone());
            phoneEdit.setSelection(phoneEdit.getText().length());
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.send_msg_code:
                checkPhoneRegistered();
                break;
            case R.id.commit_data:
                // The isEmpty check means an empty sentCode never matches, not even an empty
                // input.
                String code = codeEdit.getText().toString().trim();
                if (!sentCode.isEmpty() && sentCode.equals(code)) {
                    app.setUser(pendingUser);
                    new BroadcastSender(context).sendLoginBroadcast();
                    Intent resultIntent = getActivity().getIntent();
                    getActivity().setResult(Activity.RESULT_OK, resultIntent);
                    getActivity().finish();
                } else {
                    // An empty sentCode means no code has been sent, so the user is prompted to
                    // request one; otherwise the entered code is reported as wrong.
                    String message = TextUtils.isEmpty(sentCode) ? getString(R.string.string_input_sms_code_tip) :
                            getString(R.string.string_sms_code_error_tip);
                    ToastUtils.showToast(context, message);
                }
                break;
            default:
                break;
        }
    }


    private void sendSmsCode(final String phone) {
        // 258 selects the path and is reused as the request id; the type parameter is a fixed
        // value sent as is.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(258));
        params.addQueryStringParameter("type", "GDX0202");
        params.addQueryStringParameter("mobile", phone);
        // the code is created here and compared locally when the user commits
        sentCode = String.valueOf(LoanCalculator.randomSixDigitCode());
        params.addQueryStringParameter("mobilecode", sentCode);
        hideLoading();
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... objs) {
                hideLoading();
                try {
                    JSONObject object = new JSONObject(objs[0].toString());
                    int status = object.optInt("status");
                    // status 1 means the send worked. Any running countdown is cancelled before
                    // the new one starts, so two timers never write to sendCodeView.
                    if (status == 1) {
                        if (resendTimer != null) {
                            resendTimer.cancel();
                            resendTimer = null;
                        }
                        // A 90000 ms countdown with 1000 ms ticks; the label set below is shown
                        // until the first tick replaces it.
                        resendTimer = new ResendTimer(90000, 1000);
                        resendTimer.start();
                        sendCodeView.setEnabled(false);
                        sendCodeView.setText("90s后重发");
                        sendCodeView.setTextColor(ContextCompat.getColor(context, R.color.color_666666));
                        ToastUtils.showToast(context, "验证码发送成功");
                        sentPhone = phone;
                    } else {
                        // The server's result text is shown and the code is cleared, so commit
                        // will not accept it.
                        ToastUtils.showToast(context, object.opt("result").toString());
                        sentCode = "";
                    }
                } catch (JSONException e) {
                    sentCode = "";
                    ToastUtils.showToast(context, "发送验证码失败");
                }
            }

            @Override
            public void notifyMessage(int requestId, String message, int code) {
                ToastUtils.showToast(context, message);
                hideLoading();
                sentCode = "";
            }
        }, 258, params);
    }

    /**
     * Inner class so it can update sendCodeView and clear the fragment's resendTimer field when it
     * finishes.
     */
    class ResendTimer extends CountDownTimer {
        public ResendTimer(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // Integer division truncates the remaining time: 45500 ms left shows 45s.
            sendCodeView.setText(millisUntilFinished / 1000 + "s后重发");
        }

        @Override
        public void onFinish() {
            // Makes the send view clickable again once the countdown ends.
            sendCodeView.setText("重新发送");
            sendCodeView.setEnabled(true);
            resendTimer = null;
        }
    }

    /**
     * The phone is validated on the device first; only a valid number triggers request 32 and the
     * loading state.
     */
    private void checkPhoneRegistered() {
        final String phone = phoneEdit.getText().toString().trim();
        if (PhoneUtils.isValidPhone(phone)) {
            RequestParams requestParams = new RequestParams(ApiConfig.apiPaths.get(32));
            requestParams.addQueryStringParameter("Mobile", phone);
            showLoadingWithMessage(false, "发送中...");
            DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int requestId, Object... objs) {
                    hideLoading();
                    try {
                        JSONObject object = new JSONObject(objs[0].toString());
                        int code = object.optInt("code");
                        // code 1 means the phone has an account, parsed from msg.data. Any other
                        // code is treated as an unregistered number and leads to registration. A
                        // missing msg makes getJSONObject throw, which the catch handles.
                        if (code == 1) {
                            object = object.getJSONObject("msg");
                            pendingUser = JSON.parseObject(object.opt("data").toString(), UserInfo.class);
                            if (pendingUser != null) {
                                pendingUser.setPhone(phone);
                                // Sending starts only after a non-null account has been parsed.
                                sendSmsCode(phone);
                            } else {
                                ToastUtils.showToast(context, "该手机号还未注册,请先注册");
                            }
                        } else {
                            ToastUtils.showToast(context, "该手机号还未注册,请先注册");
                            // Unregistered numbers are forwarded to registration, with the phone
                            // passed along as an extra.
                            openRegister(phone);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastUtils.showToast(context, "请求数据失败");
                    }
                }

                @Override
                public void notifyMessage(int requestId, String message, int code) {
                    ToastUtils.showToast(context, message);
                    hideLoading();
                }
            }, 32, requestParams);
        } else {
            ToastUtils.showToast(context, getString(R.string.string_input_phone_tip));
        }
    }

    /**
     * The start is delayed 1000 ms, after the toast shown by the caller; the runnable checks
     * getActivity again because the fragment may have been detached by then.
     */
    private void openRegister(final String phone) {
        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (getActivity() == null) {
                    return;
                }
                ensureIntent();
                intent.setClass(getActivity(), RegisterActivity.class);
                intent.putExtra("phone", phone);
                // Started from the activity, so request code 1001 comes back to the activity's
                // onActivityResult, not to this fragment's.
                getActivity().startActivityForResult(intent, 1001);
            }
        };
        new Handler().postDelayed(runnable, 1000);
    }

    @Override
    public void onDestroyView() {
        if (resendTimer != null) {
            resendTimer.cancel();
            resendTimer = null;
        }
        super.onDestroyView();
    }

}

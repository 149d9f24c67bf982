/*
 * Collects a phone number and password, checks them on the device, and trades them with the server
 * for a user record, then closes the host activity with RESULT_OK. submit validates the input and
 * either shows a toast or calls login. login locks the inputs through showLoadingWithMessage, and
 * both callback methods call hideLoading before doing anything else. On success the parsed user,
 * with the typed phone attached, is stored on the shared app object and a login broadcast is sent.
 * A phone already stored on the app's user is used to prefill the phone field.
 */
package com.valleza.cardbabyclient.account;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.alibaba.fastjson.JSON;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.BroadcastSender;
import com.valleza.cardbabyclient.activity.GetBackPasswordActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.PhoneUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class LoginFragment extends BaseFragment implements View.OnClickListener {
    private EditText phoneEdit;
    private EditText passwordEdit;
    private LinearLayout backPasswordLayout;
    /**
     * Label-changing button that doubles as the progress display: showLoadingWithMessage starts
     * its changing text and hideLoading calls restoreText.
     */
    private ChangeTextView commitButton;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_account_login;
    }

    @Override
    protected void initView(View view, Bundle savedInstanceState) {
        findView(view);
    }

    /**
     * Binds the views and registers this fragment as the click listener for the two clickable
     * views; it runs from initView, before any click or loading call can use these fields.
     */
    private void findView(View view) {
        phoneEdit = (EditText) view.findViewById(R.id.edtext_phone);
        passwordEdit = (EditText) view.findViewById(R.id.edtext_pass);
        backPasswordLayout = (LinearLayout) view.findViewById(R.id.getback_password_layout);
        commitButton = (ChangeTextView) view.findViewById(R.id.commit_data);
        backPasswordLayout.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // Prefills only when a stored user has a non-empty phone, and moves the cursor to the end
        // so typing appends to it.
        if (app.getUserInfo() != null && app.getUserInfo().getPhone() != null && !app.getUserInfo().getPhone().isEmpty()) {
            phoneEdit.setText(app.getUserInfo().getPhone());
            phoneEdit.setSelection(phoneEdit.getText().length());
        }
    }

    /**
     * The phone is checked first, so an invalid phone yields only the phone tip even when the
     * password is also too short. The password is trimmed, so "  12345 " counts as 5 characters
     * and is rejected.
     */
    private void submit() {
        String resMsg = "";
        String phone = phoneEdit.getText().toString().trim();
        if (PhoneUtils.isValidPhone(phone)) {
            String password = passwordEdit.getText().toString().trim();
            if (password.length() < 6) {
                resMsg = TextUtils.isEmpty(resMsg) ?
                        getString(R.string.string_input_pwd_tip) : "密码最少为6位";
            } else {
                login(phone, password);
            }
        } else {
            resMsg = getString(R.string.string_input_phone_tip);
        }
        // resMsg stays empty only on the path that called login, so no toast is shown when a
        // request was started.
        if (!resMsg.isEmpty()) {
            ToastUtils.showToast(context, resMsg);
        }
    }

    private void login(final String phone, final String password) {
        showLoadingWithMessage(false, "正在登录");
        // The number 34 selects the path from ApiConfig.apiPaths and is passed again as the
        // request id at the end of the call.
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths.get(34));
        requestParams.addQueryStringParameter("Account", phone);
        requestParams.addQueryStringParameter("PassWord", password);
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int requestId, Object... objs) {
                // Runs before parsing so the button and fields are restored whatever the reply
                // contains.
                hideLoading();
                try {
                    JSONObject object = new JSONObject(objs[0].toString());
                    int code = object.optInt("code");
                    // code 1 means success, with the user under msg.data; any other code shows msg
                    // as text. A reply that is not JSON, lacks msg or data, or fails to map onto
                    // UserInfo ends in the catch below with a generic failure toast.
                    if (code == 1) {
                        object = object.optJSONObject("msg");
                        UserInfo userInfo = JSON.parseObject(object.opt("data").toString(), UserInfo.class);
                        if (userInfo != null) {
                            // The typed phone is stored on the user, and it is the value findView
                            // reads for prefill on a later visit.
                            userInfo.setPhone(phone);
                            app.setUser(userInfo);
                            new BroadcastSender(context).sendLoginBroadcast();
                            // The launching intent is handed back unchanged together with
                            // RESULT_OK so the caller can see that login succeeded.
                            Intent resultIntent = getActivity().getIntent();
                            getActivity().setResult(Activity.RESULT_OK, resultIntent);
                            getActivity().finish();
                        } else {
                            ToastUtils.showToast(context, "登录失败");
                        }
                    } else {
                        ToastUtils.showToast(context, object.optString("msg"));
                    }
                } catch (Exception e) {
                    ToastUtils.showToast(context, "登录失败");
                }
            }

            @Override
            public void notifyMessage(int requestId, String message, int code) {
                hideLoading();
                ToastUtils.showToast(context, message);
            }
        }, 34, requestParams);
    }

    /**
     * Shows progress on the commit button and disables both fields so the values cannot be edited
     * while the request runs; the success flag is not used.
     */
    @Override
    protected void showLoadingWithMessage(boolean success, String message) {
        commitButton.setChangeText(getString(R.string.string_login_register_tip));
        commitButton.startChange(message);
        phoneEdit.setEnabled(false);
        passwordEdit.setEnabled(false);
    }

    /**
     * Reverses showLoadingWithMessage; it is called first on both reply paths of login.
     */
    @Override
    public void hideLoading() {
        commitButton.restoreText();
        phoneEdit.setEnabled(true);
        passwordEdit.setEnabled(true);
    }

    @Override
    public void onClick(View v) {
        // Dispatches on view id; only the two views registered in findView send clicks here.
        switch (v.getId()) {
            case R.id.getback_password_layout:
                context.startActivity(new Intent(context, GetBackPasswordActivity.class));
                break;
            case R.id.commit_data:
                submit();
                break;
            default:
                break;
        }
    }
}

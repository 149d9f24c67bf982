/*
 * Lets the signed-in user change their password. The commit button's click handler trims the three
 * fields and checks them; only when all checks pass does it call updatePassword. updatePassword
 * sends the user ID and both passwords as query parameters to the path at index 35 of
 * ApiConfig.apiPaths, using request code 35. Its callback shows the server's msg and finishes the
 * activity when code is 1. showLoading and hideLoading are overridden so a running request shows
 * progress text on the button and locks the fields, instead of showing the base dialog.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_update_password)
public class UpdatePasswordActivity extends BaseActivity {

    @ViewInject(R.id.old_pass)
    private EditText oldPass;
    @ViewInject(R.id.new_pass)
    private EditText newPass;
    @ViewInject(R.id.confirm_pass)
    private EditText confirmPass;
    @ViewInject(R.id.commit_data)
    private ChangeTextView commitButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("修改密码");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        commitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String oldPsd = oldPass.getText().toString().trim();
                String newPsd = newPass.getText().toString().trim();
                String confirmPsd = confirmPass.getText().toString().trim();
                String tip = "";
                // All three trimmed values must have at least 6 characters. For example, "  12345
                // " trims to 5 characters and gets the length tip. The checks run in order: length
                // first, then that new differs from old, then that new matches the confirmation.
                if (oldPsd.length() >= 6 && newPsd.length() >= 6 && confirmPsd.length() >= 6) {
                    if (oldPsd.equals(newPsd)) {
                        tip = "新密码跟旧密码不能一样";
                    } else if (newPsd.equals(confirmPsd)) {
                        updatePassword(oldPsd, newPsd);
                    } else {
                        tip = "新密码跟确认密码不一致";
                    }
                } else {
                    tip = "密码长度最少为6位";
                }
                // tip stays empty only on the branch that starts the request. No toast is shown
                // there because the callback reports the result.
                if (!tip.isEmpty()) {
                    ToastUtils.showToast(context, tip);
                }
            }
        });
    }

    /**
     * 更新密码
     * @param oldPsd
     * @param newPsd
     */
    private void updatePassword(String oldPsd, String newPsd) {
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(35));
        UserInfo userInfo = app.getUserInfo();
        // With no user info, nothing is sent, no message is shown and the form is never locked.
        if (userInfo != null) {
            params.addQueryStringParameter("ID", String.valueOf(userInfo.getID()));
            params.addQueryStringParameter("OldPassWord", oldPsd);
            params.addQueryStringParameter("NewPassWord", newPsd);
            // The argument is ignored by the override below, which changes the button and fields
            // instead of showing a dialog.
            showLoading(false);
            DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int requestCode, Object... obj) {
                    hideLoading();
                    try {
                        // The first callback value is parsed as a JSON object. A missing or null
                        // value, or text that is not JSON, throws and falls to the generic failure
                        // toast.
                        JSONObject jo = new JSONObject(obj[0].toString());
                        // Only code 1 counts as success. optInt gives 0 when the key is absent, so
                        // a reply without code takes the else branch, and its msg shows as an
                        // empty string.
                        if (jo.optInt("code") == 1) {
                            ToastUtils.showToast(context, jo.optString("msg"));
                            finish();
                        } else {
                            ToastUtils.showToast(context, jo.optString("msg"));
                        }
                    } catch (Exception e) {
                        ToastUtils.showToast(context, "修改失败");
                    }
                }

                @Override
                public void notifyMessage(int requestCode, String error, int tag) {
                    // Errors reported by DataRequestUtil unlock the form and show its error text
                    // as is.
                    hideLoading();
                    ToastUtils.showToast(context, error);
                }
            }, 35, params);
        }
    }

    @Override
    public void showLoading(boolean isCancel) {
        // super is not called, so no dialog is shown. Because BaseActivity.onDestroy calls
        // hideLoading, this override's field unlocking also runs when the activity is destroyed.
        commitButton.setChangeText("...");
        commitButton.startChange("正在修改");
        oldPass.setEnabled(false);
        newPass.setEnabled(false);
        confirmPass.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        commitButton.restoreText();
        oldPass.setEnabled(true);
        newPass.setEnabled(true);
        confirmPass.setEnabled(true);
    }
}

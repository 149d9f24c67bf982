/*
 * Sends user feedback with a contact to API path 41 and shows the server's message. submit checks
 * the input, and sendFeedback builds the request and handles both callback paths. Loading is drawn
 * on the submit button itself instead of a dialog, and both fields are locked for as long as a
 * request is in flight.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 意见反馈
 */
@ContentView(R.layout.activity_feedback)
public class FeedbackActivity extends BaseActivity {
    @ViewInject(R.id.feedback_content)
    private EditText contentEdit;
    @ViewInject(R.id.contact_number)
    private EditText contactEdit;
    @ViewInject(R.id.content_number)
    private TextView countText;
    @ViewInject(R.id.commit_data)
    private ChangeTextView commitButton;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("意见反馈");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        contentEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                String content = contentEdit.getText().toString().trim();
                // Counts the trimmed length, so "  ab " shows 2/500. After a successful send
                // clears the field, this runs again and shows 0/500.
                countText.setText(content.length() + "/500");
            }
        });

        commitButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                submit();
            }
        });
    }

    /**
     * 提交
     */
    private void submit() {
        // Stays empty when the input is valid and sendFeedback is called, so the toast below fires
        // only for a validation message.
        String feedBackText="";
        String content = contentEdit.getText().toString().trim();
        // Content is checked before contact. With both fields empty, the user sees only the
        // content prompt.
        if(content.length() > 0){
            String contact = contactEdit.getText().toString().trim();
            if(contact.length() > 0){
                sendFeedback(content, contact);

            }else{
                feedBackText ="请填写您的联系方式,好让我们工作人员联系您";
            }
        }else{
            feedBackText ="请输入您要反馈的问题";
        }

        if(!TextUtils.isEmpty(feedBackText))ToastUtils.showToast(context,feedBackText);

    }

    private void sendFeedback(String content, String contact) {
        showLoading(false);
        RequestParams requestParams = new RequestParams(ApiConfig.apiPaths.get(41));
        requestParams.addQueryStringParameter("Content", content);
        requestParams.addQueryStringParameter("Contact", contact);
        // Author is added only when the user is logged in and has user info. Otherwise the
        // feedback goes without a name.
        if(app.isLogin() && app.getUserInfo() != null){
            requestParams.addQueryStringParameter("Author", app.getUserInfo().getUserName());
        }
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int i, Object... values) {
                hideLoading();
                try {
                    JSONObject jsonObject = new JSONObject(values[0].toString());
                    // Both fields are cleared only when code equals 1, but msg is toasted either
                    // way. If values[0] is not valid JSON, the catch shows the generic data-error
                    // string.
                    if (jsonObject.optInt("code") == 1) {
                        contentEdit.setText("");
                        contactEdit.setText("");
                    }
                    ToastUtils.showToast(context, jsonObject.optString("msg"));
                }catch (Exception e){
                    e.printStackTrace();
                    ToastUtils.showToast(context, getString(R.string.string_get_date_error));
                }
            }

            // This path carries a ready-made message, so it is shown directly after the loading
            // state ends.
            @Override
            public void notifyMessage(int i, String message, int total) {
                hideLoading();
                ToastUtils.showToast(context, message);
            }
        }, 41, requestParams);
    }

    /**
     * Overrides the base loading display: the button shows a changing "正在提交" text, and both inputs
     * are disabled so the sent text cannot be edited mid-request. hideLoading undoes each of these
     * steps.
     */
    @Override
    public void showLoading(boolean isInterrupt) {
        commitButton.setChangeText("...");
        commitButton.startChange("正在提交");
        contentEdit.setEnabled(false);
        contactEdit.setEnabled(false);
    }

    @Override
    public void hideLoading() {
        commitButton.restoreText();
        contentEdit.setEnabled(true);
        contactEdit.setEnabled(true);
    }

}

/*
 * Lets the logged-in user change their password: a click on the submit button checks the three
 * fields and then sends the old password, the new password and the user's ID as query parameters
 * to the URL stored at index 35. While the request runs, showLoading changes the button text and
 * disables the fields, and both callbacks call hideLoading to undo that. The activity closes only
 * when the response JSON has code 1. Otherwise the server's msg is shown, or a fixed failure text
 * if the response can't be parsed.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ToastUtil;
import com.valleza.cardbabyclient.utils.UrlConfig;
import com.valleza.cardbabyclient.utils.HttpUtil;
import com.valleza.cardbabyclient.view.ChangeTextView;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 修改密码
 */
@ContentView(R.layout.activity_update_password)
public class UpdatePasswordActiviry extends BaseActivity{
	@ViewInject(R.id.old_pass)
	private EditText oldPassEdit;//旧的密码
	
	@ViewInject(R.id.new_pass)
	private EditText newPassEdit;//新密码
	
	@ViewInject(R.id.confirm_pass)
	private EditText confirmPassEdit;//重申密码
	
	@ViewInject(R.id.commit_data)
	private ChangeTextView commitButton;//提交
	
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
				String oldPasswordStr = oldPassEdit.getText().toString().trim();
				String newPasswordStr = newPassEdit.getText().toString().trim();
				String confirmPasswordStr = confirmPassEdit.getText().toString().trim();
				String tip = "";
				// Every field is checked after trimming, so "12345 " counts as 5 characters and is
				// rejected before the new and confirm values are compared.
				if(oldPasswordStr.length()<6||newPasswordStr.length()<6||confirmPasswordStr.length()<6){
					tip = "密码长度最少为6位";
				}else if(!newPasswordStr.equals(confirmPasswordStr)){
					tip = "新密码跟确认密码不一致";
				}else{
					submitPassword(oldPasswordStr, newPasswordStr);
				}
				// tip stays empty only on the submit branch, so no message appears when the
				// request is sent.
				if(!tip.isEmpty()){
					ToastUtil.showMessage(context, tip);
				}
			}
		});
	}
	
	/**
	 * 提交修改密码
	 * @param oldPass
	 * @param newPass
	 */
	private void submitPassword(String oldPass,String newPass){
		// The same index 35 is passed to HttpUtil.request below as the request id, and the
		// callbacks receive it back as url.
		RequestParams requestParams = new RequestParams(UrlConfig.urls.get(35));
		UserInfo userInfo = app.getUserInfo();
		// With no logged-in user nothing is sent and the loading state is never entered, so the
		// click does nothing visible.
		if(userInfo!=null){
			requestParams.addQueryStringParameter("ID", String.valueOf(userInfo.getID()));
			requestParams.addQueryStringParameter("OldPassWord", oldPass);
			requestParams.addQueryStringParameter("NewPassWord", newPass);
			showLoading(false);
			HttpUtil.request(context, new HttpUtil.HttpCallback() {
				
				@Override
				public void onSuccess(int url, Object... result) {
					hideLoading();
					try {
						// result[0] must be JSON text; a missing or non-JSON result falls into the
						// catch and shows the fixed failure text.
						JSONObject jsonResult = new JSONObject(result[0].toString());
						if(jsonResult.optInt("code")==1){
							ToastUtil.showMessage(context, jsonResult.optString("msg"));
							finish();
						}else{
							ToastUtil.showMessage(context, jsonResult.optString("msg"));
						}
					} catch (Exception e) {
						ToastUtil.showMessage(context, "修改失败");
					}
				}
				
				@Override
				public void onFailure(int url,String resultMsg,int errorCode) {
					// The fields are re-enabled on failure too, so the user can correct them and
					// try again.
					hideLoading();
					ToastUtil.showMessage(context, resultMsg);
				}
			}, 35, requestParams);
		}
	}

	@Override
	public void showLoading(boolean cancel) {
		// Instead of a dialog, the button text itself shows progress; the cancel flag is not used
		// here.
		commitButton.setChangeText("...");
		commitButton.startChange("正在修改");
		oldPassEdit.setEnabled(false);
		newPassEdit.setEnabled(false);
		confirmPassEdit.setEnabled(false);
		
	}

	@Override
	public void hideLoading() {
		commitButton.restoreText();
		oldPassEdit.setEnabled(true);
		newPassEdit.setEnabled(true);
		confirmPassEdit.setEnabled(true);
	}
}

/*
 * Shows the settings screen with change password, feedback, version check, about, and logout.
 * initListener wires the clicks and calls refreshLoginState, which shows the password and logout
 * entries only for a logged-in user. The version row gets a click listener only when a stored
 * server version code is higher than the installed one. Logging out clears the session through
 * app, hides the login-only entries and sends the login broadcast so other screens can react.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.holder.BroadcastSender;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.AppUpdater;
import com.valleza.cardbabyclient.utils.DeviceUtil;
import com.valleza.cardbabyclient.utils.PreferencesHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 设置
 */
@ContentView(R.layout.layout_activity_setting)
public class SettingActivity extends BaseActivity implements View.OnClickListener {

	@ViewInject(R.id.update_pass_layout)
    private LinearLayout updatePassLayout;

	@ViewInject(R.id.feedback_layout)
    private LinearLayout feedbackLayout;

	@ViewInject(R.id.uodate_version_layout)
    private LinearLayout updateVersionLayout;

	@ViewInject(R.id.about_layout)
    private LinearLayout aboutLayout;

	@ViewInject(R.id.login_out)
    private TextView logoutButton;

    /**
     * Created on the first version check and reused by later ones.
     */
    private LoadingProgressDialog loadingDialog;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("设置");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        updatePassLayout.setOnClickListener(this);
        feedbackLayout.setOnClickListener(this);
        aboutLayout.setOnClickListener(this);
        logoutButton.setOnClickListener(this);

        // 登录
        refreshLoginState();

        // 判断当前版本是否低于服务器版本
        int serverVersionCode = PreferencesHelper.getInt2(context, AppUpdater.getVersionCodeKey());
        if (DeviceUtil.getVersionCode(context) < serverVersionCode) {
            updateVersionLayout.setOnClickListener(this);
            ((TextView) findViewById(R.id.id_tv_version_tip)).setText("有新版本更新");
        }
    }

    /**
     * 刷新登录状态
     */
    private void refreshLoginState() {
        // Called at setup and again after logout, so the two entries always match the current
        // login state.
        if (app.isLogin()) {
            updatePassLayout.setVisibility(View.VISIBLE);
            logoutButton.setVisibility(View.VISIBLE);
        } else {
            updatePassLayout.setVisibility(View.GONE);
            logoutButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // 修改密码
            case R.id.update_pass_layout:
                context.startActivity(new Intent(context, UpdatePasswordActivity.class));
                break;
            // 反馈意见
            case R.id.feedback_layout:
                context.startActivity(new Intent(context, FeedbackActivity.class));
                break;
            // 版本检测
            case R.id.uodate_version_layout:
                // While an update is being forced, tapping only shows a toast instead of starting
                // another check.
                if (!AppUpdater.isUpdateForced) {
                    if (loadingDialog == null) {
                        loadingDialog = new LoadingProgressDialog(context);
                        loadingDialog.setMessage("请求中...");
                    }
                    loadingDialog.show();
                    // The dialog is handed to the checker after show, so the checker is expected
                    // to dismiss it.
                    AppUpdater.checkVersion(context, true, loadingDialog);
                } else {
                    ToastUtils.showGravityToast(context, "新版本正在下载");
                }
                break;
            // 关于我们
            case R.id.about_layout:
                initIntent();
                intent.setClass(context, NotTitleWebViewCommonActivity.class);
                intent.putExtra("title", "关于我们");
                intent.putExtra("webUrl", ApiConfig.apiPaths.get(290));
                context.startActivity(intent);
                break;
            // 退出
            case R.id.login_out:
                app.logout();
                // Visibility is refreshed right away because this screen stays open after logout.
                refreshLoginState();
                // 发送登录广播
                new BroadcastSender(context).sendLoginBroadcast();
                break;
            default:
                break;
        }
    }
}

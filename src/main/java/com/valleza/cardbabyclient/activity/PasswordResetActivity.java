/*
 * Resets the user's password, using a code passed in the starting intent. findViewId reads that
 * code, binds the widgets into a PasswordResetViews holder and attaches
 * PasswordResetClickListener. The listener validates the two password fields and starts
 * PasswordResetRunnable on a new thread. The runnable posts the server's Result back through
 * handler, a PasswordResetHandler, which shows the message and opens LoginActivity on success. The
 * listener, the runnable and the handler all reach shared state through the package-private fields
 * of this activity.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetworkDialog;
import com.umeng.analytics.MobclickAgent;

/**
 * 修改密码。
 * 
 */
public class PasswordResetActivity extends Activity {
    /**
     * The click listener shows this dialog instead of starting the request when no network is
     * found, and tapping outside the dialog dismisses it.
     */
    NetworkDialog netWorkDialog;// 网络对话框
    PasswordResetViews createView;// 界面
    /**
     * This is read from the "code" intent extra, and the click listener refuses to submit while it
     * is empty.
     */
    String confirmCode;
    private static final int PASSWORD_RESET_MSG = 0x1;
    /**
     * The handler is created during field initialization on the main thread, so it is bound to the
     * main Looper and its handleMessage can touch views.
     */
    Handler handler = new PasswordResetHandler(PasswordResetActivity.this);

    Runnable resetPasseordRunnable = new PasswordResetRunnable(PasswordResetActivity.this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // 将标题栏去掉
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_reset_password);
        findViewId();
    }

    private void findViewId() {
        getCodeFromIntent();
        createView = new PasswordResetViews(PasswordResetActivity.this);
        createView.imgView_return = (ImageView) findViewById(R.id.imgView_handling_return);
        createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_handling_navigation_logo);
        createView.tv_top_title = (TextView) findViewById(R.id.tv_handling_top_navigation_title);
        createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_handling_personal_center);
        // The icon is hidden on this screen, and PasswordResetClickListener has no case for its
        // id, so its listener does nothing.
        createView.imgView_personal_center.setVisibility(View.INVISIBLE);

        netWorkDialog = new NetworkDialog(PasswordResetActivity.this, R.style.MapDialogStyle);
        netWorkDialog.setCanceledOnTouchOutside(true);

        createView.tv_top_title.setText("重置密码");
        createView.edit_password = (EditText) findViewById(R.id.edit_modify_password);
        createView.edit_confirm_password = (EditText) findViewById(R.id.edit_confirm_modify_password);
        createView.btn_confirm = (Button) findViewById(R.id.btn_retrieve_password_confirm);
        createView.tv_retrieve_verification_code = (TextView) findViewById(R.id.tv_retrieve_verification_code);
        createView.tv_retrieve_password_tips = (TextView) findViewById(R.id.tv_retrieve_password_tips);

        createView.imgView_return.setOnClickListener(new PasswordResetClickListener(PasswordResetActivity.this));
        createView.imgView_home_page.setOnClickListener(new PasswordResetClickListener(PasswordResetActivity.this));
        createView.imgView_personal_center.setOnClickListener(new PasswordResetClickListener(PasswordResetActivity.this));
        createView.btn_confirm.setOnClickListener(new PasswordResetClickListener(PasswordResetActivity.this));
    }

    private void getCodeFromIntent() {
        Intent intent = getIntent();
        confirmCode = intent.getStringExtra("code");
    }

    // 友盟分析
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }

}

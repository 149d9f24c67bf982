/*
 * Shows the card management page from its content layout: initView sets the title and hides the
 * index button, and initListener registers nothing.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

/**
 * 信用卡管理页面
 */
@ContentView(R.layout.activity_credit_setting)
public class CreditCardSettingActivity extends BaseActivity {
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("管理");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }
}

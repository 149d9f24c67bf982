/*
 * Shows the credit card details screen from its layout, setting the title text and hiding the
 * index button; initListener registers no listeners.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.activity_mine_credit_card_details)
public class MineCreditCardDetailsActivity extends BaseActivity {

    /** 初始化 View 数据 */
    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡详情");
        hideIndexButton();
    }

    /** 初始化 事件监听 */
    @Override
    protected void initListener(Bundle savedInstanceState) {

    }


}

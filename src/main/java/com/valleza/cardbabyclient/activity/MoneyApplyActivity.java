/*
 * Builds a wealth-product application form as a header view on a ListView, with name, phone and
 * SMS code inputs, a product name and bottom button text. Each input reports focus to
 * onFocusChange, which passes the focused field to setObservedView, while observeKeyboard watches
 * the container and list, both from ApplyBaseActivity. A click on the bottom button prepares the
 * base intent and starts ApplySuccessCommonActivity.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.view.View;
import android.view.ViewStub;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.ApplyBaseActivity;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 理财申请页面
 */
@ContentView(R.layout.layout_activity_credit_loans_money_apply_common)
public class MoneyApplyActivity extends ApplyBaseActivity
    implements View.OnClickListener, View.OnFocusChangeListener {
    @ViewInject(R.id.id_contaier)
    private View container;
    @ViewInject(R.id.id_lv_apply)
    private ListView listView;

    /**
     * Value 1 inflates the extra ViewStub section; initView sets it to 0.
     */
    private int mode;

    private View currentInput;
    private ViewStub differStub;
    private TextView creditName;
    private EditText usernameInput;
    private EditText phoneInput;
    private EditText smsInput;

    @Override
    protected void initView(Bundle savedInstanceState) {
        this.mode = 0;
        setTitleText("理财申请");
        setBottomOpeText("提交，完成在线申请");

        initInflater();
        // Inflated with a null parent because ListView adds it as a header itself.
        View headerView = inflater.inflate(R.layout.layout_activity_money_apply_header, null);

        creditName = (TextView) headerView.findViewById(R.id.id_tv_credit_name);
        creditName.setText("示例理财");

        usernameInput = (EditText) headerView.findViewById(R.id.id_edt_username);
        usernameInput.setOnFocusChangeListener(this);
        phoneInput = (EditText) headerView.findViewById(R.id.id_edt_your_phone);
        phoneInput.setOnFocusChangeListener(this);
        smsInput = (EditText) headerView.findViewById(R.id.id_edt_sms_code);
        smsInput.setOnFocusChangeListener(this);

        // The stub is inflated at most once, since differStub is non-null afterward.
        if (this.mode == 1 && differStub == null) {
            differStub = (ViewStub) headerView.findViewById(R.id.id_vs_differ);
            differStub.inflate();
        }

        listView.addHeaderView(headerView);
        // Hands the container and list to the base class's keyboard observing.
        observeKeyboard(container, listView);
    }

    /** 初始化 事件监听 */
    @Override
    protected void initListener(Bundle savedInstanceState) {
        listView.setAdapter(null);
    }

    @Override
    public void onFocusChange(View v, boolean hasFocus) {
        // Losing focus clears currentInput; only the three inputs register this listener, so
        // gaining focus always matches a case.
        if (hasFocus) {
            switch (v.getId()) {
                case R.id.id_edt_your_phone:
                    currentInput = phoneInput;
                    break;
                case R.id.id_edt_sms_code:
                    currentInput = smsInput;
                    break;
                case R.id.id_edt_username:
                    currentInput = usernameInput;
                    break;
            }
            setObservedView(currentInput);
        } else {
            currentInput = null;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_tv_bottom_ope:
                // initIntent prepares the base class's intent field, which then gets the target
                // class set.
                initIntent();
                intent.setClass(context, ApplySuccessCommonActivity.class);
                context.startActivity(intent);
                break;
        }
    }
}

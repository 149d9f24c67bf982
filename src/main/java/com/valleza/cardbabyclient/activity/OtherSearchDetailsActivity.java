/*
 * Shows the detail list for one bank picked on the other-query screen. The ServiceOtherBank
 * arrives as a Serializable intent extra under the key "otherBank", written by
 * OtherSearchItemClickListener. Its bank name becomes the header title, and the whole object is
 * handed to OtherBankDetailsAdapter to fill the ListView. The header icons are wired to
 * OtherSearchDetailsClickListener, and Umeng page tracking runs in onResume and onPause.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.OtherBankDetailsAdapter;
import com.valleza.cardbabyclient.entity.ServiceOtherBank;
import com.umeng.analytics.MobclickAgent;

/**
 * 银行查询 列表
 * 
 */
public class OtherSearchDetailsActivity extends Activity {
    private OtherSearchDetailsViews createView;
    private OtherBankDetailsAdapter adapter;
    private ServiceOtherBank serviceOtherBank;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_other_search_details);
        // initView must run before showListView, because getDataFromIntent writes the title into
        // createView.tv_top_title.
        initView();
        showListView();
    }

    private void initView() {
        createView = new OtherSearchDetailsViews(OtherSearchDetailsActivity.this);
        createView.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
        createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
        createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
        createView.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
        createView.lv_list = (ListView) findViewById(R.id.lv_bank_other_search_details);

        createView.imgView_return.setOnClickListener(new OtherSearchDetailsClickListener(OtherSearchDetailsActivity.this));
        createView.imgView_home_page.setOnClickListener(new OtherSearchDetailsClickListener(OtherSearchDetailsActivity.this));
        createView.imgView_personal_center.setOnClickListener(new OtherSearchDetailsClickListener(OtherSearchDetailsActivity.this));
    }

    private void showListView() {
        // This is called first so that serviceOtherBank is set before the adapter is built from
        // it.
        getDataFromIntent();
        adapter = new OtherBankDetailsAdapter(OtherSearchDetailsActivity.this, serviceOtherBank);
        createView.lv_list.setAdapter(adapter);
    }

    // 获取传递过来的数据
    private void getDataFromIntent() {
        Intent intent = getIntent();
        // The key must match the one put by OtherSearchItemClickListener, and the cast assumes the
        // extra is a ServiceOtherBank.
        serviceOtherBank = (ServiceOtherBank) intent.getSerializableExtra("otherBank");
        // This dereferences the extra and its getData() list, so the screen expects to be started
        // with a bank attached.
        Log.i("其他银行", "" + serviceOtherBank.getData().size());
        createView.tv_top_title.setText(serviceOtherBank.getBankName());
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

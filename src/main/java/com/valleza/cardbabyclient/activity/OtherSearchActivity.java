/*
 * Shows the 其他查询 screen: a list of banks parsed from the BankData.OTHER_BANKS JSON constant.
 * onCreate inflates the layout, then initView binds the header and list widgets into an
 * OtherSearchViews holder and gives each of the three header icons an OtherSearchClickListener.
 * After that, showListView parses the banks and fills the ListView through OtherBankAdapter.
 * Tapping a row goes to OtherSearchItemClickListener, which opens the detail screen for that bank,
 * and onResume and onPause report page start and end to Umeng analytics.
 */
package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.os.Bundle;
import android.util.Log;
import android.view.Window;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.OtherBankAdapter;
import com.valleza.cardbabyclient.config.BankData;
import com.valleza.cardbabyclient.entity.ServiceOtherBank;
import com.valleza.cardbabyclient.util.JsonUtil;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 查询，其他查询
 */
public class OtherSearchActivity extends Activity {
    private OtherSearchViews createView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because Android rejects window feature requests
        // once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_other_search);
        // initView has to run first, because showListView reads createView.lv_other_bank, which
        // stays null until initView sets it.
        initView();
        showListView();

    }

    private void initView() {
        createView = new OtherSearchViews(OtherSearchActivity.this);
        createView.imgView_return = (ImageView) findViewById(R.id.imgView_service_return);
        createView.imgView_home_page = (ImageView) findViewById(R.id.imgView_service_navigation_logo);
        createView.imgView_personal_center = (ImageView) findViewById(R.id.imgView_service_personal_center);
        createView.tv_top_title = (TextView) findViewById(R.id.tv_service_top_navigation_title);
        createView.lv_other_bank = (ListView) findViewById(R.id.lv_other_bank);

        createView.tv_top_title.setText("其他查询");

        createView.imgView_return.setOnClickListener(new OtherSearchClickListener(OtherSearchActivity.this));
        createView.imgView_home_page.setOnClickListener(new OtherSearchClickListener(OtherSearchActivity.this));
        createView.imgView_personal_center.setOnClickListener(new OtherSearchClickListener(OtherSearchActivity.this));
    }

    private void showListView() {
        // The anonymous TypeToken subclass keeps the full ArrayList<ServiceOtherBank> type at
        // runtime, so the elements of the JSON array can be read as ServiceOtherBank objects
        // rather than as generic maps.
        Type type = new TypeToken<ArrayList<ServiceOtherBank>>() {
        }.getType();
        List<ServiceOtherBank> list = JsonUtil.jsonToList(BankData.OTHER_BANKS, type);

        // This reads the first element, so the parsed list needs at least one bank at this point.
        Log.i("---1---", list.get(0).toString());
        OtherBankAdapter adapter = new OtherBankAdapter(OtherSearchActivity.this, list);
        createView.lv_other_bank.setAdapter(adapter);
        createView.lv_other_bank
                .setOnItemClickListener(new OtherSearchItemClickListener(OtherSearchActivity.this));

    }

    // 友盟分析
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        // The page name is the class's simple name, the same one passed to onPageStart in
        // onResume, so Umeng can pair the two calls.
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}

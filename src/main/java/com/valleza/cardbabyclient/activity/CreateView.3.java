package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.view.XListView;

/**
 * Holds this screen's views. Every field is null until DotListActivity.initView fills it with
 * findViewById, so nothing may touch them earlier.
 */
class CreateView {
    ImageView imgView_dots_return;
    ImageView imgView_logo;

    TextView tvTitle;
    ImageView imgView_personal_center;

    EditText edtSearch;
    ImageView imgView_voice, imgView_search;
    ImageView imgView_bank_dropdown_icon, imgView_area_dropdown_icon, imgView_business_dropdown_icon;
    TextView tv_dot_list_all_bank, tv_dot_list_area, tv_dot_list_business_service;
    LinearLayout layout_bank, layout_area, layout_business_server, layout_dot_list_none;
    RelativeLayout layout_dot_list;
    /**
     * 网点listview
     */
    XListView lvDots;
    View view_dot_list_line;
    Button btn_dot_list_return_top;

    private final DotListActivity activity;

    CreateView(DotListActivity activity) {
        this.activity = activity;
    }
}

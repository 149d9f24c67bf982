/*
 * Holds the query screen's widgets. OtherSearchActivity fills the fields in initView and later
 * reads lv_other_bank in showListView.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class OtherSearchViews {
    final OtherSearchActivity activity ;

    OtherSearchViews(OtherSearchActivity activity) {
        this.activity = activity;
    }

    ListView lv_other_bank;// 其他查询
    ImageView imgView_return;// 返回
    ImageView imgView_home_page;// 首页
    ImageView imgView_personal_center;// 个人中心
    TextView tv_top_title;// 标题
}

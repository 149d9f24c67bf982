/*
 * Holds the widgets of the bank detail screen so that OtherSearchDetailsActivity and its listeners
 * can reach them through one object. The activity fills each field in initView.
 */
package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

class OtherSearchDetailsViews {
    final OtherSearchDetailsActivity activity ;

    OtherSearchDetailsViews(OtherSearchDetailsActivity activity) {
        this.activity = activity;
    }

    ImageView imgView_return;// 返回
    ImageView imgView_home_page;// 首页
    ImageView imgView_personal_center;// 个人中心
    TextView tv_top_title;// 标题
    ListView lv_list;
}

/*
 * View holder grouping the title bar's four views with their activity; the view fields start null
 * and are filled in by its user.
 */
package com.valleza.cardbabyclient.sectionlistview;

import android.widget.ImageView;
import android.widget.TextView;

/** 服务列表页的标题栏 */
class TitleBarHolder {
    final SectionListActivity activity;

    TitleBarHolder(SectionListActivity activity) {
        this.activity = activity;
    }

    ImageView returnView;// 返回
    ImageView logoView;// 首页
    ImageView personalCenterView;// 个人中心
    TextView titleView;// 标题
}

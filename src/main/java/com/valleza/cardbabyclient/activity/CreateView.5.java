package com.valleza.cardbabyclient.activity;

import android.widget.ImageView;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

/**
 * Holds the views that MapModelActivity finds and fills in findViewById. The fields are
 * package-private for that access.
 */
class CreateView {
	/**顶部模块*/
    /**   左上角返回按钮 */
    ImageView imgView_top_return;
    /** 首页标题logo*/
    ImageView imgView_home_page;
    /**顶部标题 */
    TextView tv_top_title;
    /**右上角 个人中心 */
    ImageView imgView_member_center;
    /**百度地图的布局 */
    MapView mapView_mode;
}

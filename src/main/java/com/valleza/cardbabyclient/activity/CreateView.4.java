package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;

/**
 * Holds the view references that DotMapActivity.findViewById fills in. Fields are package-private
 * so the handler and runnables can reach them.
 */
public class CreateView{
		ImageView imgView_top_return;
		MapView mapView_dot;
		Button btn_find;
		Button btn_location;
		LinearLayout layout_discount_filter, layout_dot_filter, layout_dot_map_bank, layout_dot_map_type, layout_ask;
		ImageView imgView_dot_map_bank_dropdown_icon, imgView_dot_map_type_dropdown_icon;
		TextView tv_dot_map_load, tv_dot_map_bank, tv_dot_map_type;
		View view_navigation_bottom_center_line;
		
		final DotMapActivity activity;
		CreateView(DotMapActivity mActivity) {
			activity = mActivity;
		}
	
}

package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.view.CollapsibleTextView;

class DiscountActivitiesDetailActivity$CreateView {
    ImageView imgView_return;
    ImageView imgView_home_page;
    ImageView imgView_personal_center;
    TextView tv_title;
    ImageView imgView_activities;
    ImageView imgView_collection;
    ImageView imgView_share;
    ImageView imgView_credit_card_type;
    TextView tv_activities_title;
    TextView tv_activities_discount_type;
    TextView tv_validity_period;
    TextView tv_activities_area;
    LinearLayout layout_discount_activities_details_area;
    TextView tv_credit_card_name;
    LinearLayout layout_comment_list;
    ImageView imgView_comments_user_headimage_first;
    ImageView imgView_comments_user_headimage_second;
    ImageView imgView_comments_user_headimage_third;
    Button btn_credit_card_apply;
    Button btn_error_correction;
    Button btn_login;
    Button btn_praise;
    Button btn_trample;
    Button btn_comments_commit;
    EditText edit_comments_content;
    TextView tv_activities_discount_detail_input_num;
    LinearLayout layout_comments_list_first;
    LinearLayout layout_comments_list_second;
    LinearLayout layout_comments_list_third;
    TextView tv_comments_username_first;
    TextView tv_comments_username_second;
    TextView tv_comments_username_third;
    TextView tv_comments_time_first;
    TextView tv_comments_time_second;
    TextView tv_comments_time_third;
    TextView tv_comments_content_first;
    TextView tv_comments_content_second;
    TextView tv_comments_content_third;
    View view_comments_line_first;
    View view_comments_line_second;
    LinearLayout layout_view_more_comments;
    Button btn_activities_details;
    Button btn_participating_merchants;
    Button btn_user_comments;
    CollapsibleTextView tv_details_content;
    RelativeLayout layout_discount_actiivties_details_correct_error;
    LinearLayout layout_participating_merchant;
    ListView lv_participating_list;
    final DiscountActivitiesDetailActivity activity;

    DiscountActivitiesDetailActivity$CreateView(DiscountActivitiesDetailActivity a) {
        this.activity = a;
    }
}

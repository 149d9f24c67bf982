/*
 * Holds references to the offer detail screen's widgets, so the activity, its click listeners and
 * its message handler can all reach them through one object. DiscountDetailsActivity creates it in
 * initView and fills each field with findViewById. Until that runs, every field is null.
 */
package com.valleza.cardbabyclient.activity;

import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.view.CollapsibleTextView;
import com.valleza.cardbabyclient.view.HorizontalListView;

class CreateView
{
    /**
     * Back-reference to the owning activity. It is set once in the constructor.
     */
    final DiscountDetailsActivity activity;
    CreateView(DiscountDetailsActivity activity){this.activity = activity;}

    ImageView imgView_return,imgView_logo,imgView_personal,imgView_card,imgView_discount_detail_merchant,imgView_collection,
            imgView_share,imgView_comments_user_headimage_first,imgView_comments_user_headimage_second,
            imgView_comments_user_headimage_third;

    TextView tv_merchant_name,tv_discount,tv_discount_type,tv_validity_period,tv_card_type,tv_phone,tv_address,tv_content_deatail,
    tv_comments_username_first,tv_comments_username_second,tv_comments_username_third,tv_comments_time_first,tv_comments_time_second,
            tv_comments_time_third,tv_discount_detail_input_num,tv_comments_content_first,tv_comments_content_second,tv_comments_content_third;

    HorizontalListView bankListView;

    CollapsibleTextView collapsibleTextView;

    Button btn_apply,btn_error_correction,btn_login,btn_praise,btn_trample,btn_comments_commit;

    EditText edit_comments_conetent;

    LinearLayout layout_reduce,layout_way,layout_discount_detail_address,layout_discount_detail_phone,layout_comments_list_first,layout_comments_list_second,
    layout_comments_list_third,layout_view_more_comments;

    View view_comments_line_first,view_comments_line_second;

}

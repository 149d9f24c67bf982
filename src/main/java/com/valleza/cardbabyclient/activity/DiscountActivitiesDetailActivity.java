package com.valleza.cardbabyclient.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.NetWorkDialog;
import com.valleza.cardbabyclient.entity.Card;
import com.valleza.cardbabyclient.entity.CommentPage;
import com.valleza.cardbabyclient.entity.Comments;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.OtherPreference;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.entity.ResultInfo;
import com.valleza.cardbabyclient.image.ImageLoader;
import com.valleza.cardbabyclient.util.InputLimitUtils;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;
import com.valleza.cardbabyclient.view.CollapsibleTextView;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscountActivitiesDetailActivity extends Activity {
    Preference preference;
    int position;
    DiscountActivitiesDetailActivity$CreateView createView;
    boolean isAreaOpen = false;
    NetWorkDialog netWorkDialog;
    Handler handler = new DiscountActivitiesDetailActivity$CommentsHandler(this);
    String praise;
    Runnable commentsCommitRunnable = new DiscountActivitiesDetailActivity$CommentsCommitRunnable(this);
    Runnable commentsListRunnable = new DiscountActivitiesDetailActivity$CommentsListRunnable(this);
    Comments comments;
    List<OtherPreference> otherPreferenceList;
    private static final int COMMENTS_COMMIT_FLAG = 1;
    private static final int COMMENTS_LIST_FLAG = 2;
    private static final int PRAISE_FLAG = 3;
    private ResultInfo resultInfo;
    private CommentPage commentPage;
    private OtherPreference otherPreference;

    public DiscountActivitiesDetailActivity() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(1);
        this.setContentView(R.layout.activity_discount_activities);
        this.initView();
        this.getIntentData();
    }

    private void initView() {
        this.createView = new DiscountActivitiesDetailActivity$CreateView(this);
        this.createView.imgView_return = (ImageView)this.findViewById(R.id.imgView_discount_detail_return);
        this.createView.imgView_home_page = (ImageView)this.findViewById(R.id.imgView_discount_detail_navigation_logo);
        this.createView.tv_title = (TextView)this.findViewById(R.id.tv_detail_top_navigation_title);
        this.createView.imgView_personal_center = (ImageView)this.findViewById(R.id.imgView_discount_detail_personal_center);
        this.createView.imgView_activities = (ImageView)this.findViewById(R.id.imgView_discount_activities_details);
        this.createView.imgView_collection = (ImageView)this.findViewById(R.id.imgView_discount_activities_detail_collection);
        this.createView.imgView_share = (ImageView)this.findViewById(R.id.imgView_discount_activities_detail_share);
        this.createView.tv_activities_title = (TextView)this.findViewById(R.id.tv_discount_activities_details_title);
        this.createView.tv_activities_discount_type = (TextView)this.findViewById(R.id.tv_discount_activities_details_discount_type);
        this.createView.tv_validity_period = (TextView)this.findViewById(R.id.tv_discount_activities_details_validity_period);
        this.createView.layout_discount_activities_details_area = (LinearLayout)this.findViewById(R.id.layout_discount_activities_details_area);
        this.createView.tv_activities_area = (TextView)this.findViewById(R.id.tv_discount_activities_details_activities_area);
        this.createView.imgView_credit_card_type = (ImageView)this.findViewById(R.id.imgView_discount_activities_details_bank_card_type);
        this.createView.tv_credit_card_name = (TextView)this.findViewById(R.id.tv_discount_detail_activities_bank_card_name);
        this.createView.btn_credit_card_apply = (Button)this.findViewById(R.id.btn_discount_detail_activities_bank_card_apply);
        this.createView.btn_error_correction = (Button)this.findViewById(R.id.btn_activities_discount_detail_error_correction);
        this.createView.btn_login = (Button)this.findViewById(R.id.btn_activities_comments_login);
        this.createView.btn_praise = (Button)this.findViewById(R.id.btn_activities_discount_detail_praise);
        this.createView.btn_trample = (Button)this.findViewById(R.id.btn_activities_discount_detail_trample);
        this.createView.edit_comments_content = (EditText)this.findViewById(R.id.edit_activities_discount_detail_comments);
        this.createView.tv_activities_discount_detail_input_num = (TextView)this.findViewById(R.id.tv_activities_discount_detail_input_num);
        this.createView.tv_activities_discount_detail_input_num.setText("0/100字");
        this.createView.btn_comments_commit = (Button)this.findViewById(R.id.btn_activities_discount_detail_comments_commit);
        this.createView.layout_comments_list_first = (LinearLayout)this.findViewById(R.id.layout_activities_comment_first);
        this.createView.layout_comments_list_second = (LinearLayout)this.findViewById(R.id.layout_activities_comment_second);
        this.createView.layout_comments_list_third = (LinearLayout)this.findViewById(R.id.layout_activities_comment_third);
        this.createView.imgView_comments_user_headimage_first = (ImageView)this.findViewById(R.id.imgView_activities_comments_user_headimage_first);
        this.createView.imgView_comments_user_headimage_second = (ImageView)this.findViewById(R.id.imgView_activities_comments_user_headimage_second);
        this.createView.imgView_comments_user_headimage_third = (ImageView)this.findViewById(R.id.imgView_activities_comments_user_headimage_third);
        this.createView.tv_comments_username_first = (TextView)this.findViewById(R.id.tv_activities_comments_username_first);
        this.createView.tv_comments_username_second = (TextView)this.findViewById(R.id.tv_activities_comments_username_second);
        this.createView.tv_comments_username_third = (TextView)this.findViewById(R.id.tv_activities_comments_username_third);
        this.createView.tv_comments_time_first = (TextView)this.findViewById(R.id.tv_activities_comments_time_first);
        this.createView.tv_comments_time_second = (TextView)this.findViewById(R.id.tv_activities_comments_time_second);
        this.createView.tv_comments_time_third = (TextView)this.findViewById(R.id.tv_activities_comments_time_third);
        this.createView.tv_comments_content_first = (TextView)this.findViewById(R.id.tv_activities_comments_content_first);
        this.createView.tv_comments_content_second = (TextView)this.findViewById(R.id.tv_activities_comments_content_second);
        this.createView.tv_comments_content_third = (TextView)this.findViewById(R.id.tv_activities_comments_content_third);
        this.createView.view_comments_line_first = this.findViewById(R.id.view_activities_comments_line_first);
        this.createView.view_comments_line_second = this.findViewById(R.id.view_activities_comments_line_second);
        this.createView.layout_view_more_comments = (LinearLayout)this.findViewById(R.id.layout_activities_view_more_comments);
        this.netWorkDialog = new NetWorkDialog(this, R.style.MapDialogStyle);
        this.netWorkDialog.setCanceledOnTouchOutside(true);
        InputLimitUtils.limitInput(this, this.createView.edit_comments_content, this.createView.tv_activities_discount_detail_input_num, 100);
        this.comments = new Comments();
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
            this.createView.btn_login.setVisibility(8);
        }

        this.createView.tv_details_content = (CollapsibleTextView)this.findViewById(R.id.tv_discount_activities_details_content);
        this.createView.layout_discount_actiivties_details_correct_error = (RelativeLayout)this.findViewById(R.id.layout_discount_actiivties_details_correct_error);
        this.createView.layout_comment_list = (LinearLayout)this.findViewById(R.id.layout_comments);
        this.createView.btn_activities_details = (Button)this.findViewById(R.id.btn_discount_activities_details);
        this.createView.btn_participating_merchants = (Button)this.findViewById(R.id.btn_discount_activities_merchant);
        this.createView.btn_user_comments = (Button)this.findViewById(R.id.btn_discount_user_comments);
        this.createView.layout_participating_merchant = (LinearLayout)this.findViewById(R.id.layout_participating_merchants);
        this.createView.lv_participating_list = (ListView)this.findViewById(R.id.lv_participating_merchants_lsit);
        this.createView.btn_activities_details.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_participating_merchants.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_user_comments.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.layout_discount_actiivties_details_correct_error.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_error_correction.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_praise.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_trample.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_login.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_comments_commit.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.layout_view_more_comments.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.tv_title.setText("活动详情");
        this.createView.imgView_return.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.imgView_home_page.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.imgView_personal_center.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.imgView_collection.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.imgView_share.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
        this.createView.btn_credit_card_apply.setOnClickListener(new DiscountActivitiesDetailActivity$clickListtener(this));
    }

    private void getIntentData() {
        Intent intent = this.getIntent();
        this.preference = (Preference)intent.getSerializableExtra("preference");
        this.position = intent.getIntExtra("index", 0);
        Log.i("position", this.position + "");
        if(this.preference != null) {
            Log.i("ActivitiesDetail", this.preference.toString());
            this.showView(this.preference);
            if(this.preference.getCompany().size() > 0) {
                this.otherPreference = new OtherPreference();
                this.otherPreferenceList = new ArrayList();
            }
        }

        if(NetworkUtil.getNetworkType(this) != -1) {
            (new Thread(this.commentsListRunnable)).start();
        } else if(!this.netWorkDialog.isShowing()) {
            this.netWorkDialog.show();
        }

    }

    private void showView(Preference preference) {
        this.createView.tv_activities_title.setText(StringUtil.format(preference.getNewstitle()));
        this.createView.tv_activities_discount_type.setText(StringUtil.format("优惠方式：" + preference.getNewsTitlez()));
        if(!StringUtil.isEmpty(preference.getNewsDateOver())) {
            String[] dataTime = preference.getNewsDateOver().split(" ");
            if(!StringUtil.isEmpty(preference.getActivedays())) {
                this.createView.tv_validity_period.setText(dataTime[0] + "   " + preference.getActivedays());
            } else {
                this.createView.tv_validity_period.setText(dataTime[0]);
            }
        }

        if(preference.getCards().size() > 0) {
            this.createView.tv_credit_card_name.setText(StringUtil.format(((Card)preference.getCards().get(0)).getCardname()));
        }

        this.createView.tv_details_content.setDesc("\t\t\t" + preference.getNewsText(), TextView.BufferType.NORMAL);
        if(!StringUtil.isEmpty(preference.getCardcity())) {
            Paint textPaint = this.createView.tv_activities_area.getPaint();
            int textLength = (int)textPaint.measureText(preference.getCardcity());
            // Area text wider than a quarter of the screen can be expanded and collapsed by tapping.
            if(textLength > ScreenUtil.getScreenWidth(this) / 4) {
                this.createView.layout_discount_activities_details_area.setOnClickListener(new DiscountActivitiesDetailActivity$AreaToggleListener(this));
            }

            this.createView.tv_activities_area.setText(preference.getCardcity());
        } else {
            this.createView.layout_discount_activities_details_area.setVisibility(8);
        }

        ImageLoader imageLoader = new ImageLoader(this);
        if(preference.getImgUrl() != null) {
            imageLoader.display("http://www.discounts.example/" + preference.getImgUrl(), this.createView.imgView_activities);
        }

        if(preference.getCards().size() > 0 && ((Card)preference.getCards().get(0)).getCardimg() != null) {
            imageLoader.display("http://www.discounts.example/" + ((Card)preference.getCards().get(0)).getCardimg(), this.createView.imgView_credit_card_type);
        }

        if(!StringUtil.isEmpty(preference.getMood3() + "")) {
            this.createView.btn_praise.setText(preference.getMood3() + "");
        }

        if(!StringUtil.isEmpty(preference.getMood1() + "")) {
            this.createView.btn_trample.setText(preference.getMood1() + "");
        }

    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        MobclickAgent.onPageEnd(this.getClass().getSimpleName());
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
            this.createView.btn_login.setVisibility(8);
        }

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        MobclickAgent.onPageStart(this.getClass().getSimpleName());
    }
}

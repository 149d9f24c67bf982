package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.adapter.ParticipatingMerchantAdapter;
import com.valleza.cardbabyclient.dialog.ErrorCorrectionDialog;
import com.valleza.cardbabyclient.entity.Card;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.io.Serializable;

class DiscountActivitiesDetailActivity$clickListtener implements View.OnClickListener {
    final DiscountActivitiesDetailActivity activity;

    DiscountActivitiesDetailActivity$clickListtener(DiscountActivitiesDetailActivity a) {
        this.activity = a;
    }

    @Override
    public void onClick(View v) {
        Intent intent = new Intent();
        switch(v.getId()) {
            case R.id.imgView_discount_detail_return:
                this.activity.finish();
                break;
            case R.id.imgView_discount_detail_navigation_logo:
                intent.setClass(this.activity, MainActivity.class);
                this.activity.startActivity(intent);
                this.activity.finish();
                break;
            case R.id.imgView_discount_detail_personal_center:
                if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
                    intent.setClass(this.activity, MemberCenterActivity.class);
                } else {
                    intent.setClass(this.activity, LoginActivity.class);
                }

                this.activity.startActivity(intent);
                break;
            case R.id.btn_discount_activities_details:
                this.activity.createView.btn_activities_details.setBackgroundResource(R.drawable.detail_slisebank_select);
                this.activity.createView.btn_participating_merchants.setBackgroundResource(R.drawable.detail_slisebank_normal);
                this.activity.createView.btn_user_comments.setBackgroundResource(R.drawable.detail_slisebank_normal);
                this.activity.createView.tv_details_content.setVisibility(0);
                this.activity.createView.layout_discount_actiivties_details_correct_error.setVisibility(0);
                this.activity.createView.layout_participating_merchant.setVisibility(8);
                this.activity.createView.layout_comment_list.setVisibility(8);
                break;
            case R.id.btn_discount_activities_merchant:
                this.activity.createView.btn_activities_details.setBackgroundResource(R.drawable.detail_slisebank_normal);
                this.activity.createView.btn_participating_merchants.setBackgroundResource(R.drawable.detail_slisebank_select);
                this.activity.createView.btn_user_comments.setBackgroundResource(R.drawable.detail_slisebank_normal);
                this.activity.createView.tv_details_content.setVisibility(8);
                this.activity.createView.layout_discount_actiivties_details_correct_error.setVisibility(8);
                this.activity.createView.layout_participating_merchant.setVisibility(0);
                this.activity.createView.layout_comment_list.setVisibility(8);
                if(this.activity.preference.getCompany().size() > 0) {
                    ParticipatingMerchantAdapter adapter = new ParticipatingMerchantAdapter(this.activity, this.activity.otherPreferenceList);
                    this.activity.createView.lv_participating_list.setAdapter(adapter);
                }
                break;
            case R.id.btn_discount_user_comments:
                this.activity.createView.btn_activities_details.setBackgroundResource(R.drawable.detail_slisebank_normal);
                this.activity.createView.btn_participating_merchants.setBackgroundResource(R.drawable.detail_slisebank_normal);
                this.activity.createView.btn_user_comments.setBackgroundResource(R.drawable.detail_slisebank_select);
                this.activity.createView.tv_details_content.setVisibility(8);
                this.activity.createView.layout_discount_actiivties_details_correct_error.setVisibility(8);
                this.activity.createView.layout_participating_merchant.setVisibility(8);
                this.activity.createView.layout_comment_list.setVisibility(0);
                break;
            case R.id.btn_discount_detail_activities_bank_card_apply:
                intent.setClass(this.activity, HandlingWebViewActivity.class);
                intent.putExtra("handling_flag", 39);
                intent.putExtra("webUrl", ((Card)this.activity.preference.getCards().get(0)).getAppurl());
                this.activity.startActivity(intent);
                break;
            case R.id.layout_discount_actiivties_details_correct_error:
            case R.id.btn_activities_discount_detail_error_correction:
                ErrorCorrectionDialog dialog = new ErrorCorrectionDialog(this.activity, R.style.MapDialogStyle, 50, this.activity.preference.getID() + "", this.activity.preference.getNewstitle());
                Window window = dialog.getWindow();
                WindowManager.LayoutParams lp = window.getAttributes();
                lp.width = ScreenUtil.getScreenWidth(this.activity) * 9 / 10;
                if(Build.VERSION.SDK_INT < 19) {
                    window.getDecorView().setPadding(ScreenUtil.getScreenWidth(this.activity) / 20, 0, ScreenUtil.getScreenWidth(this.activity) / 20, 0);
                }

                window.setAttributes(lp);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;
            case R.id.btn_activities_discount_detail_praise:
                this.activity.praise = "mood3";
                if(NetworkUtil.getNetworkType(this.activity) != -1) {
                    (new Thread(new DiscountActivitiesDetailActivity$FavourOrOpposedRunnable(this.activity))).start();
                } else if(!this.activity.netWorkDialog.isShowing()) {
                    this.activity.netWorkDialog.show();
                }
                break;
            case R.id.btn_activities_discount_detail_trample:
                this.activity.praise = "mood1";
                if(NetworkUtil.getNetworkType(this.activity) != -1) {
                    (new Thread(new DiscountActivitiesDetailActivity$FavourOrOpposedRunnable(this.activity))).start();
                } else if(!this.activity.netWorkDialog.isShowing()) {
                    this.activity.netWorkDialog.show();
                }
                break;
            case R.id.btn_activities_discount_detail_comments_commit:
                if(StringUtil.isEmpty(this.activity.createView.edit_comments_content.getText().toString().trim())) {
                    Toast.makeText(this.activity, "评论内容不能为空！", 0).show();
                } else if(NetworkUtil.getNetworkType(this.activity) != -1) {
                    this.activity.createView.btn_comments_commit.setEnabled(false);
                    (new Thread(this.activity.commentsCommitRunnable)).start();
                } else if(!this.activity.netWorkDialog.isShowing()) {
                    this.activity.netWorkDialog.show();
                }
                break;
            case R.id.btn_activities_comments_login:
                if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus()) && LoginUserInfo.getUserInfo().getStatus().equals("1")) {
                    intent.setClass(this.activity, MemberCenterActivity.class);
                } else {
                    intent.setClass(this.activity, LoginActivity.class);
                }

                this.activity.startActivity(intent);
                break;
            case R.id.layout_activities_view_more_comments:
                intent.setClass(this.activity, DiscountCommentActivity.class);
                intent.putExtra("comments", (Serializable)this.activity.comments.getData());
                intent.putExtra("flag", 49);
                this.activity.startActivity(intent);
        }

    }
}

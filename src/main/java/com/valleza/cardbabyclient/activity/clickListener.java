/*
 * Handles clicks for the offer detail screen and its share panel, branching on the clicked view's
 * id. Each case reads or changes state on the activity it was built with: the shown offer, the
 * comment list, the network dialog and the share popup. Actions that need the network first check
 * NetworkUtil, then either start one of the activity's Runnables on a new thread or show the
 * network dialog. The share popup is built with this listener, so its panel items route back here
 * and dismiss the popup stored on the activity.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Toast;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.PhoneCallPopup;
import com.valleza.cardbabyclient.dialog.ShareBottomPopWindow;
import com.valleza.cardbabyclient.dialog.ErrorCorrectionDialog;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.util.ScreenUtil;
import com.valleza.cardbabyclient.util.ShareUtil;
import com.valleza.cardbabyclient.util.NetworkUtil;
import com.valleza.cardbabyclient.util.StringUtil;

import java.io.Serializable;

class clickListener implements View.OnClickListener
{
    final DiscountDetailsActivity activity;
    clickListener(DiscountDetailsActivity activity){this.activity = activity;}

    @Override
    public void onClick(View v)
    {
        // One Intent is built per click. Cases that do not navigate leave it unused.
        Intent intent = new Intent();
        switch (v.getId())
        {
            //点击返回按钮
            case R.id.imgView_discount_detail_return:
                activity.finish();
                break;

            //点击导航栏logo
            case R.id.imgView_discount_detail_navigation_logo:
                intent.setClass(activity,MainActivity.class);
                activity.startActivity(intent);
                // Finishing after starting the main screen means back does not return here.
                activity.finish();
                break;

            //点击进入个人中心
            case R.id.imgView_discount_detail_personal_center:
                // Status "1" opens the member center. An empty or different status opens login.
                // The comment login button below uses the same rule.
                if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())){
                    if(LoginUserInfo.getUserInfo().getStatus().equals("1")){
                        intent.setClass(activity,MemberCenterActivity.class);
                    }else{
                        intent.setClass(activity,LoginActivity.class);
                    }
                }else{
                    intent.setClass(activity,LoginActivity.class);
                }
                activity.startActivity(intent);
                break;

            //点击分享
            case R.id.imgView_discount_detail_share:
                // A new popup is built each time and stored on the activity, so the share item
                // cases can dismiss it.
                activity.shareBottomPopWindow = new ShareBottomPopWindow(activity,this);
                activity.shareBottomPopWindow.setOutsideTouchable(true);
                activity.shareBottomPopWindow.showAtLocation((View) activity.findViewById(R.id.layout_discount_detail_root),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            //点击立即申请
            case R.id.btn_discount_detail_bank_card_apply:
                intent.setClass(activity,HandlingWebViewActivity.class);
                intent.putExtra("handling_flag",83);
                // Reads the application address of the first card, the same card showView
                // displays.
                intent.putExtra("webUrl",activity.preference.getCards().get(0).getAppurl());
                activity.startActivity(intent);
                break;

            //点击打电话
            case R.id.layout_discount_detail_phone:
                // The number is the current offer's phone. showView attaches this listener only
                // when that number is present.
                PhoneCallPopup phoneCallPopup = new PhoneCallPopup(activity,activity.preference.getShtel());
                phoneCallPopup.setOutsideTouchable(true);
                phoneCallPopup.showAtLocation(LayoutInflater.from(activity).inflate(R.layout.activity_discount_details,
                                null),
                        Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                break;

            //点击查看地址
            case R.id.layout_discount_detail_address:
                // Passes the single-offer list from getReceiveData, plus type 1, to the map
                // screen.
                intent.putExtra("preferences",(Serializable)activity.preferenceList);
                intent.putExtra("type",1);
                intent.setClass(activity,MapModelActivity.class);
                activity.startActivity(intent);
                break;

            //点击赞
            case R.id.btn_discount_detail_praise:
                // "mood3" asks the server to count a like and "mood1" a dislike. The handler then
                // copies both returned counts back.
                activity.praise = "mood3";
                if (NetworkUtil.getNetworkType(activity) != -1)
                {
                    new Thread(activity.favourOrOpposedRunnable(activity.praise)).start();
                } else
                {
                    if(!activity.netWorkDialog.isShowing()){
                        activity.netWorkDialog.show();
                    }
                }
                break;

            //点击踩
            case R.id.btn_discount_detail_trample:
                activity.praise = "mood1";
                if (NetworkUtil.getNetworkType(activity) != -1)
                {
                    new Thread(activity.favourOrOpposedRunnable(activity.praise)).start();
                } else
                {
                    if(!activity.netWorkDialog.isShowing()){
                        activity.netWorkDialog.show();
                    }
                }
                break;

            //点击纠错
            case R.id.btn_discount_detail_error_correction:
                // The offer's id and title identify which offer is being reported.
                ErrorCorrectionDialog dialog = new ErrorCorrectionDialog(activity,R.style.MapDialogStyle,
                        50,
                        ""+activity.preference.getID(),activity.preference.getNewstitle());
                Window vindow = dialog.getWindow();
                WindowManager.LayoutParams lp = vindow.getAttributes();
                // The dialog takes 9/10 of the screen width, for example 972 px on a 1080 px
                // screen.
                lp.width = ScreenUtil.getScreenWidth(activity)*9/10;
                // Below KitKat the decor view also gets side padding of 1/20 of the width, which
                // is 54 px on each side on that screen.
                if(Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT)
                {
                    vindow.getDecorView().setPadding(ScreenUtil.getScreenWidth(activity)/20,0,ScreenUtil.getScreenWidth(activity)/20,0);
                }
                vindow.setAttributes(lp);
                dialog.show();
                dialog.setCanceledOnTouchOutside(true);
                break;

            //点击登录
            case R.id.btn_comments_login:
                if(!StringUtil.isEmpty(LoginUserInfo.getUserInfo().getStatus())){
                    if(LoginUserInfo.getUserInfo().getStatus().equals("1")){
                        intent.setClass(activity,MemberCenterActivity.class);
                    }else{
                        intent.setClass(activity,LoginActivity.class);
                    }
                }else{
                    intent.setClass(activity,LoginActivity.class);
                }
                activity.startActivity(intent);
                break;

            //点击评论提交
            case R.id.btn_discount_detail_comments_commit:
                // The empty check uses the untrimmed text, so whitespace-only input passes here
                // and is trimmed to nothing before sending.
                if(StringUtil.isEmpty(activity.createView.edit_comments_conetent.getText().toString())){
                    Toast.makeText(activity, "评论内容不能为空！", Toast.LENGTH_SHORT).show();
                }
                else
                {
                    if(NetworkUtil.getNetworkType(activity) != -1){
                        // The button is disabled before the thread starts, so repeated taps cannot
                        // send twice. commentsCommitRunnable re-enables it when it finishes.
                        activity.createView.btn_comments_commit.setEnabled(false);
                        new Thread(activity.commentsCommitRunnable).start();
                    }
                    else
                    {
                        if(!activity.netWorkDialog.isShowing()){
                            activity.netWorkDialog.show();
                        }
                    }
                }
                break;

            //点击查看更多评论
            case R.id.layout_view_more_comments:
                intent.setClass(activity,DiscountCommentActivity.class);
                // Hands over the whole fetched list, not only the three entries shown on this
                // screen.
                intent.putExtra("comments",(Serializable)activity.comments.getData());
                intent.putExtra("flag", 48);
                activity.startActivity(intent);
                break;

            //点击微信
            case R.id.layout_share_panel_wechat:
                // Each share case shares the current offer and closes the popup stored by the
                // share case.
                ShareUtil.shareToWechat(activity,activity.preference);
                activity.shareBottomPopWindow.dismiss();
                break;

            //点击微信朋友圈
            case R.id.layout_share_panel_wxcircle:
                ShareUtil.shareToWxCircle(activity,activity.preference);
                activity.shareBottomPopWindow.dismiss();
                break;

            //点击新浪微博
            case R.id.layout_share_panel_sina:
                ShareUtil.shareToSina(activity,activity.preference);
                activity.shareBottomPopWindow.dismiss();
                break;

            //点击短信
            case R.id.layout_share_panel_sms:
                ShareUtil.shareToSms(activity,activity.preference);
                activity.shareBottomPopWindow.dismiss();
                break;
        }
    }
}

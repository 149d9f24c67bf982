/*
 * Offers three share targets. The xUtils @Event annotation binds the three layouts to the private
 * onClick, which passes the matching entry of ShareHelper.shareMediaList to ShareHelper.share2.
 * onActivityResult forwards results to the Umeng share API.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ShareHelper;
import com.umeng.socialize.UMShareAPI;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;

/**
 * 分享
 */
@ContentView(R.layout.layout_activity_share)
public class ShareActivity extends BaseActivity {



    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("分享云途");
        hideIndexButton();
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }

    @Event({R.id.id_ll_weixin, R.id.id_ll_weixin_friends, R.id.id_ll_weibo})
    private void onClick(View view) {
        switch (view.getId()) {
            // 微信好友
            case R.id.id_ll_weixin:
                // Entries 0, 1 and 2 match WeChat friends, WeChat Moments and Weibo, in the order
                // given by the case comments.
                ShareHelper.share2(this, ShareHelper.shareMediaList[0]);
                break;
            // 微信朋友圈
            case R.id.id_ll_weixin_friends:
                ShareHelper.share2(this, ShareHelper.shareMediaList[1]);
                break;
            // 微博
            case R.id.id_ll_weibo:
                ShareHelper.share2(this, ShareHelper.shareMediaList[2]);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The Umeng share API needs the result forwarded here to complete share callbacks that
        // come back from the other app.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

}

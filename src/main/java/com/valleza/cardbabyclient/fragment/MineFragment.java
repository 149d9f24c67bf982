/*
 * Runs the "mine" tab: a header with the user's avatar and name, and entries for credit records,
 * loan progress, saved items, questions, messages, sharing and settings. initView finds the views,
 * attaches this fragment as their click listener and fills the header. A local broadcast on the
 * login action refills the header whenever it arrives. Most entries require a signed-in user and
 * lead to the login screen otherwise, and most taps are logged through EventTracker. The wave
 * header is started on resume or when shown, and stopped on stop or when hidden.
 */
package com.valleza.cardbabyclient.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.content.LocalBroadcastManager;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.MyAskReplActivity;
import com.valleza.cardbabyclient.activity.MyCollectActivity;
import com.valleza.cardbabyclient.activity.MyCreditActivity;
import com.valleza.cardbabyclient.activity.MyLoansActivity;
import com.valleza.cardbabyclient.activity.PersonInfoActivity;
import com.valleza.cardbabyclient.activity.SettingActivity;
import com.valleza.cardbabyclient.activity.ShareActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.message.MineMessageActivity;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.view.CircleImageView;
import com.valleza.cardbabyclient.view.WaveView;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ViewInject;

/**
 * “我的”
 */

public class MineFragment extends BaseFragment implements View.OnClickListener {
    /**
     * Entry rows of the page; each is wired to onClick by bindClickListeners.
     */
    private RelativeLayout creditRecordLayout, loanProgressLayout;
    private LinearLayout collectLayout, askReplLayout, messageLayout, shareLayout, settingLayout;
    private RelativeLayout userInfoLayout;
    private CircleImageView avatarView;
    private TextView userNameView;

    /**
     * Lives as long as the fragment rather than its view: registered in onCreate and unregistered
     * in onDestroy.
     */
    private BroadcastReceiver loginReceiver;

    @ViewInject(R.id.id_wave)
    private WaveView waveView;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_mine;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        // Order matters: views must be found before listeners are attached and before the header
        // is filled.
        finView(v);
        bindClickListeners();
        refreshUserInfo();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered before any view exists, so refreshUserInfo has to cope with unbound views.
        IntentFilter filter = new IntentFilter("com.valleza.cardbabyclient.LOGIN");
        loginReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                refreshUserInfo();
            }
        };
        // LocalBroadcastManager delivers only broadcasts sent within this app's process.
        LocalBroadcastManager.getInstance(context).registerReceiver(loginReceiver, filter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onCreate so the receiver does not keep this fragment
        // alive.
        LocalBroadcastManager.getInstance(context).unregisterReceiver(loginReceiver);
    }

    /**
     * Looks up every clickable layout and the header views; bindClickListeners relies on these
     * fields being set.
     */
    private void finView(View v) {
        userInfoLayout = (RelativeLayout) v.findViewById(R.id.user_info_layout);
        creditRecordLayout = (RelativeLayout) v.findViewById(R.id.rl_credit_record);
        loanProgressLayout = (RelativeLayout) v.findViewById(R.id.rl_loan_progress);

        collectLayout = (LinearLayout) v.findViewById(R.id.mine_collect_layout);
        askReplLayout = (LinearLayout) v.findViewById(R.id.mine_ask_repl_layout);
        messageLayout = (LinearLayout) v.findViewById(R.id.mine_message_layout);
        shareLayout = (LinearLayout) v.findViewById(R.id.mine_share_layout);
        settingLayout = (LinearLayout) v.findViewById(R.id.mine_setting_layout);

        avatarView = (CircleImageView) v.findViewById(R.id.user_avater);
        userNameView = (TextView) v.findViewById(R.id.user_name);
    }
    private void refreshUserInfo(){
        // Returns early while the header views are not bound, for example when the login broadcast
        // arrives before initView.
        if (avatarView == null || userNameView == null) return;
        if(app.isLogin() && app.getUserInfo() != null){
            UserInfo info = app.getUserInfo();
            // The avatar URL is the image host followed by the user's stored head-image path, with
            // the colored default icon passed along.
            displayImage(avatarView, ApiConfig.imageHost + info.getHeadImages(), R.drawable.icon_avatar_defaut);
            userNameView.setText(info.getUserName());
        }else{
            // Signed-out users see the gray default avatar and a tap-to-log-in prompt.
            avatarView.setImageResource(R.drawable.icon_avatar_defaut_gray);
            userNameView.setText("请点击登录");
        }
    }
    private void bindClickListeners() {
        userInfoLayout.setOnClickListener(this);
        creditRecordLayout.setOnClickListener(this);
        loanProgressLayout.setOnClickListener(this);

        collectLayout.setOnClickListener(this);
        askReplLayout.setOnClickListener(this);
        messageLayout.setOnClickListener(this);
        shareLayout.setOnClickListener(this);
        settingLayout.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // Each branch points the shared intent at its target screen; the user-info and sharing
        // entries are the only ones not logged.
        ensureIntent();
        switch (v.getId()) {
            case R.id.user_info_layout:
                intent.setClass(context, PersonInfoActivity.class);
                startWithLoginCheck(intent);
                break;
            case R.id.rl_credit_record:
                intent.setClass(context, MyCreditActivity.class);
                startWithLoginCheck(intent);

                Map<String, Object> behavior = new HashMap<>();
                behavior.put("page","我的");
                behavior.put("behavior", "app_card_record");
                EventTracker.track(app, behavior);
                break;
            case R.id.rl_loan_progress:
                intent.setClass(context, MyLoansActivity.class);
                startWithLoginCheck(intent);

                Map<String, Object> behavior1 = new HashMap<>();
                behavior1.put("page","我的");
                behavior1.put("behavior", "app_loan_progress");
                EventTracker.track(app, behavior1);
                break;
            case R.id.mine_collect_layout:
                intent.setClass(context, MyCollectActivity.class);
                startWithLoginCheck(intent);
                Map<String, Object> behavior2 = new HashMap<>();
                behavior2.put("page","我的");
                behavior2.put("behavior", "app_my_store");
                EventTracker.track(app, behavior2);
                break;
            case R.id.mine_ask_repl_layout:
                intent.setClass(context, MyAskReplActivity.class);
                startWithLoginCheck(intent);
                Map<String, Object> behavior3 = new HashMap<>();
                behavior3.put("page","我的");
                behavior3.put("behavior", "app_my_ask");
                EventTracker.track(app, behavior3);
                break;
            case R.id.mine_message_layout:
                intent.setClass(context, MineMessageActivity.class);
                startWithLoginCheck(intent);
                Map<String, Object> behavior4 = new HashMap<>();
                behavior4.put("page","我的");
                behavior4.put("behavior", "app_my_message");
                EventTracker.track(app, behavior4);
                break;
            // Sharing and settings open directly, without the login check.
            case R.id.mine_share_layout:
                intent.setClass(context, ShareActivity.class);
                context.startActivity(intent);
                break;
            case R.id.mine_setting_layout:
                intent.setClass(context, SettingActivity.class);
                context.startActivity(intent);
                Map<String, Object> behavior5 = new HashMap<>();
                behavior5.put("page","我的");
                behavior5.put("behavior", "app_my_set");
                EventTracker.track(app, behavior5);
                break;
            default:
                break;
        }
    }

    /**
     * Every caller passes the shared intent field, so retargeting this.intent to the login screen
     * for a signed-out user also changes the intent started below; a signed-in user reaches the
     * requested screen.
     */
    private void startWithLoginCheck(Intent intent) {
        if (!app.isLogin()) {
            this.intent.setClass(context, HomeLoginActivity.class);
        }
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Only the avatar is reloaded on resume; the name changes through refreshUserInfo.
        if(app.isLogin() && app.getUserInfo() != null && avatarView != null){
            displayImage(avatarView, ApiConfig.imageHost + app.getUserInfo().getHeadImages(), R.drawable.icon_avatar_defaut);
        }
        // The animation runs from resume until onStop, and is also paused while the fragment is
        // hidden.
        waveView.startAnimation();
    }

    @Override
    public void onStop() {
        super.onStop();
        waveView.stopAnimation();
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Hiding stops the wave and showing restarts it, covering show and hide calls that do not
        // pass through onResume or onStop.
        if(hidden){
            waveView.stopAnimation();
        }else{
            waveView.startAnimation();
        }
    }
}

/*
 * Splash screen that shows a fullscreen layout, starts config preload, a user info refresh, an
 * optional background location request and an "app_start" tracking event, then routes on after a
 * 3000 ms delay. Routing happens in the Handler: when apiClient.isFirstStart() returns false it
 * opens FirstShowActivity, otherwise MainActivity, forwarding any ACTION_VIEW link. The back key
 * is swallowed while waiting, and finishing plays a slide animation.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.WindowManager;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.holder.UserInfoRefresher;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.LocationHelper;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.ContentView;

/**
 * 启动页
 */
@ContentView(R.layout.layout_activity_launcher)
public class LaunchActivity extends BaseActivity {
    /**
     * Delay in milliseconds before the handler routes to the next screen.
     */
    private final int SPLASH_DELAY = 3000;

    /**
     * Created on the main thread as a field, so routing and startActivity run there once the
     * delayed message arrives.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // initIntent and the intent field come from the base class; this method only sets the
            // target class and an optional extra.
            initIntent();

            if (!apiClient.isFirstStart()) {
                intent.setClass(context, FirstShowActivity.class);
            } else {
                Intent receiveIntent = getIntent();
                // Only a launch through a view link carries data to forward.
                if (Intent.ACTION_VIEW.equals(receiveIntent.getAction())) {
                    String dataString = receiveIntent.getDataString();
                    if (!TextUtils.isEmpty(dataString)) {
                        int indexOf = dataString.indexOf("://");
                        if (indexOf != -1) {
                            String substring = dataString.substring(indexOf + 3).trim();
                            intent.putExtra("active_url", substring);
                        }
                    }
                }
                intent.setClass(context, MainActivity.class);
            }

            context.startActivity(intent);
            // Removes the splash from the back stack so Back from the next screen does not return
            // here.
            finish();
        }
    };

    @Override
    protected void initView(Bundle savedInstanceState) {
        // Hides the status bar for the splash layout.
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // Scheduled before the other start-up calls, so the delay is counted from this point.
        handler.sendEmptyMessageDelayed(0, SPLASH_DELAY);

        ApiConfig.preload();
        new UserInfoRefresher(context).refreshUserInfo();

        // 后台定位
        if (!apiClient.isFirstStart()) {
            // Runs only when isFirstStart() returns false, the same case that routes to
            // FirstShowActivity, and passes no callback.
            LocationHelper.startLocation(context, (LocationCallback) null);
        }

        Map<String, Object> paramHashMap = new HashMap<>();
        paramHashMap.put("behavior", "app_start");
        EventTracker.track(getApplicationContext(), paramHashMap);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key so the splash cannot be left before routing happens.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void finish() {
        // 左右翻盖效果
        overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
        super.finish();
    }

}

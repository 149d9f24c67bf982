/*
 * Sets the title of a detail screen and closes it with a right-side exit animation, while
 * setupViews and initListener have empty bodies.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;

import org.xutils.view.annotation.ContentView;

@ContentView(R.layout.layout_activity_netpos_detail)
public class NetPosDetailActivity extends BaseActivity {

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("网点详情");

        getIntent();
        setupViews();
    }

    private void setupViews() {

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {

    }

    @Override
    public void finish() {
        super.finish();
        // Called right after super.finish so it applies to this close. The 0 gives the screen
        // underneath no enter animation.
        overridePendingTransition(0, R.anim.anim_activity_right_close);
    }
}

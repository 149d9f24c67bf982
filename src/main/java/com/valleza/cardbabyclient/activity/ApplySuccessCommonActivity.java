/*
 * Shows an apply-success screen: a header with a looping frame animation above a list of two fixed
 * rows. The animation is set up in initView, started in onResume only if it is not running,
 * stopped in onPause, and stopped and dropped in onDestroy, so it runs only while the screen is in
 * the foreground.
 */
package com.valleza.cardbabyclient.activity;

import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_activity_credit_loans_money_apply_success)
public class ApplySuccessCommonActivity extends BaseActivity {
    @ViewInject(R.id.id_lv_apply_success)
    private ListView applyListView;

    private List<String> items;

    private AnimationDrawable frogAnimation;//帧动画

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("信用卡详情");
        initInflater();
        View headerView = inflater.inflate(R.layout.layout_activity_credit_apply_success_header, null);
        applyListView.addHeaderView(headerView);

        ImageView logoView = (ImageView) headerView.findViewById(R.id.id_iv_logo);
        // The background must be an animation-list drawable, since getBackground is cast to
        // AnimationDrawable right after; setOneShot(false) makes it loop.
        logoView.setBackgroundResource(R.drawable.anim_frog);
        frogAnimation = (AnimationDrawable) logoView.getBackground();
        frogAnimation.setOneShot(false);

    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        // The list is cleared before the two rows are added, so a repeated call never duplicates
        // them.
        if (null == items) {
            items = new ArrayList<String>();
        }
        items.clear();
        items.add("贷款");
        items.add("理财");
        applyListView.setAdapter(new BaseListAdapter<String>(context, items, R.layout.layout_activity_credit_apply_success_bottom_item) {
            @Override
            public void convert(CommonViewHolder holder, String item, int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (null != frogAnimation && !frogAnimation.isRunning()) {
            frogAnimation.start();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (null != frogAnimation && frogAnimation.isRunning()) {
            frogAnimation.stop();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (null != frogAnimation && frogAnimation.isRunning()) {
            frogAnimation.stop();
        }
        // Dropping the reference makes the null checks in the lifecycle methods skip the animation
        // from now on.
        frogAnimation = null;
    }
}

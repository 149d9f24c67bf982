/*
 * Login screen hosting two fragment pages in a CustomViewPager, switched by a SwitchTitleView tab
 * bar, plus a link that opens RegisterActivity. Tapping a tab only moves the pager to the same
 * position; the adapter builds a RegisterFragment for page 0 and a LoginFragment for page 1. A
 * RESULT_OK coming back from registration closes this screen too.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseFragmentsActivity;
import com.valleza.cardbabyclient.account.LoginFragment;
import com.valleza.cardbabyclient.account.RegisterFragment;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.view.CustomViewPager;
import com.valleza.cardbabyclient.view.SwitchTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 登录
 */
@SuppressWarnings("unused") @ContentView(R.layout.activity_login)
public class HomeLoginActivity extends BaseFragmentsActivity implements View.OnClickListener,
        SwitchTitleView.OnItemClickListener {

    @ViewInject(R.id.id_stv_top) private SwitchTitleView tabSwitcher;
    @ViewInject(R.id.credit_card_notes) private TextView notesText;
    @ViewInject(R.id.view_pager) private CustomViewPager viewPager;

    private LoginPagerAdapter pagerAdapter;
    /**
     * Request code for RegisterActivity; only a RESULT_OK with this code finishes the screen.
     */
    private final int REQUEST_REGISTER = 1001;
    private int selectedPage = 0;

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("登录");
        hideIndexIcon();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        notesText.setOnClickListener(this);
        tabSwitcher.setItemUnSelectedTextColor(R.color.color_white80);
        tabSwitcher.setViewBackground(R.drawable.shape_corner_money_unselected_white_bg);
        // Labels are given in the same order as the adapter's tabTitles, so tab positions match
        // page positions.
        tabSwitcher.setDataSources("手机验证码登录", "账号登录");
        tabSwitcher.setOnItemClickListener(this);
        // A limit of 2 keeps both pages alive, so switching tabs does not recreate their
        // fragments.
        viewPager.setOffscreenPageLimit(2);
        pagerAdapter = new LoginPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.credit_card_notes:
                Intent intent = new Intent(context, RegisterActivity.class);
                startActivityForResult(intent, REQUEST_REGISTER);
                break;
        }
    }

    @Override
    public void onItemClick(View parent, int position) {
        // Guards against a click arriving when the pager is not injected.
        if (viewPager != null) {
            viewPager.setCurrentItem(position);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == REQUEST_REGISTER) {
                finish();
            }
        }
    }

    /**
     * Page count comes from tabTitles; the fragment for each position is chosen in getItem.
     */
    class LoginPagerAdapter extends FragmentPagerAdapter {
        private final String[] tabTitles = new String[] {"手机验证码登录", "账号登录"};

        public LoginPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager treat every page as changed on notifyDataSetChanged,
            // so pages are rebuilt instead of kept.
            return POSITION_NONE;
        }

        /**
         * FragmentPagerAdapter calls this only when no fragment exists yet for the position.
         */
        @Override
        public Fragment getItem(int position) {
            BaseFragment _fragment = null;
            switch (position) {
                case 0:
                    _fragment = new RegisterFragment();
                    break;
                case 1:
                    _fragment = new LoginFragment();
                    break;
                // getCount returns 2, so only positions 0 and 1 normally arrive; anything else
                // also gets a LoginFragment.
                default:
                    _fragment = new LoginFragment();
                    break;
            }
            return _fragment;
        }

        @Override
        public int getCount() {
            return tabTitles.length;
        }
    }
}

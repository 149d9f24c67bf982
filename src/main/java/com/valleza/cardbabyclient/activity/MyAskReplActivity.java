/*
 * Shows a three-page question screen in which the switch title bar and the ViewPager carry the
 * same three labels, and page i is backed by element i of the fragments list. Tapping a title item
 * moves the pager. Every page selection, whether from a tap or a swipe, calls onRetry on that
 * page's fragment so it reloads. initView must run addFragments before it creates the adapter,
 * because getItem reads the list.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseFragmentsActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.question.QuestionListFragment;
import com.valleza.cardbabyclient.question.ReceivedQuestionFragment;
import com.valleza.cardbabyclient.question.SentQuestionFragment;
import com.valleza.cardbabyclient.view.CustomViewPager;
import com.valleza.cardbabyclient.view.SwitchTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_ask_repl)
public class MyAskReplActivity extends BaseFragmentsActivity implements SwitchTitleView.OnItemClickListener{

    @ViewInject(R.id.view_pager)
    private CustomViewPager viewPager;
    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView switchTitle;

    private MyAskPagerAdapter pagerAdapter;
    /**
     * Index last chosen through the title bar. Only onItemClick updates it, so swiping between
     * pages leaves it unchanged.
     */
    private int selectedIndex = 0;

    /**
     * Filled once by addFragments. Its order must match the adapter's titles array, because pager
     * position i is served by element i.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我的问答");

        hideIndexIcon();
    }

    @Override
    protected void initView(Bundle savedInstanceState) {
        switchTitle.setItemUnSelectedTextColor(R.color.color_white80);
        switchTitle.setViewBackground(R.drawable.shape_corner_money_unselected_white_bg);
        switchTitle.setDataSources("我的提问", "我的回答", "对我提问");
        switchTitle.setOnItemClickListener(this);

        addFragments();

        pagerAdapter = new MyAskPagerAdapter(getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // With a limit of 3 and only three pages, every fragment stays attached instead of being
        // destroyed when it scrolls out of view.
        viewPager.setOffscreenPageLimit(3);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Guards against a position past the list, which would otherwise throw
                // IndexOutOfBoundsException.
                if(position < fragments.size()) {
                    fragments.get(position).onRetry();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

    }

    private void addFragments() {
        fragments.add(new SentQuestionFragment());
        fragments.add(new QuestionListFragment());
        fragments.add(new ReceivedQuestionFragment());
    }

    @Override
    public void onItemClick(View v, int position) {
        // A tap on the index already recorded is ignored, so the pager is not reset and
        // selectedIndex is not rewritten.
        if(position != selectedIndex) {
            viewPager.setCurrentItem(position);
            selectedIndex = position;
        }
    }

    class MyAskPagerAdapter extends FragmentPagerAdapter {

        private final String[] titles = { "我的提问","我的回答","对我提问" ,};

        public MyAskPagerAdapter(FragmentManager fm) {

            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return titles[position];
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE marks every page's position as unknown, so any notifyDataSetChanged
            // call rebuilds all pages.
            return POSITION_NONE;
        }

        @Override
        public Fragment getItem(int position) {
            // If getCount (3) ever exceeds the list size, the missing positions get a fresh
            // SentQuestionFragment instead of throwing.
            return position < fragments.size() ? fragments.get(position) : new SentQuestionFragment();
        }

        @Override
        public int getCount() {
            // The page count comes from the titles array, not from the fragments list.
            return titles.length;
        }

    }

}

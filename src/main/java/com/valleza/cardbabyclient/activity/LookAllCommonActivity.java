/*
 * Shows six card-category tabs, each paging to its own search fragment in a ViewPager, with a
 * MagicIndicator title strip above. initData styles the title bar. initView turns tabTitles into
 * SearchTitle entries and then builds the indicator and the pager, both sized from that list. The
 * two stay in step in both directions: tapping a title sets the pager's current item, and
 * PageChangeListener forwards every pager scroll and selection event back to the indicator.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseFragmentsActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.fragment.base.FragmentListAdapter;
import com.valleza.cardbabyclient.fragment2.CreditSearchFragment;
import com.valleza.cardbabyclient.model.SearchTitle;
import com.valleza.cardbabyclient.utils.StatusBarHelper;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 查看全部 信用卡
 */
@ContentView(R.layout.layout_activity_look_all)
public class LookAllCommonActivity extends BaseFragmentsActivity {
    /**
     * Title bar views injected by xUtils from the layout and restyled in initData to a light
     * background with dark text and back icon.
     */
    @ViewInject(R.id.id_titlebar)
    private View titleBar2;
    @ViewInject(R.id.id_iv_back)
    private ImageView backButton;
    @ViewInject(R.id.id_tv_title)
    private TextView titleText2;

    /**
     * The tab strip and the pager it drives; neither moves the other by itself, so the navigator's
     * click listeners and PageChangeListener link them.
     */
    @ViewInject(R.id.id_tab_title)
    private MagicIndicator tabIndicator;
    @ViewInject(R.id.id_vp_container)
    private ViewPager viewPager;

    private FragmentListAdapter pagerAdapter;

    /**
     * One tab and one page per entry; array order fixes each SearchTitle's id and its page
     * position.
     */
    private String[] tabTitles = {"高额卡", "车主卡", "女性卡", "淘宝卡", "航空卡", "美女卡"};

    /**
     * Filled in initView; the navigator adapter reads it on demand, so its size is the tab count.
     */
    private List<SearchTitle> searchTitles = new ArrayList<>();
    /**
     * Replaced by the list from createFragments in setupViewPager.
     */
    private List<BaseFragment> fragments = new ArrayList<>();

    @Override
    protected void initData(Bundle savedInstanceState) {
        StatusBarHelper.setDarkStatusIcon(this);
        hideIndexIcon();
        titleBar2.setBackgroundResource(R.color.cbb_background);
        backButton.setImageResource(R.drawable.icon_back);
        titleText2.setTextColor(ContextCompat.getColor(context, R.color.color_333333));
        setTitle("查看全部信用卡");
    }

    /** 初始化界面 */
    @Override
    protected void initView(Bundle savedInstanceState) {
        // Gives each label a SearchTitle whose id equals its index, so "淘宝卡" at index 3 gets id 3
        // and sits on page 3.
        for(int i = 0; i < tabTitles.length; i++) {
            SearchTitle title = new SearchTitle();
            title.setId(i);
            title.setTitle(tabTitles[i]);
            searchTitles.add(title);
        }
        // Both setup calls read searchTitles, so the loop above must finish first or the strip and
        // pager would have zero items.
        setupTabIndicator();
        setupViewPager();
    }

    private void setupTabIndicator() {
        // Resolved once and captured by the anonymous adapter methods below, which is why they are
        // final.
        final int normalColor = ContextCompat.getColor(context, R.color.color_6C6C6C);
        final int selectedColor = ContextCompat.getColor(context, R.color.color_0F73ED);
        // 标题导航条
        CommonNavigator navigator = new CommonNavigator(this);
        navigator.setFollowTouch(false);
        // Pivot scrolling at 0.5 keeps the selected title scrolled toward the middle of the strip.
        navigator.setEnablePivotScroll(true);
        navigator.setScrollPivotX(0.5f);
        navigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                // Guards against a null list with a count of zero.
                return searchTitles == null ? 0 : searchTitles.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, final int i) {
                ColorTransitionPagerTitleView cttpt = new ColorTransitionPagerTitleView(context);
                cttpt.setText(searchTitles.get(i).getTitle());
                cttpt.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
                cttpt.setNormalColor(normalColor);
                cttpt.setSelectedColor(selectedColor);
                cttpt.setSelectedColor(selectedColor);
                cttpt.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        viewPager.setCurrentItem(i);
                    }
                });
                return cttpt;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                // Wrap-content mode makes the underline as wide as the title text rather than the
                // whole tab.
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);

                indicator.setColors(selectedColor);

                return indicator;
            }
        });
        tabIndicator.setNavigator(navigator);
    }

    private void setupViewPager() {
        // Builds one fragment per title, so page i always matches title i.
        fragments = createFragments();
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        // Without this listener, swiping the pager would leave the title strip's selection and
        // underline unchanged.
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    /** 创建界面集合，每个标题对应一个界面 */
    private List<BaseFragment> createFragments() {
        List<BaseFragment> fgmtList = new ArrayList<>();
        int size = searchTitles.size();
        for(int i = 0; i < size; i++) {
            // Every page is a CreditSearchFragment created with null arguments, so pages differ
            // only by their position.
            fgmtList.add((BaseFragment) BaseFragment.newFragment(CreditSearchFragment.class, null));
        }
        return fgmtList;
    }

    /** viewPager 界面改变 监听 */
    private class PageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // Passes scroll progress through so the colour transition and underline move with the
            // swipe.
            tabIndicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }

        @Override
        public void onPageSelected(int position) {
            tabIndicator.onPageSelected(position);
        }

        @Override
        public void onPageScrollStateChanged(final int state) {
            tabIndicator.onPageScrollStateChanged(state);
        }
    }
}

/*
 * Shows favorites on two pages, one for each fragment built by createFragments, with a two-item
 * switch title that mirrors the pager. A title tap sets the pager's page. Each page selection,
 * whether from a tap or a swipe, asks that page's fragment to search with null params and a null
 * keyword, then moves the title highlight to match. initData wires the title bar first and then
 * calls setupPager, which builds the list and the adapter.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseFragmentsActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.fragment.base.FragmentListAdapter;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.favorite.CreditFavoriteFragment;
import com.valleza.cardbabyclient.favorite.LoansFavoriteFragment;
import com.valleza.cardbabyclient.view.SwitchTitleView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_my_collect)
public class MyCollectActivity extends BaseFragmentsActivity implements SwitchTitleView.OnItemClickListener {

    @ViewInject(R.id.id_stv_top)
    private SwitchTitleView switchTitle;
    @ViewInject(R.id.id_vp_container)
    private ViewPager viewPager;

    /**
     * Index 0 holds credit favorites and index 1 holds loan favorites, the same order as the title
     * items.
     */
    private List<SearchFragment> collectFragments;

    private FragmentListAdapter pagerAdapter;


    @Override
    protected void initData(Bundle savedInstanceState) {
        setTitle("我的收藏");

        hideIndexIcon();

        switchTitle.setItemUnSelectedTextColor(R.color.color_white80);
        switchTitle.setViewBackground(R.drawable.shape_corner_money_unselected_white_bg);
        switchTitle.setDataSources("信用卡", "贷款");
        switchTitle.setOnItemClickListener(this);

        setupPager();
    }

    private void setupPager() {
        // The null check means the fragment list is built only once, even if setupPager runs
        // again.
        if (collectFragments == null)
            collectFragments = createFragments();

        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), collectFragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);

        viewPager.addOnPageChangeListener(new CollectPageChangeListener());
    }

    private List<SearchFragment> createFragments() {
        List<SearchFragment> list = new ArrayList<>();
        // Both casts need each favorite fragment class to be a SearchFragment subtype. Otherwise a
        // ClassCastException is thrown here.
        list.add((SearchFragment) BaseFragment.newFragment(CreditFavoriteFragment.class, null));
        list.add((SearchFragment) BaseFragment.newFragment(LoansFavoriteFragment.class, null));
        return list;
    }

    @Override
    public void onItemClick(View v, int position) {
        // When the page actually changes, setCurrentItem fires onPageSelected, and that is what
        // starts the search and syncs the title.
        viewPager.setCurrentItem(position);
    }

    private class CollectPageChangeListener implements ViewPager.OnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Either page runs a new search with no request params and no keyword. Casting the
            // nulls fixes at compile time which search overload is called.
            if (position == 0) {
                collectFragments.get(position).search((RequestParams) null, (String) null);
            } else {
                collectFragments.get(position).search((RequestParams) null, (String) null);
            }

            // Keeps the title highlight in step with swipes, which do not go through onItemClick.
            switchTitle.setPosition(position);
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }
}

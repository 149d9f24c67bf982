/*
 * Shows nearby bank branches or ATMs and bank phone numbers as two pages of a ViewPager, switched
 * by a two-item FindBankSwitchView. Tapping the switch moves the pager, and selecting a page moves
 * the switch and starts a search in that page's fragment. The fragments are created once and kept
 * in a list that both the adapter and the page listener index by position.
 */
package com.valleza.cardbabyclient.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseFragmentsActivity;
import com.valleza.cardbabyclient.dialog.DownloadDialog;
import com.valleza.cardbabyclient.fragment.bank.BankPhoneFragment;
import com.valleza.cardbabyclient.fragment.bank.NetPosFragment;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.fragment.base.FragmentListAdapter;
import com.valleza.cardbabyclient.fragment.base.SearchFragment;
import com.valleza.cardbabyclient.view.FindBankSwitchView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 附近银行
 */
@ContentView(R.layout.layout_activity_find_bank)
public class FindBankActivity extends BaseFragmentsActivity implements FindBankSwitchView.OnItemClickListener{

    @ViewInject(R.id.id_stv_bank)
    private FindBankSwitchView switchView;

    @ViewInject(R.id.id_vp_container)
    private ViewPager viewPager;

    private List<SearchFragment> fragments;
    private FragmentListAdapter pagerAdapter;

    private DownloadDialog loadingDialog2;

    @Override
    protected void initData(Bundle bundle) {
        setTitle("附近银行");
        hideIndexIcon();
        // The labels' order must match createFragments: index 0 is the branch/ATM fragment and
        // index 1 is the phone fragment, because onItemClick passes its index straight to
        // setCurrentItem.
        switchView.setItemUnSelectedTextColor(R.color.color_white80);
        switchView.setViewBackground(R.drawable.shape_corner_money_unselected_white_bg);
        switchView.setDataSources("网点/ATM ","银行电话");
        switchView.setOnItemClickListener(this);

        initPager();
    }

    @Override
    public void onItemClick(View v, int index) {
        viewPager.setCurrentItem(index);
    }

    @Override
    public void onRetry() {

    }

    private void initPager(){
        // The fragment list is built only once. If initPager runs again, it reuses the same
        // instances with a new adapter.
        if(fragments == null) {
            fragments = createFragments();
        }
        pagerAdapter = new FragmentListAdapter(getSupportFragmentManager(), fragments);
        viewPager.setAdapter(pagerAdapter);
        viewPager.setCurrentItem(0);
        viewPager.addOnPageChangeListener(new PageChangeListener());
    }

    private List<SearchFragment> createFragments() {
        List<SearchFragment> fragments = new ArrayList<>();
        Bundle bundle = new Bundle();
        // Only the branch/ATM fragment gets this flag. The phone fragment is created with a null
        // bundle.
        bundle.putBoolean("fromFromBank", true);
        fragments.add((SearchFragment)BaseFragment.newFragment(NetPosFragment.class, bundle));
        fragments.add((SearchFragment)BaseFragment.newFragment(BankPhoneFragment.class, null));
        return fragments;
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private class PageChangeListener implements ViewPager.OnPageChangeListener {

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        @Override
        public void onPageSelected(int position) {
            // Keeps the switch in step when the user swipes instead of tapping. Then a search with
            // null parameters starts in the fragment now showing; both branches make the same
            // call, so every page selection runs a new search.
            switchView.selectItem(position);
            if(position  == 0){
                fragments.get(position).search((RequestParams) null, null);
            }else{
                fragments.get(position).search((RequestParams) null, null);
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

}

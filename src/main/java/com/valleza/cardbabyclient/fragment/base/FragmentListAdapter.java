/*
 * Feeds a ViewPager from a list of BaseFragments; count is copied from the list size in the
 * constructor and in setFragments, so items added to the list later are not counted until
 * setFragments is called again.
 */
package com.valleza.cardbabyclient.fragment.base;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

public class FragmentListAdapter extends FragmentPagerAdapter {
	private List<? extends BaseFragment> fragments;
	private int count;

	public FragmentListAdapter(FragmentManager fm, List<? extends BaseFragment> fragments) {
		super(fm);
		this.fragments = fragments;
		this.count = fragments.size();
	}
	
	
	public void setFragments (List<? extends BaseFragment> fragments) {
		this.fragments = fragments;
		this.count = fragments.size();
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return count;
	}

}

/*
 * Redraws the map's branch markers from the last fetched page for the mode in the activity's
 * filterFlag: 16 draws every branch, 17 those with wdtype "1" and 18 those with wdtype "2". It
 * runs on the UI thread through dotsFilter and fetches nothing.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.entity.Branch;

import java.util.ArrayList;
import java.util.List;

public class FilterRunnable implements Runnable{
	DotMapActivity activity;
	
	public FilterRunnable(DotMapActivity mActivity) {
		activity = mActivity;
	}

    @Override
    public void run()
    {

        List<Branch> branchDots = new ArrayList<Branch>();
        List<Branch> branchDiscounts = new ArrayList<Branch>();

        // 16 全部网点，17 营业网点，18 ATM. The markers drawn before go first.
        activity.mBaiduMap.clear();
        // Any other mode leaves the map empty after the clear.
        switch (activity.filterFlag)
        {

            case 16:
                activity.addDotsOverlays(activity.branches.getWdLists());
                break;
            case 17:
                for (int i = 0; i < activity.branches.getWdLists().size(); i++)
                {
                    // getWdtype is dereferenced, so each branch on the page needs a non-null
                    // wdtype.
                    if (activity.branches.getWdLists().get(i).getWdtype().equals("1"))
                    {
                        branchDiscounts.add(activity.branches.getWdLists().get(i));
                    }
                }
                activity.addDotsOverlays(branchDiscounts);
                break;
            case 18:
                for (int i = 0; i < activity.branches.getWdLists().size(); i++)
                {
                    if (activity.branches.getWdLists().get(i).getWdtype().equals("2"))
                    {
                        branchDots.add(activity.branches.getWdLists().get(i));
                    }
                }
                activity.addDotsOverlays(branchDots);
                break;
        }
    }
}

/*
 * Pages a list of prebuilt GridViews: instantiateItem adds a page's view to the container,
 * destroyItem removes it, and the view itself serves as the page key.
 */
package com.valleza.cardbabyclient.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    private List<GridView> pages;

    public GridPagerAdapter(List<GridView> pages) {
        this.pages = pages;
    }

    /**
     * Only swaps the list; the caller must call notifyDataSetChanged before the pager sees the new
     * pages.
     */
    public void setPages(List<GridView> pages) {
        this.pages = pages;
    }

    @Override
    public int getCount() {
        return pages == null ? 0 : pages.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        // Each page is identified by the view that instantiateItem returned.
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // The same GridView instance is added each time its page is created, so it must have been
        // removed by destroyItem before it is added again.
        GridView view = pages.get(position);
        container.addView(view);
        return view;

    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}

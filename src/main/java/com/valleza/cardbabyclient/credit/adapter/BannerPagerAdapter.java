/*
 * Pages a banner of ad images, one page per AD. Each page is the caller-supplied ImageView at the
 * same index, into which the ad's image is loaded from ApiConfig.imageHost plus the ad's image
 * path. The page object given to the ViewPager is that ImageView itself, which is what
 * isViewFromObject compares and destroyItem removes.
 */
package com.valleza.cardbabyclient.credit.adapter;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.valleza.cardbabyclient.model.AD;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.ImageLoaderUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * Banner View Pager Adapter
 */
public class BannerPagerAdapter extends PagerAdapter {

    // ImageViews
    private List<ImageView> imageViews;
    private List<AD> ads;

    private ImageLoader imageLoader;
    private DisplayImageOptions displayOptions;

    /**
     * imageViews must hold at least as many entries as ads, because the page count comes from ads
     * while views are fetched by the same index. The display options are built from the drawable
     * passed as miss.
     */
    public BannerPagerAdapter(Context context, List<ImageView> imageViews, List<AD> ads, @DrawableRes int miss) {
        this.imageViews = imageViews;
        this.ads = ads;
        this.imageLoader = ImageLoaderUtil.initImageLoader(context);
        this.displayOptions = ImageLoaderUtil.buildDisplayOptions(miss);
    }

    @Override
    public int getCount() {
        return ads == null ? 0 : ads.size();
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        AD ad = ads.get(position);
        ImageView imageView = imageViews.get(position);
        container.addView(imageView);

        // The image is requested again each time a page is instantiated, since the same ImageView
        // is added and removed rather than recreated.
        imageLoader.displayImage(ApiConfig.imageHost + ad.getImage(), imageView, displayOptions);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView(imageViews.get(position));
    }
}

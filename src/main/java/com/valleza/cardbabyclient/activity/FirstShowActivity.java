/*
 * Shows a full-screen, swipeable series of guide pictures with a row of indicator dots, and opens
 * the main screen when the user drags past the last page. initView builds the dots, attaches the
 * adapter and a page-change listener. The listener keeps one dot marked as selected and reads the
 * scroll-state sequence, recorded in notDragging, to decide when to leave. The adapter decodes
 * each picture on first use into per-page arrays sized from guidePicIds, and onDestroy recycles
 * those bitmaps. The back key is swallowed, so swiping is the only way out.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.ImageUtils;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.view.BlueDotView;
import com.valleza.cardbabyclient.view.PageTransformer;

import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 首次进入时的引导界面。
 */
@ContentView(R.layout.activity_first_show)
public class FirstShowActivity extends BaseActivity {
    @ViewInject(R.id.viewpager)
    private ViewPager viewPager;

    @ViewInject(R.id.id_ll_blue_dot)
    private LinearLayout dotContainer;

    private ImagePagerAdapter adapter;
    // viewPager 滑动过程中，变更当前图片时的状态判断，
    private boolean notDragging = false;
    //指示小圆点
    private BlueDotView[] dotViews = new BlueDotView[guidePicIds.length];
    /**
     * Bitmaps and image views are cached per page index, so a page the pager recreates reuses its
     * decoded bitmap.
     */
    private Bitmap[] guideBitmaps = new Bitmap[guidePicIds.length];
    private ImageView[] guideImages = new ImageView[guidePicIds.length];

    /**
     * Being static, this array is set when the class loads, before any instance exists, so the
     * instance arrays above get three slots even though they are declared first.
     */
    private static final int [] guidePicIds = new int[]{
      R.drawable.guide_pic_1,
      R.drawable.guide_pic_2,
      R.drawable.guide_pic_3
    };




    @Override
    protected void initView(Bundle savedInstanceState) {
        // 无状态栏
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        addDots();
        adapter = new ImagePagerAdapter();
        viewPager.setPageTransformer(true, new PageTransformer());
        viewPager.setAdapter(adapter);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            // Starts at 0 to match addDots, which leaves only the first dot without a stroke.
            private int currentPosition=0;
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageSelected(int position) {
                // Put the stroke back on the previous dot and clear it on the new one, so exactly
                // one dot looks selected.
                dotViews[currentPosition].setDrawStroke(true);
                currentPosition=position;
                dotViews[currentPosition].setDrawStroke(false);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                switch (state) {
                    // A swipe to a new page goes DRAGGING, SETTLING, IDLE, so notDragging is true
                    // again by IDLE and nothing happens. A drag on the last page with no further
                    // page to settle to goes DRAGGING then IDLE with notDragging still false,
                    // which opens the main screen.
                    case ViewPager.SCROLL_STATE_IDLE:
                        // 停在最后一页且并非拖动结束时，进入主界面
                        if (viewPager.getCurrentItem() == adapter.getCount() - 1 && !notDragging) {
                            goToMain();
                        }
                        // Reset at every idle so a later idle not preceded by a drag does not
                        // trigger the exit.
                        notDragging = true;
                        break;
                    case ViewPager.SCROLL_STATE_DRAGGING:
                        notDragging = false;
                        break;
                    case ViewPager.SCROLL_STATE_SETTLING:
                        notDragging = true;
                        break;
                    default:
                        break;
                }
            }
        });

        FirstShowHelper.init();
    }

    /**
     * 进入主界面
     */
    private void goToMain() {
        Intent intent = new Intent();
        intent.setClass(this, MainActivity.class);
        intent.putExtra("active_first_start", true);
        startActivity(intent);
        // finish() drops the guide from the back stack, so back from the main screen does not
        // return here.
        finish();
    }

    private void addDots() {
        // Each dot is a 9dp square with 25dp on both sides, so neighbouring dots sit 50dp apart on
        // any density.
        int horizonMargin = DensityUtils.dip2px(context, 25.0F);
        int dotWtH = DensityUtils.dip2px(context, 9.0F);

        BlueDotView dotView;
        LinearLayout.LayoutParams params;
        for (int i = 0; i < dotViews.length; i++) {
            dotView = new BlueDotView(context);
            params = new LinearLayout.LayoutParams(dotWtH, dotWtH);
            params.leftMargin = horizonMargin;
            params.rightMargin = horizonMargin;
            dotView.setLayoutParams(params);
            if (i == 0) {
                dotView.setDrawStroke(false);
            } else {
                dotView.setDrawStroke(true);
            }
            dotContainer.addView(dotView);
            dotViews[i] = dotView;
        }
    }

    /**
     *  屏蔽返回按钮，
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consuming back keeps the user in the guide; every other key returns false without
        // calling super.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Bitmap bitmap;
        // All three arrays share one length, so one index walks them together; the isRecycled
        // check keeps a bitmap from being recycled twice.
        for (int index=0; index<guideBitmaps.length; index++) {
            bitmap = guideBitmaps[index];
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
            }
            guideImages[index] = null;
            dotViews[index] = null;
        }
    }


    private class ImagePagerAdapter extends PagerAdapter {
        private int screenWidth;
        private int screenHeight;

        /**
         * Screen size is read once and passed as the requested width and height for every decode.
         */
        ImagePagerAdapter() {
            screenWidth = ScreenUtils.getScreenWidth(context);
            screenHeight = ScreenUtils.getScreenHeight(context);
        }

        @Override
        public int getCount() {
            return guidePicIds.length;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Views and bitmaps are created only on first use for a position; destroyItem only
            // detaches the view, so a later call for the same position reuses both.
            if (guideImages[position] == null) {
                guideImages[position] = new ImageView(context);
            }
            if (guideBitmaps[position] == null) {
                guideBitmaps[position] = ImageUtils.decodeSampledResource(context,
                        guidePicIds[position], screenWidth, screenHeight);
            }
            guideImages[position].setImageBitmap(guideBitmaps[position]);
            guideImages[position].setScaleType(ImageView.ScaleType.FIT_XY);
            container.addView(guideImages[position]);
            return guideImages[position];
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }
}

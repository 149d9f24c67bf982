/*
 * Builds the service tab: a banner carousel sized from the screen width, plus three entry rows
 * that open credit-to-cash, nearby banks or card-progress screens. initView finds the views, wires
 * the rows to onClick and then calls loadBanners. loadBanners posts an encrypted request and, on
 * success, turns data.bannerList into one ImageView per AD. It then binds those views to the pager
 * and links a dot indicator to the pager. All navigation reuses the single intent held by
 * BaseFragment, so each path sets its own target class before starting an activity.
 */
package com.valleza.cardbabyclient.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CardDoProgressActivity;
import com.valleza.cardbabyclient.activity.FindBankActivity;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.credit.CreditToMoneyActivity;
import com.valleza.cardbabyclient.credit.adapter.BannerPagerAdapter;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.AD;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.xutils.http.RequestParams;

public class ServiceFragment extends BaseFragment implements View.OnClickListener {

    private ViewPager bannerPager;
    private MagicIndicator dotIndicator;

    private LinearLayout creditCardLayout;

    private LinearLayout nearByBankLayout;

    private LinearLayout creditToCashLayout;
    private List<ImageView> bannerViews;
    private List<AD> banners;
    private BannerPagerAdapter bannerAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_service;
    }

    @Override
    protected void initView(View content, Bundle savedInstanceState) {
        findView(content);
        initListeners();
    }


    /**
     * 查找布局
     */
    private void findView(View content) {
        RelativeLayout rlContainer = (RelativeLayout) content.findViewById(R.id.rl_pager_container);
        ViewGroup.LayoutParams layoutParams = rlContainer.getLayoutParams();
        // Height keeps a 75:34 width-to-height ratio; for a 1080 px wide screen, 1080*34 = 36720,
        // divided by 75 gives 489.6, cast down to 489 px.
        layoutParams.height = (int) (ScreenUtils.getScreenWidth(getContext().getApplicationContext()) * 34 / 75.f);
        rlContainer.setLayoutParams(layoutParams);
        bannerPager = (ViewPager) content.findViewById(R.id.view_pager);
        dotIndicator = (MagicIndicator) content.findViewById(R.id.dot_magic_indicator);
        creditCardLayout = (LinearLayout) content.findViewById(R.id.ll_credit_card_schedule);
        nearByBankLayout = (LinearLayout) content.findViewById(R.id.ll_near_by_bank);
        creditToCashLayout = (LinearLayout) content.findViewById(R.id.ll_credit_to_cash);
    }

    /**
     * 初始化监听
     */
    private void initListeners() {
        creditCardLayout.setOnClickListener(this);
        nearByBankLayout.setOnClickListener(this);
        creditToCashLayout.setOnClickListener(this);
        // Banners load here, so every call to initView starts a new request and rebuilds the pager
        // contents.
        loadBanners();
    }


    @Override
    public void onClick(View v) {
        // Stays null for any view id outside the three cases, so unknown clicks start nothing and
        // send no tracking event.
        String event = null;
        // The intent is shared with the banner clicks; each branch overwrites its class, and
        // extras such as "url" from a banner click stay on it.
        ensureIntent();
        switch (v.getId()) {
            case R.id.ll_credit_to_cash:
                //信用变现
                if (app.isLoggedIn()) {
                    intent.setClass(context, CreditToMoneyActivity.class);
                } else {
                    intent.setClass(context, HomeLoginActivity.class);
                }
                // This branch starts through the fragment, while the other two start through the
                // host activity context.
                startActivity(intent);
                event = "信用变钱";
                break;
            case R.id.ll_near_by_bank:
                //附近银行
                intent.setClass(context, FindBankActivity.class);
                context.startActivity(intent);
                event = "附近银行";
                break;
            case R.id.ll_credit_card_schedule:
                //办卡进度
                if (app.isLoggedIn()) {
                    intent.setClass(context, CardDoProgressActivity.class);
                } else {
                    intent.setClass(context, HomeLoginActivity.class);
                }
                context.startActivity(intent);
                event = "办卡进度";
                break;
        }
        if (!TextUtils.isEmpty(event)) {
            EventTracker.trackClick(context, event, "服务");
        }
    }


    private void loadBanners() {
        // Path index 68 matches the typeApi 68 passed to postEncrypted below, which identifies
        // this call in the callback.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(68));
        params.addParameter("code", "GLB0303");
        DataRequestUtil.postEncrypted(this.getContext(), new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int typeApi, Object... params) {
                //请求成功
                Object object = params[0];
                String jsonString = object.toString();
                JSONObject jsonObject = JSON.parseObject(jsonString);
                // Each level is null-checked, so a missing "data" or "bannerList" falls through to
                // the single-placeholder branch instead of throwing.
                JSONObject jsonObjectData = jsonObject != null ? jsonObject.getJSONObject("data") : null;
                JSONArray jsonArray = jsonObjectData != null ? jsonObjectData.getJSONArray("bannerList") : null;
                banners = new ArrayList<>();
                if (jsonArray != null && jsonArray.size() > 0) {
                    int len = jsonArray.size();
                    for (int i = 0; i < len; i++) {
                        banners.add(JSON.parseObject(jsonArray.getString(i), AD.class));
                    }
                } else {
                    // An empty or missing list still yields one blank AD, so the pager and the
                    // indicator always get at least one page.
                    AD ad = new AD();
                    banners.add(ad);
                }

                bannerViews = new ArrayList<>();
                int len = banners.size();
                for (int i = 0; i < len; i++) {
                    // Final so the click listener below captures this page's AD.
                    final AD ad = banners.get(i);
                    ImageView iv = new ImageView(getContext());
                    iv.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
                    iv.setScaleType(ImageView.ScaleType.FIT_XY);
                    iv.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            String url = ad.getURL();
                            // Banners without a URL, such as the blank placeholder if its URL is
                            // empty, ignore taps and send no event.
                            if (!TextUtils.isEmpty(url)) {
                                Map<String, Object> eventParams = new HashMap<>();
                                eventParams.put("behavior", "app_service_banner");
                                // The ad_name key is filled with the banner's URL, not a separate
                                // name field.
                                eventParams.put("ad_name", ad.getURL());
                                eventParams.put("ad_id", ad.getID());
                                EventTracker.track(app, eventParams);
                                ensureIntent();
                                intent.setClass(getContext(), WebViewActivity.class);
                                intent.putExtra("url", url);
                                startActivity(intent);
                            }
                        }
                    });
                    bannerViews.add(iv);
                }

                // The adapter receives both the views and the AD list, together with
                // banner_default as its drawable resource.
                bannerAdapter = new BannerPagerAdapter(getContext(), bannerViews, banners, R.drawable.banner_default);
                bannerPager.setAdapter(bannerAdapter);
                CircleNavigator navigator = new CircleNavigator(getContext());
                // The dot count comes from banners.size(), which equals the number of pager views,
                // so each dot maps to one page.
                navigator.setCircleCount(banners.size());
                navigator.setCircleColor(Color.WHITE);
                navigator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dimen_10_dp));
                navigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
                    @Override
                    public void onClick(int index) {
                        bannerPager.setCurrentItem(index);
                    }
                });
                dotIndicator.setNavigator(navigator);
                // Binding keeps the dots in step with pager scrolling, and the circle click
                // listener above handles the reverse direction.
                ViewPagerHelper.bind(dotIndicator, bannerPager);
            }

            @Override
            public void notifyMessage(int typeApi, String message, int code) {
                //请求出错
                ToastUtils.showCenterToast(getContext().getApplicationContext(), getString(R.string.string_request_data_fail));
            }
        }, 68, params);
    }
}

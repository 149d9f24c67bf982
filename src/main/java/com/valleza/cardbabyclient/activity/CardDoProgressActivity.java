/*
 * Shows a card-application progress screen: a banner carousel with a dot indicator at the top and
 * a grid of banks below, each opening that bank's progress web page. initView sizes the banner
 * area and the grid cells from the screen width. initListener starts the bank request, builds the
 * grid adapter over bankPayments and, if no banners are held, starts the banner request. Each
 * request fills its list in a callback and switches between content and empty or hidden views. A
 * bank tap goes to a web page when the user is logged in and to login otherwise.
 */
package com.valleza.cardbabyclient.activity;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.credit.adapter.BannerPagerAdapter;
import com.valleza.cardbabyclient.model.AD;
import com.valleza.cardbabyclient.model.BankPayment;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;

import org.json.JSONObject;
import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 办卡进度
 */

@ContentView(R.layout.activity_crad_do_progress)
public class CardDoProgressActivity extends BaseActivity implements View.OnClickListener {
    @ViewInject(R.id.rl_vp_container)
    private RelativeLayout bannerContainer;
    @ViewInject(R.id.dot_magic_indicator)
    private MagicIndicator dotIndicator;
    @ViewInject(R.id.view_pager)
    private ViewPager viewPager;
    /**
     * Replaced with a new list when banners arrive; its size also sets the number of indicator
     * dots.
     */
    private List<AD> banners = new ArrayList<AD>();//banner集合

    @ViewInject(R.id.bank_gridview)
    private GridView bankGridView;
    @ViewInject(R.id.date_no_layout)
    private LinearLayout emptyLayout;//空布局

    private BaseListAdapter<BankPayment> bankAdapter;
    private List<BankPayment> bankPayments = new ArrayList<BankPayment>();//银行集合

    /**
     * Height in pixels applied to every grid cell: a quarter of the screen width, e.g. 1080 / 4 =
     * 270 px.
     */
    private int itemHeight;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("办卡进度查询");
        hideIndexButton();

        int screenWidth = ScreenUtils.getScreenWidth(this);
        ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
        // Banner height keeps a 75:26 width-to-height ratio, e.g. a 1080 px screen gives 1080 * 26
        // / 75 = 374.4, cast to 374 px.
        int bannerHeight = (int) (screenWidth * 26 / 75f);
        params.height = bannerHeight;
        bannerContainer.setLayoutParams(params);

        itemHeight = ScreenUtils.getScreenWidth(context) / 4;//每个item的高
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        loadBankPayments();
        // The adapter wraps the same bankPayments list that the request callback refills.
        bankAdapter = new BaseListAdapter<BankPayment>(context, bankPayments, R.layout.item_card_do) {
            @Override
            public void convert(CommonViewHolder holder, final BankPayment payment, int position) {
                ((TextView) holder.findView(R.id.title)).setText(payment.getmBankName());
                loadImage((ImageView) holder.findView(R.id.bank_logo), ApiConfig.imageHost + payment.getmBankIocn(), R.drawable.icon_index_money);

                // Setting the height here gives every bank cell the same height whatever its
                // content.
                holder.getConvertView().getLayoutParams().height = itemHeight;

                // A new click listener is set on each bind, so a reused cell opens the bank it
                // currently shows.
                holder.getConvertView().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        openBankProgress(payment);
                    }
                });
            }
        };

        bankGridView.setAdapter(bankAdapter);

        if (banners.size() == 0) loadBanners();
    }

    //打开对应银行的进度总查询
    private void openBankProgress(BankPayment payment) {
        initIntent();
        // Logged-in users get the bank's web page, titled with the bank name; other users are sent
        // to login without the bank's URL.
        if (app.isLogin()) {
            intent.setClass(context, NotTitleWebViewCommonActivity.class);
            intent.putExtra("title", payment.getmBankName() + "办卡进度查询");
            intent.putExtra("webUrl", payment.getmAction());
        } else {
            intent.setClass(context, HomeLoginActivity.class);
        }
        context.startActivity(intent);
        // The tap is tracked in both cases, whether or not the user was logged in.
        EventTracker.trackBankProgress(context, payment.getmBankName());
    }

    private void showBanners() {
        final List<ImageView> imgBanners = new ArrayList<ImageView>();
        ImageView imageView;
        // One full-size image view per banner, in the same order as banners, so the pager adapter
        // can pair each view with its AD.
        for (int i = 0; i < banners.size(); i++) {
            imageView = new ImageView(this);
            imageView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT));
            imageView.setScaleType(ImageView.ScaleType.FIT_XY);
            final AD ad = banners.get(i);
            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Banners with an empty or null URL ignore taps.
                    String url = ad.getURL();
                    if (!TextUtils.isEmpty(url)) {
                        initIntent();
                        intent.setClass(context, WebViewActivity.class);
                        intent.putExtra("url", url);
                        startActivity(intent);
                    }
                }
            });
            imgBanners.add(imageView);
        }
        BannerPagerAdapter adapter = new BannerPagerAdapter(getApplicationContext(),
                imgBanners, banners, R.drawable.icon_logo);
        viewPager.setAdapter(adapter);

        final CircleNavigator indicator = new CircleNavigator(this);
        // One dot per banner; tapping a dot jumps the pager to that index.
        indicator.setCircleCount(banners.size());
        indicator.setCircleColor(Color.WHITE);
        indicator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dimen_5_dp));
        indicator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
            @Override
            public void onClick(int index) {
                viewPager.setCurrentItem(index);
            }
        });

        dotIndicator.setNavigator(indicator);

        // Binding forwards the pager's page and scroll changes to the dots, so they follow swipes.
        ViewPagerHelper.bind(dotIndicator, viewPager);
    }

    @Override
    public void onClick(View v) {

    }

    private void showEmpty() {
        // The swap happens only when both views have been injected.
        if (bankGridView != null && emptyLayout != null) {
            bankGridView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        }
    }

    private void showList() {
        if (bankGridView != null && emptyLayout != null) {
            emptyLayout.setVisibility(View.GONE);
            bankGridView.setVisibility(View.VISIBLE);
        }
    }


    private void loadBanners() {
        String url = ApiConfig.apiPaths.get(68);
        // The code value is sent as a body parameter, and the reply is read from data.bannerList.
        String code = "GLB0304";
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.addBodyParameter("code", code);
        DataRequestUtil.ResultCallback listener = new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int state, Object... result) {
                // Each step allows for a missing piece: no result, no data object or no bannerList
                // all end with the banner area hidden.
                com.alibaba.fastjson.JSONObject jsonObject = (result != null && result.length > 0 && result[0] != null)
                        ? JSON.parseObject(result[0].toString()) : null;
                com.alibaba.fastjson.JSONObject jsonObjectData = jsonObject != null ? jsonObject.getJSONObject("data") : null;
                JSONArray jsonArray = jsonObjectData != null ? jsonObjectData.getJSONArray("bannerList") : null;
                if (null != jsonArray && jsonArray.size() > 0) {
                    banners = new ArrayList<AD>();
                    int size = jsonArray.size();
                    for (int i = 0; i < size; i++) {
                        // Each element is turned back into a string and parsed into an AD.
                        banners.add(JSON.parseObject(jsonArray.getString(i), AD.class));
                    }
                    bannerContainer.setVisibility(View.VISIBLE);
                    showBanners();
                } else {
                    bannerContainer.setVisibility(View.GONE);
                }
            }

            @Override
            public void notifyMessage(int result, String msg, int viewId) {
                // A failed request hides the banner area rather than showing an error.
                bannerContainer.setVisibility(View.GONE);
            }
        };
        DataRequestUtil.postEncrypted(this, listener, 68, params);
    }


    private void loadBankPayments() {
        // The loading view is shown before the request, and every callback path hides it again.
        showLoading(false);
        String url = ApiConfig.apiPaths.get(261);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int state, Object... result) {
                // A null or empty result leaves the current list and views unchanged; only the
                // loading view is hidden.
                if (result != null && result.length > 0) {
                    try {
                        final JSONObject jsonObject = new JSONObject(result[0].toString());
                        // Clearing before adding means each response replaces the banks instead of
                        // appending to them.
                        bankPayments.clear();
                        List<BankPayment> tempBankPayments = BankPayment.getBankPaymen(jsonObject.optJSONArray("data"));
                        bankPayments.addAll(tempBankPayments);
                        bankAdapter.replaceItems(bankPayments);

                        if (bankPayments.size() > 0) {
                            showList();
                        } else {
                            showEmpty();
                        }
                    } catch (Exception e) {
                        // Any exception while parsing or binding shows the empty layout and a
                        // generic error toast.
                        showEmpty();
                        ToastUtils.showCenterToast(context, getString(R.string.string_get_date_error));
                    }
                }
                hideLoading();
            }

            @Override
            public void notifyMessage(int result, String msg, int viewId) {
                // When the request fails, the server's message is shown and the grid is swapped
                // for the empty layout.
                hideLoading();
                showEmpty();
                ToastUtils.showCenterToast(context, msg);
            }
        }, 261, params);
    }
}

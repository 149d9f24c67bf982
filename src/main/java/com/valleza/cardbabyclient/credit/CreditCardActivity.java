/*
 * Builds the credit card application screen: a banner pager sits above a two-tab content pager
 * that holds a recommended-cards fragment and a hobby fragment. onCreate sizes the banner, builds
 * the tabs, then sends one encrypted POST. The response fills the banner, hands the parsed cards
 * to the recommendation fragment and passes the apply count to the hobby fragment. The tabs must
 * exist before the request, because the callback writes straight into the fragment and adapter
 * fields that initTabs creates. Banner taps and the two public open methods track an analytics
 * event and then start another activity through the inherited intent.
 */
package com.valleza.cardbabyclient.credit;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.content.ContextCompat;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.credit.adapter.BannerPagerAdapter;
import com.valleza.cardbabyclient.credit.fragment.HobbyFragment;
import com.valleza.cardbabyclient.credit.fragment.RecCardFragment;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.fragment.base.FragmentListAdapter;
import com.valleza.cardbabyclient.hobby.HobbyCardListActivity;
import com.valleza.cardbabyclient.model.AD;
import com.valleza.cardbabyclient.model.Hobby;
import com.valleza.cardbabyclient.model.RecCard;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.ScreenUtils;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.circlenavigator.CircleNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.SimplePagerTitleView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;
import org.xutils.x;

/**
 * 信用卡申请
 */
@ContentView(R.layout.activity_credit_card)
public class CreditCardActivity extends BaseActivity {
	@ViewInject(R.id.tv_title_title)
	private TextView titleView;
	@ViewInject(R.id.rl_vp_container)
	private RelativeLayout bannerContainer;
	@ViewInject(R.id.dot_magic_indicator)
	private MagicIndicator bannerIndicator;
	@ViewInject(R.id.view_pager)
	private ViewPager bannerPager;
	@ViewInject(R.id.magic_indicator_fragment)
	private MagicIndicator tabIndicator;
	@ViewInject(R.id.vp_content_fragment)
	private ViewPager contentPager;
	/**
	 * Filled from the response's bannerList array; initBanner reads it, so it must be set before
	 * that call.
	 */
	private List<AD> bannerList;
	private List<RecCard> cardList;
	RecCardFragment recommendFragment;
	HobbyFragment hobbyFragment;
	List<BaseFragment> fragments;
	FragmentListAdapter fragmentAdapter;
	FragmentManager fragmentManager;
	/**
	 * Copied from the response's applyCount and forwarded to the hobby fragment.
	 */
	int applyCount;
	/**
	 * Stops loadData from starting a second request while this flag is set; the failure callback
	 * clears it.
	 */
	private boolean loading;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		StatusBarHelper.setDarkStatusIcon(this);
		// Injection must run before any @ViewInject field is used below, otherwise titleView and
		// the containers are not yet bound.
		x.view().inject(this);
		titleView.setText("卡办理");
		int width = ScreenUtils.getScreenWidth(this);
		ViewGroup.LayoutParams params = bannerContainer.getLayoutParams();
		// Keeps the banner at a 75:26 width-to-height ratio. For example, a 1080 px wide screen
		// gives 1080*26 = 28080, divided by 75f = 374.4, which is cast down to 374 px.
		params.height = (int) (width * 26 / 75f);
		bannerContainer.setLayoutParams(params);
		// The tabs are built before loadData so that the fragment and adapter fields exist when
		// the response callback uses them.
		initTabs();
		loadData();
	}
	private void initTabs() {
		fragmentManager = getSupportFragmentManager();
		fragments = new ArrayList<>();
		// Both fragments are created once here and kept in fields, so the response callback can
		// push data into them directly.
		recommendFragment = (RecCardFragment) RecCardFragment.newFragment(RecCardFragment.class,null);
		hobbyFragment = (HobbyFragment) HobbyFragment.newFragment(HobbyFragment.class,null);
		fragments.add(recommendFragment);
		fragments.add(hobbyFragment);
		fragmentAdapter = new FragmentListAdapter(fragmentManager,fragments);
		contentPager.setAdapter(fragmentAdapter);
		CommonNavigator commonNavigator = new CommonNavigator(this);
		// Adjust mode spreads the two titles evenly across the indicator width.
		commonNavigator.setAdjustMode(true);
		commonNavigator.setAdapter(new CommonNavigatorAdapter() {
			@Override
			public int getCount() {
				return fragments.size();
			}

			@Override
			public IPagerTitleView getTitleView(Context context, final int position) {
				SimplePagerTitleView simplePagerTitleView = new ColorTransitionPagerTitleView(context);
				simplePagerTitleView.setNormalColor(ContextCompat.getColor(context,R.color.color_B3333333));
				simplePagerTitleView.setSelectedColor(ContextCompat.getColor(context,R.color.color_007AFF));
				simplePagerTitleView.setGravity(Gravity.CENTER);
				// Only two pages exist, so any position other than 0 gets the hobby title.
				simplePagerTitleView.setText(position == 0 ? "专属推荐" : "兴趣爱好");
				simplePagerTitleView.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						contentPager.setCurrentItem(position);
					}
				});
				return simplePagerTitleView;
			}

			@Override
			public IPagerIndicator getIndicator(Context context) {
				LinePagerIndicator indicator = new LinePagerIndicator(context);
				indicator.setColors(ContextCompat.getColor(context,R.color.color_007AFF));
				return indicator;
			}
		});
		tabIndicator.setNavigator(commonNavigator);
		// Binding makes the indicator follow swipes of contentPager, while the title click
		// listener above turns taps into page changes.
		ViewPagerHelper.bind(tabIndicator,contentPager);
	}
	@Override
	protected void onResume() {
		super.onResume();
	}
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Event(type= View.OnClickListener.class,value = {R.id.ibt_title_left})
	private void onClick(View v){
		switch (v.getId()){
			case R.id.ibt_title_left:
				finish();
				break;
			default:
				break;
		}
	}

	/**
	 * Posts an encrypted request to the endpoint at index 56 of ApiConfig.apiPaths, also passing
	 * 56 as the request flag. notifyResult fills the screen from the JSON response; notifyMessage
	 * shows a centered failure toast.
	 */
	private void loadData(){
		if(!loading){
			showLoading(false);
			loading = true;
			RequestParams params = new RequestParams(ApiConfig.apiPaths.get(56));
			DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback() {
				@Override
				public void notifyResult(int flag, Object... result) {
					// The first result element holds the response body; its data object carries
					// bannerList, cardList and applyCount.
					JSONObject object = JSON.parseObject(result[0].toString());
					JSONObject data = object.getJSONObject("data");
					JSONArray adList = data.getJSONArray("bannerList");
					// A missing or empty array hides the whole banner container instead of
					// building an empty pager.
					if(adList != null && adList.size() > 0){
						bannerList = new ArrayList<>();
						for(int i = 0,size = adList.size();i < size;i++){
							bannerList.add(JSON.parseObject(adList.getString(i),AD.class));
						}
						initBanner();
					}else{
						//不显示banner
						bannerContainer.setVisibility(View.GONE);
					}
					JSONArray cards = data.getJSONArray("cardList");
					if(null != cards && cards.size() > 0){
						cardList = new ArrayList<>();
						for(int i = 0,size = cards.size();i < size;i++){
							RecCard card = JSON.parseObject(cards.getString(i),RecCard.class);
							cardList.add(card);
						}
						// After the cards are handed over, the adapter is told to refresh so the
						// recommendation page redraws with them.
						recommendFragment.setCards(cardList);
						fragmentAdapter.notifyDataSetChanged();
						fragmentAdapter.startUpdate(contentPager);
					}
					// getIntValue yields 0 when applyCount is absent, so the hobby fragment always
					// receives a number.
					applyCount = data.getIntValue("applyCount");
					hobbyFragment.setApplyCount(applyCount);
					hideLoading();
				}

				@Override
				public void notifyMessage(int flag, String msg, int type) {
					ToastUtils.showCenterToast(getApplicationContext(),getString(R.string.string_request_data_fail));
					loading = false;
					hideLoading();
				}
			},56,params);
		}
	}
	/**
	 * 初始化banner
	 */
	private void initBanner(){
		// Builds one full-size ImageView per ad, in bannerList order, so page i, ad i and dot i
		// stay aligned.
		List<ImageView> views = new ArrayList<>();
		for(int i = 0;i < bannerList.size();i++){
			ImageView imgView = new ImageView(this);
			imgView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT));
			imgView.setScaleType(ImageView.ScaleType.FIT_XY);
			// Captured as final so that each click listener reports its own ad.
			final AD ad = bannerList.get(i);

			imgView.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					String url = ad.getURL();
					Map<String,Object> map = new HashMap<>();
					map.put("page","首页_卡办理");
					map.put("behavior","app_card_banner");
					map.put("ad_name",url);
					map.put("ad_id",ad.getID());
					EventTracker.track(getApplicationContext(),map);
					// The event is tracked on every tap, but navigation happens only when the ad
					// has a non-empty URL.
					if(!TextUtils.isEmpty(url)){
						initIntent();
						intent.setClass(context,WebViewActivity.class);
						intent.putExtra("url",url);
						intent.putExtra("title","信用卡申请");
						startActivity(intent);
					}
				}
			});
			views.add(imgView);
		}
		BannerPagerAdapter adapter = new BannerPagerAdapter(getApplicationContext(),views,bannerList,R.drawable.icon_logo);
		bannerPager.setAdapter(adapter);
		//设置小圆点
		CircleNavigator navigator = new CircleNavigator(this);
		// One dot per ad; tapping a dot jumps the banner pager to that index.
		navigator.setCircleCount(bannerList.size());
		navigator.setCircleColor(0xffffffff);
		navigator.setCircleSpacing(getResources().getDimensionPixelSize(R.dimen.dimen_5_dp));
		navigator.setCircleClickListener(new CircleNavigator.OnCircleClickListener() {
			@Override
			public void onClick(int index) {
				bannerPager.setCurrentItem(index);
			}
		});
		bannerIndicator.setNavigator(navigator);
		ViewPagerHelper.bind(bannerIndicator,bannerPager);
	}
	/**
	 * Tracks the recommendation click with the card's id and name, then opens the card detail
	 * screen. The id is converted to a String for the cardID extra.
	 */
	public void openCardDetail(RecCard card){
		Map<String,Object> map = new HashMap<>();
		map.put("page","卡办理_专属推荐");
		map.put("card_id",card.getID());
		map.put("card_name",card.getName());
		map.put("behavior","app_card_recommend_click");
		EventTracker.track(getApplicationContext(),map);
		initIntent();
		intent.setClass(this,CreditDetailActivity.class);
		intent.putExtra("cardID",""+card.getID());
		intent.putExtra("seriesCardId",card.getSeriesCardId());
		intent.putExtra("cardName",card.getName());
		intent.putExtra("fromPage","卡办理-专属推荐");
		startActivity(intent);
	}
	/**
	 * Opens the card list for one hobby, passing its name and its id as a String; no event is
	 * tracked here.
	 */
	public void openHobbyList(Hobby hobby){
		initIntent();
		intent.setClass(this, HobbyCardListActivity.class);
		intent.putExtra("hobbyName",hobby.getName());
		intent.putExtra("hobbyId",String.valueOf(hobby.getID()));
		startActivity(intent);
	}
}

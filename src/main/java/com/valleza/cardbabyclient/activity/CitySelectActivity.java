/*
 * Lets the user pick a city, either from their detected location in a header row or from a list of
 * cities grouped by first letter, with a letter bar on the side to jump between groups. Location
 * starts as soon as the screen opens, and the result arrives in onLocate. The city list comes from
 * a server request, unless the shared CityConstants cache already holds it. The typeCityList extra
 * picks between the full list and the hot cities. Every pick is saved through LocationHelper
 * first, and then returnCity reads it back into the result intent and closes the screen.
 */
package com.valleza.cardbabyclient.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.model.City;
import com.valleza.cardbabyclient.model.CityBase;
import com.valleza.cardbabyclient.model.MyLocation;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.CityConstants;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.DensityUtils;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.utils.ViewUtils;
import com.valleza.cardbabyclient.view.LetterListView;
import com.valleza.cardbabyclient.view.MyGridView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.ViewInject;

/**
 * 描述：选择城市
 */
@ContentView(R.layout.layout_activity_city_select)
public class CitySelectActivity extends BaseActivity implements View.OnClickListener, ActionListener, LocationCallback,
        LetterListView.OnTouchingLetterChangedListener {

    @ViewInject(R.id.id_lv_city_select)
    private ListView cityListView;
    @ViewInject(R.id.id_letter_view)
    private LetterListView letterListView;
    @ViewInject(R.id.id_tv_letter)
    private TextView letterTipView;
    /**
     * Header row text showing the stored or freshly located city name.
     */
    private TextView cityNameView;
    private ImageView locationRefreshView;
    /**
     * Outer adapter: one row per City group, where each row holds a letter and a grid of that
     * group's cities.
     */
    private BaseListAdapter<City> cityAdapter;
    /**
     * The list currently shown, set by showCities. findLetterPosition and the row click listeners
     * index into it.
     */
    private List<City> cityList;
    /**
     * Holds only the grid adapter used by the row bound most recently. Each grid keeps its own
     * adapter in a view tag.
     */
    private BaseListAdapter<CityBase> cityBaseAdapter;
    /**
     * Last result passed to onLocate. It stays null until location reports back, so tapping the
     * header does nothing before then.
     */
    private MyLocation myLocation;

    /**
     * 0 requests the full city list and any other value requests the hot cities; the typeCityList
     * extra overrides it.
     */
    private int cityListType = 0;

    @Override
    protected void initView(Bundle savedInstanceState) {
        setTitleText("选择城市");
        hideIndexButton();
        initInflater();
        View headerView = inflater.inflate(R.layout.layout_activity_city_select_header, null);
        headerView.findViewById(R.id.id_ll_city).setOnClickListener(this);
        ((TextView) headerView.findViewById(R.id.id_tv_letter)).setText("定位城市");
        cityNameView = (TextView) headerView.findViewById(R.id.id_tv_city);
        locationRefreshView = (ImageView) headerView.findViewById(R.id.id_iv_refresh);
        // Measuring with zero specs (UNSPECIFIED) gives the icon its natural size before layout,
        // so it can be made square at the larger of its two sides. For example, a 24x20 image gets
        // 24x24 params, which keeps it from wobbling when it spins during a refresh.
        locationRefreshView.measure(0, 0);
        int refreshImageViewSize = Math.max(locationRefreshView.getMeasuredHeight(),
                locationRefreshView.getMeasuredWidth());
        LinearLayout.LayoutParams refreshImageLayoutParams = (LinearLayout.LayoutParams) locationRefreshView
                .getLayoutParams();
        refreshImageLayoutParams.height = refreshImageViewSize;
        refreshImageLayoutParams.width = refreshImageViewSize;
        locationRefreshView.setLayoutParams(refreshImageLayoutParams);
        locationRefreshView.setOnClickListener(this);
        cityListView.addHeaderView(headerView);

        // The list and the letter bar stay hidden until showCities has data. This also keeps
        // letter touches from reaching findLetterPosition while cityList is still null.
        cityListView.setVisibility(View.GONE);
        letterListView.setVisibility(View.GONE);
        letterListView.setOnTouchingLetterChangedListener(this);
    }

    @Override
    protected void initListener(Bundle savedInstanceState) {
        LocationHelper.startLocation(context, this, false);
        cityNameView.setText(" " + LocationHelper.getCity(context));
        // The full list is refetched when its cache is null or empty. The hot list is refetched
        // only when null, so a cached empty hot list goes straight to the "no cities" tip.
        cityListType = getIntent().getIntExtra("typeCityList", cityListType);
        if (cityListType == 0) {
            if (CityConstants.cities == null || CityConstants.cities.size() == 0) {
                showLoadingWithMessage(false, "载入中...");
                RequestParams params = new RequestParams(ApiConfig.apiPaths.get(20));
                // Request code 20 routes the reply to the full-list case in onResult, which fills
                // the cache for later screens.
                DataRequestUtil.getDataWithCache(context, this, 20, params, false);
            } else
                showCities(CityConstants.cities);
        } else {
            if (CityConstants.hotCities == null) {
                showLoadingWithMessage(false, "载入中...");
                RequestParams params = new RequestParams(ApiConfig.apiPaths.get(21));
                DataRequestUtil.getDataWithCache(context, this, 21, params, false);
            } else
                showCities(CityConstants.hotCities);
        }
    }

    private List<String> buildLetterList() {
        List<String> letterList = new ArrayList<String>();
        // i runs from 26 to 51 and the offset cancels out, giving 'A' + 0 through 'A' + 25: the 26
        // letters A to Z.
        for (int i = 26; i < 52; i++) {
            letterList.add(String.valueOf((char) ('A' + i - 26)));
        }
        return letterList;
    }

    @Override
    public void onTouchingLetterChanged(String s, boolean touch) {
        // While a finger is on the bar, the touched letter is shown large and the list jumps to
        // that letter's group. On release the tip is hidden.
        if (touch) {
            letterTipView.setVisibility(View.VISIBLE);
            letterTipView.setText(s);
            int position = findLetterPosition(s.charAt(0));
            cityListView.setSelection(position);
        } else {
            letterTipView.setVisibility(View.GONE);
        }
    }

    /**
     * 根据首字母定位对应的群组
     *
     * @param firstLetter 首字母
     * @return 返回对应的群组位置
     */
    public int findLetterPosition(int firstLetter) {
        // Returns the first group whose first letter, upper-cased, matches. The header count is
        // added so the result is a ListView position. For example, with groups A, B, C and one
        // header, 'B' matches at index 1 and the method returns 2. Returns -1 when no group starts
        // with the letter.
        int count = cityList.size();
        for (int i = 0; i < count; i++) {
            if (cityList.get(i) != null
                    && cityList.get(i).getCityFirstLetter().toUpperCase().charAt(0) == firstLetter) {
                return i + cityListView.getHeaderViewsCount();
            }
        }
        return -1;
    }

    @Override
    public void onResult(int resultCode, int requestCode, Object... objs) {
        hideLoading();
        switch (requestCode) {
            case 20:
                if (resultCode == 200) {
                    // The parsed list is stored in the shared cache, so reopening this screen
                    // skips the request.
                    CityConstants.cities = JsonUtil.parseDataList(objs[0].toString(), City.class);
                    showCities(CityConstants.cities);
                } else {
                    // objs[0] carries the error text on failure. It is toasted only when present,
                    // and then the empty-list tip replaces the list.
                    if (objs != null && objs.length > 0)
                        ToastUtils.showGravityToast(context, objs[0].toString());
                    letterListView.setVisibility(View.GONE);
                    showListOrNoDataWithTip(cityListView, false, "～暂无任何城市～");
                }
                break;
            case 21:
                if (resultCode == 200) {
                    CityConstants.hotCities = JsonUtil.parseDataList(objs[0].toString(), City.class);
                    showCities(CityConstants.hotCities);
                } else {
                    if (objs != null && objs.length > 0)
                        ToastUtils.showGravityToast(context, objs[0].toString());
                    letterListView.setVisibility(View.GONE);
                    showListOrNoDataWithTip(cityListView, false, "～暂无任何城市～");
                }
                break;
        }
    }

    private void showCities(List<City> cities) {
        // Stores the list before it is bound, since findLetterPosition and the click listeners
        // read cityList.
        cityList = cities;
        if (cityList != null && cityList.size() > 0) {
            cityListView.setVisibility(View.VISIBLE);
            cityAdapter = new BaseListAdapter<City>(context, cityList, R.layout.layout_listview_item_city) {

                @Override
                public void convert(CommonViewHolder holder, final City info, final int position) {
                    holder.setText2(R.id.id_tv_letter, info.getCityFirstLetter());
                    MyGridView gridView = (MyGridView) holder.findView(R.id.id_gv_city);
                    // Only the first group's grid gets 10dp spacing between cells; every other
                    // group's grid has none. The spacing is set on every bind because grid views
                    // are recycled between rows.
                    if (position == 0) {
                        int spacing = DensityUtils.dip2px(context, 10.0F);
                        gridView.setVerticalSpacing(spacing);
                        gridView.setHorizontalSpacing(spacing);
                    } else {
                        gridView.setVerticalSpacing(0);
                        gridView.setHorizontalSpacing(0);
                    }
                    // A recycled grid that already carries a click-listener tag also has an
                    // adapter tag, since both are set on its first bind. Such a grid reuses its
                    // adapter and only swaps in this group's cities.
                    if (gridView.getTag(R.id.key_city_list) == null) {
                        cityBaseAdapter = new BaseListAdapter<CityBase>(context, info.getCityList(),
                                R.layout.layout_gridview_item_city_name) {
                            @Override
                            public void convert(CommonViewHolder holder, CityBase item, int position) {
                                holder.setText2(R.id.id_tv_item_city, item.getCityName());
                            }
                        };
                        gridView.setAdapter(cityBaseAdapter);
                        gridView.setTag(R.id.key_city_list_adapter, cityBaseAdapter);
                    } else {
                        cityBaseAdapter = (BaseListAdapter<CityBase>) gridView.getTag(R.id.key_city_list_adapter);
                        cityBaseAdapter.replaceItems(info.getCityList());
                    }
                    // The listener is created once per grid view. On later binds it is pointed at
                    // the new group, so tap positions map into the right group's city list.
                    if (gridView.getTag(R.id.key_city_list) == null) {
                        CityItemClickListener itemClickListener = new CityItemClickListener(info);
                        gridView.setTag(R.id.key_city_list, itemClickListener);
                        gridView.setOnItemClickListener(itemClickListener);
                    } else
                        ((CityItemClickListener) gridView.getTag(R.id.key_city_list)).setCity(info);
                }

            };
            cityListView.setAdapter(cityAdapter);
            // The letter bar always shows all 26 letters, whether or not a group exists for each
            // one.
            letterListView.setPinyinList(buildLetterList());
            letterListView.setVisibility(View.VISIBLE);
        } else {
            letterListView.setVisibility(View.GONE);
            showListOrNoDataWithTip(cityListView, false, "～暂无任何城市～");
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.id_ll_city:
                // Picking the located city saves its name and loads that city by name through
                // LocationHelper. This happens before returnCity, which reads the name and id back
                // from LocationHelper.
                if (myLocation != null) {
                    String city = myLocation.getCityName();
                    LocationHelper.setCity(context, city);
                    LocationHelper.loadCityByName(context, city);
                    returnCity();
                }
                break;
            case R.id.id_iv_refresh:
                // Restarts location and spins the refresh icon. onLocate stops the spin when a
                // result arrives.
                LocationHelper.startLocation(context, this, false);
                ViewUtils.rotateView(locationRefreshView);
                break;
        }
    }

    @Override
    public void onLocate(MyLocation myLocation, int resultCode) {
        this.myLocation = myLocation;
        // The result is stored and the spin stopped for every result code. Only 257 (toast about
        // the network) and 512 (show the located city name) change the UI.
        ViewUtils.stopRotate();
        switch (resultCode) {
            case 257:
                ToastUtils.showCenterToast(context, "网络未连接 请检查网络设置");
                break;
            case 512:
                cityNameView.setText(" " + myLocation.getCityName());
                break;
            default:
                break;
        }
    }

    private void returnCity() {
        // Reuses the launching intent as the result and adds the city name and id just saved in
        // LocationHelper.
        Intent data = getIntent();
        data.putExtra("RESULT_CITY_NAME", LocationHelper.getCity(getApplicationContext()));
        data.putExtra("RESULT_CITY_ID", LocationHelper.getCityId(getApplicationContext()));
        setResult(RESULT_OK, data);
        finish();
    }

    /**
     * Grid click listener tied to one City group. It is reassigned through setCity when a recycled
     * grid shows another group.
     */
    private class CityItemClickListener implements AdapterView.OnItemClickListener {

        private City city;

        public CityItemClickListener(City city) {
            this.city = city;
        }

        public void setCity(City city) {
            this.city = city;
        }

        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            // The grid position indexes straight into the group's city list, because the grid
            // adapter was built from that same list.
            String city = this.city.getCityList().get(position).getCityName();
            String cityId = this.city.getCityList().get(position).getCityId();
            LocationHelper.setCity(context, city);
            LocationHelper.setCityId(context, cityId);
            returnCity();
        }

    }

}

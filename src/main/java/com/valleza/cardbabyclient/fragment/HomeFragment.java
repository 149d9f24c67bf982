/*
 * Runs the home tab: it shows the stored city and a search hint, and opens the city picker,
 * search, credit-card and loan screens, logging taps on the two product entries. When the view is
 * built it starts a location fix if the saved one has expired. When the fix arrives through
 * onLocate and names another city, a dialog asks whether to switch. Each resume re-reads the
 * stored city and the hint, so changes made on other screens show up on return.
 */
package com.valleza.cardbabyclient.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CitySelectActivity;
import com.valleza.cardbabyclient.activity.SearchResultActivity;
import com.valleza.cardbabyclient.dialog.BestAnswerSetDialog;
import com.valleza.cardbabyclient.callback.HotTextCallback;
import com.valleza.cardbabyclient.callback.LocationCallback;
import com.valleza.cardbabyclient.credit.CreditCardActivity;
import com.valleza.cardbabyclient.credit.CreditLoanActivity;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.MyLocation;
import com.valleza.cardbabyclient.utils.EventTracker;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.SearchHintUtil;

import java.util.HashMap;
import java.util.Map;

import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

public class HomeFragment extends BaseFragment implements LocationCallback {
    @ViewInject(R.id.tv_choose_city)
    private TextView cityView;
    @ViewInject(R.id.tv_word_search_hot)
    private TextView hotWordView;

    /**
     * Created on the first city mismatch and reused for later prompts.
     */
    private BestAnswerSetDialog dialog;

    public HomeFragment() {
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_index;
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        String city = LocationHelper.getCity(context);
        cityView.setText(city);

        // A new fix is requested only when LocationHelper reports the saved location as expired.
        if(LocationHelper.isLocationExpired(context)){
            LocationHelper.startLocation(context, this, false);
        }
    }

    @Event({R.id.tv_choose_city, R.id.rl_search, R.id.tv_credit_card, R.id.tv_card_loan})
    private void onClick(View v){
        // Each branch reuses the shared intent field prepared by ensureIntent and only changes its
        // target class.
        ensureIntent();
        switch (v.getId()){
            case R.id.tv_choose_city:
                intent.setClass(getActivity(), CitySelectActivity.class);
                context.startActivity(intent);
                break;
            case R.id.tv_credit_card:
                intent.setClass(context, CreditCardActivity.class);
                context.startActivity(intent);

                // The event carries a page label and a behavior key.
                Map<String, Object> behavior = new HashMap<>();
                behavior.put("page","卡办理_首页");
                behavior.put("behavior", "app_handle_card");
                EventTracker.track(app, behavior);
                break;
            case R.id.tv_card_loan:
                intent.setClass(context, CreditLoanActivity.class);
                context.startActivity(intent);

                Map<String, Object> behavior2 = new HashMap<>();
                behavior2.put("page","首页_卡借贷");
                behavior2.put("behavior", "app_handle_loan");
                EventTracker.track(app, behavior2);
                break;
            case R.id.rl_search:
                intent.setClass(context, SearchResultActivity.class);
                // The shared intent can still hold extras from other uses; this key is dropped so
                // the search screen opens without it.
                intent.removeExtra("fromLoansH5");
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public void onLocate(MyLocation location, int errorNo) {
        // errorNo is not consulted; a null location simply produces no prompt.
        promptCitySwitch(location);
    }

    private void promptCitySwitch(MyLocation location){
        // Prompts only for a non-null fix whose city name differs from the stored one.
        if(location != null && !TextUtils.equals(location.getCityName(), LocationHelper.getCity(context))){
            if(dialog == null){
                dialog = new BestAnswerSetDialog(context);
                dialog.setCanceledOnTouchOutside(false);
                dialog.setLeftText("否");
                dialog.setRightText("是");
            }
            final String cityName = location.getCityName();
            dialog.setTipText("当前定位城市为\""+cityName+"\"\n是否切换？");
            // The listener is set again on every prompt so it captures this fix's city, even
            // though the dialog itself is reused.
            dialog.setListener(new BestAnswerSetDialog.BestAnswerListener() {
                @Override
                public void onSubmitClick(View v) {
                    // Confirming stores the new city name, loads the city record by name and
                    // updates the label.
                    LocationHelper.setCity(context, cityName);
                    LocationHelper.loadCityByName(context, cityName);
                    cityView.setText(cityName);
                }

                @Override
                public void onCancelClick(View v) {
                    // Declining keeps the old city and records a location time through
                    // LocationHelper.
                    LocationHelper.markLocationTime(context);
                }
            });
            dialog.show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Picks up a city stored while another screen was in front.
        cityView.setText(LocationHelper.getCity(context));
        loadHotWord();
    }

    private void loadHotWord(){
        // The current hint shows at once; if keywords are not loaded yet, a load starts and its
        // text replaces the hint when ready.
        hotWordView.setText(SearchHintUtil.getSearchHint(context, false));
        if(!SearchHintUtil.isKeywordLoaded()){
            SearchHintUtil.loadSearchRecom(context, new HotTextCallback() {
                @Override
                public void onHotTextReady(String hotText) {
                    hotWordView.setText(hotText);
                }
            });
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1365 is the city picker's request code; a successful result updates both the label and
        // the stored city.
        if(requestCode == 1365 && resultCode == Activity.RESULT_OK && data != null){
            String city = data.getStringExtra("RESULT_CITY_NAME");
            cityView.setText(city);
            LocationHelper.setCity(context, city);
        }
    }
}

/*
 * Shows a city-dependent list of options on the credit-card screen, together with the chosen city
 * and a daily applicant count. initView wires the views, shows the stored city and requests that
 * city's options. Picking another city through CitySelectActivity (request code 1365) repeats the
 * request with the new city ID. requestHobbies fills the shared hobbies list, which the adapter
 * and the item-click handler both read, so list positions match row positions; a tapped option
 * goes to the host CreditCardActivity.
 */
package com.valleza.cardbabyclient.credit.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CitySelectActivity;
import com.valleza.cardbabyclient.credit.CreditCardActivity;
import com.valleza.cardbabyclient.credit.adapter.HobbyAdapter;
import com.valleza.cardbabyclient.fragment.base.BaseFragment;
import com.valleza.cardbabyclient.model.Hobby;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.LocationHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;

/**
 * 信用卡-按城市加载的选项列表.
 */

public class HobbyFragment extends BaseFragment {
    private TextView applyCountView;
    private TextView cityView;
    private HobbyAdapter adapter;
    private List<Hobby> hobbies;
    /**
     * Set while a request is in flight and cleared by both callbacks, so a second requestHobbies
     * call in the meantime is dropped rather than queued.
     */
    private boolean loading;

    public HobbyFragment() {
    }

    @Override
    protected void initView(View v, Bundle savedInstanceState) {
        applyCountView = (TextView) v.findViewById(R.id.tv_apply_count);
        cityView = (TextView) v.findViewById(R.id.tv_city);
        ListView listView = (ListView) v.findViewById(R.id.list_view);
        v.findViewById(R.id.rl_choose_city).setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), CitySelectActivity.class);
                // 1365 is the code onActivityResult checks before reading the chosen city.
                startActivityForResult(intent, 1365);
            }
        });
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast means this fragment only works inside CreditCardActivity; the tapped
                // item is read from the same list the adapter shows.
                CreditCardActivity context = (CreditCardActivity) getActivity();
                context.openHobbyList(hobbies.get(position));
            }
        });
        // hobbies may still be null here; the real list arrives through setHobbies once the
        // request returns.
        adapter = new HobbyAdapter(getActivity(), hobbies);
        setCity(LocationHelper.getCity(getContext().getApplicationContext()));
        listView.setAdapter(adapter);
        requestHobbies(LocationHelper.getCityId(getContext().getApplicationContext()));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.layout_fragment_credit_card_hobby;
    }

    public void setApplyCount(int applyCount) {
        // For example 12 becomes "今日12人申请".
        applyCountView.setText("今日" + applyCount + "人申请");
    }

    public void setCity(String city) {
        // A null or empty city name falls back to a fixed default, so the label is never blank.
        cityView.setText(TextUtils.isEmpty(city)? "广州" : city);
    }

    public void setHobbies(List<Hobby> hobbies){
        this.hobbies = hobbies;
        // Hands the list to the adapter and asks it to redraw, so the view and the click handler
        // read the same list.
        adapter.setHobbies(this.hobbies);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a successful return from the city picker with data counts; its name updates the
        // label and its ID drives a new request.
        if(requestCode == 1365 && resultCode == Activity.RESULT_OK && data != null){
            String city = data.getStringExtra("RESULT_CITY_NAME");
            String cityId = data.getStringExtra("RESULT_CITY_ID");
            setCity(city);
            requestHobbies(cityId);
        }
    }

    public void requestHobbies(final String cityId){
        if(loading) return;
        loading = true;
        showLoading(false);

        // 57 selects the API path and is also the request code handed back to the callback; the
        // city ID is sent under the key cityID.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(57));
        params.addParameter("cityID", cityId);
        DataRequestUtil.postEncrypted(getContext(), new DataRequestUtil.ResultCallback(){
            @Override
            public void notifyResult(int request, Object... t) {
                JSONObject payload = JSON.parseObject(t[0].toString());
                JSONObject resultObj = payload.getJSONObject("data");
                JSONArray hobbiesArr = resultObj.getJSONArray("optionsList");
                // A missing or empty optionsList leaves the current list and view as they were.
                if(hobbiesArr != null && hobbiesArr.size() > 0){
                    if(hobbies == null){
                        hobbies = new ArrayList<>();
                    }
                    // The existing list is cleared and refilled in place, so the adapter and click
                    // handler keep pointing at the same object.
                    hobbies.clear();
                    int size = hobbiesArr.size();
                    for(int i = 0; i < size; i++){
                        hobbies.add(JSON.parseObject(hobbiesArr.getString(i), Hobby.class));
                    }
                    setHobbies(hobbies);
                }
                hideLoading();
                loading = false;
            }

            @Override
            public void notifyMessage(int request, String message, int errorNO) {
                // On failure a generic error toast is shown and the loading flag is cleared so a
                // later request can run.
                ToastUtils.showCenterToast(getContext().getApplicationContext(), getContext().getString(R.string.string_request_data_fail));
                hideLoading();
                loading = false;
            }
        }, 57, params);
    }

}

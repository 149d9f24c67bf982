/*
 * Shows a single page of cards for one hobby. initView sets the title from the hobbyName extra and
 * builds a row adapter with no data. It then shows the loading state and sends request 58 with the
 * hobbyId extra. DataRequestUtil answers through onResult, which hides the loading state and
 * either toasts the error text or fills the adapter. Tapping a row opens CreditDetailActivity, and
 * the apply button calls apiClient.openCardApply; both pass the same fromPage text.
 */
package com.valleza.cardbabyclient.hobby;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.model.HobbyCard;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.JsonUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

/**
 * The cards for one hobby of the 兴趣爱好 tab (extras hobbyId, hobbyName), request 58. A row opens
 * the card detail; its apply button the card application.
 */
@ContentView(R.layout.layout_title_x_list)
public class HobbyCardListActivity extends BaseActivity implements ActionListener {
    @ViewInject(R.id.tv_title_title)
    private TextView titleView;
    @ViewInject(R.id.x_list_view)
    private XListView listView;

    private BaseListAdapter<HobbyCard> adapter;

    @Override
    protected void initView(Bundle savedInstanceState) {
        titleView.setText(getIntent().getStringExtra("hobbyName"));
        // Starts with null data; rows appear only once onResult calls replaceItems.
        adapter = new BaseListAdapter<HobbyCard>(context, null, R.layout.item_credit_card_rec) {
            @Override
            public void convert(CommonViewHolder vh, final HobbyCard card, int position) {
                vh.loadRoundedImage(R.id.iv_bank_logo, ApiConfig.imageHost + card.getImage(), R.drawable.img_card_default);
                vh.setText2(R.id.tv_bank_name, card.getName());
                vh.setText2(R.id.tv_apply_card_quota, card.getPrivileges());
                // The listener is set again on every bind because row views are recycled, and it
                // captures the final card so the button always applies for that row's current
                // card.
                vh.findView(R.id.tv_apply_now).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // "" + getID() turns the id into text; cardID below uses the same
                        // conversion.
                        apiClient.openCardApply("" + card.getID(), card.getName(), "卡办理-兴趣爱好");
                    }
                });
            }
        };
        // Pull-to-refresh is off; the list is loaded only once, in initView.
        listView.setPullRefreshEnable(false);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The list's own header row holds no card.
                HobbyCard card = (HobbyCard) parent.getItemAtPosition(position);
                if (card != null) {
                    // Prepares the inherited intent field before the extras are added.
                    initIntent();
                    intent.setClass(context, CreditDetailActivity.class);
                    intent.putExtra("cardID", "" + card.getID());
                    intent.putExtra("seriesCardId", card.getSeriesCardId());
                    intent.putExtra("cardName", card.getName());
                    intent.putExtra("fromPage", "卡办理-兴趣爱好");
                    startActivity(intent);
                }
            }
        });
        // Shown before the request; onResult hides it on both the success and the failure path.
        showLoading(true);
        // The path comes from ApiConfig.apiPaths under key 58, and the same 58 is passed to
        // getData as the request id.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(58));
        params.addQueryStringParameter("hobbyID", getIntent().getStringExtra("hobbyId"));
        DataRequestUtil.getData(context, this, 58, params);
    }

    @Event(value = R.id.ll_title_back)
    private void onClick(View view) {
        // The title-bar back control simply closes the page.
        finish();
    }

    @Override
    public void onResult(int status, int requestId, Object... args) {
        hideLoading();
        // Only request 58 is sent here, so requestId is not checked; on failure args[0] holds the
        // message to show.
        if (status != DataRequestUtil.CODE_SUCCESS) {
            ToastUtils.showCenterToast(context, args[0].toString());
            return;
        }
        // On success args[0] is the JSON text. It is parsed into HobbyCard objects and replaces
        // the whole list.
        adapter.replaceItems(JsonUtil.parseDataList(args[0].toString(), HobbyCard.class));
    }
}

/*
 * Lists the user's messages in a paged, pull-to-refresh XListView and opens MessageDetailActivity
 * for a tapped message. onResume loads page 1 when the list is empty. Pulling down resets pageNum
 * to 1 and pulling up increments it, and both go through loadMessages, which a loading flag limits
 * to one request at a time. Page 1 results replace the list and later pages are appended. An empty
 * page or a failed request steps pageNum back, so the next load-more asks for that page again.
 * finishLoading clears the flag and stops both list indicators.
 */
package com.valleza.cardbabyclient.message;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.adapter.base.BaseListAdapter;
import com.valleza.cardbabyclient.adapter.base.CommonViewHolder;
import com.valleza.cardbabyclient.model.MessageInList;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.LogUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.layout_title_x_list)
public class MineMessageActivity extends BaseActivity implements XListView.XListViewListener {
    @ViewInject(R.id.tv_title_title)
    private TextView      titleView;
    @ViewInject(R.id.x_list_view)
    private XListView     listView;
    /**
     * True from the start of a request until one of its callbacks calls finishLoading.
     */
    private boolean loading;
    private List<MessageInList> messages;
    private BaseListAdapter<MessageInList> adapter;
    /**
     * Number of the page most recently requested, 1-based.
     */
    private int           pageNum;

    {
        messages = new ArrayList<>();
        pageNum = 1;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        titleView.setText("我的消息");
        // The adapter renders from messages; null or empty fields show as an empty string.
        adapter = new BaseListAdapter<MessageInList>(MineMessageActivity.this, messages, R.layout.item_message) {
            @Override
            public void convert(CommonViewHolder helper, MessageInList item, int position) {
                String createTime = item.getCreateTime();
                helper.setText(R.id.tv_message_date, TextUtils.isEmpty(createTime) ? "" : createTime);
                String title = item.getTitle();
                helper.setText(R.id.tv_message_title, TextUtils.isEmpty(title) ? "" : title);
                String outline = item.getOutline();
                helper.setText(R.id.tv_message_content, TextUtils.isEmpty(outline) ? "" : outline);
            }
        };
        // setBackground exists from API 16; older versions use setBackgroundDrawable.
        if(Build.VERSION.SDK_INT >= 16)
            listView.setBackground(new ColorDrawable(Color.WHITE));
        else
            listView.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // A white 10dp divider on a white background shows as a gap between items.
        listView.setDivider(new ColorDrawable(Color.WHITE));
        listView.setDividerHeight(getResources().getDimensionPixelSize(R.dimen.dimen_10_dp));
        listView.setPullLoadEnable(true);
        listView.setPullRefreshEnable(true);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                try {
                    // Takes the item from the adapter the list view reports, not from messages.
                    // Any failure in the lookup or the cast is caught, and the tap then does
                    // nothing.
                    MessageInList message = (MessageInList) parent.getAdapter().getItem(position);
                    // initIntent runs before the inherited intent is configured. The id goes into
                    // the messageId extra that MessageDetailActivity reads.
                    initIntent();
                    intent.setClass(context, MessageDetailActivity.class);
                    intent.putExtra("messageId", message.getID());
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
        listView.setAdapter(adapter);
        listView.setXListViewListener(this);
    }

    @Event(value = R.id.ll_title_back)
    private void onClick(View view) {
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Loads only when nothing is shown yet, so returning from the detail screen keeps the list
        // and its current page.
        if(messages.size() == 0)
            loadMessages();
    }

    private void loadMessages(){
        // Skips the load while one is running. onRefresh and onLoadMore do nothing then, so
        // pageNum changes only when a load starts.
        if(!loading){
            loading = true;
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(66));
            // The page number is sent as a string.
            params.addParameter("pageNum", String.valueOf(pageNum));
            DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback(){
                @Override
                public void notifyResult(int requestCode, Object... result){
                    LogUtil.logDebug(result[0].toString());
                    JSONObject jsonObject = JSON.parseObject(result[0].toString());
                    JSONObject data = jsonObject.getJSONObject("data");
                    JSONArray messageArray = data.getJSONArray("dataList");
                    // The list is changed only when the page has data, so an empty or failed
                    // refresh keeps what is already shown.
                    if(messageArray != null && messageArray.size() > 0){
                        // A refresh or first load starts at page 1, so old content is cleared
                        // right before the new rows are added.
                        if(pageNum == 1){
                            messages.clear();
                        }
                        int size = messageArray.size();
                        for (int i = 0; i < size; i ++) {
                            MessageInList messageInList = JSON.parseObject(messageArray.getString(i), MessageInList.class);
                            messages.add(messageInList);
                        }
                        // The adapter gets the whole accumulated list and is then told to redraw.
                        adapter.replaceItems(messages);
                        adapter.notifyDataSetChanged();
                    }else {
                        // Example: a load-more for page 3 that returns no rows sets pageNum back
                        // to 2, so the next pull-up requests page 3 again.
                        previousPage();
                    }
                    finishLoading();
                }

                @Override
                public void notifyMessage(int requestCode, String message, int tipType){
                    // A failed page-1 request stays at 1 because previousPage clamps.
                    previousPage();
                    finishLoading();
                    ToastUtils.showCenterToast(getApplicationContext(), getString(R.string.string_request_data_fail));
                }
            }, 66, params);
        }
    }

    /**
     * Undoes a page step; the lower bound of 1 keeps refresh failures from going to page 0.
     */
    private void previousPage(){
        pageNum--;
        if (pageNum < 1) {
            pageNum = 1;
        }
    }

    /**
     * Runs after either callback; both indicators are stopped because either gesture may have
     * started the load.
     */
    private void finishLoading(){
        loading = false;
        listView.stopRefresh();
        listView.stopLoadMore();
    }

    @Override
    public void onRefresh(){
        if(loading)
            return;
        // Page 1 makes the success callback clear the list before adding the fresh rows.
        pageNum = 1;
        loadMessages();
    }

    @Override
    public void onLoadMore(){
        if(loading)
            return;
        pageNum++;
        loadMessages();
    }
}

/*
 * Shows one message fetched from the server by its id. onCreate sets the header title, reads the
 * messageId extra (-1 if absent) and posts an encrypted request to API path 67 with the id as the
 * ID parameter. The success callback fills the title, a date line and the content from the
 * response's data object. The failure callback shows a generic toast. The loading indicator is
 * shown before the request and hidden in both callbacks.
 */
package com.valleza.cardbabyclient.message;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.base.BaseActivity;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.StatusBarHelper;
import com.valleza.cardbabyclient.utils.ToastUtils;

import org.xutils.http.RequestParams;
import org.xutils.view.annotation.ContentView;
import org.xutils.view.annotation.Event;
import org.xutils.view.annotation.ViewInject;

@ContentView(R.layout.activity_message_detail)
public class MessageDetailActivity extends BaseActivity{
    @ViewInject(R.id.tv_title_title)
    private TextView titleView;
    @ViewInject(R.id.tv_message_title)
    private TextView     messageTitleView;
    @ViewInject(R.id.tv_message_date)
    private TextView     messageDateView;
    @ViewInject(R.id.tv_message_content)
    private TextView     messageContentView;
    private        long          messageId;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        StatusBarHelper.setDarkStatusIcon(this);
        titleView.setText("我的消息");
        // -1 is used when the extra is missing, and the request is still sent with that value.
        messageId = getIntent().getLongExtra("messageId", -1);
        loadMessageDetail();
    }

    /**
     * The title bar's back area closes the screen.
     */
    @Event(R.id.ll_title_back)
    private void onClick(View view){
        finish();
    }

    private void loadMessageDetail(){
        showLoading(false);
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(67));
        // The id is sent as a string under the key ID.
        params.addParameter("ID", String.valueOf(messageId));
        DataRequestUtil.postEncrypted(this, new DataRequestUtil.ResultCallback(){
            @Override
            public void notifyResult(int requestCode, Object... result){

                // result[0] holds the response body; its data object supplies the Title, Outline,
                // CreateTime and Content fields.
                JSONObject jsonObject = JSON.parseObject(result[0].toString());
                JSONObject data = jsonObject.getJSONObject("data");
                messageTitleView.setText(data.getString("Title"));
                // The date line joins Outline and CreateTime with a space, e.g. "A" and "B" give
                // "A B".
                String dateAndTime = data.getString("Outline");
                dateAndTime += " " + data.getString("CreateTime");
                messageDateView.setText(dateAndTime);
                messageContentView.setText(data.getString("Content"));
                hideLoading();
            }

            @Override
            public void notifyMessage(int requestCode, String message, int tipType){
                // The server's message and tip type are ignored; a fixed failure string is shown.
                ToastUtils.showCenterToast(getApplicationContext(), getString(R.string.string_request_data_fail));
                hideLoading();
            }
        }, 67, params);
    }
}

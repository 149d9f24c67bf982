/*
 * Reloads the logged-in user's profile from the server and stores it in the application.
 * refreshUserInfo asks for the profile by user ID through DataRequestUtil.getDataDecryptedCached.
 * When the reply has code 1, the data under msg is parsed into a UserInfo, which keeps the locally
 * held phone number, replaces the app's user info, and triggers a login broadcast.
 */
package com.valleza.cardbabyclient.holder;

import android.content.Context;

import com.alibaba.fastjson.JSON;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;

import org.json.JSONObject;
import org.xutils.http.RequestParams;

public class UserInfoRefresher {

    private static final String TAG = "InitController";
    private Context context;
    private CbbApp app;

    public UserInfoRefresher(Context context) {
        this.context = context;
        this.app = (CbbApp) context.getApplicationContext();
    }

    /**
     * Does nothing when no user is logged in.
     */
    public synchronized void refreshUserInfo() {

        if (app.isLoggedIn()) {
            // The number 50 picks the path from ApiConfig.apiPaths and is passed again below as
            // the request identifier.
            RequestParams params = new RequestParams(ApiConfig.apiPaths.get(50));
            params.addQueryStringParameter("ID", String.valueOf(app.getUserInfo().getID()));
            DataRequestUtil.getDataDecryptedCached(context, new DataRequestUtil.ResultCallback() {
                @Override
                public void notifyResult(int identifier, Object... result) {
                    // An empty result, bad JSON, a missing msg or data, or a parse failure is
                    // swallowed here and leaves the stored user info unchanged.
                    try{
                        JSONObject json = new JSONObject(result[0].toString());
                        int code = json.optInt("code");
                        if (code == 1) {
                            JSONObject msg = json.optJSONObject("msg");
                            Object data = msg.opt("data");
                            UserInfo userInfo = JSON.parseObject(data.toString(),
                                    UserInfo.class);
                            if (userInfo != null) {
                                // The phone number from the current user info overwrites whatever
                                // the reply holds.
                                userInfo.setPhone(app.getUserInfo().getPhone());
                                app.setUserInfo(userInfo);
                                BroadcastSender sender = new BroadcastSender(context);
                                sender.sendLoginBroadcast();
                            }
                        }
                    }catch (Exception e){
                    }
                }

                // Messages and error codes from the request are ignored.
                @Override
                public void notifyMessage(int identifier, String msg, int code) {
                }
            }, 50, params);

        }
    }
}

/*
 * Process-wide holder of the logged-in UserInfo, loaded lazily from SerializeUtil under the key
 * "userInfo" and saved on a background thread each time setUserInfo is called.
 */
package com.valleza.cardbabyclient.model;

import com.valleza.cardbabyclient.utils.SerializeUtil;

/**
 * 登陆用户
 */
public class LoginUser {
    private static final String TAG="userInfo";
    private static volatile UserInfo userInfo;

    public static UserInfo getUserInfo() {
        if(userInfo == null){
            synchronized (UserInfo.class){
                // If loading gives null, the field stays null, so the next call tries to load
                // again.
                if(userInfo == null){
                    userInfo = (UserInfo) SerializeUtil.loadObject(TAG);
                }
            }
        }
        return userInfo;
    }

    public static void setUserInfo(UserInfo userInfo) {
        LoginUser.userInfo = userInfo;
        saveUserInfo();
    }

    private static void saveUserInfo(){
        new Thread(){
            @Override
            public void run() {
                super.run();
                synchronized (LoginUser.class){
                    // Reads the field when the thread runs, so it saves whatever value is current
                    // at that moment.
                    SerializeUtil.saveObject(userInfo,TAG);
                }
            }
        }.start();
    }
}

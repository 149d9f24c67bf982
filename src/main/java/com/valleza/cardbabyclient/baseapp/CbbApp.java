package com.valleza.cardbabyclient.baseapp;

import android.app.Activity;

import com.valleza.cardbabyclient.holder.UserInfoRefresher;
import com.valleza.cardbabyclient.model.LoginUser;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.util.LocationApplication;
import com.valleza.cardbabyclient.utils.SerializeUtil;

import org.xutils.x;

/**
 * 应用入口. Keeps the logged-in user through LoginUser, which stores it across starts. (No
 * getUser() alias: Context already has a getUser() of another type.)
 */
public class CbbApp extends LocationApplication {

    public static CbbApp instance;
    //LoginUser保存用户的文件
    private static final String USER_FILE = "userInfo";
    //当前发起申请的页面
    private Activity attachedActivity;

    @Override
    public void onCreate() {
        instance = this;
        super.onCreate();
        x.Ext.init(this);
    }

    public UserInfo getUserInfo() {
        return LoginUser.getUserInfo();
    }

    public UserInfo getMember() {
        return getUserInfo();
    }

    public boolean isLoggedIn() {
        return getUserInfo() != null;
    }

    public boolean isLogin() {
        return isLoggedIn();
    }

    /**
     * Replaces the logged-in user and stores it.
     */
    public void setUserInfo(UserInfo userInfo) {
        LoginUser.setUserInfo(userInfo);
    }

    public void setUser(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    public void saveUserInfo(UserInfo userInfo) {
        setUserInfo(userInfo);
    }

    /**
     * The stored file is removed first: LoginUser writes on a worker thread and reads the file again
     * while it holds no user.
     */
    public void logout() {
        SerializeUtil.deleteFile(USER_FILE);
        setUserInfo(null);
    }

    /**
     * Reloads the logged-in user from the server (request 50).
     */
    public void refreshUser() {
        new UserInfoRefresher(this).refreshUserInfo();
    }

    /**
     * Remembers the page an apply flow starts from; init() forgets it.
     */
    public void attachActivity(Activity activity) {
        attachedActivity = activity;
    }

    public void init() {
        attachedActivity = null;
    }

    /**
     * Remembers the page that needs a login while no one is logged in; the opener it calls next
     * shows the login screen.
     */
    public void requestLogin(Activity activity) {
        if (!isLoggedIn()) {
            attachActivity(activity);
        }
    }
}

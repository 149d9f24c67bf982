/*
 * Static shortcut to the logged-in user through CbbApp.instance.
 */
package com.valleza.cardbabyclient.certification;

import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.model.UserInfo;

/**
 * 当前登录用户
 */
public class UserSession {

    public static UserInfo getCurrentUser() {
        // This returns null when no one is logged in, and it needs CbbApp.onCreate to have set
        // instance.
        return CbbApp.instance.getUserInfo();
    }
}

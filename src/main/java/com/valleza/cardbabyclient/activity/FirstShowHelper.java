package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.holder.Navigator;

/**
 * 引导页: marks the guide as shown, so later starts go straight to MainActivity.
 */
public class FirstShowHelper {

    public static void init() {
        new Navigator(CbbApp.instance).markFirstStart();
    }
}

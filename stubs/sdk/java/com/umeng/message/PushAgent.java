// Stand-in for the Umeng push SDK (not served anywhere): there is no push service here.
package com.umeng.message;

import android.content.Context;

/**
 * 推送代理（单例）。替身没有推送通道，enable() 什么也不做。
 */
public class PushAgent {
    private static PushAgent instance;

    private PushAgent() {
    }

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) {
            instance = new PushAgent();
        }
        return instance;
    }

    public void enable() {
    }
}

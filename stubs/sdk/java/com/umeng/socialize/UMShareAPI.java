// Stand-in for the Umeng share SDK (not served anywhere): the share API entry point.
package com.umeng.socialize;

import android.content.Context;
import android.content.Intent;

/**
 * 分享入口（单例）。替身的分享在 ShareAction.share() 中就已回调结果，没有要经 onActivityResult
 * 返回的授权流程。
 */
public class UMShareAPI {
    private static UMShareAPI instance;

    private UMShareAPI() {
    }

    public static synchronized UMShareAPI get(Context context) {
        if (instance == null) {
            instance = new UMShareAPI();
        }
        return instance;
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}

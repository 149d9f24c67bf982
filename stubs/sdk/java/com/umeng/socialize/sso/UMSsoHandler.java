// Stand-in for the Umeng social SDK (not served anywhere): a single-sign-on handler.
package com.umeng.socialize.sso;

import android.content.Intent;

/**
 * 第三方登录授权处理。替身没有可用的授权平台，所以没有实现。
 */
public abstract class UMSsoHandler {

    public abstract void authorizeCallBack(int requestCode, int resultCode, Intent data);
}

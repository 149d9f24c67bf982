// Stand-in for the Umeng social SDK (not served anywhere): the social service settings.
package com.umeng.socialize.bean;

import com.umeng.socialize.sso.UMSsoHandler;

public class SocializeConfig {

    /** 替身没有注册任何授权平台，总是返回 null */
    public UMSsoHandler getSsoHandler(int requestCode) {
        return null;
    }
}

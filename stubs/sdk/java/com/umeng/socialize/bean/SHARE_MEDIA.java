// Stand-in for the Umeng share SDK (not served anywhere): the share platforms.
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    SINA,
    SMS
}

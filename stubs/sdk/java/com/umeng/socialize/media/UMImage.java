// Stand-in for the Umeng share SDK (not served anywhere): an image to share.
package com.umeng.socialize.media;

import android.content.Context;

/**
 * 网络图片。替身的系统分享只发文字，图片不随之发送。
 */
public class UMImage {

    public UMImage(Context context, String imageUrl) {
    }
}

// Stand-in for the Umeng share SDK (not served anywhere): the Weibo share callback screen.
package com.umeng.socialize.media;

import android.app.Activity;
import android.os.Bundle;

/**
 * 微博分享回调页。替身的分享不经过微博客户端，没有回调要处理，打开即关闭。
 */
public class WBShareCallBackActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        finish();
    }
}

/*
 * An empty subclass that takes all share-callback handling from the Umeng social SDK activity.
 */
package com.valleza.cardbabyclient;

import com.umeng.socialize.media.WBShareCallBackActivity;

public class WBShareActivity extends WBShareCallBackActivity {
}

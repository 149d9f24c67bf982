package com.valleza.cardbabyclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.utils.ShareHelper;
import com.umeng.socialize.bean.SHARE_MEDIA;

/**
 * 优惠分享：微信、微信朋友圈、新浪微博走友盟分享，短信调起系统短信
 */
public class ShareUtil {

    public static void shareToWechat(Activity activity, Preference preference) {
        ShareHelper.share2(activity, SHARE_MEDIA.WEIXIN);
    }

    public static void shareToWxCircle(Activity activity, Preference preference) {
        ShareHelper.share2(activity, SHARE_MEDIA.WEIXIN_CIRCLE);
    }

    public static void shareToSina(Activity activity, Preference preference) {
        ShareHelper.share2(activity, SHARE_MEDIA.SINA);
    }

    /**
     * 短信内容：商户名、优惠标题和优惠分享链接
     */
    public static void shareToSms(Activity activity, Preference preference) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:"));
        intent.putExtra("sms_body", preference.getShname() + "：" + preference.getNewstitle() + " "
                + preference.getShareurl());
        activity.startActivity(intent);
    }
}

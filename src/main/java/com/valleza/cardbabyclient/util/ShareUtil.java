/*
 * Three platforms share through one helper that hands the merchant name as title, the news title
 * as text and the share URL as link to a ShareAction; SMS instead builds a system intent from the
 * same three values.
 */
package com.valleza.cardbabyclient.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.valleza.cardbabyclient.entity.Preference;

/**
 * 优惠分享：微信、微信朋友圈、新浪微博走友盟分享，短信调起系统短信。
 * 分享的都是这条优惠：商户名、优惠标题和优惠分享链接。
 */
public class ShareUtil {

    public static void shareToWechat(Activity activity, Preference preference) {
        share(activity, SHARE_MEDIA.WEIXIN, preference);
    }

    public static void shareToWxCircle(Activity activity, Preference preference) {
        share(activity, SHARE_MEDIA.WEIXIN_CIRCLE, preference);
    }

    public static void shareToSina(Activity activity, Preference preference) {
        share(activity, SHARE_MEDIA.SINA, preference);
    }

    public static void shareToSms(Activity activity, Preference preference) {
        // The bare sms: URI names no recipient, so the user picks one in the messaging app.
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("sms:"));
        // Example body: merchant, a full-width colon, the title, a space, then the link.
        intent.putExtra("sms_body", preference.getShname() + "：" + preference.getNewstitle() + " "
                + preference.getShareurl());
        activity.startActivity(intent);
    }

    private static void share(Activity activity, SHARE_MEDIA media, Preference preference) {
        // The Activity is passed so the share interface can be shown over it.
        new ShareAction(activity).setPlatform(media).withTitle(preference.getShname())
                .withText(preference.getNewstitle()).withTargetUrl(preference.getShareurl()).share();
    }
}

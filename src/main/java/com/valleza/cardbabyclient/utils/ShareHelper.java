/*
 * Shares a fixed title, text, link and image to one social platform through the Umeng share SDK
 * and reports the outcome in a toast. share2 installs a loading dialog as the SDK's global dialog,
 * builds the share from string resources and a link from ApiConfig, and registers a listener. Only
 * a successful share is also recorded through EventTracker, with the platform's display name.
 */
package com.valleza.cardbabyclient.utils;

import android.app.Activity;
import android.content.Context;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.umeng.socialize.Config;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享第三方社交平台处理
 */
public class ShareHelper {
    /**
     * The three platforms that showPlatformToast has display names for.
     */
    public static final SHARE_MEDIA[] shareMediaList = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN,
            SHARE_MEDIA.WEIXIN_CIRCLE,
            SHARE_MEDIA.SINA
    };
    /**
     * 分享
     * @param activity
     * @param share_media
     */
    public static void share2(final Activity activity, final SHARE_MEDIA share_media) {
        // 初始化自定义的ProgressDialog
        LoadingProgressDialog progressDialog = new LoadingProgressDialog(activity);
        progressDialog.setMessage("初始化...");
        // Config.dialog is static, so this dialog replaces any set earlier and stays set after the
        // call.
        Config.dialog = progressDialog;

        // The image is built from a URL held in a string resource, not from a local file.
        UMImage image = new UMImage(activity, activity.getString(R.string.string_share_img_url));
        new ShareAction(activity).setPlatform(share_media).setCallback(new UMShareListener() {
            @Override
            public void onResult(SHARE_MEDIA platform) {
                ToastUtils.showCenterToast(activity, "分享成功");
                // Event tracking runs only in this callback, so failed or cancelled shares are not
                // recorded.
                showPlatformToast(activity, share_media);//事件统计
            }

            @Override
            public void onError(SHARE_MEDIA platform, Throwable t) {
                ToastUtils.showCenterToast(activity, "分享失败");
            }

            @Override
            public void onCancel(SHARE_MEDIA platform) {
                ToastUtils.showCenterToast(activity, "分享取消");
            }
        })
                .withTitle(activity.getString(R.string.string_share_tip_title))
                .withText(activity.getString(R.string.string_share_tip_content))
                .withTargetUrl(ApiConfig.apiPaths.get(294))
                .withMedia(image)
                .share();
    }

    /**
     * Shows no toast despite its name: it maps the platform to a display name and passes that to
     * EventTracker.trackShare; any platform outside the three gives a null name.
     */
    private static void showPlatformToast(Context context, SHARE_MEDIA platform) {
        String name = null;

        if (platform == SHARE_MEDIA.WEIXIN) {
            name = "微信";
        } else if (platform == SHARE_MEDIA.WEIXIN_CIRCLE) {
            name = "微信朋友圈";
        } else if (platform == SHARE_MEDIA.SINA) {
            name = "新浪微博";
        }
        EventTracker.trackShare(context, name);
    }
}

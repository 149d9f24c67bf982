// Stand-in for the Umeng share SDK (not served anywhere): a share opens the system share sheet
// (ACTION_SEND chooser) with the title, text and link, and reports its outcome on the main thread.
package com.umeng.socialize;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 一次分享。share() 打开系统分享面板，然后在主线程恰好回调一次：打开成功为 onResult，
 * 无法打开为 onError，页面已在关闭为 onCancel。
 */
public class ShareAction {
    private final Activity activity;
    private SHARE_MEDIA platform;
    private UMShareListener callback;
    private String title;
    private String text;
    private String targetUrl;

    public ShareAction(Activity activity) {
        this.activity = activity;
    }

    /**
     * Here the platform chooses no target and only comes back in the callback, while Umeng's
     * ShareAction shares through that platform's own app.
     */
    public ShareAction setPlatform(SHARE_MEDIA platform) {
        this.platform = platform;
        return this;
    }

    public ShareAction setCallback(UMShareListener callback) {
        this.callback = callback;
        return this;
    }

    public ShareAction withTitle(String title) {
        this.title = title;
        return this;
    }

    public ShareAction withText(String text) {
        this.text = text;
        return this;
    }

    public ShareAction withTargetUrl(String targetUrl) {
        this.targetUrl = targetUrl;
        return this;
    }

    /** 系统分享只发文字，图片不随之发送 */
    public ShareAction withMedia(UMImage image) {
        return this;
    }

    public void share() {
        StringBuilder body = new StringBuilder();
        if (text != null) {
            body.append(text);
        }
        if (targetUrl != null) {
            body.append(body.length() > 0 ? "\n" : "").append(targetUrl);
        }
        Intent send = new Intent(Intent.ACTION_SEND);
        send.setType("text/plain");
        send.putExtra(Intent.EXTRA_SUBJECT, title);
        send.putExtra(Intent.EXTRA_TEXT, body.toString());

        Throwable error = null;
        boolean cancelled = activity.isFinishing();
        if (!cancelled) {
            try {
                // Success here means only that the chooser opened, while Umeng calls onResult only
                // after the platform reports the share as done.
                activity.startActivity(Intent.createChooser(send, title));
            } catch (RuntimeException e) {
                error = e;
            }
        }
        report(cancelled, error);
    }

    private void report(final boolean cancelled, final Throwable error) {
        final UMShareListener listener = callback;
        final SHARE_MEDIA media = platform;
        if (listener == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (cancelled) {
                    listener.onCancel(media);
                } else if (error != null) {
                    listener.onError(media, error);
                } else {
                    listener.onResult(media);
                }
            }
        });
    }
}

/*
 * Wraps the download notification layout so callers set its icon, progress bar, texts and
 * visibilities through named methods instead of view ids. Each setter only records an action on
 * the RemoteViews; the change shows once the notification holding it is posted again.
 */
package com.valleza.cardbabyclient.view;

import android.content.Context;
import android.widget.RemoteViews;

import com.valleza.cardbabyclient.R;

/**
 * 下载进度通知的内容：图标、进度条、进度文字、文件数和时间。
 */
public class ProgressRemoteViews extends RemoteViews {

    public ProgressRemoteViews(Context context) {
        super(context.getPackageName(), R.layout.notification_download_progress);
    }

    public void setLogoResource(int resId) {
        setImageViewResource(R.id.id_iv_download_logo, resId);
    }

    public void setProgress(int progress) {
        // Progress is a percentage: the maximum is fixed at 100 and the bar is never
        // indeterminate, so pass 0 to 100.
        setProgressBar(R.id.id_pb_download, 100, progress, false);
    }

    public void setProgressText(String text) {
        setTextViewText(R.id.id_tv_download_progress, text);
    }

    public void setProgressVisibility(int visibility) {
        setViewVisibility(R.id.id_pb_download, visibility);
    }

    public void setCountText(String text) {
        setTextViewText(R.id.id_tv_download_count, text);
    }

    public void setCountVisibility(int visibility) {
        setViewVisibility(R.id.id_tv_download_count, visibility);
    }

    public void setTimeText(String text) {
        setTextViewText(R.id.id_tv_download_time, text);
    }
}

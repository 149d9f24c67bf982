/*
 * Downloads an APK as a started service and shows its progress in a foreground notification built
 * on ProgressRemoteViews. onStartCommand hands the intent's URL and this service, itself an
 * ActionListener, to DataRequestUtil.downloadFile, and onEvent forwards events with action type 3
 * to handleDownloadEvent, where the first value picks the stage. A start event builds the
 * notification, progress events redraw it, and completion or failure leave the foreground and post
 * it again as a plain notification. On completion an install screen for the file is opened and
 * attached to the notification, and AppUpdater.isUpdateForced stays true from start until
 * completion or failure.
 */
package com.valleza.cardbabyclient.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.callback.ActionListener;
import com.valleza.cardbabyclient.utils.AppUpdater;
import com.valleza.cardbabyclient.utils.DataRequestUtil;
import com.valleza.cardbabyclient.utils.ToastUtils;
import com.valleza.cardbabyclient.view.ProgressRemoteViews;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

public class DownloadApkService extends Service implements ActionListener{

    private final int downloadType = 3;
    private final String apkUrlKey;

    private NotificationManager notificationManager;
    private ProgressRemoteViews remoteViews;
    private Notification notification;
    /**
     * One id for every post, so each startForeground and notify call replaces the same
     * notification instead of adding another.
     */
    private final int notificationId;
    private String appName;
    private DateFormat timeFormat;

    public DownloadApkService() {
        apkUrlKey = "apkUrl";
        notificationId = 273;
        timeFormat = new SimpleDateFormat("HH:mm");
    }

    @Override
    public void onCreate() {
        super.onCreate();
        appName = getResources().getString(R.string.app_name);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A restarted sticky service can receive a null intent, so a download starts only when an
        // intent is present, and each such intent starts a new one.
        if (intent != null){
            String apkUrl = intent.getStringExtra(apkUrlKey);
            String result = DataRequestUtil.downloadFile(this, downloadType, apkUrl);
            if (result != null)
                ToastUtils.showCenterToast(this, result);
        }
        return super.onStartCommand(intent, flags, startId);
    }

    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onEvent(int eventType, int actionType, Object... obj) {
        switch (eventType){
            case 200:
            case 404:
                // Both status codes are handled alike; which stage applies is read from the first
                // entry of obj, not from eventType.
                if (actionType == 3) {
                    handleDownloadEvent(obj);
                }
                break;
            default:break;
        }
    }

    private void handleDownloadEvent(Object... value) {
        try {
            // value[0] selects the stage: -100 start, -101 progress with the percent in value[1],
            // -200 done with a file count in value[1] and an optional File in value[2], -404
            // failure; other codes are ignored.
            if (value != null && value.length > 0) {
                int eventType = (int) value[0];
                switch (eventType) {
                    case -100:
                        AppUpdater.isUpdateForced = true;
                        showNotification();
                        ToastUtils.showCenterToast(this, appName + "开始下载");
                        break;
                    case -200:
                        AppUpdater.isUpdateForced = false;
                        // The count doubles as the layout flag: above 0 it shows the file count,
                        // while 0 falls into the progress branch with 100, giving the 100% text.
                        updateNotification((int) value[1], 100);
                        // stopForeground(true) removes the ongoing notification, so the notify
                        // call below posts it again under the same id as a dismissible one with
                        // the final text.
                        stopForeground(true);
                        notification.tickerText = appName + "下载完成";
                        if (value.length > 2) {
                            File apkFile = (File) value[2];
                            Intent intent = createInstallIntent(apkFile);
                            // A null intent, from a null file or a failed build, skips both
                            // opening the installer and making the notification tappable.
                            if (intent != null) {
                                startActivity(intent);
                                PendingIntent pendingIntent = PendingIntent.getActivity(this, 0, intent, 0);
                                notification.contentIntent = pendingIntent;
                            }
                        }
                        notificationManager.notify(notificationId, notification);
                        break;
                    case -404:
                        AppUpdater.isUpdateForced = false;
                        updateNotification(-1, eventType);
                        stopForeground(true);
                        notification.tickerText = appName + "下载失败";
                        notificationManager.notify(notificationId, notification);
                        break;
                    case -101:
                        updateNotification(0, (int) value[1]);
                        break;
                    default:
                        break;
                }
            }
        }catch (Exception e){
            Log.e("DownloadApkService", "handleDownloadEvent failed", e);
        }
    }

    private void showNotification() {
        // The manager, views and notification are assigned only here, so updateNotification does
        // nothing before a start event, and a repeated start reuses them.
        if (notification == null) {
            notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
            remoteViews = new ProgressRemoteViews(this);
            remoteViews.setLogoResource(R.mipmap.ic_launcher);
            notification = new Notification();
            notification.icon = R.mipmap.ic_launcher;
            notification.tickerText = appName + "开始下载";
            notification.when = System.currentTimeMillis();
            notification.contentView = remoteViews;
            startForeground(notificationId, notification);
        }
    }

    /**
     * success picks the layout: 0 shows value as a percent, e.g. 42 sets the bar to 42 and the
     * text to 42%; -1 shows failure; above 0 shows a file count.
     */
    private void updateNotification(int success, int value) {
        if (notificationManager != null && remoteViews != null && notification != null) {
            if (success == 0) {
                remoteViews.setProgress(value);
                remoteViews.setProgressText("已完成: " + value + "%");
                remoteViews.setProgressVisibility(View.VISIBLE);
                remoteViews.setCountVisibility(View.GONE);
            } else if (success == -1) {
                remoteViews.setProgressText("下载失败");
                remoteViews.setProgressVisibility(View.GONE);
                remoteViews.setCountVisibility(View.GONE);
            }else if (success > 0) {
                remoteViews.setProgressText("全部下载完成");
                remoteViews.setCountText("共" + success + "个文件");
                remoteViews.setProgressVisibility(View.GONE);
                remoteViews.setCountVisibility(View.VISIBLE);
            }
            remoteViews.setTimeText(timeFormat.format(new Date()));
            startForeground(notificationId, notification);
        }
    }

    private Intent createInstallIntent(File apkFile) {
        Intent intent = null;
        if (apkFile != null) {
            try {
                intent = new Intent();
                intent.setAction(Intent.ACTION_VIEW);
                Uri uri = Uri.fromFile(apkFile);
                intent.setDataAndType(uri, "application/vnd.android.package-archive");
                // A service has no activity task of its own, so the install screen has to be
                // launched with FLAG_ACTIVITY_NEW_TASK.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            } catch (Exception e) {
                intent = null;
            }
        }
        return intent;
    }
}

package com.valleza.cardbabyclient.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.view.View;

import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.LoadingProgressDialog;
import com.valleza.cardbabyclient.dialog.UpdateDialog;
import com.valleza.cardbabyclient.entity.UpdateVersion;
import com.valleza.cardbabyclient.parser.UpdateVersionParser;
import com.valleza.cardbabyclient.service.DownloadApkService;

import java.net.HttpURLConnection;
import java.net.URL;

/**
 * 版本检测与更新. The version file is fetched on a worker thread; the result is shown on the main
 * thread.
 */
public class AppUpdater {

    private static final String VERSION_URL = "http://www.example/mobiledownload/copyright.xml";
    private static final String VERSION_CODE_KEY = "server_version_code";

    /**
     * True while a new version downloads (DownloadApkService sets it).
     */
    public static volatile boolean isUpdateForced;

    /**
     * The preference key holding the server's versionCode.
     */
    public static String getVersionCodeKey() {
        return VERSION_CODE_KEY;
    }

    /**
     * Stores the server's versionCode and offers a newer version in UpdateDialog; its button starts
     * DownloadApkService. When manual, an up-to-date app or a failed check is told in a toast.
     *
     * @param context an Activity, which the update dialog is shown on
     * @param dialog  dismissed when the check ends, may be null
     */
    public static void checkVersion(final Context context, final boolean manual, final LoadingProgressDialog dialog) {
        final Handler handler = new Handler(Looper.getMainLooper());
        new Thread() {
            @Override
            public void run() {
                UpdateVersion version = null;
                int versionCode = 0;
                HttpURLConnection conn = null;
                try {
                    conn = (HttpURLConnection) new URL(VERSION_URL).openConnection();
                    conn.setConnectTimeout(5000);
                    conn.setRequestMethod("GET");
                    if (conn.getResponseCode() == 200) {
                        version = UpdateVersionParser.parse(conn.getInputStream());
                        versionCode = Integer.parseInt(version.getValleza().trim());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    version = null;
                } finally {
                    if (conn != null) {
                        conn.disconnect();
                    }
                }
                final UpdateVersion result = version;
                final int serverCode = versionCode;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        showResult(context, manual, dialog, result, serverCode);
                    }
                });
            }
        }.start();
    }

    private static void showResult(final Context context, boolean manual, LoadingProgressDialog dialog,
                                   final UpdateVersion version, int serverCode) {
        if (dialog != null) {
            dialog.dismiss();
        }
        if (version == null) {
            if (manual) {
                ToastUtils.showCenterToast(context, DataRequestUtil.DATA_REQUEST_FAILED_MSG);
            }
            return;
        }
        PreferencesHelper.putInt(context, VERSION_CODE_KEY, serverCode);
        if (serverCode > DeviceUtil.getVersionCode(context)) {
            new UpdateDialog((Activity) context, version, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(context, DownloadApkService.class);
                    intent.putExtra("apkUrl", version.getUrl());
                    context.startService(intent);
                }
            }, R.style.MapDialogStyle).show();
        } else if (manual) {
            ToastUtils.showCenterToast(context, "已是最新版本");
        }
    }

    /**
     * 退出应用: finishes the activity and ends the process.
     */
    public static void exitApp(Activity activity) {
        activity.finish();
        android.os.Process.killProcess(android.os.Process.myPid());
    }
}

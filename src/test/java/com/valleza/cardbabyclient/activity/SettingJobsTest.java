/*
 * Drives the settings screens under Robolectric against the local server that AppHarness starts,
 * so each test checks what the app shows and what the server received. The feedback tests fill the
 * form and check the validation toasts, that the fields are cleared and the row the server stored.
 * The version tests fake the installed versionCode and follow the update dialog, then
 * DownloadApkService, then the install intent and the final notification. The static
 * AppUpdater.isUpdateForced flag links the download to the settings screen, and the test polls it
 * to tell when the download starts and ends.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.UpdateDialog;
import com.valleza.cardbabyclient.service.DownloadApkService;
import com.valleza.cardbabyclient.utils.AppUpdater;
import com.valleza.cardbabyclient.utils.PreferencesHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipFile;

/** Settings: feedback, about, and the version check with its update download. */
@RunWith(RobolectricTestRunner.class)
public class SettingJobsTest {

    private String host;
    private Application app;

    @Before
    public void setUp() throws Exception {
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
        // As StartJobsTest shows, a launch after this call goes straight to MainActivity without
        // the guide, which the update test relies on.
        FirstShowHelper.init();
        app = RuntimeEnvironment.getApplication();
    }

    @Test
    public void feedbackIsSentWithItsContactAndAnswered() throws Exception {
        // Logs in as user 1001, then reaches settings from tab 2, the Mine tab, whose fragment
        // holds mine_setting_layout.
        AppHarness.logIn(1001);
        Activity settings = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_setting_layout));
        AppHarness.tap(settings.findViewById(R.id.feedback_layout));
        Activity feedback = AppHarness.start(AppHarness.nextStarted());
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        EditText contact = (EditText) feedback.findViewById(R.id.contact_number);
        content.setText("希望增加还款日历");
        contact.setText("13800138000");
        AppHarness.tap(feedback.findViewById(R.id.commit_data));

        // Emptied fields are the sign of a successful send, checked only after the thanks toast
        // has appeared.
        waitForToast("感谢您的反馈");
        assertEquals("", content.getText().toString());
        assertEquals("", contact.getText().toString());
    }

    @Test
    public void feedbackWithQuotesIsKeptAsTyped() throws Exception {
        Activity feedback = AppHarness.start(new Intent(app, FeedbackActivity.class));
        AppHarness.type(feedback, R.id.feedback_content, "搜索\"青年卡\"没有结果");
        AppHarness.type(feedback, R.id.contact_number, "13800138000");
        AppHarness.tap(feedback.findViewById(R.id.commit_data));

        waitForToast("感谢您的反馈");
        // The server keeps each feedback it receives, newest last, so the final row holds the text
        // just sent, and its quotes must come through unaltered.
        List<Map<String, Object>> kept = AppHarness.startServer().table("feedback");
        assertEquals("搜索\"青年卡\"没有结果", kept.get(kept.size() - 1).get("Content"));
    }

    @Test
    public void feedbackAsksForTheTextThenForTheContact() throws Exception {
        Activity feedback = AppHarness.start(new Intent(app, FeedbackActivity.class));
        EditText content = (EditText) feedback.findViewById(R.id.feedback_content);
        View send = feedback.findViewById(R.id.commit_data);
        // With empty content the first toast asks for the problem text, before the contact is
        // looked at.
        AppHarness.tap(send);
        assertEquals("请输入您要反馈的问题", ShadowToast.getTextOfLatestToast());

        content.setText("  页面打不开  ");
        // The text is 9 characters with its spaces, but the counter shows 5, so it counts the
        // trimmed length.
        assertEquals("5/500", ((TextView) feedback.findViewById(R.id.content_number)).getText().toString());
        AppHarness.tap(send);
        assertEquals("请填写您的联系方式,好让我们工作人员联系您", ShadowToast.getTextOfLatestToast());
        // A refused send leaves the typed text as it was, spaces included.
        assertEquals("  页面打不开  ", content.getText().toString());
    }

    @Test
    public void aboutOpensTheAboutPage() throws Exception {
        Activity settings = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_setting_layout));
        AppHarness.tap(settings.findViewById(R.id.about_layout));
        Intent about = AppHarness.nextStarted(NotTitleWebViewCommonActivity.class);

        Activity page = AppHarness.start(about);
        assertNotNull(AppHarness.findText(page, "关于我们"));
        WebView web = (WebView) page.findViewById(R.id.id_web);
        // The about row opens a title-less web page that loads host + "/api/290" from the test
        // server.
        assertEquals(host + "/api/290", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void newerVersionIsOfferedOnStartForcedAndDownloadedWithItsNotification() throws Exception {
        // The installed versionCode is set to 34. The server offers 35, which the downloaded APK's
        // version.txt confirms below.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).versionCode = 34;
        MainActivity main = (MainActivity) AppHarness.run(AppHarness.launchIntent());
        // The dialog appears only after the startup check returns, so the test polls for up to 15
        // seconds.
        AppHarness.waitFor(() -> ShadowDialog.getLatestDialog() instanceof UpdateDialog
                && ShadowDialog.getLatestDialog().isShowing(), 15000);
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("1. 修复已知问题\n2. 优化页面加载速度",
                ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        // The server's version is a forced one: no cancel, and Back leaves it open.
        assertEquals(View.GONE, update.findViewById(R.id.btn_update_cancel).getVisibility());
        // The offer is forced, so Back does not dismiss the dialog.
        update.onBackPressed();
        assertTrue(update.isShowing());

        AppHarness.tap(update.findViewById(R.id.btn_update_dialog_update));
        assertFalse(update.isShowing());
        // Robolectric only records started services. The captured intent is reused below to build
        // and run the service by hand.
        Intent download = shadowOf(app).getNextStartedService();
        assertEquals(DownloadApkService.class.getName(), download.getComponent().getClassName());

        AppHarness.tap(main.findViewById(R.id.id_tv_mine));
        AppHarness.tap(main.fragments[2].getView().findViewById(R.id.mine_setting_layout));
        Activity settings = AppHarness.start(AppHarness.nextStarted());
        // Settings opened from the Mine tab shows the new-version tip while the update is pending.
        assertEquals("有新版本更新", ((TextView) settings.findViewById(R.id.id_tv_version_tip)).getText().toString());

        DownloadApkService service = Robolectric.buildService(DownloadApkService.class, download).create().get();
        // onStartCommand is called directly, because Robolectric does not deliver startService
        // calls to the service.
        service.onStartCommand(download, 0, 1);
        // While the download runs, a check by hand is refused.
        long end = System.currentTimeMillis() + 15000;
        // Runs queued main-looper tasks one by one while waiting, so work the download posts to
        // the main thread can proceed. The loop stops once the flag is set or after 15 seconds.
        while (!AppUpdater.isUpdateForced && System.currentTimeMillis() < end) {
            if (!shadowOf(Looper.getMainLooper()).isIdle()) {
                shadowOf(Looper.getMainLooper()).runOneTask();
            }
            Thread.sleep(5);
        }
        assertTrue(AppUpdater.isUpdateForced);
        // While the flag is true, the update row answers with the downloading toast.
        settings.findViewById(R.id.uodate_version_layout).performClick();
        assertEquals("新版本正在下载", ShadowToast.getTextOfLatestToast());

        // The flag returns to false when the download ends, and by then the install intent has
        // been started.
        AppHarness.waitFor(() -> !AppUpdater.isUpdateForced, 15000);
        Intent install = shadowOf(app).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The path of the intent's data URI is the downloaded file on disk. Opening it as a zip
        // proves it is the server's versionCode 35 package.
        File apk = new File(install.getData().getPath());
        assertEquals("app-3.0.0.apk", apk.getName());
        try (ZipFile zip = new ZipFile(apk)) {
            String inside = new String(zip.getInputStream(zip.getEntry("version.txt")).readAllBytes(), StandardCharsets.UTF_8);
            assertTrue(inside.contains("versionCode=35"));
        }
        // The download notification uses id 273. Its RemoteViews are inflated with apply so the
        // final texts can be read: all done, 1 file.
        Notification done = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(273);
        View shown = done.contentView.apply(app, null);
        assertEquals("全部下载完成", ((TextView) shown.findViewById(R.id.id_tv_download_progress)).getText().toString());
        assertEquals("共1个文件", ((TextView) shown.findViewById(R.id.id_tv_download_count)).getText().toString());
    }

    @Test
    public void checkByHandWithTheServerOnTheSameVersionSaysUpToDate() throws Exception {
        // An earlier check had found version 36; the server now has 35, the installed one.
        PreferencesHelper.putInt(app, AppUpdater.getVersionCodeKey(), 36);
        // The tip comes from the stored code 36, which is above the installed 35, before any
        // request is made.
        Activity settings = AppHarness.start(new Intent(app, SettingActivity.class));
        assertEquals("有新版本更新", ((TextView) settings.findViewById(R.id.id_tv_version_tip)).getText().toString());

        AppHarness.tap(settings.findViewById(R.id.uodate_version_layout));
        waitForToast("已是最新版本");
        // The manual check overwrites the stored 36 with the server's 35 and shows no update
        // dialog.
        assertEquals(35, PreferencesHelper.getInt2(app, AppUpdater.getVersionCodeKey()));
        assertFalse(ShadowDialog.getLatestDialog() instanceof UpdateDialog);
    }
}

package com.valleza.cardbabyclient;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.util.JsonUtil;

import org.apache.http.message.BasicNameValuePair;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.HttpsURLConnection;

/**
 * Runs the app the way the host does, for the start command and the tests: starts the stand-in
 * server once per sandbox on a free loopback port and points the app at it ({@code cbb.api.host}
 * for the live requests, read when utils.ApiConfig loads; the JVM's HTTP and HTTPS proxies, and
 * trust in the stand-in's certificate, for the old screens' fixed *.example URLs), creates the
 * activities the app starts, and acts as the user. The app keeps its logged-in users (the live
 * one and the old screens' member) in static fields, so each run begins logged out.
 */
public final class AppHarness {

    private static Server server;

    private AppHarness() {
    }

    public static synchronized Server startServer() throws Exception {
        if (server == null) {
            server = Server.start(0);
        }
        // A test class in another graphics mode runs in another sandbox, with its own server; the
        // JVM-wide settings are pointed back at this sandbox's one for each test.
        System.setProperty("cbb.api.host", "http://127.0.0.1:" + server.getPort());
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.getPort()));
        System.setProperty("https.proxyHost", "127.0.0.1");
        System.setProperty("https.proxyPort", String.valueOf(server.getHttpsProxyPort()));
        HttpsURLConnection.setDefaultSSLSocketFactory(Server.clientTls().getSocketFactory());
        CbbApp.instance.logout();
        LoginUserInfo.setUserInfo(new com.valleza.cardbabyclient.entity.UserInfo());
        return server;
    }

    /** Logs in the server's user with this ID as the app keeps a logged-in user: the app reloads
     * the profile (request 50) and the phone is set as the login screen sets it. */
    public static UserInfo logIn(int id) throws Exception {
        UserInfo user = new UserInfo();
        user.setID(id);
        CbbApp.instance.setUserInfo(user);
        CbbApp.instance.refreshUser();
        waitFor(() -> CbbApp.instance.getUserInfo().getUserName() != null, 10000);
        user = CbbApp.instance.getUserInfo();
        user.setPhone(user.getMobile());
        return user;
    }

    /** The intent the launcher sends. */
    public static Intent launchIntent() {
        Application app = RuntimeEnvironment.getApplication();
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Starts the intent's activity, then each activity it starts in turn (paging through a
     * screen that the app started and that waits for a swipe, as the guide does); returns the
     * last one, which waits. */
    public static Activity run(Intent intent) throws Exception {
        Activity activity = null;
        for (int step = 0; step < 20 && intent != null; step++) {
            activity = start(intent);
            intent = nextStarted();
            ViewPager pager = step == 0 ? null : find(activity.getWindow().getDecorView(), ViewPager.class);
            for (int page = 0; intent == null && pager != null && page < 10; page++) {
                swipe(pager);
                intent = nextStarted();
            }
        }
        return activity;
    }

    /** Creates, starts and resumes the intent's activity and gives its window the focus, as the
     * host does. */
    public static Activity start(Intent intent) throws Exception {
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        System.out.println("== Shown: " + type.getName());
        return Robolectric.buildActivity(type, intent).setup().windowFocusChanged(true).get();
    }

    /** The next activity the app starts within a few seconds of its clock, or null. */
    public static Intent nextStarted() throws InterruptedException {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = null;
        for (int i = 0; i < 40 && (started = shadowOf(app).getNextStartedActivity()) == null; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            Thread.sleep(25);
        }
        return started;
    }

    /** Idles the main looper until the condition holds; fails after the time limit. */
    public static void waitFor(Callable<Boolean> condition, long millis) throws Exception {
        long end = System.currentTimeMillis() + millis;
        while (!condition.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out after " + millis + " ms");
            }
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
    }

    /** A user's tap. xUtils drops a click that follows the last one within 300 ms, so the tap
     * comes after that. */
    public static void tap(View view) throws InterruptedException {
        Thread.sleep(350);
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A finger dragged from right to left across the view. */
    public static void swipe(View view) {
        long time = SystemClock.uptimeMillis();
        float y = view.getHeight() / 2f;
        float[] xs = {view.getWidth() * 0.9f, view.getWidth() * 0.6f, view.getWidth() * 0.3f, view.getWidth() * 0.1f};
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, xs[0], y, 0));
        for (int i = 1; i < xs.length; i++) {
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 10 * i, MotionEvent.ACTION_MOVE, xs[i], y, 0));
        }
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 40, MotionEvent.ACTION_UP, xs[xs.length - 1], y, 0));
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
    }

    /** The first shown view of the type under the given one. */
    public static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view) && view.isShown()) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = find(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** Logs in the old screens' member with this id of the server's data as LoginActivity does
     * (member/login.do with the member's phone or e-mail and password, kept in LoginUserInfo). */
    public static com.valleza.cardbabyclient.entity.UserInfo logInMember(int id) throws Exception {
        for (Map<String, Object> m : server.table("g1Members")) {
            if (((Number) m.get("id")).intValue() == id) {
                String account = String.valueOf(m.get("mobile")).isEmpty() ? String.valueOf(m.get("email")) : String.valueOf(m.get("mobile"));
                String reply = HttpUtil.post("http://server.example/member/login.do", Arrays.asList(
                        new BasicNameValuePair("username", account), new BasicNameValuePair("password", String.valueOf(m.get("password")))));
                LoginUserInfo.setUserInfo(JsonUtil.fromJson(reply, com.valleza.cardbabyclient.entity.UserInfo.class));
                return LoginUserInfo.getUserInfo();
            }
        }
        throw new IllegalArgumentException("no member " + id);
    }
}

package com.valleza.cardbabyclient;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.activity.FirstShowHelper;
import com.valleza.cardbabyclient.activity.MainActivity;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.model.UserInfo;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.util.JsonUtil;

import org.apache.http.message.BasicNameValuePair;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;
import java.util.function.Predicate;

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

    /** A finger dragged down the list, from near its top to near its bottom. */
    public static void pullDown(View list) {
        long time = SystemClock.uptimeMillis();
        float x = list.getWidth() / 2f;
        float top = list.getHeight() * 0.1f;
        float step = list.getHeight() * 0.08f;
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, top, 0));
        for (int i = 1; i <= 10; i++) {
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 50 * i, MotionEvent.ACTION_MOVE, x, top + step * i, 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 550, MotionEvent.ACTION_UP, x, top + step * 10, 0));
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

    /** Starts the activity of this type by a plain intent, as the host does. */
    public static Activity open(Class<? extends Activity> type) throws Exception {
        return start(new Intent(RuntimeEnvironment.getApplication(), type));
    }

    /** The next activity the app starts, which must be of this type. */
    public static Intent nextStarted(Class<? extends Activity> type) throws InterruptedException {
        Intent next = nextStarted();
        assertNotNull(next);
        assertEquals(type.getName(), next.getComponent().getClassName());
        return next;
    }

    /** Taps the view; returns the intent it starts, which must be of this type. */
    public static Intent tapOpens(View view, Class<? extends Activity> type) throws Exception {
        tap(view);
        return nextStarted(type);
    }

    /** Launches the app to its main screen, opens the tab (0 Home, 1 Service, 2 Mine) and taps the
     * view with this id on it; returns the intent that starts. */
    public static Intent tapInTab(int tab, int view) throws Exception {
        FirstShowHelper.init();
        MainActivity main = (MainActivity) run(launchIntent());
        if (tab > 0) {
            tap(main.findViewById(tab == 1 ? R.id.id_tv_service : R.id.id_tv_mine));
            waitFor(() -> main.fragments[tab] != null && main.fragments[tab].isVisible(), 5000);
        }
        tap(main.fragments[tab].getView().findViewById(view));
        return nextStarted();
    }

    /** Types the text into the field with this id, as a user does. */
    public static void type(Activity screen, int id, String text) {
        type(screen.getWindow().getDecorView(), id, text);
    }

    public static void type(View root, int id, String text) {
        ((EditText) root.findViewById(id)).setText(text);
    }

    /** The text of the text view with this id. */
    public static String text(Activity screen, int id) {
        return ((TextView) screen.findViewById(id)).getText().toString();
    }

    public static void waitForToast(String text) throws Exception {
        waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 15000);
    }

    /** The shown text view under the view whose text is text, or null. */
    public static TextView findText(View root, String text) {
        return find(root, text, View::isShown);
    }

    /** The text view under root with this text that passes seen, or null. */
    private static TextView find(View root, String text, Predicate<View> seen) {
        if (root instanceof TextView && text.equals(((TextView) root).getText().toString()) && seen.test(root)) {
            return (TextView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            TextView found = find(((ViewGroup) root).getChildAt(i), text, seen);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    public static TextView findText(Activity screen, String text) {
        return findText(screen.getWindow().getDecorView(), text);
    }

    public static boolean shows(Activity screen, String text) {
        return findText(screen, text) != null;
    }

    /** Waits until the screen shows this text; returns its view. */
    public static TextView waitShown(Activity screen, String text) throws Exception {
        waitFor(() -> shows(screen, text), 15000);
        return findText(screen, text);
    }

    /** Whether the view is shown and on the screen (not scrolled or folded away). */
    public static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    /** A text view under root with this text that is on screen, or null. */
    public static TextView seen(View root, String text) {
        return find(root, text, AppHarness::onScreen);
    }

    /** The texts of the shown views with this id under the view, in order. */
    public static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.isShown() && v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
        }
        return out;
    }

    /** The view of the screen's fragment of this type. */
    public static View page(FragmentActivity screen, Class<? extends Fragment> type) {
        for (Fragment f : screen.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(type + " not shown");
    }

    /** The list row that holds the view. */
    public static View rowOf(View view) {
        while (!(view.getParent() instanceof AbsListView)) {
            view = (View) view.getParent();
        }
        return view;
    }

    /** The row of the shown list that holds the text. */
    public static View rowOf(Activity screen, String text) {
        View v = findText(screen, text);
        assertNotNull(text, v);
        return rowOf(v);
    }

    /** A user's tap on the list's row at this position. */
    public static void tapRow(AdapterView<?> list, int position) throws InterruptedException {
        Thread.sleep(350);
        list.performItemClick(list.getChildAt(position - list.getFirstVisiblePosition()), position,
                list.getItemIdAtPosition(position));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the list row that holds the text. */
    public static void tapRow(Activity screen, String text) throws InterruptedException {
        View row = rowOf(screen, text);
        AbsListView list = (AbsListView) row.getParent();
        tapRow(list, list.getPositionForView(row));
    }

    /** A finger's tap on the middle of the view, given to the window as the screen gives it. */
    public static void fingerTap(View view) throws InterruptedException {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        float x = at[0] + view.getWidth() / 2f;
        float y = at[1] + view.getHeight() / 2f;
        Thread.sleep(350);
        long time = SystemClock.uptimeMillis();
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0));
        view.getRootView().dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Taps the drop-down tab of a filter panel whose title is tab, then the choice in it. */
    public static void pickFromTab(Activity screen, String tab, String choice) throws Exception {
        View root = screen.getWindow().getDecorView();
        waitFor(() -> seen(root, tab) != null, 15000);
        tap((View) seen(root, tab).getParent());
        fingerTap(seen(root, choice));
    }
}

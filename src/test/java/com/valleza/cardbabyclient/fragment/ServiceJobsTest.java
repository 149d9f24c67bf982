/*
 * Covers the Service tab's jobs from the main screen: the login gate, nearby bank branches with
 * map navigation, bank hotlines grouped under letters with dialing, and the card-progress bank
 * grid. Two test fixtures stand in for the host: installApp registers an activity with an intent
 * filter in Robolectric's package manager, and the "baidu.location" system property sets the
 * location in one test. rows collects the drawn child rows that contain a given view, so
 * assertions see what is on screen in order.
 */
package com.valleza.cardbabyclient.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CardDoProgressActivity;
import com.valleza.cardbabyclient.activity.FindBankActivity;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.NotTitleWebViewCommonActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.view.LetterListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

/** The Service tab's nearby banks, bank hotlines and card-progress jobs, from the main screen. */
@RunWith(RobolectricTestRunner.class)
public class ServiceJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        // System properties live for the whole JVM, so clearing this one keeps the location set in
        // noBranchNearTheLocationSaysSo out of the tests that follow.
        System.clearProperty("baidu.location");
    }

    /** Main screen → Service tab → the tile; the screen it opens. */
    private static Activity openTile(int tile, Class<?> expected) throws Exception {
        Intent next = AppHarness.tapInTab(1, tile);
        // A login redirect or a wrong tile fails here by class name, before the screen is started.
        assertEquals(expected.getName(), next.getComponent().getClassName());
        return AppHarness.start(next);
    }

    /** The shown rows of a list that hold the view id, top to bottom. */
    private static List<View> rows(ViewGroup list, int id) {
        List<View> out = new ArrayList<>();
        // Only laid-out children are examined, so rows scrolled out of view are left out; children
        // without the id, such as headers, are skipped too.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (row.findViewById(id) != null && row.isShown()) {
                out.add(row);
            }
        }
        return out;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    /** As on a host where an app takes intents of this action and scheme. */
    private static void installApp(String action, String scheme, String pkg) {
        ComponentName app = new ComponentName(pkg, pkg + ".Main");
        IntentFilter filter = new IntentFilter(action);
        // Implicit intents started as activities carry CATEGORY_DEFAULT, so the filter needs it to
        // match.
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        filter.addDataScheme(scheme);
        // The activity is registered first so the filter has an activity to attach to.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(app);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(app, filter);
    }

    @Test
    public void loginGateGuardsCreditToMoneyAndCardProgress() throws Exception {
        // Logged out, both guarded tiles lead to the login screen instead of their own screens.
        assertEquals(HomeLoginActivity.class.getName(), AppHarness.tapInTab(1, R.id.ll_credit_to_cash).getComponent().getClassName());
        assertEquals(HomeLoginActivity.class.getName(), AppHarness.tapInTab(1, R.id.ll_credit_card_schedule).getComponent().getClassName());
    }

    @Test
    public void nearbyBanksNearestFirstAndNavigation() throws Exception {
        Activity screen = openTile(R.id.ll_near_by_bank, FindBankActivity.class);
        final ListView list = (ListView) screen.findViewById(R.id.id_lv_net);
        // The 15-second limit covers getting a location and then loading the branches.
        AppHarness.waitFor(() -> rows(list, R.id.id_tv_distance).size() > 0, 15000);
        List<View> shown = rows(list, R.id.id_tv_distance);
        // The default location is in Guangzhou: three branches lie within 5 km, Shenzhen's doesn't.
        assertEquals(3, shown.size());
        assertEquals("中国工商银行-工商银行广州越秀支行", text(shown.get(0), R.id.id_tv_bank_title));
        // Distances must be ascending and at most 5000 m; the "米" unit is stripped before parsing.
        float last = 0;
        for (View row : shown) {
            float metres = Float.parseFloat(text(row, R.id.id_tv_distance).replace("米", ""));
            assertTrue(metres >= last && metres <= 5000);
            last = metres;
        }

        // 导航 → 百度地图, on a host that has it: the map app gets the route to that branch.
        installApp(Intent.ACTION_VIEW, "baidumap", "com.example.baidumap");
        AppHarness.tap(shown.get(0).findViewById(R.id.id_tv_nav));
        Dialog choose = ShadowDialog.getLatestDialog();
        assertTrue(choose.isShowing());
        // The dialog's top option is the baidumap choice; the started intent is read straight from
        // the application shadow.
        AppHarness.tap(choose.findViewById(R.id.id_tv_top));
        Intent navi = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, navi.getAction());
        // The failure message is the actual URI, so a mismatch shows it.
        assertTrue(navi.getDataString(), navi.getDataString().startsWith(
                "baidumap://map/direction?destination=latlng:23.1191,113.278|name:"));

        // 导航 → 高德地图, which this host lacks: the user is told so.
        AppHarness.tap(shown.get(0).findViewById(R.id.id_tv_nav));
        // The middle option's app has no handler here, so nothing starts and a toast explains.
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_tv_center));
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertEquals("请先安装高德地图", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noBranchNearTheLocationSaysSo() throws Exception {
        // With this location set, the branch list comes back empty and the empty-state tip shows.
        System.setProperty("baidu.location", "39.915,116.404,北京市,北京市东城区");
        Activity screen = openTile(R.id.ll_near_by_bank, FindBankActivity.class);
        final TextView tip = (TextView) screen.findViewById(R.id.id_view_not_data).findViewById(R.id.id_tv_no_data_tip);
        AppHarness.waitFor(() -> tip.isShown(), 15000);
        assertEquals("～当前位置没有找到网点～", tip.getText().toString());
    }

    @Test
    public void bankHotlinesUnderLettersJumpAndDial() throws Exception {
        Activity screen = openTile(R.id.ll_near_by_bank, FindBankActivity.class);
        ViewGroup tabs = (ViewGroup) screen.findViewById(R.id.id_stv_bank);
        // The second tab switches from branches to hotlines.
        AppHarness.tap(tabs.getChildAt(1));
        final ListView list = (ListView) screen.findViewById(R.id.id_lv_bank_phone);
        AppHarness.waitFor(() -> rows(list, R.id.id_tv_tel).size() > 0, 15000);
        List<View> shown = rows(list, R.id.id_tv_tel);
        assertEquals("中国工商银行", text(shown.get(0), R.id.id_tv_bank_title));
        // A group's letter shows only on its first row: row 0 shows "G" and row 1 hides it.
        assertEquals("G", text(shown.get(0), R.id.id_tv_letter));
        assertEquals("广发银行", text(shown.get(1), R.id.id_tv_bank_title));
        assertTrue(!shown.get(1).findViewById(R.id.id_tv_letter).isShown());

        // The letter bar: a finger on its last letter, Z, brings that group into view.
        LetterListView letters = (LetterListView) screen.findViewById(R.id.id_letter_view);
        // The host has drawn the bar before a finger reaches it.
        letters.draw(new Canvas(Bitmap.createBitmap(letters.getWidth(), letters.getHeight(), Bitmap.Config.ARGB_8888)));
        long now = SystemClock.uptimeMillis();
        // One pixel above the bottom lands in the bar's last letter cell, Z.
        float y = letters.getHeight() - 1;
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 5, y, 0));
        // ACTION_DOWN alone already shows the chosen letter in the overlay view on the window.
        assertEquals("Z", text(screen.getWindow().getDecorView(), R.id.id_tv_letter_show));
        letters.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 5, y, 0));
        // The list scrolls to the Z group after the finger lifts, so the wait is for the first
        // visible position to move.
        AppHarness.waitFor(() -> list.getFirstVisiblePosition() > 0, 5000);
        List<String> titles = new ArrayList<>();
        for (View row : rows(list, R.id.id_tv_tel)) {
            titles.add(text(row, R.id.id_tv_bank_title));
        }
        // The failure message lists the titles seen; the Z group's bank must be visible and the
        // first group's gone.
        assertTrue(titles.toString(), titles.contains("招商银行") && !titles.contains("中国工商银行"));
        View cmb = rows(list, R.id.id_tv_tel).get(titles.indexOf("招商银行"));

        // A tap on its number opens the host's dialer with it.
        installApp(Intent.ACTION_DIAL, "tel", "com.example.dialer");
        // The tap goes to the number's row area, not the bank title.
        AppHarness.tap(cmb.findViewById(R.id.id_ll_tel));
        Intent call = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, call.getAction());
        assertEquals("tel:95555", call.getDataString());
    }

    @Test
    public void cardProgressBankOpensItsProgressPage() throws Exception {
        AppHarness.logIn(1001);
        Activity screen = openTile(R.id.ll_credit_card_schedule, CardDoProgressActivity.class);
        final GridView grid = (GridView) screen.findViewById(R.id.bank_gridview);
        // Waits until all four bank tiles are drawn.
        AppHarness.waitFor(() -> rows(grid, R.id.title).size() == 4, 15000);
        ViewPager banners = (ViewPager) screen.findViewById(R.id.view_pager);
        // The banner must be on screen before a finger tap can reach it.
        AppHarness.waitFor(() -> banners.getAdapter() != null && AppHarness.onScreen(banners), 10000);
        AppHarness.fingerTap(banners);
        assertTrue(AppHarness.nextStarted(WebViewActivity.class).getStringExtra("url").endsWith("/page/ad-3"));
        // The second tile belongs to the bank checked below.
        View cmb = rows(grid, R.id.title).get(1);
        assertEquals("招商银行", text(cmb, R.id.title));

        AppHarness.tap(cmb);
        Intent next = AppHarness.nextStarted(NotTitleWebViewCommonActivity.class);
        Activity page = AppHarness.start(next);
        WebView web = (WebView) page.findViewById(R.id.id_web);
        // The bank's id goes to the progress page as the "bank" query value.
        assertTrue(shadowOf(web).getLastLoadedUrl().endsWith("/page/progress?bank=2"));
        assertEquals("招商银行办卡进度查询", text(page.getWindow().getDecorView(), R.id.id_tv_title));
    }
}

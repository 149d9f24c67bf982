/*
 * Tests the home tab's city: picked from the city list, kept across launches and sent with
 * searches, or switched when the located city differs from the stored one. launchMain goes from
 * the launch intent to a MainActivity controller, so tests can pause, stop and resume the main
 * screen around the city list. cityLabel reads the label from the first fragment's view. The
 * located position comes from the baidu.location property, cleared after each test. The server
 * handle is kept so a test can read the parameters of the last request.
 */
package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.BestAnswerSetDialog;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.utils.LocationHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/**
 * The Home tab's city: picked from the city list (20), or switched to the located city when it
 * differs from the stored one (the prompt, then 263 for its IDs).
 */
@RunWith(RobolectricTestRunner.class)
public class CityJobsTest {

    /**
     * Kept so tests can read the parameters the server last received.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        FirstShowHelper.init();
    }

    @After
    public void tearDown() {
        System.clearProperty("baidu.location");
    }

    /** Launches the app to its main screen, which the host then pauses and resumes. */
    static ActivityController<MainActivity> launchMain() throws Exception {
        // The launch screen runs first; the intent it starts is built into MainActivity, set up,
        // and given window focus.
        AppHarness.start(AppHarness.launchIntent());
        Intent main = AppHarness.nextStarted();
        return Robolectric.buildActivity(MainActivity.class, main).setup().windowFocusChanged(true);
    }

    static TextView cityLabel(MainActivity main) {
        // The city label lives in the first fragment's view, so that fragment's view must already
        // exist.
        return (TextView) main.fragments[0].getView().findViewById(R.id.tv_choose_city);
    }

    /** Taps the form's city field and, in the city list it opens, the first city under the letter,
     * which the list hands back to the form as the host does. */
    public static void pickCity(Activity form, View field, String letter) throws Exception {
        Intent pick = AppHarness.tapOpens(field, CitySelectActivity.class);
        Activity cities = AppHarness.start(pick);
        ListView groups = (ListView) cities.findViewById(R.id.id_lv_city_select);
        // Waits up to ten seconds for the adapter to hold more than one group, so the list has
        // filled in.
        AppHarness.waitFor(() -> groups.getAdapter() != null && groups.getAdapter().getCount() > 1, 10000);
        for (int i = 0; i < groups.getAdapter().getCount(); i++) {
            View group = groups.getAdapter().getView(i, null, groups);
            GridView grid = (GridView) group.findViewById(R.id.id_gv_city);
            // Groups without a grid are skipped, and the label of each group with a grid is
            // compared with the letter.
            if (grid != null && letter.equals(((TextView) group.findViewById(R.id.id_tv_letter)).getText().toString())) {
                // Clicks position 0 of the grid with no view, which picks the first city under
                // that letter.
                grid.performItemClick(null, 0, 0);
                break;
            }
        }
        assertTrue(cities.isFinishing());
        // The city list finishes with a result, and receiveResult passes its code and intent back
        // to the form.
        shadowOf(form).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
    }

    @Test
    public void pickedCityShowsOnHomeIsKeptAndGoesWithTheNextSearch() throws Exception {
        ActivityController<MainActivity> main = launchMain();
        assertEquals("广州市", cityLabel(main.get()).getText().toString());
        AppHarness.tap(cityLabel(main.get()));
        Intent next = AppHarness.nextStarted(CitySelectActivity.class);
        // The main screen is paused and stopped while the city list is in front of it.
        main.pause().stop();

        Activity cities = AppHarness.start(next);
        AppHarness.waitShown(cities, "北京市");
        // Touching S on the index strip moves the list so that the S cities are shown.
        touchLetter(cities, 'S');
        AppHarness.waitShown(cities, "深圳市");
        assertTrue(AppHarness.shows(cities, "上海市"));
        assertTrue(AppHarness.shows(cities, "北京市"));
        AppHarness.tapRow(cities, "深圳市");
        assertTrue(cities.isFinishing());

        // Restarting and resuming the main screen shows the picked city on the label.
        main.restart().resume();
        assertEquals("深圳市", cityLabel(main.get()).getText().toString());

        // A fresh launch still shows the picked city, so the choice is kept.
        MainActivity again = CityJobsTest.launchMain().get();
        assertEquals("深圳市", cityLabel(again).getText().toString());
        AppHarness.tap(again.fragments[0].getView().findViewById(R.id.rl_search));
        SearchJobsTest.search(AppHarness.start(AppHarness.nextStarted()), "青年信用卡");
        // Waits until the server's last parameters under 3 carry the searched keyword, then checks
        // that the picked city went with them.
        AppHarness.waitFor(() -> server.lastParams(3) != null && "青年信用卡".equals(server.lastParams(3).get("keyword")), 15000);
        assertEquals("深圳市", server.lastParams(3).get("city"));
    }

    @Test
    public void locationInAnotherCityOffersTheSwitchAndSwitchingChangesTheCity() throws Exception {
        System.setProperty("baidu.location", "22.5405,114.0557,深圳市,深圳市福田区深南大道2008号");
        MainActivity main = launchMain().get();
        BestAnswerSetDialog prompt = waitForPrompt();
        assertEquals("当前定位城市为\"深圳市\"\n是否切换？", ((TextView) prompt.findViewById(R.id.id_tv_tip)).getText().toString());
        assertEquals("广州市", cityLabel(main).getText().toString());
        // The prompt's box should be narrower than the window and centred in it: twice the left
        // margin plus the width equals the window width within 1 pixel, and the same holds
        // vertically.
        View box = prompt.findViewById(R.id.main), screen = prompt.getWindow().getDecorView();
        assertTrue(box.getWidth() < screen.getWidth());
        assertEquals(screen.getWidth(), box.getLeft() * 2 + box.getWidth(), 1);
        assertEquals(screen.getHeight(), box.getTop() * 2 + box.getHeight(), 1);

        // The right button accepts the switch, closes the prompt, and changes the label at once.
        AppHarness.tap(prompt.findViewById(R.id.id_tv_right));
        assertFalse(prompt.isShowing());
        assertEquals("深圳市", cityLabel(main).getText().toString());
        // The stored city id changes to 375 only after the switch finishes, so it is waited for.
        AppHarness.waitFor(() -> "375".equals(LocationHelper.getCityId(RuntimeEnvironment.getApplication())), 15000);
        assertEquals("深圳市", cityLabel(launchMain().get()).getText().toString());
    }

    @Test
    public void decliningTheSwitchKeepsTheCityAndAsksNoMoreThatDay() throws Exception {
        System.setProperty("baidu.location", "22.5405,114.0557,深圳市,深圳市福田区深南大道2008号");
        MainActivity main = launchMain().get();
        BestAnswerSetDialog prompt = waitForPrompt();
        // The left button declines the switch and keeps the stored city.
        AppHarness.tap(prompt.findViewById(R.id.id_tv_left));
        assertFalse(prompt.isShowing());
        assertEquals("广州市", cityLabel(main).getText().toString());

        MainActivity again = launchMain().get();
        // A new launch shows no new prompt: the latest dialog is still the declined one.
        AppHarness.nextStarted();
        assertEquals(prompt, ShadowDialog.getLatestDialog());
        assertEquals("广州市", cityLabel(again).getText().toString());
    }

    @Test
    public void aFixWithoutACityStillStopsTheRefreshIcon() throws Exception {
        // A fix with only coordinates and no city name.
        System.setProperty("baidu.location", "23.117055,113.275995");
        Activity cities = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), CitySelectActivity.class));
        View refresh = cities.findViewById(R.id.id_iv_refresh);
        AppHarness.tap(refresh);
        // The refresh icon's animation is cleared even though no city came back.
        AppHarness.waitFor(() -> refresh.getAnimation() == null, 5000);
    }

    /** A finger on the index strip (drawn, as the screen draws it) at the letter, lifted again. */
    private static void touchLetter(Activity cities, char letter) {
        View strip = cities.findViewById(R.id.id_letter_view);
        // The strip is drawn once onto a bitmap, as a shown screen would draw it, before it
        // receives touches.
        strip.draw(new Canvas(Bitmap.createBitmap(strip.getWidth(), strip.getHeight(), Bitmap.Config.ARGB_8888)));
        // Each of the 26 letters gets an equal band, and the touch lands in its middle: for S, (18
        // + 0.5) / 26 of a 520-pixel strip is 370.
        float y = strip.getHeight() * (letter - 'A' + 0.5f) / 26;
        long time = SystemClock.uptimeMillis();
        // A down and an up event 50 ms apart at the strip's horizontal centre, the same y for
        // both.
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, strip.getWidth() / 2f, y, 0));
        strip.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, strip.getWidth() / 2f, y, 0));
        // Idling the main looper runs any work the touch posted.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static BestAnswerSetDialog waitForPrompt() throws Exception {
        // Waits up to ten seconds for a BestAnswerSetDialog that is actually showing.
        AppHarness.waitFor(() -> {
            Dialog d = ShadowDialog.getLatestDialog();
            return d instanceof BestAnswerSetDialog && d.isShowing();
        }, 10000);
        return (BestAnswerSetDialog) ShadowDialog.getLatestDialog();
    }
}

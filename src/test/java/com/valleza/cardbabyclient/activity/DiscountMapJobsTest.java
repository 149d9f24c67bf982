/*
 * Exercises the discount map screen under Robolectric against the harness server, opening it with
 * a selectType extra of 4 in every test. A marker is checked through the dialog that a tap at its
 * coordinates opens. The tests cover the search widening from five to thirty kilometres when
 * nothing is near, a failed page request, a reply that arrives while the screen is stopped, the
 * type and bank filters, and the buttons that start other screens. Tests that need a particular
 * position set the baidu.location system property, and tearDown clears it.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.activity.G1Screens.assertNoDialogAt;
import static com.valleza.cardbabyclient.activity.G1Screens.dialogAt;
import static com.valleza.cardbabyclient.activity.G1Screens.pick;
import static com.valleza.cardbabyclient.activity.G1Screens.popupList;
import static com.valleza.cardbabyclient.activity.G1Screens.tapMap;
import static com.valleza.cardbabyclient.activity.G1Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.DiscountDialog;
import com.valleza.cardbabyclient.entity.Preference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DiscountMapJobsTest {

    /**
     * Set by open, or directly in the stop/restart test, and read by the map and dialog helpers in
     * each test.
     */
    private DiscountMapActivity map;
    private MapView mapView;

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so each test starts with the server the harness provides.
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        // Without this, a position set by one test would still apply to the next test's screen.
        System.clearProperty("baidu.location");
    }

    /**
     * Both open and the stop/restart test build the screen from this intent, so they start with
     * the same extras.
     */
    private Intent intent() {
        return new Intent(RuntimeEnvironment.getApplication(), DiscountMapActivity.class).putExtra("selectType", 4);
    }

    private void open() throws Exception {
        // AppHarness.start returns a plain Activity, so the cast only holds while the intent names
        // DiscountMapActivity.
        map = (DiscountMapActivity) AppHarness.start(intent());
        mapView = (MapView) map.findViewById(R.id.baidu_discount_map_mapview);
    }

    @Test
    public void nearbyDiscountsAreMarkersAndAMarkerOpensItsDialogThenItsDetails() throws Exception {
        open();
        // The marker at these coordinates must already be drawn, because the later map tap expects
        // the same dialog to come up.
        assertTrue(dialogAt(mapView, DiscountDialog.class, 23.1253, 113.2688).contains("星巴克北京路店"));

        tapMap(mapView, 23.1253, 113.2688);
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Tapping the dialog's layout, not the map, is what starts the details screen checked
        // next.
        AppHarness.tap(dialog.findViewById(R.id.layout_discount_dialog));
        Intent next = AppHarness.nextStarted(DiscountDetailsActivity.class);
        // The details intent carries the whole Preference as a serializable extra, and 502 is the
        // id of the discount behind this marker.
        assertEquals(502, ((Preference) next.getSerializableExtra("preference")).getID());

        AppHarness.tap(map.findViewById(R.id.layout_discount_map_filter_discount));
        Activity list = AppHarness.start(AppHarness.nextStarted());
        // The list screen is started from the intent the filter button produced, and this waits up
        // to 15 seconds for the total of 21 discounts to show.
        AppHarness.waitFor(() -> texts(list).contains("为您找到21个优惠"), 15000);
        Activity detail = AppHarness.start(next);
        Button praise = (Button) detail.findViewById(R.id.btn_discount_detail_praise);
        // The praise count arrives asynchronously, so the test waits until the button shows only
        // digits before parsing it.
        AppHarness.waitFor(() -> praise.getText().toString().matches("\\d+"), 10000);
        int before = Integer.parseInt(praise.getText().toString());
        AppHarness.tap(praise);
        // For example, a count of 7 must become 8 after one tap; any other value times out the
        // wait.
        AppHarness.waitFor(() -> praise.getText().toString().equals(String.valueOf(before + 1)), 15000);
    }

    @Test
    public void nothingWithinFiveKilometresWidensToThirty() throws Exception {
        // This position has nothing within five kilometres but does have a discount within thirty,
        // which is what the test checks.
        System.setProperty("baidu.location", "22.95,113.36,广州市,广东省广州市番禺区市桥街1号");
        open();
        TextView tip = (TextView) map.findViewById(R.id.tv_discount_map_load);
        AppHarness.waitFor(() -> "5公里内无优惠".contentEquals(tip.getText()), 15000);

        // Advances the main looper clock by two seconds so the step the screen has scheduled after
        // the five-kilometre tip runs.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        AppHarness.waitFor(() -> tip.getVisibility() == View.INVISIBLE, 15000);
        // The wider search must both hide the tip and draw a marker that lies beyond five
        // kilometres.
        assertTrue(dialogAt(mapView, DiscountDialog.class, 23.1205, 113.2705).contains("陶陶居酒家"));
    }

    @Test
    public void nothingWithinThirtyKilometresSaysSo() throws Exception {
        // At this position even the thirty-kilometre search finds nothing, so the second tip
        // replaces the first.
        System.setProperty("baidu.location", "39.9087,116.3975,北京市,北京市东城区东长安街1号");
        open();
        TextView tip = (TextView) map.findViewById(R.id.tv_discount_map_load);
        AppHarness.waitFor(() -> "5公里内无优惠".contentEquals(tip.getText()), 15000);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        AppHarness.waitFor(() -> "30公里内无优惠，缩小地图找找".contentEquals(tip.getText()), 15000);
    }

    @Test
    public void aFailedRequestHidesTheTipSoReturnWorks() throws Exception {
        System.setProperty("baidu.location", "22.95,113.36,广州市,广东省广州市番禺区市桥街1号");
        open();
        TextView tip = (TextView) map.findViewById(R.id.tv_discount_map_load);
        AppHarness.waitFor(() -> "5公里内无优惠".contentEquals(tip.getText()), 15000);
        // Port 1 sends the next request through a proxy that is not reachable, so the widened
        // search fails.
        System.setProperty("http.proxyPort", "1");
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        AppHarness.waitForToast("加载失败，请稍后重试");
        AppHarness.tap(map.findViewById(R.id.imgView_location_return));
        // After the failure the tip must no longer block the return button, so the tap closes the
        // screen.
        assertTrue(map.isFinishing());
    }

    @Test
    public void aPageThatComesBackWhileTheScreenIsStoppedShowsOnReturn() throws Exception {
        // A controller is used instead of open because the test has to pause, stop and restart the
        // activity itself.
        ActivityController<DiscountMapActivity> controller = Robolectric.buildActivity(DiscountMapActivity.class, intent()).setup();
        map = controller.get();
        mapView = (MapView) map.findViewById(R.id.baidu_discount_map_mapview);
        // Waits for the first markers so the type filter below changes a page that has already
        // loaded.
        dialogAt(mapView, DiscountDialog.class, 23.1253, 113.2688);
        AppHarness.tap(map.findViewById(R.id.layout_discount_map_type));
        // Picking a type sends a new request whose reply has to arrive while the screen is
        // stopped.
        pick(popupList(R.id.lv_type_filter), "购物");
        // The page comes back as the screen is being stopped, before its message is handled.
        for (int i = 0; i < 500 && shadowOf(Looper.getMainLooper()).isIdle(); i++) {
            // Polls every 20 ms, for at most 500 rounds or about ten seconds, until the main
            // looper has a message waiting.
            Thread.sleep(20);
        }
        // Stopping before the looper runs that message means the reply is handled while the screen
        // is not visible.
        controller.pause().stop();
        View tip = map.findViewById(R.id.tv_discount_map_load);
        AppHarness.waitFor(() -> tip.getVisibility() == View.INVISIBLE, 15000);
        // The filtered marker must be drawn after the restart, so a reply handled while stopped is
        // not lost.
        controller.restart().start().resume();
        assertTrue(dialogAt(mapView, DiscountDialog.class, 23.121, 113.274).contains("全家便利店9号店"));
    }

    @Test
    public void typeAndBankFiltersNarrowTheMarkers() throws Exception {
        open();
        // The dialog at this point confirms that the unfiltered page has loaded before any filter
        // is applied.
        dialogAt(mapView, DiscountDialog.class, 23.1253, 113.2688);

        AppHarness.tap(map.findViewById(R.id.layout_discount_map_type));
        pick(popupList(R.id.lv_type_filter), "购物");
        assertTrue(dialogAt(mapView, DiscountDialog.class, 23.121, 113.274).contains("全家便利店9号店"));
        // The shopping filter must remove this earlier marker, not just add the new one.
        assertNoDialogAt(mapView, 23.1253, 113.2688);

        AppHarness.tap(map.findViewById(R.id.layout_discount_map_type));
        // Resetting the type first means only the bank filter decides which markers remain.
        pick(popupList(R.id.lv_type_filter), "全部类型");
        AppHarness.tap(map.findViewById(R.id.layout_discount_map_bank));
        pick(popupList(R.id.lv_discount_bank_filter), "招商银行");
        assertEquals("招商银行", ((TextView) map.findViewById(R.id.tv_discount_map_bank)).getText().toString());
        assertTrue(dialogAt(mapView, DiscountDialog.class, 23.1205, 113.2705).contains("招行信用卡用餐9折"));
        // This marker came from the shopping filter, so it must disappear once that filter is
        // cleared and the bank filter applies.
        assertNoDialogAt(mapView, 23.121, 113.274);
    }

    @Test
    public void buttonsOpenTheListTheBranchListTheReportAndTheSpokenSearch() throws Exception {
        open();
        dialogAt(mapView, DiscountDialog.class, 23.1253, 113.2688);
        // The tests below tap the branch filter, so they wait until its label has been set.
        AppHarness.waitFor(() -> "网点筛选".contentEquals(
                ((TextView) map.findViewById(R.id.tv_discount_map_filter_dot)).getText()), 10000);

        AppHarness.tap(map.findViewById(R.id.layout_discount_map_filter_discount));
        Intent list = AppHarness.nextStarted(DiscountListActivity.class);
        // The list screen gets the city from the located position, which is the default position
        // because this test sets none.
        assertEquals("广州市", list.getStringExtra("currentCity"));

        AppHarness.tap(map.findViewById(R.id.layout_discount_map_filter_dot));
        AppHarness.nextStarted(DotListActivity.class);

        AppHarness.tap(map.findViewById(R.id.btn_discount_map_find));
        AppHarness.nextStarted(DiscoverActivity.class);

        AppHarness.tap(map.findViewById(R.id.layout_discount_map_ask));
        // The spoken word must reach the list screen as its keyword extra.
        G1Screens.speak("星巴克");
        Intent search = AppHarness.nextStarted(DiscountListActivity.class);
        assertEquals("星巴克", search.getStringExtra("keyword"));
    }
}

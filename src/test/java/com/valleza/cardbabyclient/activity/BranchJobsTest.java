/*
 * Covers the branch map and the branch list screens. Map tests start DotMapActivity with
 * selectType 2 and use the G1Screens helpers: dialogAt taps a map point and returns the text of
 * the dialog it opens, assertNoDialogAt checks that none opens, and pick chooses a row of a popup
 * list. List tests start DotListActivity with a city, coordinates and an optional keyword;
 * listShows waits for the result count and the first row. The located position comes from the
 * baidu.location system property, which tearDown clears so it does not carry into the next test.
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
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.BranchDetailDialog;
import com.valleza.cardbabyclient.entity.Branch;
import com.valleza.cardbabyclient.view.XListView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The branch map (DotMapActivity) and list (DotListActivity). */
@RunWith(RobolectricTestRunner.class)
public class BranchJobsTest {

    /**
     * Set by openMap or openList and shared with the helpers; listShows reads screen to find the
     * result count text.
     */
    private Activity screen;
    private MapView mapView;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @After
    public void tearDown() {
        // Clearing the property returns later tests to the default location.
        System.clearProperty("baidu.location");
    }

    private Intent mapIntent() {
        // selectType 2 is passed on to the find screen, as one test checks.
        return new Intent(RuntimeEnvironment.getApplication(), DotMapActivity.class).putExtra("selectType", 2);
    }

    private void openMap() throws Exception {
        screen = AppHarness.start(mapIntent());
        mapView = (MapView) screen.findViewById(R.id.baidu_dot_map_mapview);
    }

    @Test
    public void mapShowsNearbyBranchesAndAMarkerOpensItsDetail() throws Exception {
        openMap();
        // Only a branch marker at this point gives a dialog with this branch name, so this also
        // waits for the markers to load.
        assertTrue(dialogAt(mapView, BranchDetailDialog.class, 23.125, 113.2645).contains("招商银行广州北京路支行"));
        tapMap(mapView, 23.125, 113.2645);
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_branch_dialog));
        Intent next = AppHarness.nextStarted(DotDetailActivity.class);
        // The branch behind this marker has id 603, the same branch as the third row of the list.
        assertEquals(603, ((Branch) next.getSerializableExtra("branch")).getId());
    }

    @Test
    public void leavingTheMapEndsItsWorkerThreads() throws Exception {
        // Counts live threads whose names start with pool-, the naming used by Executors' default
        // thread factory.
        Callable<Long> workers = () -> Thread.getAllStackTraces().keySet().stream()
                .filter(t -> t.getName().startsWith("pool-")).count();
        // The count before the map opens is the baseline the threads must return to.
        long before = workers.call();
        ActivityController<DotMapActivity> map = Robolectric.buildActivity(DotMapActivity.class, mapIntent()).setup();
        // Waiting for a marker makes sure the map has started its loading work before it is torn
        // down.
        dialogAt((MapView) map.get().findViewById(R.id.baidu_dot_map_mapview), BranchDetailDialog.class, 23.125, 113.2645);
        // Runs the lifecycle down in order: pause, stop, destroy.
        map.pause().stop().destroy();
        // Passes once the pool thread count falls back to the baseline or below within five
        // seconds.
        AppHarness.waitFor(() -> workers.call() <= before, 5000);
    }

    @Test
    public void mapBankAndTypeFiltersNarrowTheMarkers() throws Exception {
        openMap();
        // Confirms the markers are loaded before any filter is applied.
        dialogAt(mapView, BranchDetailDialog.class, 23.125, 113.2645);
        AppHarness.tap(screen.findViewById(R.id.layout_dot_map_bank));
        pick(popupList(R.id.lv_bank_filter), "工商银行");
        assertTrue(dialogAt(mapView, BranchDetailDialog.class, 23.1191, 113.278).contains("中国工商银行广州越秀支行"));
        // After the bank filter, the other bank's marker no longer opens a dialog.
        assertNoDialogAt(mapView, 23.125, 113.2645);

        AppHarness.tap(screen.findViewById(R.id.layout_dot_map_type));
        pick(popupList(R.id.lv_branch_filter), "ATM");
        assertTrue(dialogAt(mapView, BranchDetailDialog.class, 23.1225, 113.2731).contains("ATM"));
        // The ATM type filter also removes the branch marker that passed the bank filter.
        assertNoDialogAt(mapView, 23.1191, 113.278);

        AppHarness.tap(screen.findViewById(R.id.layout_dot_map_type));
        // Choosing all branch types brings that marker back, while the bank filter is still set.
        pick(popupList(R.id.lv_branch_filter), "全部网点");
        assertTrue(dialogAt(mapView, BranchDetailDialog.class, 23.1191, 113.278).contains("中国工商银行广州越秀支行"));
    }

    @Test
    public void mapSaysWhenTheNearestBranchIsFarOrTheCityHasNone() throws Exception {
        // The property holds comma-separated latitude, longitude, city and address; this point
        // lies far from the listed branches.
        System.setProperty("baidu.location", "22.95,113.36,广州市,广东省广州市番禺区市桥街1号");
        openMap();
        TextView tip = (TextView) screen.findViewById(R.id.tv_dot_map_load);
        AppHarness.waitFor(() -> "附近无网点，正查找离您最近网点...".contentEquals(tip.getText())
                && tip.getVisibility() == View.VISIBLE, 15000);
        // Advancing the main looper by two seconds lets the delayed hide of the tip run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        assertEquals(View.INVISIBLE, tip.getVisibility());

        // A point in another city, for which no branches exist.
        System.setProperty("baidu.location", "23.02,113.12,佛山市,广东省佛山市禅城区祖庙路1号");
        openMap();
        TextView none = (TextView) screen.findViewById(R.id.tv_dot_map_load);
        AppHarness.waitFor(() -> "抱歉，当前城市无相关网点！".contentEquals(none.getText()), 15000);
    }

    @Test
    public void mapButtonsOpenTheListsTheReportAndTheSpokenSearch() throws Exception {
        openMap();
        dialogAt(mapView, BranchDetailDialog.class, 23.125, 113.2645);
        // The list button passes on the map's current city.
        AppHarness.tap(screen.findViewById(R.id.layout_dot_map_filter_dot));
        Intent list = AppHarness.nextStarted(DotListActivity.class);
        assertEquals("广州市", list.getStringExtra("currentCity"));
        AppHarness.tap(screen.findViewById(R.id.layout_dot_map_filter_discount));
        AppHarness.nextStarted(DiscountListActivity.class);
        AppHarness.tap(screen.findViewById(R.id.btn_dot_map_find));
        Intent find = AppHarness.nextStarted(DiscoverActivity.class);
        assertEquals(2, find.getIntExtra("selectType", 0));

        AppHarness.tap(screen.findViewById(R.id.layout_dot_map_ask));
        // speak feeds the spoken words, and the map opens the list with them as its keyword.
        G1Screens.speak("北京路");
        Intent search = AppHarness.nextStarted(DotListActivity.class);
        assertEquals("北京路", search.getStringExtra("keyword"));
    }

    private XListView openList(String keyword) throws Exception {
        screen = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), DotListActivity.class)
                .putExtra("currentCity", "广州市").putExtra("lat", 23.117055).putExtra("lng", 113.275995)
                .putExtra("keyword", keyword));
        return (XListView) screen.findViewById(R.id.lv_dot_list);
    }

    private void listShows(XListView rows, int total, String first) throws Exception {
        // Ready when there are two headers, the count text reads the expected total, and position
        // 2, the first branch, shows the expected name.
        AppHarness.waitFor(() -> rows.getHeaderViewsCount() == 2 && texts(screen).contains("为您找到" + total + "个网点")
                && texts(rows.getAdapter().getView(2, null, rows)).contains(first), 15000);
        // The adapter holds three rows beyond the branches, two headers and one more, so a total
        // of 5 means a count of 8.
        assertEquals(total, rows.getAdapter().getCount() - 3);
    }

    @Test
    public void listShowsBranchesNearestFirstAndARowOpensItsDetailOrTheMapMode() throws Exception {
        XListView rows = openList(null);
        listShows(rows, 5, "中国工商银行广州越秀支行");
        // Position 4 is the third branch, id 603, the same branch the map marker opens.
        rows.performItemClick(rows.getAdapter().getView(4, null, rows), 4, 4);
        Intent detail = AppHarness.nextStarted(DotDetailActivity.class);
        assertEquals(603, ((Branch) detail.getSerializableExtra("branch")).getId());

        AppHarness.tap(screen.findViewById(R.id.layout_dot_list_item_map_model));
        Intent mode = AppHarness.nextStarted();
        // Map mode receives all five listed branches.
        assertEquals(5, ((List<?>) mode.getSerializableExtra("branchLists")).size());
        screen = AppHarness.start(mode);
        mapView = (MapView) screen.findViewById(R.id.baidu_mode_map_mapview);
        assertTrue(dialogAt(mapView, BranchDetailDialog.class, 23.11, 113.29).contains("广发银行广州东山支行"));
    }

    @Test
    public void listBankDistrictAndServiceFiltersNarrowTheRows() throws Exception {
        XListView rows = openList(null);
        listShows(rows, 5, "中国工商银行广州越秀支行");
        AppHarness.tap(screen.findViewById(R.id.layout_dot_list_bank));
        pick(popupList(R.id.lv_bank_filter), "招商银行");
        listShows(rows, 1, "招商银行广州北京路支行");

        AppHarness.tap(screen.findViewById(R.id.layout_dot_list_bank));
        pick(popupList(R.id.lv_bank_filter), "全部银行");
        AppHarness.tap(screen.findViewById(R.id.layout_dot_list_area));
        pick(popupList(R.id.lv_regional_filter), "天河区");
        listShows(rows, 1, "中国建设银行广州天河支行");

        AppHarness.tap(screen.findViewById(R.id.layout_dot_list_area));
        pick(popupList(R.id.lv_regional_filter), "全部");
        AppHarness.tap(screen.findViewById(R.id.layout_dot_list_business_service));
        // The service filter has two levels: a first menu and then a second menu under it.
        pick(popupList(R.id.lv_type_filter_first_menu), "对公业务");
        pick(popupList(R.id.lv_type_filter_secondary_menu), "开户");
        listShows(rows, 2, "广发银行广州东山支行");
    }

    @Test
    public void listSearchesByTypedSpokenOrGivenWordAndRefusesAnEmptyOne() throws Exception {
        XListView rows = openList("自助");
        listShows(rows, 1, "中国工商银行中山五路自助银行");

        ((EditText) screen.findViewById(R.id.edt_dot_search_box)).setText("");
        AppHarness.tap(screen.findViewById(R.id.imgView_dot_list_search));
        // An empty search is refused with a toast, and nothing is loaded.
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());
        ((EditText) screen.findViewById(R.id.edt_dot_search_box)).setText("东山");
        AppHarness.tap(screen.findViewById(R.id.imgView_dot_list_search));
        listShows(rows, 1, "广发银行广州东山支行");

        AppHarness.tap(screen.findViewById(R.id.imgView_dot_search_voice_icon));
        G1Screens.speak("北京路");
        // A spoken keyword runs the same search as a typed one.
        listShows(rows, 1, "招商银行广州北京路支行");

        ((EditText) screen.findViewById(R.id.edt_dot_search_box)).setText("没有这个网点");
        AppHarness.tap(screen.findViewById(R.id.imgView_dot_list_search));
        // A search with no match shows the empty-result layout.
        AppHarness.waitFor(() -> screen.findViewById(R.id.layout_dot_list_none).getVisibility() == View.VISIBLE, 15000);
    }
}

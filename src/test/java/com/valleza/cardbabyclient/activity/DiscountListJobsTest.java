/*
 * Checks the discount list against the harness server: its rows, opening a detail or map mode,
 * paging, refresh, the four filters and search. setUp opens the list for a fixed city and
 * coordinates and waits for the first page, which shows 20 of the 21 offers found. shows waits on
 * three things at once: the two headers, the found-N summary and the given text among the data
 * rows. rowTexts and rowCount skip headers and footers, so they cover offers only.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.activity.G1Screens.pick;
import static com.valleza.cardbabyclient.activity.G1Screens.popupList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.Preference;
import com.valleza.cardbabyclient.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class DiscountListJobsTest {

    private DiscountListActivity list;
    private XListView rows;

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountListActivity.class)
                .putExtra("currentCity", "广州市").putExtra("lat", 23.117055).putExtra("lng", 113.275995);
        list = (DiscountListActivity) AppHarness.start(intent);
        rows = (XListView) list.findViewById(R.id.lv_discount_list);
        // The first page is in once 21 offers are reported and the first offer appears in the
        // rows.
        shows(21, "陶陶居酒家");
    }

    /** Waits until the list says it found total discounts and holds the text among its rows. */
    private void shows(int total, String text) throws Exception {
        AppHarness.waitFor(() -> rows.getAdapter() != null && rows.getHeaderViewsCount() == 2
                && G1Screens.texts(list).contains("为您找到" + total + "个优惠") && rowTexts().contains(text), 15000);
    }

    private String rowTexts() {
        StringBuilder b = new StringBuilder();
        // Runs from the header count up to the first footer, so only the data rows' text is
        // joined.
        for (int i = rows.getHeaderViewsCount(); i < rows.getAdapter().getCount() - rows.getFooterViewsCount(); i++) {
            b.append(G1Screens.texts(rows.getAdapter().getView(i, null, rows)));
        }
        return b.toString();
    }

    private int rowCount() {
        // E.g. with 2 headers, one footer and an adapter count of 23, this gives 20 rows.
        return rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount();
    }

    @Test
    public void rowsShowTheDiscountsAndARowOpensItsDetailOrTheMapMode() throws Exception {
        // 21 offers are found, and the first page holds 20 of them.
        assertEquals(20, rowCount());
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        Intent detail = AppHarness.nextStarted(DiscountDetailsActivity.class);
        // Position 2, just past the two headers, is the first offer, ID 501.
        assertEquals(501, ((Preference) detail.getSerializableExtra("preference")).getID());

        AppHarness.tap(list.findViewById(R.id.layout_dot_list_item_map_model));
        Intent mapMode = AppHarness.nextStarted(MapModelActivity.class);
        // Map mode receives the 20 loaded offers, not all 21 found.
        assertEquals(20, ((List<?>) mapMode.getSerializableExtra("preferences")).size());

        AppHarness.tap(list.findViewById(R.id.layout_discount_list_top_filter));
        AppHarness.tap(G1Screens.popup().getContentView().findViewById(R.id.tv_activity_discount_title));
        // Switching to activities reloads the list with its one offer, whose row opens the
        // activity detail instead.
        shows(1, "招行信用卡周末观影半价");
        rows.performItemClick(rows.getAdapter().getView(2, null, rows), 2, 2);
        AppHarness.nextStarted(DiscountActivitiesDetailActivity.class);
    }

    @Test
    public void pullingUpLoadsTheNextPage() throws Exception {
        // The last adapter item is the footer; tapping it asks for the next page.
        View footer = rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
        AppHarness.tap(footer);
        // Advances the main looper's clock by two seconds so that delayed work posted by the list
        // can run.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        // The second page adds the one offer left, giving 21 rows.
        AppHarness.waitFor(() -> rowCount() == 21, 15000);
        assertTrue(rowTexts().contains("全家便利店17号店"));
    }

    @Test
    public void pullingDownAfterTheNextPageShowsTheFirstPageAgain() throws Exception {
        AppHarness.tap(rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows));
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        AppHarness.waitFor(() -> rowCount() == 21, 15000);

        // A pull-down after paging reloads the first page, dropping back to 20 rows.
        AppHarness.pullDown(rows);
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS);
        AppHarness.waitFor(() -> rowCount() == 20 && rowTexts().contains("陶陶居酒家"), 15000);
    }

    @Test
    public void bankDistrictTypeAndOrderFiltersNarrowTheRows() throws Exception {
        AppHarness.tap(list.findViewById(R.id.layout_discount_list_bank));
        pick(popupList(R.id.lv_bank_filter), "招商银行");
        shows(2, "星巴克北京路店");
        assertEquals(2, rowCount());

        AppHarness.tap(list.findViewById(R.id.layout_discount_list_bank));
        // Each filter is set back to its all choice before the next is tried, so the counts
        // checked are for one filter at a time.
        pick(popupList(R.id.lv_bank_filter), "全部银行");
        AppHarness.tap(list.findViewById(R.id.layout_discount_list_area));
        pick(popupList(R.id.lv_regional_filter), "天河区");
        shows(1, "天河城百货");

        AppHarness.tap(list.findViewById(R.id.layout_discount_list_area));
        pick(popupList(R.id.lv_regional_filter), "全部");
        AppHarness.tap(list.findViewById(R.id.layout_discount_list_type));
        pick(popupList(R.id.lv_type_filter_first_menu), "购物");
        // The type filter takes a first-level and then a second-level category, and its label
        // shows the first-level name.
        pick(popupList(R.id.lv_type_filter_secondary_menu), "超市");
        shows(17, "全家便利店1号店");
        assertEquals("购物", ((TextView) list.findViewById(R.id.tv_discount_list_all_type)).getText().toString());

        AppHarness.tap(list.findViewById(R.id.layout_discount_list_order));
        pick(popupList(R.id.lv_order_filter), "距离最近");
        // Distance order keeps all 17 rows and puts the expected store first, at position 2.
        AppHarness.waitFor(() -> rowCount() == 17
                && G1Screens.texts(rows.getAdapter().getView(2, null, rows)).contains("全家便利店8号店"), 15000);
    }

    @Test
    public void searchFindsByKeywordAndRefusesAnEmptyOne() throws Exception {
        AppHarness.tap(list.findViewById(R.id.imgView_discount_list_search));
        // An empty search box is refused at once, with the toast read without waiting.
        assertEquals("请输入搜索内容！", ShadowToast.getTextOfLatestToast());

        ((EditText) list.findViewById(R.id.edt_discount_search_box)).setText("星巴克");
        AppHarness.tap(list.findViewById(R.id.imgView_discount_list_search));
        shows(1, "星巴克北京路店");

        ((EditText) list.findViewById(R.id.edt_discount_search_box)).setText("不存在的商户");
        AppHarness.tap(list.findViewById(R.id.imgView_discount_list_search));
        // A search with no match hides the list layout and shows the none layout.
        AppHarness.waitFor(() -> list.findViewById(R.id.layout_discount_list_none).getVisibility() == View.VISIBLE, 15000);
        assertEquals(View.GONE, list.findViewById(R.id.layout_discount_list).getVisibility());
    }
}

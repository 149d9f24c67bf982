/*
 * Checks the card and loan index pages and their libraries, each started directly as the host
 * would start it. The index pages list the products of the city stored through LocationHelper. The
 * libraries narrow their lists by hot tag, bank or sort. Row taps are judged by the class and id
 * extra of the intent they start, and filter choices by the request parameters the server saw.
 * titles, tapRow and waitRows wait on or read the views that share the id_tv_title id.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.pickFromTab;
import static com.valleza.cardbabyclient.AppHarness.seen;
import static com.valleza.cardbabyclient.AppHarness.tapOpens;
import static com.valleza.cardbabyclient.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/**
 * The card and loan index pages and libraries, started by intent as the host starts them; the
 * index pages list the products of the stored city (cityProducts in the server's data).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductIndexJobsTest {

    /**
     * Kept so that tests can read, through lastParams, the parameters the app sent to the server.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    /** The titles of the list's shown rows, once the list shows count of them. */
    static List<String> titles(Activity a, int count) throws Exception {
        // Waits for more than count titles because one id_tv_title on the page is not a product
        // row. With no data, exactly one title shows, as indexPagesFollowTheStoredCity asserts.
        // For three cards, shown holds four entries, and subList(1, 4) returns the three product
        // titles.
        AppHarness.waitFor(() -> texts(a.getWindow().getDecorView(), R.id.id_tv_title).size() > count, 15000);
        List<String> shown = texts(a.getWindow().getDecorView(), R.id.id_tv_title);
        // This assumes that the first title in view order is the one that is not a row, so it is
        // dropped.
        return shown.subList(1, shown.size());
    }

    /** Taps the row of the list whose title is the text; returns the intent it starts. */
    static Intent tapRow(ListView list, String title) throws Exception {
        // Only the children the ListView has laid out are searched, so the row has to be on
        // screen. getPositionForView turns the child into its adapter position, which can differ
        // from i once the list scrolls or has header rows.
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, R.id.id_tv_title).contains(title)) {
                AppHarness.tapRow(list, list.getPositionForView(row));
                return AppHarness.nextStarted();
            }
        }
        // Fails the test when no laid-out row has this title, instead of returning a null intent.
        throw new AssertionError("no row " + title);
    }

    @Test
    public void cardIndexListsTheCitysCardsAndOpensTheLibraryAndTheApplyPage() throws Exception {
        Activity index = open(CreditIndexActivity.class);
        // With no city set in this test, the index lists three cards in this order. The describe
        // and apply-count texts are then checked anywhere on the page.
        assertEquals(Arrays.asList("招商银行青年信用卡", "广发银行车主信用卡", "工商银行环球旅行信用卡"), titles(index, 3));
        assertTrue(texts(index.getWindow().getDecorView(), R.id.id_tv_describe).contains("额度3000-50000元，取现50%"));
        assertTrue(texts(index.getWindow().getDecorView(), R.id.id_tv_apply_num).contains("1860人申请"));

        // tapOpens returns the started intent after checking its target class. The same title-bar
        // button opens the card library here and the loan library on the loan index.
        tapOpens(index.findViewById(R.id.id_tv_right), CreditCardLibraryActivity.class);
        Intent apply = tapOpens(index.findViewById(R.id.ope_loans_content), WebViewActivity.class);
        // The apply entry opens the web page, and the URL it passes is exactly
        // ApiConfig.cardApplyIndexUrl.
        assertEquals(ApiConfig.cardApplyIndexUrl, apply.getStringExtra("url"));
    }

    @Test
    public void indexPagesFollowTheStoredCity() throws Exception {
        // The stored city decides which products the index lists. For 深圳市 the card index has a
        // single card.
        LocationHelper.setCity(RuntimeEnvironment.getApplication(), "深圳市");
        assertEquals(Arrays.asList("招商银行青年信用卡"), titles(open(CreditIndexActivity.class), 1));

        LocationHelper.setCity(RuntimeEnvironment.getApplication(), "佛山市");
        Activity none = open(LoansIndexActivity.class);
        // For 佛山市 the loan index has no products. The empty tip shows, and only the title that is
        // not a row remains, so the count is 1.
        AppHarness.waitFor(() -> texts(none.getWindow().getDecorView(), R.id.id_tv_no_data_tip).contains("～暂无相关内容～"), 15000);
        assertEquals(1, texts(none.getWindow().getDecorView(), R.id.id_tv_title).size());
    }

    @Test
    public void loanIndexListsTheCitysLoansAndARowOpensTheLoanDetail() throws Exception {
        Activity index = open(LoansIndexActivity.class);
        assertEquals(Arrays.asList("工薪快贷", "房产抵押贷"), titles(index, 2));
        assertTrue(texts(index.getWindow().getDecorView(), R.id.id_tv_describe).contains("月利率0.78%，额度0.5-30万"));

        // The list view is cast so that the local tapRow can walk its children. Tapping 房产抵押贷 must
        // send loansId "302" as a String.
        Intent detail = tapRow((ListView) index.findViewById(R.id.id_lv_loans), "房产抵押贷");
        assertEquals(LoansDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("loansId"));

        tapOpens(index.findViewById(R.id.id_tv_right), LoansLibraryActivity.class);
    }

    /** The library's rows once they are the expected ones (the list shows them all). */
    private static void waitRows(Activity lib, String... expected) throws Exception {
        try {
            // The wait passes only when the library's titles equal the expected ones in order, so
            // extra or stale rows keep it waiting.
            AppHarness.waitFor(() -> texts(lib.findViewById(R.id.id_lv_card_lib), R.id.id_tv_title)
                    .equals(Arrays.asList(expected)), 15000);
        } catch (AssertionError e) {
            assertEquals(Arrays.asList(expected), texts(lib.findViewById(R.id.id_lv_card_lib), R.id.id_tv_title));
        }
    }

    @Test
    public void cardLibraryNarrowsByHotTagAndBankAndARowOpensTheCard() throws Exception {
        Activity lib = open(CreditCardLibraryActivity.class);
        // The hot tags arrive from the server after the page opens. Waiting for one tag before
        // checking all five avoids testing too early.
        AppHarness.waitFor(() -> seen(lib.getWindow().getDecorView(), "购物") != null, 15000);
        for (String tag : new String[]{"青年", "购物", "车主", "旅行", "商旅"}) {
            // The tags are looked for inside id_scrollview, so a tag shown elsewhere on the page
            // would not count.
            assertNotNull(tag, seen(lib.findViewById(R.id.id_scrollview), tag));
        }
        AppHarness.tap(seen(lib.getWindow().getDecorView(), "车主"));
        waitRows(lib, "广发银行车主信用卡");
        // Tapping the same tag again clears it, and the list grows back past one row before the
        // bank filter is picked.
        AppHarness.tap(seen(lib.getWindow().getDecorView(), "车主"));
        AppHarness.waitFor(() -> texts(lib.findViewById(R.id.id_lv_card_lib), R.id.id_tv_title).size() > 1, 15000);

        // The tab label carries a trailing space, exactly as passed to pickFromTab.
        pickFromTab(lib, "按银行 ", "招商银行");
        waitRows(lib, "招商银行青年信用卡", "招商银行青年信用卡金卡");
        // Picking 招商银行 sends bank "2". The two rows above are that bank's cards.
        assertEquals("2", server.lastParams(3).get("bank"));

        // The gold card opens the card detail with cardID "204".
        Intent detail = tapRow((ListView) lib.findViewById(R.id.id_lv_card_lib), "招商银行青年信用卡金卡");
        assertEquals(CreditDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("204", detail.getStringExtra("cardID"));
    }

    @Test
    public void loanLibrarySortsByTheFilterNarrowsByHotTagAndARowOpensTheLoan() throws Exception {
        Activity lib = open(LoansLibraryActivity.class);
        AppHarness.waitFor(() -> seen(lib.getWindow().getDecorView(), "无抵押") != null, 15000);
        // The hot tag is sent as keyword, and the list narrows to the two quick-repayment loans.
        AppHarness.tap(seen(lib.getWindow().getDecorView(), "随借随还"));
        waitRows(lib, "极速小额贷", "应急周转贷");
        assertEquals("随借随还", server.lastParams(3).get("keyword"));

        // The tag is tapped again to clear it, so the sorted list below holds the unfiltered loans
        // rather than the tag's two.
        AppHarness.tap(seen(lib.getWindow().getDecorView(), "随借随还"));
        pickFromTab(lib, "综合排序 ", "最低还款利率");
        // Waits for sort "3" to reach the server before checking rows, so rows from the earlier
        // request are not mistaken for the sorted ones.
        AppHarness.waitFor(() -> "3".equals(server.lastParams(3).get("sort")), 15000);
        // Sorted by lowest rate, 房产抵押贷 comes before 工薪快贷, the reverse of the order on the loan
        // index.
        waitRows(lib, "房产抵押贷", "工薪快贷");

        Intent detail = tapRow((ListView) lib.findViewById(R.id.id_lv_card_lib), "工薪快贷");
        assertEquals(LoansDetailActivity.class.getName(), detail.getComponent().getClassName());
        // The loan row opens LoansDetailActivity with loansId "301".
        assertEquals("301", detail.getStringExtra("loansId"));
    }
}

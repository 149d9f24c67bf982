/*
 * Exercises the Mine tab's entries the way a member reaches them: card application records, loan
 * records, collections, messages and share. Each screen is started from the intent that a tap in
 * tab 2 produces. Data comes from the harness server, whose host is kept in setUp for URL checks.
 * Helpers wait for a text to be shown, find the list row holding it, and open collected items. The
 * message tests page through a list that has a pull-down header and a 查看更多 footer. loaded() tells
 * when neither indicator is busy, and the tests then check the list's size and order after pages
 * and overlapping loads.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.findText;
import static com.valleza.cardbabyclient.AppHarness.rowOf;
import static com.valleza.cardbabyclient.AppHarness.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.credit.CreditCardActivity;
import com.valleza.cardbabyclient.credit.CreditLoanActivity;
import com.valleza.cardbabyclient.message.MessageDetailActivity;
import com.valleza.cardbabyclient.message.MineMessageActivity;
import com.valleza.cardbabyclient.model.MessageInList;
import com.valleza.cardbabyclient.utils.ApiConfig;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/** The Mine tab's records, messages and share, opened from the tab as the user does. */
@RunWith(RobolectricTestRunner.class)
public class MineJobsTest {

    private String host;

    @Before
    public void setUp() throws Exception {
        // Built once the server is up, since its port is needed in the expected progress and share
        // URLs.
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    @Test
    public void myCardApplicationsListTheMembersAndOpenProgress() throws Exception {
        AppHarness.logIn(1001);
        Activity records = AppHarness.start(AppHarness.tapInTab(2, R.id.rl_credit_record));
        assertTrue(records instanceof MyCreditActivity);

        // All three application states must appear; the first text view is kept for tapping later.
        TextView accepted = waitShown(records, "招商银行青年信用卡");
        waitShown(records, "审核中");
        waitShown(records, "未受理");

        AppHarness.tap(rowOf(findText(records, "工商银行环球旅行信用卡")));
        // Tapping the 工商银行 row starts no activity, so nextStarted gives null.
        assertNull(AppHarness.nextStarted());

        AppHarness.tap(rowOf(accepted));
        Intent progress = AppHarness.nextStarted(NotTitleWebViewCommonActivity.class);
        // The tapped card's progress page, for bank 2 on the harness host, is passed as webUrl.
        assertEquals(host + "/page/progress?bank=2", progress.getStringExtra("webUrl"));

        // 去卡办理 starts CreditCardActivity and finishes the records screen.
        AppHarness.tap(findText(records, "去卡办理"));
        AppHarness.nextStarted(CreditCardActivity.class);
        assertTrue(records.isFinishing());
    }

    @Test
    public void refreshingTheCardTabLeavesTheApplicationsOffIt() throws Exception {
        AppHarness.logIn(1001);
        Activity records = AppHarness.start(AppHarness.tapInTab(2, R.id.rl_credit_record));
        waitShown(records, "招商银行青年信用卡");
        // The records open under the first tab's highlight, so the card tab is reached through the second.
        AppHarness.tap(findText(records, "申请记录"));
        AppHarness.tap(findText(records, "信用卡"));
        // After the tab switch settles, the card tab shows none of the applications.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        assertNull(findText(records, "招商银行青年信用卡"));

        View list = records.findViewById(R.id.list_view);
        TextView hint = (TextView) list.findViewById(R.id.xlistview_header_hint_textview);
        // A pull-down sets the header hint to 正在加载... at once, and the wait ends when the refresh
        // replaces it.
        AppHarness.pullDown(list);
        assertEquals("正在加载...", hint.getText().toString());
        AppHarness.waitFor(() -> !"正在加载...".equals(hint.getText().toString()), 15000);
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The refresh also leaves the applications off the card tab.
        assertNull(findText(records, "招商银行青年信用卡"));
    }

    @Test
    public void myLoansListProductsWithTheirContactsAndShops() throws Exception {
        AppHarness.logIn(1001);
        Activity loans = AppHarness.start(AppHarness.tapInTab(2, R.id.rl_loan_progress));
        assertTrue(loans instanceof MyLoansActivity);

        waitShown(loans, "工薪快贷");
        // Each loan shows its contact as name followed by phone in brackets.
        waitShown(loans, "王经理(13600136001)");
        waitShown(loans, "房产抵押贷");
        waitShown(loans, "李专员(13600136002)");
        waitShown(loans, "0-5万");

        AppHarness.tap(findText(loans, "去卡借贷"));
        AppHarness.nextStarted(CreditLoanActivity.class);
        assertTrue(loans.isFinishing());
    }

    @Test
    public void aSalesShopShowsItsCompanyNameBesideItsContact() throws Exception {
        AppHarness.logIn(1001);
        Activity loans = AppHarness.start(AppHarness.tapInTab(2, R.id.rl_loan_progress));
        // Waits for the shop's company name, then checks that the contact is also shown.
        waitShown(loans, "越秀小额贷款公司");
        assertNotNull(findText(loans, "李专员(13600136002)"));
    }

    @Test
    public void recordsOfAMemberWithoutApplicationsShowTheEmptyState() throws Exception {
        AppHarness.logIn(1002);
        Activity records = AppHarness.start(AppHarness.tapInTab(2, R.id.rl_credit_record));
        View empty = records.findViewById(R.id.date_no_layout);
        View list = records.findViewById(R.id.list_view);
        // Member 1002 has no records, so the list goes GONE and the no-data layout shows.
        AppHarness.waitFor(() -> list.getVisibility() == View.GONE, 15000);
        assertEquals(View.VISIBLE, empty.getVisibility());

        // The records screen is finished before the loan list is started from it, and the loan
        // list is checked for the same empty state.
        records.finish();
        Activity loans = AppHarness.start(new Intent(records, MyLoansActivity.class));
        View noLoans = loans.findViewById(R.id.date_no_layout);
        View loanList = loans.findViewById(R.id.recycler_view);
        AppHarness.waitFor(() -> loanList.getVisibility() == View.GONE, 15000);
        assertEquals(View.VISIBLE, noLoans.getVisibility());
    }

    /** Taps the row of a collections list that shows this text, then its apply button; returns the two screens they open. */
    private static Intent[] openAndApply(Activity collect, int list, String title) throws Exception {
        ListView rows = (ListView) collect.findViewById(list);
        View row = rowOf(waitShown(collect, title));
        // Clicked through the list's item click at the row's own position, as a tap on the row
        // would be.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        // nextStarted is read after each action, so the detail intent and the apply intent are
        // kept apart.
        Intent detail = AppHarness.nextStarted();
        AppHarness.tap(row.findViewById(R.id.id_tv_apply));
        return new Intent[]{detail, AppHarness.nextStarted()};
    }

    @Test
    public void collectionsListWhatWasCollectedOnADetailPage() throws Exception {
        AppHarness.logIn(1001);
        CreditDetailActivity card = CreditDetailJobsTest.openCard(2);
        String name = CreditDetailJobsTest.header(card, R.id.id_tv_card_name);
        // Collects only when the item is not yet collected, so the card ends up collected whatever
        // state the server held.
        if (!CreditDetailJobsTest.collectedIcon(card)) {
            AppHarness.tap(card.findViewById(R.id.id_ll_bottom_collect));
            AppHarness.waitFor(() -> CreditDetailJobsTest.collectedIcon(card), 10000);
        }
        LoansDetailActivity loan = LoansDetailJobsTest.open("301", "工薪快贷");
        if (!CreditDetailJobsTest.collectedIcon(loan)) {
            AppHarness.tap(loan.findViewById(R.id.id_ll_bottom_collect));
            AppHarness.waitFor(() -> CreditDetailJobsTest.collectedIcon(loan), 10000);
        }

        Activity collect = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_collect_layout));
        assertTrue(collect instanceof MyCollectActivity);
        Intent[] opened = openAndApply(collect, R.id.id_lv_credit, name);
        assertEquals(CreditDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        String id = opened[0].getStringExtra("cardID");
        // The card's apply URL joins cardNewZongUrl with the ID from the detail intent, the card
        // name and member 1001.
        assertEquals(ApiConfig.cardNewZongUrl + "?id=" + id + "&name=" + name + "&memberID=1001", opened[1].getStringExtra("url"));

        // Switches the collections page to its loans list before the loan row is looked for.
        AppHarness.tap(findText(collect, "贷款"));
        opened = openAndApply(collect, R.id.id_lv_loans, "工薪快贷");
        assertEquals(LoansDetailActivity.class.getName(), opened[0].getComponent().getClassName());
        assertEquals("301", opened[0].getStringExtra("loansId"));
        assertEquals(WebViewActivity.class.getName(), opened[1].getComponent().getClassName());
        assertEquals(ApiConfig.loanApplyIndexUrl + "?Site=APP&MaxAmount=0&ProductLoansID=301&MemberID=1001",
                opened[1].getStringExtra("url"));
    }

    /** The message list's last row, its footer (查看更多), which a tap loads the next page with. */
    private static View footer(AbsListView rows) {
        // The footer is taken from the adapter's last position; tapping it loads the next page.
        return rows.getAdapter().getView(rows.getAdapter().getCount() - 1, null, rows);
    }

    /** Whether the message list shows neither its refresh nor its load-more indicator. */
    private static Callable<Boolean> loaded(AbsListView rows) {
        // Both views are looked up once, and the callable reads them on each poll. It reports
        // loaded when the footer hint is visible and the header hint no longer reads 正在加载....
        View more = footer(rows).findViewById(R.id.xlistview_footer_hint_textview);
        TextView hint = (TextView) rows.findViewById(R.id.xlistview_header_hint_textview);
        return () -> more.getVisibility() == View.VISIBLE && !"正在加载...".equals(hint.getText().toString());
    }

    @Test
    public void messagesListPagesAndOpenTheirDetail() throws Exception {
        AppHarness.logIn(1001);
        Activity list = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_message_layout));
        assertTrue(list instanceof MineMessageActivity);
        TextView first = waitShown(list, "欢迎使用");
        waitShown(list, "还款提醒功能上线");

        // Page 2 holds the eleventh message; the page after it is empty: the list stays as it is.
        AbsListView rows = (AbsListView) list.findViewById(R.id.x_list_view);
        for (int page = 2; page <= 3; page++) {
            AppHarness.tap(footer(rows));
            AppHarness.waitFor(loaded(rows), 15000);
            // The count minus 2 leaves out the header and footer, giving 11 messages after page 2
            // and still 11 after the empty page 3.
            assertEquals(11, rows.getAdapter().getCount() - 2);
        }

        View row = rowOf(first);
        // The first message row opens MessageDetailActivity, whose body and signature line are
        // then awaited.
        rows.performItemClick(row, rows.getPositionForView(row), 0);
        Intent detail = AppHarness.nextStarted(MessageDetailActivity.class);
        Activity message = AppHarness.start(detail);
        waitShown(message, "感谢您的使用。您可以在首页办理信用卡、申请贷款，也可以在服务页查询银行网点和客服电话。");
        waitShown(message, "办卡、贷款、查网点，一个应用全搞定 2026-12-01 10:00");
    }

    @Test
    public void aRefreshOrLoadMoreWhileALoadRunsLeavesThePagesInOrder() throws Exception {
        AppHarness.logIn(1001);
        Activity list = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_message_layout));
        waitShown(list, "欢迎使用");
        AbsListView rows = (AbsListView) list.findViewById(R.id.x_list_view);
        AppHarness.waitFor(loaded(rows), 15000);

        // Each pair of gestures comes before the main looper runs, so the second meets the first's load.
        footer(rows).performClick();
        AppHarness.pullDown(rows);
        AppHarness.waitFor(loaded(rows), 15000);
        // Load-more first, then refresh: the list ends with both pages, 11 messages.
        assertEquals(11, rows.getAdapter().getCount() - 2);

        AppHarness.pullDown(rows);
        footer(rows).performClick();
        AppHarness.waitFor(loaded(rows), 15000);
        // Refresh first, then load-more: the list ends with the first page only, 10 messages.
        assertEquals(10, rows.getAdapter().getCount() - 2);
        AppHarness.tap(footer(rows));
        AppHarness.waitFor(loaded(rows), 15000);
        // A later tap loads page 2 again, and adapter position 11, just after the ten first-page
        // rows, holds its only message.
        assertEquals(11, rows.getAdapter().getCount() - 2);
        assertEquals("年末服务安排", ((MessageInList) rows.getAdapter().getItem(11)).getTitle());
    }

    @Test
    public void shareHandsTheAppTextAndLinkToEachPlatform() throws Exception {
        Activity share = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_share_layout));
        assertTrue(share instanceof ShareActivity);
        // Each of the three platform entries must start a chooser with the same subject and text.
        for (int platform : new int[]{R.id.id_ll_weixin, R.id.id_ll_weixin_friends, R.id.id_ll_weibo}) {
            // Reset so each platform's 分享成功 toast is awaited afresh.
            ShadowToast.reset();
            AppHarness.tap(share.findViewById(platform));
            Intent chooser = AppHarness.nextStarted();
            assertNotNull(chooser);
            Intent sent = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
            assertEquals("推荐一个办卡借贷的好应用", sent.getStringExtra(Intent.EXTRA_SUBJECT));
            // The shared text is the slogan, a newline, and the link on the harness host.
            assertEquals("信用卡办理、贷款申请，尽在掌握\n" + host + "/api/294", sent.getStringExtra(Intent.EXTRA_TEXT));
            AppHarness.waitFor(() -> "分享成功".equals(ShadowToast.getTextOfLatestToast()), 5000);
        }
    }
}

/*
 * Tests LoansDetailActivity opened with the extras the loan search passes, against the harness
 * server. open() starts the activity and waits until the limit text and the guess-you-like switch
 * have both loaded. Header fields are read through CreditDetailJobsTest's helpers, and the number
 * pad and term list are driven through their dialogs. The tests cover the repayment estimate,
 * clamping of the amount to the loan's limits, and collecting, sharing and applying from the
 * bottom bar. They also cover the guess-you-like rotation, the comments, and what a logged-out
 * user meets.
 */
package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.model.LikeLoans;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The loan detail, opened as the loan search opens it (the loan centre opens it view-only). */
@RunWith(RobolectricTestRunner.class)
public class LoansDetailJobsTest {

    private String host;

    @Before
    public void setUp() throws Exception {
        // The port is known only once the server has started, so the host for expected URLs is
        // built here.
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    static LoansDetailActivity open(String id, String name) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoansDetailActivity.class)
                .putExtra("loansId", id).putExtra("loansName", name)
                .putExtra("fromLoansSearch", true).putExtra("fromPage", "贷款搜索");
        LoansDetailActivity detail = (LoansDetailActivity) AppHarness.start(intent);
        // Waiting for the switch to read 换一批 as well as for the limit means both the detail and
        // its first batch of likes have come.
        AppHarness.waitFor(() -> text(detail, R.id.loans_limit).length() > 0 && likeSwitch(detail).equals("换一批"), 10000);
        return detail;
    }

    static View header(LoansDetailActivity detail, int id) {
        return CreditDetailJobsTest.headerView(detail, id);
    }

    static String text(LoansDetailActivity detail, int id) {
        return CreditDetailJobsTest.header(detail, id);
    }

    /** The guess-you-like header's switch text (换一批 / 查看更多). */
    static String likeSwitch(LoansDetailActivity detail) {
        return ((TextView) header(detail, R.id.id_ll_switch).findViewById(R.id.id_tv_right)).getText().toString();
    }

    /** Types the amount on the number pad and submits it. */
    static void enterAmount(LoansDetailActivity detail, String keys) throws Exception {
        AppHarness.tap(header(detail, R.id.id_lr_loans_money));
        Dialog pad = ShadowDialog.getLatestDialog();
        AdapterView<?> grid = (AdapterView<?>) pad.findViewById(R.id.id_gv_num);
        for (char key : keys.toCharArray()) {
            // Positions follow the string 123456789.0, so '1' clicks 0, '.' clicks 9 and '0'
            // clicks 10; any other key would give -1.
            int position = "123456789.0".indexOf(key);
            grid.performItemClick(null, position, position);
        }
        AppHarness.tap(pad.findViewById(R.id.id_tv_submit));
    }

    @Test
    public void amountAndTermChangeTheRepaymentEstimate() throws Exception {
        LoansDetailActivity detail = open("301", "工薪快贷");
        assertEquals("额   度：0.5-30万", text(detail, R.id.loans_limit));
        assertEquals("月利率：0.78%", text(detail, R.id.loans_mon_rate));
        assertEquals("0.5", text(detail, R.id.id_tv_loans_amount));
        assertEquals("3个月", text(detail, R.id.loans_term));
        // 5000 yuan over 3 months at 0.78% a month, 0.2% management a month.
        assertEquals("1702.73", text(detail, R.id.id_tv_money));
        // Three payments less the principal: 3 × 1702.73 − 5000 is about 108.20.
        assertEquals("108.20", text(detail, R.id.id_tv_interest));

        // Keys 1 and 2 give 12, shown as 12.0 and read in ten-thousands like 0.5 above, so the
        // estimate is for 120000 over 3 months.
        enterAmount(detail, "12");
        assertEquals("12.0", text(detail, R.id.id_tv_loans_amount));
        assertEquals("40865.62", text(detail, R.id.id_tv_money));

        AppHarness.tap(header(detail, R.id.loans_time_layout));
        ListView terms = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.id_lv_loans_month);
        // Position 2 is 1年, so 120000 is spread over 12 months: 12 × 10754.22 − 120000 is about
        // 9050.65 in interest.
        terms.performItemClick(null, 2, 2);
        assertEquals("1年", text(detail, R.id.loans_term));
        assertEquals("10754.22", text(detail, R.id.id_tv_money));
        assertEquals("9050.65", text(detail, R.id.id_tv_interest));
    }

    @Test
    public void amountOutsideTheLoansLimitsIsBroughtBackToThem() throws Exception {
        LoansDetailActivity detail = open("301", "工薪快贷");
        // 99 exceeds the maximum of 30, so a toast names the limit and the amount is set to 30.0.
        enterAmount(detail, "99");
        assertEquals("贷款最大额度为30.0万元", ShadowToast.getTextOfLatestToast());
        assertEquals("30.0", text(detail, R.id.id_tv_loans_amount));
        // 0.1 is below 0.5 and is raised to it, and the estimate returns to its first value.
        enterAmount(detail, "0.1");
        assertEquals("贷款最低额度为0.5万元", ShadowToast.getTextOfLatestToast());
        assertEquals("0.5", text(detail, R.id.id_tv_loans_amount));
        assertEquals("1702.73", text(detail, R.id.id_tv_money));
    }

    @Test
    public void collectShareAndApplyFromTheBottomBar() throws Exception {
        AppHarness.logIn(1001);
        LoansDetailActivity detail = open("302", "房产抵押贷");
        // The current state is read first so the test holds whichever state the server starts
        // with.
        boolean collected = CreditDetailJobsTest.collectedIcon(detail);
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_collect));
        AppHarness.waitFor(() -> CreditDetailJobsTest.collectedIcon(detail) != collected, 10000);
        // Opening the loan again shows the changed state, so the change was stored on the server
        // and not only in the view.
        assertEquals(!collected, CreditDetailJobsTest.collectedIcon(open("302", "房产抵押贷")));
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_collect));
        // A second tap restores the state the test began with.
        AppHarness.waitFor(() -> CreditDetailJobsTest.collectedIcon(detail) == collected, 10000);

        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_share));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.id_ll_weibo));
        Intent chooser = AppHarness.nextStarted();
        // The share entry starts a chooser whose wrapped intent is ACTION_SEND.
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());

        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_action));
        Intent page = AppHarness.nextStarted(WebViewActivity.class);
        // The apply URL carries loan 302 and the logged-in member 1001, with MaxAmount 0.
        assertEquals(host + "/page/loanApplyIndex?Site=APP&MaxAmount=0&ProductLoansID=302&MemberID=1001",
                page.getStringExtra("url"));
    }

    @Test
    public void guessYouLikeRotatesThenOpensALoan() throws Exception {
        LoansDetailActivity detail = open("301", "工薪快贷");
        ListView list = (ListView) detail.findViewById(R.id.id_lv_detail);
        // The first batch shows three titles; one tap shows the other two and turns the switch to
        // 查看更多.
        assertEquals("极速小额贷|应急周转贷|工资日预支", likes(list));
        AppHarness.tap(header(detail, R.id.id_ll_switch));
        assertEquals("信用卡代偿贷|房产抵押贷", likes(list));
        assertEquals("查看更多", likeSwitch(detail));

        // Header count plus 1 is the second like, 房产抵押贷; its ID 302 goes to the next detail, and
        // the current one finishes.
        AppHarness.tapRow(list, list.getHeaderViewsCount() + 1);
        Intent next = AppHarness.nextStarted(LoansDetailActivity.class);
        assertEquals("302", next.getStringExtra("loansId"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void firstCommentAndQuestionsShowAndLikingAddsOne() throws Exception {
        // Checks the first comment and this question text, and that liking adds one, using the
        // card detail test's shared check.
        CreditDetailJobsTest.checkCommentAndLike(open("301", "工薪快贷"), "工薪快贷需要社保吗？");
    }

    @Test
    public void loggedOutUserIsAskedToLogInToApply() throws Exception {
        LoansDetailActivity detail = open("303", "极速小额贷");
        // Without logIn, collecting only shows a toast, and applying opens HomeLoginActivity
        // instead of the web page.
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_collect));
        assertEquals("未登录无法收藏", ShadowToast.getTextOfLatestToast());
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_action));
        AppHarness.nextStarted(HomeLoginActivity.class);
    }

    private static String likes(ListView list) {
        StringBuilder b = new StringBuilder();
        // Only the data rows between header and footer views are read, their titles joined with |.
        for (int i = list.getHeaderViewsCount(); i < list.getCount() - list.getFooterViewsCount(); i++) {
            b.append(b.length() > 0 ? "|" : "").append(((LikeLoans) list.getItemAtPosition(i)).getTitle());
        }
        return b.toString();
    }
}

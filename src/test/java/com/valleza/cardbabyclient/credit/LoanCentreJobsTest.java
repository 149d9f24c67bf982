/*
 * Tests the loan centre (CreditLoanActivity): its banner, a quick-loan tab that shows loans three
 * at a time and rotates them on refresh, a common-loan tab, and applying for the loans that are
 * checked. The static helpers read a tab's rows straight from its adapter and join their feature
 * texts with "|", so one string compare checks both which loans are listed and their order. open
 * waits until the first tab shows three loans. check taps a row's select button. Applying builds a
 * page URL from the checked loans' amounts and product ids and the logged-in member.
 */
package com.valleza.cardbabyclient.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Home's 卡借贷: the loan centre's 闪电贷 and 普通贷 tabs and the combined apply. */
@RunWith(RobolectricTestRunner.class)
public class LoanCentreJobsTest {

    /**
     * Base URL of the local server, used in the expected banner and apply URLs.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    /** The tab's page (0 闪电贷, 1 普通贷). */
    static View tab(CreditLoanActivity centre, int index) {
        // Index 0 is the quick-loan tab and 1 the common tab, in the order the fragment manager
        // lists them.
        return centre.getSupportFragmentManager().getFragments().get(index).getView();
    }

    /** The row views of the loans the tab lists (the screen shows the first; the rest scroll). */
    static List<View> rows(View tab) {
        ListView list = (ListView) tab.findViewById(R.id.list_view);
        List<View> rows = new ArrayList<>();
        for (int i = 0; i < list.getCount(); i++) {
            // Rows are built fresh through the adapter on each call, so loans that are not laid
            // out are included too.
            rows.add(list.getAdapter().getView(i, null, list));
        }
        return rows;
    }

    /** The features of the loans the tab lists, in order. */
    static String shown(View tab) {
        StringBuilder b = new StringBuilder();
        for (View row : rows(tab)) {
            // A separator goes before every entry but the first, giving "a|b|c".
            b.append(b.length() > 0 ? "|" : "").append(((TextView) row.findViewById(R.id.tv_feature)).getText());
        }
        return b.toString();
    }

    static CreditLoanActivity open() throws Exception {
        CreditLoanActivity centre = (CreditLoanActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), CreditLoanActivity.class));
        // The "|" is escaped because split takes a regex; the load is done once there are three
        // features.
        CardCentreJobsTest.waitDrawn(() -> shown(tab(centre, 0)).split("\\|").length == 3);
        return centre;
    }

    static void check(View tab, int row) throws InterruptedException {
        AppHarness.tap(rows(tab).get(row).findViewById(R.id.ibt_card_select));
    }

    @Test
    public void tabsListLoansRotateByThreeAndOpen() throws Exception {
        CreditLoanActivity centre = (CreditLoanActivity) AppHarness.start(AppHarness.tapInTab(0, R.id.tv_card_loan));
        ViewPager banners = (ViewPager) centre.findViewById(R.id.view_pager);
        // Waits for both the banner adapter and at least one listed loan before reading either.
        CardCentreJobsTest.waitDrawn(() -> banners.getAdapter() != null && shown(tab(centre, 0)).length() > 0);
        assertEquals(1, banners.getAdapter().getCount());
        AppHarness.tap(banners.getChildAt(0));
        assertEquals(host + "/page/ad-5", AppHarness.nextStarted().getStringExtra("url"));

        View quick = tab(centre, 0);
        assertEquals("最快5分钟到账|一次授信，随借随还|凭工资流水即可申请", shown(quick));
        // The quick tab has four loans: three shown, then a refresh shows the fourth alone, and
        // another refresh wraps back to the first three.
        AppHarness.tap(quick.findViewById(R.id.tv_refresh));
        CardCentreJobsTest.waitDrawn(() -> shown(quick).equals("帮您还信用卡账单"));
        AppHarness.tap(quick.findViewById(R.id.tv_refresh));
        CardCentreJobsTest.waitDrawn(() -> shown(quick).startsWith("最快5分钟到账|"));

        AppHarness.swipe(centre.findViewById(R.id.vp_content_fragment));
        View common = tab(centre, 1);
        assertEquals("无抵押，当天放款|低利率，最长10年", shown(common));
        // Only the quick tab rotates; the common tab hides its refresh control.
        assertEquals(View.GONE, common.findViewById(R.id.tv_refresh).getVisibility());
        AppHarness.tapRow((ListView) common.findViewById(R.id.list_view), 1);
        Intent detail = AppHarness.nextStarted(LoansDetailActivity.class);
        assertEquals("302", detail.getStringExtra("loansId"));
        // The detail screen is told where it came from through "fromPage".
        assertEquals("普通贷-立即申请", detail.getStringExtra("fromPage"));
    }

    @Test
    public void checkedLoansApplyWithTheirAmountsProductsAndMember() throws Exception {
        AppHarness.logIn(1001);
        CreditLoanActivity centre = open();
        View quick = tab(centre, 0);
        check(quick, 0);
        check(quick, 1);
        AppHarness.tap(quick.findViewById(R.id.bt_apply_now));
        Intent page = AppHarness.nextStarted(WebViewActivity.class);
        // Rows 0 and 1 give amounts 5000 and 9000 and products 303 and 304, listed in the order
        // they were checked, with MemberID from the logged-in user.
        assertEquals(host + "/page/loanApplyIndex?Site=APP&MaxAmount=5000,9000&ProductLoansID=303,304&MemberID=1001",
                page.getStringExtra("url"));
    }

    @Test
    public void applyIsRefusedWithNoneOrAFourthCheckedAndAsksLoggedOutUserToLogIn() throws Exception {
        CreditLoanActivity centre = open();
        View quick = tab(centre, 0);
        AppHarness.tap(quick.findViewById(R.id.bt_apply_now));
        assertEquals("请至少选择一项", ShadowToast.getTextOfLatestToast());
        // With nothing checked, no screen starts.
        assertEquals(null, AppHarness.nextStarted());

        for (int row = 0; row < 3; row++) {
            check(quick, row);
        }
        // The refresh shows the fourth loan while the first three stay checked.
        AppHarness.tap(quick.findViewById(R.id.tv_refresh));
        CardCentreJobsTest.waitDrawn(() -> shown(quick).equals("帮您还信用卡账单"));
        check(quick, 0);
        // The limit of three counts checks from earlier groups as well.
        assertEquals("最多只能选择3项", ShadowToast.getTextOfLatestToast());

        // With three checked but no user logged in, applying starts the login screen and the
        // centre stays open.
        AppHarness.tap(quick.findViewById(R.id.bt_apply_now));
        AppHarness.nextStarted(HomeLoginActivity.class);
        assertTrue(!centre.isFinishing());
    }
}

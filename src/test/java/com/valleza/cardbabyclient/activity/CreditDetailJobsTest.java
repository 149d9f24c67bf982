/*
 * Opens credit card details as a user would, from the six recommended cards of the card centre,
 * against the harness server, and checks the header data, related cards, first comment and like,
 * collecting, sharing and applying. openCard is the shared entry point, also used by
 * CommentJobsTest: it starts the centre, taps a row, starts the recorded detail intent and waits
 * until the detail list is filled. headerView and header read views inside the ListView headers by
 * building each header from the adapter. The collect state is read from the icon drawable and
 * checked against the server by opening the same card again. Tests that collect or apply log a
 * member in first.
 */
package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.credit.CreditCardActivity;
import com.valleza.cardbabyclient.model.CreditDetailSeries;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** The card detail, opened from the card centre's recommended cards. */
@RunWith(RobolectricTestRunner.class)
public class CreditDetailJobsTest {

    /**
     * Base URL of the harness server, needed for the expected share and apply links that embed its
     * port.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    /** Taps the card at this row of the card centre and waits for its detail. */
    static CreditDetailActivity openCard(int row) throws Exception {
        CreditCardActivity centre = (CreditCardActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), CreditCardActivity.class));
        ListView cards = AppHarness.find(centre.getWindow().getDecorView(), ListView.class);
        // The centre's rows come from the server; tapping a row before all six are in could miss
        // it.
        AppHarness.waitFor(() -> cards.getCount() == 6, 10000);
        AppHarness.tapRow(cards, row);
        CreditDetailActivity detail = (CreditDetailActivity) AppHarness.start(AppHarness.nextStarted());
        ListView list = (ListView) detail.findViewById(R.id.id_lv_detail);
        // The detail is ready only when the list holds at least three rows past its headers and
        // the card-name header has text, so tests can read both the rows and the header data.
        AppHarness.waitFor(() -> list.getCount() >= list.getHeaderViewsCount() + 3 && header(detail, R.id.id_tv_card_name).length() > 0, 10000);
        return detail;
    }

    /** The view with this id in the first of the detail list's headers that holds one. */
    static View headerView(Activity detail, int id) {
        ListView list = (ListView) detail.findViewById(R.id.id_lv_detail);
        for (int i = 0; i < list.getHeaderViewsCount(); i++) {
            // A null convert view makes getView build a new header view; headers without the id
            // give null, so the loop tries the next one.
            View view = list.getAdapter().getView(i, null, list).findViewById(id);
            if (view != null) {
                return view;
            }
        }
        // Null when no header holds the id; header then fails with a NullPointerException.
        return null;
    }

    static String header(Activity detail, int id) {
        // The view found must be a TextView, or the cast throws.
        return ((TextView) headerView(detail, id)).getText().toString();
    }

    /** The first comment shows with the product's questions; a like adds one to it, once. */
    static void checkCommentAndLike(Activity detail, String question) throws Exception {
        // The comment header fills in after the card data, so its content is waited for before
        // reading it.
        AppHarness.waitFor(() -> header(detail, R.id.id_tv_content).length() > 0, 10000);
        assertTrue(header(detail, R.id.id_tv_username).length() > 0);
        ViewGroup questions = (ViewGroup) headerView(detail, R.id.id_ll_quiz_container);
        assertEquals(question, ((TextView) questions.getChildAt(0).findViewById(R.id.id_tv_title)).getText().toString());
        // E.g. a count of 3 must read 4 after one tap, and a second tap must leave 4 and show the
        // already-liked toast.
        int up = Integer.parseInt(header(detail, R.id.id_tv_up_num));
        AppHarness.tap(headerView(detail, R.id.id_iv_comment_up));
        AppHarness.waitFor(() -> header(detail, R.id.id_tv_up_num).equals("" + (up + 1)), 10000);
        AppHarness.tap(headerView(detail, R.id.id_iv_comment_up));
        assertEquals("你已点过赞！", ShadowToast.getTextOfLatestToast());
        assertEquals("" + (up + 1), header(detail, R.id.id_tv_up_num));
    }

    static boolean collectedIcon(Activity detail) {
        ImageView icon = (ImageView) detail.findViewById(R.id.id_iv_bottom_collect);
        // Two loads of one resource give different Drawable objects, so their constant states are
        // compared instead.
        return icon.getDrawable().getConstantState().equals(detail.getDrawable(R.drawable.icon_collected).getConstantState());
    }

    @Test
    public void cardItsSeriesAndGuessesShowAndASeriesCardOpens() throws Exception {
        CreditDetailActivity detail = openCard(0);
        assertEquals("招商银行青年信用卡", header(detail, R.id.id_tv_card_name));
        assertEquals("3000-50000 信用额度", header(detail, R.id.id_tv_credit_limit));
        assertEquals("20-50天 免息期", header(detail, R.id.id_tv_free_time));
        assertEquals("普卡•人民币•银联", header(detail, R.id.id_tv_org_name));

        ListView list = (ListView) detail.findViewById(R.id.id_lv_detail);
        // Item positions count the headers, so the first data row sits at the header count.
        int first = list.getHeaderViewsCount();
        // The same series first, then a row that opens more of it, then the three most applied
        // cards of other series.
        CreditDetailSeries series = (CreditDetailSeries) list.getItemAtPosition(first);
        assertEquals("招商银行青年信用卡金卡", series.getName());
        assertEquals("同系列卡", series.getTypeName());
        String[] guesses = {"广发银行时尚购物信用卡", "广发银行车主信用卡", "工商银行环球旅行信用卡"};
        for (int i = 0; i < 3; i++) {
            // The row at first + 1 opens more of the series, so the three guesses start at first +
            // 2.
            CreditDetailSeries guess = (CreditDetailSeries) list.getItemAtPosition(first + 2 + i);
            assertEquals(guesses[i], guess.getName());
            assertEquals("猜你喜欢", guess.getTypeName());
        }

        AppHarness.tapRow(list, first);
        Intent next = AppHarness.nextStarted(CreditDetailActivity.class);
        // The same-series row opens card 204's detail and finishes the current page.
        assertEquals("204", next.getStringExtra("cardID"));
        assertTrue(detail.isFinishing());
    }

    @Test
    public void firstCommentAndQuestionsShowAndLikingAddsOne() throws Exception {
        checkCommentAndLike(openCard(0), "青年卡怎样免年费？");
    }

    @Test
    public void collectAndUncollectSwitchTheIconAndTheServersRecord() throws Exception {
        AppHarness.logIn(1001);
        CreditDetailActivity detail = openCard(1);
        // The starting state is read rather than assumed; two rounds then leave the server as the
        // test found it.
        boolean collected = collectedIcon(detail);
        for (int round = 0; round < 2; round++) {
            AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_collect));
            // A copy for the lambda, which needs an effectively final value while collected keeps
            // changing.
            boolean before = collected;
            AppHarness.waitFor(() -> collectedIcon(detail) != before, 10000);
            collected = !collected;
            assertEquals(collected ? "收藏成功" : "已取消收藏", ShadowToast.getTextOfLatestToast());
            // The server holds it: the card opened again shows the same state.
            assertEquals(collected, collectedIcon(openCard(1)));
        }
    }

    @Test
    public void aScreenOpenedBeforeTheChangeShowsTheServersRefusal() throws Exception {
        AppHarness.logIn(1002);
        // Two pages of one card: stale keeps the state it loaded, while fresh changes it on the
        // server.
        CreditDetailActivity stale = openCard(4);
        boolean collected = collectedIcon(stale);
        CreditDetailActivity fresh = openCard(4);
        AppHarness.tap(fresh.findViewById(R.id.id_ll_bottom_collect));
        AppHarness.waitFor(() -> collectedIcon(fresh) != collected, 10000);

        // The stale page asks for the change its icon suggests; the server refuses with a toast
        // naming the current state, already collected or not yet collected, and the stale icon
        // stays.
        AppHarness.tap(stale.findViewById(R.id.id_ll_bottom_collect));
        String refusal = collected ? "尚未收藏" : "已收藏";
        AppHarness.waitFor(() -> refusal.equals(ShadowToast.getTextOfLatestToast()), 10000);
        assertEquals(collected, collectedIcon(stale));
        // Toggling through fresh again puts the server's record back to the state the test began
        // with.
        AppHarness.tap(fresh.findViewById(R.id.id_ll_bottom_collect));
        AppHarness.waitFor(() -> collectedIcon(fresh) == collected, 10000);
    }

    @Test
    public void shareHandsTheSystemShareSheetTheAppsText() throws Exception {
        CreditDetailActivity detail = openCard(2);
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_share));
        // The share panel is a dialog; its chat option hands the text to the system share sheet
        // through a chooser.
        Dialog share = ShadowDialog.getLatestDialog();
        assertTrue(share.isShowing());
        AppHarness.tap(share.findViewById(R.id.id_ll_weixin));

        Intent chooser = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        // The shared text is the app's slogan, a newline, then the host's /api/294 link.
        assertEquals("信用卡办理、贷款申请，尽在掌握\n" + host + "/api/294", send.getStringExtra(Intent.EXTRA_TEXT));
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        assertTrue(!share.isShowing());
    }

    @Test
    public void applyOpensTheCardsApplyPageForTheMember() throws Exception {
        AppHarness.logIn(1001);
        CreditDetailActivity detail = openCard(3);
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_action));
        Intent page = AppHarness.nextStarted(WebViewActivity.class);
        // Centre row 3 is card 204; the URL carries its ID and name and the logged-in member's ID
        // 1001.
        assertEquals(host + "/page/cardNewZong?id=204&name=招商银行青年信用卡金卡&memberID=1001", page.getStringExtra("url"));
    }

    @Test
    public void loggedOutUserCannotCollectAndIsAskedToLogInToApply() throws Exception {
        // Logged out, collecting is refused with a toast and the icon stays uncollected, while
        // apply only leads to HomeLoginActivity.
        CreditDetailActivity detail = openCard(0);
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_collect));
        assertEquals("未登录无法收藏", ShadowToast.getTextOfLatestToast());
        assertTrue(!collectedIcon(detail));

        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_action));
        AppHarness.nextStarted(HomeLoginActivity.class);
    }
}

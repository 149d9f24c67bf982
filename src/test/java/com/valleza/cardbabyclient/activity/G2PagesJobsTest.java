/*
 * Robolectric tests that open the G2 wealth detail, look-all, other-card, branch and asking
 * screens, each with a server started before the test, and check what they show and what taps do.
 * productRow scrolls a wealth detail list past its headers and joins the four texts of its first
 * product row, which the bank, network and P2P detail screens must all show identically. Other
 * tests check a tab's page turn, toasts, which screen a tap opens, the asking screen's character
 * counter, and the colored spans on the success page.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.findText;
import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.tapOpens;
import static com.valleza.cardbabyclient.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The wealth detail pages, the branch detail, look-all, other cards and asking, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class G2PagesJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    /** The texts of the first product row of the detail list, scrolled into view. */
    private static String productRow(Activity detail) {
        // Selecting the position just after the header views and idling the main looper makes
        // child 0 the first product row once the list has laid out that position.
        ListView list = (ListView) detail.findViewById(R.id.id_lv_detail);
        list.setSelection(list.getHeaderViewsCount());
        shadowOf(Looper.getMainLooper()).idle();
        View row = list.getChildAt(0);
        // The expected strings show each part wrapped in brackets, joined here by single spaces.
        return texts(row, R.id.id_tv_title) + " " + texts(row, R.id.id_tv_ratio) + " " + texts(row, R.id.id_tv_days)
                + " " + texts(row, R.id.id_tv_buy_price);
    }

    @Test
    public void wealthDetailPagesShowTheirProductsAndSwitchTheirInfo() throws Exception {
        String row = "[微众金融 - 工薪精英贷微众金融微众金融 - 工薪精英贷微众金融微众金融 - 工薪精英贷微众金融] [5.88%] [365天] [5万元]";
        Activity bank = open(MoneyBankDetailActivity.class);
        ListView list = (ListView) bank.findViewById(R.id.id_lv_detail);
        GridView grid = (GridView) list.findViewById(R.id.id_gv_base_info);
        // Scrolling to position 3 and idling lays out the base-info grid so its children can be
        // counted: 10 cells at first, and one item in its adapter after the second tab is tapped.
        list.setSelection(3);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(10, grid.getChildCount());
        View tab = ((ViewGroup) list.findViewById(R.id.id_stv_container)).getChildAt(1);
        AppHarness.tap(tab);
        assertEquals(1, grid.getAdapter().getCount());
        assertEquals(row, productRow(bank));

        Activity network = open(MoneyNetworkDetailActivity.class);
        assertEquals(row, productRow(network));
        Activity p2p = open(MoneyP2PDetailActivity.class);
        assertEquals(row, productRow(p2p));
    }

    @Test
    public void lookAllTabsTurnItsSearchPages() throws Exception {
        Activity all = open(LookAllCommonActivity.class);
        assertEquals("查看全部信用卡", ((TextView) all.findViewById(R.id.id_tv_title)).getText().toString());
        ViewPager pages = (ViewPager) all.findViewById(R.id.id_vp_container);
        // Six pages; tapping the women's card tab must turn to page index 2, the third page.
        assertEquals(6, pages.getAdapter().getCount());
        AppHarness.tap(findText(all, "女性卡"));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, pages.getCurrentItem());
    }

    @Test
    public void otherCardsOfferTheirSampleAndGoOnToSearch() throws Exception {
        Activity other = open(RecomOtherCreditActivity.class);
        // The sample card's apply button only toasts the card's name; the search link must open
        // search results and finish this screen.
        AppHarness.tap(findText(other, "申请"));
        assertEquals("招商银行YOUNG信用卡 普卡", ShadowToast.getTextOfLatestToast());
        tapOpens(other.findViewById(R.id.id_tv_to_search), SearchResultActivity.class);
        assertTrue(other.isFinishing());

        Activity branch = open(NetPosDetailActivity.class);
        assertEquals("网点详情", ((TextView) branch.findViewById(R.id.id_tv_title)).getText().toString());
    }

    @Test
    public void askingCountsTheTextAndSubmitsAndItsSuccessPageMarksWhereToLook() throws Exception {
        Activity quiz = open(QuizActivity.class);
        ((EditText) quiz.findViewById(R.id.id_edit_content)).setText("  年费怎么免 ");
        // The text is 8 characters, 2 leading spaces, 5 letters and 1 trailing space, yet the
        // counter reads 5/500, so leading and trailing spaces are not counted.
        assertEquals("5/500", ((TextView) quiz.findViewById(R.id.id_tv_word_num)).getText().toString());
        AppHarness.tap(quiz.findViewById(R.id.id_tv_submit));
        assertEquals("您的问答已提交!\n审核通过后发布", ShadowToast.getTextOfLatestToast());

        Activity success = open(QuizSuccessActivity.class);
        TextView where = (TextView) success.findViewById(R.id.id_tv_myquiz);
        Spanned marked = (Spanned) where.getText();
        // Exactly two colored spans; the first must cover the quoted "我的", quote marks included.
        ForegroundColorSpan[] spans = marked.getSpans(0, marked.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals("“我的”", marked.subSequence(marked.getSpanStart(spans[0]), marked.getSpanEnd(spans[0])).toString());
        assertEquals(3, ((GridView) success.findViewById(R.id.id_gv_user)).getAdapter().getCount());
    }
}

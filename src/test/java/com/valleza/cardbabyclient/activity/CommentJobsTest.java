/*
 * Drives the comment screens under Robolectric against the harness server: the all-comments list
 * with its good and bad tabs, a comment's detail with its replies, liking, replying and asking.
 * Each test builds the intent a card or loan detail page would send, through allComments, then
 * waits for server-loaded text before tapping. A tap that opens a page only records the intent, so
 * the test takes it from AppHarness.nextStarted and starts it itself. Likes and replies made in a
 * test are seen again from a newly started activity, which is how the tests check that a change
 * reached the server.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.findText;
import static com.valleza.cardbabyclient.AppHarness.rowOf;
import static com.valleza.cardbabyclient.AppHarness.shows;
import static com.valleza.cardbabyclient.AppHarness.tapRow;
import static com.valleza.cardbabyclient.AppHarness.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/**
 * All comments and a comment's detail, started with the intents the card and loan detail pages
 * build (the card 201 and the loan 301 of the server's data).
 */
@RunWith(RobolectricTestRunner.class)
public class CommentJobsTest {

    /**
     * Each test starts the harness server before opening any screen, because every screen here
     * loads its comments from it.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    /** The intent CreditDetailActivity (typeIdPos 0) or LoansDetailActivity (1) opens all comments with. */
    static Intent allComments(String sid, int typeIdPos) {
        // SID names the product, and typeIdPos tells a card (0) from a loan (1). The tab labels
        // follow goodCount and badCount rather than the server: the loan 301 has no bad comment,
        // yet its tab still reads bad(1) in anEmptyTabSaysSo.
        return new Intent(RuntimeEnvironment.getApplication(), AllCommentActivity.class)
                .putExtra("goodCount", 1).putExtra("badCount", 1).putExtra("SID", sid).putExtra("typeIdPos", typeIdPos);
    }

    @Test
    public void goodAndBadTabsListTheProductsCommentsAndARowOpensItsReplies() throws Exception {
        // The good tab is selected on start, so the bad comment must be absent until its tab is
        // tapped.
        Activity all = AppHarness.start(allComments("201", 0));
        waitShown(all, "审批很快，三天就下卡了");
        assertFalse(shows(all, "年费短信提醒不及时"));

        // Tapping the bad label swaps the rows; the check after the wait confirms that the good
        // comment is gone and not just joined by the bad one.
        AppHarness.tap(findText(all, "差评(1)"));
        waitShown(all, "年费短信提醒不及时");
        assertFalse(shows(all, "审批很快，三天就下卡了"));

        AppHarness.tap(findText(all, "好评(1)"));
        waitShown(all, "审批很快，三天就下卡了");
        // The row tap only records a start of CommentDetailActivity; nextStarted with the class
        // asserts the target, and the intent is then started by hand.
        tapRow(all, "审批很快，三天就下卡了");
        Intent next = AppHarness.nextStarted(CommentDetailActivity.class);

        Activity detail = AppHarness.start(next);
        // The comment text is asserted without waiting, so it must be on screen as soon as the
        // page starts, while its reply is waited for.
        assertTrue(shows(detail, "审批很快，三天就下卡了"));
        waitShown(detail, "同感，额度也不错");
    }

    @Test
    public void cardDetailShowsItsLatestCommentAndOpensAllComments() throws Exception {
        // Reuses the card-centre path of CreditDetailJobsTest to open the first recommended card,
        // card 201.
        CreditDetailActivity card = CreditDetailJobsTest.openCard(0);
        ListView list = (ListView) card.findViewById(R.id.id_lv_detail);
        View comments = null;
        // The comments block is one of the list's headers; the loop builds each header and keeps
        // the first that holds the count label, stopping once one is found.
        for (int i = 0; i < list.getHeaderViewsCount() && comments == null; i++) {
            View header = list.getAdapter().getView(i, null, list);
            comments = header.findViewById(R.id.id_tv_good_bad_num) != null ? header : null;
        }
        TextView counts = (TextView) comments.findViewById(R.id.id_tv_good_bad_num);
        // The counts arrive from the server, so the label is polled for up to 15 seconds until it
        // reads one good and one bad.
        AppHarness.waitFor(() -> "好评(1) / 差评(1)".equals(counts.getText().toString()), 15000);
        // The header shows the bad comment, while the all-comments page opened below starts on the
        // good tab.
        assertEquals("年费短信提醒不及时", ((TextView) comments.findViewById(R.id.id_tv_content)).getText().toString());

        AppHarness.tap(comments.findViewById(R.id.id_ll_look_all_comment));
        Activity all = AppHarness.start(AppHarness.nextStarted());
        assertTrue(shows(all, "好评(1)"));
        waitShown(all, "审批很快，三天就下卡了");
    }

    @Test
    public void likeRaisesTheCountOnceInTheListAndOnTheServer() throws Exception {
        Activity all = AppHarness.start(allComments("301", 1));
        waitShown(all, "放款快，利息透明");
        TextView up = (TextView) rowOf(all, "放款快，利息透明").findViewById(R.id.id_tv_up_num);
        // The count before the tap is recorded, so the check holds whatever number the server
        // starts from, e.g. 5 becomes 6.
        int before = Integer.parseInt(up.getText().toString());

        AppHarness.tap(up);
        AppHarness.waitFor(() -> "点赞成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The count view is fetched again after the success toast, so the check reads the view the
        // list shows now.
        TextView shown = (TextView) rowOf(all, "放款快，利息透明").findViewById(R.id.id_tv_up_num);
        AppHarness.waitFor(() -> String.valueOf(before + 1).equals(shown.getText().toString()), 5000);

        // A second like is refused with the already-liked toast, which is read at once without
        // waiting.
        AppHarness.tap(shown);
        assertEquals("你已点过赞！", ShadowToast.getTextOfLatestToast());

        // A new activity loads the list from the server again, so before + 1 there shows the like
        // was stored exactly once.
        Activity again = AppHarness.start(allComments("301", 1));
        waitShown(again, "放款快，利息透明");
        assertEquals(String.valueOf(before + 1),
                ((TextView) rowOf(again, "放款快，利息透明").findViewById(R.id.id_tv_up_num)).getText().toString());
    }

    @Test
    public void replyNeedsALoginThenShowsInTheReplies() throws Exception {
        Activity all = AppHarness.start(allComments("201", 0));
        AppHarness.tap(findText(all, "差评(1)"));
        waitShown(all, "年费短信提醒不及时");
        tapRow(all, "年费短信提醒不及时");
        Intent open = AppHarness.nextStarted();
        Activity detail = AppHarness.start(open);
        // The bad comment has no replies yet, so the detail shows its no-replies text.
        waitShown(detail, "～暂无其他回复～");

        // The bottom action reveals the reply box, and submit stays disabled until the input holds
        // text.
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_action));
        EditText input = (EditText) detail.findViewById(R.id.id_edt_content);
        View submit = detail.findViewById(R.id.id_tv_submit);
        assertTrue(input.isShown());
        assertFalse(submit.isEnabled());
        input.setText("提醒短信可以在设置里打开");
        assertTrue(submit.isEnabled());

        // With nobody logged in, submitting starts HomeLoginActivity instead of posting; that
        // intent is only asserted and never started.
        AppHarness.tap(submit);
        Intent login = AppHarness.nextStarted(HomeLoginActivity.class);

        // After the harness logs member 1001 in, the same open page posts on the next tap and
        // hides the input once it succeeds.
        AppHarness.logIn(1001);
        AppHarness.tap(submit);
        AppHarness.waitFor(() -> "回复成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertFalse(input.isShown());

        // Starting the saved intent again loads the replies from the server, where the new reply
        // must now be.
        Activity reopened = AppHarness.start(open);
        waitShown(reopened, "提醒短信可以在设置里打开");
    }

    @Test
    public void askButtonOfTheCommentPageOpensAQuestion() throws Exception {
        Activity all = AppHarness.start(allComments("201", 0));
        waitShown(all, "审批很快，三天就下卡了");
        tapRow(all, "审批很快，三天就下卡了");
        Activity detail = AppHarness.start(AppHarness.nextStarted());

        // On this page the view with the bottom-collect id is the ask button, labelled ask.
        View ask = detail.findViewById(R.id.id_ll_bottom_collect);
        assertTrue(ask.isShown());
        assertTrue(shows(detail, "提问"));
        AppHarness.tap(ask);
        Intent next = AppHarness.nextStarted(QuizOrCommentActivity.class);
        // The default of -1 makes a missing from extra fail the assertion, not pass as 0.
        assertEquals(0, next.getIntExtra("from", -1));
    }

    @Test
    public void anEmptyTabSaysSo() throws Exception {
        // The loan 301 holds a good comment but no bad one, so its bad tab shows the empty text
        // and none of the good rows.
        Activity all = AppHarness.start(allComments("301", 1));
        waitShown(all, "放款快，利息透明");
        AppHarness.tap(findText(all, "差评(1)"));
        waitShown(all, "～暂无任何差评～");
        assertNull(findText(all, "放款快，利息透明"));
    }
}

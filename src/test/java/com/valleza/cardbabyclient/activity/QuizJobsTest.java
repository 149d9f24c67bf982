/*
 * Checks a product's question list, a question's detail page and the ask form against the harness
 * server. Each screen is started from an intent built the way the card detail page and the
 * question lists build it. Answering and asking need a logged-in user: without one, the action
 * starts the login page. Every write is judged by its toast and then by opening a fresh screen,
 * which shows that the server kept it.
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
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * A product's questions, a question's detail (answer, best answer) and asking, started with the
 * intents the card detail page and the question lists build.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server is up before any screen loads.
        AppHarness.startServer();
    }

    /** The intent a question list row opens the question with. */
    static Intent question(String id) {
        // Opens any question by id without going through a list. Only the quizID extra is set.
        return new Intent(RuntimeEnvironment.getApplication(), QuizAnswerDetailActivity.class).putExtra("quizID", id);
    }

    @Test
    public void productQuestionsOpenAQuestionWithItsAnswers() throws Exception {
        // detailId 201 with quizAnswerType 0 lists the questions of that product only. A question
        // from another card, 车主卡加油返现有上限吗？, must not show.
        Activity all = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AllQuizAnswerActivity.class)
                .putExtra("detailId", "201").putExtra("quizAnswerType", 0));
        waitShown(all, "青年卡怎样免年费？");
        // The list row also shows the question's answer text.
        assertTrue(shows(all, "每年刷满六次即可免次年年费"));
        assertFalse(shows(all, "车主卡加油返现有上限吗？"));

        tapRow(all, "青年卡怎样免年费？");
        Intent next = AppHarness.nextStarted();
        // The row passes quizID as the String "1" in the intent it starts.
        assertEquals("1", next.getStringExtra("quizID"));
        Activity detail = AppHarness.start(next);
        waitShown(detail, "每年刷满六次即可免次年年费");
        // The detail page also shows replies under the answer, such as 一年要刷几次？.
        assertTrue(shows(detail, "一年要刷几次？"));
        // With nobody logged in, the answer row's set-best control is not shown.
        assertFalse(rowOf(detail, "每年刷满六次即可免次年年费").findViewById(R.id.id_tv_best_set).isShown());
    }

    @Test
    public void answerNeedsALoginThenShowsUnderOtherAnswers() throws Exception {
        Activity detail = AppHarness.start(question("4"));
        waitShown(detail, "广州哪家银行下卡快？");
        // Without a login, 我来回答 starts the login page instead of opening the answer box.
        AppHarness.tap(findText(detail, "我来回答"));
        AppHarness.nextStarted(HomeLoginActivity.class);

        AppHarness.logIn(1001);
        // After logIn, the same tap opens the answer box in place, and no new screen starts.
        AppHarness.tap(findText(detail, "我来回答"));
        EditText input = (EditText) detail.findViewById(R.id.id_edt_content);
        input.setText("招行和广发一般一周内下卡");
        AppHarness.tap(detail.findViewById(R.id.id_tv_submit));
        // Success is seen only through the toast text. It is polled because the submit waits on a
        // server reply.
        AppHarness.waitFor(() -> "您的问题已提交!\n审核通过后发布".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // The answer box is hidden again once the answer is sent.
        assertFalse(input.isShown());

        // A second screen for the same question loads from the server, so the new answer showing
        // there proves it was stored.
        Activity again = AppHarness.start(question("4"));
        waitShown(again, "招行和广发一般一周内下卡");
    }

    @Test
    public void askerSetsTheBestAnswerAndItShowsAsBest() throws Exception {
        AppHarness.logIn(1001);
        Activity detail = AppHarness.start(question("5"));
        waitShown(detail, "每月返现上限一百元");
        View best = detail.findViewById(R.id.id_ll_best_answer);
        // Before a best answer is set, the best-answer block is hidden.
        assertFalse(best.isShown());
        // User 1001 asked question 5, so the page offers no answer button to its asker.
        assertNull(findText(detail, "我来回答"));

        AppHarness.tap(rowOf(detail, "每月返现上限一百元").findViewById(R.id.id_tv_best_set));
        // Setting a best answer first asks for confirmation in a dialog, and id_tv_right confirms
        // it.
        Dialog confirm = ShadowDialog.getLatestDialog();
        assertTrue(confirm.isShowing());
        AppHarness.tap(confirm.findViewById(R.id.id_tv_right));
        AppHarness.waitFor(() -> "已设为最佳答案".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertTrue(best.isShown());
        // The confirmed answer's text moves into the best-answer block on the same page.
        assertEquals("每月返现上限一百元", ((android.widget.TextView) detail.findViewById(R.id.id_tv_answer_content)).getText().toString());

        Activity again = AppHarness.start(question("5"));
        // A fresh page shows the best answer once loaded, so the choice was stored on the server.
        AppHarness.waitFor(() -> again.findViewById(R.id.id_ll_best_answer).isShown(), 15000);
        assertEquals("每月返现上限一百元", ((android.widget.TextView) again.findViewById(R.id.id_tv_answer_content)).getText().toString());
    }

    @Test
    public void askFromTheQuestionPageIsStoredAndShowsInMyQuestions() throws Exception {
        AppHarness.logIn(1001);
        Activity detail = AppHarness.start(question("1"));
        waitShown(detail, "青年卡怎样免年费？");
        // The bottom action bar opens the ask form with from 0. SearchJobsTest expects from 1 when
        // the comment composer is opened.
        AppHarness.tap(detail.findViewById(R.id.id_ll_bottom_action));
        Intent open = AppHarness.nextStarted();
        assertEquals(0, open.getIntExtra("from", -1));
        Activity ask = AppHarness.start(open);

        EditText title = (EditText) ask.findViewById(R.id.id_edit_title);
        View submit = ask.findViewById(R.id.id_tv_submit);
        // Submit stays disabled while the title is empty or only spaces, even once content is
        // filled. It enables only when the title has visible text.
        assertFalse(submit.isEnabled());
        title.setText("   ");
        assertFalse(submit.isEnabled());
        ((EditText) ask.findViewById(R.id.id_edit_content)).setText("刚工作半年");
        assertFalse(submit.isEnabled());
        title.setText("信用卡额度多久能提？");
        assertTrue(submit.isEnabled());

        AppHarness.tap(submit);
        AppHarness.waitFor(() -> "您的问题已提交!\n审核通过后发布".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // After a successful submit the title is cleared and submit is disabled again, ready for
        // the next question.
        assertEquals("", title.getText().toString());
        assertFalse(submit.isEnabled());

        // The new question appears in the user's own list, so the form stored it for user 1001.
        Activity mine = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), MyAskReplActivity.class));
        waitShown(mine, "信用卡额度多久能提？");
    }
}

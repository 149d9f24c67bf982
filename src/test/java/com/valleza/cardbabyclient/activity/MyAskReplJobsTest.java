/*
 * Checks the My questions screen against the harness server, with no user and then with user 1001
 * logged in. With no user, the Mine tab entry starts the login page. After logIn it starts
 * MyAskReplActivity, whose three tabs list the questions the user asked, the answers they wrote
 * and the questions put to them. Row taps are judged only by the quizID extra of the next started
 * intent. A question that failed review starts nothing.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.findText;
import static com.valleza.cardbabyclient.AppHarness.rowOf;
import static com.valleza.cardbabyclient.AppHarness.tapRow;
import static com.valleza.cardbabyclient.AppHarness.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** My questions (Mine → 我的问答): what user 1001 asked, answered and was asked, in the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MyAskReplJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server is up before the first tap.
        AppHarness.startServer();
    }

    @Test
    public void eachTabListsTheUsersRecordsAndARowOpensItsQuestion() throws Exception {
        // The check must come before logIn: the same tap that later opens the questions screen has
        // to start the login page while no user is logged in.
        assertEquals(HomeLoginActivity.class.getName(), AppHarness.tapInTab(2, R.id.mine_ask_repl_layout).getComponent().getClassName());

        AppHarness.logIn(1001);
        Intent open = AppHarness.tapInTab(2, R.id.mine_ask_repl_layout);
        assertEquals(MyAskReplActivity.class.getName(), open.getComponent().getClassName());
        Activity mine = AppHarness.start(open);
        waitShown(mine, "青年卡怎样免年费？");
        waitShown(mine, "征信有逾期还能办卡吗？");
        // The browse count is read inside the row that rowOf finds by its title, because the list
        // shows several rows and each has its own browse_number view.
        assertEquals("36 浏览",
                ((TextView) rowOf(mine, "青年卡怎样免年费？").findViewById(R.id.browse_number)).getText().toString());

        // Each tab is switched by tapping its label. The answered tab shows both the question and
        // the user's answer text, so both are waited for.
        AppHarness.tap(findText(mine, "我的回答"));
        waitShown(mine, "工薪快贷需要社保吗？");
        waitShown(mine, "需要连续缴纳六个月社保");

        AppHarness.tap(findText(mine, "对我提问"));
        waitShown(mine, "广州哪家银行下卡快？");
        waitShown(mine, "来自 ：阿明(深圳市)");
        tapRow(mine, "广州哪家银行下卡快？");
        // The extra is a String, so the id is compared as "4" rather than as a number.
        assertEquals("4", AppHarness.nextStarted().getStringExtra("quizID"));
    }

    @Test
    public void aRejectedQuestionDoesNotOpen() throws Exception {
        AppHarness.logIn(1001);
        Activity mine = AppHarness.start(AppHarness.tapInTab(2, R.id.mine_ask_repl_layout));
        waitShown(mine, "征信有逾期还能办卡吗？");
        // The status text is taken from the rejected row's own question_status view, as with the
        // browse count above.
        assertEquals("审核不通过",
                ((TextView) rowOf(mine, "征信有逾期还能办卡吗？").findViewById(R.id.question_status)).getText().toString());
        tapRow(mine, "征信有逾期还能办卡吗？");
        // A null nextStarted means the tap on a rejected row started no screen at all.
        assertNull(AppHarness.nextStarted());

        // Tapping the approved row afterwards still opens question 1, which shows that the null
        // above came from the rejected status and not from a tap that did nothing.
        tapRow(mine, "青年卡怎样免年费？");
        assertEquals("1", AppHarness.nextStarted().getStringExtra("quizID"));
    }
}

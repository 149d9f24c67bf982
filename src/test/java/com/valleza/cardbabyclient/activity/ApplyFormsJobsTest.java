/*
 * Drives the card application's two form steps, the wealth application and the fast apply screen
 * through Robolectric, against a server the harness starts before every test. Each test opens a
 * screen, reads texts by view id, taps tags or buttons, and checks the latest toast or the screen
 * a tap opens. The intent a tap opens is handed on to start the next step. tapTag is the shared
 * helper that finds a tag by its text inside the list rows.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.tapOpens;
import static com.valleza.cardbabyclient.AppHarness.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.text.style.ClickableSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.view.FlowLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The card, wealth and fast card applications, started by intent as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class ApplyFormsJobsTest {

    /**
     * Runs before each test, so every test starts with its own harness server.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    /** Taps the tag reading text in the first shown FlowLayout row of the list that has it. */
    private static void tapTag(Activity a, String text) throws Exception {
        // Only rows that are currently laid out as list children are searched, so a tag in a row
        // the list has not built yet is not found.
        ListView list = (ListView) a.findViewById(R.id.id_lv_apply);
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            FlowLayout tags = (FlowLayout) row.findViewById(R.id.id_fl_tag);
            // The null check skips rows that have no FlowLayout, so rows of another layout in the
            // same list do no harm.
            for (int t = 0; tags != null && t < tags.getChildCount(); t++) {
                if (texts(tags.getChildAt(t), R.id.id_tv_item).contains(text)) {
                    AppHarness.tap(tags.getChildAt(t));
                    // Stops at the first match, so if two tags share a text, the one in the
                    // earlier row or earlier position is tapped.
                    return;
                }
            }
        }
        // A missing tag fails the test with its text instead of letting the next assertion fail
        // for a less clear reason.
        throw new AssertionError("no tag " + text);
    }

    @Test
    public void cardApplicationStepsOneAndTwoEndOnTheSuccessPage() throws Exception {
        Activity one = open(CreditApplyOneActivity.class);
        assertTrue(texts(one.getWindow().getDecorView(), R.id.id_tv_type_name).contains("住房性质："));
        tapTag(one, "购置住房");
        assertEquals("购置住房", ShadowToast.getTextOfLatestToast());

        // tapOpens returns the intent the tap starts, and start turns that intent into the second
        // step's activity.
        Activity two = AppHarness.start(tapOpens(one.findViewById(R.id.id_tv_bottom_ope), CreditApplyTwoActivity.class));
        assertEquals("提交，完成在线申请", ((TextView) two.findViewById(R.id.id_tv_bottom_ope)).getText().toString());
        tapTag(two, "国企");
        assertEquals("国企", ShadowToast.getTextOfLatestToast());
        TextView provision = (TextView) two.findViewById(R.id.id_tv_provision);
        // The provision text carries clickable spans; the first span found between 0 and the text
        // length is clicked directly, and a toast is expected.
        ClickableSpan[] links = ((android.text.Spanned) provision.getText()).getSpans(0, provision.length(), ClickableSpan.class);
        links[0].onClick(provision);
        assertEquals("条款", ShadowToast.getTextOfLatestToast());

        Activity success = AppHarness.start(tapOpens(two.findViewById(R.id.id_tv_bottom_ope), ApplySuccessCommonActivity.class));
        assertEquals("信用卡详情", ((TextView) success.findViewById(R.id.id_tv_title)).getText().toString());
    }

    @Test
    public void wealthApplicationShowsItsProductAndEndsOnTheSuccessPage() throws Exception {
        Activity apply = open(MoneyApplyActivity.class);
        assertTrue(texts(apply.getWindow().getDecorView(), R.id.id_tv_credit_name).contains("示例理财"));
        // Only checks that the bottom button opens the success page; that page is not started
        // here.
        tapOpens(apply.findViewById(R.id.id_tv_bottom_ope), ApplySuccessCommonActivity.class);
    }

    @Test
    public void fastApplyShowsCityCardTypesAndBanksAndATypeAnswersATap() throws Exception {
        Activity fast = open(CreditFastApplyActivity.class);
        assertEquals("广州", ((TextView) fast.findViewById(R.id.id_tv_city)).getText().toString());
        assertEquals("3", ((TextView) fast.findViewById(R.id.id_tv_num)).getText().toString());
        assertTrue(texts(fast.getWindow().getDecorView(), R.id.id_tv_bank_name).contains("交通银行"));

        ViewGroup types = (ViewGroup) fast.findViewById(R.id.id_ll_one);
        // The third child of the type row answers a tap with a toast of its index, 2, and keeps
        // its own label.
        AppHarness.tap(types.getChildAt(2));
        assertEquals("2", ShadowToast.getTextOfLatestToast());
        assertEquals("女性卡", ((TextView) types.getChildAt(2)).getText().toString());
    }
}

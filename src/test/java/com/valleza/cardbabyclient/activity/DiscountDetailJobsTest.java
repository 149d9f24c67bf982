/*
 * Covers the discount detail screens reached from the discount list for a fixed city and
 * coordinates: the merchant offer detail, its comments page and the activity offer detail, all
 * loaded from the harness server. openFromList starts the list, can switch its filter to
 * activities, clicks a row with performItemClick, starts the recorded detail intent and waits for
 * a given text. Most checks look for text through G1Screens.texts, on a whole screen or on one row
 * view. Posting, praising and error reports change server data, which the tests confirm by
 * starting the detail again from its own intent.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.activity.G1Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.view.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.robolectric.Shadows.shadowOf;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class DiscountDetailJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    /** Opens the discount list (merchants, or activities) and the detail of its row at position. */
    private Activity openFromList(boolean activities, int position, String shows) throws Exception {
        // The list query needs the city name and the latitude and longitude extras.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DiscountListActivity.class)
                .putExtra("currentCity", "广州市").putExtra("lat", 23.117055).putExtra("lng", 113.275995);
        Activity list = AppHarness.start(intent);
        XListView rows = (XListView) list.findViewById(R.id.lv_discount_list);
        // The list counts as ready to click once it holds its two headers.
        AppHarness.waitFor(() -> rows.getHeaderViewsCount() == 2, 15000);
        if (activities) {
            AppHarness.tap(list.findViewById(R.id.layout_discount_list_top_filter));
            // Picking the activity title in the filter popup switches to activity offers; the wait
            // then needs the found-one-offer text, because the two headers are already there from
            // the merchant list.
            AppHarness.tap(G1Screens.popup().getContentView().findViewById(R.id.tv_activity_discount_title));
            AppHarness.waitFor(() -> rows.getHeaderViewsCount() == 2 && texts(list).contains("为您找到1个优惠"), 15000);
        }
        // Positions count the two headers, so position 2 is the first offer and 4 is the third.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        Activity detail = AppHarness.start(AppHarness.nextStarted());
        AppHarness.waitFor(() -> texts(detail).contains(shows), 15000);
        return detail;
    }

    private static int count(Activity activity, int button) {
        String text = ((Button) activity.findViewById(button)).getText().toString();
        // A button shows either digits or some other text; anything that is not all digits counts
        // as 0, so a first praise on such a button must read 1.
        return text.matches("\\d+") ? Integer.parseInt(text) : 0;
    }

    @Test
    public void detailShowsItsOfferCommentsAndAnotherBanksOffer() throws Exception {
        Activity detail = openFromList(false, 2, "菜品不错，折扣是真的");
        String shown = texts(detail);
        assertTrue(shown.contains("陶陶居酒家") && shown.contains("8折") && shown.contains("有效期：2026-12-31")
                && shown.contains("电话：020-81396111") && shown.contains("工商银行环球旅行信用卡"));

        AdapterView<?> banks = (AdapterView<?>) detail.findViewById(R.id.lv_horizontal_bank);
        // Picking another bank in the horizontal list reloads the offer for that bank, which
        // changes both the discount and the card shown.
        G1Screens.pick(banks, "招商银行");
        AppHarness.waitFor(() -> texts(detail).contains("9折") && texts(detail).contains("招商银行青年信用卡"), 15000);
    }

    @Test
    public void aPostedCommentShowsInTheCommentList() throws Exception {
        AppHarness.logInMember(1001);
        Activity detail = openFromList(false, 2, "菜品不错，折扣是真的");
        EditText box = (EditText) detail.findViewById(R.id.edit_discount_detail_comments);
        box.setText("包间要提前订");
        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_comments_commit));
        AppHarness.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // A successful post clears the box.
        assertEquals("", box.getText().toString());

        // Starting the detail's own intent loads it again from the server, which now holds the new
        // comment.
        Activity again = AppHarness.start(detail.getIntent());
        AppHarness.waitFor(() -> texts(again).contains("包间要提前订"), 15000);
        AppHarness.tap(again.findViewById(R.id.layout_view_more_comments));
        Intent more = AppHarness.nextStarted(DiscountCommentActivity.class);
        Activity comments = AppHarness.start(more);
        ListView list = (ListView) comments.findViewById(R.id.lv_discount_comments_list);
        // After the post the comments page holds three comments, with the new one at the top.
        assertEquals(3, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("包间要提前订"));
    }

    @Test
    public void theCommentPagesPersonalCentreOpensLoginThenTheMemberCentre() throws Exception {
        // Both comment pages carry the personal-centre button: logged out it opens LoginActivity,
        // and after login it opens MemberCenterActivity.
        List<Activity> pages = Arrays.asList(AppHarness.open(DiscountCommentActivity.class), AppHarness.open(CommentActivity.class));
        for (Activity page : pages) {
            AppHarness.tapOpens(page.findViewById(R.id.imgView_service_personal_center), LoginActivity.class);
        }
        AppHarness.logInMember(1001);
        for (Activity page : pages) {
            AppHarness.tapOpens(page.findViewById(R.id.imgView_service_personal_center), MemberCenterActivity.class);
        }
    }

    @Test
    public void anEmptyCommentAndOneWithoutLoginAreRefused() throws Exception {
        Activity detail = openFromList(false, 3, "9折");
        // An empty box is refused at once, so its toast is read without waiting.
        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_comments_commit));
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());

        ((EditText) detail.findViewById(R.id.edit_discount_detail_comments)).setText("不错");
        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_comments_commit));
        // With text but no login the refusal comes later and is waited for, and the text stays in
        // the box.
        AppHarness.waitFor(() -> "请先登录后再评论".equals(ShadowToast.getTextOfLatestToast()), 15000);
        assertEquals("不错", ((EditText) detail.findViewById(R.id.edit_discount_detail_comments)).getText().toString());
    }

    @Test
    public void praiseAndTrampleCountUp() throws Exception {
        Activity detail = openFromList(false, 4, "星巴克北京路店");
        int praise = count(detail, R.id.btn_discount_detail_praise);
        int trample = count(detail, R.id.btn_discount_detail_trample);
        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_praise));
        AppHarness.waitFor(() -> count(detail, R.id.btn_discount_detail_praise) == praise + 1, 15000);
        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_trample));
        AppHarness.waitFor(() -> count(detail, R.id.btn_discount_detail_trample) == trample + 1, 15000);
        // Position 4 is offer index 2 of the list's static preferenceList, whose getMood3 must
        // also show the praise count plus one.
        assertEquals(praise + 1, DiscountListActivity.preferenceList.get(2).getMood3());
    }

    @Test
    public void shareCallApplyAndReportAnError() throws Exception {
        Activity detail = openFromList(false, 2, "陶陶居酒家");
        AppHarness.tap(detail.findViewById(R.id.imgView_discount_detail_share));
        // The SMS option builds an sms: intent whose body names the merchant and links its
        // /youhui/501.html page.
        AppHarness.tap(G1Screens.popup().getContentView().findViewById(R.id.layout_share_panel_sms));
        Intent sms = AppHarness.nextStarted();
        assertEquals("sms:", sms.getDataString());
        assertTrue(sms.getStringExtra("sms_body").contains("陶陶居酒家") && sms.getStringExtra("sms_body").contains("/youhui/501.html"));
        AppHarness.tap(detail.findViewById(R.id.imgView_discount_detail_share));
        AppHarness.tap(G1Screens.popup().getContentView().findViewById(R.id.layout_share_panel_wechat));
        Intent chooser = AppHarness.nextStarted();
        Intent shared = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(shared.getStringExtra(Intent.EXTRA_TEXT).contains("工行信用卡周三用餐8折"));

        AppHarness.tap(detail.findViewById(R.id.layout_discount_detail_phone));
        // The phone popup must be confirmed; the result is ACTION_DIAL with the merchant's number,
        // which opens the dialler without placing a call.
        AppHarness.tap(G1Screens.popup().getContentView().findViewById(R.id.btn_phone_call_dial));
        Intent dial = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:020-81396111", dial.getDataString());

        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_bank_card_apply));
        // Apply starts HandlingWebViewActivity, whose web view loads the order page for card 203.
        Activity apply = AppHarness.start(AppHarness.nextStarted());
        assertTrue(apply instanceof HandlingWebViewActivity);
        assertEquals("http://m.example/card/cardorder!add.do?cardid=203",
                shadowOf((WebView) apply.findViewById(R.id.webview_handling)).getLastLoadedUrl());

        // A member is logged in before the report, so the report page must not ask for a login.
        AppHarness.logInMember(1001);
        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_error_correction));
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_error_correction_dialog_ok));
        Activity report = AppHarness.start(AppHarness.nextStarted());
        assertTrue(texts(report).contains("商户纠错") && !texts(report).contains("登录"));
        ((EditText) report.findViewById(R.id.edit_error_correction_content)).setText("已经停业");
        AppHarness.tap(report.findViewById(R.id.btn_error_correction_commit));
        // A successful submit finishes the report page, and the thanks toast follows.
        AppHarness.waitFor(report::isFinishing, 15000);
        assertEquals("提交成功，感谢您的纠错", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void activityDetailShowsTakesPraiseAndCommentsAndApplies() throws Exception {
        AppHarness.logInMember(1002);
        // Row 2 of the activities list is its single offer, opened with member 1002 already logged
        // in.
        Activity detail = openFromList(true, 2, "招行信用卡周末观影半价");
        assertTrue(texts(detail).contains("广州、深圳") && texts(detail).contains("2026-10-31   每周六、日"));
        int praise = count(detail, R.id.btn_activities_discount_detail_praise);
        AppHarness.tap(detail.findViewById(R.id.btn_activities_discount_detail_praise));
        AppHarness.waitFor(() -> count(detail, R.id.btn_activities_discount_detail_praise) == praise + 1, 15000);

        AppHarness.tap(detail.findViewById(R.id.btn_discount_user_comments));
        // The user-comments button reveals the comment layout, which the box and its commit button
        // sit in.
        assertEquals(View.VISIBLE, detail.findViewById(R.id.layout_comments).getVisibility());
        ((EditText) detail.findViewById(R.id.edit_activities_discount_detail_comments)).setText("周末人很多");
        AppHarness.tap(detail.findViewById(R.id.btn_activities_discount_detail_comments_commit));
        AppHarness.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        Activity again = AppHarness.start(detail.getIntent());
        // After the detail is opened again, the first comment slot holds the new comment.
        AppHarness.waitFor(() -> "周末人很多".contentEquals(((android.widget.TextView)
                again.findViewById(R.id.tv_activities_comments_content_first)).getText()), 15000);

        AppHarness.tap(detail.findViewById(R.id.btn_discount_detail_activities_bank_card_apply));
        Intent apply = AppHarness.nextStarted(HandlingWebViewActivity.class);
        // The default of 0 makes a missing handling_flag fail the check for 39.
        assertEquals(39, apply.getIntExtra("handling_flag", 0));
    }
}

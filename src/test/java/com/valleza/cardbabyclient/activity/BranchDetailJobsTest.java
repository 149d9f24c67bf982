/*
 * Exercises the branch detail screen, reached by opening the branch list with a city and
 * coordinates and clicking a row. It covers comment posting, the praise and tread counters, the
 * phone popup, the address map and the error report. openFromList waits up to fifteen seconds,
 * first for the list's headers and then for the detail to show a given text, because both fill in
 * from the server asynchronously. Whether a member is logged in through the harness decides
 * whether a comment is accepted. One test also reads DotListActivity.branchLists to check that a
 * praise reaches the list's own data.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.activity.G1Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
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

import java.util.List;

/** The branch detail (DotDetailActivity), its comment list (DotCommentActivity) and its error report. */
@RunWith(RobolectricTestRunner.class)
public class BranchDetailJobsTest {

    /**
     * A fresh harness server for each test.
     */
    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    /** Opens the branch list and the detail of its row at position. */
    private Activity openFromList(int position, String shows) throws Exception {
        // The extras give the city and the coordinates the list loads its branches around.
        Activity list = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), DotListActivity.class)
                .putExtra("currentCity", "广州市").putExtra("lat", 23.117055).putExtra("lng", 113.275995));
        XListView rows = (XListView) list.findViewById(R.id.lv_dot_list);
        // The list counts as ready once it has its two header views; clicking a row earlier would
        // hit a list with no branches yet.
        AppHarness.waitFor(() -> rows.getHeaderViewsCount() == 2, 15000);
        // Positions include the two headers, so position 2 is the first branch and position 4 the
        // third.
        rows.performItemClick(rows.getAdapter().getView(position, null, rows), position, position);
        // nextStarted yields the intent the row click started, which is then run as the detail
        // screen.
        Activity detail = AppHarness.start(AppHarness.nextStarted());
        AppHarness.waitFor(() -> texts(detail).contains(shows), 15000);
        return detail;
    }

    /**
     * Reads a counter button's label as an integer; a label that is not a number throws
     * NumberFormatException.
     */
    private static int count(Activity activity, int button) {
        return Integer.parseInt(((Button) activity.findViewById(button)).getText().toString());
    }

    @Test
    public void detailShowsAndAPostedCommentShowsInTheCommentList() throws Exception {
        // Logging in member 1001 first hides the login button and lets the comment commit reach
        // the server.
        AppHarness.logInMember(1001);
        Activity detail = openFromList(2, "排队不久，服务热情");
        String shown = texts(detail);
        assertTrue(shown.contains("中国工商银行广州越秀支行") && shown.contains("越秀区中山五路68号")
                && shown.contains("存取款,理财,外汇") && shown.contains("020-83331234"));
        // With a member logged in, the login prompt is gone, and the more-comments link stays
        // hidden before anything is posted.
        assertEquals(View.GONE, detail.findViewById(R.id.btn_dot_comments_login).getVisibility());
        assertEquals(View.GONE, detail.findViewById(R.id.layout_dot_view_more_comments).getVisibility());

        EditText box = (EditText) detail.findViewById(R.id.edit_dot_detail_comments);
        box.setText("柜台效率很高");
        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_comments_commit));
        AppHarness.waitFor(() -> "评论成功".equals(ShadowToast.getTextOfLatestToast()), 15000);
        // A successful post empties the input box.
        assertEquals("", box.getText().toString());

        // Starting the same intent again reloads the detail, which must now show the posted
        // comment.
        Activity again = AppHarness.start(detail.getIntent());
        AppHarness.waitFor(() -> texts(again).contains("柜台效率很高"), 15000);
        assertEquals(View.VISIBLE, again.findViewById(R.id.layout_dot_view_more_comments).getVisibility());
        AppHarness.tap(again.findViewById(R.id.layout_dot_view_more_comments));
        Activity comments = AppHarness.start(AppHarness.nextStarted());
        ListView list = (ListView) comments.findViewById(R.id.lv_dot_comments_list);
        // The comment list holds four rows, and the new comment comes first at index 0.
        assertEquals(4, list.getAdapter().getCount());
        assertTrue(texts(list.getAdapter().getView(0, null, list)).contains("柜台效率很高"));
    }

    @Test
    public void aCommentWithoutLoginOrTextIsRefusedAndLoginIsOffered() throws Exception {
        // Nobody is logged in here.
        Activity detail = openFromList(3, "中山五路自助银行");
        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_comments_commit));
        // An empty box is refused at once with a toast; the no-login refusal for real text comes
        // later, so it is waited for.
        assertEquals("评论内容不能为空！", ShadowToast.getTextOfLatestToast());
        ((EditText) detail.findViewById(R.id.edit_dot_detail_comments)).setText("取款机好用");
        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_comments_commit));
        AppHarness.waitFor(() -> "请先登录后再评论".equals(ShadowToast.getTextOfLatestToast()), 15000);

        AppHarness.tap(detail.findViewById(R.id.btn_dot_comments_login));
        // The login button on the detail opens LoginActivity.
        AppHarness.nextStarted(LoginActivity.class);
    }

    @Test
    public void theCommentPagesPersonalCentreOpensLoginThenTheMemberCentre() throws Exception {
        // The same personal centre view is tapped twice: logged out it opens login, and after
        // logInMember it opens the member centre.
        View centre = AppHarness.open(DotCommentActivity.class).findViewById(R.id.imgView_service_personal_center);
        AppHarness.tapOpens(centre, LoginActivity.class);
        AppHarness.logInMember(1001);
        AppHarness.tapOpens(centre, MemberCenterActivity.class);
    }

    @Test
    public void praiseAndTreadCountUp() throws Exception {
        // Position 4 is the third branch in the list.
        Activity detail = openFromList(4, "招商银行广州北京路支行");
        int praise = count(detail, R.id.btn_dot_detail_praise);
        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_praise));
        AppHarness.waitFor(() -> count(detail, R.id.btn_dot_detail_praise) == praise + 1, 15000);
        int tread = count(detail, R.id.btn_dot_detail_trample);
        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_trample));
        AppHarness.waitFor(() -> count(detail, R.id.btn_dot_detail_trample) == tread + 1, 15000);
        // The list's kept data, indexed without headers, holds this branch at index 2, and its
        // praise string must match the new count.
        assertEquals(String.valueOf(praise + 1), DotListActivity.branchLists.get(2).getPraise());

        // Opening the same row again shows the raised count, so the praise outlasts the first
        // detail screen.
        Activity again = openFromList(4, "招商银行广州北京路支行");
        assertEquals(praise + 1, count(again, R.id.btn_dot_detail_praise));
    }

    @Test
    public void aDetailOpenedFromTheMapTakesPraiseToo() throws Exception {
        openFromList(2, "中国工商银行广州越秀支行");
        Activity map = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), DotMapActivity.class));
        com.baidu.mapapi.map.MapView view = (com.baidu.mapapi.map.MapView) map.findViewById(R.id.baidu_dot_map_mapview);
        // The map tap is retried inside waitFor until a shown BranchDetailDialog appears, since
        // the markers exist only after branches load.
        AppHarness.waitFor(() -> {
            G1Screens.tapMap(view, 23.11, 113.29);
            return ShadowDialog.getLatestDialog() instanceof com.valleza.cardbabyclient.dialog.BranchDetailDialog
                    && ShadowDialog.getLatestDialog().isShowing();
        }, 15000);
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.layout_branch_dialog));
        Activity detail = AppHarness.start(AppHarness.nextStarted());
        int praise = count(detail, R.id.btn_dot_detail_praise);
        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_praise));
        AppHarness.waitFor(() -> count(detail, R.id.btn_dot_detail_praise) == praise + 1, 15000);
    }

    @Test
    public void phoneAddressAndAnErrorReport() throws Exception {
        Activity detail = openFromList(2, "中国工商银行广州越秀支行");
        AppHarness.tap(detail.findViewById(R.id.layout_dot_detail_public_phone));
        // The dial button in the phone popup starts an intent whose data is a tel: URI of the
        // branch number.
        AppHarness.tap(G1Screens.popup().getContentView().findViewById(R.id.btn_phone_call_dial));
        assertEquals("tel:020-83331234", AppHarness.nextStarted().getDataString());

        AppHarness.tap(detail.findViewById(R.id.layout_dots_detail_address));
        // The address opens MapModelActivity with a branch list of exactly one entry.
        Intent map = AppHarness.nextStarted(MapModelActivity.class);
        assertEquals(1, ((List<?>) map.getSerializableExtra("branchLists")).size());
        AppHarness.start(map);

        AppHarness.tap(detail.findViewById(R.id.btn_dot_detail_error_correction));
        // Confirming the error correction dialog starts the report screen.
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btn_error_correction_dialog_ok));
        Activity report = AppHarness.start(AppHarness.nextStarted());
        assertTrue(texts(report).contains("网点纠错") && texts(report).contains("登录"));
        AppHarness.tap(report.findViewById(R.id.btn_error_correction_commit));
        // An empty report is refused, and the screen stays open.
        assertTrue(!report.isFinishing());
        ((EditText) report.findViewById(R.id.edit_error_correction_content)).setText("营业时间已改为9点半");
        AppHarness.tap(report.findViewById(R.id.btn_error_correction_commit));
        // With text entered, the commit finishes the report screen, and a thank-you toast follows.
        AppHarness.waitFor(report::isFinishing, 15000);
        assertEquals("提交成功，感谢您的纠错", ShadowToast.getTextOfLatestToast());
    }
}

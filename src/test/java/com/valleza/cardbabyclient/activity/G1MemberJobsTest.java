/*
 * Tests the member centre, the more screen with its version check and download, the update screen
 * and the coupon screens against the harness server. Most tests create and log in a fresh member
 * through the registration helpers of G1AccountJobsTest. Where a test needs a coupon already
 * taken, it posts the claim request itself. clickRow and couponsToTheEnd drive the list screens as
 * a user would, and each later step starts the screen from the intent the previous step produced.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.waitForToast;
import static com.valleza.cardbabyclient.activity.G1AccountJobsTest.freshMember;
import static com.valleza.cardbabyclient.activity.G1AccountJobsTest.freshPhone;
import static com.valleza.cardbabyclient.activity.G1Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.entity.PreferenceActivity;
import com.valleza.cardbabyclient.entity.UpdateVersion;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.parser.UpdateVersionParser;
import com.valleza.cardbabyclient.util.PreferenceUtil;
import com.valleza.cardbabyclient.view.RefreshListView;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.net.ServerSocket;
import java.net.URL;
import java.util.Arrays;
import java.util.zip.ZipFile;

/** The old screens' member centre, "more", update and coupons. */
@RunWith(RobolectricTestRunner.class)
public class G1MemberJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    /**
     * Registering a new member for each test keeps coupon claims from earlier tests from affecting
     * the counts.
     */
    private static int loggedInFreshMember() throws Exception {
        int id = freshMember(freshPhone(), "pass1234");
        AppHarness.logInMember(id);
        return id;
    }

    private static Intent clickRow(Activity screen, int listId, String title) throws Exception {
        ListView list = screen.findViewById(listId);
        // Waits until the row has loaded, because the list is filled asynchronously.
        AppHarness.waitFor(() -> row(list, R.id.tv_row_title, title) >= 0, 15000);
        // row gives the position among the views on screen, so the first visible position is added
        // to get the adapter position the click needs.
        shadowOf(list).performItemClick(list.getFirstVisiblePosition() + row(list, R.id.tv_row_title, title));
        // Returns the intent the click started, or whatever nextStarted gives when the click
        // starts nothing.
        return AppHarness.nextStarted();
    }

    @Test
    public void memberCentreCountsCouponsOpensThemAndLogsOut() throws Exception {
        int id = loggedInFreshMember();
        // Claims coupon 201 for the member before the centre opens, so the centre's count must
        // show 1.
        HttpUtil.post("http://newjk.coupon-host.example/quan/getQuan.do", Arrays.asList(
                new BasicNameValuePair("fkquanid", "201"), new BasicNameValuePair("uid", "" + id)));
        Activity centre = open(MemberCenterActivity.class);
        TextView count = centre.findViewById(R.id.tv_member_center_prference_number);
        AppHarness.waitFor(() -> "乐享优惠 1".contentEquals(count.getText()), 15000);

        AppHarness.fingerTap(count);
        Intent next = AppHarness.nextStarted(UserPreferenceInfoActivity.class);
        // The coupon count shown is passed on to the coupon screen as an extra.
        assertEquals(1, next.getIntExtra("coupon_number", 0));
        AppHarness.tap(centre.findViewById(R.id.imgView_handling_personal_center));
        AppHarness.nextStarted(MoreActivity.class);

        AppHarness.tap(centre.findViewById(R.id.btn_member_center_exist));
        AppHarness.nextStarted(MainActivity.class);
        assertTrue(centre.isFinishing());
        assertEquals("0", LoginUserInfo.getUserInfo().getStatus());
        // Logging out clears the login status and the saved password, and returns to the main
        // screen.
        assertEquals("", PreferenceUtil.get(centre, "password"));
    }

    @Test
    public void moreChecksTheVersionRecommendsAndDownloadsTheUpdate() throws Exception {
        Activity more = open(MoreActivity.class);
        AppHarness.tap(more.findViewById(R.id.layout_more_check_version));
        // The installed version matches the server's here, so the check only reports that it is up
        // to date.
        waitForToast("当前已是最新版！");
        AppHarness.tap(more.findViewById(R.id.layout_more_recommend));
        Activity recommend = AppHarness.start(AppHarness.nextStarted());
        AppHarness.tap(recommend.findViewById(R.id.btn_recommend_share));
        // The share intent is wrapped in a chooser, so the text is read from the intent inside it.
        Intent share = AppHarness.nextStarted().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(recommend.getString(R.string.txt_recommend_content), share.getStringExtra(Intent.EXTRA_TEXT));

        // an older install of the app (version 34) sees the server's version 35
        shadowOf(more.getPackageManager()).getInternalMutablePackageInfo(more.getPackageName()).versionCode = 34;
        // Reopening is needed so the screen reads the lowered version code when it starts.
        more = open(MoreActivity.class);
        View tip = more.findViewById(R.id.tv_more_new_version_tip);
        AppHarness.waitFor(() -> tip.getVisibility() == View.VISIBLE, 15000);
        AppHarness.tap(more.findViewById(R.id.layout_more_check_version));
        Dialog update = ShadowDialog.getLatestDialog();
        assertEquals("发现新版本", ((TextView) update.findViewById(R.id.tv_update_title)).getText().toString());
        AppHarness.tap(update.findViewById(R.id.btn_update_dialog_update));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        // Waits until the progress dialog has a known size and has reached it, meaning the whole
        // file arrived.
        AppHarness.waitFor(() -> progress.getMax() > 0 && progress.getProgress() == progress.getMax(), 15000);
        AppHarness.waitFor(() -> !progress.isShowing(), 15000);
        // the download is no package signed as the installed one, so it is deleted, not installed
        assertFalse(new File(android.os.Environment.getExternalStorageDirectory(), "update.apk").exists());
        // Because the file was deleted, no install screen is started.
        assertEquals(null, AppHarness.nextStarted());
    }

    @Test
    public void updateScreenDownloadsAndInstallsThePackage() throws Exception {
        // Reads the version description from the server's file, so the screen is tested with the
        // data the app would use.
        UpdateVersion version = UpdateVersionParser.parse(new URL("http://www.example/mobiledownload/copyright.xml").openStream());
        Activity update = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("updateVersion", version));
        assertEquals(version.getDescription(), ((TextView) update.findViewById(R.id.tv_update_content)).getText().toString());
        AppHarness.tap(update.findViewById(R.id.btn_update));
        Intent install = null;
        // Takes the first non-null intent from up to four calls, because other starts may be
        // recorded before the install.
        for (int i = 0; i < 4 && install == null; i++) {
            install = AppHarness.nextStarted();
        }
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The install intent must point to a readable archive that contains the server's
        // version.txt entry.
        try (ZipFile apk = new ZipFile(install.getData().getPath())) {
            assertTrue(apk.getEntry("version.txt") != null);
        }
    }

    @Test
    public void aFailedUpdateDownloadClosesTheProgressAndSaysSo() throws Exception {
        UpdateVersion version = UpdateVersionParser.parse(new URL("http://www.example/mobiledownload/copyright.xml").openStream());
        int closed;
        // Port 0 asks the system for any free port, and the socket is closed as soon as its number
        // is read.
        try (ServerSocket free = new ServerSocket(0)) {
            closed = free.getLocalPort();
        }
        // nothing listens there any more, so the download fails as it does with the network gone
        version.setUrl("http://localhost:" + closed + "/mobiledownload/app-3.0.0.apk");
        Activity update = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), UpdateActivity.class)
                .putExtra("updateVersion", version));
        AppHarness.tap(update.findViewById(R.id.btn_update));
        ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
        waitForToast("下载失败");
        // A failed download must close the progress dialog, not just show the toast.
        assertFalse(progress.isShowing());
    }

    @Test
    public void claimedCouponShowsAmongMyCoupons() throws Exception {
        int id = loggedInFreshMember();
        Activity coupons = open(PreferenceActivitiesActivity.class);
        Activity details = AppHarness.start(clickRow(coupons, R.id.listview_preference_activities, "示例咖啡馆"));
        assertEquals("满50元减20元", ((TextView) details.findViewById(R.id.tv_preference_activities_item_title)).getText().toString());
        AppHarness.tap(details.findViewById(R.id.btn_preference_activities_details_receive));
        Intent next = AppHarness.nextStarted(ReceiveSuccessActiivty.class);
        Activity success = AppHarness.start(next);
        // The code is built from the coupon id 201 and the member id; for example, member 57 gets
        // Q20157 followed by a newline.
        assertEquals("代金券:Q201" + id + "\n", ((TextView) success.findViewById(R.id.tv_preference_code)).getText().toString());

        Activity mine = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), UserPreferenceInfoActivity.class)
                .putExtra("coupon_number", 1));
        Activity mineDetails = AppHarness.start(clickRow(mine, R.id.listview_user_preference_activities, "示例咖啡馆"));
        assertEquals("代金券:Q201" + id + "\n",
                ((TextView) mineDetails.findViewById(R.id.tv_user_preference_info_code_details)).getText().toString());
    }

    /** Scrolls the coupon list to its end, as a user does, until its second and last page shows. */
    private static ListView couponsToTheEnd(Activity coupons) throws Exception {
        RefreshListView list = coupons.findViewById(R.id.listview_preference_activities);
        // The first page is one header, five rows and one footer, 7 views in all.
        AppHarness.waitFor(() -> list.getAdapter() != null && list.getCount() == 1 + 5 + 1, 15000);
        list.setSelection(list.getCount() - 1);
        shadowOf(Looper.getMainLooper()).idle();
        // Selecting the last row alone does not load more, so the test reports the scroll as
        // stopped, as a real scroll would.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        // Six rows without header or footer means the second page added a single row.
        AppHarness.waitFor(() -> list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount() == 6, 15000);
        return list;
    }

    @Test
    public void theShortLastPageOfCouponsEndsLoadingMore() throws Exception {
        // A page shorter than five rows is the last one, so the load-more footer is removed.
        assertEquals(0, couponsToTheEnd(open(PreferenceActivitiesActivity.class)).getFooterViewsCount());
    }

    @Test
    public void aCouponIsClaimedAfterTheNextPageLoaded() throws Exception {
        loggedInFreshMember();
        Activity coupons = open(PreferenceActivitiesActivity.class);
        couponsToTheEnd(coupons);
        // This coupon is on the second page, so it can only be clicked after the scroll loaded
        // that page.
        Activity details = AppHarness.start(clickRow(coupons, R.id.listview_preference_activities, "示范书店"));
        AppHarness.tap(details.findViewById(R.id.btn_preference_activities_details_receive));
        AppHarness.nextStarted(ReceiveSuccessActiivty.class);
    }

    @Test
    public void aCouponWithAnImageButNoRemainingCountOpensAsNoneLeft() throws Exception {
        PreferenceActivity coupon = new PreferenceActivity();
        coupon.setShowimg("quan/201.png");
        coupon.setTypeName("代金券");
        // No remaining count is set on the coupon, so the screen must show zero left.
        coupon.setStatus(2);
        Activity details = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PreferenceActivitiesDetailsActivity.class)
                .putExtra("preferenceActivity", coupon).putExtra("index", 1));
        assertEquals("剩余0个", AppHarness.text(details, R.id.tv_preference_activities_item_surplus));
    }

    @Test
    public void claimingAsksForLoginAndShowsTheServersRefusals() throws Exception {
        Activity coupons = open(PreferenceActivitiesActivity.class);
        Intent cafe = clickRow(coupons, R.id.listview_preference_activities, "示例咖啡馆");
        // Both intents are taken before any claim, so the details screens show data from before
        // the claims below.
        Intent cinema = clickRow(coupons, R.id.listview_preference_activities, "演示影城");
        Activity details = AppHarness.start(cafe);
        AppHarness.tap(details.findViewById(R.id.btn_preference_activities_details_receive));
        // A claim without a login leads to the login screen instead.
        AppHarness.nextStarted(LoginActivity.class);

        int id = loggedInFreshMember();
        HttpUtil.post("http://newjk.coupon-host.example/quan/getQuan.do", Arrays.asList(
                new BasicNameValuePair("fkquanid", "201"), new BasicNameValuePair("uid", "" + id)));
        details = AppHarness.start(cafe);
        AppHarness.tap(details.findViewById(R.id.btn_preference_activities_details_receive));
        // The member already holds coupon 201, so the server refuses a second claim and its
        // message is shown.
        waitForToast("您已领取");

        // the cinema's last coupon goes to another member after this list was loaded
        HttpUtil.post("http://newjk.coupon-host.example/quan/getQuan.do", Arrays.asList(
                new BasicNameValuePair("fkquanid", "202"), new BasicNameValuePair("uid", "" + freshMember(freshPhone(), "pass1234"))));
        details = AppHarness.start(cinema);
        AppHarness.tap(details.findViewById(R.id.btn_preference_activities_details_receive));
        waitForToast("优惠券已领完");
    }
}

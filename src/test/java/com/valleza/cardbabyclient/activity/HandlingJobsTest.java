/*
 * Drives the legacy apply screen and the legacy splash under Robolectric, against the harness
 * server started before each test. The first test waits for both daily counts. It then taps each
 * tile and checks that the page started is a HandlingWebViewActivity with the expected title and
 * loaded URL, and that the page's return icon finishes it. It also checks that the dot icon starts
 * DotMapActivity and finishes the apply screen. The second test waits for the splash to store the
 * promotion image path in LoginUserInfo, then expects LaunchActivity to be started.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.activity.G1Screens.texts;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The old web apply (HandlingActivity, HandlingWebViewActivity) and the old splash (AdvertisementActivity). */
@RunWith(RobolectricTestRunner.class)
public class HandlingJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test and ahead of any activity start, since both tests wait on data
        // that appears only after their screen has started.
        AppHarness.startServer();
    }

    /** Taps the view and opens the web page it starts; checks its title and the page it loads. */
    private void opensPage(Activity handling, int view, String title, String url) throws Exception {
        AppHarness.tap(handling.findViewById(view));
        // nextStarted() without a class gives the intent the tile just started; starting it builds
        // the page so its title and WebView can be read.
        Activity page = AppHarness.start(AppHarness.nextStarted());
        assertTrue(page instanceof HandlingWebViewActivity);
        assertTrue(texts(page).contains(title));
        // The shadow WebView records the last URL handed to it, so the exact address, including
        // appfrom=1, is compared.
        assertEquals(url, shadowOf((WebView) page.findViewById(R.id.webview_handling)).getLastLoadedUrl());
        // The return icon must finish the page; the apply screen is left running, so the next call
        // can tap its next tile.
        AppHarness.tap(page.findViewById(R.id.imgView_discount_detail_return));
        assertTrue(page.isFinishing());
    }

    @Test
    public void countsShowAndTheTilesOpenTheApplyAndAboutPages() throws Exception {
        Activity handling = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), HandlingActivity.class));
        // Both counts must be on screen together before any tile is tapped.
        AppHarness.waitFor(() -> texts(handling).contains("今日申请：128") && texts(handling).contains("今日申请：56"), 15000);

        opensPage(handling, R.id.layout_handling_credit_card_apply, "申请信用卡", "http://m.example/card/cardorder!add.do?appfrom=1");
        opensPage(handling, R.id.layout_handling_loan_apply, "申请贷款", "http://m.example/loans/loansorder!add.do?appfrom=1");
        opensPage(handling, R.id.imgView_handling_about_us, "关于我们", "http://m.example/about/about!appabout.do?appfrom=1");

        AppHarness.tap(handling.findViewById(R.id.imgView_dot));
        Intent dots = AppHarness.nextStarted(DotMapActivity.class);
        // A missing selectType extra would read as the default 0 and fail this check.
        assertEquals(2, dots.getIntExtra("selectType", 0));
        assertTrue(handling.isFinishing());
    }

    @Test
    public void theOldSplashKeepsThePromotionAndGoesOnToTheLaunchScreen() throws Exception {
        Activity splash = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), AdvertisementActivity.class));
        // The condition reads the static LoginUserInfo state rather than the splash's views.
        AppHarness.waitFor(() -> "promo/spring.png".equals(LoginUserInfo.getActivitiesRemind().getTuiguangimg()), 15000);
        // Checks that LaunchActivity is the screen the splash goes on to.
        Intent next = AppHarness.nextStarted(LaunchActivity.class);
        assertTrue(splash.isFinishing());
    }
}

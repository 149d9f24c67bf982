package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.fragment.HomeFragment;
import com.valleza.cardbabyclient.fragment.MineFragment;
import com.valleza.cardbabyclient.fragment.ServiceFragment;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartJobsTest {

    private String host;

    @Before
    public void setUp() throws Exception {
        host = "127.0.0.1:" + AppHarness.startServer().getPort();
    }

    @Test
    public void firstLaunchShowsSplashThenGuideThenHomeTab() throws Exception {
        Activity splash = AppHarness.start(AppHarness.launchIntent());
        assertTrue(splash instanceof LaunchActivity);
        // Without FirstShowHelper.init this is a first launch, so the splash hands over to the
        // guide.
        Intent next = AppHarness.nextStarted(FirstShowActivity.class);

        Activity guide = AppHarness.start(next);
        ViewPager pages = (ViewPager) guide.findViewById(R.id.viewpager);
        // Two swipes move from page 0 to page 2 without leaving the guide. A third swipe on page 2
        // starts MainActivity.
        for (int page = 0; page < 2; page++) {
            AppHarness.swipe(pages);
            assertEquals(page + 1, pages.getCurrentItem());
        }
        assertEquals(null, AppHarness.nextStarted());
        AppHarness.swipe(pages);
        next = AppHarness.nextStarted(MainActivity.class);

        MainActivity main = (MainActivity) AppHarness.start(next);
        assertTrue(main.fragments[0] instanceof HomeFragment);
        assertTrue(main.fragments[0].isVisible());
    }

    @Test
    public void laterLaunchGoesStraightToMainScreen() throws Exception {
        FirstShowHelper.init();
        AppHarness.start(AppHarness.launchIntent());
        Intent next = AppHarness.nextStarted(MainActivity.class);
        // A later launch either leaves active_first_start out or sets it false, so no first-start
        // popup follows.
        assertFalse(next.getBooleanExtra("active_first_start", false));
    }

    @Test
    public void deepLinkOpensItsPageInWebView() throws Exception {
        FirstShowHelper.init();
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("cbb://" + host + "/page/promo"))
                .setClass(org.robolectric.RuntimeEnvironment.getApplication(), LaunchActivity.class);
        // run follows the chain of started activities. Getting a WebViewActivity back shows that
        // LaunchActivity handed the link on.
        Activity web = AppHarness.run(link);

        assertTrue(web instanceof WebViewActivity);
        WebView page = AppHarness.find(web.getWindow().getDecorView(), WebView.class);
        assertEquals("http://" + host + "/page/promo?from=app", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void tabsSwitchAndServiceTabShowsServerBanners() throws Exception {
        FirstShowHelper.init();
        MainActivity main = (MainActivity) AppHarness.run(AppHarness.launchIntent());
        TextView city = (TextView) main.fragments[0].getView().findViewById(R.id.tv_choose_city);
        assertEquals("广州市", city.getText().toString());

        AppHarness.tap(main.findViewById(R.id.id_tv_service));
        // fragments[1] can be null until the Service tab is first chosen, so the wait checks for
        // null before isVisible.
        AppHarness.waitFor(() -> main.fragments[1] != null && main.fragments[1].isVisible(), 5000);
        assertTrue(main.fragments[1] instanceof ServiceFragment);
        assertFalse(main.fragments[0].isVisible());
        final ViewPager banners = (ViewPager) main.fragments[1].getView().findViewById(R.id.view_pager);
        // Two banners carry the Service tab's code GLB0303 in the server's data.
        AppHarness.waitFor(() -> banners.getAdapter() != null, 10000);
        assertEquals(2, banners.getAdapter().getCount());

        AppHarness.tap(main.findViewById(R.id.id_tv_mine));
        AppHarness.waitFor(() -> main.fragments[2] != null && main.fragments[2].isVisible(), 5000);
        assertTrue(main.fragments[2] instanceof MineFragment);
        TextView user = (TextView) main.fragments[2].getView().findViewById(R.id.user_name);
        // No one is logged in, so the Mine tab shows the login prompt instead of a user name.
        assertEquals("请点击登录", user.getText().toString());
        assertFalse(main.fragments[1].isVisible());

        AppHarness.tap(main.findViewById(R.id.id_tv_index));
        AppHarness.waitFor(() -> main.fragments[0].isVisible(), 5000);
    }

    @Test
    public void firstStartPopupShowsAndOpensItsPage() throws Exception {
        // Sets the extra that makes MainActivity show its first-start popup.
        Intent first = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), MainActivity.class)
                .putExtra("active_first_start", true);
        MainActivity main = (MainActivity) AppHarness.start(first);

        // The one-element array lets the lambda store the popup it finds, since a lambda cannot
        // assign a local variable.
        final PopupWindow[] popup = new PopupWindow[1];
        AppHarness.waitFor(() -> (popup[0] = shadowOf(main.getApplication()).getLatestPopupWindow()) != null
                && popup[0].isShowing(), 10000);
        View join = popup[0].getContentView().findViewById(R.id.ibt_join_now);
        AppHarness.tap(join);

        Intent page = AppHarness.nextStarted(WebViewActivity.class);
        // The join button opens a WebViewActivity on a /page/ URL of the test server and closes
        // the popup.
        assertTrue(page.getStringExtra("url").startsWith("http://" + host + "/page/"));
        assertFalse(popup[0].isShowing());
    }

    @Test
    public void backTwiceLeavesTheApp() throws Exception {
        FirstShowHelper.init();
        MainActivity main = (MainActivity) AppHarness.run(AppHarness.launchIntent());

        // The first Back only shows the "press again" toast. An immediate second Back finishes the
        // activity.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("再按一次退出"));

        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }
}

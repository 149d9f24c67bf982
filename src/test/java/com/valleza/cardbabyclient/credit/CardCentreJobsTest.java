/*
 * Exercises the card centre screen (CreditCardActivity) against the local server: its banner, its
 * recommended card list, its hobby tab with city choice, and the card list of one hobby. Each step
 * waits until the data from the server has landed in a view, then taps it and reads the intent
 * that the tap started. The waits use AppHarness.waitFor, or waitDrawn where list rows must also
 * be laid out. waitDrawn is public and static so other tests, such as LoanCentreJobsTest, share
 * it.
 */
package com.valleza.cardbabyclient.credit;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CityJobsTest;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.hobby.HobbyCardListActivity;
import com.valleza.cardbabyclient.view.pulltorefresh.XListView;

import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Home's 卡办理: the card centre, its hobby tab and a hobby's cards. */
@RunWith(RobolectricTestRunner.class)
public class CardCentreJobsTest {

    /**
     * Base URL of the local server, used to build the expected banner link.
     */
    private String host;

    @Before
    public void setUp() throws Exception {
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    /** Waits while the screen draws its frames (lists lay their rows out then). */
    public static void waitDrawn(Callable<Boolean> condition) throws Exception {
        // Each poll first moves the main looper's clock 50 ms on, so posted layout and drawing
        // work runs before the condition is read; the 15000 ms limit is the one given to waitFor.
        AppHarness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return condition.call();
        }, 15000);
    }

    @Test
    public void bannerAndRecommendedCardsShowAndOpen() throws Exception {
        // Opened as the user does, through the tile in the main screen's first tab.
        CreditCardActivity centre = (CreditCardActivity) AppHarness.start(AppHarness.tapInTab(0, R.id.tv_credit_card));
        ViewPager banners = (ViewPager) centre.findViewById(R.id.view_pager);
        // The pager gets its adapter only once banner data has arrived; the server supplies one
        // banner, hence the count of 1.
        AppHarness.waitFor(() -> banners.getAdapter() != null, 10000);
        assertEquals(1, banners.getAdapter().getCount());
        AppHarness.tap(banners.getChildAt(0));
        Intent page = AppHarness.nextStarted(WebViewActivity.class);
        assertEquals(host + "/page/ad-4", page.getStringExtra("url"));

        // The list has 6 cards; row 2 is card 203, whose id, series and name go to the detail
        // screen as extras.
        ListView cards = (ListView) centre.recommendFragment.getView().findViewById(R.id.list_view);
        assertEquals(6, cards.getCount());
        AppHarness.tapRow(cards, 2);
        Intent detail = AppHarness.nextStarted(CreditDetailActivity.class);
        assertEquals("203", detail.getStringExtra("cardID"));
        assertEquals("S203", detail.getStringExtra("seriesCardId"));
        assertEquals("工商银行环球旅行信用卡", detail.getStringExtra("cardName"));
    }

    @Test
    public void recommendedCardApplyAsksLoggedOutUserToLogIn() throws Exception {
        // Started directly rather than through the main screen, with no user logged in.
        CreditCardActivity centre = (CreditCardActivity) AppHarness.start(
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreditCardActivity.class));
        ListView cards = (ListView) centre.recommendFragment.getView().findViewById(R.id.list_view);
        // Waits on laid-out children rather than the adapter count, because the apply button is a
        // view inside a drawn row.
        AppHarness.waitFor(() -> cards.getChildCount() > 0, 10000);
        AppHarness.tap(cards.getChildAt(0).findViewById(R.id.tv_apply_now));
        AppHarness.nextStarted(HomeLoginActivity.class);
    }

    @Test
    public void hobbyTabFollowsTheChosenCityAndOpensAHobbysCards() throws Exception {
        CreditCardActivity centre = (CreditCardActivity) AppHarness.start(
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreditCardActivity.class));
        ViewPager tabs = (ViewPager) centre.findViewById(R.id.vp_content_fragment);
        // The swipe moves the content pager to the second tab, whose fragment is hobbyFragment.
        AppHarness.swipe(tabs);
        View tab = centre.hobbyFragment.getView();
        ListView hobbies = (ListView) tab.findViewById(R.id.list_view);
        TextView applyCount = (TextView) tab.findViewById(R.id.tv_apply_count);
        // The list and the apply count load separately, so the wait covers both before either is
        // read.
        AppHarness.waitFor(() -> hobbies.getCount() == 3 && applyCount.length() > 0, 10000);
        assertEquals("广州市", ((TextView) tab.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("今日5940人申请", applyCount.getText().toString());

        // The city is picked in the city list, which hands it back to the tab.
        CityJobsTest.pickCity(centre, tab.findViewById(R.id.rl_choose_city), "S");
        // The city label, the list size and the third hobby's name all change after the pick, so
        // all three are polled together.
        AppHarness.waitFor(() -> "深圳市".equals(((TextView) tab.findViewById(R.id.tv_city)).getText().toString())
                && hobbies.getCount() == 3 && "坐飞机".equals(name(hobbies, 2)), 10000);

        AppHarness.tapRow(hobbies, 2);
        Intent list = AppHarness.nextStarted(HobbyCardListActivity.class);
        // The started intent is only recorded, so the test starts it itself to get the hobby's
        // card screen.
        Activity hobbyCards = AppHarness.start(list);
        assertEquals("坐飞机", ((TextView) hobbyCards.findViewById(R.id.tv_title_title)).getText().toString());
        XListView rows = (XListView) hobbyCards.findViewById(R.id.x_list_view);
        // XListView adds header and footer rows to its adapter, so they are subtracted to count
        // the cards: two here.
        AppHarness.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2, 10000);
        // The first card sits right after the header rows.
        int first = rows.getHeaderViewsCount();
        AppHarness.tapRow(rows, first);
        Intent detail = AppHarness.nextStarted(CreditDetailActivity.class);
        assertEquals("203", detail.getStringExtra("cardID"));
    }

    private static String name(ListView list, int position) {
        // Reads the Hobby item behind the row at that adapter position; the cast fails if the list
        // holds some other model.
        return ((com.valleza.cardbabyclient.model.Hobby) list.getItemAtPosition(position)).getName();
    }
}

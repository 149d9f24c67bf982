package com.valleza.cardbabyclient.credit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CitySelectActivity;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.FirstShowHelper;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.MainActivity;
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

    private String host;

    @Before
    public void setUp() throws Exception {
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    /** Home's 卡办理 button, as the user reaches it from the launcher. */
    public static Activity openFromHome(int button) throws Exception {
        FirstShowHelper.init();
        MainActivity main = (MainActivity) AppHarness.run(AppHarness.launchIntent());
        AppHarness.tap(main.fragments[0].getView().findViewById(button));
        return AppHarness.start(AppHarness.nextStarted());
    }

    /** Waits while the screen draws its frames (lists lay their rows out then). */
    public static void waitDrawn(Callable<Boolean> condition) throws Exception {
        AppHarness.waitFor(() -> {
            shadowOf(Looper.getMainLooper()).idleFor(50, TimeUnit.MILLISECONDS);
            return condition.call();
        }, 15000);
    }

    /** A user's tap on a list row. */
    public static void tapRow(ListView list, int position) throws InterruptedException {
        Thread.sleep(350);
        list.performItemClick(null, position, list.getItemIdAtPosition(position));
    }

    @Test
    public void bannerAndRecommendedCardsShowAndOpen() throws Exception {
        CreditCardActivity centre = (CreditCardActivity) openFromHome(R.id.tv_credit_card);
        ViewPager banners = (ViewPager) centre.findViewById(R.id.view_pager);
        AppHarness.waitFor(() -> banners.getAdapter() != null, 10000);
        assertEquals(1, banners.getAdapter().getCount());
        AppHarness.tap(banners.getChildAt(0));
        Intent page = AppHarness.nextStarted();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        assertEquals(host + "/page/ad-4", page.getStringExtra("url"));

        ListView cards = (ListView) centre.recommendFragment.getView().findViewById(R.id.list_view);
        assertEquals(6, cards.getCount());
        tapRow(cards, 2);
        Intent detail = AppHarness.nextStarted();
        assertEquals(CreditDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("203", detail.getStringExtra("cardID"));
        assertEquals("S203", detail.getStringExtra("seriesCardId"));
        assertEquals("工商银行环球旅行信用卡", detail.getStringExtra("cardName"));
    }

    @Test
    public void recommendedCardApplyAsksLoggedOutUserToLogIn() throws Exception {
        CreditCardActivity centre = (CreditCardActivity) AppHarness.start(
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreditCardActivity.class));
        ListView cards = (ListView) centre.recommendFragment.getView().findViewById(R.id.list_view);
        AppHarness.waitFor(() -> cards.getChildCount() > 0, 10000);
        AppHarness.tap(cards.getChildAt(0).findViewById(R.id.tv_apply_now));
        assertEquals(HomeLoginActivity.class.getName(), AppHarness.nextStarted().getComponent().getClassName());
    }

    @Test
    public void hobbyTabFollowsTheChosenCityAndOpensAHobbysCards() throws Exception {
        CreditCardActivity centre = (CreditCardActivity) AppHarness.start(
                new Intent(org.robolectric.RuntimeEnvironment.getApplication(), CreditCardActivity.class));
        ViewPager tabs = (ViewPager) centre.findViewById(R.id.vp_content_fragment);
        AppHarness.swipe(tabs);
        View tab = centre.hobbyFragment.getView();
        ListView hobbies = (ListView) tab.findViewById(R.id.list_view);
        TextView applyCount = (TextView) tab.findViewById(R.id.tv_apply_count);
        AppHarness.waitFor(() -> hobbies.getCount() == 3 && applyCount.length() > 0, 10000);
        assertEquals("广州市", ((TextView) tab.findViewById(R.id.tv_city)).getText().toString());
        assertEquals("今日5940人申请", applyCount.getText().toString());

        // The city is picked in the city list, which hands it back to the tab.
        AppHarness.tap(tab.findViewById(R.id.rl_choose_city));
        Intent pick = AppHarness.nextStarted();
        assertEquals(CitySelectActivity.class.getName(), pick.getComponent().getClassName());
        Activity cities = AppHarness.start(pick);
        GridView[] grid = new GridView[1];
        ListView letters = AppHarness.find(cities.getWindow().getDecorView(), ListView.class);
        waitDrawn(() -> letters.getCount() == 5);
        letters.setSelection(4);
        waitDrawn(() -> (grid[0] = gridHolding(letters, "深圳市")) != null);
        for (int i = 0; i < grid[0].getCount(); i++) {
            if ("深圳市".equals(cityName(grid[0], i))) {
                grid[0].performItemClick(null, i, i);
            }
        }
        assertTrue(cities.isFinishing());
        shadowOf(centre).receiveResult(pick, shadowOf(cities).getResultCode(), shadowOf(cities).getResultIntent());
        AppHarness.waitFor(() -> "深圳市".equals(((TextView) tab.findViewById(R.id.tv_city)).getText().toString())
                && hobbies.getCount() == 3 && "坐飞机".equals(name(hobbies, 2)), 10000);

        tapRow(hobbies, 2);
        Intent list = AppHarness.nextStarted();
        assertEquals(HobbyCardListActivity.class.getName(), list.getComponent().getClassName());
        Activity hobbyCards = AppHarness.start(list);
        assertEquals("坐飞机", ((TextView) hobbyCards.findViewById(R.id.tv_title_title)).getText().toString());
        XListView rows = (XListView) hobbyCards.findViewById(R.id.x_list_view);
        AppHarness.waitFor(() -> rows.getAdapter().getCount() - rows.getHeaderViewsCount() - rows.getFooterViewsCount() == 2, 10000);
        int first = rows.getHeaderViewsCount();
        tapRow(rows, first);
        Intent detail = AppHarness.nextStarted();
        assertEquals(CreditDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("203", detail.getStringExtra("cardID"));
    }

    private static String name(ListView list, int position) {
        return ((com.valleza.cardbabyclient.model.Hobby) list.getItemAtPosition(position)).getName();
    }

    private static String cityName(GridView grid, int position) {
        return ((com.valleza.cardbabyclient.model.CityBase) grid.getItemAtPosition(position)).getCityName();
    }

    private static GridView gridHolding(View view, String city) {
        if (view instanceof GridView) {
            GridView grid = (GridView) view;
            for (int i = 0; i < grid.getCount(); i++) {
                if (city.equals(cityName(grid, i))) {
                    return grid;
                }
            }
        } else if (view instanceof android.view.ViewGroup) {
            android.view.ViewGroup group = (android.view.ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                GridView found = gridHolding(group.getChildAt(i), city);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}

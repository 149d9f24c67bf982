/*
 * Drives the script bridge that WebViewActivity registers on its page, and checks which screen
 * each bridge call starts and with which extras. Each test opens a page through openPage, which
 * stores the started activity in web and the registered "jsInterface" object in bridge. Later
 * calls go through those two fields, so reopening a page replaces both. Login round trips are
 * finished by passing the login intent back as the activity's result through its Robolectric
 * shadow. The test then reads the URL the WebView loaded last.
 */
package com.valleza.cardbabyclient.activity.web;

import static com.valleza.cardbabyclient.AppHarness.nextStarted;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CreditDetailActivity;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.LoansDetailActivity;
import com.valleza.cardbabyclient.activity.NotTitleWebViewCommonActivity;
import com.valleza.cardbabyclient.activity.SearchResultActivity;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The pages' bridge "jsInterface" of WebViewActivity. Robolectric's WebView runs no script, so
 * the test calls the bridge object as a page's script would.
 */
@RunWith(RobolectricTestRunner.class)
public class WebBridgeJobsTest {

    /**
     * Base URL of the local server, built from the port it started on, so expected URLs such as
     * host + "/api/291" follow that port.
     */
    private String host;
    /**
     * Set by openPage and replaced on every reopen, so isFinishing checks refer to the latest
     * page.
     */
    private WebViewActivity web;
    private WebViewActivity.JsInterface bridge;

    @Before
    public void setUp() throws Exception {
        // The returned server's port is all the tests need here; they also rely on the server
        // being started before any page loads.
        host = "http://127.0.0.1:" + AppHarness.startServer().getPort();
    }

    /** Opens a page in WebViewActivity as the app does, and takes the bridge it gives the page. */
    private void openPage(String url, int applytype) throws Exception {
        // The extras are the ones the app sends: "url" is the page to load, and "applytype" is 0
        // for general pages and 3 for the single-product page in loginAskedByThePageComesBackToIt.
        Intent page = new Intent(RuntimeEnvironment.getApplication(), WebViewActivity.class)
                .putExtra("url", url).putExtra("applytype", applytype);
        web = (WebViewActivity) AppHarness.start(page);
        // The page sits in the view with id campaign_rule; the bridge is looked up by the name it
        // was registered under, so a different name gives null and the first bridge call throws.
        WebView view = (WebView) web.findViewById(R.id.campaign_rule);
        bridge = (WebViewActivity.JsInterface) shadowOf(view).getJavascriptInterface("jsInterface");
    }

    @Test
    public void bridgeOpensLoginDetailsSearchTermsAndApply() throws Exception {
        openPage(ApiConfig.cardApplyIndexUrl, 0);

        // Logged out, userLogin only starts the login screen, so no extras are checked.
        bridge.userLogin();
        nextStarted(HomeLoginActivity.class);

        // creditDetailed takes (id, series, name) while openDesAndroid takes (id, name, series);
        // both lead to CreditDetailActivity with the id as "cardID".
        bridge.creditDetailed("202", "S202", "广发银行车主信用卡");
        Intent card = nextStarted(CreditDetailActivity.class);
        assertEquals("202", card.getStringExtra("cardID"));
        assertEquals("S202", card.getStringExtra("seriesCardId"));
        bridge.openDesAndroid("203", "工商银行环球旅行信用卡", "S203");
        assertEquals("203", nextStarted(CreditDetailActivity.class).getStringExtra("cardID"));

        // productDetails opens the loan in view-only mode: canOnlyView is checked as true, with
        // false as the default if the extra were absent.
        bridge.productDetails("301", "工薪快贷");
        Intent loan = nextStarted(LoansDetailActivity.class);
        assertEquals("301", loan.getStringExtra("loansId"));
        assertTrue(loan.getBooleanExtra("canOnlyView", false));
        bridge.openLoanDesAndroid("302", "房产抵押贷");
        assertEquals("302", nextStarted(LoansDetailActivity.class).getStringExtra("loansId"));

        // myChoose and linkMoreAndroid both hand their single argument to SearchResultActivity as
        // "creditValue", whether it is an id such as "201" or a keyword.
        bridge.myChoose("201");
        assertEquals("201", nextStarted(SearchResultActivity.class).getStringExtra("creditValue"));
        bridge.linkMoreAndroid("车主");
        assertEquals("车主", nextStarted(SearchResultActivity.class).getStringExtra("creditValue"));

        bridge.applyForClause();
        assertEquals(host + "/api/291", nextStarted(NotTitleWebViewCommonActivity.class).getStringExtra("webUrl"));

        // Apply asks a logged-out user to log in, and gives a member the card's apply page.
        bridge.creditApply("201", "S201");
        // Logged out, the first creditApply starts only the login screen.
        nextStarted(HomeLoginActivity.class);
        AppHarness.logIn(1001);
        // Reopening gives a new activity and bridge, and the next creditApply goes through them.
        openPage(ApiConfig.cardApplyIndexUrl, 0);
        bridge.creditApply("201", "S201");
        // Traced: id=201 comes from the first argument, name=S201 from the second, and
        // memberID=1001 from the user logged in above.
        assertEquals(ApiConfig.cardNewZongUrl + "?id=201&name=S201&memberID=1001", nextStarted(WebViewActivity.class).getStringExtra("url"));
        // The page finishes itself after handing over to the apply page.
        assertTrue(web.isFinishing());
    }

    @Test
    public void loginAskedByThePageComesBackToIt() throws Exception {
        openPage(ApiConfig.loanApplyIndexUrl + "?Site=APP", 0);
        bridge.loansTestLogin("loanTest?amount=5");
        Intent login = nextStarted(HomeLoginActivity.class);
        AppHarness.logIn(1001);
        // The login screen hands its own intent back as its result.
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, login);
        WebView view = (WebView) web.findViewById(R.id.campaign_rule);
        // The path already carries "?amount=5", so the member is appended with "&": mmHost +
        // "loanTest?amount=5" + "&memberID=1001".
        assertEquals(ApiConfig.mmHost + "loanTest?amount=5&memberID=1001", shadowOf(view).getLastLoadedUrl());

        bridge.loansApplyLogin("5");
        login = nextStarted(HomeLoginActivity.class);
        // loansApplyLogin sends its amount to the login screen as "quota".
        assertEquals("5", login.getStringExtra("quota"));
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, login);
        // On the result, a general page (applytype 0) moves on to the search results with the
        // amount as "loansValue" and fromLoansH5 set, then finishes.
        Intent search = nextStarted(SearchResultActivity.class);
        assertEquals("5", search.getStringExtra("loansValue"));
        assertTrue(search.getBooleanExtra("fromLoansH5", false));
        assertTrue(web.isFinishing());

        // A single product's page (applytype 3) reloads itself for the member instead.
        openPage(ApiConfig.loanApplyIndexUrl + "?ProductLoansID=301", 3);
        bridge.loansApplyLogin("5");
        login = nextStarted(HomeLoginActivity.class);
        shadowOf(web).receiveResult(login, Activity.RESULT_OK, login);
        view = (WebView) web.findViewById(R.id.campaign_rule);
        // The reload keeps the opened URL and appends "&from=app&memberID=1001".
        assertEquals(ApiConfig.loanApplyIndexUrl + "?ProductLoansID=301&from=app&memberID=1001", shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void pageSetsTheAppCityAndClosesItself() throws Exception {
        openPage(host + "/page/ad-1", 0);
        // Arguments are (id, name); both end up readable through LocationHelper on the activity.
        bridge.setAppCity("375", "深圳市");
        assertEquals("深圳市", LocationHelper.getCity(web));
        assertEquals("375", LocationHelper.getCityId(web));

        bridge.goBack2();
        assertTrue(web.isFinishing());
        // The page was finishing after goBack2, so a new one is opened before the second close is
        // checked.
        openPage(host + "/page/ad-1", 0);
        bridge.loansApplySuccess();
        assertTrue(web.isFinishing());
    }
}

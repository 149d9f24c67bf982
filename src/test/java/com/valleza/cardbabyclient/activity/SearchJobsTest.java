/*
 * Checks the search screen as Home's search box opens it: the hint, hot words and typed
 * suggestions, the result tabs and their paging, sorting and filters, and the search history. It
 * also covers the return paths from the card and loan detail pages. Results live in a ViewPager of
 * fragments. tab, showsInTab and waitTab read only the selected tab, and only after the pager has
 * settled on it. Request parameters are checked through server.lastParams. Some tests hold the
 * ActivityController so they can pause, resume or destroy the screen the way the host would.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.findText;
import static com.valleza.cardbabyclient.AppHarness.pickFromTab;
import static com.valleza.cardbabyclient.AppHarness.seen;
import static com.valleza.cardbabyclient.AppHarness.shows;
import static com.valleza.cardbabyclient.AppHarness.waitShown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.BestAnswerSetDialog;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.view.FlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * The search screen as Home's search box opens it: hint (297), hot words (1), suggestions (2),
 * the six result tabs (3, 53), the card and loan filters (5, 4) and the search history.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h1000dp")
public class SearchJobsTest {

    /**
     * Kept so that tests can read, through lastParams, the parameters the app sent to the server.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // Called after the server starts and before any screen opens.
        FirstShowHelper.init();
    }

    /** Opens the search screen from Home's search box. */
    static Activity openSearch() throws Exception {
        Intent next = AppHarness.tapInTab(0, R.id.rl_search);
        // Home's search box starts SearchResultActivity, checked by the component's class name.
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        return AppHarness.start(next);
    }

    /** Opens the search screen from Home's search box, held as the host holds it (to close it later). */
    static ActivityController<SearchResultActivity> openSearchHeld() throws Exception {
        // setup runs create, start, resume and visible. windowFocusChanged(true) then gives the
        // window focus. The controller is returned so tests can later pause, resume or destroy
        // this screen.
        return Robolectric.buildActivity(SearchResultActivity.class, AppHarness.tapInTab(0, R.id.rl_search))
                .setup().windowFocusChanged(true);
    }

    /** The words of the search history, as listed. */
    private static List<String> history(Activity screen) {
        List<String> out = new ArrayList<>();
        // The history is read from the id_fly_record layout's children in order, each child's
        // id_tv_item text. With no children the list is empty.
        ViewGroup flow = (ViewGroup) screen.findViewById(R.id.id_fly_record);
        for (int i = 0; i < flow.getChildCount(); i++) {
            out.add(((TextView) flow.getChildAt(i).findViewById(R.id.id_tv_item)).getText().toString());
        }
        return out;
    }

    /** Types the keyword into the search box and taps the search button. */
    static void search(Activity screen, String keyword) throws Exception {
        ((EditText) screen.findViewById(R.id.id_edt_search)).setText(keyword);
        // The search button is tapped after the text is set, so the search uses exactly this
        // keyword.
        AppHarness.tap(screen.findViewById(R.id.id_iv_search));
    }

    /** Taps the tab title of the result pager. */
    static void openTab(Activity screen, String title) throws Exception {
        AppHarness.tap(findText(screen, title));
    }

    @Test
    public void hintAndHotWordsShowAndAHotWordIsSearched() throws Exception {
        Activity screen = openSearch();
        // Hot words load from the server, so the first one is waited for before the others are
        // checked.
        waitShown(screen, "青年信用卡");
        assertTrue(shows(screen, "车主信用卡"));
        assertTrue(shows(screen, "工薪快贷"));
        assertTrue(shows(screen, "房产抵押贷"));
        EditText box = (EditText) screen.findViewById(R.id.id_edt_search);
        // The box's hint is filled from the server. String.valueOf turns a null hint into "null",
        // which never matches, so the wait simply goes on.
        AppHarness.waitFor(() -> "信用卡免年费".equals(String.valueOf(box.getHint())), 10000);

        FlowLayout hot = (FlowLayout) screen.findViewById(R.id.id_fly_credit);
        // The second hot word, at index 1, is 车主信用卡. Tapping it puts it in the box and searches
        // it, so only the car-owner card shows.
        AppHarness.tap(hot.getChildAt(1));
        waitShown(screen, "广发银行车主信用卡");
        assertFalse(shows(screen, "招商银行青年信用卡"));
        assertEquals("车主信用卡", box.getText().toString());
    }

    @Test
    public void homeShowsTheHintAndAnEmptyBoxSearchesIt() throws Exception {
        MainActivity main = (MainActivity) AppHarness.run(AppHarness.launchIntent());
        // fragments[0] is the fragment behind tab 0, where Home's search box and hint text live.
        TextView hint = (TextView) main.fragments[0].getView().findViewById(R.id.tv_word_search_hot);
        AppHarness.waitFor(() -> "信用卡免年费".equals(hint.getText().toString()), 10000);
        AppHarness.tap(main.fragments[0].getView().findViewById(R.id.rl_search));
        Activity screen = AppHarness.start(AppHarness.nextStarted());
        // Searching with an empty box uses the hint, so the results match 信用卡免年费: the youth card
        // shows and the car-owner card does not.
        AppHarness.tap(screen.findViewById(R.id.id_iv_search));
        waitShown(screen, "招商银行青年信用卡");
        assertFalse(shows(screen, "广发银行车主信用卡"));
    }

    @Test
    public void typingShowsSuggestionsAndACardOrLoanSuggestionOpensItsDetail() throws Exception {
        Activity screen = openSearch();
        ((EditText) screen.findViewById(R.id.id_edt_search)).setText("青年");
        // Typing alone, without the search button, brings up suggestions once the server answers.
        AppHarness.waitFor(() -> suggestions(screen).size() > 0, 15000);
        // Cards, then the gold card, then the hot word come in this order for 青年.
        assertEquals(Arrays.asList("招商银行青年信用卡", "招商银行青年信用卡金卡", "青年信用卡"), suggestions(screen));
        tapSuggestion(screen, "招商银行青年信用卡");
        Intent detail = AppHarness.nextStarted(CreditDetailActivity.class);
        // A card suggestion opens CreditDetailActivity with cardID "201". A loan suggestion opens
        // LoansDetailActivity with loansId "301".
        assertEquals("201", detail.getStringExtra("cardID"));

        ((EditText) screen.findViewById(R.id.id_edt_search)).setText("快贷");
        AppHarness.waitFor(() -> suggestions(screen).contains("工薪快贷"), 15000);
        tapSuggestion(screen, "工薪快贷");
        detail = AppHarness.nextStarted(LoansDetailActivity.class);
        assertEquals("301", detail.getStringExtra("loansId"));
    }

    @Test
    public void keywordFillsTheMixedTabWithNearbyOutletsAndAFooterOpensItsTab() throws Exception {
        Activity screen = openSearch();
        search(screen, "招商");
        // The mixed tab shows cards, comments, questions and outlets for 招商 together. The lower
        // parts only show once the list is scrolled to them.
        waitShownInTab(screen, "招商银行青年信用卡");
        assertTrue(showsInTab(screen, "审批很快，三天就下卡了"));
        scrollTo(screen, R.id.id_lv_credit, "青年卡怎样免年费？");
        scrollTo(screen, R.id.id_lv_credit, "招商银行-招商银行广州北京路支行");
        // The outlet of another bank, 工商银行, must not show for this keyword.
        assertFalse(showsInTab(screen, "工商银行-工商银行广州越秀支行"));

        // The footer row opens the outlets tab, whose rows show distances such as 1470.0米. That
        // request sends core "6" and distance "5000".
        AppHarness.tapRow(screen, "点击查看更多网点");
        waitShownInTab(screen, "1470.0米");
        assertEquals("6", server.lastParams(3).get("core"));
        assertEquals("5000", server.lastParams(3).get("distance"));
    }

    @Test
    public void cardsAndLoansComeTenAPageAndAShortPageEndsThePaging() throws Exception {
        Activity screen = openSearch();
        search(screen, "信用卡");
        waitShownInTab(screen, "招商银行青年信用卡");
        assertTrue(showsInTab(screen, "5万额度，50%取现额"));
        // The first request asks for page 0 with 10 rows.
        assertEquals("0", server.lastParams(3).get("pageIndex"));
        assertEquals("10", server.lastParams(3).get("pageSize"));
        scrollTo(screen, R.id.id_lv_credit, "广发银行时尚购物信用卡");
        // Scrolling to the last card shows no 查看更多 footer, because a page shorter than 10 rows
        // ends the paging.
        assertFalse(showsInTab(screen, "查看更多"));

        search(screen, "贷");
        waitShownInTab(screen, "工薪快贷");
        assertTrue(showsInTab(screen, "月利率0-1%，0.5-30万"));
        // Loans page the same way: the last loan is reached and no footer appears.
        scrollTo(screen, R.id.id_lv_loans, "信用卡代偿贷");
        assertFalse(showsInTab(screen, "查看更多"));
    }

    @Test
    public void questionTabSortsByViewsOrTime() throws Exception {
        Activity screen = openSearch();
        search(screen, "银行");
        openTab(screen, "问答");
        waitShownInTab(screen, "青年卡怎样免年费？");
        // The question tab heads its list with the keyword in quotes.
        assertTrue(showsInTab(screen, "与\"银行\"相关的问答"));
        assertEquals(Arrays.asList("青年卡怎样免年费？", "车主卡加油返现有上限吗？", "广州哪家银行下卡快？", "银行会主动提额吗？"), titles(screen));
        // No row's time and answer-count text may contain the word null.
        assertFalse(AppHarness.texts(tab(screen), R.id.id_tv_time_ansnum).toString().contains("null"));

        // The sort label is matched with its surrounding spaces, exactly as the tab text holds it.
        AppHarness.tap(findText(screen, "    近期    "));
        AppHarness.waitFor(() -> titles(screen).get(0).equals("车主卡加油返现有上限吗？"), 15000);
        // 近期 reorders the four questions newest first and sends sort "1". The youth-card question
        // moves from first to last.
        assertEquals(Arrays.asList("车主卡加油返现有上限吗？", "广州哪家银行下卡快？", "银行会主动提额吗？", "青年卡怎样免年费？"), titles(screen));
        assertEquals("1", server.lastParams(3).get("sort"));
    }

    @Test
    public void questionSortTabStaysPickedWhenTheSearchBoxIsTouched() throws Exception {
        Activity screen = openSearch();
        search(screen, "吗");
        waitShownInTab(screen, "工薪快贷需要社保吗？");
        // 近期 is picked before the search box is touched, so the loop below runs with that sort in
        // place.
        AppHarness.tap(findText(screen, "    近期    "));
        AppHarness.waitFor(() -> titles(screen).get(0).equals("车主卡加油返现有上限吗？"), 15000);

        for (int i = 0; i < 2; i++) {
            // fingerTap sends a real touch to the box, as a finger would. The search is then run
            // again with the same keyword.
            AppHarness.fingerTap(screen.findViewById(R.id.id_edt_search));
            search(screen, "吗");
            Dialog loading = ShadowDialog.getLatestDialog();
            // Each round waits for its loading dialog to close, so the next touch does not land
            // while a request is still open.
            AppHarness.waitFor(() -> !loading.isShowing(), 15000);
        }
        AppHarness.tap(findText(screen, "    热门    "));
        // After two rounds of touch and search, 热门 still takes effect and brings the hot order
        // back, with 工薪快贷需要社保吗？ first.
        AppHarness.waitFor(() -> titles(screen).get(0).equals("工薪快贷需要社保吗？"), 15000);
    }

    @Test
    public void questionTabButtonAsksOnceLoggedIn() throws Exception {
        Activity screen = openSearch();
        search(screen, "卡");
        openTab(screen, "问答");
        waitShownInTab(screen, "青年卡怎样免年费？");
        // On the question tab, id_iv_more asks a question. Without a login it starts the login
        // page.
        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        AppHarness.nextStarted(HomeLoginActivity.class);

        AppHarness.logIn(1001);
        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        Intent ask = AppHarness.nextStarted(QuizOrCommentActivity.class);
        // Once logged in, the same button opens the ask form with from 0.
        assertEquals(0, ask.getIntExtra("from", -1));
    }

    @Test
    public void commentTabShowsGoodOrBadWithBothTotals() throws Exception {
        Activity screen = openSearch();
        search(screen, "青年");
        openTab(screen, "点评");
        // The comment tab starts on good reviews. Both totals show, good (1) and bad (1), and the
        // bad review is not listed yet.
        waitShownInTab(screen, "审批很快，三天就下卡了");
        assertTrue(showsInTab(screen, "好评(1)"));
        assertTrue(showsInTab(screen, "差评(1)"));
        assertFalse(showsInTab(screen, "年费短信提醒不及时"));

        // The bad-review label is found inside the selected tab, and tapping it swaps the list to
        // bad reviews only.
        AppHarness.tap(seen(tab(screen), "差评(1)"));
        waitShownInTab(screen, "年费短信提醒不及时");
        assertFalse(showsInTab(screen, "审批很快，三天就下卡了"));
    }

    @Test
    public void commentTabButtonOpensTheCommentComposer() throws Exception {
        Activity screen = openSearch();
        search(screen, "青年");
        openTab(screen, "点评");
        waitShownInTab(screen, "审批很快，三天就下卡了");
        assertTrue(screen.findViewById(R.id.id_iv_more).isShown());
        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        // On the comment tab, the same id_iv_more button opens the composer with from 1, not the
        // ask form's 0.
        assertEquals(1, AppHarness.nextStarted(QuizOrCommentActivity.class).getIntExtra("from", -1));
    }

    @Test
    public void cardFilterNarrowsByTagAndBank() throws Exception {
        Activity screen = openSearch();
        search(screen, "信用卡");
        waitShownInTab(screen, "工商银行环球旅行信用卡");
        // id_iv_more opens the card filter on the card tab. A choice is sent only when 提交 is
        // tapped.
        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        pickFromTab(screen, "按用途", "车主");
        AppHarness.tap(seen(screen.getWindow().getDecorView(), "提交"));
        // A single wait covers both conditions, so the old list still showing does not end it too
        // early.
        waitTab(screen, () -> !showsInTab(screen, "招商银行青年信用卡") && showsInTab(screen, "广发银行车主信用卡"));
        assertFalse(showsInTab(screen, "工商银行环球旅行信用卡"));
        assertEquals("车主", server.lastParams(3).get("theme"));

        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        pickFromTab(screen, "按银行", "工商银行");
        AppHarness.tap(seen(screen.getWindow().getDecorView(), "提交"));
        waitShownInTab(screen, "～暂无与搜索词相关内容～");
        // Filters add up: the bank pick sends bank "1" while theme stays "车主". No card matches
        // both, so the empty tip shows.
        assertEquals("1", server.lastParams(3).get("bank"));
        assertEquals("车主", server.lastParams(3).get("theme"));
    }

    @Test
    public void loanFilterSortsByRateAndNarrowsByAmount() throws Exception {
        Activity screen = openSearch();
        search(screen, "贷");
        waitShownInTab(screen, "工薪快贷");
        // Before sorting, 工薪快贷 is first and 房产抵押贷 second.
        assertEquals(Arrays.asList("工薪快贷", "房产抵押贷"), rows(screen, R.id.id_lv_loans).subList(0, 2));
        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        pickFromTab(screen, "综合排序", "最低还款利率");
        // Lowest rate, sort "3", swaps those two rows.
        AppHarness.waitFor(() -> rows(screen, R.id.id_lv_loans).indexOf("工薪快贷") == 1 && rows(screen, R.id.id_lv_loans).indexOf("房产抵押贷") == 0, 15000);
        assertEquals("3", server.lastParams(3).get("sort"));

        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        // The tap goes to the label's parent, the row that responds to taps, which opens the
        // amount input.
        AppHarness.tap((View) seen(screen.getWindow().getDecorView(), "按贷款").getParent());
        ((EditText) screen.findViewById(R.id.id_edt_money)).setText("100");
        AppHarness.tap(seen(screen.getWindow().getDecorView(), "提交"));
        // An amount of 100 leaves only 房产抵押贷 and is sent as amount "100".
        AppHarness.waitFor(() -> rows(screen, R.id.id_lv_loans).equals(Arrays.asList("房产抵押贷")), 15000);
        assertEquals("100", server.lastParams(3).get("amount"));
    }

    @Test
    public void loanFilterNarrowsByWorkTypeAndCreditTogether() throws Exception {
        Activity screen = openSearch();
        search(screen, "贷");
        waitShownInTab(screen, "工薪快贷");
        AppHarness.tap(screen.findViewById(R.id.id_iv_more));
        pickFromTab(screen, "按身份", "企业主");
        // The filter panel is dragged up so the credit options below 企业主 come on screen before one
        // is touched.
        dragUp((View) AppHarness.rowOf(findText(screen, "企业主")).getParent());
        AppHarness.fingerTap(seen(screen.getWindow().getDecorView(), "有少量逾期"));
        AppHarness.tap(seen(screen.getWindow().getDecorView(), "提交"));
        // Work type and credit together narrow the loans to 房产抵押贷 alone.
        AppHarness.waitFor(() -> rows(screen, R.id.id_lv_loans).equals(Arrays.asList("房产抵押贷")), 15000);
    }

    @Test
    public void searchesAreKeptNewestFirstAndClearingAsksThenEmptiesTheList() throws Exception {
        ActivityController<SearchResultActivity> controller = openSearchHeld();
        SearchResultActivity screen = controller.get();
        // 青年 is searched twice. Back is dispatched after each search before the next word.
        for (String word : new String[]{"青年", "车主信用卡", "青年"}) {
            search(screen, word);
            screen.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        }
        // History is newest first and keeps no duplicates. The second 青年 moves to the front,
        // giving 青年 then 车主信用卡.
        assertEquals(Arrays.asList("青年", "车主信用卡"), history(screen).subList(0, 2));
        // The held screen is taken through pause, stop and destroy. A new screen then still lists
        // the same history, so it was stored beyond the screen.
        controller.pause().stop().destroy();

        screen = openSearchHeld().get();
        assertEquals(Arrays.asList("青年", "车主信用卡"), history(screen).subList(0, 2));
        AppHarness.tap(screen.findViewById(R.id.id_tv_clear_my_record));
        // The clear button asks first, using a BestAnswerSetDialog with the tip 确定删除历史记录？.
        BestAnswerSetDialog ask = (BestAnswerSetDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        assertEquals("确定删除历史记录？", ((TextView) ask.findViewById(R.id.id_tv_tip)).getText().toString());
        // id_tv_left cancels and leaves the history as it was.
        AppHarness.tap(ask.findViewById(R.id.id_tv_left));
        assertEquals(Arrays.asList("青年", "车主信用卡"), history(screen).subList(0, 2));

        AppHarness.tap(screen.findViewById(R.id.id_tv_clear_my_record));
        // id_tv_right confirms. The list empties and the cleared toast shows.
        AppHarness.tap(ask.findViewById(R.id.id_tv_right));
        assertEquals(Arrays.asList(), history(screen));
        assertEquals("历史记录已清除", ShadowToast.getTextOfLatestToast());
        AppHarness.tap(screen.findViewById(R.id.id_tv_clear_my_record));
        // With the history already empty, tapping clear again does not bring the dialog back.
        assertFalse(ask.isShowing());
    }

    @Test
    public void cardThemeTipOpensTheSearchOrRerunsTheOneItCameFrom() throws Exception {
        CreditDetailActivity detail = CreditDetailJobsTest.openCard(1);
        // On the card detail, 换一批 is tapped first and then 查看更多. The second tap starts search with
        // the theme in creditValue and finishes the detail page.
        tapDetailSwitch(detail, "换一批");
        tapDetailSwitch(detail, "查看更多");
        Intent next = AppHarness.nextStarted();
        assertTrue(detail.isFinishing());
        Activity screen = AppHarness.start(next);
        String theme = next.getStringExtra("creditValue");
        // The opened search shows the theme in its box and searches it, listing the car-owner card
        // but not the youth card.
        assertEquals(theme, ((EditText) screen.findViewById(R.id.id_edt_search)).getText().toString());
        waitShownInTab(screen, "广发银行车主信用卡");
        assertFalse(showsInTab(screen, "招商银行青年信用卡"));

        ActivityController<SearchResultActivity> controller = openSearchHeld();
        search(controller.get(), "信用卡");
        waitShownInTab(controller.get(), "招商银行青年信用卡");
        AppHarness.tapRow(controller.get(), "招商银行青年信用卡");
        // The held search is paused, as when the host covers it with the detail page it started.
        controller.pause();
        detail = (CreditDetailActivity) AppHarness.start(AppHarness.nextStarted());
        ListView list = (ListView) detail.findViewById(R.id.id_lv_detail);
        // Waits until the detail list holds more than its headers plus two rows, so the
        // guess-you-like switch exists before it is scrolled to.
        AppHarness.waitFor(() -> list.getCount() > list.getHeaderViewsCount() + 2, 10000);
        tapDetailSwitch(detail, "换一批");
        tapDetailSwitch(detail, "查看更多");
        // Opened from search, 查看更多 only finishes the detail page, and this test takes no new
        // search screen from it.
        assertTrue(detail.isFinishing());
        controller.resume();
        assertEquals("青年", ((EditText) controller.get().findViewById(R.id.id_edt_search)).getText().toString());
        // Resumed, the original search holds 青年 and has run it again, so the youth cards show and
        // the car-owner card does not.
        waitTab(controller.get(), () -> !showsInTab(controller.get(), "广发银行车主信用卡") && showsInTab(controller.get(), "招商银行青年信用卡金卡"));
    }

    @Test
    public void loanSwitchRowOpensTheSearchOrRerunsTheOneItCameFrom() throws Exception {
        LoansDetailActivity detail = (LoansDetailActivity) AppHarness.start(new Intent(RuntimeEnvironment.getApplication(),
                LoansDetailActivity.class).putExtra("loansId", "302").putExtra("loansName", "房产抵押贷"));
        // The loan detail's switch reads 换一批 first. After one tap it turns into the look-more
        // action.
        AppHarness.waitFor(() -> LoansDetailJobsTest.likeSwitch(detail).equals("换一批"), 10000);
        AppHarness.tap(LoansDetailJobsTest.header(detail, R.id.id_ll_switch));
        AppHarness.tap(LoansDetailJobsTest.header(detail, R.id.id_ll_switch));
        Intent next = AppHarness.nextStarted();
        // For loan 302 the look-more value is 房贷, which the search opens with. Only matching loans
        // show.
        assertEquals("房贷", next.getStringExtra("lookMoreValue"));
        Activity screen = AppHarness.start(next);
        waitShownInTab(screen, "房产抵押贷");
        assertFalse(showsInTab(screen, "工薪快贷"));

        ActivityController<SearchResultActivity> controller = openSearchHeld();
        search(controller.get(), "贷");
        waitShownInTab(controller.get(), "房产抵押贷");
        AppHarness.tapRow(controller.get(), "房产抵押贷");
        controller.pause();
        LoansDetailActivity fromSearch = (LoansDetailActivity) AppHarness.start(AppHarness.nextStarted());
        AppHarness.waitFor(() -> LoansDetailJobsTest.likeSwitch(fromSearch).equals("换一批"), 10000);
        AppHarness.tap(LoansDetailJobsTest.header(fromSearch, R.id.id_ll_switch));
        AppHarness.tap(LoansDetailJobsTest.header(fromSearch, R.id.id_ll_switch));
        // Reached from search, the loan's look-more finishes the detail page. The held search then
        // reruns with 房贷.
        assertTrue(fromSearch.isFinishing());
        controller.resume();
        assertEquals("房贷", ((EditText) controller.get().findViewById(R.id.id_edt_search)).getText().toString());
        waitTab(controller.get(), () -> !showsInTab(controller.get(), "工薪快贷") && showsInTab(controller.get(), "房产抵押贷"));
    }

    @Test
    public void keywordThatMatchesNothingShowsTheEmptyState() throws Exception {
        Activity screen = openSearch();
        search(screen, "没有这张信用卡");
        // A keyword that matches nothing shows the empty tip on the first tab.
        waitShownInTab(screen, "～暂无与搜索词相关内容～");
        openTab(screen, "综合");
        // Opening the mixed tab sends core "0". That tab too shows the empty tip.
        AppHarness.waitFor(() -> "0".equals(server.lastParams(3).get("core")), 15000);
        waitShownInTab(screen, "～暂无与搜索词相关内容～");
    }

    /** The view of the result tab that is selected. */
    static View tab(Activity screen) {
        // Reads the pager's current item through its adapter. tab returns null until that fragment
        // has a view, which showsInTab checks for.
        ViewPager pager = (ViewPager) screen.findViewById(R.id.id_vp_container);
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView();
    }

    static boolean showsInTab(Activity screen, String text) {
        // tab is read afresh on each call, so a page change between calls is seen.
        return tab(screen) != null && seen(tab(screen), text) != null;
    }

    static void waitShownInTab(Activity screen, String text) throws Exception {
        waitTab(screen, () -> showsInTab(screen, text));
    }

    /** Waits, while the screen's clock runs and it is drawn (the pager settles on its tab), until the condition holds. */
    static void waitTab(Activity screen, Callable<Boolean> condition) throws Exception {
        View root = screen.getWindow().getDecorView();
        ViewPager pager = (ViewPager) screen.findViewById(R.id.id_vp_container);
        // The canvas is sized from the root once, on entry. root must already be laid out, because
        // Bitmap.createBitmap rejects a width or height of zero.
        Canvas canvas = new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888));
        AppHarness.waitFor(() -> {
            // Each poll moves the main looper's clock 100 ms and draws the whole window, which
            // runs the pager's scroll and layout.
            shadowOf(Looper.getMainLooper()).idleFor(100, TimeUnit.MILLISECONDS);
            root.draw(canvas);
            // The tab counts as settled when its left edge equals the pager's scrollX, meaning the
            // page sits fully in view. Only then is the condition called.
            return tab(screen) != null && tab(screen).getLeft() == pager.getScrollX() && condition.call();
        }, 15000);
    }

    /** Scrolls the card detail's list to its guess-you-like switch with this label and taps it. */
    private static void tapDetailSwitch(Activity detail, String label) throws Exception {
        View list = detail.findViewById(R.id.id_lv_detail);
        // Drags the list up to eight times while the label is not found, then taps the label's
        // parent, the row that takes the click.
        for (int i = 0; i < 8 && findText(list, label) == null; i++) {
            dragUp(list);
        }
        AppHarness.tap((View) findText(list, label).getParent());
    }

    /** Drags the tab's list up, a screen at a time, until it shows the text. */
    static void scrollTo(Activity screen, int listId, String text) throws Exception {
        // Drags the selected tab's list up to six times, stopping as soon as the text shows.
        // waitShownInTab then gives a last chance and reports a failure.
        for (int i = 0; i < 6 && !showsInTab(screen, text); i++) {
            dragUp(tab(screen).findViewById(listId));
        }
        waitShownInTab(screen, text);
    }

    /** A finger dragged up the list, from near its bottom to near its top. */
    static void dragUp(View list) {
        long time = SystemClock.uptimeMillis();
        // The drag runs down the list's middle column.
        float x = list.getWidth() / 2f;
        // The finger moves through 90%, 70%, 40% and 10% of the list height. On a list 1000 pixels
        // tall, that is 900, 700, 400 and 100.
        float[] ys = {list.getHeight() * 0.9f, list.getHeight() * 0.7f, list.getHeight() * 0.4f, list.getHeight() * 0.1f};
        list.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, ys[0], 0));
        for (int i = 1; i < ys.length; i++) {
            // The moves come 100 ms apart on the event clock and the finger lifts at 400 ms, so
            // the list sees one steady drag rather than a jump.
            list.dispatchTouchEvent(MotionEvent.obtain(time, time + 100 * i, MotionEvent.ACTION_MOVE, x, ys[i], 0));
        }
        list.dispatchTouchEvent(MotionEvent.obtain(time, time + 400, MotionEvent.ACTION_UP, x, ys[ys.length - 1], 0));
        // Runs the queued main-looper work so the scroll has happened before the caller reads the
        // list.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The suggestions shown under the search box. */
    private static List<String> suggestions(Activity screen) {
        List<String> out = new ArrayList<>();
        ListView list = (ListView) screen.findViewById(R.id.id_lv_recom);
        // When the suggestion list is hidden, the loop adds nothing and the result is empty, even
        // if rows are still attached.
        for (int i = 0; list.isShown() && i < list.getChildCount(); i++) {
            out.add(((TextView) list.getChildAt(i).findViewById(R.id.id_tv_recom)).getText().toString());
        }
        return out;
    }

    private static void tapSuggestion(Activity screen, String text) throws InterruptedException {
        ListView list = (ListView) screen.findViewById(R.id.id_lv_recom);
        // The text must be among the suggestions on screen, since its index picks the child to
        // click.
        int position = suggestions(screen).indexOf(text);
        // Lets 350 ms of real time pass before the click, as in the add-card test.
        Thread.sleep(350);
        list.performItemClick(list.getChildAt(position), position, position);
    }

    /** The titles of the question rows shown on the selected tab, in order. */
    private static List<String> titles(Activity screen) {
        // The question tab's list uses the same title id as the card and loan lists, so rows
        // serves all three.
        return rows(screen, R.id.id_lv_questAns);
    }

    /** The titles of the rows shown in the list of the selected tab, in order. */
    private static List<String> rows(Activity screen, int listId) {
        List<String> out = new ArrayList<>();
        ListView list = (ListView) tab(screen).findViewById(listId);
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView title = (TextView) list.getChildAt(i).findViewById(R.id.id_tv_title);
            // Rows without an id_tv_title, such as list headers or footers, are skipped, so only
            // titled rows are returned, in layout order.
            if (title != null) {
                out.add(title.getText().toString());
            }
        }
        return out;
    }
}

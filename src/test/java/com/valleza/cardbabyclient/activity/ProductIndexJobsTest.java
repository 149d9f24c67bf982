package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.web.WebViewActivity;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.LocationHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * The card and loan index pages and libraries, started by intent as the host starts them; the
 * index pages list the products of the stored city (cityProducts in the server's data).
 */
@RunWith(RobolectricTestRunner.class)
public class ProductIndexJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    static Activity open(Class<? extends Activity> screen) throws Exception {
        return AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), screen));
    }

    /** The texts of the shown views with this id under the view, in order. */
    static List<String> texts(View v, int id) {
        List<String> out = new ArrayList<>();
        if (v.isShown() && v.getId() == id && v instanceof TextView) {
            out.add(((TextView) v).getText().toString());
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) v).getChildAt(i), id));
            }
        }
        return out;
    }

    /** The titles of the list's shown rows, once the list shows count of them. */
    static List<String> titles(Activity a, int count) throws Exception {
        AppHarness.waitFor(() -> texts(a.getWindow().getDecorView(), R.id.id_tv_title).size() > count, 15000);
        List<String> shown = texts(a.getWindow().getDecorView(), R.id.id_tv_title);
        return shown.subList(1, shown.size());
    }

    /** Taps the row of the list whose title is the text; returns the intent it starts. */
    static Intent tapRow(ListView list, String title) throws Exception {
        for (int i = 0; i < list.getChildCount(); i++) {
            View row = list.getChildAt(i);
            if (texts(row, R.id.id_tv_title).contains(title)) {
                Thread.sleep(350);
                int position = list.getPositionForView(row);
                list.performItemClick(row, position, list.getItemIdAtPosition(position));
                return AppHarness.nextStarted();
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** Taps the view; returns the intent it starts, of the expected screen. */
    static Intent tapOpens(View view, Class<?> screen) throws Exception {
        AppHarness.tap(view);
        Intent next = AppHarness.nextStarted();
        assertNotNull(next);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    @Test
    public void cardIndexListsTheCitysCardsAndOpensTheLibraryAndTheApplyPage() throws Exception {
        Activity index = open(CreditIndexActivity.class);
        assertEquals(Arrays.asList("招商银行青年信用卡", "广发银行车主信用卡", "工商银行环球旅行信用卡"), titles(index, 3));
        assertTrue(texts(index.getWindow().getDecorView(), R.id.id_tv_describe).contains("额度3000-50000元，取现50%"));
        assertTrue(texts(index.getWindow().getDecorView(), R.id.id_tv_apply_num).contains("1860人申请"));

        tapOpens(index.findViewById(R.id.id_tv_right), CreditCardLibraryActivity.class);
        Intent apply = tapOpens(index.findViewById(R.id.ope_loans_content), WebViewActivity.class);
        assertEquals(ApiConfig.cardApplyIndexUrl, apply.getStringExtra("url"));
    }

    @Test
    public void indexPagesFollowTheStoredCity() throws Exception {
        LocationHelper.setCity(RuntimeEnvironment.getApplication(), "深圳市");
        assertEquals(Arrays.asList("招商银行青年信用卡"), titles(open(CreditIndexActivity.class), 1));

        LocationHelper.setCity(RuntimeEnvironment.getApplication(), "佛山市");
        Activity none = open(LoansIndexActivity.class);
        AppHarness.waitFor(() -> texts(none.getWindow().getDecorView(), R.id.id_tv_no_data_tip).contains("～暂无相关内容～"), 15000);
        assertEquals(1, texts(none.getWindow().getDecorView(), R.id.id_tv_title).size());
    }

    @Test
    public void loanIndexListsTheCitysLoansAndARowOpensTheLoanDetail() throws Exception {
        Activity index = open(LoansIndexActivity.class);
        assertEquals(Arrays.asList("工薪快贷", "房产抵押贷"), titles(index, 2));
        assertTrue(texts(index.getWindow().getDecorView(), R.id.id_tv_describe).contains("月利率0.78%，额度0.5-30万"));

        Intent detail = tapRow((ListView) index.findViewById(R.id.id_lv_loans), "房产抵押贷");
        assertEquals(LoansDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("302", detail.getStringExtra("loansId"));

        tapOpens(index.findViewById(R.id.id_tv_right), LoansLibraryActivity.class);
    }
}

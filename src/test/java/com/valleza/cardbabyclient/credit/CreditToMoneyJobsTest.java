/*
 * Checks the credit-to-cash screen reached from the Service tab, the real-name form it opens and
 * the personal-info form, against the local server. The helpers reach each screen the way a user
 * would: openCreditToMoney taps the tile and waits for the status text to load, openRealName logs
 * in first, certify fills and submits the real-name form, and pick chooses an option from a popup.
 * Toasts are read through ShadowToast, which is reset before each action, so the value read
 * belongs to that action alone. realNameCheckedAndSavedShowsAsDone begins by asserting an empty
 * name for 1002, so it depends on no earlier certification for 1002 in the same server run.
 */
package com.valleza.cardbabyclient.credit;

import static com.valleza.cardbabyclient.AppHarness.tapOpens;
import static com.valleza.cardbabyclient.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.CityJobsTest;
import com.valleza.cardbabyclient.certification.PersonalInfoActivity;
import com.valleza.cardbabyclient.certification.RealNameAuthenticationActivity;
import com.valleza.cardbabyclient.view.CircleTextProgressbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * 信用变钱 from the Service tab: the credit-to-cash screen, the real-name check and the profile.
 * User 1001 is only read or turned down here; 1002 is the one whose certification and profile are
 * saved (once each per run).
 */
@RunWith(RobolectricTestRunner.class)
public class CreditToMoneyJobsTest {

    @Before
    public void setUp() throws Exception {
        // No host is kept, since no expected value here contains a server URL.
        AppHarness.startServer();
    }

    /** Main screen → Service tab → 信用变钱, as the user reaches it; the screen once loaded. */
    private static CreditToMoneyActivity openCreditToMoney() throws Exception {
        // Tab index 1 is the Service tab. Checking the target class first turns a login-gate
        // redirect into a clear assertion failure rather than a ClassCastException on the cast
        // below.
        Intent next = AppHarness.tapInTab(1, R.id.ll_credit_to_cash);
        assertEquals(CreditToMoneyActivity.class.getName(), next.getComponent().getClassName());
        final CreditToMoneyActivity screen = (CreditToMoneyActivity) AppHarness.start(next);
        // The screen counts as loaded once the status text is no longer 实名认证.
        AppHarness.waitFor(() -> !text(screen, R.id.tv_certification_status).equals("实名认证"), 10000);
        return screen;
    }

    private static String rate(CreditToMoneyActivity screen) {
        // The progress circle's text, such as "33%"; callers strip the "%" to compare numbers.
        return ((CircleTextProgressbar) screen.findViewById(R.id.ctp_progress)).getText().toString();
    }

    private static RealNameAuthenticationActivity openRealName(int user) throws Exception {
        AppHarness.logIn(user);
        CreditToMoneyActivity screen = openCreditToMoney();
        final RealNameAuthenticationActivity form = (RealNameAuthenticationActivity)
                AppHarness.start(tapOpens(screen.findViewById(R.id.tv_certification_status), RealNameAuthenticationActivity.class));
        // The form counts as ready once 立即认证 is disabled; the test then types into both fields
        // before tapping it.
        AppHarness.waitFor(() -> !form.findViewById(R.id.bt_certification_now).isEnabled(), 10000);
        return form;
    }

    /** Types a name and ID number and taps 立即认证; returns the toast that follows. */
    private static String certify(Activity form, String name, String idNumber) throws Exception {
        // Without the reset, a toast from an earlier call would satisfy the wait at once and be
        // returned.
        ShadowToast.reset();
        ((EditText) form.findViewById(R.id.et_real_name)).setText(name);
        ((EditText) form.findViewById(R.id.et_id_number)).setText(idNumber);
        AppHarness.tap(form.findViewById(R.id.bt_certification_now));
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void creditToMoneyShowsRateStatesAndHelp() throws Exception {
        AppHarness.logIn(1001);
        CreditToMoneyActivity screen = openCreditToMoney();
        // 1001 has a city and a marriage state of the five profile fields, and no real name: 2 of 6.
        assertEquals("33%", rate(screen));
        assertEquals("未认证", text(screen, R.id.tv_certification_status));
        assertEquals("未填写", text(screen, R.id.tv_personal_info_status));

        // The help text comes as an AlertDialog, checked through its standard message view.
        AppHarness.tap(screen.findViewById(R.id.tv_pre_estimate_quota));
        AlertDialog help = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(help.isShowing());
        TextView message = (TextView) help.findViewById(android.R.id.message);
        assertTrue(message.getText().toString().startsWith("预估额度根据您的实名认证"));
    }

    @Test
    public void realNameCheckedAndSavedShowsAsDone() throws Exception {
        RealNameAuthenticationActivity form = openRealName(1002);
        assertEquals("", text(form, R.id.et_real_name));
        assertEquals("恭喜，实名认证成功！", certify(form, "王阿明", "44030419851120351X"));
        // After a success the form locks its fields.
        assertFalse(form.findViewById(R.id.et_real_name).isEnabled());

        // A new screen is opened so the status is read fresh rather than from the form's own
        // state.
        CreditToMoneyActivity again = openCreditToMoney();
        assertEquals("已认证", text(again, R.id.tv_certification_status));
        // The next visit shows the saved name and number masked, and they can't be changed.
        form = (RealNameAuthenticationActivity) AppHarness.start(tapOpens(again.findViewById(R.id.tv_certification_status),
                RealNameAuthenticationActivity.class));
        final EditText name = (EditText) form.findViewById(R.id.et_real_name);
        AppHarness.waitFor(() -> name.getText().length() > 0, 10000);
        // Masking traced: "王阿明" keeps its first and last characters around one "*"; the
        // 18-character number keeps its first 6 and last 4 with 8 stars between, 6 + 8 + 4 = 18.
        assertEquals("王*明", name.getText().toString());
        assertEquals("440304********351X", text(form, R.id.et_id_number));
        assertFalse(name.isEnabled());
    }

    @Test
    public void realNameFailuresShowTheirMessages() throws Exception {
        RealNameAuthenticationActivity form = openRealName(1001);
        // The four cases in turn: a one-character name, a 10-digit number, a known number with the
        // wrong name, and a number the records lack, which differs from the known one only in its
        // last digit.
        assertEquals("非法的姓名！", certify(form, "陈", "440104199005051234"));
        assertEquals("非法的身份证号码！", certify(form, "陈小卡", "4401041990"));
        // The server's records hold this number under 陈小卡.
        assertEquals("姓名与身份证号码不一致，请重新输入", certify(form, "陈大卡", "440104199005051234"));
        assertEquals("验证失败，库无记录", certify(form, "陈小卡", "440104199005051235"));

        CreditToMoneyActivity again = openCreditToMoney();
        // None of the failures counts as certification.
        assertEquals("未认证", text(again, R.id.tv_certification_status));
    }

    /** Opens an option field's popup and picks the row with that label. */
    private static void pick(Activity form, int field, String label) throws Exception {
        // The popup is found as the application's latest PopupWindow, then its ListView is
        // searched.
        AppHarness.tap(form.findViewById(field));
        PopupWindow popup = shadowOf(form.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        ListView options = AppHarness.find(popup.getContentView(), ListView.class);
        for (int i = 0; i < options.getAdapter().getCount(); i++) {
            // Each row is built through the adapter rather than read from laid-out children, so
            // options that are not drawn are still found.
            View row = options.getAdapter().getView(i, null, options);
            if (label.equals(((TextView) row.findViewById(R.id.tv_common)).getText().toString())) {
                // Position and id are both passed as i. Every matching row is clicked; if none
                // matches, the popup stays open and the assertFalse below fails.
                options.performItemClick(row, i, i);
            }
        }
        assertFalse(popup.isShowing());
        // The field shows the chosen label.
        assertEquals(label, text(form, field));
    }

    @Test
    public void profileSavedComesBackAndRaisesTheRate() throws Exception {
        AppHarness.logIn(1002);
        CreditToMoneyActivity screen = openCreditToMoney();
        assertEquals("未填写", text(screen, R.id.tv_personal_info_status));
        // The rate before saving, kept as a number for the comparison after the save.
        int before = Integer.parseInt(rate(screen).replace("%", ""));
        final PersonalInfoActivity form = (PersonalInfoActivity)
                AppHarness.start(tapOpens(screen.findViewById(R.id.tv_personal_info_status), PersonalInfoActivity.class));

        // The city comes from the city list, for a result.
        CityJobsTest.pickCity(form, form.findViewById(R.id.tv_choose_city), "S");
        assertEquals("深圳市", text(form, R.id.tv_choose_city));

        pick(form, R.id.tv_highest_education, "本科及以上");
        // Marital status is a radio button rather than a popup.
        AppHarness.tap(form.findViewById(R.id.rbt_unmarried));
        pick(form, R.id.tv_job_information, "上班族");
        pick(form, R.id.tv_income_range, "5000-10000元");
        CheckBox agree = (CheckBox) form.findViewById(R.id.checkbox);
        // Tapping toggles the box, so it is tapped only when unchecked.
        if (!agree.isChecked()) {
            AppHarness.tap(agree);
        }
        ShadowToast.reset();
        AppHarness.tap(form.findViewById(R.id.bt_save));
        // The success toast arrives only after the server answers, hence the wait.
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 10000);
        assertEquals("保存个人信息成功", ShadowToast.getTextOfLatestToast());

        CreditToMoneyActivity again = openCreditToMoney();
        assertEquals("已填写", text(again, R.id.tv_personal_info_status));
        // Saving a full profile must raise the rate strictly.
        assertTrue(Integer.parseInt(rate(again).replace("%", "")) > before);
        final PersonalInfoActivity next = (PersonalInfoActivity)
                AppHarness.start(tapOpens(again.findViewById(R.id.tv_personal_info_status), PersonalInfoActivity.class));
        // "城市" is the field's text until the saved profile arrives.
        AppHarness.waitFor(() -> !text(next, R.id.tv_choose_city).equals("城市"), 10000);
        assertEquals("深圳市", text(next, R.id.tv_choose_city));
        assertEquals("本科及以上", text(next, R.id.tv_highest_education));
        assertTrue(((android.widget.RadioButton) next.findViewById(R.id.rbt_unmarried)).isChecked());
        assertEquals("上班族", text(next, R.id.tv_job_information));
        assertEquals("5000-10000元", text(next, R.id.tv_income_range));
    }

    @Test
    public void profileWithAFieldMissingIsNotSaved() throws Exception {
        AppHarness.logIn(1001);
        CreditToMoneyActivity screen = openCreditToMoney();
        final PersonalInfoActivity form = (PersonalInfoActivity)
                AppHarness.start(tapOpens(screen.findViewById(R.id.tv_personal_info_status), PersonalInfoActivity.class));
        // 1001's city and marriage state come back; education is the first field still missing.
        AppHarness.waitFor(() -> text(form, R.id.tv_choose_city).equals("广州市"), 10000);
        CheckBox agree = (CheckBox) form.findViewById(R.id.checkbox);
        if (!agree.isChecked()) {
            AppHarness.tap(agree);
        }
        ShadowToast.reset();
        AppHarness.tap(form.findViewById(R.id.bt_save));
        // Read right after the tap with no wait, so this check runs in the form before any request
        // is made.
        assertEquals("请选择最高学历", ShadowToast.getTextOfLatestToast());
        assertNotEquals("已填写", text(openCreditToMoney(), R.id.tv_personal_info_status));
    }
}

/*
 * Drives step one of the loan application against the harness server and checks both the screen
 * and the rows the server keeps in its loanApplyForms and smsCodes tables. openForm starts the
 * form with a LoansTop parsed from loan301() and waits until the form's options have arrived. The
 * helpers then pick rows in list dialogs, choose a city through CityJobsTest, request an SMS code
 * and read it back from the server, and submit while capturing the toast. The tests cover a full
 * submission that reaches step two, the loan type dialog closed without OK, each validation
 * message in turn, and the lightning-loan page's success dialog.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.text;
import static com.valleza.cardbabyclient.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.model.LoansTop;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DateUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;
import java.util.Map;

/**
 * The loan application: step one started with the loan its code expects (the loansTop extra, the
 * loan 301 as its detail page has it), and the lightning-loan selection page. Each test uses its
 * own phone, so the forms it finds on the server are its own.
 */
@RunWith(RobolectricTestRunner.class)
public class LoansApplyJobsTest {

    /** The loan 301 as the loan detail page (request 19) hands it on (ApiConfig is read once the server runs). */
    static String loan301() {
        // Returned as JSON text so openForm can parse it with Gson into the LoansTop the form
        // receives as its loansTop extra.
        return "{\"id\":\"301\",\"logoUrl\":\"" + ApiConfig.imageHost + "loan/301.png\","
            + "\"loansLimitTxt\":\"0.5-30万元\",\"managementCostTxt\":\"0.2%\",\"monthRateTxt\":\"0.78%\","
            + "\"serviceCostTxt\":\"0元\",\"loansTimeTxt\":\"3-36个月\",\"loansLimitMin\":0.5,\"loansLimitMax\":30}";
    }

    /**
     * Kept so code() and forms() can read the server's tables after the form has sent its
     * requests.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    /** Step one for the loan 301, once its options (25) have come. */
    private static Activity openForm() throws Exception {
        // The parsed loan and its display name both go in as extras before the activity starts.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LoansApplyOneActivity.class)
                .putExtra("loansTop", new Gson().fromJson(loan301(), LoansTop.class)).putExtra("loansName", "工薪快贷");
        Activity form = AppHarness.start(intent);
        // The term changing to 12个月 marks the options as loaded; nothing is tapped before that.
        AppHarness.waitFor(() -> "12个月".equals(text(form, R.id.loans_term)), 15000);
        return form;
    }

    /** Taps the row of the shown dialog's list that reads text. */
    private static void pickInDialog(int listId, String text) throws Exception {
        // Always the latest dialog, so the caller must have just opened the dialog that holds
        // listId.
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        ListView list = (ListView) dialog.findViewById(listId);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Each row is built from the adapter instead of read from the list's children, so rows
            // not laid out on screen are found too.
            View row = list.getAdapter().getView(i, null, list);
            // Plain option rows carry their text in tv_common, while loan-type rows use
            // loans_type_name, so the ID is chosen per row.
            if (text.equals(((TextView) row.findViewById(row.findViewById(R.id.tv_common) != null
                    ? R.id.tv_common : R.id.loans_type_name)).getText().toString())) {
                Thread.sleep(350);
                list.performItemClick(row, i, i);
                // Runs the main looper's queued work so the choice has reached the form before the
                // caller reads it.
                shadowOf(android.os.Looper.getMainLooper()).idle();
                return;
            }
        }
        // A missing row fails with its text instead of silently tapping nothing.
        throw new AssertionError("no row " + text);
    }

    /** 贷款城市 → the city page → the city of that letter's first cell; then the city's IDs (257) come. */
    private static void pickCity(Activity form, String letter) throws Exception {
        // Opens the city page from the form's city field and picks the first city under the
        // letter, using the city test's helper.
        CityJobsTest.pickCity(form, form.findViewById(R.id.loans_city), letter);
        // The latest dialog right after the pick is taken as the loading dialog; once it closes,
        // the city's IDs have arrived.
        Dialog loading = ShadowDialog.getLatestDialog();
        AppHarness.waitFor(() -> !loading.isShowing(), 15000);
    }

    /** Types the phone, asks for the code (258) and returns the one the server sent to it. */
    private String requestCode(Activity form, String phone) throws Exception {
        type(form, R.id.id_edt_your_phone, phone);
        AppHarness.tap(form.findViewById(R.id.iphone_code));
        // The server stores each sent code in smsCodes, so the code is read there rather than from
        // the screen.
        AppHarness.waitFor(() -> code(phone) != null, 15000);
        return code(phone);
    }

    private String code(String phone) {
        // Gives the first row whose Mobile matches, or null until the server has stored one;
        // requestCode waits on that.
        for (Map<String, Object> c : server.table("smsCodes")) {
            if (phone.equals(c.get("Mobile"))) {
                // String.valueOf turns a numeric Code into text that can be typed into the form.
                return String.valueOf(c.get("Code"));
            }
        }
        return null;
    }

    private List<Map<String, Object>> forms(String phone) {
        // Keeps only the rows for this phone, so each test sees just the forms it sent.
        List<Map<String, Object>> out = server.table("loanApplyForms");
        out.removeIf(f -> !phone.equals(f.get("Mobile")));
        return out;
    }

    /** Taps 下一步 and returns the toast it shows (after the server's answer, when it asks). */
    private static String submit(Activity form) throws Exception {
        // Clearing first makes the wait below end on this tap's toast, not on one left by an
        // earlier submit.
        ShadowToast.reset();
        AppHarness.tap(form.findViewById(R.id.id_tv_bottom_ope));
        AppHarness.waitFor(() -> ShadowToast.getTextOfLatestToast() != null, 15000);
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void filledFormIsKeptOnTheServerAndGoesOnToStepTwo() throws Exception {
        Activity form = openForm();
        // Values before any choice: the loan's limit text, the minimum amount 0.5, and a default
        // occupation and loan type.
        assertEquals("额   度：0.5-30万元", text(form, R.id.loans_limit));
        assertEquals("0.5", text(form, R.id.id_edt_money));
        assertEquals("上班族", text(form, R.id.user_occupation));
        assertEquals("消费贷款(装修)", text(form, R.id.id_tv_value));

        AppHarness.tap(form.findViewById(R.id.loans_term));
        pickInDialog(R.id.lv1, "24个月");
        assertEquals("24个月", text(form, R.id.loans_term));
        AppHarness.tap(form.findViewById(R.id.user_occupation));
        pickInDialog(R.id.lv1, "个体户");
        assertEquals("个体户", text(form, R.id.user_occupation));
        AppHarness.tap(form.findViewById(R.id.id_tv_value));
        // The type dialog holds two lists, lv1 for types and lv2 for purposes. 装修 is already
        // chosen, so picking 旅游, switching to 经营贷款 and picking 进货 builds the two-type value that
        // ok confirms.
        pickInDialog(R.id.lv2, "旅游");
        pickInDialog(R.id.lv1, "经营贷款");
        pickInDialog(R.id.lv2, "进货");
        AppHarness.tap(ShadowDialog.getLatestDialog().findViewById(R.id.ok));
        assertEquals("消费贷款(装修,旅游)经营贷款(进货)", text(form, R.id.id_tv_value));

        type(form, R.id.id_edt_username, "陈小姐");
        // Picking letter S gives 深圳市, whose IDs from the server reach the kept form as City 375
        // and Province 100.
        pickCity(form, "S");
        assertEquals("深圳市", text(form, R.id.loans_city));
        type(form, R.id.id_edt_money, "3");
        // No date is picked; the kept Birthday is later compared with DateUtil.currentDate() after
        // this tap alone.
        AppHarness.tap(form.findViewById(R.id.user_birthday));
        AppHarness.tap(form.findViewById(R.id.user_sex_woman));
        type(form, R.id.id_edt_sms_code, requestCode(form, "13700137001"));

        // The one tap both stores the form on the server and starts step two, so the rows are read
        // after nextStarted.
        AppHarness.tap(form.findViewById(R.id.id_tv_bottom_ope));
        Intent next = AppHarness.nextStarted(LoansApplyTwoActivity.class);
        List<Map<String, Object>> kept = forms("13700137001");
        assertEquals(1, kept.size());
        Map<String, Object> f = kept.get(0);
        assertEquals("陈小姐", f.get("TrueName"));
        assertEquals("375", f.get("City"));
        assertEquals("100", f.get("Province"));
        assertEquals("3", f.get("LoansMoney"));
        assertEquals("2", f.get("Sex"));
        assertEquals("8", f.get("WorkType"));
        // Each chosen type is followed by its purposes in order, LT01 before LT0101 and LT0102,
        // then LT02 and LT0201; LoansPurpose follows the same order.
        assertEquals("LT01,LT0101,LT0102,LT02,LT0201", f.get("LoansType"));
        assertEquals("1,11,12,2,21", f.get("LoansPurpose"));
        // The 24个月 chosen above is sent as LoansTerm 32 and 个体户 as WorkType 8.
        assertEquals("32", f.get("LoansTerm"));
        assertEquals(DateUtil.currentDate(), f.get("Birthday"));

        Activity two = AppHarness.start(next);
        assertEquals("提交，完成申请", text(two, R.id.id_tv_bottom_ope));
    }

    @Test
    public void loanTypeDialogClosedWithoutOkKeepsTheChosenTypes() throws Exception {
        Activity form = openForm();
        AppHarness.tap(form.findViewById(R.id.id_tv_value));
        // Back closes the type dialog without OK; idle runs the dismissal before the dialog is
        // opened again.
        ShadowDialog.getLatestDialog().onBackPressed();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        AppHarness.tap(form.findViewById(R.id.id_tv_value));
        // The reopened dialog's 消费贷款 row still counts 1, its default purpose, so closing without
        // OK kept the earlier choice.
        View type = AppHarness.rowOf(AppHarness.findText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "消费贷款"));
        assertTrue(type.findViewById(R.id.loans_type_number).isShown());
        assertEquals("1", ((TextView) type.findViewById(R.id.loans_type_number)).getText().toString());
    }

    @Test
    public void eachMissingFieldWrongCodeAndRefusedAmountShowTheirMessage() throws Exception {
        Activity form = openForm();
        // Each submit adds one more field, so these messages come in the order in which the form
        // checks its fields.
        assertEquals("请输入那您的姓名", submit(form));
        type(form, R.id.id_edt_username, "陈小姐");
        assertEquals("请您选择城市", submit(form));
        pickCity(form, "G");
        assertEquals("广州市", text(form, R.id.loans_city));
        // An empty amount has its own message, while 0 passes this check and is refused only by
        // the last amount check.
        type(form, R.id.id_edt_money, "");
        assertEquals("请输入贷款金额", submit(form));
        type(form, R.id.id_edt_money, "0");
        assertEquals("请选择您的出生年月", submit(form));
        AppHarness.tap(form.findViewById(R.id.user_birthday));
        assertEquals("请输入验证码", submit(form));

        // A seven-digit phone gets the phone-number toast at the code button.
        type(form, R.id.id_edt_your_phone, "1370013");
        AppHarness.tap(form.findViewById(R.id.iphone_code));
        assertEquals("请输入正确的手机号码：", ShadowToast.getTextOfLatestToast());
        String code = requestCode(form, "13700137002");
        // Types a code that surely differs from the sent one, and a wrong code gives the same
        // message as a missing one.
        type(form, R.id.id_edt_sms_code, code.equals("123456") ? "654321" : "123456");
        assertEquals("请输入验证码", submit(form));

        type(form, R.id.id_edt_sms_code, code);
        // With the right code the amount 0 is refused, and no form row for this phone reaches the
        // server.
        assertEquals("请输入正确的贷款金额", submit(form));
        assertTrue(forms("13700137002").isEmpty());
        assertFalse(form.isFinishing());
    }

    @Test
    public void lightningApplyShowsTheSuccessDialog() throws Exception {
        Activity selected = AppHarness.open(LoansApplySelectedActivity.class);
        AppHarness.tap(selected.findViewById(R.id.id_ll_apply));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The first text view without an ID in the dialog is taken as its message and compared
        // with the string resource.
        assertEquals(selected.getString(R.string.txt_apply_success),
                AppHarness.texts(dialog.getWindow().getDecorView(), View.NO_ID).get(0));
        AppHarness.tap(dialog.findViewById(R.id.ok));
        assertFalse(dialog.isShowing());
    }
}

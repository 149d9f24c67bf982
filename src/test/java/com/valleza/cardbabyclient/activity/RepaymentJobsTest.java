/*
 * Checks credit card repayment from the card list through the payment sheet, code check and result
 * page. It also covers the payment form's amount and agreement checks, adding a card with a bank
 * picked from a list, and the debit card pages. Screens are started with the intents the previous
 * screen starts. Dialogs and toasts are read through Robolectric's shadows. Where one screen
 * returns a result to another, it is handed across by hand with receiveResult.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.tapOpens;
import static com.valleza.cardbabyclient.AppHarness.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.dialog.DebitCardDialog;
import com.valleza.cardbabyclient.dialog.PaymentModeDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Credit card repayment, adding a card and the debit card pages, started as the host starts them. */
@RunWith(RobolectricTestRunner.class)
public class RepaymentJobsTest {

    @Before
    public void setUp() throws Exception {
        // Runs before every test, so the server is up before any screen loads.
        AppHarness.startServer();
    }

    /** Types the amount and taps 确定; returns the toast, or null when none shows. */
    private static String commit(Activity pay, String amount) throws Exception {
        // Resets the toasts first, so a toast from an earlier commit is never returned. A null
        // result then means this tap raised no toast.
        ShadowToast.reset();
        ((EditText) pay.findViewById(R.id.rqpayment_amonut)).setText(amount);
        AppHarness.tap(pay.findViewById(R.id.commit_data));
        return ShadowToast.getTextOfLatestToast();
    }

    @Test
    public void aCardIsRepaidThroughThePaymentSheetAndTheCodeToItsResult() throws Exception {
        Activity cards = open(CreditCardRepaymentActivity.class);
        // Tapping the first card in the list starts CreditPaymentActivity. nextStarted checks the
        // class and returns that intent.
        AppHarness.tapRow((ListView) cards.findViewById(R.id.credit_card), 0);
        Intent payIntent = AppHarness.nextStarted(CreditPaymentActivity.class);
        Activity pay = AppHarness.start(payIntent);
        tapOpens(pay.findViewById(R.id.credit_card_notes), CreditCardSettingActivity.class);

        // Ticking the agreement first lets a valid amount pass every check. commit then shows no
        // toast and opens the payment sheet instead.
        AppHarness.tap(pay.findViewById(R.id.credit_payment_xiyi_icon));
        assertNull(commit(pay, "1200.50"));
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof PaymentModeDialog && sheet.isShowing());
        AppHarness.tap(sheet.findViewById(R.id.select_card));
        Dialog cardsSheet = ShadowDialog.getLatestDialog();
        assertTrue(cardsSheet instanceof DebitCardDialog && cardsSheet.isShowing());
        ListView debitCards = (ListView) cardsSheet.findViewById(R.id.list_view);
        // In the debit card sheet, the first card is marked as selected and the second is
        // INVISIBLE, keeping its space but not showing the mark.
        assertEquals(View.VISIBLE, debitCards.getChildAt(0).findViewById(R.id.is_select).getVisibility());
        assertEquals(View.INVISIBLE, debitCards.getChildAt(1).findViewById(R.id.is_select).getVisibility());
        // The close icon dismisses the card sheet while the payment sheet behind it stays in use.
        AppHarness.tap(cardsSheet.findViewById(R.id.icon_finsh));
        assertFalse(cardsSheet.isShowing());

        // Committing the payment sheet dismisses it and starts the code check screen.
        Activity verify = AppHarness.start(tapOpens(sheet.findViewById(R.id.commit_data), MsgCodeVerificationActivity.class));
        assertFalse(sheet.isShowing());
        ((EditText) verify.findViewById(R.id.msg_code)).setText("246810");
        // A code of 246810 leads to the accepted result text, with look_layout shown.
        Activity result = AppHarness.start(tapOpens(verify.findViewById(R.id.commit_data), CreditPaymentResultActivity.class));
        assertEquals("您的还款已受理", text(result, R.id.payment_result_text));
        assertTrue(result.findViewById(R.id.look_layout).isShown());

        ((EditText) verify.findViewById(R.id.msg_code)).setText("");
        Activity failed = AppHarness.start(tapOpens(verify.findViewById(R.id.commit_data), CreditPaymentResultActivity.class));
        assertEquals("还款未成功", text(failed, R.id.payment_result_text));
        assertFalse(failed.findViewById(R.id.look_layout).isShown());
    }

    @Test
    public void paymentChecksAmountLimitAndAgreement() throws Exception {
        Activity pay = open(CreditPaymentActivity.class);
        // An empty amount and "0" both get the missing-amount toast.
        assertEquals("请输入还款金额", commit(pay, ""));
        assertEquals("请输入还款金额", commit(pay, "0"));
        // 50000.01 is over the limit, while 50000 passes the limit and fails only on the
        // agreement, so the 50000.00 limit itself is allowed.
        assertEquals("每笔最高金额50000.00", commit(pay, "50000.01"));
        assertEquals("请阅读协议", commit(pay, "50000"));
        AppHarness.tap(pay.findViewById(R.id.credit_payment_xiyi_icon));
        // Two taps tick the agreement and untick it again, so 100 still gets the agreement toast.
        AppHarness.tap(pay.findViewById(R.id.credit_payment_xiyi_icon));
        assertEquals("请阅读协议", commit(pay, "100"));
    }

    @Test
    public void addingACardPicksABankAndChecksNumberAndName() throws Exception {
        Activity cards = open(CreditCardRepaymentActivity.class);
        Intent addIntent = tapOpens(cards.findViewById(R.id.add_credit_layout), AddCreditActivivty.class);
        Activity add = AppHarness.start(addIntent);

        Intent bankIntent = tapOpens(add.findViewById(R.id.select_bank_layout), CreditSelectBankActivity.class);
        // The bank picker is opened with type "1", a String extra.
        assertEquals("1", bankIntent.getStringExtra("type"));
        Activity banks = AppHarness.start(bankIntent);
        ListView bankList = (ListView) banks.findViewById(R.id.select_bank);
        // The bank list's adapter holds 10 banks.
        assertEquals(10, bankList.getAdapter().getCount());
        // Lets 350 ms of real time pass before the item click, as tapSuggestion in SearchJobsTest
        // also does.
        Thread.sleep(350);
        bankList.performItemClick(bankList.getChildAt(3), 3, 3);
        // Picking a bank finishes the picker at once.
        assertTrue(banks.isFinishing());
        // Robolectric does not pass a finished activity's result back by itself. receiveResult
        // hands the picker's result code and intent to the add screen, which then shows 选择银行成功.
        shadowOf(add).receiveResult(bankIntent, shadowOf(banks).getResultCode(), shadowOf(banks).getResultIntent());
        assertEquals("选择银行成功", ShadowToast.getTextOfLatestToast());

        AppHarness.tap(add.findViewById(R.id.commit_data));
        // The checks run in order, number first and then name, so each tap reports only the first
        // missing field.
        assertEquals("请输入您的卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.card_number)).setText(" 6225880012345678 ");
        AppHarness.tap(add.findViewById(R.id.commit_data));
        assertEquals("请输入您的开户名", ShadowToast.getTextOfLatestToast());
        ((EditText) add.findViewById(R.id.user_name)).setText("陈小姐");
        AppHarness.tap(add.findViewById(R.id.commit_data));
        assertTrue(add.isFinishing());
        // With bank, number and name all set, the add screen finishes with RESULT_OK for the card
        // list.
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());
    }

    @Test
    public void debitCardPagesShowTheirFormAndTheAddRow() throws Exception {
        // Both screens show the same add-debit-card form under the title 添加储蓄卡.
        for (Class<? extends Activity> screen : new Class[]{AddCardInfoActivity.class, AddCreditCardActivity.class}) {
            Activity add = open(screen);
            assertEquals("添加储蓄卡", text(add, R.id.id_tv_title));
            assertTrue(add.findViewById(R.id.id_edt_card_num).isShown());
            // The next button is exactly half the display width in pixels. For example, 720 pixels
            // gives 360, using integer division.
            assertEquals(add.getResources().getDisplayMetrics().widthPixels / 2, add.findViewById(R.id.id_tv_next).getWidth());
        }
        Activity mine = open(MyDebitActivity.class);
        // MyDebitActivity's add row reads 添加银行卡.
        assertEquals("添加银行卡", text(mine, R.id.add_card_type));
    }
}

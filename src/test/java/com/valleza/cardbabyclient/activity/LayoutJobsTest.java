/*
 * Checks which fields the new login gate and the old login show, how the old login swaps its phone
 * fields for account fields, and how FindBankActivity's pager moves between its two fragments.
 * Visibility is read through onScreen and isShown, and the old login's views are expected to be
 * absent from the gate. The bank test also checks each tab title's legibility. It blends the title
 * colour over the first opaque background found up the view's parents, then computes the WCAG
 * contrast ratio between the two.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.onScreen;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.fragment.bank.BankPhoneFragment;
import com.valleza.cardbabyclient.fragment.bank.NetPosFragment;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts of the login screens and the tab switches. */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    @Test
    public void loginGateShowsTheTabsFieldsAndNoneOfTheOldLogin() throws Exception {
        // The credit-record entry of tab index 2 is tapped; the intent it starts is checked by
        // class name before it is started.
        Intent gate = AppHarness.tapInTab(2, R.id.rl_credit_record);
        assertEquals(HomeLoginActivity.class.getName(), gate.getComponent().getClassName());

        Activity login = AppHarness.start(gate);
        assertTrue(onScreen(login.findViewById(R.id.id_stv_top)));
        assertTrue(onScreen(login.findViewById(R.id.edtext_phone)));
        assertTrue(onScreen(login.findViewById(R.id.msg_code)));
        // assertNull means these old-login views are not in the gate's layout at all, not merely
        // hidden.
        assertNull(login.findViewById(R.id.btn_phone_verification_login));
        assertNull(login.findViewById(R.id.edit_phone_number));
    }

    @Test
    public void oldLoginShowsItsOwnFieldsAndSwitchesThem() throws Exception {
        Activity login = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(onScreen(login.findViewById(R.id.edit_phone_number)));
        assertTrue(onScreen(login.findViewById(R.id.edit_verification_code)));
        // The password field is in the old login's layout but stays hidden until account login is
        // chosen.
        assertFalse(login.findViewById(R.id.edit_password).isShown());

        AppHarness.tap(login.findViewById(R.id.btn_account_number_login));
        assertTrue(onScreen(login.findViewById(R.id.edit_account_number)));
        assertTrue(onScreen(login.findViewById(R.id.edit_password)));
        assertFalse(login.findViewById(R.id.edit_phone_number).isShown());
    }

    @Test
    public void findBankShowsTheFirstPageThenTheTappedOneUnderReadableTabs() throws Exception {
        // Tab index 1's nearby-bank entry; the cast lets page() find each fragment's view inside
        // the bank screen.
        FindBankActivity bank = (FindBankActivity) AppHarness.start(AppHarness.tapInTab(1, R.id.ll_near_by_bank));
        ViewGroup tabs = (ViewGroup) bank.findViewById(R.id.id_stv_bank);
        View netPos = AppHarness.page(bank, NetPosFragment.class), phones = AppHarness.page(bank, BankPhoneFragment.class);
        assertReadable(tabs);
        assertTrue(onScreen(netPos));
        assertFalse(onScreen(phones));

        AppHarness.tap(tabs.getChildAt(1));
        // Lets the pager's posted work run for a simulated second before the pages are checked.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS);
        // The pager moves to the page as the screen is drawn.
        bank.findViewById(R.id.id_vp_container).computeScroll();
        assertReadable(tabs);
        assertTrue(onScreen(phones));
        assertFalse(onScreen(netPos));
    }

    /** Each tab title contrasts at least 3:1 with the colour it is drawn on. */
    private static void assertReadable(ViewGroup tabs) {
        // Every child of the strip is cast to TextView, so a non-text child fails the test with a
        // ClassCastException.
        for (int i = 0; i < tabs.getChildCount(); i++) {
            TextView tab = (TextView) tabs.getChildAt(i);
            int back = backgroundOf(tab), text = tab.getCurrentTextColor();
            // The text alpha weights text against background per channel. For example, black text
            // at alpha 51 over white gives a near 0.2 and a grey near 204 per channel. The int
            // cast truncates each channel toward zero.
            float a = Color.alpha(text) / 255f;
            int shown = Color.rgb((int) (Color.red(text) * a + Color.red(back) * (1 - a)),
                    (int) (Color.green(text) * a + Color.green(back) * (1 - a)),
                    (int) (Color.blue(text) * a + Color.blue(back) * (1 - a)));
            double l1 = Color.luminance(shown), l2 = Color.luminance(back);
            // Lighter luminance plus 0.05 over darker plus 0.05. This runs from 1 for equal
            // colours to 21 for black on white (1.05 / 0.05), and each tab must reach 3.
            double ratio = (Math.max(l1, l2) + 0.05) / (Math.min(l1, l2) + 0.05);
            assertTrue(tab.getText() + " reads " + ratio + ":1", ratio >= 3);
        }
    }

    /**
     * Walks from the view up through its parents to the first ColorDrawable or GradientDrawable
     * background that is fully opaque. Any other drawable counts as colour 0 and is skipped, and
     * white is assumed when the walk ends without one.
     */
    private static int backgroundOf(View view) {
        for (; view != null; view = (View) view.getParent()) {
            Drawable back = view.getBackground();
            int color = back instanceof ColorDrawable ? ((ColorDrawable) back).getColor()
                    : back instanceof GradientDrawable ? ((GradientDrawable) back).getColor().getDefaultColor() : 0;
            // Only alpha 255 ends the walk, because a translucent colour would itself need
            // blending over what lies beneath it.
            if (Color.alpha(color) == 255) {
                return color;
            }
        }
        return Color.WHITE;
    }
}

package com.valleza.cardbabyclient.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.view.View;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Layouts of the login screens and the tab switches (issues 16, 17). */
@RunWith(RobolectricTestRunner.class)
public class LayoutJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    private static boolean onScreen(View view) {
        return view.isShown() && view.getGlobalVisibleRect(new Rect());
    }

    @Test
    public void loginGateShowsTheTabsFieldsAndNoneOfTheOldLogin() throws Exception {
        FirstShowHelper.init();
        MainActivity main = (MainActivity) AppHarness.run(AppHarness.launchIntent());
        AppHarness.tap(main.findViewById(R.id.id_tv_mine));
        AppHarness.waitFor(() -> main.fragments[2] != null && main.fragments[2].isVisible(), 5000);
        AppHarness.tap(main.fragments[2].getView().findViewById(R.id.rl_credit_record));
        Intent gate = AppHarness.nextStarted();
        assertEquals(HomeLoginActivity.class.getName(), gate.getComponent().getClassName());

        Activity login = AppHarness.start(gate);
        assertTrue(onScreen(login.findViewById(R.id.id_stv_top)));
        assertTrue(onScreen(login.findViewById(R.id.edtext_phone)));
        assertTrue(onScreen(login.findViewById(R.id.msg_code)));
        assertNull(login.findViewById(R.id.btn_phone_verification_login));
        assertNull(login.findViewById(R.id.edit_phone_number));
    }

    @Test
    public void oldLoginShowsItsOwnFieldsAndSwitchesThem() throws Exception {
        Activity login = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), LoginActivity.class));
        assertTrue(onScreen(login.findViewById(R.id.edit_phone_number)));
        assertTrue(onScreen(login.findViewById(R.id.edit_verification_code)));
        assertFalse(login.findViewById(R.id.edit_password).isShown());

        AppHarness.tap(login.findViewById(R.id.btn_account_number_login));
        assertTrue(onScreen(login.findViewById(R.id.edit_account_number)));
        assertTrue(onScreen(login.findViewById(R.id.edit_password)));
        assertFalse(login.findViewById(R.id.edit_phone_number).isShown());
    }
}

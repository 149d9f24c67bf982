/*
 * Tests DiscoverActivity's two report forms, the merchant form with selectType 1 and the branch
 * form with selectType 2. Each test logs in member 1002 and starts the harness server. The tests
 * tap submit with fields left empty and expect a refusal toast for each, in a fixed order. They
 * then fill the form and expect the screen to finish with a thanks toast and the report to be
 * stored in the server's g1Reports table. The location buttons fill the address field from the
 * located position, and the baidu.location property sets that position for a test until tearDown
 * clears it.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.server.Server;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Reporting a new merchant or branch (DiscoverActivity). */
@RunWith(RobolectricTestRunner.class)
public class DiscoverJobsTest {

    /**
     * Each call to open replaces this field, so a test that opens both forms checks only the most
     * recent screen.
     */
    private Activity discover;
    /**
     * Kept so the tests can read the g1Reports table after a report is submitted.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
        // The report screens are tested with a logged-in member.
        AppHarness.logInMember(1002);
    }

    @After
    public void tearDown() {
        // The located-address test sets this property, and clearing it gives the other tests the
        // default position.
        System.clearProperty("baidu.location");
    }

    private void open(int selectType) throws Exception {
        discover = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), DiscoverActivity.class)
                .putExtra("selectType", selectType));
    }

    @Test
    public void aNewMerchantIsReportedAndEmptyFieldsAreRefused() throws Exception {
        open(1);
        // Validation stops at the first empty field, so the name is refused first, then the bank,
        // then the address.
        AppHarness.tap(discover.findViewById(R.id.btn_discover_merchant_commit));
        assertEquals("请填写新商户名！", ShadowToast.getTextOfLatestToast());
        type(discover, R.id.edit_new_merchant, "点都德茶楼");
        AppHarness.tap(discover.findViewById(R.id.btn_discover_merchant_commit));
        assertEquals("请选择银行！", ShadowToast.getTextOfLatestToast());
        G1Screens.pickBank((Spinner) discover.findViewById(R.id.sp_discover_discount_bank), "招商银行");
        AppHarness.tap(discover.findViewById(R.id.btn_discover_merchant_commit));
        assertEquals("请填写地址！", ShadowToast.getTextOfLatestToast());

        ((Spinner) discover.findViewById(R.id.sp_discover_recommended_reason)).setSelection(2);
        // Runs the spinner's selection callback, which Robolectric otherwise leaves queued on the
        // main looper.
        shadowOf(Looper.getMainLooper()).idle();
        type(discover, R.id.edit_merchant_address, "越秀区惠福东路1号");
        type(discover, R.id.edit_discover_discout_type, "早茶9折");
        AppHarness.tap(discover.findViewById(R.id.btn_discover_merchant_commit));
        AppHarness.waitFor(discover::isFinishing, 15000);
        assertEquals("提交成功，感谢您的推荐", ShadowToast.getTextOfLatestToast());
        // The bank picked in the spinner must be stored as BankID 2, and the name and address
        // exactly as typed.
        assertTrue(server.table("g1Reports").stream().anyMatch(r -> "点都德茶楼".equals(r.get("Name"))
                && "越秀区惠福东路1号".equals(r.get("Address")) && "2".equals(r.get("BankID"))));
    }

    @Test
    public void aNewBranchIsReportedWithTheLocatedAddressAndEmptyFieldsAreRefused() throws Exception {
        open(2);
        AppHarness.tap(discover.findViewById(R.id.btn_discover_dot_commit));
        assertEquals("请输入网点地址!", ShadowToast.getTextOfLatestToast());
        // A refused branch report must leave the form open.
        assertFalse(discover.isFinishing());

        AppHarness.tap(discover.findViewById(R.id.imgView_discover_dot_location));
        EditText address = (EditText) discover.findViewById(R.id.edit_discover_dot_address);
        // No location property is set here, so the default position fills the address field.
        AppHarness.waitFor(() -> "越秀区府前路1号".equals(address.getText().toString()), 15000);
        type(discover, R.id.edit_new_dot, "农业银行府前路自助银行");
        AppHarness.tap(discover.findViewById(R.id.ckb_discovert_business_atm));
        // Ticking the ATM box must leave the hall box unticked.
        assertFalse(((CheckBox) discover.findViewById(R.id.ckb_discovert_business_hall)).isChecked());
        AppHarness.tap(discover.findViewById(R.id.btn_discover_dot_commit));
        AppHarness.waitFor(discover::isFinishing, 15000);
        assertEquals("提交成功，感谢您的推荐", ShadowToast.getTextOfLatestToast());
        // With only the ATM box ticked, the report's Type must be 2.
        assertTrue(server.table("g1Reports").stream().anyMatch(r -> "农业银行府前路自助银行".equals(r.get("Name"))
                && "越秀区府前路1号".equals(r.get("Address")) && "2".equals(r.get("Type"))));
    }

    @Test
    public void theLocatedAddressFillsTheFormWithOrWithoutACityPart() throws Exception {
        // This address has no province or city prefix, so it must reach the merchant field
        // unchanged.
        System.setProperty("baidu.location", "23.117055,113.275995,广州市,越秀区府前路1号");
        open(1);
        AppHarness.tap(discover.findViewById(R.id.imgView_discover_merchant_location));
        EditText merchant = (EditText) discover.findViewById(R.id.edit_merchant_address);
        AppHarness.waitFor(() -> "越秀区府前路1号".equals(merchant.getText().toString()), 15000);

        // This address starts with the province and city, and only the district part must reach
        // the branch field.
        System.setProperty("baidu.location", "22.95,113.36,广州市,广东省广州市番禺区市桥街1号");
        open(2);
        AppHarness.tap(discover.findViewById(R.id.imgView_discover_dot_location));
        EditText dot = (EditText) discover.findViewById(R.id.edit_discover_dot_address);
        AppHarness.waitFor(() -> "番禺区市桥街1号".equals(dot.getText().toString()), 15000);
    }
}

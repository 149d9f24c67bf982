/*
 * Tests the login, registration and password-retrieval screens end to end against the harness
 * server. Members are created either through the account 1001, which is already there, or through
 * freshMember, which posts the registration form itself. Codes the server sends are read from its
 * g1Codes table by codeSentTo, and typeShown and tapShown fail a test when the screen would not
 * let a user reach a field. After a login, the tests check the shared LoginUserInfo state and the
 * values saved through PreferenceUtil. The member test reuses freshPhone and freshMember.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.type;
import static com.valleza.cardbabyclient.AppHarness.waitForToast;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.LoginUserInfo;
import com.valleza.cardbabyclient.http.HttpUtil;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.util.PreferenceUtil;

import org.apache.http.message.BasicNameValuePair;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Map;
import java.util.Random;

/** The old screens' login, registration and password retrieval. */
@RunWith(RobolectricTestRunner.class)
public class G1AccountJobsTest {

    /**
     * Returned by startServer in setUp and read by codeSentTo.
     */
    private Server server;

    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    /** A phone number no member has yet. */
    static String freshPhone() {
        // Gives 137 followed by eight zero-padded random digits, always 11 characters; for
        // example, nextInt returning 4321 gives 13700004321.
        return "137" + String.format("%08d", new Random().nextInt(100000000));
    }

    /** Registers a member with a fresh phone through the server, as RegistrationActivity does;
     * returns its id. */
    static int freshMember(String phone, String password) throws Exception {
        // Sends the phone number as the email field and u followed by the phone as the username,
        // with the password given twice.
        String reply = HttpUtil.post("http://api.service.example/member/reguser.do", Arrays.asList(
                new BasicNameValuePair("reg", "1"), new BasicNameValuePair("email", phone),
                new BasicNameValuePair("username", "u" + phone), new BasicNameValuePair("password", password),
                new BasicNameValuePair("confirmpassword", password)));
        // Takes the digits after "userid": in the reply; for example, {"status":1,"userid":1234}
        // gives 1234. A reply without that field is left whole, and parseInt then throws.
        return Integer.parseInt(reply.replaceAll(".*\"userid\":(\\d+).*", "$1"));
    }

    private String codeSentTo(String to) throws Exception {
        // A one-element array lets the lambda pass the found code out of the wait.
        String[] code = new String[1];
        AppHarness.waitFor(() -> {
            for (Map<String, Object> c : server.table("g1Codes")) {
                // The last matching row in table order wins, so a code sent again replaces an
                // earlier one.
                if (to.equals(c.get("to"))) {
                    code[0] = (String) c.get("code");
                }
            }
            return code[0] != null;
        }, 15000);
        return code[0];
    }

    /** Types into the field with this id, which must be on the screen, as a user does. */
    private static void typeShown(Activity screen, int id, String text) {
        // Fails the test if the field is hidden, which a direct type call would not notice.
        assertTrue(AppHarness.onScreen(screen.findViewById(id)));
        type(screen, id, text);
    }

    /** Taps the view with this id, which must be on the screen. */
    private static void tapShown(Activity screen, int id) throws InterruptedException {
        assertTrue(AppHarness.onScreen(screen.findViewById(id)));
        AppHarness.tap(screen.findViewById(id));
    }

    private Activity loginByAccount(String account, String password) throws Exception {
        // Switches to account login first, because the screen opens on the phone and code form.
        Activity login = open(LoginActivity.class);
        AppHarness.tap(login.findViewById(R.id.btn_account_number_login));
        type(login, R.id.edit_account_number, account);
        type(login, R.id.edit_password, password);
        AppHarness.tap(login.findViewById(R.id.btn_login));
        // Returns right after tapping login, without waiting, so callers can wait either for the
        // screen to finish or for a refusal toast.
        return login;
    }

    @Test
    public void accountLoginKeepsTheMemberAndOpensTheMemberCentre() throws Exception {
        Activity service = open(ServiceActivity.class);
        ImageView centre = service.findViewById(R.id.imgView_service_personal_center);
        // The member-centre icon must be visible and drawn before it is tapped.
        assertTrue(AppHarness.onScreen(centre) && centre.getDrawable() != null);
        AppHarness.tap(centre);
        // Before login, the same icon leads to the login screen.
        AppHarness.nextStarted(LoginActivity.class);

        Activity login = loginByAccount("13800138000", "123456");
        AppHarness.waitFor(login::isFinishing, 15000);
        assertEquals("1", LoginUserInfo.getUserInfo().getStatus());
        assertEquals(1001, LoginUserInfo.getUserInfo().getId());
        assertEquals("13800138000", PreferenceUtil.get(login, "username"));
        // A successful account login saves both the account and the password.
        assertEquals("123456", PreferenceUtil.get(login, "password"));

        AppHarness.tap(centre);
        // After login, the same icon opens the member centre instead of the login screen.
        AppHarness.nextStarted(MemberCenterActivity.class);
    }

    @Test
    public void smsCodeLoginLogsInThePhone() throws Exception {
        Activity login = open(LoginActivity.class);
        type(login, R.id.edit_phone_number, "13900139000");
        AppHarness.tap(login.findViewById(R.id.tv_get_verification_code));
        // The code comes from the server's table, so the test does not depend on any fixed code.
        type(login, R.id.edit_verification_code, codeSentTo("13900139000"));
        AppHarness.tap(login.findViewById(R.id.btn_login));
        AppHarness.waitFor(login::isFinishing, 15000);
        assertEquals(1002, LoginUserInfo.getUserInfo().getId());
        assertEquals("阿明", LoginUserInfo.getUserInfo().getUsername());
        // A code login saves the phone number under the mobile key.
        assertEquals("13900139000", PreferenceUtil.get(login, "mobile"));
    }

    @Test
    public void loginRefusesEmptyFieldsAndShowsTheServersMessage() throws Exception {
        Activity login = open(LoginActivity.class);
        AppHarness.tap(login.findViewById(R.id.btn_login));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(login, R.id.edit_phone_number, "13900139000");
        // A code the server did not send must be refused, and the server's message is shown.
        type(login, R.id.edit_verification_code, "000000");
        AppHarness.tap(login.findViewById(R.id.btn_login));
        waitForToast("验证码错误");

        login = loginByAccount("13800138000", "");
        assertEquals("请输入密码！", ShadowToast.getTextOfLatestToast());
        login = loginByAccount("13800138000", "wrong-pass");
        waitForToast("密码错误");
        // A wrong password must leave the screen open and the member not logged in.
        assertTrue(!login.isFinishing() && !"1".equals(LoginUserInfo.getUserInfo().getStatus()));
    }

    @Test
    public void registeredPhoneLogsInAfterwards() throws Exception {
        String phone = freshPhone();
        Activity reg = open(RegistrationActivity.class);
        tapShown(reg, R.id.btn_registration_email);
        // Email mode shows the email field and hides the phone field; the next tap switches back.
        assertTrue(reg.findViewById(R.id.edit_registration_email).isShown() && !reg.findViewById(R.id.edit_registration_phone_number).isShown());
        tapShown(reg, R.id.btn_registration_phone);
        assertFalse(reg.findViewById(R.id.edit_registration_email).isShown());
        typeShown(reg, R.id.edit_registration_phone_number, phone);
        // Moving focus off the phone field is what triggers the server check on the number, as the
        // taken-number test below shows.
        reg.findViewById(R.id.edit_registration_nicknames).requestFocus();
        typeShown(reg, R.id.edit_registration_nicknames, "n" + phone);
        typeShown(reg, R.id.edit_registration_password, "pass1234");
        typeShown(reg, R.id.edit_registration_confirmation_password, "pass1234");
        tapShown(reg, R.id.ckb_registration_agree);
        tapShown(reg, R.id.btn_registration);
        // A successful registration leads on to the login screen rather than logging the member
        // in.
        Intent next = AppHarness.nextStarted(LoginActivity.class);

        Activity login = AppHarness.start(next);
        AppHarness.tap(login.findViewById(R.id.btn_account_number_login));
        // The login screen arrives with the new phone already in the account field.
        assertEquals(phone, ((TextView) login.findViewById(R.id.edit_account_number)).getText().toString());
        // No password is typed here, so the login succeeds only if the password was also filled in
        // for the user.
        AppHarness.tap(login.findViewById(R.id.btn_login));
        AppHarness.waitFor(login::isFinishing, 15000);
        assertEquals("n" + phone, LoginUserInfo.getUserInfo().getUsername());
    }

    @Test
    public void registrationRefusesATakenNameAndBadFields() throws Exception {
        Activity reg = open(RegistrationActivity.class);
        AppHarness.tap(reg.findViewById(R.id.btn_registration));
        assertEquals("请输入手机号！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_registration_phone_number, "13800138000");
        reg.findViewById(R.id.edit_registration_nicknames).requestFocus();
        // The phone check runs when focus leaves the field, before the form is submitted.
        waitForToast("该账号已被注册");
        // Clears the recorded toasts so the later wait can only pass on a new refusal.
        ShadowToast.reset();

        type(reg, R.id.edit_registration_nicknames, "someone");
        type(reg, R.id.edit_registration_password, "pass1234");
        type(reg, R.id.edit_registration_confirmation_password, "pass9999");
        AppHarness.tap(reg.findViewById(R.id.ckb_registration_agree));
        AppHarness.tap(reg.findViewById(R.id.btn_registration));
        // Passwords that differ are refused without a request to the server.
        assertEquals("两次密码不一致！", ShadowToast.getTextOfLatestToast());
        type(reg, R.id.edit_registration_confirmation_password, "pass1234");
        AppHarness.tap(reg.findViewById(R.id.btn_registration));
        waitForToast("该账号已被注册");
        // A refused registration starts no further screen.
        assertEquals(null, AppHarness.nextStarted());
    }

    @Test
    public void retrievedAndResetPasswordLogsIn() throws Exception {
        String phone = freshPhone();
        // The member must exist before retrieval starts, and old-pass is replaced by the new
        // password below.
        freshMember(phone, "old-pass");
        Activity retrieve = open(RetrievePasswordActivity.class);
        tapShown(retrieve, R.id.btn_phone_retrieve_password);
        assertFalse(retrieve.findViewById(R.id.edit_email_retrieve).isShown());
        typeShown(retrieve, R.id.edit_phone_number_retrieve, phone);
        tapShown(retrieve, R.id.tv_retrieve_verification_code);
        // The code is read from the server before the toast that confirms sending it is awaited.
        typeShown(retrieve, R.id.edit_retrieve_verification_code, codeSentTo(phone));
        waitForToast("验证码已发送");
        tapShown(retrieve, R.id.btn_retrieve_password_confirm);
        // Only a correct code leads on to the reset screen.
        Intent next = AppHarness.nextStarted(PasswordResetActivity.class);

        Activity reset = AppHarness.start(next);
        type(reset, R.id.edit_modify_password, "new-pass");
        type(reset, R.id.edit_confirm_modify_password, "new-pass");
        AppHarness.tap(reset.findViewById(R.id.btn_retrieve_password_confirm));
        next = AppHarness.nextStarted(LoginActivity.class);
        // The reset screen leads on to the login screen and reports that the password was changed.
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());

        // A blank user info makes sure the status checked below comes from this login and not from
        // earlier state.
        LoginUserInfo.setUserInfo(new com.valleza.cardbabyclient.entity.UserInfo());
        Activity login = loginByAccount(phone, "new-pass");
        AppHarness.waitFor(login::isFinishing, 15000);
        assertEquals("1", LoginUserInfo.getUserInfo().getStatus());
    }

    @Test
    public void retrievalShowsTheServersMessagesAndResetChecksThePassword() throws Exception {
        Activity retrieve = open(RetrievePasswordActivity.class);
        tapShown(retrieve, R.id.btn_email_retrieve_password);
        assertFalse(retrieve.findViewById(R.id.edit_phone_number_retrieve).isShown());
        tapShown(retrieve, R.id.tv_retrieve_verification_code);
        // With the email mode chosen, requesting a code with no email is refused without a request
        // to the server.
        assertEquals("请输入邮箱", ShadowToast.getTextOfLatestToast());
        typeShown(retrieve, R.id.edit_email_retrieve, "nobody@mail.example");
        AppHarness.tap(retrieve.findViewById(R.id.tv_retrieve_verification_code));
        waitForToast("该账号未注册");
        type(retrieve, R.id.edit_email_retrieve, "xiaoka@mail.example");
        type(retrieve, R.id.edit_retrieve_verification_code, "000000");
        AppHarness.tap(retrieve.findViewById(R.id.btn_retrieve_password_confirm));
        waitForToast("验证码错误");

        Activity reset = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PasswordResetActivity.class)
                .putExtra("code", "123456"));
        AppHarness.tap(reset.findViewById(R.id.btn_retrieve_password_confirm));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.edit_modify_password, "short");
        type(reset, R.id.edit_confirm_modify_password, "short");
        AppHarness.tap(reset.findViewById(R.id.btn_retrieve_password_confirm));
        // The five-character password is one below the six-character minimum.
        assertEquals("密码少于6位", ShadowToast.getTextOfLatestToast());
    }
}

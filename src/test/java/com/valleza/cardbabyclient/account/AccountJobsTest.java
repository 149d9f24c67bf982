/*
 * Robolectric tests that drive the app's account screens against the server AppHarness starts
 * before each test: logging in by password or SMS code, registering, resetting and changing the
 * password, editing the nickname and avatar, and logging out. Each test taps and types through
 * real activities, starting every activity the app asks for itself by taking it from
 * AppHarness.nextStarted. It then checks toasts, finished activities, the Mine tab's texts,
 * CbbApp's logged-in user and rows in the server's users, smsCodes and uploads tables. Fresh
 * phones come from newPhone, and the register helper creates users straight through request 33 so
 * that a test can start already logged in. The avatar tests write a picture to emulated external
 * storage, and MediaStoreProvider lists it to the picker.
 */
package com.valleza.cardbabyclient.account;

import static com.valleza.cardbabyclient.AppHarness.page;
import static com.valleza.cardbabyclient.AppHarness.type;
import static com.valleza.cardbabyclient.AppHarness.waitForToast;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.activity.FirstShowHelper;
import com.valleza.cardbabyclient.activity.GetBackPasswordActivity;
import com.valleza.cardbabyclient.activity.GetPictureActivity;
import com.valleza.cardbabyclient.activity.HomeLoginActivity;
import com.valleza.cardbabyclient.activity.MainActivity;
import com.valleza.cardbabyclient.activity.NickameUpdateActivity;
import com.valleza.cardbabyclient.activity.NotTitleWebViewCommonActivity;
import com.valleza.cardbabyclient.activity.PersonInfoActivity;
import com.valleza.cardbabyclient.activity.RegisterActivity;
import com.valleza.cardbabyclient.activity.SettingActivity;
import com.valleza.cardbabyclient.activity.UpdatePasswordActiviry;
import com.valleza.cardbabyclient.activity.UpdatePasswordActivity;
import com.valleza.cardbabyclient.baseapp.CbbApp;
import com.valleza.cardbabyclient.fragment.MineFragment;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.utils.ApiConfig;
import com.valleza.cardbabyclient.utils.DataRequestUtil;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;
import org.xutils.http.RequestParams;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.Map;
import java.util.function.Predicate;

/** Account jobs: log in, register, reset and change the password, profile, log out. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AccountJobsTest {

    /**
     * Counts calls to newPhone; its value modulo 10 becomes the last digit, so two calls in the
     * same millisecond still get different phones.
     */
    private static int phones;

    /**
     * The handle startServer returns; smsCode, user and the upload check read its tables through
     * it.
     */
    private Server server;
    /**
     * Set by openMine and null until then; kept so the avatar test can pause and resume the main
     * screen to make the Mine tab reload.
     */
    private ActivityController<MainActivity> main;

    @Before
    public void setUp() throws Exception {
        // A new server for each test, so the tables start from the same data every time.
        server = AppHarness.startServer();
        FirstShowHelper.init();
    }

    // ---- password login (LoginFragment, 34)

    @Test
    public void passwordLoginShowsTheUserOnTheMineTab() throws Exception {
        // The login screen is reached from the Mine tab while logged out, so the tab is opened
        // first and kept for the checks after login.
        MineFragment mine = openMine();
        HomeLoginActivity login = openLogin(mine);
        logInWithPassword(login, "13800138000", "123456");

        // A successful login closes the login screen; the user name is then read from the Mine tab
        // that stayed open beneath it.
        assertTrue(login.isFinishing());
        assertEquals("小卡", text(mine, R.id.user_name));
        // The avatar loads after the name, so this waits up to 15 s for a 16-pixel-wide bitmap
        // instead of checking at once.
        waitForPicture((ImageView) mine.getView().findViewById(R.id.user_avater), b -> b.getWidth() == 16);
    }

    @Test
    public void passwordLoginRefusesBadInput() throws Exception {
        HomeLoginActivity login = openLogin(openMine());
        // Finds the view of the login screen's LoginFragment page, which holds the phone and
        // password fields.
        View page = page(login, LoginFragment.class);
        // A seven-digit phone is refused on the screen before any request, so the toast can be
        // read straight after the tap.
        type(page, R.id.edtext_phone, "1380013");
        AppHarness.tap(page.findViewById(R.id.commit_data));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());

        type(page, R.id.edtext_phone, "13800138000");
        // With a valid phone, a three-character password is also refused locally.
        type(page, R.id.edtext_pass, "123");
        AppHarness.tap(page.findViewById(R.id.commit_data));
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());

        // A wrong password does reach the server; its refusal arrives later, so the test waits for
        // that toast and the screen stays open.
        logInWithPassword(login, "13800138000", "654321");
        waitForToast("账号或密码错误");
        assertFalse(login.isFinishing());
    }

    // ---- SMS-code login (RegisterFragment, 32 and 258)

    @Test
    public void smsCodeLoginShowsTheUserOnTheMineTab() throws Exception {
        MineFragment mine = openMine();
        HomeLoginActivity login = openLogin(mine);
        // The SMS-code page is the RegisterFragment page of the same login screen.
        View page = page(login, RegisterFragment.class);
        type(page, R.id.edtext_phone, "13900139000");
        AppHarness.tap(page.findViewById(R.id.send_msg_code));
        // Only after this toast does the server hold a code for the phone, so smsCode must not be
        // read earlier.
        waitForToast("验证码发送成功");

        // The code is read from the server's smsCodes table in place of a received message.
        type(page, R.id.msg_code, smsCode("13900139000"));
        AppHarness.tap(page.findViewById(R.id.commit_data));
        assertTrue(login.isFinishing());
        assertEquals("阿明", text(mine, R.id.user_name));
    }

    @Test
    public void smsCodeLoginRefusesWrongCodesAndSendsNewPhonesToRegister() throws Exception {
        HomeLoginActivity login = openLogin(openMine());
        View page = page(login, RegisterFragment.class);
        // Submitting with nothing typed gives the code prompt at once, with no request.
        AppHarness.tap(page.findViewById(R.id.commit_data));
        assertEquals("请输入短信验证码", ShadowToast.getTextOfLatestToast());

        type(page, R.id.edtext_phone, "13900139000");
        AppHarness.tap(page.findViewById(R.id.send_msg_code));
        waitForToast("验证码发送成功");
        // Picks a code sure to differ from the recorded one: if the server recorded 000000 the
        // test types 111111, otherwise 000000.
        type(page, R.id.msg_code, "000000".equals(smsCode("13900139000")) ? "111111" : "000000");
        AppHarness.tap(page.findViewById(R.id.commit_data));
        assertEquals("短信验证码错误", ShadowToast.getTextOfLatestToast());
        assertFalse(login.isFinishing());

        // A phone with no users row, so sending a code to it is refused.
        String phone = newPhone();
        type(page, R.id.edtext_phone, phone);
        AppHarness.tap(page.findViewById(R.id.send_msg_code));
        waitForToast("该手机号还未注册,请先注册");
        // The refusal also starts RegisterActivity, carrying the typed phone in the "phone" extra.
        Intent register = AppHarness.nextStarted(RegisterActivity.class);
        assertEquals(phone, register.getStringExtra("phone"));
    }

    // ---- register (RegisterActivity, 32, 258 and 33; terms page 291)

    @Test
    public void registerStoresTheUserAndLogsIn() throws Exception {
        MineFragment mine = openMine();
        HomeLoginActivity login = openLogin(mine);
        // This link on the login screen opens registration; the started intent is kept so
        // returnResult can hand the result back under it.
        AppHarness.tap(login.findViewById(R.id.credit_card_notes));
        Intent started = AppHarness.nextStarted();
        RegisterActivity register = (RegisterActivity) AppHarness.start(started);

        String phone = newPhone();
        type(register, R.id.edtext_phone, phone);
        AppHarness.tap(register.findViewById(R.id.send_msg_code));
        waitForToast("验证码发送成功");
        type(register, R.id.msg_code, smsCode(phone));
        type(register, R.id.edtext_pass, "pass777");
        AppHarness.tap(register.findViewById(R.id.commit_data));
        // Registration replies asynchronously; the screen finishes on success, and the wait allows
        // up to 15 s.
        AppHarness.waitFor(register::isFinishing, 15000);
        assertEquals("注册成功", ShadowToast.getTextOfLatestToast());
        // The server's users row holds the password exactly as typed.
        assertEquals("pass777", user(phone).get("PassWord"));

        // Handing back the registration result makes the login screen finish and log the new user
        // in.
        returnResult(login, started, register);
        assertTrue(login.isFinishing());
        assertEquals(phone, CbbApp.instance.getUserInfo().getMobile());
        // A new user has no nickname, so the Mine tab shows the phone as the name.
        assertEquals(phone, text(mine, R.id.user_name));
    }

    @Test
    public void registerRefusesARegisteredPhoneAndWrongInputAndShowsTheTerms() throws Exception {
        // Opened with a phone already in the users table, so the screen itself reports the phone
        // as registered when it starts.
        RegisterActivity register = (RegisterActivity) AppHarness.start(
                new Intent(RuntimeEnvironment.getApplication(), RegisterActivity.class).putExtra("phone", "13800138000"));
        waitForToast("该手机号已经注册");

        type(register, R.id.edtext_phone, newPhone());
        AppHarness.tap(register.findViewById(R.id.commit_data));
        // A fresh phone and an empty code are refused without a request.
        assertEquals("请输入验证码", ShadowToast.getTextOfLatestToast());
        type(register, R.id.msg_code, "123456");
        AppHarness.tap(register.findViewById(R.id.commit_data));
        // No code was ever sent for this fresh phone, so 123456 is refused.
        assertEquals("验证码错误", ShadowToast.getTextOfLatestToast());

        TextView terms = (TextView) register.findViewById(R.id.register_xiyi);
        ((Spanned) terms.getText()).getSpans(0, terms.length(), ClickableSpan.class)[0].onClick(terms);
        Intent page = AppHarness.nextStarted(NotTitleWebViewCommonActivity.class);
        Activity web = AppHarness.start(page);
        WebView view = AppHarness.find(web.getWindow().getDecorView(), WebView.class);
        // The web screen loads the address the app keeps as path 291.
        assertEquals(ApiConfig.apiPaths.get(291), shadowOf(view).getLastLoadedUrl());
    }

    // ---- reset a forgotten password (GetBackPasswordActivity, 32, 258 and 39)

    @Test
    public void resetPasswordMakesTheNewOneLogIn() throws Exception {
        String phone = newPhone();
        // Created through request 33 so the reset starts from a known old password.
        register(phone, "old111");
        HomeLoginActivity login = openLogin(openMine());
        // The forgotten-password link sits on the password page of the login screen.
        AppHarness.tap(page(login, LoginFragment.class).findViewById(R.id.getback_password_layout));
        // Tapping the link must have started GetBackPasswordActivity; open starts it.
        GetBackPasswordActivity reset = (GetBackPasswordActivity) open(GetBackPasswordActivity.class);

        type(reset, R.id.edtext_phone, phone);
        AppHarness.tap(reset.findViewById(R.id.send_msg_code));
        waitForToast("验证码发送成功");
        type(reset, R.id.msg_code, smsCode(phone));
        type(reset, R.id.edtext_pass, "new222");
        AppHarness.tap(reset.findViewById(R.id.commit_data));
        AppHarness.waitFor(reset::isFinishing, 15000);
        assertEquals("密码重置成功", ShadowToast.getTextOfLatestToast());

        // The same login screen is reused: the old password is now refused, and the new one then
        // logs in and finishes it.
        logInWithPassword(login, phone, "old111");
        waitForToast("账号或密码错误");
        logInWithPassword(login, phone, "new222");
        assertTrue(login.isFinishing());
    }

    @Test
    public void resetPasswordRefusesUnknownPhonesAndWrongInput() throws Exception {
        // Started on its own; a reset needs no login.
        Activity reset = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), GetBackPasswordActivity.class));
        type(reset, R.id.edtext_phone, newPhone());
        AppHarness.tap(reset.findViewById(R.id.send_msg_code));
        // Sending a code to a phone with no users row is refused.
        waitForToast("该手机号还未注册");

        type(reset, R.id.edtext_phone, "13900139000");
        AppHarness.tap(reset.findViewById(R.id.send_msg_code));
        waitForToast("验证码发送成功");
        // Submitting with no code typed is refused locally.
        AppHarness.tap(reset.findViewById(R.id.commit_data));
        assertEquals("请输入正确的验证码", ShadowToast.getTextOfLatestToast());
        type(reset, R.id.msg_code, smsCode("13900139000"));
        type(reset, R.id.edtext_pass, "abc");
        AppHarness.tap(reset.findViewById(R.id.commit_data));
        // A three-character new password is refused, so the users row for this phone keeps its
        // starting password.
        assertEquals("密码最少为6位", ShadowToast.getTextOfLatestToast());
        assertEquals("abc888", user("13900139000").get("PassWord"));
    }

    // ---- change the password (Settings → UpdatePasswordActivity, 35; the older copy by intent)

    @Test
    public void changePasswordFromSettings() throws Exception {
        String phone = newPhone();
        // Logs the new user in before any screen opens, so the Mine tab shows the settings with
        // the change-password row.
        AppHarness.logIn(register(phone, "first1"));
        MineFragment mine = openMine();
        AppHarness.tap(mine.getView().findViewById(R.id.mine_setting_layout));
        SettingActivity settings = (SettingActivity) open(SettingActivity.class);
        AppHarness.tap(settings.findViewById(R.id.update_pass_layout));
        UpdatePasswordActivity change = (UpdatePasswordActivity) open(UpdatePasswordActivity.class);

        // Old, new and confirmation, in that order.
        changePassword(change, "first1", "second2", "second2");
        AppHarness.waitFor(change::isFinishing, 15000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        // The change is stored on the server, not only shown.
        assertEquals("second2", user(phone).get("PassWord"));
    }

    @Test
    public void changePasswordRefusesAWrongOldPasswordAndBadInput() throws Exception {
        String phone = newPhone();
        AppHarness.logIn(register(phone, "first1"));
        Activity change = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActivity.class));
        // These three cases are checked in this order on the screen, each giving its toast at
        // once: length, same as old, confirmation mismatch.
        changePassword(change, "first1", "abc", "abc");
        assertEquals("密码长度最少为6位", ShadowToast.getTextOfLatestToast());
        changePassword(change, "first1", "first1", "first1");
        assertEquals("新密码跟旧密码不能一样", ShadowToast.getTextOfLatestToast());
        changePassword(change, "first1", "second2", "second3");
        assertEquals("新密码跟确认密码不一致", ShadowToast.getTextOfLatestToast());
        // Only a wrong old password needs the server, so this toast is awaited and the screen
        // stays open.
        changePassword(change, "wrong1", "second2", "second2");
        waitForToast("原密码错误");
        assertFalse(change.isFinishing());
        // None of the refused attempts changed the stored password.
        assertEquals("first1", user(phone).get("PassWord"));
    }

    @Test
    public void olderChangePasswordScreenSendsTheSameRequest() throws Exception {
        String phone = newPhone();
        AppHarness.logIn(register(phone, "first1"));
        // UpdatePasswordActiviry uses the same field ids as UpdatePasswordActivity, so
        // changePassword drives both.
        Activity change = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), UpdatePasswordActiviry.class));
        changePassword(change, "wrong1", "second2", "second2");
        waitForToast("原密码错误");
        changePassword(change, "first1", "second2", "second2");
        AppHarness.waitFor(change::isFinishing, 15000);
        assertEquals("密码修改成功", ShadowToast.getTextOfLatestToast());
        assertEquals("second2", user(phone).get("PassWord"));
    }

    // ---- profile (PersonInfoActivity: nickname 40, avatar 276)

    @Test
    public void nicknameChangeShowsOnReturnAndOnTheMineTab() throws Exception {
        String phone = newPhone();
        AppHarness.logIn(register(phone, "pass777"));
        MineFragment mine = openMine();
        AppHarness.tap(mine.getView().findViewById(R.id.user_info_layout));
        PersonInfoActivity person = (PersonInfoActivity) open(PersonInfoActivity.class);
        // A new user's nickname starts as the phone.
        assertEquals(phone, ((TextView) person.findViewById(R.id.user_nick)).getText().toString());

        AppHarness.tap(person.findViewById(R.id.user_name_layout));
        Intent started = AppHarness.nextStarted();
        // The nickname screen was started for a result; the started intent is kept for
        // returnResult.
        NickameUpdateActivity nick = (NickameUpdateActivity) AppHarness.start(started);
        type(nick, R.id.id_edt_nickname, "卡友七号");
        AppHarness.tap(nick.findViewById(R.id.id_tv_submit));
        returnResult(person, started, nick);

        // The success toast is awaited only after the nickname screen's result is handed back to
        // the profile screen.
        waitForToast("昵称修改成功");
        assertEquals("卡友七号", ((TextView) person.findViewById(R.id.user_nick)).getText().toString());
        assertEquals("卡友七号", text(mine, R.id.user_name));
        // The server keeps the nickname in the UserName column.
        assertEquals("卡友七号", user(phone).get("UserName"));
    }

    @Test
    public void avatarPickedFromTheDeviceIsUploadedAndShown() throws Exception {
        // The picture must be on storage and listed by the provider before the picker opens and
        // scans it.
        File picture = devicePicture(Color.rgb(220, 20, 20));
        String phone = newPhone();
        AppHarness.logIn(register(phone, "pass777"));
        MineFragment mine = openMine();
        AppHarness.tap(mine.getView().findViewById(R.id.user_info_layout));
        PersonInfoActivity person = (PersonInfoActivity) open(PersonInfoActivity.class);

        AppHarness.tap(person.findViewById(R.id.user_avater_layout));
        Intent started = AppHarness.nextStarted();
        GetPictureActivity pick = (GetPictureActivity) AppHarness.start(started);
        GridView grid = (GridView) pick.findViewById(R.id.id_gv_photos);
        // The grid's adapter is set only after the picker has read the media store, so this waits
        // up to 10 s.
        AppHarness.waitFor(() -> grid.getAdapter() != null, 10000);
        // The folder label is "/" plus the picture's folder name, "/DCIM" here.
        assertEquals("/" + picture.getParentFile().getName(), ((TextView) pick.findViewById(R.id.id_tv_dir)).getText().toString());
        // Clicks the item at position 1 with id 1; the picker then finishes, putting the chosen
        // path in its result as picture_url.
        grid.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
        File chosen = new File(shadowOf(pick).getResultIntent().getStringExtra("picture_url"));
        returnResult(person, started, pick);

        waitForToast("头像上传成功");
        // The server stores the uploaded avatar's path in HeadImages, and the app's user must hold
        // the same path.
        String path = (String) user(phone).get("HeadImages");
        assertEquals(path, CbbApp.instance.getUserInfo().getHeadImages());
        byte[] uploaded = Files.readAllBytes(chosen.toPath());
        // The uploads row with that path must hold exactly the bytes of the chosen file.
        Map<String, Object> stored = server.table("uploads").stream()
                .filter(u -> path.equals(u.get("Path"))).findFirst().get();
        assertArrayEquals(uploaded, (byte[]) stored.get("Bytes"));
        // The profile screen shows the red picture once the upload succeeds.
        assertTrue(red(((BitmapDrawable) ((ImageView) person.findViewById(R.id.user_avater)).getDrawable()).getBitmap()));

        person.finish();
        // Pausing and resuming the main screen makes the Mine tab reload its avatar, which must
        // then be red as well.
        main.pause().resume();
        waitForPicture((ImageView) mine.getView().findViewById(R.id.user_avater), AccountJobsTest::red);
    }

    @Test
    public void aPictureNamedInCapitalsIsPicked() throws Exception {
        File photo = devicePicture(Color.rgb(220, 20, 20));
        // The same picture under a capitalised name; the provider then reports it as image/jpeg,
        // since its suffix test for ".png" is case-sensitive.
        File picture = new File(photo.getParentFile(), "IMG_0001.PNG");
        assertTrue(photo.renameTo(picture));
        // Replaces the list devicePicture set, so the provider now returns only the renamed file.
        MediaStoreProvider.pictures = new String[]{picture.getAbsolutePath()};
        AppHarness.logIn(register(newPhone(), "pass777"));
        MineFragment mine = openMine();
        AppHarness.tap(mine.getView().findViewById(R.id.user_info_layout));
        PersonInfoActivity person = (PersonInfoActivity) open(PersonInfoActivity.class);
        AppHarness.tap(person.findViewById(R.id.user_avater_layout));
        GetPictureActivity pick = (GetPictureActivity) AppHarness.start(AppHarness.nextStarted());
        GridView grid = (GridView) pick.findViewById(R.id.id_gv_photos);
        AppHarness.waitFor(() -> grid.getAdapter() != null, 10000);

        // With a capitalised name the pick must still finish the picker.
        grid.performItemClick(null, 1, 1);
        assertTrue(pick.isFinishing());
    }

    // ---- log out (Settings), then a login-gated row

    @Test
    public void logOutThenAGatedRowAsksForTheLoginFirst() throws Exception {
        // A user from the server's starting data, logged in before the screens open.
        AppHarness.logIn(1001);
        MineFragment mine = openMine();
        assertEquals("小卡", text(mine, R.id.user_name));
        AppHarness.tap(mine.getView().findViewById(R.id.mine_setting_layout));
        SettingActivity settings = (SettingActivity) open(SettingActivity.class);
        AppHarness.tap(settings.findViewById(R.id.login_out));

        // Logging out clears CbbApp's login, hides the log-out row and puts the prompt back on the
        // Mine tab.
        assertFalse(CbbApp.instance.isLoggedIn());
        assertFalse(settings.findViewById(R.id.login_out).isShown());
        assertEquals("请点击登录", text(mine, R.id.user_name));

        // The credit-record row needs a login, so it opens the login screen first.
        AppHarness.tap(mine.getView().findViewById(R.id.rl_credit_record));
        HomeLoginActivity login = (HomeLoginActivity) open(HomeLoginActivity.class);
        logInWithPassword(login, "13800138000", "123456");
        assertTrue(login.isFinishing());
        // After this login the app starts no other activity.
        assertNull(AppHarness.nextStarted());
        assertEquals("小卡", text(mine, R.id.user_name));
    }

    // ---- helpers

    /** From the launcher to the main screen's Mine tab. */
    private MineFragment openMine() throws Exception {
        // Starts the launcher's activity; the intent it starts next is built as MainActivity and
        // driven through setup to the resumed state.
        AppHarness.start(AppHarness.launchIntent());
        main = Robolectric.buildActivity(MainActivity.class, AppHarness.nextStarted()).setup();
        final MainActivity activity = main.get();
        AppHarness.tap(activity.findViewById(R.id.id_tv_mine));
        // The Mine tab's fragment is fragments[2]; it is made only once the tab is tapped, so this
        // waits up to 5 s for it to be shown.
        AppHarness.waitFor(() -> activity.fragments[2] != null && activity.fragments[2].isVisible(), 5000);
        return (MineFragment) activity.fragments[2];
    }

    /** The Mine tab's header while logged out opens the login screen. */
    private HomeLoginActivity openLogin(MineFragment mine) throws Exception {
        AppHarness.tap(mine.getView().findViewById(R.id.user_info_layout));
        return (HomeLoginActivity) open(HomeLoginActivity.class);
    }

    /** Starts the activity the app has just started, which must be of this type. */
    private static Activity open(Class<? extends Activity> type) throws Exception {
        return AppHarness.start(AppHarness.nextStarted(type));
    }

    /** Hands the finished activity's result to the one that started it, as the host does. */
    private static void returnResult(Activity caller, Intent started, Activity finished) throws Exception {
        // The result is read from the finished activity, so it must have finished first.
        assertTrue(finished.isFinishing());
        // Delivers the finished activity's result code and data to the caller under the intent
        // that started it.
        shadowOf(caller).receiveResult(started, shadowOf(finished).getResultCode(), shadowOf(finished).getResultIntent());
        // Runs the work the caller posted while handling the result before the test goes on.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** The account tab: phone, password, submit; waits for the reply. */
    private static void logInWithPassword(HomeLoginActivity login, String phone, String password) throws Exception {
        // The top strip's view tagged 1 selects the password page, which is not always the page
        // shown.
        AppHarness.tap(login.findViewById(R.id.id_stv_top).findViewWithTag(1));
        View page = page(login, LoginFragment.class);
        type(page, R.id.edtext_phone, phone);
        type(page, R.id.edtext_pass, password);
        // Cleared so that the wait below sees only a toast raised by this submit.
        ShadowToast.reset();
        AppHarness.tap(page.findViewById(R.id.commit_data));
        // Returns on either a finished login screen or any toast; callers check which of the two
        // happened.
        AppHarness.waitFor(() -> login.isFinishing() || ShadowToast.getTextOfLatestToast() != null, 15000);
    }

    /**
     * Types the three fields and submits without waiting, so callers can read a local refusal at
     * once or wait for the server's reply.
     */
    private static void changePassword(Activity screen, String old, String changed, String confirm) throws Exception {
        type(screen, R.id.old_pass, old);
        type(screen, R.id.new_pass, changed);
        type(screen, R.id.confirm_pass, confirm);
        // Cleared so the toast a caller reads belongs to this submit.
        ShadowToast.reset();
        AppHarness.tap(screen.findViewById(R.id.commit_data));
    }

    private static String text(MineFragment mine, int id) {
        return ((TextView) mine.getView().findViewById(id)).getText().toString();
    }

    /** Waits until the image view shows a loaded picture that passes the check. */
    private static void waitForPicture(ImageView view, Predicate<Bitmap> check) throws Exception {
        // A placeholder that is not a BitmapDrawable, or a bitmap failing the check, keeps the
        // wait going, for up to 15 s.
        AppHarness.waitFor(() -> view.getDrawable() instanceof BitmapDrawable
                && check.test(((BitmapDrawable) view.getDrawable()).getBitmap()), 15000);
    }

    /** The picture the avatar test picks: red. */
    private static boolean red(Bitmap bitmap) {
        // Samples the centre pixel; rgb(220, 20, 20) passes, since 220 > 180 and 20 < 60 for green
        // and blue.
        int c = bitmap.getPixel(bitmap.getWidth() / 2, bitmap.getHeight() / 2);
        return Color.red(c) > 180 && Color.green(c) < 60 && Color.blue(c) < 60;
    }

    /** A phone no other test uses. */
    private static String newPhone() {
        // Milliseconds modulo ten million, times ten, plus the counter's last digit: millis ending
        // in 1234567 with phones at 3 give "13712345673". The largest value, 99999999, still fits
        // the eight digits.
        return String.format("137%08d", (System.currentTimeMillis() % 10000000L) * 10 + (phones++ % 10));
    }

    /** The last SMS code the server recorded for the phone. */
    private String smsCode(String phone) {
        // Takes the first row for the phone in the table's order; get() throws when the server has
        // recorded no code for it.
        return (String) server.table("smsCodes").stream().filter(c -> phone.equals(c.get("Mobile")))
                .findFirst().get().get("Code");
    }

    private Map<String, Object> user(String phone) {
        // get() throws when no users row has that phone.
        return server.table("users").stream().filter(u -> phone.equals(u.get("Mobile"))).findFirst().get();
    }

    /** A user registered through the app's request 33; returns the new ID. */
    private static int register(String phone, String password) throws Exception {
        // Calls the app's own request code with request 33, bypassing the register screen.
        RequestParams params = new RequestParams(ApiConfig.apiPaths.get(33));
        params.addQueryStringParameter("Mobile", phone);
        params.addQueryStringParameter("PassWord", password);
        // A one-slot array so the callback, run later, can hand its reply to this method.
        final String[] reply = new String[1];
        DataRequestUtil.getData(RuntimeEnvironment.getApplication(), new DataRequestUtil.ResultCallback() {
            @Override
            public void notifyResult(int id, Object... r) {
                // On success the reply's first value holds the server's JSON text.
                reply[0] = r[0].toString();
            }

            @Override
            public void notifyMessage(int id, String message, int code) {
                // On failure the message is stored instead, so the JSON parsing below fails and
                // the test stops.
                reply[0] = message;
            }
        }, 33, params);
        AppHarness.waitFor(() -> reply[0] != null, 15000);
        // The new user's ID is read from msg.data.ID of the reply.
        return new JSONObject(reply[0]).getJSONObject("msg").getJSONObject("data").getInt("ID");
    }

    /** A picture on the device's storage, listed by its media store as the host's would be. */
    private static File devicePicture(int color) throws Exception {
        // The picker needs mounted storage to look for pictures.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
        dir.mkdirs();
        File file = new File(dir, "photo.png");
        Bitmap bitmap = Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888);
        // A 400-pixel square of one colour, so the centre pixel the red check reads has that
        // colour.
        bitmap.eraseColor(color);
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Read back here first: the native graphics runtime sets itself up on its first file
        // read, which must not happen on two threads at once (the screen's thumbnails and a tap).
        assertEquals(400, BitmapFactory.decodeFile(file.getPath()).getWidth());
        MediaStoreProvider.pictures = new String[]{file.getAbsolutePath()};
        // Registers the provider under the media store's authority, so the picker's media queries
        // reach it.
        Robolectric.setupContentProvider(MediaStoreProvider.class, MediaStore.AUTHORITY);
        return file;
    }

    /** The device's media store, as far as a picture query reads it. */
    public static class MediaStoreProvider extends ContentProvider {
        /**
         * Each query reads this array as it is then, so tests can swap it after registration;
         * empty means no rows.
         */
        static String[] pictures = {};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Answers every query with only the file path and MIME type columns, whatever
            // projection or selection is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.MIME_TYPE});
            for (String path : pictures) {
                // Only a lower-case ".png" suffix is reported as image/png; every other path is
                // reported as image/jpeg.
                cursor.addRow(new Object[]{path, path.endsWith(".png") ? "image/png" : "image/jpeg"});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            // The remaining methods do nothing: the picker only queries this provider.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

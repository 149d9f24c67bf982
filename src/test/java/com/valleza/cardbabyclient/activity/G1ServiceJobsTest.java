/*
 * Robolectric tests that drive the older service screens against a server started again before
 * each test: the service grid's cells and the intents they start, the hotline and other-bank
 * screens' dial and SMS intents, the alarm broadcasts, the retrieve service's notification and
 * worker thread, the payment channels list, and the payment reminder form and list. Tests move
 * between screens by taking the intent a tap started and starting it themselves through
 * AppHarness, and answer hands a started screen's result back to the form that asked for it.
 * Reminder tests check what was saved by reading the server's "g1Reminders" rows for one member.
 * Some tests create a fresh member; others log in members 1001 and 1002 and rely on the reminders
 * the server already holds for them.
 */
package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.AppHarness.open;
import static com.valleza.cardbabyclient.AppHarness.type;
import static com.valleza.cardbabyclient.AppHarness.waitForToast;
import static com.valleza.cardbabyclient.activity.G1AccountJobsTest.freshMember;
import static com.valleza.cardbabyclient.activity.G1AccountJobsTest.freshPhone;
import static com.valleza.cardbabyclient.activity.G1Screens.pickBank;
import static com.valleza.cardbabyclient.activity.G1Screens.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.TimePicker;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.entity.PaymentReminder;
import com.valleza.cardbabyclient.sectionlistview.SectionListActivity;
import com.valleza.cardbabyclient.server.Server;
import com.valleza.cardbabyclient.service.RetriveService;
import com.valleza.cardbabyclient.util.JsonUtil;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.Set;


/** The old screens' services, repayment channels and payment reminders. */
@RunWith(RobolectricTestRunner.class)
public class G1ServiceJobsTest {

    /**
     * Kept from setUp so remindersOf can read the server's tables in the same test.
     */
    private Server server;

    /**
     * Starts the server before every test, so each test talks to a newly started one.
     */
    @Before
    public void setUp() throws Exception {
        server = AppHarness.startServer();
    }

    /**
     * Clicks the item with no row view, using the position as its id too, then returns the intent
     * AppHarness records as started next; callers read its component or extras to see where the
     * item leads.
     */
    private static Intent click(AdapterView<?> view, int position) throws Exception {
        view.performItemClick(null, position, position);
        return AppHarness.nextStarted();
    }

    /** Whether a notification with this text is shown. */
    private static boolean notified(String text) {
        // Goes through every notification the shadow manager has recorded; String.valueOf turns a
        // missing content text into "null" rather than throwing, so such notifications simply fail
        // to match.
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        for (Notification n : shadowOf(nm).getAllNotifications()) {
            if (text.equals(String.valueOf(shadowOf(n).getContentText()))) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void serviceCellsOpenWhatTheirCodeSays() throws Exception {
        Activity service = open(ServiceActivity.class);
        AdapterView<?> grid = service.findViewById(R.id.gridView_service);
        // With nobody logged in, cell 0 leads to the login screen; once logInMember has run below,
        // the same cell leads to the reminder list instead.
        assertEquals(LoginActivity.class.getName(), click(grid, 0).getComponent().getClassName());
        assertEquals(PaymentChannelsActivity.class.getName(), click(grid, 1).getComponent().getClassName());
        // Indexed by cell position; cells 0, 1 and 5 start other screens, so their zero entries
        // are never read. For example, cell 4 must start SectionListActivity with service_flag 57.
        int[] flags = {0, 0, 56, 54, 57, 0, 64, 65, 55};
        for (int cell : new int[]{2, 3, 4, 6, 7, 8}) {
            Intent section = click(grid, cell);
            assertEquals(SectionListActivity.class.getName(), section.getComponent().getClassName());
            assertEquals(flags[cell], section.getIntExtra("service_flag", 0));
        }
        Intent other = click(grid, 5);
        assertEquals(OtherSearchActivity.class.getName(), other.getComponent().getClassName());
        AppHarness.logInMember(1001);
        assertEquals(PaymentReminderListActivity.class.getName(), click(grid, 0).getComponent().getClassName());

        // Starts the section list directly with flag 55, the flag cell 8 carries, and checks it
        // titles itself as the customer service hotline screen.
        Activity hotlines = AppHarness.start(new Intent(service, SectionListActivity.class).putExtra("service_flag", 55));
        assertEquals("客服热线", ((TextView) hotlines.findViewById(R.id.tv_service_top_navigation_title)).getText().toString());
        ListView lines = hotlines.findViewById(R.id.lv_section_list);
        // row only looks at views the list has laid out, so the bank must be among the shown rows;
        // its action button must start a dial intent with that bank's number.
        int bank = row(lines, R.id.tv_section_item_content, "示例银行");
        AppHarness.tap(lines.getChildAt(bank).findViewById(R.id.btn_section_item_action));
        Intent dial = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0001", dial.getDataString());

        // Starts the screen cell 5 opened, then starts the details of its first bank.
        Activity banks = AppHarness.start(other);
        Activity details = AppHarness.start(click(banks.findViewById(R.id.lv_other_bank), 0));
        ListView queries = details.findViewById(R.id.lv_bank_other_search_details);
        // The query row's action button must start an SMS intent to the bank's number with the
        // query code as its body.
        int query = row(queries, R.id.tv_section_item_content, "查询最低还款额");
        AppHarness.tap(queries.getChildAt(query).findViewById(R.id.btn_section_item_action));
        Intent sms = AppHarness.nextStarted();
        assertEquals("smsto:12300000001", sms.getDataString());
        assertEquals("ZDHK", sms.getStringExtra("sms_body"));
    }

    @Test
    public void alarmReceiverOpensTheListAtBootAndNotifiesAnAlarm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        // On boot the receiver must start the reminder list with FLAG_ACTIVITY_NEW_TASK, which
        // starting an activity from a non-activity context needs.
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent list = AppHarness.nextStarted(PaymentReminderListActivity.class);
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        // The notification is matched on a fixed label, not on the "remind" extra's text; the test
        // polls for up to 10 seconds.
        app.sendBroadcast(new Intent("alarm").putExtra("remind", "招行信用卡还款"));
        AppHarness.waitFor(() -> notified("信息:还款助手"), 10000);
    }

    @Test
    public void retriveServiceShowsItsForegroundNotification() throws Exception {
        // create() runs onCreate, which must already have put the service in the foreground with
        // this ticker text.
        RetriveService retrieve = Robolectric.buildService(RetriveService.class).create().get();
        assertEquals("信用卡还款提醒", shadowOf(retrieve).getLastForegroundNotification().tickerText.toString());
    }

    @Test
    public void retriveServiceKeepsCheckingWhileNoReminderIsStored() throws Exception {
        // Snapshot of live threads so the worker that create starts can be told from threads
        // already running.
        Set<Thread> before = Thread.getAllStackTraces().keySet();
        Robolectric.buildService(RetriveService.class).create();
        Thread worker = null;
        for (Thread t : Thread.getAllStackTraces().keySet()) {
            // A worker is matched by its name and by being absent from the snapshot; if none
            // matches, worker stays null and the final assertion throws.
            if ("getNewArticles".equals(t.getName()) && !before.contains(t)) {
                worker = t;
            }
        }
        // It looks at the stored reminders once a second; finding none must not end it.
        Thread.sleep(2500);
        // 2.5 seconds covers at least two of its one-second checks, each of which finds no
        // reminder.
        assertTrue(worker.isAlive());
    }

    @Test
    public void paymentChannelsListEachBanksChannels() throws Exception {
        // Waits until the first bank's channels are listed, then clicks the second bank (position
        // 1) and waits for its mobile banking row; that bank must list exactly one channel.
        Activity channels = open(PaymentChannelsActivity.class);
        ListView list = channels.findViewById(R.id.lv_payment_channels_list);
        AppHarness.waitFor(() -> row(list, R.id.tv_row_title, "网上银行") >= 0, 15000);
        // The bank grid is taken as the first child of its layout, not by an id.
        AdapterView<?> banks = (AdapterView<?>) ((ViewGroup) channels.findViewById(R.id.layout_gridview_bank)).getChildAt(0);
        banks.performItemClick(null, 1, 1);
        AppHarness.waitFor(() -> row(list, R.id.tv_row_title, "手机银行") >= 0, 15000);
        assertEquals(1, list.getAdapter().getCount());
    }

    /** Opens the screen the form starts for a result, acts there, and hands its result back. */
    private static void answer(Activity form, int viewId, java.util.function.Consumer<Activity> act) throws Exception {
        // Taps the view, takes the intent the tap started, starts that screen and lets act work on
        // it, then passes the screen's result code and intent to the form as if that screen had
        // just finished, so the form's result handling runs.
        AppHarness.tap(form.findViewById(viewId));
        Intent started = AppHarness.nextStarted();
        Activity screen = AppHarness.start(started);
        act.accept(screen);
        shadowOf(form).receiveResult(started, shadowOf(screen).getResultCode(), shadowOf(screen).getResultIntent());
    }

    /**
     * Wraps AppHarness.tap's InterruptedException so it can be called inside the Consumer lambdas
     * given to answer, which may not throw checked exceptions.
     */
    private static void tap(Activity screen, int viewId) {
        try {
            AppHarness.tap(screen.findViewById(viewId));
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Only rows whose uid equals the member id as a string match, since String.equals is used; the
     * rows keep their server order.
     */
    private List<Map<String, Object>> remindersOf(int member) throws Exception {
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> r : server.table("g1Reminders")) {
            if (String.valueOf(member).equals(r.get("uid"))) {
                found.add(r);
            }
        }
        return found;
    }

    @Test
    public void reminderAddedShowsInTheListAndEditsAndDeletesStick() throws Exception {
        // A fresh member has no reminders, so opening the list must start the form at once with
        // amFlag 68, the add mode; opening a stored row below gives 69, the edit mode.
        int member = freshMember(freshPhone(), "pass1234");
        AppHarness.logInMember(member);
        open(PaymentReminderListActivity.class);
        Intent add = AppHarness.nextStarted();
        assertEquals(68, add.getIntExtra("amFlag", 0));
        Activity form = AppHarness.start(add);
        pickBank(form.findViewById(R.id.sp_payment_reminder_bank), "招商银行");
        type(form, R.id.edit_payment_reminder_content, "招行还款");
        type(form, R.id.edit_payment_reminder_day, "15");
        answer(form, R.id.tv_payment_reminder_time, alarm -> {
            TimePicker time = alarm.findViewById(R.id.tp_payment_reminder_alarm_clock);
            time.setHour(8);
            time.setMinute(30);
            tap(alarm, R.id.btn_alarm_set_sure);
        });
        // Picks the fifth row (position 4) of the advance pop-up, which the saved record shows as
        // bdays "5".
        AppHarness.tap(form.findViewById(R.id.tv_payment_reminder_advance));
        ((AdapterView<?>) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()
                .findViewById(R.id.lv_branch_filter)).performItemClick(null, 4, 4);
        // Turning on SMS opens a phone-number screen; the number confirmed there comes back
        // through answer and is saved as txmobile with txsms "1".
        answer(form, R.id.tgbtn_payment_reminder_sms, input -> {
            type(input, R.id.edit_input_phone_number, "13800138000");
            tap(input, R.id.btn_input_phone_number_confirm);
        });
        AppHarness.tap(form.findViewById(R.id.btn_payment_reminder_save));
        AppHarness.nextStarted(PaymentReminderListActivity.class);
        assertEquals("信用卡还款提醒添加成功！", ShadowToast.getTextOfLatestToast());
        // The fresh member holds only this reminder, so row 0 is it; the time picked as 8 and 30
        // must be stored zero-padded as "08:30".
        Map<String, Object> saved = remindersOf(member).get(0);
        assertEquals(Arrays.asList("招商银行", "15", "08:30", "5", "1", "13800138000"), Arrays.asList(saved.get("bank"),
                saved.get("txday"), saved.get("txtime"), saved.get("bdays"), saved.get("txsms"), saved.get("txmobile")));

        Activity list = open(PaymentReminderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_payment_reminder_list);
        // Waits until the reminder is the first shown row, then opens that row in edit mode.
        AppHarness.waitFor(() -> row(rows, R.id.tv_reminder_content, "招行还款") == 0, 15000);
        Intent edit = click(rows, 0);
        assertEquals(69, edit.getIntExtra("amFlag", 0));
        form = AppHarness.start(edit);
        type(form, R.id.edit_payment_reminder_content, "招行还款（改）");
        AppHarness.tap(form.findViewById(R.id.btn_payment_reminder_save));
        AppHarness.nextStarted(PaymentReminderListActivity.class);
        assertEquals("信用卡还款提醒修改成功！", ShadowToast.getTextOfLatestToast());

        list = open(PaymentReminderListActivity.class);
        ListView edited = list.findViewById(R.id.lv_payment_reminder_list);
        AppHarness.waitFor(() -> row(edited, R.id.tv_reminder_content, "招行还款（改）") == 0, 15000);
        // Management mode shows selection boxes; with the only row selected and deleted, the empty
        // list starts the add form again (amFlag 68) and the server holds no rows for the member.
        AppHarness.tap(list.findViewById(R.id.tv_payment_reminder_list_management));
        AppHarness.tap(edited.getChildAt(0).findViewById(R.id.cb_reminder_select));
        AppHarness.tap(list.findViewById(R.id.btn_tv_payment_reminder_list_delete));
        waitForToast("删除成功");
        assertEquals(68, AppHarness.nextStarted().getIntExtra("amFlag", 0));
        assertTrue(remindersOf(member).isEmpty());
    }

    @Test
    public void editingAReminderWithoutPickingATimeKeepsItsTime() throws Exception {
        // Only the day is changed and no time is picked, so the saved txtime must stay 09:00, the
        // time member 1001's stored reminder already holds.
        AppHarness.logInMember(1001);
        Activity list = open(PaymentReminderListActivity.class);
        ListView rows = list.findViewById(R.id.lv_payment_reminder_list);
        AppHarness.waitFor(() -> row(rows, R.id.tv_reminder_content, "招行信用卡还款") == 0, 15000);
        Activity form = AppHarness.start(click(rows, 0));
        type(form, R.id.edit_payment_reminder_day, "9");
        AppHarness.tap(form.findViewById(R.id.btn_payment_reminder_save));
        AppHarness.nextStarted(PaymentReminderListActivity.class);
        assertEquals("信用卡还款提醒修改成功！", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("9", "09:00"), Arrays.asList(remindersOf(1001).get(0).get("txday"),
                remindersOf(1001).get(0).get("txtime")));
    }

    @Test
    public void reminderFormRefusesMissingFieldsAndShowsTheServersMessage() throws Exception {
        AppHarness.logInMember(1002);
        Activity form = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PaymentReminderActivity.class)
                .putExtra("amFlag", 68));
        Spinner banks = form.findViewById(R.id.sp_payment_reminder_bank);
        AppHarness.waitFor(() -> banks.getAdapter() != null, 15000);
        // Each pass fills one more field and saves, so each toast must name the first check that
        // still fails: no bank, then no content, then SMS off, then a day of 32, outside a month's
        // range.
        String[] refusals = {"请选择银行！", "请填写提醒内容！", "请开启短信提醒！", "请输入正确的每月还款日！"};
        for (int step = 0; step < refusals.length; step++) {
            if (step == 1) {
                pickBank(form.findViewById(R.id.sp_payment_reminder_bank), "招商银行");
            } else if (step == 2) {
                type(form, R.id.edit_payment_reminder_content, "招行还款");
            } else if (step == 3) {
                AppHarness.tap(form.findViewById(R.id.tgbtn_payment_reminder_sms));
                type(form, R.id.edit_payment_reminder_day, "32");
            }
            AppHarness.tap(form.findViewById(R.id.btn_payment_reminder_save));
            assertEquals(refusals[step], ShadowToast.getTextOfLatestToast());
        }

        // a reminder deleted elsewhere since the list was shown
        PaymentReminder gone = JsonUtil.fromJson("{\"txid\":\"9999\",\"bank\":\"招商银行\",\"txcontent\":\"旧提醒\","
                + "\"txday\":\"8\",\"bdays\":\"3\",\"txsms\":\"1\",\"txmobile\":\"13900139000\",\"txopenclose\":\"1\"}",
                PaymentReminder.class);
        // Edit mode for txid 9999, which the server does not hold, so saving must show the
        // server's "this reminder does not exist" message.
        form = AppHarness.start(new Intent(RuntimeEnvironment.getApplication(), PaymentReminderActivity.class)
                .putExtra("amFlag", 69).putExtra("paymentReminder", gone));
        pickBank(form.findViewById(R.id.sp_payment_reminder_bank), "招商银行");
        AppHarness.tap(form.findViewById(R.id.btn_payment_reminder_save));
        waitForToast("该提醒不存在");
    }
}

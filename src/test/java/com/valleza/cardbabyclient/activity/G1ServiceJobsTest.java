package com.valleza.cardbabyclient.activity;

import static com.valleza.cardbabyclient.activity.G1AccountJobsTest.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.valleza.cardbabyclient.AppHarness;
import com.valleza.cardbabyclient.R;
import com.valleza.cardbabyclient.sectionlistview.SectionListActivity;
import com.valleza.cardbabyclient.service.RetriveService;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


/** The old screens' services, repayment channels and payment reminders (issue 15, jobs 6 and 7). */
@RunWith(RobolectricTestRunner.class)
public class G1ServiceJobsTest {

    @Before
    public void setUp() throws Exception {
        AppHarness.startServer();
    }

    private static Intent click(AdapterView<?> view, int position) throws Exception {
        view.performItemClick(null, position, position);
        return AppHarness.nextStarted();
    }

    /** The shown row of the list whose first text is the text. */
    private static int row(ListView list, int textId, String text) {
        for (int i = 0; i < list.getChildCount(); i++) {
            TextView t = list.getChildAt(i).findViewById(textId);
            if (t != null && text.contentEquals(t.getText())) {
                return i;
            }
        }
        return -1;
    }

    /** Whether a notification with this text is shown. */
    private static boolean notified(String text) {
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
        assertEquals(LoginActivity.class.getName(), click(grid, 0).getComponent().getClassName());
        assertEquals(PaymentChannelsActivity.class.getName(), click(grid, 1).getComponent().getClassName());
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

        Activity hotlines = AppHarness.start(new Intent(service, SectionListActivity.class).putExtra("service_flag", 55));
        assertEquals("客服热线", ((TextView) hotlines.findViewById(R.id.tv_service_top_navigation_title)).getText().toString());
        ListView lines = hotlines.findViewById(R.id.lv_section_list);
        int bank = row(lines, R.id.tv_section_item_content, "示例银行");
        AppHarness.tap(lines.getChildAt(bank).findViewById(R.id.btn_section_item_action));
        Intent dial = AppHarness.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:400-000-0001", dial.getDataString());

        Activity banks = AppHarness.start(other);
        Activity details = AppHarness.start(click(banks.findViewById(R.id.lv_other_bank), 0));
        ListView queries = details.findViewById(R.id.lv_bank_other_search_details);
        int query = row(queries, R.id.tv_section_item_content, "查询最低还款额");
        AppHarness.tap(queries.getChildAt(query).findViewById(R.id.btn_section_item_action));
        Intent sms = AppHarness.nextStarted();
        assertEquals("smsto:12300000001", sms.getDataString());
        assertEquals("ZDHK", sms.getStringExtra("sms_body"));
    }

    @Test
    public void alarmReceiverOpensTheListAtBootAndNotifiesAnAlarm() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        Intent list = AppHarness.nextStarted();
        assertEquals(PaymentReminderListActivity.class.getName(), list.getComponent().getClassName());
        assertTrue((list.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

        app.sendBroadcast(new Intent("alarm").putExtra("remind", "招行信用卡还款"));
        AppHarness.waitFor(() -> notified("信息:还款助手"), 10000);
    }

    @Test
    public void retriveServiceShowsItsForegroundNotification() throws Exception {
        RetriveService retrieve = Robolectric.buildService(RetriveService.class).create().get();
        assertEquals("信用卡还款提醒", shadowOf(retrieve).getLastForegroundNotification().tickerText.toString());
    }
}

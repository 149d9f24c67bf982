/*
 * Sets Robolectric's clock to 19:55:00.000 on the day after today and then creates MessageService.
 * It then uses AppHarness.waitFor, with a 10000 ms limit, to wait until the shadow
 * NotificationManager holds a notification with the expected content text. Finally it destroys the
 * service.
 */
package com.valleza.cardbabyclient.service;

import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.os.SystemClock;

import com.valleza.cardbabyclient.AppHarness;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

import java.util.Calendar;

/**
 * MessageService, which the host starts (nothing in the app does), notifies when the clock reads
 * its times. The service's package is instrumented so that its clock is the host's (Robolectric's).
 */
@RunWith(RobolectricTestRunner.class)
@Config(instrumentedPackages = "com.valleza.cardbabyclient.service")
public class MessageServiceTest {

    @Test
    public void notifiesWhenTheClockReachesItsTime() throws Exception {
        Calendar at = Calendar.getInstance();
        at.setTimeInMillis(System.currentTimeMillis());
        at.set(Calendar.HOUR_OF_DAY, 19);
        at.set(Calendar.MINUTE, 55);
        // Seconds and milliseconds are zeroed so the clock lands exactly on 19:55, with no
        // leftover from the moment the test started.
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        at.add(Calendar.DATE, 1);
        // This is set before create(), so from its first moment the service sees the clock already
        // at 19:55.
        SystemClock.setCurrentTimeMillis(at.getTimeInMillis());
        ServiceController<MessageService> service = Robolectric.buildService(MessageService.class).create();
        NotificationManager nm = (NotificationManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.NOTIFICATION_SERVICE);
        AppHarness.waitFor(() -> {
            // The shadow lists every notification posted so far, so the check passes whenever the
            // notification appears, not only on the first poll.
            for (Notification n : shadowOf(nm).getAllNotifications()) {
                // getContentText returns a CharSequence and may be null; String.valueOf turns null
                // into "null", which never equals the expected text.
                if ("잠시후 전쟁터 시작됩니다. 준비해주세요.".equals(String.valueOf(shadowOf(n).getContentText()))) {
                    return true;
                }
            }
            return false;
        }, 10000);
        service.destroy();
    }
}

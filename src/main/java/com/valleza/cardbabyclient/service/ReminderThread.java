/*
 * Thread that asks the service once a second for reminder text and posts a notification when the
 * text is non-empty. It reuses the icon and defaults of the service's stored notification and its
 * pending intent, reading several package-visible fields of MessageService, so those must be set
 * before start.
 */
package com.valleza.cardbabyclient.service;

import android.app.Notification;

import com.valleza.cardbabyclient.R;

/**
 * MessageService 的工作线程：每秒取一次提醒文字，有文字就发一条通知。
 */
class ReminderThread extends Thread {

    private final MessageService service;
    /**
     * Cleared by the service's onDestroy; the loop ends within a second after that.
     */
    volatile boolean running;

    /**
     * running starts false, so the caller has to set it true before start(), or run() returns at
     * once.
     */
    ReminderThread(MessageService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (running) {
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            String text = service.getReminderText();
            // Empty text means nothing to remind this tick; a null would throw here.
            if (!text.isEmpty()) {
                Notification notice = new Notification.Builder(service)
                        .setSmallIcon(service.notification.icon)
                        .setDefaults(service.notification.defaults)
                        .setTicker(text)
                        .setContentTitle(service.getString(R.string.app_name))
                        .setContentText(text)
                        .setContentIntent(service.pendingIntent)
                        .build();
                // Each notice takes a new id from reminderCount, so notifications pile up instead
                // of replacing one another.
                service.notificationManager.notify(service.reminderCount++, notice);
            }
        }
    }
}

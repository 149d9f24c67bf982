/*
 * Loops forever, calling checkReminders on the service about once a second; an interrupt during
 * the sleep ends the loop.
 */
package com.valleza.cardbabyclient.service;

/**
 * RetriveService 的工作线程：每秒查一次是否到了提醒时间。
 */
class ReminderRunnable implements Runnable {

    private final RetriveService service;

    ReminderRunnable(RetriveService service) {
        this.service = service;
    }

    @Override
    public void run() {
        while (true) {
            try {
                // The sleep comes before the first check, so nothing is checked during the first
                // second.
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                return;
            }
            service.checkReminders();
        }
    }
}

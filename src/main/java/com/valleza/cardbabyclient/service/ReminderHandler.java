/*
 * Turns message code 1 into a reminder built from the service's shared fields remindUser and
 * finalDay, shown only while flagCount is 0; other codes are ignored.
 */
package com.valleza.cardbabyclient.service;

import android.os.Handler;
import android.os.Message;

/**
 * 在主线程显示还款提醒。同一分钟里只有第一次匹配（flagCount 为 0）发通知。
 */
class ReminderHandler extends Handler {

    private final RetriveService service;

    /**
     * The implicit Handler() constructor binds to the constructing thread's looper, so messages
     * run on that thread.
     */
    ReminderHandler(RetriveService service) {
        this.service = service;
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == 1 && service.flagCount == 0) {
            service.showRemind(service.remindUser + "，您的信用卡还款日是每月" + service.finalDay + "日，请及时还款");
        }
    }
}

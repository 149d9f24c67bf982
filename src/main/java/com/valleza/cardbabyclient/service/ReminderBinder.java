/*
 * Plain Binder subclass that adds no methods and keeps no reference to the service.
 */
package com.valleza.cardbabyclient.service;

import android.os.Binder;

/**
 * RetriveService 绑定时返回的 Binder。
 */
class ReminderBinder extends Binder {

    ReminderBinder(RetriveService service) {
    }
}

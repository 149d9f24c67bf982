package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

/**
 * TypeToken subclass giving ArrayList<BankAndProvince>, the type RegionalListRunnable uses to
 * parse the district reply.
 */
class RegionalTypeToken extends TypeToken<ArrayList<BankAndProvince>> {
    private final RegionalListRunnable runnable;

    RegionalTypeToken(RegionalListRunnable runnable) {
        this.runnable = runnable;
    }
}

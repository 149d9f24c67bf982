/*
 * TypeToken subclass whose getType() gives ArrayList<BankAndProvince>, the list type
 * BankListRunnable hands to JsonUtil.fromJson.
 */
package com.valleza.cardbabyclient.activity;

import com.valleza.cardbabyclient.entity.BankAndProvince;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

class BankListTypeToken extends TypeToken<ArrayList<BankAndProvince>> {
    private final BankListRunnable runnable;

    BankListTypeToken(BankListRunnable runnable) {
        this.runnable = runnable;
    }
}

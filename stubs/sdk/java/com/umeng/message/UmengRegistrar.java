// Stand-in for the Umeng push SDK (not served anywhere): the device registration id.
package com.umeng.message;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.UUID;

/**
 * 设备注册ID：首次取用时生成，保存在 SharedPreferences 中，此后每次相同（重装后才会变）。
 */
public class UmengRegistrar {
    private static final String PREFS_NAME = "umeng_registrar";
    private static final String KEY_ID = "registration_id";

    public static synchronized String getRegistrationId(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
        String id = prefs.getString(KEY_ID, null);
        if (id == null) {
            id = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(KEY_ID, id).apply();
        }
        return id;
    }
}

/*
 * Gathers device details for the client. getDeviceInfo fills a PhoneVersion with the OS name, the
 * OS release, brand plus model, and a UUID from getUniqueId. getUniqueId hashes the telephony
 * device ID, the SIM serial and the secure Android ID. The other methods read the app's own
 * package data from PackageManager: manifest meta-data strings and the version code, which fall
 * back to null or 1 when the package lookup throws NameNotFoundException.
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.telephony.TelephonyManager;

import com.valleza.cardbabyclient.model.PhoneVersion;

import java.util.UUID;

public class DeviceUtil {

    /**
     * 获取手机相关信息
     */
    public static PhoneVersion getDeviceInfo(Context context) {
        PhoneVersion phone = new PhoneVersion();
        // Any exception is printed and swallowed, so the caller still gets a PhoneVersion. Fields
        // set before the failure keep their values; for example, a failure in getUniqueId leaves
        // uniqueId unset while the system and model fields are filled.
        try {
            phone.setPhone_sys("android");
            phone.setSys_version(android.os.Build.VERSION.RELEASE);
            phone.setModel(android.os.Build.BRAND + " " + android.os.Build.MODEL);
            phone.setUniqueId(DeviceUtil.getUniqueId(context));
        } catch (Exception e) {
            e.printStackTrace();
        }

        return phone;
    }

    public static String getUniqueId(Context context) {
        // getDeviceId and getSimSerialNumber need the phone-state permission at runtime.
        TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String deviceId = tm.getDeviceId();

        String simSerialNumber = tm.getSimSerialNumber();

        // The Android ID string's int hashCode is widened to long, so it is sign-extended, and it
        // fills the UUID's high 64 bits.
        long androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID).hashCode();
        long deviceIdL = (long) deviceId.hashCode();
        long simId = (long) simSerialNumber.hashCode();
        // The low 64 bits put the device ID hash in the upper half and OR in the SIM serial hash.
        // String.hashCode is deterministic, so the same three identifiers always give the same
        // UUID.
        UUID deviceUuid = new UUID(androidId, (deviceIdL << 32) | simId);

        return deviceUuid.toString();
    }

    public static String getMetaData(Context context, String key) {
        String result = null;
        try {
            // Reads the named string from the application's manifest meta-data. It is null when
            // the package lookup fails or the key is absent.
            result = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString(key);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static String getChannelName(Context context) {
        String result = null;
        try {
            // Same lookup as getMetaData, but with a fixed channel key.
            result = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.getString("UMENG_CHANNEL");
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static int getVersionCode(Context context) {
        // 1 is returned when the package lookup fails.
        int versionCode = 1;
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = pi.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }


}

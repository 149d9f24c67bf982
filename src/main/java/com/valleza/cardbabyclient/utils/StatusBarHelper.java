/*
 * Changes the status bar of an activity's window, either making it transparent with content laid
 * out beneath it or switching its icons to a dark color. Below API 21 both public methods do
 * nothing. Dark icons use the standard light-status-bar flag on API 23 and above. On API 21 to 22
 * they are attempted only for the Meizu and Xiaomi brands, through vendor window flags set by
 * reflection. Both vendor helpers run in either case and return false where their fields do not
 * exist.
 */
package com.valleza.cardbabyclient.utils;

import android.app.Activity;
import android.graphics.Color;
import android.os.Build.VERSION;
import android.os.Build.VERSION_CODES;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

/**
 * status bar layout 沉浸式功能展现
 */
public class StatusBarHelper {

    /**
     * status bar 沉浸式（透明）
     * @param activity
     */
    public static void setTransparentStatusBar(Activity activity) {
        // setStatusBarColor exists only from API 21, so this guard also keeps older devices from
        // calling it.
        if(VERSION.SDK_INT>=VERSION_CODES.LOLLIPOP) {
            //透明状态栏
            activity.getWindow().getDecorView().setSystemUiVisibility(
                    View.SYSTEM_UI_FLAG_LAYOUT_STABLE |
                            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /**
     * 更改状态栏图标、文字颜色为深色,6.0以上为原生方案，6.0以下MIUI和Flyme有各自方案
     * @param activity
     */
    public static void setDarkStatusIcon(Activity activity) {
        if(VERSION.SDK_INT>=VERSION_CODES.LOLLIPOP) {
            Window window = activity.getWindow();
            View decorView = window.getDecorView();
            boolean darkmode=false;
            if(VERSION.SDK_INT>=VERSION_CODES.M){
                // setSystemUiVisibility replaces all flags, so any visibility flags set earlier on
                // the decor view are dropped; LIGHT_STATUS_BAR draws dark icons over a light bar.
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                darkmode=true;
            }else if(VERSION.SDK_INT >= VERSION_CODES.LOLLIPOP && (android.os.Build.BRAND.equals("Meizu") || android.os.Build.BRAND.equals("Xiaomi"))){
                decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
                darkmode=true;
            }
            if(darkmode){
                window.setStatusBarColor(Color.TRANSPARENT);
                // Both vendor calls run for every brand that reaches this point; their boolean
                // results are not used.
                setMiuiDarkMode(activity, true);
                setMeizuDarkMode(activity, true);
            }
        }
    }

    /**
     * Looks up MIUI's dark-mode flag constant by reflection and passes it to the window's
     * setExtraFlags; any failure, such as the class being absent on other systems, prints a stack
     * trace and returns false.
     */
    private static boolean setMiuiDarkMode(Activity activity, boolean darkmode) {
        boolean result=true;
        Class clazz = activity.getWindow().getClass();
        try {
            Class layoutParams = Class.forName("android.view.MiuiWindowManager$LayoutParams");
            int darkModeFlag = layoutParams.getField("EXTRA_FLAG_STATUS_BAR_DARK_MODE").getInt(layoutParams);
            Method extraFlagField = clazz.getMethod("setExtraFlags", int.class, int.class);
            // The second argument is the flag itself in both cases; the first is the flag to turn
            // dark mode on, or 0 to turn it off.
            extraFlagField.invoke(activity.getWindow(),darkmode? darkModeFlag:0,darkModeFlag);
        } catch (Exception e){
            e.printStackTrace();
            result=false;
        }
        return result;
    }

    /**
     * Sets or clears one bit of the window attributes through reflection on two hidden fields;
     * returns false for a null activity or when either field is missing.
     */
    private static boolean setMeizuDarkMode(Activity activity, boolean darkmode) {
        boolean result=true;
        if(activity!=null){
            try {
                WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
                Field darkFlag = WindowManager.LayoutParams.class.getDeclaredField("MEIZU_FLAG_DARK_STATUS_BAR_ICON");
                Field meizuFlags = WindowManager.LayoutParams.class.getDeclaredField("meizuFlags");
                darkFlag.setAccessible(true);
                meizuFlags.setAccessible(true);
                // The flag field is read with null as the instance, as is done for a static field.
                int bit = darkFlag.getInt(null);
                int value = meizuFlags.getInt(lp);
                if(darkmode) {
                    // For example, with flags 0b0001 and bit 0b0100, setting gives 0b0101 and
                    // clearing gives 0b0001 again, leaving the other bits untouched.
                    value|=bit;
                }else{
                    value&=~bit;
                }
                meizuFlags.setInt(lp,value);
                // Changing the LayoutParams object has no effect until it is handed back to the
                // window here.
                activity.getWindow().setAttributes(lp);
            } catch (Exception e){
                result=false;
            }
        }else{
            result=false;
        }

        return result;
    }
}

/*
 * Returns a context's simple class name cut from toString, e.g. "com.x.MainActivity@1f" gives
 * "MainActivity".
 */
package com.valleza.cardbabyclient.utils;

import android.content.Context;

public class ContextNameHelper {
    public static String getContextClassName(Context context){
        String contextName = context.toString();
        String name = contextName.substring(contextName.lastIndexOf(".") + 1, contextName.indexOf("@"));
        return name;
    }
}

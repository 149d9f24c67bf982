// Stand-in for the Umeng share SDK (not served anywhere): global share settings.
package com.umeng.socialize;

import android.app.Dialog;

public class Config {
    /** 分享时显示的进度框；替身直接打开系统分享面板，不显示它 */
    public static Dialog dialog;
}

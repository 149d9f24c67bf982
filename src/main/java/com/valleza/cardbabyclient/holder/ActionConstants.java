/*
 * Holds the intent action strings that BroadcastSender puts on the login and detail local
 * broadcasts.
 */
package com.valleza.cardbabyclient.holder;

public class ActionConstants {
  public class Actions {
    public static final String ACTION_LOGIN = "com.valleza.cardbabyclient.LOGIN";
    public static final String ACTION_DETAIL = "com.valleza.cardbabyclient.DETAIL_ACTION";
  }
}

/*
 * A BroadcastSender built on the given Context; it adds nothing to the base class.
 */
package com.valleza.cardbabyclient.broadcast;

import android.content.Context;

import com.valleza.cardbabyclient.holder.BroadcastSender;

/**
 * 登录状态广播
 */
public class LoginBroadcastSender extends BroadcastSender {

    public LoginBroadcastSender(Context context) {
        super(context);
    }
}

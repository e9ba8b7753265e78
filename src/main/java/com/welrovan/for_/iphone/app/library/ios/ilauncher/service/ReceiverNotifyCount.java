/*
 * Registers a broadcast receiver whose onReceive ignores every intent and does nothing.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ReceiverNotifyCount extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}

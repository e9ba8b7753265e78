package com.welrovan.for_.iphone.app.library.ios.ilauncher.service;

import android.accessibilityservice.AccessibilityService;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.accessibility.AccessibilityEvent;

import com.syvinor.ultra.bestlauncher.base.utils.Log;

/**
 * Gives the home bar and the touch panel the global back, recents and notifications actions.
 * Callers reach it through instance, which is set only while the service is connected.
 */
public class AccessibilityServiceExt extends AccessibilityService {

    /**
     * Null while the user has not enabled the service, so callers must null-check it.
     */
    @SuppressLint("StaticFieldLeak")
    public static AccessibilityServiceExt instance = null;

    @Override
    protected void onServiceConnected() {
        super.onServiceConnected();
        Log.d("accessibility service connected");
        instance = this;
    }

    @Override
    public void onAccessibilityEvent(AccessibilityEvent event) {
        // Only global actions are used; events are not read.
    }

    @Override
    public void onInterrupt() {

    }

    @Override
    public boolean onUnbind(Intent intent) {
        // Disabling the service in system settings unbinds it.
        instance = null;
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        instance = null;
        super.onDestroy();
    }
}

/*
 * Listens for status bar notifications, forwards each posted or removed one to the overlay
 * service, and after each change rebuilds a per-package count of active notifications that it
 * stores on MainApplication as hashMapNotification. The static myService points at the running
 * instance; it is set in each lifecycle and notification callback and cleared on disconnect and
 * destroy, so other code must null-check it. Posting and removal also ask the launcher in
 * MainActivity to redraw its current view.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.service;

import android.content.Intent;
import android.os.Build;
import android.service.notification.NotificationListenerService;
import android.service.notification.StatusBarNotification;
import android.text.TextUtils;

import androidx.annotation.RequiresApi;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.util.HashMap;

@RequiresApi(api = Build.VERSION_CODES.KITKAT)
public class NotificationServiceCustom extends NotificationListenerService {

    /**
     * Shared handle to the live instance; it is null before creation and after disconnect or
     * destroy, so readers must check it each time they use it.
     */
    public static NotificationServiceCustom myService = null;

    public NotificationServiceCustom() {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        myService = this;
    }

    @Override
    public void onListenerConnected() {
        Log.d("onListenerConnected");
        super.onListenerConnected();
        myService = this;
        // The overlay's notification center is initialised before the counts are rebuilt; both the
        // overlay service and its center may be absent, so each is checked.
        if (OverlayService.overlayService != null && OverlayService.overlayService.notificationCenter != null) {
            OverlayService.overlayService.notificationCenter.initNotification();
        }

        try {
            // Counts are rebuilt from scratch from the active list rather than adjusted: for
            // example, three active notifications, two from package A and one from B, give {A=2,
            // B=1}. Notifications with an empty package name are skipped.
            HashMap<String, Integer> counts = new HashMap<>();

            StatusBarNotification[] list = myService.getActiveNotifications();
            if (list != null && list.length > 0) {
                for (StatusBarNotification statusBarNotification : list) {
                    if (!TextUtils.isEmpty(statusBarNotification.getPackageName())) {
                        if (counts.get(statusBarNotification.getPackageName()) == null) {
                            counts.put(statusBarNotification.getPackageName(), 1);
                        } else {
                            int count = counts.get(statusBarNotification.getPackageName());
                            counts.put(statusBarNotification.getPackageName(), ++count);
                        }
                    }
                }


            }
            ((MainApplication) getApplication()).hashMapNotification = counts;
        } catch (Exception e) {
            // If querying or counting throws, the exception is logged and the previous map on
            // MainApplication stays in place.
            Log.e("error count notifications on connect", e);
        }

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        myService = this;
        // START_STICKY asks the system to recreate the service after it is killed.
        return START_STICKY;
    }

    @Override
    public void onListenerDisconnected() {
        super.onListenerDisconnected();
        myService = null;
    }

    @Override
    public void onDestroy() {
        myService = null;
        super.onDestroy();
    }

    @Override
    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void onNotificationPosted(StatusBarNotification statusBarNotification) {
        myService = this;
        // The overlay receives the notification before the counts are rebuilt.
        if (OverlayService.overlayService != null) {
            OverlayService.overlayService.addNotification(statusBarNotification);
        }

        try {
            HashMap<String, Integer> counts = new HashMap<>();

            StatusBarNotification[] list = myService.getActiveNotifications();
            if (list != null && list.length > 0) {
                for (StatusBarNotification activeNotification : list) {
                    if (!TextUtils.isEmpty(activeNotification.getPackageName())) {
                        if (counts.get(activeNotification.getPackageName()) == null) {
                            counts.put(activeNotification.getPackageName(), 1);
                        } else {
                            int count = counts.get(activeNotification.getPackageName());
                            counts.put(activeNotification.getPackageName(), ++count);
                        }
                    }
                }


            }
            ((MainApplication) getApplication()).hashMapNotification = counts;
        } catch (Exception e) {
            Log.e("error count notifications on post", e);
        }
        // This runs outside the try block, so the launcher is redrawn even when counting failed.
        if (MainActivity.launcher != null) {
            MainActivity.launcher.invalidateCurrent();
        }

    }

    @Override
    public void onNotificationRemoved(StatusBarNotification statusBarNotification) {
        myService = this;
        if (OverlayService.overlayService != null) {
            OverlayService.overlayService.removeNotification(statusBarNotification);
        }

        try {
            HashMap<String, Integer> counts = new HashMap<>();

            StatusBarNotification[] list = myService.getActiveNotifications();
            if (list != null && list.length > 0) {
                for (StatusBarNotification activeNotification : list) {
                    if (!TextUtils.isEmpty(activeNotification.getPackageName())) {
                        if (counts.get(activeNotification.getPackageName()) == null) {
                            counts.put(activeNotification.getPackageName(), 1);
                        } else {
                            int count = counts.get(activeNotification.getPackageName());
                            counts.put(activeNotification.getPackageName(), ++count);
                        }
                    }
                }


            }
            ((MainApplication) getApplication()).hashMapNotification = counts;
            // This sits inside the try block, so an exception while counting skips the redraw
            // here, unlike in onNotificationPosted.
            if (MainActivity.launcher != null) {
                MainActivity.launcher.invalidateCurrent();
            }
        } catch (Exception e) {
            Log.e("error count notifications on removal", e);
        }

    }

}

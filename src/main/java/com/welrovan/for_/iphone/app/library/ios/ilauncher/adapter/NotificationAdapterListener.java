/*
 * Callbacks for a notification list: a tapped notification, a settings tap, and a request to
 * scroll to a position.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.service.notification.StatusBarNotification;

public interface NotificationAdapterListener {
    void onClickNotification(StatusBarNotification statusBarNotification);

    void onClickSettings();

    void scrollToPosition(int position);
}

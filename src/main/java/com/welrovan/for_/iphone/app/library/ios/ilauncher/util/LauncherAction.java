package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Intent;

/**
 * What a home-screen gesture does. The gesture table stores the Action by name, so constants may
 * be added but never renamed.
 */
public class LauncherAction {

    public enum Action {
        None,
        LaunchApp,
        OpenSearch,
        OpenTodayView,
        OpenControlCenter,
        OpenNotificationCenter,
        LockScreen,
        OpenSettings
    }

    /**
     * extraData is the intent to start for LaunchApp, and null for the other actions.
     */
    public static class ActionItem {
        public Action action;
        public Intent extraData;

        public ActionItem(Action action, Intent extraData) {
            this.action = action;
            this.extraData = extraData;
        }
    }
}

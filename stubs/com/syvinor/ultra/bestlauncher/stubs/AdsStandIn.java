package com.syvinor.ultra.bestlauncher.stubs;

import android.app.Activity;

/**
 * STAND-IN for the ad networks, which this build does not ship. It never has an ad to show.
 */
public class AdsStandIn {

    /**
     * Returns whether a full-screen ad was shown: never.
     */
    public static boolean showPopup(Activity activity) {
        return false;
    }
}

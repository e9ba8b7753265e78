package com.syvinor.ultra.bestlauncher.stubs;

import android.app.Activity;

import com.syvinor.ultra.bestlauncher.base.util.IabResult;

/**
 * STAND-IN for the store's in-app billing, which this build does not ship. It always answers
 * unpaid, and a purchase through it never succeeds, so premium stays locked in every run.
 */
public class BillingStandIn {
    /**
     * The billing response code for "billing unavailable".
     */
    public static final int RESPONSE_BILLING_UNAVAILABLE = 3;

    public static boolean isPurchased(String sku) {
        return false;
    }

    public static IabResult purchase(Activity activity, String sku) {
        return new IabResult(RESPONSE_BILLING_UNAVAILABLE, "Purchases are not available in this build");
    }
}

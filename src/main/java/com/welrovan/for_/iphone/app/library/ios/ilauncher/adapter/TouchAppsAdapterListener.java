/*
 * Callback through which the touch apps list reports the app whose row was tapped.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;

public interface TouchAppsAdapterListener {
    void onClick(AppManager.App app);
}

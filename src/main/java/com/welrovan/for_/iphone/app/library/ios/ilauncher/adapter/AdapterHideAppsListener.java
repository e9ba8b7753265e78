/*
 * Callback that AdapterHideApps fires when its trailing add entry is tapped.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

public interface AdapterHideAppsListener {
    void onClickAdd();
}

/*
 * Callback the app-lock adapter calls after a row's lock status is toggled.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

public interface AdapterAppLockListener {

    void onChange();

}

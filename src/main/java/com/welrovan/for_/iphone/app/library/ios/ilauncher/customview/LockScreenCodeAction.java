/*
 * Receives LockScreenCode's unlock and back events.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

public interface LockScreenCodeAction {

    void unLock();

    void onBack();

}

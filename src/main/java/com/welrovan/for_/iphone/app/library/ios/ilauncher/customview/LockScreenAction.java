/*
 * Declares one callback, unLock, taking no arguments and returning nothing.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

public interface LockScreenAction {
    void unLock();
}

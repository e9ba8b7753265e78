/*
 * Declares one callback, unLock, for reacting to an unlock.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

public interface LockScreenNewListener {

    void unLock();

}

/*
 * Receives DialogText's button taps; onClickDisable only comes from style 3 dialogs.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

public interface DialogTextListener {
    void onClickYes();
    void onClickNo();
    void onClickDisable();
}

/*
 * Callback that receives the finished PIN from the keypad view.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview;

public interface KeyBoardPINListener {
    /**
     * KeyBoardPIN calls this with exactly the first four entered digits.
     */
    void onDone(String pin);
}

/*
 * Gesture callbacks: touch, double tap, release or cancel, vertical swipes, incremental X and Y
 * movement, and a flag for desktop edit mode.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

public interface SwipeListener {

    void onTouch();

    void onDoubleTap();

    void onUpAndCancel();

    void onSwipeUp();

    void onSwipeDown();

    void onMoveX(float dx);

    void onMoveY(float dy);

    /**
     * Overload of onMoveY whose extra flag lets the caller mark a movement as move-only.
     */
    void onMoveY(float dy, boolean onlyMove);

    void onDesktopEditting(boolean isEditting);
}

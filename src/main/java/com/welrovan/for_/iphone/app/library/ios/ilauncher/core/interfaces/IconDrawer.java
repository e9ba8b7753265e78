/*
 * Receives drawables when an icon becomes available or is cleared, each tagged with the int
 * request id of its call.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import android.graphics.drawable.Drawable;

public interface IconDrawer {

    void onIconCleared(Drawable drawable, int requestId);

    void onIconAvailable(Drawable drawable, int requestId);
}

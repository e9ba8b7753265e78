/*
 * Loads icons for a target whose kind is chosen by IconTargetType, either asynchronously through
 * loadIcon or synchronously at a forced size. It also supports cancelling a pending load.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import android.graphics.drawable.Drawable;

public interface IconProvider {

    /**
     * The target object and the trailing varargs are untyped, so their meaning depends on
     * targetType and on the implementation.
     */
    void loadIcon(IconTargetType targetType, int forceSize, Object targetObj, Object... data);

    Drawable getDrawableSynchronously(int forceSize);

    void cancelLoad(IconTargetType targetType, Object stateObj);

    boolean isGroupIconDrawable();

    enum IconTargetType {
        ImageView,
        TextView,
        IconDrawer
    }
}

/*
 * Contract to record the last item, restore it, and discard that pending restore.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

public interface RevertibleAction {
    void setLastItem(Object... objects);

    void revertLastItem();

    void consumeRevert();
}

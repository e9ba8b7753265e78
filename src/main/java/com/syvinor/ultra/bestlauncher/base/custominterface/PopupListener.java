/*
 * Callback for a popup closing, with or without a result object.
 */
package com.syvinor.ultra.bestlauncher.base.custominterface;

public interface PopupListener {
    void onClose();

    void onClose(Object result);
}

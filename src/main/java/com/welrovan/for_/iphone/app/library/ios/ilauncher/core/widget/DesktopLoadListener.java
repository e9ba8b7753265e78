/*
 * Holds a Desktop and a CellContainer, with two load callbacks, onAdFailed and onLoaded, whose
 * bodies are empty.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

class DesktopLoadListener {
    final Desktop desktop;
    final CellContainer cellContainer;

    DesktopLoadListener(Desktop desktop, CellContainer cellContainer) {
        this.desktop = desktop;
        this.cellContainer = cellContainer;
    }

    public void onAdFailed() {}

    public void onLoaded() {}
}

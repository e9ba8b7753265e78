package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.view.DragEvent;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;

/**
 * A home-screen drag carries the dragged Item as its local state (the last argument of
 * View.startDrag), so every drop target in this process can read it back.
 */
public class DragDropHandler {

    public static Item getDraggedObject(DragEvent event) {
        return (Item) event.getLocalState();
    }
}

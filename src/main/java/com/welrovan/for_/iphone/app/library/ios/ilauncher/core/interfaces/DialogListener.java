/*
 * Groups two dialog callbacks: one receives a new label from a rename, the other signals a request
 * to add an item.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

public interface DialogListener {
    interface OnEditDialogListener {

        void onRename(String label);
    }

    interface OnAddAppDrawerItemListener {

        void onAdd();
    }
}

/*
 * Callback that AdapterContacts fires after any tap on a row or its buttons.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

public interface AdapterContactsListener {
    void onClick();
}

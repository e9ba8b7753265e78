/*
 * Callback telling that a contact row was tapped, without the contact.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

public interface SlideMenuContactsListener {
    void onClick();
}

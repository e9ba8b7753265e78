/*
 * Callback pair for app changes: additions receive the app object, while removals receive only a
 * package name.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

public interface AppChangeListener<A extends App> {

    boolean onAppAdded(A app);

    boolean onAppRemoved(String packageName);
}

/*
 * Describes one app entry by label, package name, class name, shortcut URL and an icon provider
 * typed by the caller.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.BaseIconProvider;

public interface App {

    String getLabel();

    String getPackageName();

    String getClassName();

    String getShortcutUrl();

    <T extends BaseIconProvider> T getIconProvider();
}

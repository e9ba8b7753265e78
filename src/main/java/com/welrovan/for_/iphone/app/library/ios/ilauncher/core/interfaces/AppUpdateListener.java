/*
 * Callback that receives a list of updated app entries and returns a boolean result.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import java.util.List;

public interface AppUpdateListener<A extends App> {

    boolean onAppUpdated(List<A> appInfos);
}

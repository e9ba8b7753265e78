/*
 * Callback that receives a list of deleted app entries and returns a boolean result.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import java.util.List;

public interface AppDeleteListener<A extends App> {

    boolean onAppDeleted(List<A> appInfos);
}

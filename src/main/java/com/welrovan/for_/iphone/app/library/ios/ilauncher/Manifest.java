/*
 * Holds the flashlight permission name as a constant for code use.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

public final class Manifest {
  public static final class permission {
    public static final String FLASHLIGHT = "android.permission.FLASHLIGHT";
  }
}

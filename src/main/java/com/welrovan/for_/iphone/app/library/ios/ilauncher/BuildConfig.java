package com.welrovan.for_.iphone.app.library.ios.ilauncher;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.welrovan.for.iphone.app.library.ios.ilauncher";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "";
  public static final int VERSION_CODE = 20200122;
  public static final String VERSION_NAME = "5.8.3";
  public static final boolean IS_GPLAY_BUILD = true;
  public static final boolean IS_TEST_BUILD = false;
}

/*
 * Declares an empty activity whose only behaviour is that of the platform Activity.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.app.Activity;

public class MainActivityReset extends Activity
{
}

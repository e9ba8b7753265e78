package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.preference.PreferenceManager;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

/**
 * App flags kept beside AppSettings, in the same default SharedPreferences.
 */
public class SettingsExt {

    // True until the splash has been passed once; later launches then skip it.
    public static boolean isFirstSplash() {
        return PreferenceManager.getDefaultSharedPreferences(App.get()).getBoolean(App.get().getString(R.string.pref_key__first_splash), true);
    }

    public static void setFirstSplash() {
        PreferenceManager.getDefaultSharedPreferences(App.get()).edit().putBoolean(App.get().getString(R.string.pref_key__first_splash), false).commit();
    }
}

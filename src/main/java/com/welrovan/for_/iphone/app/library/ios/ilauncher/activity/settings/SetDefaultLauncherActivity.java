/*
 * Activity with no layout: on creation it checks the default launcher state, may ask for the
 * launcher role in one of two ways, and then closes itself.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Utils;

public class SetDefaultLauncherActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        final int defaultLauncher = Utils.checkDefaultLauncher(this);
        // Only results 1 and 2 trigger a request, differing only in the flag passed; any other
        // value goes straight to finish, which runs in every case.
        if (defaultLauncher == 1) {
            Utils.requestDefaultLauncher(this, true);
        } else if (defaultLauncher == 2) {
            Utils.requestDefaultLauncher(this, false);
        }
        finish();
    }

    public static void start(final Context context) {
        context.startActivity(new Intent(context, SetDefaultLauncherActivity.class));
    }
}

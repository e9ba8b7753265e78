/*
 * Provides an activity that finishes as soon as it is created; the static start helper launches it
 * with a plain explicit intent.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class AutoFinishActivity extends Activity
{
    protected void onCreate(Bundle savedInstanceState)
    {
        // finish() only marks the activity to end, so super.onCreate still runs normally
        // afterward.
        finish();
        super.onCreate(savedInstanceState);
    }

    //Static method to start the activity
    public static void start(Context context)
    {
        Intent intent = new Intent(context, AutoFinishActivity.class);
        context.startActivity(intent);
    }

}

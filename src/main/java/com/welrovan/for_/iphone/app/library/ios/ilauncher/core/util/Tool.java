package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.AppLockPassActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;

import java.net.URISyntaxException;

/**
 * Launching and intent helpers of the home screen.
 */
public class Tool {

    /**
     * Every launch of an app is recorded as recent. A locked app (app lock set up with a style and
     * a pass code, and the app stored as locked) opens AppLockPassActivity instead, which starts
     * the app after the unlock.
     */
    public static void startApp(Context context, Intent intent) {
        ComponentName component = intent.getComponent();
        MainApplication application = (MainApplication) context.getApplicationContext();
        if (component != null) {
            application.dbHelper.addRecent(component.getPackageName());
            if (Setup.appSettings().getStyleAppLock() != -1 && !TextUtils.isEmpty(Setup.appSettings().getPassAppLock())
                    && application.dbHelper.checkAppLock(component.getPackageName(), component.getClassName())) {
                Intent lock = new Intent(context, AppLockPassActivity.class);
                lock.putExtra("packageName", component.getPackageName());
                lock.putExtra("className", component.getClassName());
                lock.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(lock);
                return;
            }
        }
        try {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("error start app", e);
        }
    }

    /**
     * Null stays null, so an empty column reads back as no intent.
     */
    public static String getIntentAsString(Intent intent) {
        return intent == null ? null : intent.toUri(0);
    }

    public static Intent getIntentFromString(String string) {
        if (TextUtils.isEmpty(string)) {
            return null;
        }
        try {
            return Intent.parseUri(string, 0);
        } catch (URISyntaxException e) {
            Log.e("error parse intent: " + string, e);
            return null;
        }
    }
}

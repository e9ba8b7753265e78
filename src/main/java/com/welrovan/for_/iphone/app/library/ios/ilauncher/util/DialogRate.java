package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.app.Activity;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Settings;

/**
 * Rate dialog. Rate opens this app's page in the store and marks the app as rated.
 */
public class DialogRate {

    /**
     * Set by OverlayService when the screen went off or on, i.e. the user has come back to the
     * phone.
     */
    public static boolean screenSwitched = false;

    private static boolean startSettingsActivity = false;

    /**
     * Set by the settings screen each time it resumes.
     */
    public static void setStartSettingsActivity(boolean start) {
        startSettingsActivity = start;
    }

    /**
     * force shows the dialog at once, as the settings row does. Otherwise it is shown only when
     * the app has not been rated yet, the user has come back to the phone and settings were opened.
     */
    public static void show(final Activity activity, boolean force) {
        if (!force && (Settings.getStatusDialogRate() != 0 || !screenSwitched || !startSettingsActivity))
            return;
        screenSwitched = false;
        startSettingsActivity = false;

        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setTitle(activity.getString(R.string.dialog_rate_title).replace("xxxxxx", activity.getString(R.string.app_name)));
        builder.setMessage(R.string.dialog_rate_msg);
        builder.setPositiveButton(R.string.dialog_rate_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                Settings.setStatusDialogRate(1);
                BaseUtils.gotoStore(activity, activity.getPackageName());
            }
        });
        builder.setNegativeButton(R.string.dialog_rate_later, null);
        builder.create().show();
    }
}

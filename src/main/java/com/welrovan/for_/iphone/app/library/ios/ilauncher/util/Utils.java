package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

/**
 * Default launcher check and request.
 */
public class Utils {

    /**
     * 0: this app is the default home. 1: another launcher is the default. 2: no default is set,
     * so the home key shows the system chooser.
     */
    public static int checkDefaultLauncher(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        ResolveInfo resolveInfo = context.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        if (resolveInfo == null || resolveInfo.activityInfo == null)
            return 2;
        if (context.getPackageName().equals(resolveInfo.activityInfo.packageName))
            return 0;
        // Without a default, the intent resolves to the system's own chooser activity.
        if ("android".equals(resolveInfo.activityInfo.packageName))
            return 2;
        return 1;
    }

    /**
     * homeSettings true opens the system's default home app screen, where another default can be
     * replaced; false starts the home intent, which shows the chooser while no default is set.
     * Either way OverlayService is asked for the matching step help: the home app screen's steps
     * (DefaultLauncherHelpExt, help 1) or the chooser's (DefaultLauncherHelp). Works from a
     * service context too.
     */
    public static void requestDefaultLauncher(Context context, boolean homeSettings) {
        Intent intent;
        if (homeSettings) {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
            if (intent.resolveActivity(context.getPackageManager()) == null)
                intent = new Intent(Settings.ACTION_SETTINGS);
        } else {
            intent = new Intent(Intent.ACTION_MAIN);
            intent.addCategory(Intent.CATEGORY_HOME);
        }
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            context.startActivity(intent);
        } catch (Exception e) {
            Log.e("request default launcher", e);
            return;
        }

        try {
            Intent help = new Intent(context, OverlayService.class);
            help.setAction(homeSettings ? OverlayService.ACTION_SHOW_DEFAULT_LAUNCHER_HELP1 : OverlayService.ACTION_SHOW_DEFAULT_LAUNCHER_HELP);
            context.startService(help);
        } catch (Exception e) {
            Log.e("default launcher help", e);
        }
    }
}

package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.Context;
import android.content.Intent;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;

/**
 * Asks OverlayService to show DialogRequestDefault while this app is not the default launcher.
 * OverlayService counts each showing in the settings and shows it at most three times.
 */
public class DialogRequestDefaultLauncher {

    /**
     * Set once the dialog was asked for in this run, so the tick does not ask again every 6 s.
     */
    private static boolean requested = false;

    /**
     * Called on every tick. force asks again even when the dialog was already asked for in this
     * run. Nothing is sent after the third showing, because OverlayService would first remove the
     * other help overlays.
     */
    public static void check(Context context, boolean force) {
        if (requested && !force)
            return;
        if (AppSettings.get().countDialogDefaultRequest() >= 3)
            return;
        if (Utils.checkDefaultLauncher(context) == 0)
            return;

        requested = true;
        Intent intent = new Intent(context, OverlayService.class);
        intent.setAction(OverlayService.ACTION_REQUEST_DEFAULT_LAUNCHER);
        context.startService(intent);
    }
}

package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.ComponentName;
import android.content.Context;
import android.provider.Settings;
import android.text.TextUtils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;

public class NotificationEnabledUtil {

    /**
     * True when NotificationServiceCustom is among the notification listeners the user enabled.
     * The system keeps them as one ':'-separated list of flattened component names.
     */
    public static boolean isServicePermission(Context context) {
        String flat = Settings.Secure.getString(context.getContentResolver(), "enabled_notification_listeners");
        if (TextUtils.isEmpty(flat)) return false;
        ComponentName service = new ComponentName(context, NotificationServiceCustom.class);
        for (String name : flat.split(":")) {
            if (service.equals(ComponentName.unflattenFromString(name))) return true;
        }
        return false;
    }
}

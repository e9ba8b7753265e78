/*
 * Registers the application as a static singleton on creation, passes settings to Setup, picks a
 * default desktop row count when none is stored, then starts a repeating timer that posts tick
 * events to the default EventBus.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import android.content.Context;

import androidx.multidex.MultiDex;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.EventBusEventItem;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;

public class App extends MainApplication {

    private static App instance;
    private Timer mTimer;
    private TimerTask mTimerTask;

    /**
     * Returns null until onCreate has run.
     */
    public static App get() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Must be set before the App.get() calls below.
        instance = this;

        AppSettings prefs = AppSettings.get();

        Setup.setAppSettings(prefs);

        // A stored -1 means no row count yet; e.g. 2340x1080 gives 2.17, so 6 rows, while
        // 1920x1080 gives 1.78, so 5.
        if(prefs.getInt(R.string.pref_key__desktop_rows, -1) == -1) {
            float heightToWidth = (float) App.get().getHeightPixelsReal() / App.get().getWidthPixelsReal();
            if(heightToWidth >= 2) {
                AppSettings.get().setDesktopRowCount(6);
            } else {
                AppSettings.get().setDesktopRowCount(5);
            }
        }

        startTimer();
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);

        MultiDex.install(this);
    }

    @Override
    public boolean putEvents(final String string) {
        // Returns false whatever the superclass returns.
        super.putEvents(string);

        return false;
    }

    // Posts a periodic tick event on the default EventBus (first after 1 s, then every 6 s)
    private void startTimer() {
        // Cancels any earlier task and timer so repeated calls leave a single schedule; exceptions
        // are ignored.
        try {
            if (mTimerTask != null) {
                mTimerTask.cancel();
            }
            mTimerTask = null;
        } catch (Exception e) {
        }

        try {
            if (mTimer != null) {
                mTimer.cancel();
            }
            mTimer = null;
        } catch (Exception e) {
        }

        mTimer = new Timer();
        if (mTimerTask != null) {
            mTimerTask.cancel();
        }
        mTimerTask = new TimerTask() {
            @Override
            public void run() {
                EventBus.getDefault().post(new EventBusEventItem("action_tik_tok"));
            }
        };
        // Ticks are posted from the Timer's own background thread.
        mTimer.schedule(mTimerTask, 1000, 6000);
    }
}

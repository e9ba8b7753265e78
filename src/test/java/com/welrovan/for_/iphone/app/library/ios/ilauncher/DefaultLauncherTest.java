/*
 * Tests when the app asks to become the default home app and what happens next. A tick posts the
 * tick event on EventBus. The app may then send OverlayService a request, which tick forwards to
 * the service that SettingsHubTest keeps, and the overlay draws the request dialog. homeApp
 * registers rival home activities, which decide whether this app is the default, and settle lets
 * delayed overlay windows appear. The ask counter in AppSettings caps asks at three, and the
 * static flag reset before each test limits asks to one per run.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.widget.TextView;

import com.syvinor.ultra.bestlauncher.base.utils.EventBusEventItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetActivityNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetDefaultLauncherActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DefaultLauncherHelp;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DefaultLauncherHelpExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogRequestDefault;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DialogRequestDefaultLauncher;

import org.greenrobot.eventbus.EventBus;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import java.time.Duration;

/** Becoming the default launcher: the check, the tick's request dialog, the help overlays and the hub's rows. */
@RunWith(RobolectricTestRunner.class)
public class DefaultLauncherTest {
    /**
     * The device's home apps are found by resolving this intent, and every homeApp registration is
     * added against it.
     */
    private static final Intent HOME = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);

    /** Each test is a new process: nothing asked yet in this run. */
    @Before
    public void newRun() throws Exception {
        // The static flag keeps its value across tests in one JVM, so it is reset through
        // reflection. Tests also call this method to start a new run.
        java.lang.reflect.Field requested = DialogRequestDefaultLauncher.class.getDeclaredField("requested");
        requested.setAccessible(true);
        requested.set(null, false);
    }

    @After
    public void stopOverlay() {
        // Tears down the overlay that the tests started through SettingsHubTest.
        SettingsHubTest.stopOverlay();
    }

    /** Another home app on the device; as "android" it is the system's chooser (no default set). */
    static void homeApp(String pkg, String name) {
        ActivityInfo ai = new ActivityInfo();
        ai.packageName = pkg;
        ai.name = name;
        ai.applicationInfo = new ApplicationInfo();
        ai.applicationInfo.packageName = pkg;
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = ai;
        // Registered against HOME so queries for home activities return it.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(HOME, ri);
    }

    /** Lets the overlay's delayed windows come, handing the service what is sent to it. */
    static void settle(long seconds) {
        // For each second, delivers the queued service intents, then advances the clock one
        // second. A last delivery picks up whatever the final second sent, so settle(1) is
        // deliver, one second, deliver.
        for (int i = 0; i < seconds; i++) {
            SettingsHubTest.deliver();
            shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        SettingsHubTest.deliver();
    }

    @Test
    public void tickAsksWhileNotDefaultAndOkShowsTheChooserHelp() {
        // With only the system chooser answering HOME, the app is not the default, so the first
        // tick asks.
        homeApp("android", "com.android.internal.app.ResolverActivity");
        SettingsHubTest.startHome();
        assertTrue(tick());
        DialogRequestDefault dialog = SettingsHubTest.overlay(DialogRequestDefault.class);
        dialog.findViewById(R.id.dialog_request_default_tvOk).performClick();
        // OK starts a HOME intent, which the system would show as a chooser.
        assertTrue(SettingsHubTest.next().hasCategory(Intent.CATEGORY_HOME));
        settle(1);
        assertNull(SettingsHubTest.overlay(DialogRequestDefault.class));
        DefaultLauncherHelp help = SettingsHubTest.overlay(DefaultLauncherHelp.class);
        // The help names the app in double quotes, taken from its app_name string.
        assertEquals("\"" + help.getContext().getString(R.string.app_name) + "\"",
                ((TextView) help.findViewById(R.id.view_default_help_tvStep1_ext)).getText().toString());
    }

    @Test
    public void askedOnceARunAtMostThreeTimesAndNeverWhenDefault() throws Exception {
        homeApp("com.example.launcher", "com.example.launcher.Home");
        SettingsHubTest.openHub();
        // From a fresh install: two ticks a run, one ask a run.
        AppSettings.get().resetDialogDefaultRequest();
        for (int run = 1; run <= 3; run++) {
            newRun();
            assertTrue(tick());
            // The second tick in a run does not ask again, because the run flag is set.
            assertFalse(tick());
            assertEquals(run, AppSettings.get().countDialogDefaultRequest());
        }
        newRun();
        // A fourth run gets no ask, because the counter has already reached 3.
        assertFalse(tick());
        assertEquals(3, AppSettings.get().countDialogDefaultRequest());

        // OK in front of another default opens the home app settings, with their help.
        SettingsHubTest.overlay(DialogRequestDefault.class).findViewById(R.id.dialog_request_default_tvOk).performClick();
        assertNotNull(SettingsHubTest.next());
        settle(1);
        assertNotNull(SettingsHubTest.overlay(DefaultLauncherHelpExt.class));

        AppSettings.get().resetDialogDefaultRequest();
        // With the rival launcher removed and the counter cleared, a new run still does not ask,
        // so the ask depends on another default being present.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(HOME, "com.example.launcher");
        newRun();
        assertFalse(tick());
    }

    /** One of App's 6-second ticks; true if the overlay was asked for the request dialog (drawn then). */
    private static boolean tick() {
        EventBus.getDefault().post(new EventBusEventItem("action_tik_tok"));
        // Runs the immediate posts so that any service starts are recorded.
        ShadowLooper.idleMainLooper();
        boolean asked = false;
        Intent sent;
        // Only request-default intents are forwarded, with startId 1; other recorded starts are
        // consumed and dropped.
        while ((sent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (OverlayService.ACTION_REQUEST_DEFAULT_LAUNCHER.equals(sent.getAction())) {
                asked = true;
                SettingsHubTest.service.onStartCommand(sent, 0, 1);
            }
        // Two seconds for the dialog to be drawn.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return asked;
    }

    @Test
    public void hubRowsAndTheSetDefaultScreenFollowTheDefault() {
        homeApp("com.example.launcher", "com.example.launcher.Home");
        // The request dialog had its three showings, so no tick gets in the way here.
        for (int i = 0; i < 3; i++) AppSettings.get().addDialogDefaultRequest();
        ActivityController<SetActivityNew> hub = SettingsHubTest.openHub();
        View row = hub.get().findViewById(R.id.activity_settings_default_launcher);
        assertEquals(View.VISIBLE, row.getVisibility());
        // Select starts an intent and, after a second, shows the extended help overlay.
        hub.get().findViewById(R.id.activity_settings_default_select).performClick();
        assertNotNull(SettingsHubTest.next());
        settle(1);
        assertNotNull(SettingsHubTest.overlay(DefaultLauncherHelpExt.class));

        SetDefaultLauncherActivity set = Robolectric.buildActivity(SetDefaultLauncherActivity.class).setup().get();
        // The set-default screen finishes at once after starting an intent.
        assertTrue(set.isFinishing());
        assertNotNull(SettingsHubTest.next());

        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(HOME, "com.example.launcher");
        // Pausing and resuming makes the hub check the default again; with the rival gone, the row
        // is hidden.
        hub.pause().resume();
        assertEquals(View.GONE, row.getVisibility());
    }

}

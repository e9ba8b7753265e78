/*
 * Walks a new user's first run under Robolectric, building each activity from the intent the
 * previous one started, so the chain follows the app's own navigation: splash, permission screen,
 * theme and home. What a device's settings app would do between screens — granting runtime
 * permissions, overlay drawing and notification listener access — is done through shadows and
 * secure settings, followed by pause and resume so the permission screen checks again. awaitNext
 * polls both Robolectric's clock and real time, since some handoffs wait on delayed posts or work
 * off the main thread. texts collects visible text and is shared with StartApp.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.PermissionActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.SplashActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SelectThemeActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The first run as a new user goes through it: splash, permissions, theme, home; then a second launch. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * The Application Robolectric builds for each test, cast to the app's own class.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @Test
    public void firstRunReachesHomeAndSecondLaunchSkipsSplash() {
        // One installed app gives the home screen a label to show.
        Device.installApp("com.example.mail", "Mail");
        // Gives the overlay and notification-access intents an activity to resolve to, as on a
        // device.
        installSettingsScreens();

        // Splash: the wallpaper pages, "use wallpaper" ticked on the second page, Start.
        ActivityController<Activity> splash = launch(launcherIntent());
        assertTrue(splash.get() instanceof SplashActivity);
        ViewPager vp = splash.get().findViewById(R.id.vp);
        // One splash page per entry of Constant.BG.
        assertEquals(Constant.BG.length, vp.getAdapter().getCount());
        vp.setCurrentItem(1);
        ((AppCompatCheckBox) splash.get().findViewById(R.id.cbUseWallpaper)).setChecked(true);
        splash.get().findViewById(R.id.tvStart).performClick();
        // awaitNext lets the wallpaper step finish before its result is checked.
        Intent next = awaitNext(splash.get());
        // Page 1 was showing, so BG[1] must be the wallpaper set.
        assertTrue(WallpaperManager.getInstance(app).hasResourceWallpaper(Constant.BG[1]));

        // Permissions: overlay first, then notification access, each granted in the host's settings.
        ActivityController<Activity> permission = launch(next);
        // The storage and camera request comes first; the user allows it.
        assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, shadowOf(permission.get()).getNextStartedActivity().getAction());
        // Plays the user allowing the runtime request; idling 2 s of looper time then lets the
        // screen move on to the overlay step.
        shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.CAMERA);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.permision_activity_draw_title), text(permission.get(), R.id.activity_permission_tvTitle));
        permission.get().findViewById(R.id.activity_permission_tvOk).performClick();
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, shadowOf(permission.get()).getNextStartedActivity().getAction());
        // Plays the user allowing overlays in the system settings; the pause and resume that
        // follow make the screen check again, as on a real return.
        ShadowSettings.setCanDrawOverlays(true);
        permission.pause().resume();
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.permision_activity_notification_title), text(permission.get(), R.id.activity_permission_tvTitle));
        permission.get().findViewById(R.id.activity_permission_tvOk).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", shadowOf(permission.get()).getNextStartedActivity().getAction());
        // Allows access the way the system records it, by listing the listener component in the
        // secure setting.
        Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                new ComponentName(app, NotificationServiceCustom.class).flattenToString());
        permission.pause().resume();
        next = awaitNext(permission.get());

        // Theme, first-run mode: the Android look (page 1 under the default "ios" priority).
        ActivityController<Activity> theme = launch(next);
        assertTrue(theme.get() instanceof SelectThemeActivity);
        ((ViewPager) theme.get().findViewById(R.id.vp)).setCurrentItem(1);
        // Page 1 is the Android look: icon size 123 and isIOS false.
        theme.get().findViewById(R.id.tvStart).performClick();
        assertEquals(123, AppSettings.get().getPercentIconSize());
        assertFalse(app.isIOS());

        // Home shows the installed app.
        ActivityController<Activity> home = launch(awaitNext(theme.get()));
        assertTrue(home.get() instanceof MainActivity);
        ShadowLooper.idleMainLooper();
        // texts only returns visible views, so "Mail" must actually be on screen.
        assertTrue(texts(home.get().getWindow().getDecorView()).contains("Mail"));

        // Second launch: no splash, no permission screen, straight home.
        ActivityController<Activity> again = launch(launcherIntent());
        // On the second launch the first activity finishes at once and hands on.
        assertTrue(again.get().isFinishing());
        ActivityController<Activity> gate = launch(awaitNext(again.get()));
        // The permission screen finds everything granted and finishes straight away.
        assertTrue(gate.get() instanceof PermissionActivity && gate.get().isFinishing());
        // Only resolved, not built: reaching MainActivity is what is checked.
        assertEquals(MainActivity.class.getName(), resolve(awaitNext(gate.get())));
    }

    @Test
    public void startWithoutWallpaperAndSkipOfNotificationAccess() {
        // With overlays already allowed, the permission screen skips that step.
        ShadowSettings.setCanDrawOverlays(true);
        ActivityController<Activity> splash = launch(launcherIntent());
        splash.get().findViewById(R.id.tvStart).performClick();
        // Unticked: no wallpaper is set and the permission screen follows at once.
        Intent next = shadowOf(splash.get()).getNextStartedActivity();
        assertTrue(splash.get().isFinishing());
        for (int bg : Constant.BG) assertFalse(WallpaperManager.getInstance(app).hasResourceWallpaper(bg));

        // Overlay already allowed: the screen opens on notification access, which may be skipped.
        ActivityController<Activity> permission = launch(next);
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.permision_activity_notification_title), text(permission.get(), R.id.activity_permission_tvTitle));
        View skip = permission.get().findViewById(R.id.activity_permission_tvSkip);
        assertEquals(View.VISIBLE, skip.getVisibility());
        skip.performClick();
        // Skip leads on to the theme screen without notification access.
        assertEquals(SelectThemeActivity.class.getName(), resolve(shadowOf(permission.get()).getNextStartedActivity()));
    }

    /** The intent Android's launcher sends: MAIN/LAUNCHER of this package, from the manifest. */
    private Intent launcherIntent() {
        // The manifest's MAIN/LAUNCHER activity for this package.
        return app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
    }

    /** Builds the activity the intent resolves to, as Android would start it. */
    @SuppressWarnings("unchecked")
    private ActivityController<Activity> launch(Intent intent) {
        try {
            // A missing class turns into an AssertionError, so the test fails instead of erroring;
            // setup runs the activity through resume.
            ActivityController<Activity> c = Robolectric.buildActivity(
                    (Class<Activity>) Class.forName(resolve(intent)), intent).setup();
            // Runs what the activity posted while starting before the caller looks at it.
            ShadowLooper.idleMainLooper();
            return c;
        } catch (ClassNotFoundException e) {
            throw new AssertionError(e);
        }
    }

    private String resolve(Intent intent) {
        // An explicit component is used as is, without checking the manifest.
        if (intent.getComponent() != null) return intent.getComponent().getClassName();
        // MATCH_DEFAULT_ONLY matches only activities whose filters have CATEGORY_DEFAULT, as
        // startActivity does; that is why installSettingsScreens adds that category.
        ResolveInfo ri = app.getPackageManager().resolveActivity(intent, PackageManager.MATCH_DEFAULT_ONLY);
        assertNotNull("nothing handles " + intent, ri);
        return ri.activityInfo.name;
    }

    /** The next activity the given one starts, letting background work and delayed posts finish. */
    private Intent awaitNext(Activity activity) {
        // Up to 100 rounds of 100 ms of looper time and 20 ms of real sleep: about 10 s of
        // scheduled time and 2 s of real time for background work.
        for (int i = 0; i < 100; i++) {
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
            Intent intent = shadowOf(activity).getNextStartedActivity();
            if (intent != null) return intent;
            // An interrupt only shortens this round's sleep; the polling goes on.
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
        }
        throw new AssertionError(activity + " started nothing");
    }

    /** The host's settings app: the overlay and notification-access screens. */
    private void installSettingsScreens() {
        ComponentName settings = new ComponentName("com.android.settings", "com.android.settings.Settings");
        // Registers the settings activity only if it is not already there, so repeated calls do
        // not add it twice.
        shadowOf(app.getPackageManager()).addActivityIfNotPresent(settings);
        IntentFilter overlay = new IntentFilter(Settings.ACTION_MANAGE_OVERLAY_PERMISSION);
        overlay.addCategory(Intent.CATEGORY_DEFAULT);
        // With a data scheme in the filter, it matches only intents whose data is a package: URI.
        overlay.addDataScheme("package");
        IntentFilter listeners = new IntentFilter("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
        listeners.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, overlay);
        shadowOf(app.getPackageManager()).addIntentFilterForActivity(settings, listeners);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        // A view that is not VISIBLE is skipped together with its whole subtree.
        if (view.getVisibility() != View.VISIBLE) return out;
        // Empty texts are left out; the rest come in pre-order, a parent before its children.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0)
            out.add(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
        return out;
    }
}

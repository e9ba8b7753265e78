/*
 * Drives the launcher's settings hub under Robolectric. Each test starts the home screen and its
 * overlay service, reaches the hub through the home bar's dialog, taps rows, and then checks the
 * saved AppSettings and what a freshly started home screen shows. The static fields home and
 * service carry the running home controller and overlay between helpers: startHome sets them,
 * deliver feeds queued service intents to service, and the @After method destroys the overlay so
 * its ticks cannot reach the next test. Changes that need a restart go through restartBy, which
 * catches the process exit and reads the alarm the app leaves behind to relaunch home.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Dialog;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.NumberPicker;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.jaredrummler.android.colorpicker.ColorPickerDialog;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.*;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogText;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.AccessibilityServiceExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.activity.UpgradePremiumActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;
import com.warkiz.widget.IndicatorSeekBar;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.security.Permission;

/** The settings hub SetActivityNew, opened from the home screen, and the screens its rows open. */
@RunWith(RobolectricTestRunner.class)
public class SettingsHubTest {
    /**
     * Controller of the running home screen, set by startHome; pageEffectAppliesToTheDesktop and
     * swipeSettingsTurnTheSearchOff drive this same instance after changing settings in the hub.
     */
    static ActivityController<MainActivity> home;
    /**
     * The overlay built by startHome and fed by deliver; stopOverlay sets it back to null.
     */
    static OverlayService service;

    /**
     * Starts the home screen and its overlay, then opens the hub the way the app does: the home
     * bar's side pill swiped up without the accessibility service asks for it in a dialog, whose
     * Disable opens the settings (with the home bar settings on top, left at once).
     */
    static ActivityController<SetActivityNew> openHub() {
        startHome();
        View pill = service.homeBar.findViewById(R.id.view_home_bar_rl0);
        // A down at y 10 then a move to y -400 makes a 410-pixel upward drag on the pill, the
        // gesture the overlay reacts to.
        touch(pill, MotionEvent.ACTION_DOWN, 10, 10);
        touch(pill, MotionEvent.ACTION_MOVE, 10, -400);
        // Intents sent to OverlayService are only queued by Robolectric, so handing them over here
        // is what lets the DialogText window appear before the next line looks for it.
        deliver();
        // overlay returns null when no such window was added, so a swipe that did nothing fails
        // here with a NullPointerException.
        overlay(DialogText.class).findViewById(R.id.dialog_text_tvDisable).performClick();
        // Disable starts the hub from a non-activity context, so its intent sits in the
        // application's queue; setup runs the hub through create, start and resume.
        ActivityController<SetActivityNew> hub = Robolectric.buildActivity(SetActivityNew.class, next()).setup();
        // The hub starts SettingsHomeBar for a result as soon as it opens; reading that intent
        // here also removes it, so later reads of the hub's queue see only the intents from row
        // taps.
        assertEquals(SettingsHomeBar.class.getName(), shadowOf(hub.get()).getNextStartedActivityForResult().intent.getComponent().getClassName());
        return hub;
    }

    /**
     * The home screen on a fresh device (what earlier tests left running is gone; no accessibility
     * service), with the OverlayService it starts. Asks sent before that (from earlier runs' ticks,
     * which this host keeps alive) are dropped.
     */
    static void startHome() {
        // A service left by an earlier test would still handle ticks, so it is destroyed before a
        // new one is built.
        if (OverlayService.overlayService != null) OverlayService.overlayService.onDestroy();
        // With no accessibility service, the pill swipe takes the dialog path that openHub relies
        // on.
        AccessibilityServiceExt.instance = null;
        // Overlay drawing is granted up front, so the overlay windows that overlay() searches can
        // be added.
        ShadowSettings.setCanDrawOverlays(true);
        home = Device.startHome();
        Intent intent;
        // Skips every queued service intent that carries an action until the first one without an
        // action, which is taken as the home screen's start request; if the queue runs out, intent
        // is null and the loop condition throws.
        do intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService();
        while (intent.getAction() != null);
        // startCommand(0, 1) passes flags 0 and start id 1, delivering the found intent right
        // after onCreate, as Android would.
        service = Robolectric.buildService(OverlayService.class, intent).create().startCommand(0, 1).get();
        // Runs what the service posted while starting, so views such as homeBar exist before
        // openHub looks up the pill.
        ShadowLooper.idleMainLooper();
    }

    /** Ends the overlay as Android does when it stops the service, so it hears no later ticks. */
    static void stopOverlay() {
        // The null check lets the @After method run after tests that never started the overlay.
        if (service != null) service.onDestroy();
        service = null;
    }

    @After
    public void stop() {
        // Runs after every test, including failed ones, so no overlay outlives its test.
        stopOverlay();
    }

    /** Hands the intents sent to OverlayService to the running one, as Android does. */
    static void deliver() {
        Intent intent;
        // Drains the whole queue. Intents for any other service are dropped, not put back.
        while ((intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService()) != null)
            if (OverlayService.class.getName().equals(intent.getComponent().getClassName()))
                service.onStartCommand(intent, 0, 1);
        // Lets the work the service posted while handling the intents finish before the caller
        // looks at its windows.
        ShadowLooper.idleMainLooper();
    }

    static Intent next() {
        // The oldest activity start made from the application context, or null; each call removes
        // what it returns.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** The overlay window of that type, or null. */
    static <T extends View> T overlay(Class<T> type) {
        // Robolectric's window manager keeps every view added as a window, including the
        // overlay's; the first view of the requested type is returned.
        ShadowWindowManagerImpl wm = Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE));
        for (View v : wm.getViews())
            if (type.isInstance(v)) return type.cast(v);
        return null;
    }

    static <T extends View> T find(View root, Class<T> type) {
        // Depth-first and pre-order: root itself wins if it matches, then children in index order;
        // null when nothing in the tree matches.
        if (type.isInstance(root)) return type.cast(root);
        if (root instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) return found;
            }
        return null;
    }

    static void touch(View v, int action, float x, float y) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are both now, with meta state 0; coordinates are relative to v,
        // so y -400 lies above it.
        MotionEvent event = MotionEvent.obtain(t, t, action, x, y, 0);
        v.dispatchTouchEvent(event);
        // obtain takes the event from a shared pool, so it is returned once dispatch is done.
        event.recycle();
    }

    static <T extends android.app.Activity> T open(ActivityController<SetActivityNew> hub, int row, Class<T> screen) {
        // The row must start its screen for a result; getNextStartedActivityForResult returns null
        // otherwise, and the next line then fails.
        hub.get().findViewById(row).performClick();
        Intent intent = shadowOf(hub.get()).getNextStartedActivityForResult().intent;
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        // Builds the screen from the exact intent the hub sent, so any extras the hub added reach
        // it.
        return Robolectric.buildActivity(screen, intent).setup().get();
    }

    /** Picks a value in the app's number picker dialog and confirms it. */
    static void pickNumber(int value) {
        // Assumes the number dialog is the most recently shown dialog and holds a NumberPicker
        // somewhere in its decor view.
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        find(dialog.getWindow().getDecorView(), NumberPicker.class).setValue(value);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the work the positive button posted, so the value is saved before the caller checks
        // it.
        ShadowLooper.idleMainLooper();
    }

    /** Runs the tap, which must end the process, and returns the intent the alarm starts after. */
    static Intent restartBy(Runnable tap) {
        SecurityManager old = System.getSecurityManager();
        // checkPermission accepts everything, so setting and later restoring the manager is
        // allowed; only exit is refused, so System.exit throws instead of stopping the JVM.
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission perm) {
            }

            @Override
            public void checkExit(int status) {
                throw new SecurityException("exit");
            }
        });
        try {
            // The exit's SecurityException unwinds out of the tap; if nothing exits, fail throws
            // an AssertionError, which the catch below does not swallow.
            tap.run();
            ShadowLooper.idleMainLooper();
            fail("the process was not ended");
        } catch (SecurityException expected) {
        } finally {
            // Restored even when fail fires, so later tests run under the usual manager.
            System.setSecurityManager(old);
        }
        AlarmManager alarms = (AlarmManager) RuntimeEnvironment.getApplication().getSystemService(Context.ALARM_SERVICE);
        // Reads the intent saved in the PendingIntent of the next scheduled alarm, which the app
        // set before exiting.
        Intent restart = shadowOf(shadowOf(alarms).getNextScheduledAlarm().operation).getSavedIntent();
        assertTrue(restart.hasCategory(Intent.CATEGORY_HOME));
        // A HOME-category intent limited to this package brings back this launcher, not the
        // device's default home.
        assertEquals(RuntimeEnvironment.getApplication().getPackageName(), restart.getPackage());
        return restart;
    }

    @Test
    public void rowsOpenWhatTheyName() {
        ActivityController<SetActivityNew> hub = openHub();
        // rows and screens are parallel arrays paired by index, 15 entries each; adding a row
        // means adding its screen at the same position.
        int[] rows = {R.id.activity_settings_desktop, R.id.activity_settings_transformer, R.id.activity_settings_dock,
                R.id.activity_settings_notification_center, R.id.activity_settings_control_center, R.id.activity_settings_swipe,
                R.id.activity_settings_home_bar, R.id.activity_settings_theme, R.id.activity_settings_touch,
                R.id.activity_settings_weather, R.id.activity_settings_wallpaper, R.id.activity_settings_app_lock,
                R.id.activity_settings_hide_app, R.id.activity_settings_lock_screen, R.id.activity_settings_purchase};
        Class<?>[] screens = {SetDesktop.class, SetTransformer.class, SetDock.class, SetNotificationCenter.class,
                SetControlCenter.class, SettingsSwipe.class, SettingsHomeBar.class, SelectThemeActivity.class, SetTouch.class,
                SettingsWeather.class, WallpaperActivity.class, SetAppLock.class, SetHideApps.class, SetLockScreen.class,
                UpgradePremiumActivity.class};
        for (int i = 0; i < rows.length; i++) {
            hub.get().findViewById(rows[i]).performClick();
            // getNextStartedActivity also returns starts made for a result and removes each one,
            // so every pass reads only the intent of its own row.
            Intent intent = shadowOf(hub.get()).getNextStartedActivity();
            assertEquals(screens[i].getName(), intent.getComponent().getClassName());
            // Each screen is registered, so a device can start it.
            assertNotNull(screens[i].getName(), intent.resolveActivity(hub.get().getPackageManager()));
        }
        // The guide row has no action, so it is not shown.
        assertEquals(View.GONE, hub.get().findViewById(R.id.activity_settings_guide).getVisibility());
    }

    @Test
    public void desktopChoicesApplyAfterTheRestart() {
        ActivityController<SetActivityNew> hub = openHub();
        SetDesktop desktop = open(hub, R.id.activity_settings_desktop, SetDesktop.class);
        desktop.findViewById(R.id.activity_settings_desktop_size_columns).performClick();
        // Five columns, which the restarted home must show as the first page's cellSpanH.
        pickNumber(5);
        // Toggles the page indicator off; the restarted home must leave core_home_indicator
        // INVISIBLE.
        desktop.findViewById(R.id.activity_settings_desktop_indicator).performClick();
        desktop.findViewById(R.id.activity_settings_desktop_background).performClick();
        ShadowLooper.idleMainLooper();
        // The colour picker fragment is added under an empty tag.
        ColorPickerDialog picker = (ColorPickerDialog) desktop.getSupportFragmentManager().findFragmentByTag("");
        Dialog dialog = picker.getDialog();
        // The first tile is the colour the dialog opened with; the next is the first preset.
        ((ViewGroup) dialog.findViewById(R.id.gridView)).getChildAt(1).findViewById(R.id.cpv_color_panel_view).performClick();
        ((AlertDialog) dialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        int color = AppSettings.get().getDesktopColor();
        // A colour of 0 would mean nothing was saved, since the picked preset is not fully
        // transparent.
        assertNotEquals(0, color);

        // Resuming makes the hub check again whether a restart is pending, which shows the apply
        // card.
        hub.pause().resume();
        View apply = hub.get().findViewById(R.id.activity_settings_new_cvApply);
        assertEquals(View.VISIBLE, apply.getVisibility());
        restartBy(apply::performClick);
        // The flag is cleared before the exit, so the restarted app does not ask for a restart
        // again.
        assertFalse(AppSettings.get().getAppRestartRequired());

        // A freshly started home, built from the saved settings, plays the relaunch that the alarm
        // would cause.
        MainActivity restarted = Device.startHome().get();
        assertEquals(5, restarted.desktop.getPages().get(0).cellSpanH);
        assertEquals(color, ((ColorDrawable) restarted.desktop.getBackground()).getColor());
        assertEquals(View.INVISIBLE, restarted.findViewById(R.id.core_home_indicator).getVisibility());
    }

    @Test
    public void dockChoicesApplyAfterTheRestart() {
        ActivityController<SetActivityNew> hub = openHub();
        SetDock dock = open(hub, R.id.activity_settings_dock, SetDock.class);
        dock.findViewById(R.id.activity_settings_dock_size).performClick();
        pickNumber(5);
        // The dock size needs no restart: a home started right after the pick already has 5 cells.
        assertEquals(5, Device.startHome().get().dock.cellSpanH);
        dock.findViewById(R.id.activity_settings_dock_background).performClick();
        ShadowLooper.idleMainLooper();
        // Only checks that the picker opens; no colour is chosen.
        assertTrue(dock.getSupportFragmentManager().findFragmentByTag("") instanceof ColorPickerDialog);
        ((android.widget.CompoundButton) dock.findViewById(R.id.activity_settings_dock_swEnable)).performClick();
        // Turning the dock off, unlike the size, marks a restart as required.
        assertTrue(AppSettings.get().getAppRestartRequired());
        // With a restart pending, leaving the hub ends the process; compare
        // purchaseDoesNotGoThroughAndTheRowStays, where nothing changed.
        restartBy(hub.get()::onBackPressed);
        assertEquals(View.GONE, Device.startHome().get().dock.getVisibility());
    }

    @Test
    public void pageEffectAppliesToTheDesktop() {
        // Twenty installed apps are meant to fill more than one desktop page, which the effect
        // needs in order to be seen.
        for (int i = 0; i < 20; i++) Device.installApp("com.example.app" + i, "App " + i);
        ActivityController<SetActivityNew> hub = openHub();
        SetTransformer effects = open(hub, R.id.activity_settings_transformer, SetTransformer.class);
        RecyclerView list = effects.findViewById(R.id.activity_settings_transformer_rcView);
        // The tile at adapter position 1 saves effect 1.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        assertEquals(1, AppSettings.get().getDesktopEffect());
        effects.finish();
        // Pausing and resuming makes home read the new effect.
        home.pause().resume();
        // Dragging towards page 2 turns the page in sight away like a box's face ("Cube out").
        assertTrue(home.get().desktop.getPages().size() > 1);
        home.get().desktop.beginFakeDrag();
        // A negative offset drags towards page 2.
        home.get().desktop.fakeDragBy(-40);
        assertTrue(home.get().desktop.getPages().get(0).getRotationY() < 0);
    }

    @Test
    public void themeInSettingsModeAsksForTheRestart() throws Exception {
        ActivityController<SetActivityNew> hub = openHub();
        SelectThemeActivity theme = open(hub, R.id.activity_settings_theme, SelectThemeActivity.class);
        android.widget.TextView apply = theme.findViewById(R.id.tvStart);
        // In settings mode the button reads apply, not the first-run start text.
        assertEquals(theme.getString(R.string.select_theme_apply), apply.getText().toString());
        ((androidx.viewpager.widget.ViewPager) theme.findViewById(R.id.vp)).setCurrentItem(1);
        java.io.File cached = new java.io.File(theme.getFilesDir() + "/icons/", "a.png");
        cached.getParentFile().mkdirs();
        // createNewFile returning true proves the file did not exist before, so its absence
        // afterwards is the app's doing.
        assertTrue(cached.createNewFile());
        apply.performClick();
        // The cached icons go at once, so the restart draws the new theme's icons.
        assertFalse(cached.exists());
        assertTrue(theme.isFinishing());
        assertEquals(1, AppSettings.get().getTheme());
        // Choosing page 1 sets icon size 123, the same value the first run gives in StartTest.
        assertEquals(123, AppSettings.get().getPercentIconSize());
        assertFalse(App.get().isIOS());
        hub.pause().resume();
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.activity_settings_new_cvApply).getVisibility());
    }

    @Test
    public void swipeSettingsTurnTheSearchOff() {
        ActivityController<SetActivityNew> hub = openHub();
        SettingsSwipe swipe = open(hub, R.id.activity_settings_swipe, SettingsSwipe.class);
        // Clears the intents left from opening the hub, so the next read of the service queue
        // returns the one caused by the control centre switch.
        deliver();
        swipe.findViewById(R.id.activity_settings_swipe_search_bar).performClick();
        swipe.findViewById(R.id.activity_settings_swipe_control_center).performClick();
        assertFalse(AppSettings.get().isEnableSearchBar());
        assertFalse(AppSettings.get().isEnableControlCenter());
        // Turning the control centre off sends OverlayService an intent to redraw it.
        assertEquals(OverlayService.ACTION_DRAW_CONTROL_CENTER, shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        View desktop = home.get().desktop;
        touch(desktop, MotionEvent.ACTION_DOWN, 100, 50);
        // A down at y 50 and an up at y 350 make a 300-pixel downward drag on the desktop, which
        // must not open the search while it is off.
        touch(desktop, MotionEvent.ACTION_UP, 100, 350);
        assertNotEquals(View.VISIBLE, home.get().findViewById(R.id.activity_home_search).getVisibility());
        // A second tap turns the search back on, so the same drag now shows it.
        swipe.findViewById(R.id.activity_settings_swipe_search_bar).performClick();
        touch(desktop, MotionEvent.ACTION_DOWN, 100, 50);
        touch(desktop, MotionEvent.ACTION_UP, 100, 350);
        assertEquals(View.VISIBLE, home.get().findViewById(R.id.activity_home_search).getVisibility());
    }

    @Test
    public void iconSizeIsSavedWhenTheSliderIsLetGo() {
        ActivityController<SetActivityNew> hub = openHub();
        hub.get().findViewById(R.id.activity_settings_icon).performClick();
        ShadowLooper.idleMainLooper();
        Dialog dialog = ShadowDialog.getLatestDialog();
        IndicatorSeekBar bar = dialog.findViewById(R.id.activity_settings_new_icon_size_sb);
        // The slider opens at 115, the default that reset also restores.
        assertEquals(115, bar.getProgress());
        // Pressing and releasing at the bar's right edge moves it to its maximum, saved as 150
        // only on release.
        touch(bar, MotionEvent.ACTION_DOWN, bar.getWidth(), bar.getHeight() / 2f);
        touch(bar, MotionEvent.ACTION_UP, bar.getWidth(), bar.getHeight() / 2f);
        assertEquals(150, AppSettings.get().getPercentIconSize());
        assertTrue(((android.widget.TextView) dialog.findViewById(R.id.activity_settings_new_icon_size_tv)).getText().toString().endsWith(": 150%"));
        dialog.dismiss();
        ShadowLooper.idleMainLooper();
        // Closing the dialog after a change shows the apply card.
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.activity_settings_new_cvApply).getVisibility());
    }

    @Test
    public void resetCancelsClearsToTheDefaultsAndRestarts() {
        ActivityController<SetActivityNew> hub = openHub();
        AppSettings settings = AppSettings.get();
        settings.setDesktopColumnCount(6);
        settings.setDockSize(5);
        settings.setDesktopEffect(3);
        settings.setPassCodeLockScreen("1234");
        settings.setEnableSearchBar(false);
        settings.setPercentIconSize(140);
        // The desktop starts with items, so the later empty check shows the reset cleared it.
        assertFalse(MainActivity.db.getDesktop().get(0).isEmpty());

        // The neutral button cancels and changes nothing, as the column count of 6 shows.
        resetDialog(hub).getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(6, settings.getDesktopColumnCount());

        // The negative button restores the defaults without a restart: a 4-by-5 grid, dock 4,
        // effect 0, empty passcode, search on, icon size 115.
        resetDialog(hub).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(4, settings.getDesktopColumnCount());
        assertEquals(5, settings.getDesktopRowCount());
        assertEquals(4, settings.getDockSize());
        assertEquals(0, settings.getDesktopEffect());
        assertEquals("", settings.getPassCodeLockScreen());
        assertTrue(settings.isEnableSearchBar());
        assertEquals(115, settings.getPercentIconSize());
        assertTrue(MainActivity.db.getDesktop().isEmpty() || MainActivity.db.getDesktop().get(0).isEmpty());

        // The positive button resets and then ends the process for the restart.
        restartBy(() -> resetDialog(hub).getButton(DialogInterface.BUTTON_POSITIVE).performClick());
    }

    private static AlertDialog resetDialog(ActivityController<SetActivityNew> hub) {
        hub.get().findViewById(R.id.activity_settings_reset).performClick();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    @Test
    public void wallpaperTileAppliesItsPicture() throws Exception {
        ActivityController<SetActivityNew> hub = openHub();
        WallpaperActivity grid = open(hub, R.id.activity_settings_wallpaper, WallpaperActivity.class);
        RecyclerView tiles = grid.findViewById(R.id.wallpaper_activity_rcView);
        // One tile per entry of Constant.BG.
        assertEquals(Constant.BG.length, tiles.getAdapter().getItemCount());
        tiles.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent intent = shadowOf(grid).getNextStartedActivity();
        // The position extra tells the preview which tile was tapped.
        assertEquals(1, intent.getIntExtra("position", -1));
        WallpaperActivityPreview preview = Robolectric.buildActivity(WallpaperActivityPreview.class, intent).setup().get();
        int before = WallpaperManager.getInstance(preview).getWallpaperId(WallpaperManager.FLAG_SYSTEM);
        preview.findViewById(R.id.wallpaper_activity_preview_tvApply).performClick();
        // Polls for the confirmation toast up to 100 times with 20 ms of real time each (2 s at
        // most), idling the main looper each round so work handed back from another thread can
        // post the toast.
        for (int i = 0; i < 100 && ShadowToast.getLatestToast() == null; i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
        assertEquals(preview.getString(R.string.wall_paper_select_successful), ShadowToast.getTextOfLatestToast());
        // Setting a wallpaper changes the system wallpaper id.
        assertNotEquals(before, WallpaperManager.getInstance(preview).getWallpaperId(WallpaperManager.FLAG_SYSTEM));
    }

    @Test
    public void purchaseDoesNotGoThroughAndTheRowStays() {
        ActivityController<SetActivityNew> hub = openHub();
        hub.get().findViewById(R.id.activity_settings_purchase).performClick();
        ShadowActivity.IntentForResult request = shadowOf(hub.get()).getNextStartedActivityForResult();
        ActivityController<UpgradePremiumActivity> premium = Robolectric.buildActivity(UpgradePremiumActivity.class, request.intent).setup();
        // Tapping OK does not complete a purchase: the screen stays open and shows a toast.
        premium.get().findViewById(com.syvinor.ultra.bestlauncher.base.R.id.llOk).performClick();
        assertFalse(premium.get().isFinishing());
        assertNotNull(ShadowToast.getLatestToast());
        premium.get().findViewById(com.syvinor.ultra.bestlauncher.base.R.id.ivClose).performClick();
        // Close finishes with RESULT_CANCELED, which the next line hands back to the hub as its
        // activity result.
        assertEquals(android.app.Activity.RESULT_CANCELED, shadowOf(premium.get()).getResultCode());
        shadowOf(hub.get()).receiveResult(request.intent, shadowOf(premium.get()).getResultCode(), null);
        hub.pause().resume();
        assertFalse(App.get().isPurchase());
        // Without a purchase the premium row stays visible.
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.activity_settings_purchase).getVisibility());
        // Nothing changed, so leaving the hub only closes it.
        hub.get().onBackPressed();
        assertTrue(hub.get().isFinishing());
    }
}

/*
 * Drives the overlay's home bar and notch through a real home activity and a started
 * OverlayService under Robolectric. Each test begins with both freshly started, then feeds touch
 * drags straight into bar zones, pauses or resumes home, or clicks settings screens. It checks the
 * intents started, the accessibility global actions performed, the bar's alpha and the overlay
 * windows present. The service's homeBar field is read again after every redraw, since a redraw
 * can replace the bar or leave it null. The time, delivery, prompt and window helpers are imported
 * from ControlCenterTest.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.deliver;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.idle;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.lastStarted;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.prompt;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.windows;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Application;
import android.content.Intent;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetActivityNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SettingsHomeBar;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SettingsHomeBarSelectTime;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DefaultLauncherHelpExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogText;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.HomeBarNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.AccessibilityServiceExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.util.ReflectionHelpers;

/** The home bar and the notch that OverlayService draws, with their settings and prompts. */
@RunWith(RobolectricTestRunner.class)
public class HomeBarTest {
    /**
     * Used for this app's package name, its string resources and the display width that identifies
     * the notch.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause home to count as leaving it, and resume it to count as returning.
     */
    private ActivityController<MainActivity> home;
    /**
     * The OverlayService instance built from the start request that home made; stop() destroys it
     * after each test.
     */
    private OverlayService service;
    /**
     * Set only by tests that connect the accessibility service, so stop() destroys it only when
     * one exists.
     */
    private ServiceController<AccessibilityServiceExt> accessibility;

    @Before
    public void start() {
        // What an earlier test left running is not on this fresh device.
        if (OverlayService.overlayService != null)
            OverlayService.overlayService.onDestroy();
        // The instance field is static and would outlive a test; clearing it starts every test
        // with no accessibility service connected, which the prompt test relies on.
        AccessibilityServiceExt.instance = null;
        // Overlay drawing is allowed before home starts, so everything that follows runs with that
        // permission already granted.
        ShadowSettings.setCanDrawOverlays(true);
        home = Device.startHome();
        service = Device.startOverlay();
        // Gives the overlay's start-up time to pass before any test touches the bar.
        idle(1500);
    }

    @After
    public void stop() {
        if (accessibility != null)
            accessibility.destroy();
        // Paired with the static teardown in start(), which also covers a service left behind by
        // another test class.
        service.onDestroy();
    }

    @Test
    public void pillsGoHomeAndThroughAccessibilityBackOrRecents() {
        // Leaving home puts the bar at full alpha (see barShowsOnLeavingHome...), so the drags act
        // on a showing bar.
        home.pause();
        HomeBarNew bar = service.homeBar;
        // The middle zone goes home: the started intent has the HOME category and is aimed at this
        // app's own package.
        dragUp(bar, R.id.view_home_bar_rl1);
        Intent homeIntent = lastStarted();
        assertTrue(homeIntent.hasCategory(Intent.CATEGORY_HOME));
        assertEquals(app.getPackageName(), homeIntent.getPackage());

        accessibility = Robolectric.buildService(AccessibilityServiceExt.class).create();
        // onServiceConnected is protected, so it is reached by reflection; only once it has run do
        // side drags become global actions instead of a prompt.
        ReflectionHelpers.callInstanceMethod(accessibility.get(), "onServiceConnected");
        dragUp(bar, R.id.view_home_bar_rl0);
        dragUp(bar, R.id.view_home_bar_rl2);
        // Drags in the order rl0 then rl2 give RECENTS at index 0 and BACK at index 1, so in the
        // default style the left zone is recents and the right is back.
        assertEquals(AccessibilityService.GLOBAL_ACTION_RECENTS, (int) shadowOf(accessibility.get()).getGlobalActionsPerformed().get(0));
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) shadowOf(accessibility.get()).getGlobalActionsPerformed().get(1));
        // Style 1 swaps them.
        AppSettings.get().setStyleHomeBar(1);
        // The style is stored first, then the draw action rebuilds the bar from it; start id 2
        // follows the 1 used by startOverlay.
        service.onStartCommand(new Intent(app, OverlayService.class).setAction(OverlayService.ACTION_DRAW_HOME_BAR), 0, 2);
        idle(1000);
        // The rebuilt bar is read from the service again; with style 1 the left zone now yields
        // BACK, the third action recorded.
        dragUp(service.homeBar, R.id.view_home_bar_rl0);
        assertEquals(AccessibilityService.GLOBAL_ACTION_BACK, (int) shadowOf(accessibility.get()).getGlobalActionsPerformed().get(2));
    }

    @Test
    public void withoutAccessibilityThePromptOpensItsScreenOrTheSettings() {
        home.pause();
        // No accessibility service is connected here, so the side drag leads to a prompt rather
        // than an action.
        dragUp(service.homeBar, R.id.view_home_bar_rl0);
        deliver(service);
        DialogText prompt = prompt();
        assertEquals(View.VISIBLE, prompt.findViewById(R.id.dialog_text_tvDisable).getVisibility());
        // A screen answering the accessibility-settings intent is registered before Yes is tapped,
        // so that intent can resolve.
        Device.addScreen(new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS));
        prompt.findViewById(R.id.dialog_text_tvYes).performClick();
        assertEquals(Settings.ACTION_ACCESSIBILITY_SETTINGS, lastStarted().getAction());
        idle(1000);
        assertFalse(windows().contains(prompt));
        boolean help = false;
        // Any window that is a DefaultLauncherHelpExt sets help; the prompt itself must already be
        // gone.
        for (View v : windows())
            help |= v instanceof DefaultLauncherHelpExt;
        assertTrue(help);

        dragUp(service.homeBar, R.id.view_home_bar_rl2);
        deliver(service);
        // The prompt's Disable button opens the general settings screen with the xHomeBar extra
        // set true.
        prompt().findViewById(R.id.dialog_text_tvDisable).performClick();
        Intent settings = lastStarted();
        assertEquals(SetActivityNew.class.getName(), settings.getComponent().getClassName());
        assertTrue(settings.getBooleanExtra("xHomeBar", false));
    }

    @Test
    public void barShowsOnLeavingHomeAndHidesOnReturnOrAfterItsTime() {
        HomeBarNew bar = service.homeBar;
        assertTrue(bar.isAttachedToWindow());
        home.pause();
        // Alpha checks use a zero delta, so the bar must be exactly shown or exactly hidden, never
        // part way.
        assertEquals(1f, bar.getAlpha(), 0f);
        idle(9000);
        assertEquals(1f, bar.getAlpha(), 0f);
        // Still shown 9000 ms after leaving home but hidden 1500 ms later, so the hide time lies
        // between 9 and 10.5 seconds.
        idle(1500);
        assertEquals(0f, bar.getAlpha(), 0f);
        // Resume hides at once and pause shows at once, with no idle in between.
        home.resume();
        home.pause();
        assertEquals(1f, bar.getAlpha(), 0f);
        home.resume();
        assertEquals(0f, bar.getAlpha(), 0f);
    }

    @Test
    public void barTakenOffTheScreenGoesBackOn() {
        HomeBarNew bar = service.homeBar;
        bar.destroy();
        idle(100);
        assertFalse(bar.isAttachedToWindow());
        // The same bar instance is put back on the screen and is again among the overlay windows.
        bar.addWindowManager();
        idle(100);
        assertTrue(bar.isAttachedToWindow());
        assertTrue(windows().contains(bar));
    }

    @Test
    public void settingsHomeBarRedrawsTheBar() {
        SettingsHomeBar settings = Robolectric.buildActivity(SettingsHomeBar.class).setup().get();
        SwitchCompat enable = settings.findViewById(R.id.activity_settings_home_bar_swEnable);
        enable.setChecked(false);
        deliver(service);
        // Turning the switch off and delivering the change leaves the service with no bar at all.
        assertNull(service.homeBar);
        enable.setChecked(true);
        settings.findViewById(R.id.activity_settings_home_bar_style_2).performClick();
        settings.findViewById(R.id.activity_settings_home_bar_shadow).performClick();
        deliver(service);
        HomeBarNew bar = service.homeBar;
        // With style 2 the left zone's pill is INVISIBLE, keeping its space, while the middle pill
        // shows; the shadow click makes the middle shadow GONE.
        assertEquals(View.INVISIBLE, bar.findViewById(R.id.view_home_bar_rl0_ivContent).getVisibility());
        assertEquals(View.VISIBLE, bar.findViewById(R.id.view_home_bar_rl1_ivContent).getVisibility());
        assertEquals(View.GONE, bar.findViewById(R.id.view_home_bar_rl1_ivShadow).getVisibility());
        settings.findViewById(R.id.activity_settings_home_bar_vibrate).performClick();
        // A single click leaves vibration off, so it starts on in this state.
        assertFalse(AppSettings.get().homeBarVibrate());

        // Never hide: the bar stays after leaving home.
        settings.findViewById(R.id.activity_settings_home_bar_show).performClick();
        Intent pick = shadowOf(settings).getNextStartedActivityForResult().intent;
        SettingsHomeBarSelectTime picker = Robolectric.buildActivity(SettingsHomeBarSelectTime.class, pick).setup().get();
        picker.findViewById(R.id.select_time_never).performClick();
        assertTrue(picker.isFinishing());
        // The result carries code 0 and no data, yet the label reads "never", so the label does
        // not come from the result intent.
        shadowOf(settings).receiveResult(pick, 0, null);
        assertEquals(app.getString(R.string.settings_home_bar_show_never),
                ((TextView) settings.findViewById(R.id.activity_settings_home_bar_show_tv_msg)).getText().toString());
        home.pause();
        // Twenty seconds is well past the 9 to 10.5 second hide time measured above; with "never"
        // the bar stays at full alpha.
        idle(20000);
        assertEquals(1f, bar.getAlpha(), 0f);
    }

    @Test
    public void notchFollowsItsSetting() {
        SetActivityNew settings = Robolectric.buildActivity(SetActivityNew.class).setup().get();
        settings.findViewById(R.id.activity_settings_new_annoying).performClick();
        deliver(service);
        assertTrue(AppSettings.get().isEnableAnnoying());
        // Turning the setting on adds a notch window with a positive height; the second click
        // removes it.
        assertTrue(notch().getHeight() > 0);
        settings.findViewById(R.id.activity_settings_new_annoying).performClick();
        deliver(service);
        assertNull(notch());
    }

    /** The notch view (layout ip_ox11) among the overlay windows. */
    private View notch() {
        // The notch is recognised as the window whose layout width is exactly half the screen
        // width in pixels; null when no such window exists.
        for (View v : windows())
            if (v.getLayoutParams().width == app.getResources().getDisplayMetrics().widthPixels / 2)
                return v;
        return null;
    }

    /** Drags the pill of a bar zone up by 80 px. */
    private static void dragUp(HomeBarNew bar, int zone) {
        View z = bar.findViewById(zone);
        // Events go straight to the zone, so coordinates are in its own frame: the middle of its
        // width, starting at half its height.
        float y = z.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        z.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, z.getWidth() / 2f, y, 0));
        // Two moves 50 ms apart carry the finger 40 px and then 80 px up; the lift happens at the
        // 80 px point, 150 ms after the press.
        z.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, z.getWidth() / 2f, y - 40, 0));
        z.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, z.getWidth() / 2f, y - 80, 0));
        z.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, z.getWidth() / 2f, y - 80, 0));
        // Lets what the drag triggers, such as a started intent or an action, happen before the
        // caller checks.
        idle(1000);
    }
}

/*
 * Drives the assistive touch feature under Robolectric and checks what reaches the screen and the
 * settings. Most tests start through touchOn, which turns touch on, starts home and the
 * OverlayService, and returns the floating TouchButton. They then send synthetic touch sequences
 * to the button or click views in the TouchPanel, and advance the main looper by fixed times so
 * animations and delayed actions finish. Overlay windows are found by scanning the shadow window
 * manager's view list. Service starts recorded by the shadow application are handed to the shared
 * service field by hand, and stopServices destroys any static service instances left over so the
 * next test starts fresh.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static com.welrovan.for_.iphone.app.library.ios.ilauncher.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.accessibilityservice.AccessibilityService;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.ActivityAccessibilityServiceSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.ActivityouchChooseApp;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetActivityNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetTouch;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogText;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.AccessibilityServiceExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.widget.TouchButton;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.widget.TouchPanel;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowAccessibilityService;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Assistive touch: its settings, the floating button, the panel and its favourites, the accessibility service. */
@RunWith(RobolectricTestRunner.class)
public class AssistiveTouchTest {

    /**
     * Used for string lookups and, through shadowOf, for the queues of started activities and
     * services that the tests read.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();
    /**
     * Set by touchOn or Device.startOverlay; deliverStartedServices and the direct onStartCommand
     * calls need it set first.
     */
    private OverlayService service;

    @Before
    public void overlayAllowed() {
        // Robolectric then reports the overlay permission as granted through
        // Settings.canDrawOverlays for the whole test.
        ShadowSettings.setCanDrawOverlays(true);
    }

    @After
    public void stopServices() {
        // Both services are reachable through static instances that outlive a test, so any still
        // present is destroyed here.
        if (OverlayService.overlayService != null) OverlayService.overlayService.onDestroy();
        if (AccessibilityServiceExt.instance != null) AccessibilityServiceExt.instance.onDestroy();
    }

    @Test
    public void setTouchDrawsAndRemovesTheButton() {
        Device.startHome();
        service = Device.startOverlay();
        // Touch is not enabled yet, so no button window exists before the settings screen is used.
        assertNull(find(TouchButton.class));

        SetActivityNew hub = Robolectric.buildActivity(SetActivityNew.class).setup().get();
        hub.findViewById(R.id.activity_settings_touch).performClick();
        // The hub click only records the intent; SetTouch is built from that recorded intent, as
        // the system would start it.
        SetTouch set = Robolectric.buildActivity(SetTouch.class, shadowOf(hub).getNextStartedActivity()).setup().get();
        ((CompoundButton) set.findViewById(R.id.activity_settings_touch_animation_cb)).setChecked(false);
        ((CompoundButton) set.findViewById(R.id.activity_settings_touch_move_cb)).setChecked(false);
        ((CompoundButton) set.findViewById(R.id.activity_settings_touch_save_position_cb)).setChecked(false);
        // Each checkbox writes through to AppSettings, so one OR checks that all three are now
        // off.
        assertFalse(AppSettings.get().touchAnimation() || AppSettings.get().touchMoveToEdge() || AppSettings.get().touchSavePosition());

        ((CompoundButton) set.findViewById(R.id.activity_settings_touch_swEnable)).setChecked(true);
        // Turning the switch on starts the service with ACTION_DRAW_TOUCH. Only after delivery
        // does the service add both the button and the panel windows.
        assertTrue(deliverStartedServices().contains(OverlayService.ACTION_DRAW_TOUCH));
        assertEquals(app.getString(R.string.on), ((TextView) set.findViewById(R.id.activity_settings_touch_tvEnable)).getText().toString());
        assertNotNull(find(TouchButton.class));
        assertNotNull(find(TouchPanel.class));

        ((CompoundButton) set.findViewById(R.id.activity_settings_touch_swEnable)).setChecked(false);
        // Turning off sends the same action, and after delivery both windows are removed.
        assertTrue(deliverStartedServices().contains(OverlayService.ACTION_DRAW_TOUCH));
        assertNull(find(TouchButton.class));
        assertNull(find(TouchPanel.class));
    }

    @Test
    public void buttonDragsSnapsKeepsItsPlaceDimsAndOpensThePanel() {
        TouchButton button = touchOn();
        float alpha = button.getAlpha();

        // The finger moves by (290, 290), then the button snaps to an edge once it is lifted.
        drag(button, 10, 110, 300, 400);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The right edge position is the screen width minus the button width, and the snapped x
        // must equal it.
        int right = button.getRootView().getResources().getDisplayMetrics().widthPixels - button.getWidth();
        assertEquals(right, (int) button.getX());
        // With saving on by default, the snapped place is stored: x is the edge value and y is the
        // dropped height.
        assertEquals(right, AppSettings.get().touchGetX());
        assertEquals((int) button.getY(), AppSettings.get().touchGetY());
        assertTrue(button.getY() > 300);

        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        // After 3 idle seconds the button dims to 40 % of its starting alpha, e.g. 1.0 becomes
        // 0.4.
        assertEquals(alpha * .4f, button.getAlpha(), 0.01f);

        // Start and end are the same point, so this counts as a tap: the panel shows and the
        // button hides.
        drag(button, 200, 400, 200, 400);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, find(TouchPanel.class).getVisibility());
        assertEquals(View.GONE, button.getVisibility());

        // Drawn again (as after a restart) it comes back where it was left.
        service.onStartCommand(new Intent(app, OverlayService.class).setAction(OverlayService.ACTION_DRAW_TOUCH), 0, 9);
        // The button is found again by its window, since the redraw may add a new one, and it
        // keeps the stored x.
        assertEquals(right, (int) find(TouchButton.class).getX());
    }

    @Test
    public void panelOpensNotificationsControlCenterHomeAndSettings() {
        Device.addScreen(new Intent(Settings.ACTION_SETTINGS));
        TouchButton button = touchOn();
        TouchPanel panel = find(TouchPanel.class);

        open(button);
        panel.findViewById(R.id.touch_panel_notification).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The notification center must have fully slid in. Tapping an entry also closes the panel
        // and brings the button back.
        assertTrue(slidIn(service.notificationCenter));
        assertEquals(View.GONE, panel.getVisibility());
        assertEquals(View.VISIBLE, button.getVisibility());
        // It is closed and its animation waited out before the next entry is tried.
        service.notificationCenter.visibleOrGone(false);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        open(button);
        panel.findViewById(R.id.touch_panel_control_center).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertTrue(slidIn(service.controlCenter));

        open(button);
        panel.findViewById(R.id.touch_panel_home).performClick();
        // Home is started as an activity with CATEGORY_HOME; settings below uses ACTION_SETTINGS.
        assertTrue(shadowOf(app).getNextStartedActivity().hasCategory(Intent.CATEGORY_HOME));

        open(button);
        panel.findViewById(R.id.touch_panel_settings).performClick();
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(app).getNextStartedActivity().getAction());
    }

    @Test
    public void favouritesAreChosenBySearchStartedAndCleared() {
        // The accented label means the search "note" can only find it if accents are ignored.
        // Camera must then drop out of the list.
        Device.installApp("com.example.notes", "Nötes");
        Device.installApp("com.example.camera", "Camera");
        TouchButton button = touchOn();
        TouchPanel panel = find(TouchPanel.class);
        open(button);
        panel.findViewById(R.id.touch_panel_favorite).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        View page = panel.findViewById(R.id.touch_panel_apps);
        assertEquals(View.VISIBLE, page.getVisibility());

        // An empty slot opens the chooser; its search ignores accents.
        panel.findViewById(R.id.touch_panel_apps_iv3).performClick();
        // An empty slot starts the chooser as an activity, so it is built from the recorded
        // intent.
        Intent choose = shadowOf(app).getNextStartedActivity();
        assertEquals(ActivityouchChooseApp.class.getName(), choose.getComponent().getClassName());
        ActivityouchChooseApp chooser = Robolectric.buildActivity(ActivityouchChooseApp.class, choose).setup().get();
        chooser.findViewById(R.id.touch_choose_app_actionbar_ivSearch).performClick();
        ((TextView) chooser.findViewById(R.id.touch_choose_app_actionbar_etSearch)).setText("note");
        View list = chooser.findViewById(R.id.touch_choose_app_rcView);
        // The filter updates the list later, so await polls until exactly the matching app is
        // listed; withText, clickable and await come from the static import of Device.
        await(() -> withText(list, "Nötes") != null && withText(list, "Camera") == null);
        clickable(withText(list, "Nötes")).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        // The chosen package is stored for slot 3, and the panel and its apps page stay open after
        // the chooser returns.
        assertEquals("com.example.notes", AppSettings.get().touchChildPackageName(3));
        assertEquals(View.VISIBLE, panel.getVisibility());
        assertEquals(View.VISIBLE, page.getVisibility());

        // A tap starts the app.
        panel.findViewById(R.id.touch_panel_apps_iv3).performClick();
        // The class name is the main activity registered for the package by installApp.
        assertEquals("com.example.notes.Main", shadowOf(app).getNextStartedActivity().getComponent().getClassName());

        // A long press on it is edit mode, where a tap clears the slot.
        open(button);
        panel.findViewById(R.id.touch_panel_favorite).performClick();
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        panel.findViewById(R.id.touch_panel_apps_iv3).performLongClick();
        // Edit mode shows the delete mark on the filled slot.
        assertEquals(View.VISIBLE, panel.findViewById(R.id.touch_panel_apps_delete3).getVisibility());
        panel.findViewById(R.id.touch_panel_apps_iv3).performClick();
        // A cleared slot stores the empty string, and its delete mark hides again.
        assertEquals("", AppSettings.get().touchChildPackageName(3));
        assertEquals(View.GONE, panel.findViewById(R.id.touch_panel_apps_delete3).getVisibility());

        // A long press on an empty slot opens the chooser for it.
        panel.findViewById(R.id.touch_panel_apps_iv5).performLongClick();
        // The chooser intent carries the slot number in the "position" extra, here 5.
        assertEquals(5, shadowOf(app).getNextStartedActivity().getIntExtra("position", -1));
    }

    @Test
    public void accessibilityServiceActsWhileConnectedAndItsSettingsScreenCloses() throws Exception {
        TouchButton button = touchOn();
        TouchPanel panel = find(TouchPanel.class);
        AccessibilityServiceExt accessibility = Robolectric.buildService(AccessibilityServiceExt.class).create().get();
        // onServiceConnected is protected on AccessibilityService, so reflection is used to make
        // the call.
        Method connected = AccessibilityService.class.getDeclaredMethod("onServiceConnected");
        connected.setAccessible(true);
        connected.invoke(accessibility); // the host binds the service once the user enables it

        open(button);
        panel.findViewById(R.id.touch_panel_recent).performClick();
        // The first global action recorded by the shadow must be recents.
        assertEquals(AccessibilityService.GLOBAL_ACTION_RECENTS, (int) ((ShadowAccessibilityService) Shadow.extract(accessibility)).getGlobalActionsPerformed().get(0));

        // Turned off in the system settings: recents asks for it with the DialogText prompt.
        accessibility.onUnbind(new Intent());
        // Unbinding marks the service as off, and the idle lets posted work settle before the
        // panel is opened again.
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        open(button);
        panel.findViewById(R.id.touch_panel_recent).performClick();
        // With no connected service, recents asks the overlay service to draw the permission
        // prompt, which appears as a DialogText window.
        assertTrue(deliverStartedServices().contains(OverlayService.ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION));
        assertNotNull(find(DialogText.class));

        Activity settings = Robolectric.buildActivity(ActivityAccessibilityServiceSettings.class).setup().get();
        settings.findViewById(R.id.activity_settings_accessibility_ivBack).performClick();
        // The back arrow finishes the accessibility settings screen.
        assertTrue(settings.isFinishing());
    }

    @Test
    public void longPressHidesTheButtonForTheSetTimeOrStopsTheOverlay() {
        // Sets the long press to hide the button for 2000 ms.
        AppSettings.get().touchTimeHiddenLongPress(2000);
        TouchButton button = touchOn();
        long t = SystemClock.uptimeMillis();
        // Down at t, 700 ms of idle so the long press fires, then up at t + 700.
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 120, 0));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 20, 120, 0));
        // Both the button and the panel are hidden.
        assertEquals(View.GONE, button.getVisibility());
        assertEquals(View.GONE, find(TouchPanel.class).getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        // After the 2 s hide time the button is visible again.
        assertEquals(View.VISIBLE, button.getVisibility());

        // Type 1 makes the long press stop the overlay service. A down and 700 ms are enough; no
        // up is sent.
        AppSettings.get().touchTypeLongPress(1);
        button.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 20, 120, 0));
        ShadowLooper.idleMainLooper(700, TimeUnit.MILLISECONDS);
        assertTrue(shadowOf(service).isStoppedBySelf());
    }

    @Test
    public void buttonStillTakesTouchesWhenTurnedDuringItsSnap() {
        TouchButton button = touchOn();
        // The drag ends without idling, so the snap animation is still running when the turn
        // arrives.
        drag(button, 10, 110, 200, 300);
        Configuration landscape = new Configuration(button.getResources().getConfiguration());
        landscape.orientation = Configuration.ORIENTATION_LANDSCAPE;
        // The landscape configuration is delivered to the button directly, in the middle of the
        // snap.
        button.dispatchConfigurationChanged(landscape);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);

        // A tap after the snap must still open the panel, so the button still accepts touches.
        drag(button, 200, 300, 200, 300);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(View.VISIBLE, find(TouchPanel.class).getVisibility());
    }

    @Test
    public void panelShowsWithTheAlphaSetAfterItWasDrawn() {
        TouchButton button = touchOn();
        TouchPanel panel = find(TouchPanel.class);
        // The panel alpha is changed after the panel was drawn, and updateView applies it.
        AppSettings.get().touchPanelAlpha(50);
        panel.updateView();
        open(button);
        assertEquals(View.VISIBLE, panel.getVisibility());
        // The product is checked because the alpha may sit on the panel or on its inner
        // touch_panel_all view: 50 gives 0.5.
        assertEquals(0.5f, panel.getAlpha() * panel.findViewById(R.id.touch_panel_all).getAlpha(), 0.01f);
    }

    @Test
    public void withoutEdgeAndSavedPlaceTheButtonStaysWhereDroppedUntilRedrawn() {
        AppSettings.get().touchMoveToEdge(false);
        AppSettings.get().touchSavePosition(false);
        TouchButton button = touchOn();
        // The finger moves by (150, 200). From the start place (0, 100) the button lands at (150,
        // 300), with no snap.
        drag(button, 10, 110, 160, 310);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
        assertEquals(150, (int) button.getX());
        assertEquals(300, (int) button.getY());
        // Saving is off, so the stored x stays 0.
        assertEquals(0, AppSettings.get().touchGetX());

        service.onStartCommand(new Intent(app, OverlayService.class).setAction(OverlayService.ACTION_DRAW_TOUCH), 0, 9);
        // Redrawn with nothing saved, the button returns to (0, 100), not to where it was dropped.
        assertEquals(0, (int) find(TouchButton.class).getX());
        assertEquals(100, (int) find(TouchButton.class).getY());
    }

    // ---- helpers ----

    private static boolean slidIn(View panel) {
        // Fully slid in means visible, with no vertical offset left, and laid out with a height.
        return panel.getVisibility() == View.VISIBLE && panel.getTranslationY() == 0 && panel.getHeight() > 0;
    }

    /** A tap on the button, and the panel's opening. */
    private static void open(TouchButton button) {
        // A drag with the same start and end point, 5 px past the button's x and y, so it is a tap
        // with no movement.
        drag(button, button.getX() + 5, button.getY() + 5, button.getX() + 5, button.getY() + 5);
        ShadowLooper.idleMainLooper(600, TimeUnit.MILLISECONDS);
    }


    /** Touch turned on as SetTouch does, with the overlay running. */
    private TouchButton touchOn() {
        // The flag is set before the overlay starts, so the service draws the button at start
        // without an intent.
        AppSettings.get().touchEnable(true);
        Device.startHome();
        service = Device.startOverlay();
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS); // the panels join a moment later
        return find(TouchButton.class);
    }

    /** Hands the service the intents started since the last look, as the host would; returns their actions. */
    private List<String> deliverStartedServices() {
        // Drains the shadow's queue of started services in order. Each intent is delivered with
        // start id 2, so repeat calls only deliver new starts.
        List<String> actions = new ArrayList<>();
        for (Intent intent; (intent = shadowOf(app).getNextStartedService()) != null; ) {
            actions.add(intent.getAction());
            service.onStartCommand(intent, 0, 2);
        }
        // Lets work posted by the service, such as adding or removing windows, run before the
        // caller looks.
        ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        return actions;
    }

    /** A finger put on the screen at (x0, y0), moved to (x1, y1) and lifted. */
    private static void drag(View view, float x0, float y0, float x1, float y1) {
        // Down, a move to the midpoint, a move to the end and up, 20 ms apart, all sharing t as
        // the down time.
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x0, y0, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, (x0 + x1) / 2, (y0 + y1) / 2, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 40, MotionEvent.ACTION_MOVE, x1, y1, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, x1, y1, 0));
    }

    private static List<View> windows() {
        // The views added through the window manager, each one an overlay window.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE))).getViews();
    }

    private static <T extends View> T find(Class<T> type) {
        // Returns the first window of the given type, or null when none is shown.
        for (View v : windows()) if (type.isInstance(v)) return type.cast(v);
        return null;
    }
}

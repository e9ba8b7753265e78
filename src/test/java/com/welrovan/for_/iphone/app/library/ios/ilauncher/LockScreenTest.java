/*
 * Robolectric tests of the lock screen flow. @Before allows overlay drawing, then starts the home
 * screen and the OverlayService, whose lockScreenNew field is the view each test drives. Settings
 * tests go through SetLockScreen and the code activities it starts, then read the stored code and
 * style from AppSettings (0 for PIN, 1 for pattern, 2 for fingerprint, as asserted); lock tests
 * set those values directly. screenOff fakes the power state and broadcast. The input helpers
 * (type, swipe, swipeUp, draw) dispatch clicks or touch streams, then advance the main looper with
 * idle so posted and delayed work runs before each assertion.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Looper;
import android.os.PowerManager;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.andrognito.patternlockview.PatternLockView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetLockScreen;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.SettingsPINActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.SettingsPatternActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.LockScreenNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.CellSignalStrengthLteBuilder;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.SignalStrengthBuilder;

import java.time.Duration;
import java.util.Collections;

/** The lock screen: its code set in SetLockScreen, shown on screen-off by OverlayService, unlocked by swipe or code. */
@RunWith(RobolectricTestRunner.class)
public class LockScreenTest {
    /**
     * The Robolectric application, used for system services, broadcasts, permissions and strings.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    private OverlayService service;

    @Before
    public void startHome() {
        // Overlay permission is granted before the service starts. Home is started first, and the
        // service returned by Device.startOverlay is kept for screenOff.
        ShadowSettings.setCanDrawOverlays(true);
        Device.startHome();
        service = Device.startOverlay();
    }

    @Test
    public void pinSetInSettingsIsSaved() {
        // setup takes SetLockScreen through create, start and resume. The intent that the PIN row
        // starts is fed back to build SettingsPINActivity, so the test runs the very screen the
        // row asked for.
        ActivityController<SetLockScreen> settings = Robolectric.buildActivity(SetLockScreen.class).setup();
        settings.get().findViewById(R.id.activity_settings_lock_screen_pin).performClick();
        Activity pin = Robolectric.buildActivity(SettingsPINActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        // Typed twice, as entry and then confirmation. Done must then finish the screen and store
        // the code with style 0.
        type(pin.getWindow().getDecorView(), "1357");
        type(pin.getWindow().getDecorView(), "1357");
        pin.findViewById(R.id.activity_settings_pin_btDone).performClick();
        assertTrue(pin.isFinishing());
        assertEquals("1357", AppSettings.get().getPassCodeLockScreen());
        assertEquals(0, AppSettings.get().getSecurityLockScreenStyle());
        // Pausing and resuming lets SetLockScreen show the stored choice again, which must tick
        // the PIN box.
        settings.pause().resume();
        assertTrue(((CheckBox) settings.get().findViewById(R.id.activity_settings_lock_screen_pin_cb)).isChecked());
    }

    @Test
    public void screenOffLocksAndThePinUnlocks() {
        AppSettings.get().setPassCodeLockScreen("1357");
        AppSettings.get().setSecurityLockScreenStyle(0);
        LockScreenNew lock = screenOff();
        assertTrue(lock.isAttachedToWindow());
        assertEquals(View.VISIBLE, lock.getVisibility());
        // Every unlock test swipes up before entering a code.
        swipeUp(lock);
        type(lock, "1357");
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void wrongPinShakesAndKeepsTheScreenLocked() {
        AppSettings.get().setPassCodeLockScreen("1357");
        AppSettings.get().setSecurityLockScreenStyle(0);
        LockScreenNew lock = screenOff();
        swipeUp(lock);
        // This differs from the stored code only in the last digit.
        type(lock, "1358");
        assertEquals(View.VISIBLE, lock.getVisibility());
        assertEquals(app.getString(R.string.security_pin_incorrect), ((TextView) lock.findViewById(R.id.view_lock_screen_code_tvMsg)).getText().toString());
        // The missed digits were cleared: the right code alone now unlocks.
        type(lock, "1357");
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void patternSetInSettingsUnlocksOnlyWhenRedrawn() {
        ActivityController<SetLockScreen> settings = Robolectric.buildActivity(SetLockScreen.class).setup();
        settings.get().findViewById(R.id.activity_settings_lock_screen_pattern).performClick();
        Activity setPattern = Robolectric.buildActivity(SettingsPatternActivity.class, shadowOf(settings.get()).getNextStartedActivity()).setup().get();
        PatternLockView settingsGrid = setPattern.findViewById(R.id.activity_settings_pattern_patternLockView);
        // Dots 0, 1, 2, 5 are the top row and then the middle of the right column. The pattern is
        // drawn twice, as entry and confirmation.
        draw(settingsGrid, 0, 1, 2, 5);
        draw(settingsGrid, 0, 1, 2, 5);
        setPattern.findViewById(R.id.activity_settings_pattern_btDone).performClick();
        assertEquals(1, AppSettings.get().getSecurityLockScreenStyle());

        LockScreenNew lock = screenOff();
        swipeUp(lock);
        PatternLockView grid = lock.findViewById(R.id.view_lock_screen_code_patternLockView);
        assertEquals(View.VISIBLE, grid.getVisibility());
        // This differs only in the final dot (4, the centre), so the screen must stay.
        draw(grid, 0, 1, 2, 4);
        assertEquals(View.VISIBLE, lock.getVisibility());
        draw(grid, 0, 1, 2, 5);
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void fingerprintChosenInSettingsUnlocksOnlyOnAMatch() {
        // The permission, the hardware and an enrolled finger are all set so the fingerprint
        // choice is offered. The dialog's positive button confirms it, and idle(0) runs what that
        // posts.
        shadowOf(app).grantPermissions(Manifest.permission.USE_FINGERPRINT);
        ShadowFingerprintManager sensor = Shadow.extract(app.getSystemService(FingerprintManager.class));
        sensor.setIsHardwareDetected(true);
        sensor.setHasEnrolledFingerprints(true);
        SetLockScreen settings = Robolectric.buildActivity(SetLockScreen.class).setup().get();
        settings.findViewById(R.id.activity_settings_lock_screen_finger).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(0);
        assertEquals(2, AppSettings.get().getSecurityLockScreenStyle());

        LockScreenNew lock = screenOff();
        swipeUp(lock);
        // The shadow reports a failed match and then a successful one; idle(0) delivers each
        // callback before the check.
        sensor.authenticationFails();
        idle(0);
        assertEquals(View.VISIBLE, lock.getVisibility());
        sensor.authenticationSucceeds();
        idle(0);
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void withoutSecurityOnlyAFullSwipeUnlocks() {
        AppSettings.get().setPassCodeLockScreen("1357");
        AppSettings.get().setSecurityLockScreenStyle(0);
        // Security is off even though a PIN is stored, so the swipe alone decides.
        AppSettings.get().setLockScreenSecurityEnable(false);
        LockScreenNew lock = screenOff();
        // A 20-pixel drag near the bottom edge is too short to unlock, while the full swipeUp is
        // enough.
        swipe(lock, lock.getHeight() - 10, lock.getHeight() - 30);
        assertEquals(View.VISIBLE, lock.getVisibility());
        swipeUp(lock);
        assertEquals(View.GONE, lock.getVisibility());
    }

    @Test
    public void ringingCallHidesTheLockScreenAndIdleBringsItBack() {
        LockScreenNew lock = screenOff();
        TelephonyManager telephony = app.getSystemService(TelephonyManager.class);
        // idle(0) lets the shadow's call-state change reach the listener before the visibility
        // check.
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_RINGING);
        idle(0);
        assertEquals(View.GONE, lock.getVisibility());
        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_IDLE);
        idle(0);
        assertEquals(View.VISIBLE, lock.getVisibility());
    }

    @Test
    public void signalLevelIsKeptForTheNextLockScreen() {
        AppSettings.get().setLockScreenSecurityEnable(false);
        LockScreenNew lock = screenOff();
        // An LTE reading with an RSRP of -80 dBm, for which the test expects the four-bar icon.
        shadowOf(app.getSystemService(TelephonyManager.class)).setSignalStrength(SignalStrengthBuilder.newBuilder()
                .setCellSignalStrengths(Collections.singletonList(CellSignalStrengthLteBuilder.newBuilder().setRsrp(-80).build())).build());
        idle(0);
        swipeUp(lock);
        assertEquals(View.GONE, lock.getVisibility());
        // The phone is unlocked, listening stopped; the next screen-off shows the level received before.
        screenOff();
        // The lock reference from the first screenOff is checked again, so the service must reuse
        // the same LockScreenNew.
        assertEquals(View.VISIBLE, lock.getVisibility());
        ImageView signal = lock.findViewById(R.id.view_lock_screen_new_status_bar_ivSignal);
        assertEquals(R.drawable.ic_signal_cellular_4_bar_white_48dp, shadowOf(signal.getDrawable()).getCreatedFromResId());
    }

    /** The screen goes off: the host stops being interactive and broadcasts it; the lock screen is added after 800 ms. */
    private LockScreenNew screenOff() {
        // Interactive is set to false before the broadcast, so anything that asks PowerManager on
        // receipt sees the screen off. idle(800) then runs the delayed add.
        shadowOf(app.getSystemService(PowerManager.class)).setIsInteractive(false);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle(800);
        return service.lockScreenNew;
    }

    /**
     * Indexed by digit value: c - '0' turns '0'..'9' into 0..9, so '7' picks R.id.ll7. Any other
     * character indexes out of range and throws.
     */
    private static final int[] KEYS = {R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9};

    /** Taps the digits on the visible KeyBoardPIN, then waits for its check (240 ms) and the miss shake. */
    private static void type(View root, String digits) {
        // All digits are tapped before a single wait, so the keyboard holds the whole code when
        // its delayed check runs.
        for (char c : digits.toCharArray())
            root.findViewById(KEYS[c - '0']).performClick();
        idle(1000);
    }

    private static void swipeUp(View v) {
        // Drags from 10 px above the bottom edge to 10 px below the top, in a single move.
        swipe(v, v.getHeight() - 10, 10);
    }

    private static void swipe(View v, float fromY, float toY) {
        // All three events share downTime t and use x at the view's centre. The move comes 50 ms
        // after the press and the lift 100 ms after it.
        long t = SystemClock.uptimeMillis();
        float x = v.getWidth() / 2f;
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, toY, 0));
        idle(0);
    }

    /** Draws through the given dots (0..8, row by row) with one stroke. */
    private static void draw(PatternLockView grid, int... dots) {
        long t = SystemClock.uptimeMillis();
        int action = MotionEvent.ACTION_DOWN;
        for (int dot : dots) {
            // Dot d sits at column d % 3 and row d / 3, and the event hits the centre of that
            // cell; for example, dot 5 gives x = width * 2.5 / 3 and y = height * 1.5 / 3. The
            // first dot gets DOWN and the rest get MOVE.
            grid.dispatchTouchEvent(MotionEvent.obtain(t, t, action, grid.getWidth() * (dot % 3 + 0.5f) / 3, grid.getHeight() * (dot / 3 + 0.5f) / 3, 0));
            action = MotionEvent.ACTION_MOVE;
        }
        // The stroke ends with UP on the last dot; an empty dots array throws here.
        int last = dots[dots.length - 1];
        grid.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, grid.getWidth() * (last % 3 + 0.5f) / 3, grid.getHeight() * (last / 3 + 0.5f) / 3, 0));
        idle(0);
    }

    private static void idle(long ms) {
        // idleFor runs every main-looper task due within ms of virtual time, so idle(0) runs only
        // what is already due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }
}

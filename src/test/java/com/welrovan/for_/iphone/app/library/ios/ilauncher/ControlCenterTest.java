/*
 * Drives the control-center overlay end to end under Robolectric. Each test starts a fresh home
 * activity and OverlayService, opens the panel with synthetic swipes on the strip window, then
 * clicks or drags its views and checks the result in shadowed system services, settings and the
 * database. Robolectric only records started services and activities: deliver hands the queued
 * service intents to the running service, and lastStarted reads the recorded activity starts. idle
 * advances the main looper's virtual clock, so delayed posts and animations finish without real
 * waiting. The package-visible static helpers can also be called from other tests.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AppOpsManager;
import android.app.Application;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.media.AudioManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.Process;
import android.os.SystemClock;
import android.provider.AlarmClock;
import android.provider.MediaStore;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.SelectMusicPlayer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetControlCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.ControlCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogText;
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
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowCameraCharacteristics;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.util.List;
import java.util.concurrent.TimeUnit;

/** The control center: pulled down from the right half of the top strip that OverlayService draws. */
@RunWith(RobolectricTestRunner.class)
public class ControlCenterTest {
    /**
     * The application every test shares; system services are fetched from it.
     */
    private final Application app = RuntimeEnvironment.getApplication();
    /**
     * Kept so tests can pause the home screen and pass it permission results.
     */
    private ActivityController<MainActivity> home;
    /**
     * Torn down after each test so its windows and static reference do not carry over.
     */
    private OverlayService service;

    @Before
    public void start() {
        // What an earlier test left running is not on this fresh device.
        if (OverlayService.overlayService != null)
            OverlayService.overlayService.onDestroy();
        // Without the overlay permission the service could not add its windows.
        ShadowSettings.setCanDrawOverlays(true);
        // "Tunes" is the label the music test later expects to see on the panel.
        Device.installApp("com.example.music", "Tunes");
        home = Device.startHome();
        service = Device.startOverlay();
        // Gives the service time to add its delayed windows before the first pull.
        idle(1500);
    }

    @After
    public void stop() {
        // Runs even when a test fails, so the next setup finds no running service.
        service.onDestroy();
    }

    @Test
    public void pullOpensPanelWhoseTogglesChangeTheDevice() {
        // The blurred wallpaper, as the application keeps it once made.
        App.get().wallpaperBitmapBlur = Bitmap.createBitmap(640, 470, Bitmap.Config.ARGB_8888);
        // The bitmap is set before the pull so the panel can use it as its background, which is
        // checked below.
        ControlCenter cc = pullOpen();
        assertEquals(View.VISIBLE, cc.getVisibility());
        // A translation of 0 means fully down; the 0.5 px tolerance covers float rounding.
        assertEquals(0f, cc.getTranslationY(), 0.5f);
        assertNotNull(((ImageView) cc.findViewById(R.id.view_control_center_ivBg)).getDrawable());

        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        // Each toggle should flip whatever state it finds, so the test reads the state first
        // instead of assuming it is off.
        boolean wifiOn = wifi.isWifiEnabled();
        cc.findViewById(R.id.ivWifi).performClick();
        assertEquals(!wifiOn, wifi.isWifiEnabled());
        BluetoothAdapter bt = BluetoothAdapter.getDefaultAdapter();
        boolean btOn = bt.isEnabled();
        cc.findViewById(R.id.ivBlueTooth).performClick();
        assertEquals(!btOn, bt.isEnabled());
        cc.findViewById(R.id.ivRotation).performClick();
        // Rotation starts at the default 0, and one click turns it on.
        assertEquals(1, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        // Policy access is granted first; the test expects silent mode only with that access.
        shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).setNotificationPolicyAccessGranted(true);
        cc.findViewById(R.id.ivMute).performClick();
        assertEquals(AudioManager.RINGER_MODE_SILENT, ((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).getRingerMode());
        Device.addScreen(new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS));
        cc.findViewById(R.id.ivAirplane).performClick();
        assertEquals(Settings.ACTION_AIRPLANE_MODE_SETTINGS, lastStarted().getAction());

        // An upward swipe on the panel, from 300 to 100, closes it.
        swipe(cc, 5, 300, 100);
        assertEquals(View.INVISIBLE, cc.getVisibility());
    }

    @Test
    public void slidersSetBrightnessAndVolume() {
        ControlCenter cc = pullOpen();
        View brightness = cc.findViewById(R.id.cvBrightness);
        // A press a quarter of the way down the slider is three quarters of the 0–255 brightness
        // range: 255 × 0.75 = 191.25, stored as 191. Only a DOWN is sent, so the value must be set
        // on touch, not on lift.
        touch(brightness, MotionEvent.ACTION_DOWN, brightness.getHeight() / 4f);
        assertEquals(191, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0));
        View volume = cc.findViewById(R.id.cvVolume);
        // Touching the very top sets the system stream to its maximum volume.
        touch(volume, MotionEvent.ACTION_DOWN, 0);
        AudioManager audio = (AudioManager) app.getSystemService(Context.AUDIO_SERVICE);
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_SYSTEM), audio.getStreamVolume(AudioManager.STREAM_SYSTEM));
    }

    @Test
    public void musicBlockOpensTheChosenPlayerAndSendsCommands() {
        // Registering one resolver for an audio view intent gives the picker exactly one row, the
        // app installed in start.
        Intent audio = new Intent(Intent.ACTION_VIEW).setType("audio/*");
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = "com.example.music";
        ri.activityInfo.name = "com.example.music.Main";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(audio, ri);

        ControlCenter cc = pullOpen();
        cc.findViewById(R.id.llSelectMusicPlayer).performClick();
        Intent select = lastStarted();
        assertEquals(SelectMusicPlayer.class.getName(), select.getComponent().getClassName());
        // The picker is built from the intent the panel sent, as the system would build it.
        SelectMusicPlayer picker = Robolectric.buildActivity(SelectMusicPlayer.class, select).setup().get();
        RecyclerView list = picker.findViewById(R.id.recycler_view);
        assertEquals(1, list.getAdapter().getItemCount());
        list.getChildAt(0).performClick();
        assertEquals("com.example.music", AppSettings.get().getPackageMusicPlayer());
        assertTrue(picker.isFinishing());

        // Pulled again so the panel reads the stored player.
        cc = pullOpen();
        assertEquals("Tunes", ((TextView) cc.findViewById(R.id.tvLabelMusicPlayer)).getText().toString());
        cc.findViewById(R.id.ivMusicPlayer).performClick();
        assertEquals("com.example.music", lastStarted().getComponent().getPackageName());
        cc.findViewById(R.id.ivPlay).performClick();
        // Music is marked active only after play. The last two broadcasts must be the play and
        // next commands, in that order, so nothing may broadcast after next.
        shadowOf((AudioManager) app.getSystemService(Context.AUDIO_SERVICE)).setIsMusicActive(true);
        cc.findViewById(R.id.ivNext).performClick();
        List<Intent> sent = shadowOf(app).getBroadcastIntents();
        assertEquals("play", sent.get(sent.size() - 2).getStringExtra("command"));
        assertEquals("next", sent.get(sent.size() - 1).getStringExtra("command"));
    }

    @Test
    public void tilesActInDatabaseOrder() {
        // The flashlight tile needs a camera with a flash unit to switch the torch.
        CameraCharacteristics torch = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(torch).set(CameraCharacteristics.FLASH_INFO_AVAILABLE, true);
        CameraManager cameras = (CameraManager) app.getSystemService(Context.CAMERA_SERVICE);
        shadowOf(cameras).addCamera("0", torch);
        ControlCenter cc = pullOpen();

        // In the shipped order the first tile is the flashlight (id 1), so two clicks turn the
        // torch on, then off.
        cc.findViewById(R.id.view_cc_iv0).performClick();
        assertTrue(shadowOf(cameras).getTorchMode("0"));
        cc.findViewById(R.id.view_cc_iv0).performClick();
        assertFalse(shadowOf(cameras).getTorchMode("0"));
        Device.addScreen(new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
        cc.findViewById(R.id.view_cc_iv1).performClick();
        assertEquals(Settings.ACTION_LOCATION_SOURCE_SETTINGS, lastStarted().getAction());
        // The brightness tile switches the mode from automatic to manual.
        cc.findViewById(R.id.view_cc_iv2).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        Device.addScreen(new Intent(AlarmClock.ACTION_SHOW_ALARMS));
        cc.findViewById(R.id.view_cc_iv4).performClick();
        assertEquals(AlarmClock.ACTION_SHOW_ALARMS, lastStarted().getAction());

        // The camera asks the home screen for its permission first (1255), then opens.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_CAMERA, true);
        Device.addScreen(new Intent(MediaStore.ACTION_IMAGE_CAPTURE));
        // Pulled again so the camera tile is clicked on a newly shown panel.
        cc = pullOpen();
        cc.findViewById(R.id.view_cc_iv3).performClick();
        assertEquals(1255, shadowOf(home.get()).getLastRequestedPermission().requestCode);
        // Granting the permission and calling the result handler with the same code completes the
        // request, and the capture intent is started after that.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA);
        home.get().onRequestPermissionsResult(1255, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, lastStarted().getAction());
    }

    @Test
    public void setControlCenterMovesTilesAndYesRedrawsThePanel() {
        SetControlCenter settings = Robolectric.buildActivity(SetControlCenter.class).setup().get();
        RecyclerView used = settings.findViewById(R.id.activity_settings_cc_rcView);
        RecyclerView more = settings.findViewById(R.id.activity_settings_cc_rcMore);
        // The flashlight (first) goes to "more"; dragging the location tile below the brightness one.
        used.getChildAt(0).findViewById(R.id.activity_settings_cc_item_ivAction).performClick();
        idle(100);
        // Eight tiles ship, so moving one leaves seven in use and one in "more".
        assertEquals(7, used.getAdapter().getItemCount());
        assertEquals(1, more.getAdapter().getItemCount());
        // Dropping two pixels above the second row's bottom swaps the location tile (now first)
        // with the brightness one.
        drag(used, used.getChildAt(0), used.getChildAt(1).getBottom() - 2);
        // Back asks whether to save; the positive button keeps the changes.
        settings.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The save reaches the service as an intent, which must be delivered by hand.
        deliver(service);
        // Worked result: the shipped 1, 2, 3, … minus tile 1 gives 2, 3, …; the drag swaps these
        // to 3, 2, …, and 1 heads "more".
        assertEquals(3, App.get().dbHelper.getControlCenters().get(0).getId());
        assertEquals(2, App.get().dbHelper.getControlCenters().get(1).getId());
        assertEquals(1, App.get().dbHelper.getControlCentersMore().get(0).getId());

        // The redrawn panel shows auto-brightness first; switching it off removes the panel.
        ControlCenter cc = pullOpen();
        // Auto-brightness now sits in slot 0, so clicking it sets manual mode.
        cc.findViewById(R.id.view_cc_iv0).performClick();
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, -1));
        settings = Robolectric.buildActivity(SetControlCenter.class).setup().get();
        ((SwitchCompat) settings.findViewById(R.id.activity_settings_control_center_swEnable)).setChecked(false);
        deliver(service);
        // Turning the switch off makes the service drop its panel reference.
        assertNull(service.controlCenter);
    }

    @Test
    public void aLongDragStepSavesTheOrderShown() {
        SetControlCenter settings = Robolectric.buildActivity(SetControlCenter.class).setup().get();
        RecyclerView used = settings.findViewById(R.id.activity_settings_cc_rcView);
        // One quick step carries the flashlight past the location tile onto the brightness one.
        View row = used.getChildAt(0);
        View handle = row.findViewById(R.id.activity_settings_cc_item_icMove);
        // The touch starts on the move handle, at the row's vertical centre.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        // The target is the row centre moved by the distance from row 0 to row 2, plus 4 px. With
        // 100 px rows starting at 0, y is 50 and to is 50 + 200 + 4 = 254, just past the third
        // row's centre.
        float to = y + used.getChildAt(2).getTop() - row.getTop() + 4;
        long t = SystemClock.uptimeMillis();
        used.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move only hands the gesture to the drag helper.
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        idle(50);
        // A single move covers the whole distance, and the saved order must still come out as 2,
        // 3, 1.
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        idle(50);
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        // Lets the drop animation finish before leaving the screen.
        idle(1000);
        settings.onBackPressed();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // For the first three rows, the database ids must be 2, 3, 1 and each shown name must
        // match the database, so the list shows what was saved.
        for (int i = 0; i < 3; i++) {
            TextView shown = used.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.activity_settings_cc_item_tvName);
            assertEquals(new int[]{2, 3, 1}[i], App.get().dbHelper.getControlCenters().get(i).getId());
            assertEquals(App.get().dbHelper.getControlCenters().get(i).getName(), shown.getText().toString());
        }
    }

    @Test
    public void panelTakenOffTheScreenGoesBackOn() {
        ControlCenter cc = service.controlCenter;
        // destroy takes the panel's window off the screen; addWindowManager must put it back.
        cc.destroy();
        idle(100);
        assertFalse(cc.isAttachedToWindow());
        cc.addWindowManager();
        idle(100);
        assertTrue(cc.isAttachedToWindow());
    }

    @Test
    public void withoutWriteSettingsRotationPromptsAndYesOpensTheGrantScreen() {
        AppOpsManager appOps = (AppOpsManager) app.getSystemService(Context.APP_OPS_SERVICE);
        // Denying WRITE_SETTINGS through app-ops means the rotation tile cannot write the setting.
        shadowOf(appOps).setMode(AppOpsManager.OPSTR_WRITE_SETTINGS, Process.myUid(), app.getPackageName(), AppOpsManager.MODE_ERRORED);
        ControlCenter cc = pullOpen();
        cc.findViewById(R.id.ivRotation).performClick();
        // The setting stays at 0, and the service is expected to get a request to show a prompt.
        assertEquals(0, Settings.System.getInt(app.getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0));
        deliver(service);
        DialogText prompt = prompt();
        assertNotNull(prompt);
        // The grant screen is aimed at this package through a package: URI.
        Intent grant = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS, Uri.parse("package:" + app.getPackageName()));
        Device.addScreen(grant);
        prompt.findViewById(R.id.dialog_text_tvYes).performClick();
        assertEquals(Settings.ACTION_MANAGE_WRITE_SETTINGS, lastStarted().getAction());
        // The prompt's own window is removed once Yes is pressed.
        assertFalse(windows().contains(prompt));
    }

    @Test
    public void shorterPullAfterADeepOneStillOpens() {
        ControlCenter cc = pullOpen();
        swipe(cc, 5, 300, 100);
        // After a deep pull and a close, a pull from only 5 to 150 must still open the panel
        // fully.
        View strip = strip();
        swipe(strip, strip.getWidth() - 10, 5, 150);
        assertEquals(0f, cc.getTranslationY(), 0.5f);

        // On a device the strip lies below the status bar, so its own Y is the screen Y less the
        // bar; a pull that eases back a little (within an eighth of the panel) before the lift
        // still opens.
        swipe(cc, 5, 300, 100);
        // The platform's status-bar height in pixels, looked up by name because it is an android
        // dimen.
        int bar = app.getResources().getDimensionPixelSize(app.getResources().getIdentifier("status_bar_height", "dimen", "android"));
        float deepest = 400;
        // Worked example: for a panel 800 px tall, the release point is 400 − 100 + 10 = 310. That
        // is 90 px back from the deepest point, less than the 100 px eighth.
        float[] screenY = {bar + 5, 200, deepest, deepest - cc.getHeight() / 8f + 10};
        int[] action = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < 4; i++) {
            MotionEvent e = MotionEvent.obtain(t, t + i * 50, action[i], strip.getWidth() - 10, screenY[i], 0);
            // Moves each event from screen to strip coordinates by subtracting the bar.
            e.offsetLocation(0, -bar);
            strip.dispatchTouchEvent(e);
        }
        idle(1000);
        assertEquals(0f, cc.getTranslationY(), 0.5f);
    }

    @Test
    public void longPressOpensSettingsWithoutToggling() {
        ControlCenter cc = pullOpen();
        WifiManager wifi = (WifiManager) app.getSystemService(Context.WIFI_SERVICE);
        boolean wifiOn = wifi.isWifiEnabled();
        Device.addScreen(new Intent(Settings.ACTION_WIFI_SETTINGS));
        longPress(cc.findViewById(R.id.ivWifi));
        // The long press must leave wifi as it was and open its settings instead.
        assertEquals(wifiOn, wifi.isWifiEnabled());
        assertEquals(Settings.ACTION_WIFI_SETTINGS, lastStarted().getAction());

        cc = pullOpen();
        boolean btOn = BluetoothAdapter.getDefaultAdapter().isEnabled();
        Device.addScreen(new Intent(Settings.ACTION_BLUETOOTH_SETTINGS));
        longPress(cc.findViewById(R.id.ivBlueTooth));
        assertEquals(btOn, BluetoothAdapter.getDefaultAdapter().isEnabled());
        assertEquals(Settings.ACTION_BLUETOOTH_SETTINGS, lastStarted().getAction());

        cc = pullOpen();
        Device.addScreen(new Intent("android.settings.DISPLAY_SETTINGS"));
        longPress(cc.findViewById(R.id.view_cc_iv2));
        // The default AUTOMATIC also covers an unset value; the check is that a long press does
        // not switch to manual.
        assertEquals(Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC, Settings.System.getInt(app.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE, Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC));
        assertEquals("android.settings.DISPLAY_SETTINGS", lastStarted().getAction());
    }

    /** Leaves the home screen (the strip shows) and pulls the right half of the strip down. */
    private ControlCenter pullOpen() {
        // Pausing home is what makes the strip visible, as the assert below checks.
        home.pause();
        idle(100);
        View strip = strip();
        assertEquals(View.VISIBLE, strip.getVisibility());
        // Ten pixels from the right edge lands in the right half, and 5 to 400 is a deep pull.
        swipe(strip, strip.getWidth() - 10, 5, 400);
        return service.controlCenter;
    }

    /** Hands what the app sent to OverlayService since the start to the running service, in order. */
    static void deliver(OverlayService service) {
        idle(100);
        // Each getNextStartedService call consumes one recorded start, so the loop ends when none
        // are left; each intent is passed with startId 2.
        for (Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService(); i != null;
             i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService())
            service.onStartCommand(i, 0, 2);
        // Leaves time for windows the service adds after a delay.
        idle(1500);
    }

    /** The DialogText prompt among the overlay windows. */
    static DialogText prompt() {
        // Returns the first DialogText window, or null when none is on screen.
        for (View v : windows())
            if (v instanceof DialogText)
                return (DialogText) v;
        return null;
    }

    /** The activity the app started last. */
    static Intent lastStarted() {
        // Consumes the recorded start it returns, so successive calls see different starts or
        // null.
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    static View strip() {
        // The strip is the only overlay window whose class is exactly View, not a subclass.
        for (View v : windows())
            if (v.getClass() == View.class)
                return v;
        return null;
    }

    static List<View> windows() {
        WindowManager wm = (WindowManager) RuntimeEnvironment.getApplication().getSystemService(Context.WINDOW_SERVICE);
        // The views currently added through the shadowed window manager.
        return ((ShadowWindowManagerImpl) Shadow.extract(wm)).getViews();
    }

    /** One finger from (x, fromY) to (x, toY), then lifted. */
    static void swipe(View v, float x, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, fromY, 0));
        // Two moves, first to the midpoint and then to the end, 50 ms apart, give the view a path
        // and a speed before the lift. The second of idle afterwards lets any settle animation
        // end.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, (fromY + toY) / 2, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_MOVE, x, toY, 0));
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 150, MotionEvent.ACTION_UP, x, toY, 0));
        idle(1000);
    }

    private static void touch(View v, int action, float y) {
        long t = SystemClock.uptimeMillis();
        // One event at the horizontal centre with no UP after it, so only the touch-down handling
        // runs.
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, action, v.getWidth() / 2f, y, 0));
    }

    private static void longPress(View v) {
        long t = SystemClock.uptimeMillis();
        v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        // Holding for a full second outlasts the platform's long-press timeout before the lift.
        idle(1000);
        v.dispatchTouchEvent(MotionEvent.obtain(t, t + 1000, MotionEvent.ACTION_UP, 5, 5, 0));
        idle(1000);
    }

    /** Presses a row's move handle and drags the row down to y in the list. */
    private static void drag(RecyclerView list, View row, float toY) {
        View handle = row.findViewById(R.id.activity_settings_cc_item_icMove);
        float x = handle.getLeft() + handle.getWidth() / 2f;
        float y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++) {
            // Five equal steps, 50 ms apart, with an idle after each so the drag helper can move
            // rows. From 50 to 150 the steps are 70, 90, 110, 130, 150.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 50, MotionEvent.ACTION_MOVE, x, y + (toY - y) * i / 5, 0));
            idle(50);
        }
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, toY, 0));
        // Lets the drop animation settle.
        idle(1000);
    }

    static void idle(long ms) {
        // Advances the main looper's clock by ms, running the tasks that fall due in that time.
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }
}

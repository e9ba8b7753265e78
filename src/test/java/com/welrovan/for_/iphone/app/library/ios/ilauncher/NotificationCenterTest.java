/*
 * Robolectric tests of the notification center fed by NotificationServiceCustom. @Before clears
 * service instances left in static fields, installs two apps, starts home and the OverlayService,
 * and creates the listener without connecting it. Each test then plays the system's part by
 * calling onListenerConnected, onNotificationPosted or onNotificationRemoved on the listener
 * directly. Results are read from App.get().hashMapNotification, a per-package count, and from the
 * RecyclerView inside service.notificationCenter after pullOpen swipes the strip. Touch, timing
 * and started-intent helpers come from ControlCenterTest, and @After destroys the listener and the
 * service.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.deliver;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.idle;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.lastStarted;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.strip;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.ControlCenterTest.swipe;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Process;
import android.os.UserHandle;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.PermissionActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SelectThemeActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetNotificationCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.NotificationCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;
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

/** The notification center: what the device posts reaches the panel pulled from the strip's left half. */
@RunWith(RobolectricTestRunner.class)
public class NotificationCenterTest {
    /**
     * A secure setting that lists enabled listener components as flattened names. Writing the
     * listener's component grants access, and an empty string takes it away.
     */
    private static final String LISTENERS = "enabled_notification_listeners";
    private final Application app = RuntimeEnvironment.getApplication();
    private ActivityController<MainActivity> home;
    private OverlayService service;
    private ServiceController<NotificationServiceCustom> listener;
    /**
     * Increased by every sbn call, so later notifications get later post times: Lunch 1000, Hi
     * 1001 and Invoice 1002 in the first test.
     */
    private long postTime = 1000;

    @Before
    public void start() {
        // What an earlier test left running is not on this fresh device.
        if (OverlayService.overlayService != null)
            OverlayService.overlayService.onDestroy();
        // The listener's static handle is reset in the same way.
        NotificationServiceCustom.myService = null;
        ShadowSettings.setCanDrawOverlays(true);
        Device.installApp("com.example.mail", "Mail");
        Device.installApp("com.example.chat", "Chat");
        home = Device.startHome();
        service = Device.startOverlay();
        idle(1500);
        // The listener is only created here. It stays unconnected until a test calls connect,
        // which the permission and reload tests rely on.
        listener = Robolectric.buildService(NotificationServiceCustom.class).create();
    }

    @After
    public void stop() {
        // Both services are destroyed here, matching the static clean-up in @Before.
        listener.destroy();
        service.onDestroy();
    }

    @Test
    public void postedNotificationsShowGroupedPerAppInThePulledCenter() {
        connect();
        post("com.example.mail", 1, "Lunch", false);
        post("com.example.chat", 2, "Hi", false);
        post("com.example.mail", 3, "Invoice", false);
        // Counts are kept per package: mail has two notifications and chat one.
        assertEquals(Integer.valueOf(2), App.get().hashMapNotification.get("com.example.mail"));
        assertEquals(Integer.valueOf(1), App.get().hashMapNotification.get("com.example.chat"));

        // The blurred wallpaper, as the application keeps it once made.
        App.get().wallpaperBitmapBlur = Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888);
        NotificationCenter nc = pullOpen();
        assertEquals(View.VISIBLE, nc.getVisibility());
        // A translation of 0 means the panel is fully slid in, and the control center must stay
        // hidden.
        assertEquals(0f, nc.getTranslationY(), 0.5f);
        assertNotEquals(View.VISIBLE, service.controlCenter.getVisibility());
        assertNotNull(((ImageView) nc.findViewById(R.id.view_notification_center_ivBg)).getDrawable());
        RecyclerView list = nc.findViewById(R.id.view_notification_center_rcView);
        // Clock, mail (newest first, one more behind it), chat, settings.
        assertEquals(4, list.getAdapter().getItemCount());
        // Row 1 holds mail's newest notification, Invoice, whose post time of 1002 beats Lunch's
        // 1000; tvMore shows that another is behind it. Chat's row follows at position 2.
        View mail = row(list, 1);
        assertEquals("Invoice", text(mail, R.id.item_notification_tvTitle));
        assertEquals(View.VISIBLE, mail.findViewById(R.id.item_notification_tvMore).getVisibility());
        assertEquals("Hi", text(row(list, 2), R.id.item_notification_tvTitle));
    }

    @Test
    public void tapSendsTheContentIntentAndCloses() {
        connect();
        // Auto-cancel is on, so opening the notification should also clear it on the device.
        post("com.example.chat", 2, "Hi", true);
        NotificationCenter nc = pullOpen();
        RecyclerView list = nc.findViewById(R.id.view_notification_center_rcView);
        // Row 1 is the only notification row between the clock and settings rows.
        row(list, 1).performClick();
        idle(1000);
        Intent sent = lastStarted();
        assertEquals("com.example.chat.Main", sent.getComponent().getClassName());
        assertEquals(View.INVISIBLE, nc.getVisibility());
        // Auto-cancel: the notification is cleared on the device.
        assertEquals(0, listener.get().getActiveNotifications().length);
    }

    @Test
    public void removedNotificationLeavesTheList() {
        connect();
        StatusBarNotification lunch = post("com.example.mail", 1, "Lunch", false);
        post("com.example.chat", 2, "Hi", false);
        // The system's two steps are done by hand: drop the notification from the active list,
        // then tell the listener.
        listener.get().cancelNotification(lunch.getKey());
        listener.get().onNotificationRemoved(lunch);
        // Mail had one notification, so its entry is removed rather than left at zero.
        assertNull(App.get().hashMapNotification.get("com.example.mail"));
        RecyclerView list = pullOpen().findViewById(R.id.view_notification_center_rcView);
        // The three rows are clock, chat and settings.
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals("Hi", text(row(list, 1), R.id.item_notification_tvTitle));
    }

    @Test
    public void connectingTheListenerReloadsTheList() {
        // The notification is active before connect, so the list holds just its two fixed rows
        // until onListenerConnected reloads from the active notifications.
        shadowOf(listener.get()).addActiveNotification(sbn("com.example.mail", 1, "Lunch", false));
        RecyclerView list = service.notificationCenter.findViewById(R.id.view_notification_center_rcView);
        assertEquals(2, list.getAdapter().getItemCount());
        connect();
        assertEquals(3, list.getAdapter().getItemCount());
        assertEquals(Integer.valueOf(1), App.get().hashMapNotification.get("com.example.mail"));
    }

    @Test
    public void permissionRowShowsWhileAccessIsMissingAndItsCloseHidesIt() {
        // No access has been written yet, so the row asking for it shows.
        NotificationCenter nc = pullOpen();
        View row = nc.findViewById(R.id.view_notification_permission);
        assertEquals(View.VISIBLE, row.getVisibility());
        // A screen for the listener settings action is registered before the tap, and the tap must
        // start it.
        Device.addScreen(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        row.performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", lastStarted().getAction());

        // Access is granted and then revoked, each change followed by a connect, and each connect
        // must bring the row in line with the current access.
        Settings.Secure.putString(app.getContentResolver(), LISTENERS, new ComponentName(app, NotificationServiceCustom.class).flattenToString());
        connect();
        assertEquals(View.GONE, row.getVisibility());
        Settings.Secure.putString(app.getContentResolver(), LISTENERS, "");
        connect();
        assertEquals(View.VISIBLE, row.getVisibility());
        // Once closed, the row stays gone even though access is still missing and the listener
        // reconnects.
        nc.findViewById(R.id.view_notification_permission_ivClose).performClick();
        assertEquals(View.GONE, row.getVisibility());
        connect();
        assertEquals(View.GONE, row.getVisibility());
    }

    @Test
    public void permissionScreenAndSettingsLeadToNotificationAccess() {
        Device.addScreen(new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS"));
        // idle(3000) runs the screen's work posted within three seconds before OK is tapped.
        ActivityController<PermissionActivity> gate = Robolectric.buildActivity(PermissionActivity.class).setup();
        idle(3000);
        gate.get().findViewById(R.id.activity_permission_tvOk).performClick();
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", lastStarted().getAction());
        // With access granted, resuming the permission screen must lead on to theme selection
        // within 1.5 s.
        Settings.Secure.putString(app.getContentResolver(), LISTENERS, new ComponentName(app, NotificationServiceCustom.class).flattenToString());
        gate.pause().resume();
        idle(1500);
        assertEquals(SelectThemeActivity.class.getName(), lastStarted().getComponent().getClassName());

        // Access is revoked again, so ticking the manager box must send the user to listener
        // settings.
        Settings.Secure.putString(app.getContentResolver(), LISTENERS, "");
        SetNotificationCenter settings = Robolectric.buildActivity(SetNotificationCenter.class).setup().get();
        AppCompatCheckBox manager = settings.findViewById(R.id.activity_settings_notification_center_manager_cb);
        manager.setChecked(true);
        assertEquals("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS", lastStarted().getAction());
        // The switch turns the center off and on; the service redraws from it.
        ((SwitchCompat) settings.findViewById(R.id.activity_settings_notification_center_swEnable)).setChecked(false);
        deliver(service);
        assertNull(service.notificationCenter);
        ((SwitchCompat) settings.findViewById(R.id.activity_settings_notification_center_swEnable)).setChecked(true);
        deliver(service);
        assertNotNull(service.notificationCenter);
    }

    /** The system binds the listener once access is granted. */
    private void connect() {
        listener.get().onListenerConnected();
    }

    /** Posts a notification of pkg as the device does: active on the listener, then announced to it. */
    private StatusBarNotification post(String pkg, int id, String title, boolean autoCancel) {
        StatusBarNotification sbn = sbn(pkg, id, title, autoCancel);
        shadowOf(listener.get()).addActiveNotification(sbn);
        listener.get().onNotificationPosted(sbn);
        return sbn;
    }

    private StatusBarNotification sbn(String pkg, int id, String title, boolean autoCancel) {
        // The content intent opens pkg + ".Main", the class the tap test expects. The id doubles
        // as the PendingIntent request code, so each notification gets its own PendingIntent.
        Intent open = new Intent().setClassName(pkg, pkg + ".Main");
        Notification n = new Notification.Builder(app, "default")
                .setSmallIcon(android.R.drawable.ic_dialog_info)
                .setContentTitle(title)
                .setContentText(title + " text")
                .setContentIntent(PendingIntent.getActivity(app, id, open, PendingIntent.FLAG_IMMUTABLE))
                .setAutoCancel(autoCancel)
                .build();
        // The arguments are the package and op package, the id, no tag, this process's uid, pid 0,
        // the notification, the user of that uid, no override group key, and then postTime, read
        // before it is increased.
        return new StatusBarNotification(pkg, pkg, id, null, Process.myUid(), 0, n, UserHandle.getUserHandleForUid(Process.myUid()), null, postTime++);
    }

    private NotificationCenter pullOpen() {
        // Home is paused and the looper run before the swipe on the strip. The method returns the
        // service's notificationCenter field, which is null while the center is switched off.
        home.pause();
        idle(100);
        swipe(strip(), 10, 5, 400);
        return service.notificationCenter;
    }

    private static View row(RecyclerView list, int position) {
        // Scrolling and a short idle get the row laid out. findViewHolderForAdapterPosition
        // returns null for a position with no bound holder, which would throw here.
        list.scrollToPosition(position);
        idle(100);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View row, int id) {
        // The view must be a TextView; its text is returned as a plain String.
        return ((TextView) row.findViewById(id)).getText().toString();
    }
}

/*
 * Builds a full-screen overlay window that holds the notification list and status row.
 * addWindowManager places it in the window manager, parked above the screen, and visibleOrGone
 * then slides it in and out without removing it. Notifications arrive in bulk through
 * initNotification and one at a time through addNotification and removeNotification. A receiver
 * for battery and minute ticks and a signal-strength listener are registered each time the panel
 * is shown. They are dropped when it finishes hiding, is detached or is destroyed.
 * sendContentIntent is shared with the lock screen.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.media.AudioManager;
import android.os.Build;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetNotificationCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.NotificationAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.NotificationAdapterListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.FlashlightManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.NotificationEnabledUtil;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

/**
 * Overlay panel pulled down from the left half of the top strip: status row, clock and the
 * notifications grouped per app, with flashlight and camera at the bottom. Tapping a
 * notification sends its content intent and closes the panel. While notification access is
 * missing, a permission row leads to the system screen that grants it.
 */
public class NotificationCenter extends LinearLayout {
    @BindView(R.id.view_notification_center_ivHeadphone)
    ImageView ivHeadphone;
    @BindView(R.id.view_notification_center_status_bar_ivAirPlane)
    ImageView ivAirPlane;
    @BindView(R.id.view_notification_center_ivBg)
    ImageView ivBg;
    @BindView(R.id.view_notification_center_tvNetwork)
    TextViewExt tvNetwork;
    @BindView(R.id.view_notification_center_ivSignal)
    ImageView ivSignal;
    @BindView(R.id.view_notification_center_status_bar_ivWifi)
    ImageView ivWifi;
    @BindView(R.id.view_notification_center_status_bar_tvMobileData)
    TextViewExt tvMobileData;
    @BindView(R.id.view_notification_center_status_bar_ivBattery)
    ImageView ivBattery;
    @BindView(R.id.view_notification_center_status_bar_tvBattery)
    TextViewExt tvBattery;
    @BindView(R.id.view_notification_center_rcView)
    RecyclerView rcView;
    @BindView(R.id.view_notification_center_viewBottom)
    View viewBottom;
    @BindView(R.id.view_notification_center_ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.view_notification_center_ivCamera)
    ImageView ivCamera;
    @BindView(R.id.view_notification_permission)
    LinearLayout llPermission;
    @BindView(R.id.view_notification_permission_ivClose)
    ImageView permissionIvClose;

    /**
     * Fetched at the start of initView and used for every add and remove of this view.
     */
    private WindowManager windowManager;
    private NotificationAdapter notificationAdapter;
    /**
     * Latest value from the phone state listener, -1 until one arrives; it is kept between
     * showings.
     */
    private int signal = -1;
    /**
     * Raw screen y of the last ACTION_DOWN, the origin of the dismiss drag.
     */
    private float downRawY;

    public NotificationCenter(Context context) {
        super(context);
        initView();
    }

    private void initView() {
        windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        View view = inflate(getContext(), R.layout.view_notification_center, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        ButterKnife.bind(this, view);

        notificationAdapter = new NotificationAdapter(getContext(), new NotificationAdapterListener() {
            @Override
            public void onClickNotification(StatusBarNotification statusBarNotification) {
                sendContentIntent(statusBarNotification);
                // The panel hides after sending, so it does not cover whatever the intent opens.
                visibleOrGone(false);
            }

            @Override
            public void onClickSettings() {
                visibleOrGone(false);
                Intent intent = new Intent(getContext(), SetNotificationCenter.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                getContext().startActivity(intent);
            }

            @Override
            public void scrollToPosition(int position) {
                rcView.smoothScrollToPosition(position);
            }
        });
        rcView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcView.setAdapter(notificationAdapter);

        llPermission.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                visibleOrGone(false);
                // The settings screen is named by its action string; the resolveActivity check
                // below skips devices that lack it.
                Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null)
                    getContext().startActivity(intent);
            }
        });
        permissionIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dismissal is kept, so the row stays hidden from now on.
                AppSettings.get().showPermissionNotification(false);
                llPermission.setVisibility(GONE);
            }
        });
        ivFlashlight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (FlashlightManager.isFlashlightOn(getContext()))
                    FlashlightManager.offFlashLight(getContext());
                else
                    FlashlightManager.onFlashLight(getContext());
                updateFlashlight();
            }
        });
        ivCamera.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The still-image camera needs no camera permission of this app, unlike
                // ACTION_IMAGE_CAPTURE.
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (intent.resolveActivity(getContext().getPackageManager()) != null)
                    getContext().startActivity(intent);
                visibleOrGone(false);
            }
        });

        WindowManager.LayoutParams layoutParams;
        // Same window as the control center: full screen, above other apps.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // TYPE_APPLICATION_OVERLAY is required for overlays from API 26 (O), where TYPE_PHONE
            // is no longer accepted.
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        } else {
            layoutParams = new WindowManager.LayoutParams(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT,
                    WindowManager.LayoutParams.TYPE_PHONE, WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN, PixelFormat.TRANSLUCENT);
        }
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // From API 28, SHORT_EDGES lets the panel extend into a display cutout on the short
            // edges.
            layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
        }
        // Stored as the view's own params, which addWindowManager passes to the window manager.
        setLayoutParams(layoutParams);

        // Fills the list once at construction; anything shows only if the service is already
        // connected.
        initNotification();
    }

    /**
     * Sends the notification's content intent and clears it when it asks to be cleared on tap.
     */
    static void sendContentIntent(StatusBarNotification statusBarNotification) {
        try {
            // If send throws, for example because the sender was cancelled, the catch logs it and
            // the auto-cancel below is skipped as well.
            PendingIntent contentIntent = statusBarNotification.getNotification().contentIntent;
            if (contentIntent != null)
                contentIntent.send();
            // Cleared by key, and only for FLAG_AUTO_CANCEL notifications while the service is
            // connected.
            if ((statusBarNotification.getNotification().flags & Notification.FLAG_AUTO_CANCEL) != 0 && NotificationServiceCustom.myService != null)
                NotificationServiceCustom.myService.cancelNotification(statusBarNotification.getKey());
        } catch (Exception e) {
            Log.e("error send notification intent", e);
        }
    }

    /**
     * Reloads every active notification from the listener service; with no service connected the
     * list is empty. The permission row shows while access is missing, unless it was dismissed.
     */
    public void initNotification() {
        StatusBarNotification[] list = null;
        try {
            if (NotificationServiceCustom.myService != null)
                list = NotificationServiceCustom.myService.getActiveNotifications();
        } catch (Exception e) {
            Log.e("error get active notifications", e);
        }
        notificationAdapter.setNotifications(list);
        // The row needs both missing access and the stored flag still true; the close button turns
        // that flag off.
        llPermission.setVisibility(!NotificationEnabledUtil.isServicePermission(getContext())
                && AppSettings.get().showPermissionNotification() ? VISIBLE : GONE);
    }

    public void addNotification(StatusBarNotification statusBarNotification) {
        notificationAdapter.addNotification(statusBarNotification);
    }

    public void removeNotification(StatusBarNotification statusBarNotification) {
        notificationAdapter.removeNotification(statusBarNotification);
    }

    /**
     * Removing first lets this be called again; the panel is added invisible and then moved up by
     * its height to wait above the screen.
     */
    public void addWindowManager() {
        try {
            // On a first call the view is not attached, so removeView throws and the error is
            // ignored.
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
        // Kept invisible until visibleOrGone(true), so the panel is not seen before it is moved
        // off screen.
        setVisibility(INVISIBLE);
        try {
            windowManager.addView(this, getLayoutParams());
        } catch (Exception e) {
            Log.e("error add notification center", e);
        }
        // Posted because getHeight is 0 until the window has laid the view out; a 2000 px tall
        // panel then waits at -2000.
        post(new Runnable() {
            @Override
            public void run() {
                setTranslationY(-getHeight());
            }
        });
    }

    /**
     * Slides the panel in (translation 0) or out (minus its height). Showing is skipped when the
     * setting is off or the screen is not portrait. While shown, battery, clock and signal are
     * followed; hiding stops that and hands full screen back to the launcher.
     */
    public void visibleOrGone(boolean visible) {
        if (visible) {
            // In landscape or with the setting off, the request is ignored and no status listener
            // starts.
            if (!AppSettings.get().isEnableNotificationCenter()
                    || getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT)
                return;
            setVisibility(VISIBLE);
            // Listeners start before the slide, so the status row is current as the panel comes
            // in.
            updateStatus();
            // setListener(null) removes a hide listener left on the reused animator, so it cannot
            // make the panel invisible after this show.
            animate().translationY(0).setListener(null).start();
        } else {
            animate().translationY(-getHeight()).setListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    // Only at the end of the slide-out does the panel turn invisible and stop its
                    // listeners; the launcher, if running, then takes full screen back.
                    setVisibility(INVISIBLE);
                    stopStatus();
                    if (MainActivity.launcher != null)
                        MainActivity.launcher.fullScreen();
                }
            }).start();
        }
    }

    /**
     * Any action other than battery is the minute tick, which updates the clock in the list.
     */
    private BroadcastReceiver statusReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (Intent.ACTION_BATTERY_CHANGED.equals(intent.getAction()))
                StatusBar.showBattery(intent, ivBattery, tvBattery);
            else
                notificationAdapter.updateTime();
        }
    };

    /**
     * The reading is converted with StatusBar's helpers and stored for the next updateStatus.
     */
    private PhoneStateListener phoneStateListener = new PhoneStateListener() {
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStrength) {
            signal = StatusBar.signalValue(signalStrength);
            ivSignal.setImageResource(StatusBar.signalIcon(signal));
        }
    };

    private void updateStatus() {
        try {
            // Battery is sticky, so the current level arrives at once; the minute tick keeps the
            // clock going.
            IntentFilter filter = new IntentFilter(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_TIME_TICK);
            getContext().registerReceiver(statusReceiver, filter);
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
        } catch (Exception e) {
            // A failure here, such as a null telephony service, is logged, and the rest of the
            // refresh still runs.
            Log.e("error listen status notification center", e);
        }
        // Drawn from the stored signal; while the panel is shown, the listener updates only the
        // signal icon.
        StatusBar.showNetwork(getContext(), signal, ivAirPlane, tvNetwork, ivSignal, ivWifi, tvMobileData);
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        // The headset state is read once per showing and not followed afterwards.
        ivHeadphone.setVisibility(audioManager != null && audioManager.isWiredHeadsetOn() ? VISIBLE : GONE);
        updateFlashlight();
        notificationAdapter.updateTime();
    }

    private void stopStatus() {
        try {
            // unregisterReceiver throws when nothing is registered, as on a second hide or on a
            // detach after hiding; that error is ignored.
            getContext().unregisterReceiver(statusReceiver);
        } catch (Exception ignored) {
        }
        try {
            ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
        } catch (Exception ignored) {
        }
    }

    private void updateFlashlight() {
        ivFlashlight.setImageResource(FlashlightManager.isFlashlightOn(getContext()) ? R.drawable.control_center_ic_flash_on : R.drawable.control_center_ic_flash_off);
    }

    /**
     * Background: the blurred wallpaper, once the application has made it.
     */
    public void updateBg() {
        if (App.get().wallpaperBitmapBlur != null)
            ivBg.setImageBitmap(App.get().wallpaperBitmapBlur);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the listeners when the view leaves its window, so they do not outlive it.
        stopStatus();
    }

    /**
     * Stops the listeners, then removes the window; errors from removing a view that was never
     * added are ignored.
     */
    public void destroy() {
        stopStatus();
        try {
            windowManager.removeView(this);
        } catch (Exception ignored) {
        }
    }

    /**
     * Swipe up to dismiss, as on the control center: the panel follows the finger upward only,
     * and any release hides it.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Upward only: a downward drag is clamped at translation 0.
                setTranslationY(Math.min(0, event.getRawY() - downRawY));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // Any release hides the panel, however short the drag, including a tap that no
                // child consumed.
                visibleOrGone(false);
                break;
        }
        // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}

/*
 * Keeps a set of system overlay windows drawn over other apps for as long as overlay permission
 * holds. These are a touch button and panel, the taithoView window, a top-edge strip that pulls
 * down the control and notification panels, a home bar, help banners and dialogs, and a lock
 * screen. onStartCommand either sends one ACTION_* string to a single draw method or, with no
 * action, rebuilds every overlay plus the screen, battery and headset receiver. Each draw method
 * removes its old view, then posts a Runnable on the shared handler that removes and re-adds the
 * view after a delay. EventBus events, broadcasts and telephony callbacks then toggle these views.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.service;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.IBinder;
import android.os.PowerManager;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import androidx.annotation.RequiresApi;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetActivityNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.ControlCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DefaultLauncherHelp;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DefaultLauncherHelpExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogRequestDefault;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogText;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.DialogTextListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.HomeBarNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.LockScreenNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.LockScreenNewListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.NotificationCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DialogRate;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DialogRequestDefaultLauncher;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.widget.TouchButton;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.widget.TouchPanel;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.EventBusEventItem;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OverlayService extends Service {
    /**
     * Action strings compared with equals() in onStartCommand, each selecting one draw or remove
     * step; the HELP1, HELP2 and ACCESSIBILITY_HELP actions all go to drawDefaultLauncherExt, with
     * types 1, 2 and 3.
     */
    public static String ACTION_SHOW_DEFAULT_LAUNCHER_HELP = "ACTION_SHOW_DEFAULT_LAUNCHER_HELP";
    public static String ACTION_SHOW_DEFAULT_LAUNCHER_HELP1 = "ACTION_SHOW_DEFAULT_LAUNCHER_HELP1";
    public static String ACTION_SHOW_DEFAULT_LAUNCHER_HELP2 = "ACTION_SHOW_DEFAULT_LAUNCHER_HELP2";
    public static String ACTION_SHOW_ACCESSIBILITY_HELP = "ACTION_SHOW_ACCESSIBILITY_HELP";
    public static String ACTION_REQUEST_DEFAULT_LAUNCHER = "ACTION_REQUEST_DEFAULT_LAUNCHER";
    public static String ACTION_DRAW_TOUCH = "ACTION_DRAW_TOUCH";
    public static String ACTION_DRAW_CONTROL_CENTER = "ACTION_DRAW_CONTROL_CENTER";
    public static String ACTION_DRAW_TAI_THO = "ACTION_DRAW_TAI_THO";
    public static String ACTION_DRAW_HOME_BAR = "ACTION_DRAW_HOME_BAR";
    public static String ACTION_REMOVE_ALL_EXT = "ACION_REMOVE_ALL_EXT";
    public static String ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION = "ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION";

    @SuppressLint("StaticFieldLeak")
    public static OverlayService overlayService;
    /**
     * The two panels are built by drawCenter and stay null in landscape, while their setting is
     * off, or after removeCenter; homeBar is built by drawHomeBar and nulled by removeHomeBar.
     */
    public ControlCenter controlCenter;
    public NotificationCenter notificationCenter;
    public HomeBarNew homeBar;
    /**
     * Drag state for the pull strip: downX and downY are the strip-local down position, and maxY
     * is the largest raw Y (lowest finger point) reached so far in the gesture.
     */
    private float downX;
    private float downY;
    private float maxY;

    /**
     * Shows the pull strip, closes both panels and shows the home bar with a hide timer chosen by
     * homeBarTimeShow; onResume undoes the strip and bar parts.
     */
    public void onPause() {
        if (centerExt != null && centerExt.getVisibility() != View.VISIBLE)
            centerExt.setVisibility(View.VISIBLE);

        if (homeBar != null) {
            // Cancels any pending hide first, so an earlier timer cannot cut this showing short.
            homeBar.removeCallbacks(runnableHideHomeBar);
            // homeBarTimeShow 0 leaves the bar untouched and 4 shows it with no hide timer. Values
            // 1, 2 and 3 hide it after 3, 10 and 15 seconds, and any other value keeps the 3000 ms
            // default. For example, value 2 posts runnableHideHomeBar 10000 ms ahead.
            if (AppSettings.get().homeBarTimeShow() != 0) {
                homeBar.show();
                if (AppSettings.get().homeBarTimeShow() != 4) {
                    int timeDelay = 3000;
                    switch (AppSettings.get().homeBarTimeShow()) {
                        case 1:
                            timeDelay = 3000;
                            break;
                        case 2:
                            timeDelay = 10000;
                            break;
                        case 3:
                            timeDelay = 15000;
                            break;
                    }
                    homeBar.postDelayed(runnableHideHomeBar, timeDelay);
                }
            }
        }

        // visibleOrGone(false) closes each panel that exists, including one left open by a drag.
        if (controlCenter != null)
            controlCenter.visibleOrGone(false);
        if (notificationCenter != null)
            notificationCenter.visibleOrGone(false);
    }

    /**
     * Hides the pull strip and the home bar; the panels are left in whatever state they are in.
     */
    public void onResume() {
        if (centerExt != null && centerExt.getVisibility() != View.GONE)
            centerExt.setVisibility(View.GONE);
        if (homeBar != null)
            homeBar.gone();
    }

    private TouchButton touchButton;
    private TouchPanel touchPanel;

    @Override
    public void onCreate() {
        super.onCreate();
        // Guarded because EventBus throws when the same subscriber is registered twice, and
        // onCreate could otherwise meet an instance that is already registered.
        overlayService = this;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private WindowManager windowManager;

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Without overlay permission no window can be added, so the service stops itself and asks
        // not to be restarted.
        if (!BaseUtils.canDrawOverlays(this)) {
            this.stopSelf();
            return START_NOT_STICKY;
        }
        overlayService = this;
        // Cached for every add and remove below. The remove methods and runnables also fetch it
        // lazily while it is still null, for instance when onConfigurationChanged runs before any
        // start command.
        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
        // An action draws or removes a single overlay and leaves the others in place; an intent
        // without an action rebuilds the whole set.
        if (intent.getAction() != null) {
            // Besides clearing the help views and dialogs, this returns the launcher to full
            // screen when MainActivity.launcher is set.
            if (intent.getAction().equals(ACTION_REMOVE_ALL_EXT)) {
                removeAllExt();
                if (MainActivity.launcher != null)
                    MainActivity.launcher.fullScreen();
            } else if (intent.getAction().equals(ACTION_SHOW_DEFAULT_LAUNCHER_HELP))
                drawDefaultLauncher();
            else if (intent.getAction().equals(ACTION_SHOW_DEFAULT_LAUNCHER_HELP1))
                drawDefaultLauncherExt(1);
            else if (intent.getAction().equals(ACTION_SHOW_DEFAULT_LAUNCHER_HELP2))
                drawDefaultLauncherExt(2);
            else if (intent.getAction().equals(ACTION_SHOW_ACCESSIBILITY_HELP))
                drawDefaultLauncherExt(3);
            else if (intent.getAction().equals(ACTION_DRAW_TAI_THO))
                drawTaiTho();
            else if (intent.getAction().equals(ACTION_DRAW_CONTROL_CENTER))
                drawCenter(true);
            else if (intent.getAction().equals(ACTION_DRAW_HOME_BAR)) {
                drawHomeBar();
            } else if (intent.getAction().equals(ACTION_REQUEST_DEFAULT_LAUNCHER)) {
                drawRequestDefault();
            } else if (intent.getAction().equals(ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION)) {
                // title and msg fill the dialog; style falls back to 1 when the key is absent and
                // decides what the dialog's buttons do.
                drawDialogWriteSettings(intent.getExtras().getString("title"), intent.getExtras().getString("msg"), intent.getExtras().getInt("style", 1));
            } else if (intent.getAction().equals(ACTION_DRAW_TOUCH))
                drawTouch();
        } else {
            // removeAll(true) also drops the touch views, so each draw call below starts from
            // nothing and re-reads its own setting.
            removeAll(true);
            drawTouch();
            drawTaiTho();
            drawCenter(false);
            drawHomeBar();
            // A receiver from an earlier start is unregistered first so the same broadcasts are
            // not handled twice; unregisterReceiver throws for a receiver that is not registered,
            // which the empty catch absorbs.
            try {
                if (receiverExt != null) {
                    unregisterReceiver(receiverExt);
                    receiverExt = null;
                }
            } catch (Exception e) {
            }
            // Screen on and off drive the lock screen, while battery and headset intents are
            // cached for it. ACTION_BATTERY_CHANGED is sticky, so registering delivers the last
            // battery status at once.
            IntentFilter filter = new IntentFilter();
            filter.addAction(Intent.ACTION_SCREEN_ON);
            filter.addAction(Intent.ACTION_SCREEN_OFF);
            filter.addAction(Intent.ACTION_BATTERY_CHANGED);
            filter.addAction(Intent.ACTION_HEADSET_PLUG);
            receiverExt = new BroadcastReceiverExt();
            registerReceiver(receiverExt, filter);
        }
        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the last requested action runs again.
        return START_REDELIVER_INTENT;
    }

    /**
     * Portrait until the first configuration change. drawTaiTho and drawCenter draw nothing unless
     * this is portrait, and runnableAddHomeBar uses it to choose the hide timing.
     */
    private int orientationCurrent = Configuration.ORIENTATION_PORTRAIT;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        orientationCurrent = newConfig.orientation;
        // removeAll(false) keeps the touch button and panel across rotation and tears down every
        // other overlay. Landscape gets only the home bar and hides the lock screen; portrait
        // rebuilds the bar, taithoView and a visible pull strip.
        removeAll(false);
        if (orientationCurrent == Configuration.ORIENTATION_LANDSCAPE) {
            drawHomeBar();
            unLockScreen();
        } else {
            drawHomeBar();
            drawTaiTho();
            drawCenter(true);
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    /**
     * Touch views survive when removeTouch is false; everything else goes, help banners and
     * dialogs included. The lock screen is not touched here.
     */
    private void removeAll(boolean removeTouch) {
        if (removeTouch)
            removeTouch();
        removeTaiTho();
        removeCenter();
        removeHomeBar();
        removeAllExt();
    }

    /**
     * Each touch view is hidden and has destroy() called before its reference is dropped; any
     * exception is swallowed so a teardown cannot stop the caller.
     */
    private void removeTouch() {
        try {
            if (touchButton != null) {
                touchButton.setVisibility(View.GONE);
                touchButton.destroy();
                touchButton = null;
            }
            if (touchPanel != null) {
                touchPanel.setVisibility(View.GONE);
                touchPanel.destroy();
                touchPanel = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Rebuilds both touch views only when touchEnable is on; the constructors receive just this
     * service, and whatever windows they add happens inside those classes.
     */
    private void drawTouch() {
        try {
            removeTouch();
            if (!AppSettings.get().touchEnable())
                return;
            touchButton = new TouchButton(this);
            touchPanel = new TouchPanel(this);
        } catch (Exception e) {
            Log.e("error draw touch: " + e.getMessage());
        }
    }

    private View taithoView = null;

    /**
     * The view is hidden before removeView. The field is nulled only when removeView returns
     * normally, because an exception jumps past the assignment.
     */
    private void removeTaiTho() {
        try {
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (taithoView != null) {
                taithoView.setVisibility(View.GONE);
                windowManager.removeView(taithoView);
                taithoView = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Builds the taithoView window: half the screen width, content height, top-centred, not
     * focusable and not touch-modal, so touches outside it pass through. It is built only in
     * portrait and while isEnableAnnoying is on.
     */
    private void drawTaiTho() {
        try {
            removeTaiTho();
            if (!AppSettings.get().isEnableAnnoying())
                return;
            if (orientationCurrent != Configuration.ORIENTATION_PORTRAIT)
                return;
            taithoView = View.inflate(getApplicationContext(), R.layout.ip_ox11, null);
            WindowManager.LayoutParams params;
            // Only the window type differs by API level: TYPE_APPLICATION_OVERLAY from O,
            // TYPE_PHONE from Lollipop, TYPE_SYSTEM_OVERLAY before that. With getWidthPixels() of
            // 1080, every branch gives a 540 px wide window.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                params = new WindowManager.LayoutParams(
                        (int) (App.get().getWidthPixels() / 2f), ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                params = new WindowManager.LayoutParams(
                        (int) (App.get().getWidthPixels() / 2f), ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(
                        (int) (App.get().getWidthPixels() / 2f), ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
                                | WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                                | WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            }
            params.gravity = Gravity.TOP | Gravity.CENTER;
            // From P, SHORT_EDGES lets the window extend into a display cutout on the top edge
            // instead of being pushed below it.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                params.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            taithoView.setLayoutParams(params);
            // Any add still pending from an earlier call is cancelled, so rapid redraws attach the
            // view once, 800 ms after the last call.
            handler.removeCallbacks(runnableAddTaiThoView);
            handler.postDelayed(runnableAddTaiThoView, 800);
        } catch (Exception e) {
            Log.e("error draw tai tho: " + e.getMessage());
        }
    }

    /**
     * Transparent top strip that catches the pull-down gesture. It is the only window drawCenter
     * adds directly; the panels attach their own windows through addWindowManager.
     */
    private View centerExt;

    /**
     * Destroys both panels first, then hides the strip and removes its window.
     */
    private void removeCenter() {
        try {
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (controlCenter != null) {
                controlCenter.setVisibility(View.GONE);
                controlCenter.destroy();
                controlCenter = null;
            }
            if (notificationCenter != null) {
                notificationCenter.setVisibility(View.GONE);
                notificationCenter.destroy();
                notificationCenter = null;
            }
            if (centerExt != null) {
                centerExt.setVisibility(View.GONE);
                windowManager.removeView(centerExt);
                centerExt = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * isShow sets the strip's starting visibility, and the gesture only works while the strip is
     * VISIBLE. Nothing is built in landscape or when both panel settings are off. A panel whose
     * setting is off stays null, and its half of the strip then does nothing.
     */
    private void drawCenter(boolean isShow) {
        try {
            removeCenter();
            if (orientationCurrent != Configuration.ORIENTATION_PORTRAIT)
                return;
            if (!AppSettings.get().isEnableControlCenter() && !AppSettings.get().isEnableNotificationCenter())
                return;
            if (AppSettings.get().isEnableControlCenter())
                controlCenter = new ControlCenter(getApplicationContext());
            if (AppSettings.get().isEnableNotificationCenter())
                notificationCenter = new NotificationCenter(getApplicationContext());
            centerExt = new View(this);
            WindowManager.LayoutParams params;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Full width and BaseUtils.genpx(this, 16) tall, top-aligned and not focusable, so
                // the strip only takes touches that land inside it.
                params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.genpx(this, 16),
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            } else {
                params = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, BaseUtils.genpx(this, 16),
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            }
            params.gravity = Gravity.TOP | Gravity.CENTER;
            centerExt.setBackgroundColor(Color.TRANSPARENT);
            // Left half pulls down the notification center, right half the control center
            centerExt.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    // The strip may have been removed between events; returning false then
                    // abandons the gesture.
                    if (centerExt == null)
                        return false;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            // getX and getY are local to the strip, while getRawY is a screen
                            // position; maxY starts at the down point.
                            downX = event.getX();
                            downY = event.getY();
                            maxY = event.getRawY();
                            break;
                        case MotionEvent.ACTION_POINTER_DOWN:
                            break;
                        case MotionEvent.ACTION_POINTER_UP:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            // pulled is the raw Y now minus the down Y, and each panel is slid so
                            // its bottom edge follows the finger. For example, a height of 1000
                            // with pulled 300 gives translationY -700.
                            float pulled = event.getRawY() - downY;
                            if (maxY < event.getRawY())
                                maxY = event.getRawY();
                            // downX is the down position, so the side is fixed for the whole gesture
                            // even if the finger crosses the middle.
                            if (downX > centerExt.getWidth() / 2f) {
                                if (controlCenter != null) {
                                    // updateBg runs once, as the panel first turns visible during
                                    // a gesture and before it slides.
                                    if (controlCenter.getVisibility() != View.VISIBLE) {
                                        controlCenter.updateBg();
                                        controlCenter.setVisibility(View.VISIBLE);
                                    }
                                    controlCenter.setTranslationY(-controlCenter.getHeight() + pulled);
                                }
                            } else {
                                if (notificationCenter != null) {
                                    if (notificationCenter.getVisibility() != View.VISIBLE) {
                                        notificationCenter.updateBg();
                                        notificationCenter.setVisibility(View.VISIBLE);
                                    }
                                    notificationCenter.setTranslationY(-notificationCenter.getHeight() + pulled);
                                }
                            }
                            break;
                        // On release, each present panel opens if more than a fifth of it is
                        // showing and the finger has not come back up more than an eighth of its
                        // height from its lowest point; otherwise it closes. For example, with
                        // height 1000, translationY must exceed -800 and maxY minus the release Y
                        // must stay under 125.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            if (controlCenter != null) {
                                if (controlCenter.getTranslationY() > -controlCenter.getHeight() * 4f / 5f && maxY - event.getRawY() < controlCenter.getHeight() / 8f) {
                                    controlCenter.visibleOrGone(true);
                                } else
                                    controlCenter.visibleOrGone(false);
                            }
                            if (notificationCenter != null) {
                                if (notificationCenter.getTranslationY() > -notificationCenter.getHeight() * 4f / 5f && maxY - event.getRawY() < notificationCenter.getHeight() / 8f) {
                                    notificationCenter.visibleOrGone(true);
                                } else
                                    notificationCenter.visibleOrGone(false);
                            }
                            break;
                    }
                    // Returning true consumes ACTION_DOWN, which is what makes the strip receive
                    // the later MOVE and UP events.
                    return true;
                }
            });
            centerExt.setLayoutParams(params);
            // The strip is attached even when GONE, so onPause or an action_visible_or_gone_ccext
            // event can show it later without a redraw.
            if (isShow) {
                centerExt.setVisibility(View.VISIBLE);
            } else
                centerExt.setVisibility(View.GONE);
            // Attached after 1200 ms, later than the 800 ms used by the other overlays.
            handler.removeCallbacks(runnableAddCenter);
            handler.postDelayed(runnableAddCenter, 1200);
        } catch (Exception e) {
            Log.e("error draw CC NC: " + e.getMessage());
        }
    }

    /**
     * The bar is not removed through windowManager here; hiding it and calling destroy() is the
     * only teardown this class performs on it.
     */
    private void removeHomeBar() {
        try {
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (homeBar != null) {
                homeBar.setVisibility(View.GONE);
                homeBar.destroy();
                homeBar = null;
            }
        } catch (Exception e) {
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void drawHomeBar() {
        try {
            removeHomeBar();
            if (!AppSettings.get().isEnableHomeBar())
                return;
            homeBar = new HomeBarNew(this);
            handler.removeCallbacks(runnableAddHomeBar);
            handler.postDelayed(runnableAddHomeBar, 800);
        } catch (Exception ignored) {
        }
    }

    /**
     * Removes the help banners and both overlay dialogs. It is also the auto-dismiss step of the
     * help banners and the first call made by every dialog button.
     */
    private void removeAllExt() {
        try {
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (defaultLauncherHelp != null) {
                defaultLauncherHelp.setVisibility(View.GONE);
                windowManager.removeView(defaultLauncherHelp);
                defaultLauncherHelp = null;
            }
            if (defaultLauncherHelpExt != null) {
                defaultLauncherHelpExt.setVisibility(View.GONE);
                windowManager.removeView(defaultLauncherHelpExt);
                defaultLauncherHelpExt = null;
            }

            if (dialogRequestDefault != null) {
                dialogRequestDefault.setVisibility(View.GONE);
                windowManager.removeView(dialogRequestDefault);
                dialogRequestDefault = null;
            }

            if (dialogWriteSettingsPermission != null) {
                dialogWriteSettingsPermission.setVisibility(View.GONE);
                windowManager.removeView(dialogWriteSettingsPermission);
                dialogWriteSettingsPermission = null;
            }
        } catch (Exception e) {
        }
    }

    /**
     * Built on the main thread while the service is constructed, so every delayed add posted here
     * runs on the main thread.
     */
    private Handler handler = new Handler();
    /**
     * Shared by onPause and runnableAddHomeBar; onPause cancels it before posting it again.
     */
    private Runnable runnableHideHomeBar = new Runnable() {
        @Override
        public void run() {
            if (homeBar != null)
                homeBar.gone();
        }
    };

    /**
     * Like the other add runnables, this removes the view first and ignores the failure, so a view
     * already attached is re-added instead of making addView throw.
     */
    private Runnable runnableAddTaiThoView = new Runnable() {
        @Override
        public void run() {
            if (taithoView == null)
                return;
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            try {
                windowManager.removeView(taithoView);
            } catch (Exception ignored) {
            }
            try {
                // Uses the params stored on the view by drawTaiTho; a failed add is ignored and
                // leaves taithoView set but not attached.
                windowManager.addView(taithoView, taithoView.getLayoutParams());
            } catch (Exception e) {
            }
        }
    };
    /**
     * Attaches the strip, then lets each panel attach its own window; the panels are attached even
     * when the strip could not be.
     */
    private Runnable runnableAddCenter = new Runnable() {
        @Override
        public void run() {
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            if (centerExt != null) {
                try {
                    windowManager.removeView(centerExt);
                } catch (Exception ignored) {
                }
                try {
                    windowManager.addView(centerExt, centerExt.getLayoutParams());
                } catch (Exception e) {
                    Log.e("windowManager", e);
                }
            }
            if (controlCenter != null)
                controlCenter.addWindowManager();
            if (notificationCenter != null)
                notificationCenter.addWindowManager();
        }
    };
    /**
     * In landscape the bar hides after 3 s. In portrait, on the very first showing, it stays up to
     * 60 s and then hides only if the strip is GONE, and the first-show flag is cleared. Otherwise
     * the same homeBarTimeShow timing as onPause applies.
     */
    private Runnable runnableAddHomeBar = new Runnable() {
        @Override
        public void run() {
            if (homeBar == null)
                return;
            homeBar.addWindowManager();
            if (orientationCurrent == Configuration.ORIENTATION_LANDSCAPE) {
                homeBar.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (homeBar != null) {
                            homeBar.gone();
                        }
                    }
                }, 3000);
            } else {
                if (AppSettings.get().firstShowHomeBar()) {
                    homeBar.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // If centerExt has been removed by then, this call throws and the
                                // bar stays as it is.
                                if (centerExt.getVisibility() == View.GONE)
                                    homeBar.gone();
                            } catch (Exception ignored) {

                            }
                        }
                    }, 60000);
                    // Cleared right away, so only the first attachment while the flag is set gets
                    // the 60-second rule.
                    AppSettings.get().setFirstShowHomeBar(false);
                } else {
                    if (AppSettings.get().homeBarTimeShow() != 0) {
                        homeBar.show();
                        if (AppSettings.get().homeBarTimeShow() != 4) {
                            int timeDelay = 3000;
                            switch (AppSettings.get().homeBarTimeShow()) {
                                case 1:
                                    timeDelay = 3000;
                                    break;
                                case 2:
                                    timeDelay = 10000;
                                    break;
                                case 3:
                                    timeDelay = 15000;
                                    break;
                            }
                            homeBar.postDelayed(runnableHideHomeBar, timeDelay);
                        }
                    }
                }
            }
        }
    };

    /**
     * Set by drawDefaultLauncher and drawDefaultLauncherExt respectively, and cleared by
     * removeAllExt.
     */
    private DefaultLauncherHelp defaultLauncherHelp;
    private DefaultLauncherHelpExt defaultLauncherHelpExt;
    /**
     * Attaches the banner and schedules removeAllExt 4 s later; that call also removes any other
     * help view or dialog present at that moment.
     */
    private Runnable runnableAddDefaultLauncherHelp = new Runnable() {
        @Override
        public void run() {
            if (defaultLauncherHelp == null)
                return;
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            try {
                windowManager.removeView(defaultLauncherHelp);
            } catch (Exception ignored) {
            }
            windowManager.addView(defaultLauncherHelp, defaultLauncherHelp.getLayoutParams());
            defaultLauncherHelp.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAllExt();
                }
            }, 4000);
        }
    };
    /**
     * Same pattern as the top banner, but the bottom banner stays for 5 s before removeAllExt
     * runs.
     */
    private Runnable runnableAddDefaultLauncherHelpExt = new Runnable() {
        @Override
        public void run() {
            if (defaultLauncherHelpExt == null)
                return;
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            try {
                windowManager.removeView(defaultLauncherHelpExt);
            } catch (Exception ignored) {
            }
            windowManager.addView(defaultLauncherHelpExt, defaultLauncherHelpExt.getLayoutParams());
            defaultLauncherHelpExt.postDelayed(new Runnable() {
                @Override
                public void run() {
                    removeAllExt();
                }
            }, 5000);
        }
    };


    /**
     * Full-width, non-focusable banner at the top. Every other extra overlay is removed first, so
     * only one of these shows at a time.
     */
    private void drawDefaultLauncher() {
        try {
            removeAllExt();
            defaultLauncherHelp = new DefaultLauncherHelp(this);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            else
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            layoutParams.gravity = Gravity.TOP | Gravity.CENTER;
            defaultLauncherHelp.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDefaultLauncherHelp);
            handler.postDelayed(runnableAddDefaultLauncherHelp, 800);
        } catch (Exception ignored) {
        }
    }

    /**
     * type goes to setUp before layout. onStartCommand sends 1 and 2 for the two help actions and
     * 3 for the accessibility help, and the write-settings dialog also sends 3.
     */
    private void drawDefaultLauncherExt(int type) {
        try {
            removeAllExt();
            defaultLauncherHelpExt = new DefaultLauncherHelpExt(this);
            defaultLauncherHelpExt.setUp(type);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            else
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            // Anchored at the bottom, unlike the top banner built by drawDefaultLauncher.
            layoutParams.gravity = Gravity.BOTTOM | Gravity.CENTER;
            defaultLauncherHelpExt.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDefaultLauncherHelpExt);
            handler.postDelayed(runnableAddDefaultLauncherHelpExt, 800);
        } catch (Exception ignored) {
        }
    }

    /**
     * Full-screen request dialog, attached 2 s after drawRequestDefault; it has no auto-dismiss
     * timer and stays until removeAllExt runs.
     */
    private DialogRequestDefault dialogRequestDefault = null;
    private Runnable runnableAddDialogRequestDefault = new Runnable() {
        @Override
        public void run() {
            if (dialogRequestDefault == null)
                return;
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            try {
                windowManager.removeView(dialogRequestDefault);
            } catch (Exception ignored) {
            }
            windowManager.addView(dialogRequestDefault, dialogRequestDefault.getLayoutParams());
        }
    };

    private void drawRequestDefault() {
        try {
            this.removeAllExt();
            // At a count of 3 or more nothing is built. The counter is incremented after
            // scheduling, so counts 0, 1 and 2 each lead to one dialog.
            if (AppSettings.get().countDialogDefaultRequest() >= 3)
                return;
            dialogRequestDefault = new DialogRequestDefault(this);
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            else
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE,
                        PixelFormat.TRANSLUCENT);
            dialogRequestDefault.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDialogRequestDefault);
            handler.postDelayed(runnableAddDialogRequestDefault, 2000);
            // Only reached when construction succeeds; an exception earlier leaves the count
            // unchanged.
            AppSettings.get().addDialogDefaultRequest();
        } catch (Exception ignored) {

        }
    }

    /**
     * Dialog built by drawDialogWriteSettings; its style decides where the Yes and Disable buttons
     * lead.
     */
    private DialogText dialogWriteSettingsPermission = null;
    private Runnable runnableAddDialogWriteSettingsPermission = new Runnable() {
        @Override
        public void run() {
            if (dialogWriteSettingsPermission == null)
                return;
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            try {
                windowManager.removeView(dialogWriteSettingsPermission);
            } catch (Exception ignored) {
            }
            windowManager.addView(dialogWriteSettingsPermission, dialogWriteSettingsPermission.getLayoutParams());
        }
    };

    /**
     * With style 1, Yes opens the write-settings screen for this package; with any other style,
     * Yes opens accessibility settings and then shows help type 3. Disable opens SetActivityNew,
     * with xHomeBar true, only for style 3, and every button removes the extra overlays first.
     */
    private void drawDialogWriteSettings(String title, String msg, final int style) {
        try {
            this.removeAllExt();
            dialogWriteSettingsPermission = new DialogText(this, style);
            dialogWriteSettingsPermission.setContent(title, msg);
            dialogWriteSettingsPermission.setDialogTextListener(new DialogTextListener() {

                @Override
                public void onClickNo() {
                    removeAllExt();
                }

                @Override
                public void onClickYes() {
                    removeAllExt();
                    if (style == 1) {
                        Intent intent = new Intent(Settings.ACTION_MANAGE_WRITE_SETTINGS,
                                Uri.parse("package:" + getPackageName()));
                        // NEW_TASK is required because the activity is started from a service
                        // context rather than an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Skips the start when no activity handles the intent, which would
                        // otherwise make startActivity throw ActivityNotFoundException.
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                    } else {
                        Intent intent = new Intent(Settings.ACTION_ACCESSIBILITY_SETTINGS);
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        if (intent.resolveActivity(getPackageManager()) != null) {
                            startActivity(intent);
                        }
                        // Runs after the settings screen is requested and schedules the bottom
                        // help banner with type 3.
                        drawDefaultLauncherExt(3);
                    }
                }

                @Override
                public void onClickDisable() {
                    removeAllExt();
                    if (style == 3) {
                        Intent intent = new Intent(OverlayService.this, SetActivityNew.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        intent.putExtra("xHomeBar", true);
                        startActivity(intent);
                    }
                }
            });
            WindowManager.LayoutParams layoutParams;
            // The only flag is FLAG_LAYOUT_IN_SCREEN, without FLAG_NOT_FOCUSABLE, so this
            // full-screen window can take focus and every touch.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            else
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_PHONE,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            dialogWriteSettingsPermission.setLayoutParams(layoutParams);
            handler.removeCallbacks(runnableAddDialogWriteSettingsPermission);
            // Posted with no delay, unlike the other overlays.
            handler.post(runnableAddDialogWriteSettingsPermission);
        } catch (Exception ignored) {
        }
    }

    /**
     * Runs on the main thread. Battery and headset intents are kept in fields so a lock screen
     * created later can be filled by update().
     */
    private class BroadcastReceiverExt extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent == null || intent.getAction() == null)
                return;
            if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
                intentBattery = intent;
                if (lockScreenNew != null)
                    lockScreenNew.updateBattery(intent);
            } else if (intent.getAction().equals(Intent.ACTION_HEADSET_PLUG)) {
                intentHeadPhone = intent;
                if (lockScreenNew != null)
                    lockScreenNew.updateHeadphoneStatusBar(intent);
            } else {
                // Any other action reaching here is screen on or off, per the filter registered in
                // onStartCommand.
                DialogRate.screenSwitched = true;
                Log.d("action on/off: " + intent.getAction());
                if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {
                    if (AppSettings.get().isLockScreenEnable()) {
                        // Checked again because the screen may already be back on when the
                        // broadcast arrives; passing false lets addLockScreen skip redisplaying an
                        // existing lock screen while the screen is on.
                        if (!isScreenOn(context))
                            addLockScreen(false);
                    }
                } else if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)) {
                    // Screen on never creates a lock screen; it only refreshes one that already
                    // exists.
                    if (lockScreenNew != null) {
                        lockScreenNew.fullScreen();
                        lockScreenNew.updateTikTok();
                    }
                }
            }
        }
    }

    @Override
    public void onDestroy() {
        // Overlays and the receiver are released before the static handle is cleared; the lock
        // screen, its pending add and its phone listener go too.
        removeAll(true);
        // Drops every pending add and timer posted on handler, so no overlay is re-added after
        // teardown.
        handler.removeCallbacksAndMessages(null);
        if (lockScreenNew != null) {
            // unLockScreen hides the view and stops telephony listening before the window is
            // removed.
            unLockScreen();
            try {
                windowManager.removeView(lockScreenNew);
            } catch (Exception ignored) {
            }
            lockScreenNew = null;
        }
        try {
            if (receiverExt != null)
                unregisterReceiver(receiverExt);
            receiverExt = null;
        } catch (Exception e) {

        }
        overlayService = null;
        super.onDestroy();
        // Unregistered last, after overlayService is cleared, so events posted until then still
        // reach this instance.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }

    /**
     * Created once by addLockScreen and afterwards only hidden and shown; onDestroy is the one
     * place that removes its window and nulls it.
     */
    public LockScreenNew lockScreenNew = null;
    /**
     * Built lazily on the first addLockScreen and reused after that; it listens for signal
     * strength and call state only while the lock screen is up.
     */
    private PhoneStateListener phoneStateListener = null;
    /**
     * Last strength value from the listener, 0 before any callback; it is passed to update() when
     * the lock screen is attached or shown again.
     */
    private int signalStrengthLevel = 0;
    private Intent intentBattery = null;
    private Intent intentHeadPhone = null;
    /**
     * Public flag, cleared at the start of each addLockScreen call.
     */
    public boolean isWaitingCamera = false;

    /**
     * When a lock screen already exists, passing true for isDisableCheckCamera shows it even with
     * the screen on, while false shows it only when the screen is off. A new lock screen is always
     * attached, 800 ms later. The service stops itself without overlay permission.
     */
    public void addLockScreen(boolean isDisableCheckCamera) {
        this.isWaitingCamera = false;
        if (!BaseUtils.canDrawOverlays(this)) {
            this.stopSelf();
            return;
        }
        // The home bar is hidden while locked; unLockScreen makes it visible again.
        if (homeBar != null)
            homeBar.setVisibility(View.GONE);
        if (phoneStateListener == null)
            phoneStateListener = new PhoneStateListener() {
                @Override
                public void onSignalStrengthsChanged(SignalStrength signalStrength) {
                    super.onSignalStrengthsChanged(signalStrength);
                    try {
                        int strength = 2;

                        // Map the signal level onto a GSM-like strength value
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M)
                            switch (signalStrength.getLevel()) {
                                // Levels 0 to 4 map to 2, 9, 19, 29 and 39, and any other level
                                // gives -1; below M the raw GSM value is used instead. For
                                // example, level 3 sends 29 to the lock screen.
                                case 0:
                                    strength = 2;
                                    break;
                                case 1:
                                    strength = 9;
                                    break;
                                case 2:
                                    strength = 19;
                                    break;
                                case 3:
                                    strength = 29;
                                    break;
                                case 4:
                                    strength = 39;
                                    break;
                                default:
                                    strength = -1;
                                    break;
                            }
                        else
                            strength = signalStrength.getGsmSignalStrength();
                        // Kept so a lock screen made or shown again starts at this level.
                        signalStrengthLevel = strength;
                        if (lockScreenNew != null)
                            lockScreenNew.updateSignalStrength(strength);
                    } catch (Exception ignored) {

                    }
                }

                @Override
                public void onCallStateChanged(int state, String incomingNumber) {
                    // Idle shows the lock screen again, forced past the screen check. Ringing and
                    // off-hook only hide it, and listening continues, so the next idle brings it
                    // back.
                    switch (state) {
                        case TelephonyManager.CALL_STATE_IDLE:
                            Log.i("TelephonyManager.CALL_STATE_IDLE");
                            if (AppSettings.get().isLockScreenEnable())
                                addLockScreen(true);
                            break;
                        case TelephonyManager.CALL_STATE_OFFHOOK:
                            Log.i("TelephonyManager.CALL_STATE_OFFHOOK");
                            try {
                                if (lockScreenNew != null) {
                                    lockScreenNew.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Log.e("error unlock screen: " + e.getMessage());
                            }
                            break;

                        case TelephonyManager.CALL_STATE_RINGING:
                            Log.i("TelephonyManager.CALL_STATE_RINGING");
                            try {
                                if (lockScreenNew != null) {
                                    lockScreenNew.setVisibility(View.GONE);
                                }
                            } catch (Exception e) {
                                Log.e("error unlock screen: " + e.getMessage());
                            }
                            break;

                        default:
                            break;
                    }

                    super.onCallStateChanged(state, incomingNumber);
                }
            };
        if (lockScreenNew == null) {
            // The view's unLock callback runs unLockScreen.
            lockScreenNew = new LockScreenNew(getApplicationContext(), new LockScreenNewListener() {
                @Override
                public void unLock() {
                    unLockScreen();
                }
            });
            WindowManager.LayoutParams layoutParams;
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            else
                layoutParams = new WindowManager.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT,
                        WindowManager.LayoutParams.TYPE_SYSTEM_ERROR,
                        WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,
                        PixelFormat.TRANSLUCENT);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
            }
            if (windowManager == null)
                windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
            lockScreenNew.setLayoutParams(layoutParams);
            // Attached 800 ms later. A second call within that time finds lockScreenNew already
            // set and takes the else branch instead of building another view.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (windowManager == null)
                        windowManager = (WindowManager) getSystemService(WINDOW_SERVICE);
                    try {
                        windowManager.removeView(lockScreenNew);
                    } catch (Exception ignored) {
                    }

                    windowManager.addView(lockScreenNew, lockScreenNew.getLayoutParams());
                    lockScreenNew.update(signalStrengthLevel, intentBattery, intentHeadPhone);
                    lockScreenNew.cancelFinger();
                    TelephonyManager telephonyManager = (TelephonyManager) getApplication().getSystemService(TELEPHONY_SERVICE);
                    // Listening starts only after the view is attached, so the callbacks find it
                    // in place.
                    telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
                }
            }, 800);
        } else if (isDisableCheckCamera || !isScreenOn(getApplication())) {
            // Listening restarts only when the view was hidden, since unLockScreen switched it
            // off; update, cancelFinger and the reset run on every redisplay.
            if (lockScreenNew.getVisibility() != View.VISIBLE) {
                lockScreenNew.setVisibility(View.VISIBLE);
                TelephonyManager telephonyManager = (TelephonyManager) getApplication().getSystemService(TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS | PhoneStateListener.LISTEN_CALL_STATE);
            }
            lockScreenNew.update(signalStrengthLevel, intentBattery, intentHeadPhone);
            lockScreenNew.cancelFinger();
            lockScreenNew.resetLockScreenWithOutAnimation();
        }
        // Runs on every path, including when an existing lock screen was left hidden because the
        // screen is on.
        if (lockScreenNew != null)
            lockScreenNew.fullScreen();
        if (MainActivity.launcher != null)
            MainActivity.launcher.hideKeyboard();
    }

    /**
     * Puts the bar back, hides the lock screen but leaves its window attached, and switches
     * telephony listening off with LISTEN_NONE.
     */
    private void unLockScreen() {
        if (homeBar != null)
            homeBar.setVisibility(View.VISIBLE);
        if (lockScreenNew != null)
            lockScreenNew.setVisibility(View.GONE);
        try {
            if (phoneStateListener != null) {
                TelephonyManager telephonyManager = (TelephonyManager) getApplication().getSystemService(TELEPHONY_SERVICE);
                telephonyManager.listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
            }
        } catch (Exception ignored) {

        }
        if (MainActivity.launcher != null)
            MainActivity.launcher.fullScreen();
    }


    /**
     * Uses isInteractive from API 20 and the older isScreenOn before it; both tell whether the
     * device is awake for the user.
     */
    private boolean isScreenOn(Context context) {
        PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
        boolean isScreenOn;
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.KITKAT_WATCH) {
            isScreenOn = powerManager.isScreenOn();
        } else {
            isScreenOn = powerManager.isInteractive();
        }
        return isScreenOn;
    }

    /**
     * Null until the first start without an action; each such start replaces it after
     * unregistering the old one.
     */
    private BroadcastReceiverExt receiverExt;

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void addNotification(StatusBarNotification statusBarNotification) {
        try {
            if (lockScreenNew != null && lockScreenNew.getVisibility() == View.VISIBLE)
                lockScreenNew.addNotification(statusBarNotification);
            if (notificationCenter != null)
                notificationCenter.addNotification(statusBarNotification);
        } catch (Exception e) {
            Log.e("error chatheadservice addNotification: " + e.getMessage());
        }
    }

    @RequiresApi(api = Build.VERSION_CODES.KITKAT)
    public void removeNotification(StatusBarNotification statusBarNotification) {
        try {
            if (lockScreenNew != null && lockScreenNew.getVisibility() == View.VISIBLE)
                lockScreenNew.removeNotification(statusBarNotification);
            if (notificationCenter != null)
                notificationCenter.removeNotification(statusBarNotification);
        } catch (Exception e) {
            Log.e("error chatheadservice removeNotification: " + e.getMessage());
        }
    }

    /**
     * Reposts a show event instead of touching the view, so the show passes through the checks in
     * onMessageEvent.
     */
    private Runnable runnableShowTouchButton = new Runnable() {
        @Override
        public void run() {
            EventBus.getDefault().post(new EventBusEventItem("action_show_touch_button"));
        }
    };

    /**
     * Events arrive on the main thread, and unknown actions fall through the switch with no
     * effect.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(EventBusEventItem eventBusEventItem) {
        switch (eventBusEventItem.getAction()) {
            case "action_show_touch_panel":
                if (touchPanel != null)
                    touchPanel.show(eventBusEventItem.isBooleanValue());
                break;
            case "action_hide_touch_panel":
                if (touchPanel != null)
                    touchPanel.gone(true);
                break;
            case "action_show_touch_button":
                // Only a hidden button is shown, and any pending delayed show is cancelled because
                // it is no longer needed.
                if (touchButton != null) {
                    if (touchButton.getVisibility() != View.VISIBLE) {
                        touchButton.removeCallbacks(runnableShowTouchButton);
                        touchButton.setVisibility(View.VISIBLE);
                    }
                }
                break;
            case "action_hide_touch_button":
                if (touchButton != null) {
                    touchButton.removeCallbacks(runnableShowTouchButton);
                    touchButton.setVisibility(View.GONE);
                }
                break;
            // getIntValue is the delay in ms, and a new delay replaces any pending one. For
            // example, 5000 hides the button and posts the show 5 s later.
            case "action_hide_touch_button_delay":
                if (touchButton != null) {
                    touchButton.removeCallbacks(runnableShowTouchButton);
                    touchButton.setVisibility(View.GONE);
                    touchButton.postDelayed(runnableShowTouchButton, eventBusEventItem.getIntValue());
                }
                break;
            case "action_long_press_touch_button":
                // Any other long-press type stops the service, which runs onDestroy and tears down
                // every overlay.
                if (AppSettings.get().touchTypeLongPress() == 0) {
                    // Type 0 hides the button for the set time.
                    EventBus.getDefault().post(new EventBusEventItem("action_hide_touch_button_delay", AppSettings.get().touchTimeHiddenLongPress()));
                } else {
                    this.stopSelf();
                }
                break;
            // Shows or hides the pull strip without rebuilding it; ignored when no strip exists.
            case "action_visible_or_gone_ccext":
                if (centerExt != null)
                    if (eventBusEventItem.isBooleanValue())
                        centerExt.setVisibility(View.VISIBLE);
                    else
                        centerExt.setVisibility(View.GONE);
                break;
            case "action_tik_tok":
                // Skipped with the screen off. A visible lock screen ends the handling after its
                // refresh; otherwise DialogRequestDefaultLauncher.check runs with false.
                if (overlayService != null && this.isScreenOn(getApplicationContext())) {
                    if (lockScreenNew != null) {
                        lockScreenNew.updateTikTok();
                        if (lockScreenNew.getVisibility() == View.VISIBLE)
                            return;
                    }
                    DialogRequestDefaultLauncher.check(this, false);
                }
                break;
        }
    }

}

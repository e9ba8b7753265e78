/*
 * Builds the lock screen from one inflated layout with two pages: rlMain holds the clock and
 * notifications, and constraintLayoutCode holds the code entry. showCode and hideCode switch
 * between them, so only one page is visible at a time. The swipe, a tapped notification and the
 * settings row all go through requestUnlock, and a follow-up action waits in afterUnlock. That
 * action runs only after the listener has been told to unlock and the view has been reset. The
 * fingerprint request is the one long-lived resource; its CancellationSignal is cancelled on
 * unlock, on leaving the code page and before each new request.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.provider.MediaStore;
import android.service.notification.StatusBarNotification;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetNotificationCenter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.NotificationAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.NotificationAdapterListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPINListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.FingerPrintHandler;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.FingerPrintHandlerListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.FlashlightManager;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.List;

/**
 * Lock screen drawn by OverlayService when the screen goes off: wallpaper, status row, clock and
 * notifications, flashlight and camera. Swiping up unlocks when lock-screen security is off. With
 * security on, the swipe opens the code page for the stored style (0 PIN, 1 pattern, 2
 * fingerprint), and only a match unlocks. PIN and pattern are checked as LockScreenCode checks
 * them: both against the one stored passcode, with the same vibrations and messages. A tapped
 * notification is opened after unlocking.
 */
public class LockScreenNew extends RelativeLayout {
    @BindView(R.id.view_lock_screen_new_ivBg)
    ImageView ivBg;
    @BindView(R.id.view_lock_screen_new_ivBgBlur)
    ImageView ivBlur;
    @BindView(R.id.view_lock_screen_new_viewBlack)
    View viewBlack;
    @BindView(R.id.view_lock_screen_new_ivTaiTho)
    ImageView ivTaiTho;
    @BindView(R.id.view_lock_screen_new_ivHeadphone)
    ImageView ivHeadphone;
    @BindView(R.id.view_lock_screen_new_status_bar_ivAirPlane)
    ImageView ivAirPlane;
    @BindView(R.id.view_lock_screen_new_tvNetwork)
    TextViewExt tvNetwork;
    @BindView(R.id.view_lock_screen_new_status_bar_ivSignal)
    ImageView ivSignal;
    @BindView(R.id.view_lock_screen_new_status_bar_ivWifi)
    ImageView ivWifi;
    @BindView(R.id.view_lock_screen_new_status_bar_tvMobileData)
    TextViewExt tvMobileData;
    @BindView(R.id.view_lock_screen_new_status_bar_ivBattery)
    ImageView ivBattery;
    @BindView(R.id.view_lock_screen_new_status_bar_tvBattery)
    TextViewExt tvBattery;
    @BindView(R.id.view_lock_screen_main)
    RelativeLayout rlMain;
    @BindView(R.id.view_lock_screen_main_rcView)
    RecyclerView rcView;
    @BindView(R.id.view_lock_screen_code)
    ConstraintLayout constraintLayoutCode;
    @BindView(R.id.view_lock_screen_code_ivLock)
    ImageView ivLock;
    @BindView(R.id.view_lock_screen_code_tvMsg)
    TextView tvMsg;
    @BindView(R.id.view_lock_screen_code_keyboard)
    KeyBoardPIN keyboard;
    @BindView(R.id.view_lock_screen_code_ivFinger)
    ImageView ivFinger;
    @BindView(R.id.view_lock_screen_code_patternLockView)
    PatternLockView patternLockView;
    @BindView(R.id.view_lock_screen_new_viewBottom)
    View viewBottom;
    @BindView(R.id.view_lock_screen_new_tvBottom)
    TextViewExt tvBottom;
    @BindView(R.id.view_lock_screen_main_ivFlashlight)
    ImageView ivFlashlight;
    @BindView(R.id.view_lock_screen_main_ivCamera)
    ImageView ivCamera;

    /**
     * Receives the unlock; it may be null, and each use checks for that.
     */
    private LockScreenNewListener lockScreenNewListener;
    private NotificationAdapter notificationAdapter;
    /**
     * Signal of the fingerprint request in progress, or null when there is none; cancelFinger
     * cancels and clears it.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Last value given to updateSignalStrength, which updateTikTok reuses; -1 until the first
     * call.
     */
    private int signal = -1;
    /**
     * Raw screen y of the last ACTION_DOWN, the origin of the unlock swipe.
     */
    private float downRawY;
    /**
     * What a tapped notification (or the settings row) asked for; run once the screen is unlocked.
     */
    private Runnable afterUnlock = null;

    public LockScreenNew(Context context, LockScreenNewListener lockScreenNewListener) {
        super(context);
        this.lockScreenNewListener = lockScreenNewListener;
        initView();
    }

    private void initView() {
        // Inflated with no parent and then added with explicit MATCH_PARENT params, so the layout
        // root's own params play no part.
        View view = inflate(getContext(), R.layout.view_lock_screen_new, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The bound fields are used by every listener set below, so binding must come first.
        ButterKnife.bind(this, view);

        notificationAdapter = new NotificationAdapter(getContext(), new NotificationAdapterListener() {
            @Override
            public void onClickNotification(final StatusBarNotification statusBarNotification) {
                // The notification opens only after unlocking; with security on it waits in
                // afterUnlock while the code page asks for the code.
                requestUnlock(new Runnable() {
                    @Override
                    public void run() {
                        NotificationCenter.sendContentIntent(statusBarNotification);
                    }
                });
            }

            @Override
            public void onClickSettings() {
                requestUnlock(new Runnable() {
                    @Override
                    public void run() {
                        Intent intent = new Intent(getContext(), SetNotificationCenter.class);
                        // NEW_TASK is needed because the context here need not be an activity.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        getContext().startActivity(intent);
                    }
                });
            }

            @Override
            public void scrollToPosition(int position) {
                rcView.smoothScrollToPosition(position);
            }
        });
        rcView.setLayoutManager(new LinearLayoutManager(getContext()));
        rcView.setAdapter(notificationAdapter);

        keyboard.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String password) {
                // A match vibrates briefly (100) and unlocks; a miss vibrates longer (400), resets
                // the dots and keeps the code page up for another try.
                if (password.equals(AppSettings.get().getPassCodeLockScreen())) {
                    BaseUtils.vibrate(getContext(), 100);
                    keyboard.resetDot(false);
                    unLock();
                } else {
                    BaseUtils.vibrate(getContext(), 400);
                    keyboard.resetDot(true);
                    tvMsg.setText(getContext().getString(R.string.security_pin_incorrect));
                }
            }
        });
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {
            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {
            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // patternToString turns the drawn dots into a string so they can be compared with
                // the stored passcode.
                if (PatternLockUtils.patternToString(patternLockView, pattern).equals(AppSettings.get().getPassCodeLockScreen())) {
                    BaseUtils.vibrate(getContext(), 100);
                    patternLockView.clearPattern();
                    unLock();
                } else {
                    BaseUtils.vibrate(getContext(), 400);
                    // WRONG marks the drawn pattern as wrong; showCode sets CORRECT again the next
                    // time the code page opens.
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getContext().getString(R.string.security_pattern_incorrect));
                }
            }

            @Override
            public void onCleared() {
            }
        });
        // The lock icon leads back from the code page to the clock and notifications.
        ivLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dropping afterUnlock means a notification chosen before now is not opened by a
                // later unlock.
                afterUnlock = null;
                hideCode();
            }
        });
        ivFlashlight.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the flashlight's actual state rather than the icon, and the
                // icon is then redrawn to match.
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
                // The camera opens without unlocking: the lock screen steps aside, and
                // OverlayService brings it back (addLockScreen(true)) when the home screen resumes
                // after the camera.
                Intent intent = new Intent(MediaStore.INTENT_ACTION_STILL_IMAGE_CAMERA);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // With no app to take the intent, nothing happens and the lock screen stays.
                if (intent.resolveActivity(getContext().getPackageManager()) == null)
                    return;
                getContext().startActivity(intent);
                if (OverlayService.overlayService != null)
                    OverlayService.overlayService.isWaitingCamera = true;
                // The pending follow-up is dropped and fingerprint listening stops, but the view
                // is not reset the way unLock resets it.
                afterUnlock = null;
                cancelFinger();
                if (lockScreenNewListener != null)
                    lockScreenNewListener.unLock();
            }
        });
        // Whenever the system bars reappear, the full-screen flags are applied again.
        setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
            @Override
            public void onSystemUiVisibilityChange(int visibility) {
                fullScreen();
            }
        });
        // A new lock screen starts on the clock page with no fingerprint request.
        hideCode();
    }

    /**
     * Fills everything from the last known state: signal, battery and headset intents (either may
     * be null), wallpaper, the notch, the notifications and the clock.
     */
    public void update(int signal, Intent battery, Intent headset) {
        // A null intent skips its row, so the battery or headphone state already shown stays.
        if (battery != null)
            updateBattery(battery);
        if (headset != null)
            updateHeadphoneStatusBar(headset);
        ivTaiTho.setVisibility(AppSettings.get().isEnableAnnoying() ? VISIBLE : GONE);
        if (App.get().wallpaperBitmap != null)
            ivBg.setImageBitmap(App.get().wallpaperBitmap);
        if (App.get().wallpaperBitmapBlur != null)
            ivBlur.setImageBitmap(App.get().wallpaperBitmapBlur);
        // Stays null when the listener service is not connected or the call throws; the adapter
        // then receives null.
        StatusBarNotification[] list = null;
        try {
            if (NotificationServiceCustom.myService != null)
                list = NotificationServiceCustom.myService.getActiveNotifications();
        } catch (Exception e) {
            Log.e("error get active notifications lock screen", e);
        }
        notificationAdapter.setNotifications(list);
        updateFlashlight();
        // The signal is stored first, so updateTikTok, which redraws the network row from the
        // stored value, shows the new one.
        updateSignalStrength(signal);
        updateTikTok();
    }

    public void updateBattery(Intent intent) {
        StatusBar.showBattery(intent, ivBattery, tvBattery);
    }

    /**
     * ACTION_HEADSET_PLUG: "state" 1 means plugged in.
     */
    public void updateHeadphoneStatusBar(Intent intent) {
        // Without the extra, the default 0 counts as unplugged.
        ivHeadphone.setVisibility(intent.getIntExtra("state", 0) == 1 ? VISIBLE : GONE);
    }

    /**
     * signal is on the 2, 9, 19, 29, 39 scale OverlayService maps the level onto.
     */
    public void updateSignalStrength(int signal) {
        // Kept so that updateTikTok can redraw the network row without a new reading.
        this.signal = signal;
        StatusBar.showNetwork(getContext(), signal, ivAirPlane, tvNetwork, ivSignal, ivWifi, tvMobileData);
    }

    /**
     * Runs on each tick and when the screen comes on: the clock and the network row.
     */
    public void updateTikTok() {
        notificationAdapter.updateTime();
        // Uses the stored signal, which is -1 if none has arrived yet.
        StatusBar.showNetwork(getContext(), signal, ivAirPlane, tvNetwork, ivSignal, ivWifi, tvMobileData);
    }

    public void addNotification(StatusBarNotification statusBarNotification) {
        notificationAdapter.addNotification(statusBarNotification);
    }

    public void removeNotification(StatusBarNotification statusBarNotification) {
        notificationAdapter.removeNotification(statusBarNotification);
    }

    /**
     * Back to the clock page with nothing pending and no code half typed.
     */
    public void resetLockScreenWithOutAnimation() {
        afterUnlock = null;
        hideCode();
        // Next time, the notification list starts at the top.
        rcView.scrollToPosition(0);
    }

    public void cancelFinger() {
        if (cancellationSignal != null) {
            // A signal that is already cancelled is not cancelled again; either way the field is
            // cleared, so the next request makes a new one.
            if (!cancellationSignal.isCanceled())
                cancellationSignal.cancel();
            cancellationSignal = null;
        }
    }

    /**
     * Posted so the flags apply after the current layout or focus change has settled.
     */
    public void fullScreen() {
        post(new Runnable() {
            @Override
            public void run() {
                // IMMERSIVE hides the bars until an edge swipe reveals them; that change reaches
                // the listener set in initView, which applies these flags again.
                setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                        | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_IMMERSIVE);
            }
        });
    }

    private boolean isSecure() {
        // Security counts as on only with the switch enabled and a style chosen; style -1 means
        // none, so the swipe unlocks at once.
        return AppSettings.get().isLockScreenSecurityEnable() && AppSettings.get().getSecurityLockScreenStyle() != -1;
    }

    /**
     * Unlocks at once without security, otherwise asks for the code first.
     */
    private void requestUnlock(Runnable runnable) {
        // Stored before branching, so a later unlock by PIN, pattern or fingerprint still runs it;
        // a swipe passes null and so clears any earlier follow-up.
        afterUnlock = runnable;
        if (isSecure())
            showCode();
        else
            unLock();
    }

    private void unLock() {
        // Ends the fingerprint request, which would otherwise keep listening after the unlock.
        cancelFinger();
        // Copied first because resetLockScreenWithOutAnimation clears afterUnlock; the copy then
        // runs last, once the listener has been told and the view is back on the clock page.
        Runnable runnable = afterUnlock;
        if (lockScreenNewListener != null)
            lockScreenNewListener.unLock();
        resetLockScreenWithOutAnimation();
        if (runnable != null)
            runnable.run();
    }

    private void showCode() {
        rlMain.setVisibility(GONE);
        // Behind the code page the blurred wallpaper shows in full; hideCode sets it back to 0.
        ivBlur.setAlpha(1f);
        constraintLayoutCode.setVisibility(VISIBLE);
        // Clears any PIN or pattern left half entered from an earlier visit.
        keyboard.resetDot(false);
        patternLockView.clearPattern();
        // Styles 0, 1 and 2 each show exactly one of keyboard, pattern and fingerprint icon; any
        // other value shows none of them and leaves tvMsg as it was.
        int style = AppSettings.get().getSecurityLockScreenStyle();
        keyboard.setVisibility(style == 0 ? VISIBLE : GONE);
        patternLockView.setVisibility(style == 1 ? VISIBLE : GONE);
        ivFinger.setVisibility(style == 2 ? VISIBLE : GONE);
        if (style == 0) {
            tvMsg.setText(getContext().getString(R.string.security_pin_type));
        } else if (style == 1) {
            patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
            tvMsg.setText(getContext().getString(R.string.security_pattern_draw));
        } else if (style == 2) {
            tvMsg.setText(getContext().getString(R.string.security_finger_unlock));
            // Only the fingerprint style starts listening, and only while the code page is open.
            setupFinger();
        }
    }

    private void hideCode() {
        cancelFinger();
        constraintLayoutCode.setVisibility(GONE);
        rlMain.setVisibility(VISIBLE);
        // Clears any offset left by a swipe, because the way to the code page skips the slide-back
        // animation.
        rlMain.setTranslationY(0);
        ivBlur.setAlpha(0f);
    }

    /**
     * Listens for a fingerprint; only a recognised one unlocks. No key is needed, so no crypto
     * object goes with the request.
     */
    private void setupFinger() {
        // FingerprintManager exists from API 23 (M); below that the page shows its prompt but
        // never listens.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M)
            return;
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);
        // Without a sensor or an enrolled finger, the message changes and no request starts.
        if (fingerprintManager == null || !fingerprintManager.isHardwareDetected() || !fingerprintManager.hasEnrolledFingerprints()) {
            tvMsg.setText(getContext().getString(R.string.security_finger_make));
            return;
        }
        // Cancels a request still running from an earlier showCode, so only the new signal is
        // live.
        cancelFinger();
        cancellationSignal = new CancellationSignal();
        new FingerPrintHandler(getContext(), new FingerPrintHandlerListener() {
            @Override
            public void unLock() {
                LockScreenNew.this.unLock();
            }

            @Override
            public void failed(String str) {
                tvMsg.setText(str);
            }

            @Override
            public void error(int id, String str) {
                tvMsg.setText(str);
            }

            @Override
            public void help(String str) {
                tvMsg.setText(str);
            }
        }).startAuth(fingerprintManager, null, cancellationSignal);
    }

    private void updateFlashlight() {
        ivFlashlight.setImageResource(FlashlightManager.isFlashlightOn(getContext()) ? R.drawable.control_center_ic_flash_on : R.drawable.control_center_ic_flash_off);
    }

    /**
     * The unlock swipe, on the clock page only: the page follows the finger upward while the
     * blurred wallpaper fades in. Released past a fifth of the height it unlocks (or asks for the
     * code); otherwise it slides back.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (constraintLayoutCode.getVisibility() == VISIBLE)
            return super.onTouchEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downRawY = event.getRawY();
                break;
            case MotionEvent.ACTION_MOVE:
                // Clamped at 0 and below, so dragging downward does not move the page.
                float dy = Math.min(0, event.getRawY() - downRawY);
                rlMain.setTranslationY(dy);
                // The blur reaches full opacity at half the height: a 400 px drag on an 800 px
                // view gives 400 / 800 * 2 = 1.
                ivBlur.setAlpha(Math.min(1f, -dy / getHeight() * 2));
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // A release must be past a fifth of the height: on a 1000 px view the page must
                // sit above -200. Past that, the offset stays until hideCode resets it or showCode
                // hides the page.
                if (rlMain.getTranslationY() < -getHeight() / 5f) {
                    requestUnlock(null);
                } else {
                    rlMain.animate().translationY(0).start();
                    ivBlur.animate().alpha(0f).start();
                }
                break;
        }
        // Returning true from ACTION_DOWN keeps the rest of the gesture coming to this view.
        return true;
    }
}

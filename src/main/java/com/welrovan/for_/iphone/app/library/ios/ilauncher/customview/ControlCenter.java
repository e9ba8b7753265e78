/*
 * Runs a swipe-down control panel as a full-screen overlay window. It inflates its layout and
 * binds views, fills eight configurable shortcut slots from stored items, then wires handlers that
 * toggle Wi-Fi, Bluetooth, ringer mode, rotation lock, flashlight and brightness mode, or open
 * system screens. The host calls addWindowManager to attach the panel hidden above the screen and
 * visibleOrGone to slide it down or up. Showing re-reads every state through updateStateBt, which
 * also starts the signal listener and battery receiver; the hide animation and destroy stop both
 * again. heightRlBrightness, measured after layout, is the full-scale height for both the
 * brightness bar and the volume bar.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.Manifest;
import android.animation.Animator;
import android.annotation.SuppressLint;
import android.app.NotificationManager;
import android.bluetooth.BluetoothAdapter;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.location.LocationManager;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.BatteryManager;
import android.os.Build;
import android.provider.AlarmClock;
import android.provider.CalendarContract;
import android.provider.Settings;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.SelectMusicPlayer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.IconDrawer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.ControlCenterItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.FlashlightManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Tool;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

/**
 * Extends RelativeLayout so one object holds the inflated content and is also the view handed to
 * WindowManager, using the window params that initView stores on it.
 */
public class ControlCenter extends RelativeLayout {
  @BindView(R.id.llHome)
  LinearLayout llHome;
  @BindView(R.id.view_control_center_status_bar)
  RelativeLayout rlStatusBar;
  @BindView(R.id.view_control_center_status_bar_ivWifi)
  ImageView statusBar_ivWifi;
  @BindView(R.id.view_control_center_status_bar_ivSignal)
  ImageView statusBar_ivSignal;
  @BindView(R.id.view_control_center_status_bar_ivBattery)
  ImageView statusBar_ivBattery;
  @BindView(R.id.view_control_center_status_bar_tvBattery)
  TextViewExt statusBar_tvBattery;
  @BindView(R.id.view_control_center_status_bar_tvNetwork)
  TextViewExt statusBar_tvNetwork;
  /**
   * Fill bar inside cvVolume: its height against heightRlBrightness shows the current volume as a
   * fraction of the stream maximum.
   */
  @BindView(R.id.cvVolume_Selected)
  View volumeSelected;

  /**
   * Fill bar inside cvBrightness: its height against heightRlBrightness shows the screen
   * brightness on a 0..255 scale.
   */
  @BindView(R.id.cvBrightness_Selected)
  View brightnessSelected;
  /**
   * Touch target for dragging the volume level; the listener in initListener resizes
   * volumeSelected from the finger's Y.
   */
  @BindView(R.id.cvVolume)
  CardView cvVolume;
  /**
   * Touch target for dragging brightness; its measured height becomes heightRlBrightness.
   */
  @BindView(R.id.cvBrightness)
  CardView cvBrightness;
  @BindView(R.id.ivAirplane)
  ImageView ivAirplane;
  @BindView(R.id.ivMobileData)
  ImageView ivMobileData;
  @BindView(R.id.ivWifi)
  ImageView ivWifi;
  @BindView(R.id.ivBlueTooth)
  ImageView ivBlueTooth;
  @BindView(R.id.ivRotation)
  ImageView ivRotation;
  @BindView(R.id.ivMute)
  ImageView ivMute;
  @BindView(R.id.ivMusicPlayer)
  ImageView ivMusicPlayer;
  @BindView(R.id.ivPlay)
  ImageView ivPlay;
  @BindView(R.id.ivPrev)
  ImageView ivPrev;
  @BindView(R.id.ivNext)
  ImageView ivNext;
  @BindView(R.id.view_control_center_ivBg)
  ImageView ivBg;
  @BindView(R.id.llSelectMusicPlayer)
  LinearLayout llSelectMusicPlayer;
  @BindView(R.id.tvLabelMusicPlayer)
  TextViewExt tvLabelMusicPlayer;
  @BindView(R.id.view_control_center_llTmp)
  LinearLayout llTmp;
  @BindView(R.id.view_control_center_layerBlur)
  View layerBlur;
  /**
   * These eight references are not bound from the layout. initItemDb and processIvDb point each
   * one at whichever dbIv slot was configured for that function, so any of them can stay null, and
   * every use checks for null first.
   */
  private ImageView ivFlashLight;
  private ImageView ivLocation;
  private ImageView ivBrightness;
  private ImageView ivCalculator;
  private ImageView ivAlarm;
  private ImageView ivCamera;
  private ImageView ivCalendar;
  private ImageView ivBattery;
  /**
   * Eight generic shortcut slots, filled in order from the stored control center items; a slot
   * with no item is made INVISIBLE.
   */
  @BindView(R.id.view_cc_iv0)
  ImageView dbIv0;
  @BindView(R.id.view_cc_iv1)
  ImageView dbIv1;
  @BindView(R.id.view_cc_iv2)
  ImageView dbIv2;
  @BindView(R.id.view_cc_iv3)
  ImageView dbIv3;
  @BindView(R.id.view_cc_iv4)
  ImageView dbIv4;
  @BindView(R.id.view_cc_iv5)
  ImageView dbIv5;
  @BindView(R.id.view_cc_iv6)
  ImageView dbIv6;
  @BindView(R.id.view_cc_iv7)
  ImageView dbIv7;
  private WindowManager windowManager;
  /**
   * Measured height of cvBrightness, read in posted runnables after layout; zero until the first
   * of those runs. The brightness and volume drags and the bar refreshes all divide by it.
   */
  private int heightRlBrightness;
  /**
   * Set by updateStateBt when the stored music player package matches an installed app; null
   * otherwise, which makes the music icon open the picker activity instead of launching an app.
   */
  private com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App musicPlayer = null;
  /**
   * Screen-relative Y of the last ACTION_DOWN that reached onTouchEvent; each ACTION_MOVE measures
   * the panel's drag offset from it.
   */
  private float downRawY;
  /**
   * Application context cast to App; initItemDb reads the stored control center items through its
   * dbHelper.
   */
  private App application;

  /**
   * All three constructors run initView, so creating the view in code or from XML produces the
   * same fully wired panel.
   */
  public ControlCenter(Context context) {
    super(context);
    initView();
  }

  public ControlCenter(Context context, AttributeSet attrs) {
    super(context, attrs);
    initView();
  }

  public ControlCenter(Context context, AttributeSet attrs, int defStyle) {
    super(context, attrs, defStyle);
    initView();
  }

  /**
   * The order is required. Views must be bound before initItemDb assigns the slot references.
   * initListener must come after initItemDb because it only attaches handlers to slot references
   * that are non-null at that moment. updateStateBt then paints the live states.
   */
  private void initView() {
    application = (App) getContext().getApplicationContext();
    windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    // Inflated with a null root and then added with explicit MATCH_PARENT params, so the content
    // fills this layout whatever the inflated root declares.
    View view = inflate(getContext(), R.layout.view_control_center, null);
    addView(view, new RelativeLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
    ButterKnife.bind(this, view);
    initItemDb();
    initData();
    initListener();
    updateStateBt();
    // Posted so it runs after layout, when ivRotation has a measured height. llHome copies that
    // height so the home button matches that square button; a failure is only logged.
    this.post(new Runnable() {
      @Override
      public void run() {
        try {
          LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) llHome.getLayoutParams();
          layoutParams.height = ivRotation.getHeight();
          llHome.setLayoutParams(layoutParams);
        } catch (Exception e) {
          Log.e("error set up view CC: " + e.getMessage());
        }
      }
    });
    // Full-screen overlay params: TYPE_APPLICATION_OVERLAY from Android O, TYPE_PHONE before it,
    // with a translucent format. They are stored on the view by setLayoutParams below, and
    // addWindowManager later passes them to WindowManager.addView through getLayoutParams.
    WindowManager.LayoutParams layoutParams;
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
      layoutParams = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT,

          WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
          WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,

          PixelFormat.TRANSLUCENT);
    } else {
      //noinspection deprecation
      layoutParams = new WindowManager.LayoutParams(
          WindowManager.LayoutParams.MATCH_PARENT,
          WindowManager.LayoutParams.MATCH_PARENT,

          WindowManager.LayoutParams.TYPE_PHONE,
          WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN,

          PixelFormat.TRANSLUCENT);
    }
    // From Android P, short-edges cutout mode lets the panel draw into the display cutout area
    // instead of being letterboxed below it.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
      layoutParams.layoutInDisplayCutoutMode = WindowManager.LayoutParams.LAYOUT_IN_DISPLAY_CUTOUT_MODE_SHORT_EDGES;
    }
    setLayoutParams(layoutParams);

    // Any change in system UI visibility, such as the bars reappearing, re-applies the immersive
    // flags through fullScreen.
    setOnSystemUiVisibilityChangeListener(new OnSystemUiVisibilityChangeListener() {
      @Override
      public void onSystemUiVisibilityChange(int visibility) {
        fullScreen();
      }
    });
  }

  private void initData() {
  }

  /**
   * Removing first lets this be called repeatedly: adding a view that is already attached throws.
   * The removal throws on the first call and is ignored. The panel is added invisible, then, once
   * its height is known, moved up by that height to sit just above the screen. The manager is
   * fetched again if destroy (also run on detach) cleared it.
   */
  public void addWindowManager() {
    if (windowManager == null) {
      windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
    try {
      windowManager.removeView(ControlCenter.this);
    } catch (Exception e) {

    }
    setVisibility(INVISIBLE);
    try {
      windowManager.addView(ControlCenter.this, getLayoutParams());
    } catch (Exception e) {

    }
    this.post(new Runnable() {
      @Override
      public void run() {
        ControlCenter.this.setTranslationY(-ControlCenter.this.getHeight());
      }
    });
  }

  /**
   * Showing does nothing if the setting disables the control center or the device is not in
   * portrait; an exception while reading the setting is ignored and the show goes on. Hiding
   * slides the panel up by its full height, then stops the signal listener and battery receiver
   * and asks the launcher to restore its own full-screen flags.
   */
  public void visibleOrGone(final boolean visible) {
    if (visible) {
      try {
        if (!AppSettings.get().isEnableControlCenter()) {
          return;
        }
      } catch (Exception e) {

      }
      // In landscape the early return leaves the panel translated above the screen, as
      // addWindowManager placed it.
      if (getContext().getResources().getConfiguration().orientation != Configuration.ORIENTATION_PORTRAIT) {
        return;
      }
      // States are refreshed before the slide starts, and this also re-registers the signal
      // listener and battery receiver that the last hide stopped.
      updateStateBt();
      // View.animate() returns the same animator each time, and its listener persists. Setting an
      // empty listener here keeps the hide listener's onAnimationEnd from running when this show
      // animation ends, which would make the view invisible and unregister the receivers.
      ControlCenter.this.animate().translationY(0).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {

        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      }).start();
    } else {
      // Translating by -getHeight() puts the panel's bottom edge at the top of the screen, the
      // same resting place addWindowManager sets.
      ControlCenter.this.animate().translationY(-getHeight()).setListener(new Animator.AnimatorListener() {
        @Override
        public void onAnimationStart(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
          // The end-of-hide work runs only when the animation finishes; a cancelled hide leaves
          // the view visible and the listeners active.
          setVisibility(View.INVISIBLE);
          if (phoneStateListener != null) {
            ((TelephonyManager)
                getContext().getSystemService(Context.TELEPHONY_SERVICE))
                .listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
          }
          try {
            // Unregistering a receiver that is not registered throws, which is caught, so a hide
            // without a preceding registration is harmless.
            getContext().unregisterReceiver(batteryReceiver);
          } catch (Exception e) {
          }

          // MainActivity.launcher is a static reference; the launcher's own immersive mode is
          // reapplied only when an instance is set.
          if (MainActivity.launcher != null) {
            MainActivity.launcher.fullScreen();
          }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }
      }).start();
    }
  }

  /**
   * Most actions that move the user to another screen also call visibleOrGone(false), so the panel
   * is out of the way when that screen opens. Lint is suppressed because the touch listeners
   * consume events without calling performClick.
   */
  @SuppressLint("ClickableViewAccessibility")
  private void initListener() {
    // The status bar row hides the panel and opens system Settings only if an activity resolves
    // the intent. FLAG_ACTIVITY_NEW_TASK lets the start succeed when the context is not an
    // activity.
    rlStatusBar.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        visibleOrGone(false);
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getContext().startActivity(intent);
        }
      }
    });
    // Airplane mode and mobile data are not changed here; both buttons only open the matching
    // settings screen and hide the panel.
    ivAirplane.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_AIRPLANE_MODE_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          getContext().startActivity(intent);
        }
        visibleOrGone(false);
      }
    });
    ivMobileData.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIRELESS_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          getContext().startActivity(intent);
        }
        visibleOrGone(false);
      }
    });
    // A tap flips Wi-Fi through WifiManager.setWifiEnabled. The icon shows the requested state and
    // is not read back. Any exception, such as a missing service, leaves the icon as it was.
    ivWifi.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        try {
          WifiManager wifi = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
          boolean enable;
          if (!wifi.isWifiEnabled()) {
            enable = true;
          } else {
            enable = false;
          }
          wifi.setWifiEnabled(enable);

          if (enable) {
            ivWifi.setImageResource(R.drawable.control_center_ic_wifi_on);
            ivWifi.setBackgroundResource(R.drawable.control_center_bg_wifi_bluetooth_enable);
          } else {
            ivWifi.setImageResource(R.drawable.control_center_ic_wifi_off);
            ivWifi.setBackgroundResource(R.drawable.control_center_bg_bt_circle);
          }
        } catch (Exception e) {

        }
      }
    });
    // Returning true consumes the long press, so the click handler does not also fire and toggle
    // Wi-Fi.
    ivWifi.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        Intent intent = new Intent(Settings.ACTION_WIFI_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          getContext().startActivity(intent);
        }
        visibleOrGone(false);
        return true;
      }
    });
    // A null default adapter means the device has no Bluetooth, so the tap is ignored. enable and
    // disable work asynchronously, so the icon shows the requested state rather than a confirmed
    // one.
    ivBlueTooth.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
        if (bluetoothAdapter == null) {
          return;
        }
        if (bluetoothAdapter.isEnabled()) {
          bluetoothAdapter.disable();
          ivBlueTooth.setImageResource(R.drawable.control_center_ic_bluetooth_off);
          ivBlueTooth.setBackgroundResource(R.drawable.control_center_bg_bt_circle);
        } else {
          bluetoothAdapter.enable();
          ivBlueTooth.setImageResource(R.drawable.control_center_ic_bluetooth_on);
          ivBlueTooth.setBackgroundResource(R.drawable.control_center_bg_wifi_bluetooth_enable);
        }
      }
    });
    ivBlueTooth.setOnLongClickListener(new OnLongClickListener() {
      @Override
      public boolean onLongClick(View v) {
        Intent intent = new Intent(Settings.ACTION_BLUETOOTH_SETTINGS);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(getContext().getPackageManager()) != null) {
          getContext().startActivity(intent);
        }
        visibleOrGone(false);
        return true;
      }
    });
    // Each optional slot gets a handler only if initItemDb assigned it; unconfigured functions
    // have no button and no listener.
    if (ivFlashLight != null) {
      ivFlashLight.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          onOffFlash();
        }
      });
    }

    if (ivLocation != null) {
      ivLocation.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
          }
          visibleOrGone(false);
        }
      });
    }
    // From Android M, writing system settings needs the write-settings grant. Without it the
    // permission overlay is shown and the panel hides. Otherwise the mode is flipped: a missing
    // value counts as automatic, automatic becomes manual and anything else becomes automatic. The
    // mode is then read back to pick the icon.
    if (ivBrightness != null) {
      ivBrightness.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
              if (!Settings.System.canWrite(getContext())) {
                showDialogRequestWriteSettings("Auto Brightness Settings");
                visibleOrGone(false);
                return;
              }
            }
            Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                    Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) != Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC
                    ? Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC : Settings.System.SCREEN_BRIGHTNESS_MODE_MANUAL);
            if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
                Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
              if (ivBrightness != null) {
                ivBrightness.setImageResource(R.drawable.control_center_ic_brighness_auto_on);
              }
            } else {
              if (ivBrightness != null) {
                ivBrightness.setImageResource(R.drawable.control_center_ic_brighness_auto_off);
              }
            }
          } catch (Exception e) {

          }
        }
      });
    }
    // A long press on the brightness-mode button opens the display settings screen by its action
    // string and hides the panel.
    if (ivBrightness != null) {
      ivBrightness.setOnLongClickListener(new OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
          Intent intent = new Intent("android.settings.DISPLAY_SETTINGS");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
          }
          visibleOrGone(false);
          return true;
        }
      });
    }

    // On a device without a camera feature the tap does nothing and the panel stays open. From M,
    // a missing CAMERA grant is requested through the launcher activity with request code 1255,
    // and without a launcher the panel just hides. With the grant, the image-capture intent is
    // started without a resolve check; a missing handler throws, the catch absorbs it, and the
    // panel still hides.
    if (ivCamera != null) {
      ivCamera.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            if (!getContext().getPackageManager()
                .hasSystemFeature(PackageManager.FEATURE_CAMERA)) {
              return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                ContextCompat.checkSelfPermission(getContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
              if (MainActivity.launcher == null) {
                visibleOrGone(false);
                return;
              }
              ActivityCompat.requestPermissions(MainActivity.launcher,
                  new String[]{Manifest.permission.CAMERA},
                  1255);
              visibleOrGone(false);
              return;
            } else {
              Intent intent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
              intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(intent);
            }
          } catch (Exception e) {

          }
          visibleOrGone(false);
        }
      });
    }

    // Alarm, calendar and battery buttons each start their system intent only if some activity
    // resolves it, and hide the panel either way.
    if (ivAlarm != null) {
      ivAlarm.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(AlarmClock.ACTION_SHOW_ALARMS);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
          }
          visibleOrGone(false);
        }
      });
    }

    if (ivCalendar != null) {
      ivCalendar.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(Intent.ACTION_EDIT);
          intent.setData(CalendarContract.Events.CONTENT_URI);
          intent.setType("vnd.android.cursor.item/event");
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
          }
          visibleOrGone(false);
        }
      });
    }
    if (ivBattery != null) {
      ivBattery.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          Intent intent = new Intent(Intent.ACTION_POWER_USAGE_SUMMARY);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          if (intent.resolveActivity(getContext().getPackageManager()) != null) {
            getContext().startActivity(intent);
          }
          visibleOrGone(false);
        }
      });
    }
    // The calculator package is the entry at index 11 of Definitions.packageNameDefaultApps, and
    // an empty entry skips the launch. getLaunchIntentForPackage returns null for a package with
    // no launchable activity; the resulting exception is caught, and the panel hides in every
    // case.
    if (ivCalculator != null) {
      ivCalculator.setOnClickListener(new OnClickListener() {
        @Override
        public void onClick(View v) {
          try {
            if (!Definitions.packageNameDefaultApps.get(11).isEmpty()) {
              Intent launchIntent = getContext().getPackageManager().getLaunchIntentForPackage(Definitions.packageNameDefaultApps.get(11));
              launchIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
              getContext().startActivity(launchIntent);
            }
          } catch (Exception e) {

          }
          visibleOrGone(false);
        }
      });
    }
    // Ringer and rotation changes stay inside the panel and update their own icons; each hides the
    // panel only when a permission screen has to be shown first.
    ivMute.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        changeSilent();
      }
    });
    ivRotation.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        changeRotationSettings();
      }
    });
    // Hides the panel before BaseUtils.startHomeLauncher sends the user to the home screen.
    llHome.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        visibleOrGone(false);
        BaseUtils.startHomeLauncher(getContext());
      }
    });

    // The picker row always opens SelectMusicPlayer; the music icon below opens it only while no
    // player is resolved.
    llSelectMusicPlayer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(getContext(), SelectMusicPlayer.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        visibleOrGone(false);
      }
    });

    // musicPlayer comes from the last updateStateBt, so a player chosen in the picker is used
    // after the panel is shown again.
    ivMusicPlayer.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        if (musicPlayer == null) {
          Intent intent = new Intent(getContext(), SelectMusicPlayer.class);
          intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
          getContext().startActivity(intent);
        } else {
          Tool.startApp(
              getContext(),
              musicPlayer);
        }
        visibleOrGone(false);
      }
    });

    // Play and pause act by whether any audio is playing, not by the chosen player. The command is
    // sent as a broadcast with the command extra "stop" or "play", and the icon flips to the
    // action the next tap would take.
    ivPlay.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);

        if (audioManager == null) {
          return;
        }
        if (audioManager.isMusicActive()) {
          Intent i = new Intent("com.android.music.musicservicecommand");
          i.putExtra("command", "stop");
          getContext().getApplicationContext().sendBroadcast(i);
          ivPlay.setImageResource(R.drawable.control_center_player_ic_play);
        } else {
          Intent i = new Intent("com.android.music.musicservicecommand");
          i.putExtra("command", "play");
          getContext().getApplicationContext().sendBroadcast(i);
          ivPlay.setImageResource(R.drawable.control_center_player_ic_pause);
        }
      }
    });
    // Previous and next broadcast their command only while music is active, so a tap with nothing
    // playing does nothing.
    ivPrev.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isMusicActive()) {
          Intent i = new Intent("com.android.music.musicservicecommand");
          i.putExtra("command", "previous");
          getContext().getApplicationContext().sendBroadcast(i);
        }
      }
    });
    ivNext.setOnClickListener(new OnClickListener() {
      @Override
      public void onClick(View v) {
        AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
        if (audioManager != null && audioManager.isMusicActive()) {
          Intent i = new Intent("com.android.music.musicservicecommand");
          i.putExtra("command", "next");
          getContext().getApplicationContext().sendBroadcast(i);
        }
      }
    });

    // Without the write-settings grant it shows the permission overlay and returns false, so the
    // card does not consume the touch. Otherwise DOWN and MOVE set the bar height to H - y, with y
    // clamped to 0..H where H is heightRlBrightness, and scale it to 0..255. Example: H=400 and
    // y=100 give a height of 300 and 255*300/400 = 191.25, stored as 191. A touch above the card's
    // top clamps to full brightness.
    cvBrightness.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        try {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (!Settings.System.canWrite(getContext())) {
              showDialogRequestWriteSettings("Brightness Settings");
              return false;
            }
          }
        } catch (Exception e) {
          Log.e("error settings system: " + e.getMessage());
        }
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
            try {
              float y = event.getY();
              LayoutParams params = (LayoutParams) brightnessSelected.getLayoutParams();
              if (y < 0) {
                y = 0;
              }
              if (y > heightRlBrightness) {
                y = heightRlBrightness;
              }
              params.height = heightRlBrightness - (int) y;
              brightnessSelected.setLayoutParams(params);
              // 255 * params.height is int math, then the float divisor makes the division
              // fractional before the cast truncates, so partial steps round down.
              int brightness = (int) (255 * params.height / (heightRlBrightness + 0.0f));
              Settings.System.putInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, brightness);
            } catch (Exception e) {
              Log.e("error rlBrighness", e);
            }
            break;
        }
        return true;
      }
    });

    // The same drag geometry as brightness, also scaled by heightRlBrightness, the brightness
    // card's height. The music stream is changed while music plays, otherwise the system stream.
    // Example: H=400, y=100 and a stream maximum of 15 give 15*300/400 = 11.25, set as 11, with
    // flag 0 so no volume UI appears.
    cvVolume.setOnTouchListener(new View.OnTouchListener() {

      @Override
      public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
          case MotionEvent.ACTION_DOWN:
          case MotionEvent.ACTION_MOVE:
            try {
              float y = event.getY();
              LayoutParams params = (LayoutParams) volumeSelected.getLayoutParams();
              if (y < 0) {
                y = 0;
              }
              if (y > (heightRlBrightness)) {
                y = (heightRlBrightness);
              }
              params.height = (heightRlBrightness) - (int) y;
              volumeSelected.setLayoutParams(params);

              AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
              if (audioManager == null) {
                return false;
              }
              if (audioManager.isMusicActive()) {
                audioManager.setStreamVolume(AudioManager.STREAM_MUSIC,
                    (int) ((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC) * params.height / heightRlBrightness), 0);
              } else {
                audioManager.setStreamVolume(AudioManager.STREAM_SYSTEM,
                    (int) ((float) audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM) * params.height / heightRlBrightness), 0);
              }
            } catch (Exception e) {
              Log.e("error rlVolume", e);
            }
            break;
        }
        return true;
      }
    });
  }

  /**
   * Posted so the bar is sized after layout. It re-measures heightRlBrightness and sets
   * volumeSelected to H * current / max of the stream chosen as in the drag. Example: H=400 at
   * volume 5 of 15 gives 133.33, stored as 133.
   */
  public void changeVolume() {
    this.post(new Runnable() {
      @Override
      public void run() {
        try {
          heightRlBrightness = cvBrightness.getHeight();
          if (heightRlBrightness == -1) {
            return;
          }
          AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
          if (audioManager == null) {
            return;
          }
          LayoutParams params = (LayoutParams) volumeSelected.getLayoutParams();
          if (audioManager.isMusicActive()) {
            params.height = (int) ((float) heightRlBrightness * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
          } else {
            params.height = (int) ((float) heightRlBrightness * audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
          }
          volumeSelected.setLayoutParams(params);
        } catch (Exception e) {
          Log.e("error change volume", e);
        }
      }
    });
  }

  @SuppressLint("WifiManagerLeak")
  public void updateStateBt() {
    if (phoneStateListener != null) {
      ((TelephonyManager)
          getContext().getSystemService(Context.TELEPHONY_SERVICE))
          .listen(phoneStateListener, PhoneStateListener.LISTEN_SIGNAL_STRENGTHS);
    }
    // ACTION_BATTERY_CHANGED is a sticky broadcast, so registering delivers the current level to
    // batteryReceiver right away, without waiting for a change.
    try {
      IntentFilter intentFilter = new IntentFilter();
      intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
      getContext().registerReceiver(batteryReceiver, intentFilter);
    } catch (Exception e) {

    }

    // calculateSignalLevel with 4 levels yields 0..3, and each value picks the matching bar icon.
    // When not connected over Wi-Fi the zero-bar icon is shown.
    if (isConnectedViaWifi()) {
      WifiManager wifiManager = (WifiManager) getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
      int numberOfLevels = 4;
      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
      int level = WifiManager.calculateSignalLevel(wifiInfo.getRssi(), numberOfLevels);
      switch (level) {
        case 0:
          statusBar_ivWifi.setImageResource(R.drawable.ic_signal_wifi_0_bar_white_48dp);
          break;
        case 1:
          statusBar_ivWifi.setImageResource(R.drawable.ic_signal_wifi_1_bar_white_48dp);
          break;
        case 2:
          statusBar_ivWifi.setImageResource(R.drawable.ic_signal_wifi_2_bar_white_48dp);
          break;
        case 3:
          statusBar_ivWifi.setImageResource(R.drawable.ic_signal_wifi_3_bar_white_48dp);
          break;
      }
    } else {
      statusBar_ivWifi.setImageResource(R.drawable.ic_signal_wifi_0_bar_white_48dp);
    }
    TelephonyManager telephonyManager = (TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE);
    if (telephonyManager != null) {
      // An empty or null operator name, for example with no SIM, shows the n_a string instead.
      if (TextUtils.isEmpty(telephonyManager.getNetworkOperatorName())) {
        statusBar_tvNetwork.setText(getResources().getString(R.string.n_a));
      } else {
        statusBar_tvNetwork.setText(telephonyManager.getNetworkOperatorName());
      }
    }

    // ACCELEROMETER_ROTATION 1 means auto-rotate is on, shown as the unlock icon on the plain
    // background. Any other value, including the default 0 when unset, shows the lock icon
    // highlighted.
    if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
      ivRotation.setImageResource(R.drawable.control_center_ic_rotate_unlock);
      ivRotation.setBackgroundResource(R.drawable.control_center_bg_bt_1x1);
    } else {
      ivRotation.setImageResource(R.drawable.control_center_ic_rotate_lock);
      ivRotation.setBackgroundResource(R.drawable.control_center_bg_bt_1x1_enable);
    }
    // am is reused further down to pick the play or pause icon once a music player is resolved.
    AudioManager am = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    if (am.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
      ivMute.setImageResource(R.drawable.control_center_ic_silent_enable);
      ivMute.setBackgroundResource(R.drawable.control_center_bg_bt_1x1_enable);
    } else {
      ivMute.setImageResource(R.drawable.control_center_ic_silent_disable);
      ivMute.setBackgroundResource(R.drawable.control_center_bg_bt_1x1);
    }
    //Brightness
    if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS_MODE,
        Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) == Settings.System.SCREEN_BRIGHTNESS_MODE_AUTOMATIC) {
      if (ivBrightness != null) {
        ivBrightness.setImageResource(R.drawable.control_center_ic_brighness_auto_on);
      }
    } else {
      if (ivBrightness != null) {
        ivBrightness.setImageResource(R.drawable.control_center_ic_brighness_auto_off);
      }
    }
    //Airplane
    if (Settings.Global.getInt(getContext().getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 1) == 1) {
      ivAirplane.setBackgroundResource(R.drawable.control_center_bg_airplane_enable);
      ivAirplane.setImageResource(R.drawable.control_center_ic_airplane_active);
    } else {
      ivAirplane.setBackgroundResource(R.drawable.control_center_bg_bt_circle);
      ivAirplane.setImageResource(R.drawable.control_center_ic_airplane_deactive);
    }
    //Wifi
    WifiManager wifiManager = (WifiManager) getContext().getSystemService(Context.WIFI_SERVICE);
    if (wifiManager.isWifiEnabled()) {
      ivWifi.setImageResource(R.drawable.control_center_ic_wifi_on);
      ivWifi.setBackgroundResource(R.drawable.control_center_bg_wifi_bluetooth_enable);
    } else {
      ivWifi.setImageResource(R.drawable.control_center_ic_wifi_off);
      ivWifi.setBackgroundResource(R.drawable.control_center_bg_bt_circle);
    }
    //Bluetooth
    BluetoothAdapter bluetoothAdapter = BluetoothAdapter.getDefaultAdapter();
    if (bluetoothAdapter != null) {
      if (bluetoothAdapter.isEnabled()) {
        ivBlueTooth.setImageResource(R.drawable.control_center_ic_bluetooth_on);
        ivBlueTooth.setBackgroundResource(R.drawable.control_center_bg_wifi_bluetooth_enable);
      } else {
        ivBlueTooth.setImageResource(R.drawable.control_center_ic_bluetooth_off);
        ivBlueTooth.setBackgroundResource(R.drawable.control_center_bg_bt_circle);
      }
    }
    //Location
    boolean gps_enabled = false;
    LocationManager lm = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
    try {
      gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
    } catch (Exception ex) {
      Log.e("gps_enabled: " + ex.getMessage());
    }
    if (gps_enabled) {
      if (ivLocation != null) ivLocation.setImageResource(R.drawable.control_center_ic_location_on);
    } else {
      if (ivLocation != null) ivLocation.setImageResource(R.drawable.control_center_ic_location_off);
    }
    // When no music player is stored, the entry at index 14 of Definitions.packageNameDefaultApps
    // is saved as the player, but only if the list has more than 14 entries and that entry is
    // non-empty; failures are ignored.
    try {
      if (AppSettings.get().getPackageMusicPlayer().equals("")) {
        if (Definitions.packageNameDefaultApps.size() > 14
            && !Definitions.packageNameDefaultApps.get(14).equals("")) {
          AppSettings.get().setPackageMusicPlayer(Definitions.packageNameDefaultApps.get(14));
        }
      }
    } catch (Exception ignored) {
    }
    // The stored package is looked up among AppManager's apps and the first match wins. No match,
    // like an empty setting, shows the settings icon and the select-player label, so an
    // uninstalled player falls back to the picker. On a match the icon arrives asynchronously
    // through IconDrawer at the system app icon size.
    try {
      if (!AppSettings.get().getPackageMusicPlayer().equals("")) {
        musicPlayer = null;
        String packageName = AppSettings.get().getPackageMusicPlayer();
        for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App app : AppManager.getInstance(getContext()).getApps()) {
          if (app.getPackageName().equals(packageName)) {
            musicPlayer = app;
            break;
          }
        }
        if (musicPlayer == null) {
          ivMusicPlayer.setImageResource(R.drawable.control_center_ic_settings);
          tvLabelMusicPlayer.setText(getResources().getString(R.string.control_center_select_music_player_title));
        } else {
          musicPlayer.getIconProvider().loadIconIntoIconDrawer(new IconDrawer() {
            @Override
            public void onIconAvailable(Drawable icon, int layer) {
              ivMusicPlayer.setImageDrawable(icon);
            }

            @Override
            public void onIconCleared(Drawable icon, int layer) {

            }
          }, (int) getResources().getDimension(android.R.dimen.app_icon_size), 0);

          tvLabelMusicPlayer.setText(musicPlayer.getLabel());
          if (am.isMusicActive()) {
            ivPlay.setImageResource(R.drawable.control_center_player_ic_pause);
          } else {
            ivPlay.setImageResource(R.drawable.control_center_player_ic_play);
          }
        }
      } else {
        ivMusicPlayer.setImageResource(R.drawable.control_center_ic_settings);
        tvLabelMusicPlayer.setText(getResources().getString(R.string.control_center_select_music_player_title));
      }
    } catch (Exception e) {
    }
    //Flash Light
    if (FlashlightManager.isFlashlightOn(getContext())) {
      if (ivFlashLight != null) {
        ivFlashLight.setImageResource(R.drawable.control_center_ic_flash_on);
        ivFlashLight.setBackgroundResource(R.drawable.control_center_bg_bt_1x1_enable);
      }
    } else {
      if (ivFlashLight != null) {
        ivFlashLight.setImageResource(R.drawable.control_center_ic_flash_off);
        ivFlashLight.setBackgroundResource(R.drawable.control_center_bg_bt_1x1);
      }
    }
    // Posted so cvBrightness has its measured height. Both bars are sized from live values: volume
    // as in changeVolume, and brightness as H * value / 255 with 0 for an unset value. Example:
    // H=400 and brightness 128 give 400 * 0.502 = 200.8, stored as 200.
    this.post(new Runnable() {
      @Override
      public void run() {
        try {
          heightRlBrightness = cvBrightness.getHeight();

          LayoutParams params = (LayoutParams) volumeSelected.getLayoutParams();
          AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
          if (audioManager == null) {
            return;
          }
          if (audioManager.isMusicActive()) {
            params.height = (int) ((float) heightRlBrightness * audioManager.getStreamVolume(AudioManager.STREAM_MUSIC) / audioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC));
          } else {
            params.height = (int) ((float) heightRlBrightness * audioManager.getStreamVolume(AudioManager.STREAM_SYSTEM) / audioManager.getStreamMaxVolume(AudioManager.STREAM_SYSTEM));
          }
          volumeSelected.setLayoutParams(params);

          LayoutParams brightnessParams = (LayoutParams) brightnessSelected.getLayoutParams();
          brightnessParams.height = (int) (heightRlBrightness * (Settings.System.getInt(getContext().getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 0) / 255f));
          brightnessSelected.setLayoutParams(brightnessParams);

        } catch (Exception e) {
          Log.e("error update layout brighness, volume", e);
        }
      }
    });
  }

  /**
   * Maps the "level" and "status" extras to a percentage label and a bucketed icon. Charging or
   * full status picks the charging variant. The buckets are 100, at least 90, 80, 60, 50, 40, 30
   * and 20, and the rest. Example: 75 not charging fails the 80 test and shows the 60 icon. Below
   * 20, charging reuses the charging-20 icon and otherwise the alert icon appears. A missing level
   * is -1, lands in the lowest bucket and shows "-1%".
   */
  private BroadcastReceiver batteryReceiver = new BroadcastReceiver() {
    @Override
    public void onReceive(Context context, Intent intent) {
      // Ignores any intent other than ACTION_BATTERY_CHANGED, since only that action carries these
      // extras.
      if (intent == null || intent.getAction() == null || !intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
        return;
      }
      try {
        int level = intent.getIntExtra("level", -1);
        statusBar_tvBattery.setText(level + "%");
        int status = intent.getIntExtra("status", -1);
        boolean isCharging = status == BatteryManager.BATTERY_STATUS_CHARGING || status == BatteryManager.BATTERY_STATUS_FULL;
        if (level == 100) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_full_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_full_white_48dp);
          }
        } else if (level >= 90) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_90_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_90_white_48dp);
          }
        } else if (level >= 80) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_80_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_80_white_48dp);
          }
        } else if (level >= 60) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_60_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_60_white_48dp);
          }
        } else if (level >= 50) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_50_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_50_white_48dp);
          }
        } else if (level >= 40) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_40_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_40_white_48dp);
          }
        } else if (level >= 30) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_30_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_30_white_48dp);
          }
        } else if (level >= 20) {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_20_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_20_white_48dp);
          }
        } else {
          if (isCharging) {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_charging_20_white_48dp);
          } else {
            statusBar_ivBattery.setImageResource(R.drawable.ic_battery_alert_48dp);
          }
        }
      } catch (Exception e) {

      }
    }
  };

  /**
   * Active only between updateStateBt, which listens with LISTEN_SIGNAL_STRENGTHS, and a hide or
   * destroy, which pass LISTEN_NONE; it updates the status bar signal icon on each change.
   */
  private PhoneStateListener phoneStateListener = new PhoneStateListener() {
    @Override
    public void onSignalStrengthsChanged(SignalStrength signalStrength) {
      super.onSignalStrengthsChanged(signalStrength);
      try {
        // Map the 0..4 level onto the GSM strength scale used below
        int signalStrengthValue;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
          int level = signalStrength.getLevel();
          switch (level) {
            case 4:
              signalStrengthValue = 39;
              break;
            case 3:
              signalStrengthValue = 29;
              break;
            case 2:
              signalStrengthValue = 19;
              break;
            case 1:
              signalStrengthValue = 9;
              break;
            case 0:
              signalStrengthValue = 2;
              break;
            default:
              signalStrengthValue = -1;
              break;
          }
        } else {
          signalStrengthValue = signalStrength.getGsmSignalStrength();
        }
        // Thresholds are 30 and up for four bars, 20..29 three, 10..19 two, 3..9 one, below 3
        // none. Example: level 3 maps to 29 and shows three bars; the default -1 for an unexpected
        // level shows zero bars.
        if (signalStrengthValue >= 30) {
          statusBar_ivSignal.setImageResource(R.drawable.ic_signal_cellular_4_bar_white_48dp);
        } else if (signalStrengthValue < 30 && signalStrengthValue >= 20) {
          statusBar_ivSignal.setImageResource(R.drawable.ic_signal_cellular_3_bar_white_48dp);
        } else if (signalStrengthValue < 20 && signalStrengthValue >= 10) {
          statusBar_ivSignal.setImageResource(R.drawable.ic_signal_cellular_2_bar_white_48dp);
        } else if (signalStrengthValue < 10 && signalStrengthValue >= 3) {
          statusBar_ivSignal.setImageResource(R.drawable.ic_signal_cellular_1_bar_white_48dp);
        } else if (signalStrengthValue < 3) {
          statusBar_ivSignal.setImageResource(R.drawable.ic_signal_cellular_0_bar_white_48dp);
        }
      } catch (Exception ignored) {
      }
    }
  };

  /**
   * Any failure, including a null NetworkInfo for the Wi-Fi type, counts as not connected, so the
   * status bar shows the zero-bar Wi-Fi icon.
   */
  private boolean isConnectedViaWifi() {
    try {
      ConnectivityManager connManager = (ConnectivityManager) getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
      NetworkInfo mWifi = connManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
      return mWifi.isConnected();
    } catch (Exception e) {
      return false;
    }
  }

  /**
   * From Android N, changing the ringer into or out of silent needs notification policy access.
   * Without it the policy access settings screen opens and the panel hides. The toggle sends
   * silent to normal and any other mode to silent, so vibrate also becomes silent. The icon comes
   * from the mode read back afterwards.
   */
  private void changeSilent() {
    NotificationManager nm = (NotificationManager) getContext().getSystemService(Context.NOTIFICATION_SERVICE);
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
      if (!nm.isNotificationPolicyAccessGranted()) {
        Intent intent = new Intent("android.settings.NOTIFICATION_POLICY_ACCESS_SETTINGS");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        getContext().startActivity(intent);
        visibleOrGone(false);
        return;
      }
    }

    AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    if (audioManager == null) {
      return;
    }

    audioManager.setRingerMode(audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT ? AudioManager.RINGER_MODE_NORMAL :
        AudioManager.RINGER_MODE_SILENT);
    if (audioManager.getRingerMode() == AudioManager.RINGER_MODE_SILENT) {
      ivMute.setImageResource(R.drawable.control_center_ic_silent_enable);
      ivMute.setBackgroundResource(R.drawable.control_center_bg_bt_1x1_enable);
    } else {
      ivMute.setImageResource(R.drawable.control_center_ic_silent_disable);
      ivMute.setBackgroundResource(R.drawable.control_center_bg_bt_1x1);
    }
  }

  /**
   * Public so the host can toggle rotation lock too. It needs the write-settings grant from M,
   * shown through the permission overlay if missing. It flips ACCELEROMETER_ROTATION between 0 and
   * 1, treating unset as 0, then reads it back for the icon. Write failures are swallowed, leaving
   * the icon unchanged.
   */
  public void changeRotationSettings() {
    try {
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        if (!Settings.System.canWrite(getContext())) {
          showDialogRequestWriteSettings("Rotation Settings");
          visibleOrGone(false);
          return;
        }
      }
    } catch (Exception e) {
    }
    try {
      Settings.System.putInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION,
          Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 0 ? 1 : 0);
      if (Settings.System.getInt(getContext().getContentResolver(), Settings.System.ACCELEROMETER_ROTATION, 0) == 1) {
        ivRotation.setImageResource(R.drawable.control_center_ic_rotate_unlock);
        ivRotation.setBackgroundResource(R.drawable.control_center_bg_bt_1x1);
      } else {
        ivRotation.setImageResource(R.drawable.control_center_ic_rotate_lock);
        ivRotation.setBackgroundResource(R.drawable.control_center_bg_bt_1x1_enable);
      }
    } catch (Exception e) {
    }
  }

  /**
   * Public, so the flashlight switches even when no slot shows it; the icon is updated only if a
   * flashlight slot exists. The icon shows the requested state without reading it back.
   */
  public void onOffFlash() {
    boolean isOn = FlashlightManager.isFlashlightOn(getContext());
    if (isOn) {
      FlashlightManager.offFlashLight(getContext());
      if (ivFlashLight != null) {
        ivFlashLight.setImageResource(R.drawable.control_center_ic_flash_off);
        ivFlashLight.setBackgroundResource(R.drawable.control_center_bg_bt_1x1);
      }
    } else {
      FlashlightManager.onFlashLight(getContext());
      if (ivFlashLight != null) {
        ivFlashLight.setImageResource(R.drawable.control_center_ic_flash_on);
        ivFlashLight.setBackgroundResource(R.drawable.control_center_bg_bt_1x1_enable);
      }
    }
  }

  /**
   * Regaining window focus, for example after a dialog or another app, re-applies the immersive
   * flags.
   */
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    super.onWindowFocusChanged(hasFocus);
    fullScreen();
  }

  /**
   * Posted so the flags apply after the current layout or event pass. They hide both system bars
   * and lay the content out as if the bars were gone, so the panel keeps its full-screen size.
   * SYSTEM_UI_FLAG_IMMERSIVE, not the sticky variant, means a user swipe brings the bars back and
   * triggers the visibility listener from initView.
   */
  private void fullScreen() {
    this.post(new Runnable() {
      @Override
      public void run() {
        try {
          setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
              | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
              | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
              | View.SYSTEM_UI_FLAG_FULLSCREEN
              | View.SYSTEM_UI_FLAG_IMMERSIVE);
        } catch (Exception e) {

        }
      }
    });
  }

  /**
   * The permission prompt is drawn by OverlayService, since this view has no activity to host a
   * dialog. "xxxxxx" in the message is replaced by settingTitle.
   */
  private void showDialogRequestWriteSettings(String settingTitle) {
    Intent intent = new Intent(getContext(), OverlayService.class);
    intent.setAction(OverlayService.ACTION_DRAW_REQUEST_WRITE_SYSTEM_PERMISSION);
    intent.putExtra("title", getContext().getString(R.string.request_permission_title));
    intent.putExtra("msg", getContext().getString(R.string.request_permission_msg).replace("xxxxxx", settingTitle));
    getContext().startService(intent);
  }

  /**
   * Posted so ivBg has its measured size. The blurred wallpaper is cut to match the desktop's
   * current page. A wider bitmap gives a window the width of ivBg, shifted by (bitmapWidth -
   * viewWidth) / (pages - 1) per page. Example: 2160 wide, 1080 view, 3 pages gives a step of 540,
   * so page 2 starts at x=1080. Equal width crops from the top-left, and a narrower bitmap is set
   * whole. The blur layer is made visible even when no bitmap exists yet.
   */
  public void updateBg() {
    this.post(new Runnable() {
      @Override
      public void run() {
        try {
          Bitmap bitmap = App.get().wallpaperBitmapBlur;
          if (layerBlur != null) {
            layerBlur.setVisibility(VISIBLE);
          }
          if (bitmap != null) {
            if (bitmap.getWidth() > ivBg.getWidth()) {
              try {
                int page = com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity.launcher.desktop.getPages().size();
                if (page > 1) {
                  int dx = (bitmap.getWidth() - ivBg.getWidth()) / (page - 1);
                  int currentPage = com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity.launcher.desktop.getCurrentItem();
                  // The crop height is limited to the bitmap's own height, so a shorter wallpaper
                  // is not read past its bottom edge.
                  ivBg.setImageBitmap(Bitmap.createBitmap(bitmap, dx * currentPage, 0, ivBg.getWidth(), Math.min(bitmap.getHeight(), ivBg.getHeight())));
                } else {
                  ivBg.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, ivBg.getWidth(), Math.min(bitmap.getHeight(), ivBg.getHeight())));
                }
              } catch (Exception e) {
                Log.e("error set ivBg control center: " + e.getMessage());
              }
            } else if (bitmap.getWidth() == ivBg.getWidth()) {
              ivBg.setImageBitmap(Bitmap.createBitmap(bitmap, 0, 0, ivBg.getWidth(), Math.min(bitmap.getHeight(), ivBg.getHeight())));
            } else {
              ivBg.setImageBitmap(bitmap);
            }
          }
        } catch (Exception e) {

        }
      }
    });
  }


  /**
   * Detaching from the window releases the listener and receiver through destroy, so they do not
   * outlive the panel.
   */
  @Override
  protected void onDetachedFromWindow() {
    super.onDetachedFromWindow();
    destroy();
  }

  /**
   * A null manager is looked up again so destroy still works after an earlier destroy cleared it.
   * The signal listener and battery receiver stop here too, as the hide path stops them, since
   * the panel can go while shown or before it was ever hidden.
   */
  public void destroy() {
    if (phoneStateListener != null) {
      ((TelephonyManager) getContext().getSystemService(Context.TELEPHONY_SERVICE)).listen(phoneStateListener, PhoneStateListener.LISTEN_NONE);
    }
    try {
      getContext().unregisterReceiver(batteryReceiver);
    } catch (Exception e) {
    }
    if (windowManager == null) {
      windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    }
    windowManager.removeView(this);
    windowManager = null;
  }

  /**
   * Only touches that no child consumed reach here. DOWN records the start point. MOVE follows the
   * finger upward only, because dy is clamped to at most 0 so the panel never moves below its open
   * position. Example: DOWN at raw Y 800 and MOVE to 650 translate it by -150. Any UP or CANCEL,
   * even a plain tap, hides it. Returning true keeps the rest of the gesture coming here.
   */
  @SuppressLint("ClickableViewAccessibility")
  @Override
  public boolean onTouchEvent(MotionEvent event) {
    switch (event.getAction()) {
      case MotionEvent.ACTION_DOWN:
        downRawY = event.getRawY();
        break;
      case MotionEvent.ACTION_CANCEL:
      case MotionEvent.ACTION_UP:
        visibleOrGone(false);
        break;
      case MotionEvent.ACTION_MOVE:
        float dy = event.getRawY() - downRawY;
        if (dy > 0) {
          dy = 0;
        }
        ControlCenter.this.setTranslationY(dy);
        break;
    }

    return true;
  }

  /**
   * The first eight stored items fill dbIv0..dbIv7 in order, items beyond eight are ignored, and
   * unused slots become INVISIBLE. If reading the items or filling a slot throws, the catch sets a
   * fixed default layout that assigns all eight functions, overwriting any references already set.
   */
  private void initItemDb() {
    try {
      ArrayList<ControlCenterItem> controlCenterItems = application.dbHelper.getControlCenters();
      if (controlCenterItems.size() > 0) {
        processIvDb(dbIv0, controlCenterItems.get(0).getId());
      } else {
        dbIv0.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 1) {
        processIvDb(dbIv1, controlCenterItems.get(1).getId());
      } else {
        dbIv1.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 2) {
        processIvDb(dbIv2, controlCenterItems.get(2).getId());
      } else {
        dbIv2.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 3) {
        processIvDb(dbIv3, controlCenterItems.get(3).getId());
      } else {
        dbIv3.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 4) {
        processIvDb(dbIv4, controlCenterItems.get(4).getId());
      } else {
        dbIv4.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 5) {
        processIvDb(dbIv5, controlCenterItems.get(5).getId());
      } else {
        dbIv5.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 6) {
        processIvDb(dbIv6, controlCenterItems.get(6).getId());
      } else {
        dbIv6.setVisibility(INVISIBLE);
      }
      if (controlCenterItems.size() > 7) {
        processIvDb(dbIv7, controlCenterItems.get(7).getId());
      } else {
        dbIv7.setVisibility(INVISIBLE);
      }
    } catch (Exception e) {
      Log.e("error initItemDb", e);
      ivFlashLight = dbIv0;
      ivFlashLight.setImageResource(R.drawable.control_center_ic_flash_off);
      dbIv0.setVisibility(VISIBLE);
      ivLocation = dbIv1;
      ivLocation.setImageResource(R.drawable.control_center_ic_location_on);
      dbIv1.setVisibility(VISIBLE);
      ivBrightness = dbIv2;
      ivBrightness.setImageResource(R.drawable.control_center_ic_brighness_auto_off);
      dbIv2.setVisibility(VISIBLE);
      ivCamera = dbIv3;
      ivCamera.setImageResource(R.drawable.control_center_ic_camera);
      dbIv3.setVisibility(VISIBLE);
      ivAlarm = dbIv4;
      ivAlarm.setImageResource(R.drawable.control_center_ic_alarm);
      dbIv4.setVisibility(VISIBLE);
      ivCalendar = dbIv5;
      ivCalendar.setImageResource(R.drawable.control_center_ic_calendar);
      dbIv5.setVisibility(VISIBLE);
      ivBattery = dbIv6;
      ivBattery.setImageResource(R.drawable.control_center_ic_battery);
      dbIv6.setVisibility(VISIBLE);
      ivCalculator = dbIv7;
      ivCalculator.setImageResource(R.drawable.control_center_ic_calculator);
      dbIv7.setVisibility(VISIBLE);
    }
  }

  /**
   * Ids 1..8 pick the icon and the function reference for the slot. Any other id gets a generic
   * icon and no reference, so its slot has no handler. With a duplicate id the later slot takes
   * the reference, and the earlier one shows its icon with no listener.
   */
  private void processIvDb(ImageView iv, int id) {
    switch (id) {
      case 1:
        iv.setImageResource(R.drawable.control_center_ic_flash_off);
        ivFlashLight = iv;
        break;
      case 2:
        iv.setImageResource(R.drawable.control_center_ic_location_on);
        ivLocation = iv;
        break;
      case 3:
        iv.setImageResource(R.drawable.control_center_ic_brighness_auto_off);
        ivBrightness = iv;
        break;
      case 4:
        iv.setImageResource(R.drawable.control_center_ic_camera);
        ivCamera = iv;
        break;
      case 5:
        iv.setImageResource(R.drawable.control_center_ic_alarm);
        ivAlarm = iv;
        break;
      case 6:
        iv.setImageResource(R.drawable.control_center_ic_calendar);
        ivCalendar = iv;
        break;
      case 7:
        iv.setImageResource(R.drawable.control_center_ic_battery);
        ivBattery = iv;
        break;
      case 8:
        iv.setImageResource(R.drawable.control_center_ic_calculator);
        ivCalculator = iv;
        break;
      default:
        iv.setImageResource(R.drawable.ic_app_launcher);
        break;
    }
  }
}

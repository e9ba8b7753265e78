/*
 * Shows the launcher's settings screen, a list of rows that each open a sub-screen, a dialog, a
 * system page or an outside link. onCreate binds the views, attaches every handler once and builds
 * the more-apps list, and each onResume re-reads stored settings through update() to decide which
 * rows and cards are visible. Sub-screens are started for a result so that, on return,
 * onActivityResult shows the app's settings popup. A restart flag kept in AppSettings is set by
 * the icon size dialog and a successful purchase. While it is set, the Apply card or the back
 * button schedules the home launcher to start 100 ms later and then ends the process.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.AppLockPassActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.SettingsMoreAppsItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DialogRate;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Utils;
import com.syvinor.ultra.bestlauncher.base.BaseApplicationListener;
import com.syvinor.ultra.bestlauncher.base.activity.UpgradePremiumActivity;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.utils.Settings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;
import com.warkiz.widget.IndicatorSeekBar;
import com.warkiz.widget.OnSeekChangeListener;
import com.warkiz.widget.SeekParams;

import java.io.File;

/**
 * Settings hub activity. It keeps no state of its own beyond the bound views and the App
 * reference, and reads and writes all preferences through AppSettings.get().
 */
public class SetActivityNew extends AppCompatActivity {
    @BindView(R.id.activity_settings_new_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_default_launcher)
    LinearLayout llDefault;
    @BindView(R.id.activity_settings_desktop)
    LinearLayout llDesktop;
    @BindView(R.id.activity_settings_transformer)
    LinearLayout llTransformer;
    @BindView(R.id.activity_settings_dock)
    LinearLayout llDock;
    @BindView(R.id.activity_settings_icon)
    LinearLayout llIcon;
    @BindView(R.id.activity_settings_notification_center)
    LinearLayout llNotificationCenter;
    @BindView(R.id.activity_settings_control_center)
    LinearLayout llControlCenter;
    @BindView(R.id.activity_settings_touch)
    LinearLayout llTouch;
    @BindView(R.id.activity_settings_swipe)
    LinearLayout llSwipe;
    @BindView(R.id.activity_settings_wallpaper)
    LinearLayout llWallpaper;
    @BindView(R.id.activity_settings_app_lock)
    LinearLayout llAppLock;

    @BindView(R.id.activity_settings_system_lock)
    LinearLayout llSystemLock;
    @BindView(R.id.activity_settings_lock_screen)
    LinearLayout llLockScreen;
    @BindView(R.id.activity_settings_purchase)
    LinearLayout llPurchase;
    @BindView(R.id.activity_settings_faq)
    LinearLayout llFAQ;
    @BindView(R.id.activity_settings_rate_feed_back)
    LinearLayout llRateFeedback;
    @BindView(R.id.activity_settings_share)
    LinearLayout llShare;
    @BindView(R.id.activity_settings_guide)
    LinearLayout llGuide;
    @BindView(R.id.activity_settings_reset)
    LinearLayout llReset;

    @BindView(R.id.activity_settings_default_select)
    LinearLayout llSelectDefault;
    @BindView(R.id.activity_settings_new_pb)
    ProgressBar pb;

    @BindView(R.id.activity_settings_new_more_apps_new)
    CardView cardViewMoreAppsNew;
    @BindView(R.id.activity_settings_new_more_apps_new_ll)
    LinearLayout llMoreAppsNew;
    /**
     * Cast from getApplication() in onCreate before initView runs, because initView and update
     * read the more-apps config through it.
     */
    private App application;

    @BindView(R.id.activity_settings_new_tutorial)
    CardView cardViewTutorial;
    @BindView(R.id.activity_settings_new_tutorial_ivClose)
    ImageView ivTutorialClose;

    @BindView(R.id.activity_settings_new_annoying)
    RelativeLayout rlAnnoying;
    @BindView(R.id.activity_settings_new_annoying_cb)
    AppCompatCheckBox cbAnnoying;

    @BindView(R.id.activity_settings_new_cvApply)
    CardView cvApply;

    /**
     * Request codes that onActivityResult tells apart. The purchase screen uses the first one, and
     * every other sub-screen uses the second.
     */
    private final int REQUEST_CODE_BLAH = 2219;
    private final int REQUEST_CODE_SHOW_POPUP = 2220;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, or there are no views for it to find.
        setContentView(R.layout.activity_settings_new);
        ButterKnife.bind(this);
        application = (App) getApplication();

        // Handlers need the bound views, and initView needs application, so these two calls come
        // after the binding and the cast.
        initView();
        initListener();
        // Asks App to reload its config with an empty callback, so nothing on this screen waits
        // for the load. Changes that arrive later are picked up by update() on the next onResume.
        application.loadNewDataConfig(new BaseApplicationListener() {
            @Override
            public void onDoneLoadData() {
            }
        }, true);

        try {
            // When the caller passes the xHomeBar extra as true, the home bar settings open at
            // once on top of this screen. Any exception while reading the intent is swallowed, and
            // the screen then opens normally.
            if (getIntent() != null && getIntent().getExtras() != null
                    && getIntent().getExtras().getBoolean("xHomeBar", false))
            {
                startActivityForResult(new Intent(this, SettingsHomeBar.class), REQUEST_CODE_SHOW_POPUP);
            }
        }catch (Exception e){}
    }

    /**
     * Adds one SettingsMoreAppsItem per configured entry. An empty list adds nothing. The first
     * onResume clears these views and rebuilds them in update() from a refreshed list.
     */
    private void initView() {
        for (BaseConfig.more_apps moreApp : application.getBaseConfig().getMore_apps()) {
            SettingsMoreAppsItem settingsMoreAppsItem = new SettingsMoreAppsItem(this);
            settingsMoreAppsItem.setItem(moreApp);
            llMoreAppsNew.addView(settingsMoreAppsItem);
        }
    }

    /**
     * Attaches every click and change handler. It runs once per activity instance, from onCreate.
     */
    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        // Apply clears the restart flag and then runs the same restart sequence as onBackPressed
        // and the reset dialog's Yes button.
        cvApply.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppSettings.get().setAppRestartRequired(false);
                Intent defaultLauncher;
                try {
                    // Uses the home launcher intent when BaseUtils can build one. If that call
                    // throws, it falls back to an explicit MainActivity intent with NEW_TASK, so
                    // the activity can start from an alarm outside any existing task.
                    defaultLauncher = BaseUtils.getHomeLauncherIntent(SetActivityNew.this);
                } catch (Exception e) {
                    defaultLauncher = new Intent(SetActivityNew.this, MainActivity.class);
                    defaultLauncher.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                    defaultLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                }

                // FLAG_CANCEL_CURRENT replaces any pending intent already registered with the same
                // request code, so repeated taps leave only the newest one.
                PendingIntent restartIntent = PendingIntent.getActivity(SetActivityNew.this, 123456, defaultLauncher, PendingIntent.FLAG_CANCEL_CURRENT);
                AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
                // The RTC alarm fires 100 ms from now. System.exit then ends the process, so the
                // launcher comes back as a fresh process that reads the new settings.
                alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
                System.exit(0);
            }
        });

        ivTutorialClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hides the card now. addTutorialGONE records the choice, and update() reads it
                // back through checkTutorialGONE so the card stays hidden later.
                cardViewTutorial.setVisibility(View.GONE);
                AppSettings.get().addTutorialGONE();
            }
        });


        llDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same helper as the default-launcher selector row further down, but called with
                // false instead of true.
                Utils.requestDefaultLauncher(SetActivityNew.this, false);
            }
        });

        llDesktop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetDesktop.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llTransformer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetTransformer.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llDock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetDock.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        // Opens a dialog with a seek bar for icon size as a percentage. A new value is saved only
        // when the finger is lifted, which also marks a restart as required.
        llIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AlertDialog.Builder builder = new AlertDialog.Builder(SetActivityNew.this);
                View view = getLayoutInflater().inflate(R.layout.activity_settings_new_icon_size, null);
                builder.setView(view);

                final TextViewExt tv = view.findViewById(R.id.activity_settings_new_icon_size_tv);
                final IndicatorSeekBar sb = view.findViewById(R.id.activity_settings_new_icon_size_sb);
                // The label and the bar both start from the stored percentage. For example, a
                // stored 115 shows ": 115%" after the label string and puts the bar at 115.
                tv.setText(getString(R.string.settings_new_general_icon) + ": " + AppSettings.get().getPercentIconSize() + "%");
                sb.setProgress(AppSettings.get().getPercentIconSize());
                sb.setOnSeekChangeListener(new OnSeekChangeListener() {
                    // Left empty, so the label keeps the old value while dragging and only changes
                    // in onStopTrackingTouch.
                    @Override
                    public void onSeeking(SeekParams seekParams) {
                        //----------- Empty
                    }

                    @Override
                    public void onStartTrackingTouch(IndicatorSeekBar seekBar) {
                        //----------- Empty
                    }

                    @Override
                    public void onStopTrackingTouch(IndicatorSeekBar seekBar) {
                        // Saves the progress, then reads it back for the label, so the text shows
                        // whatever AppSettings actually stored.
                        AppSettings.get().setPercentIconSize(seekBar.getProgress());
                        tv.setText(getString(R.string.settings_new_general_icon) + ": " + AppSettings.get().getPercentIconSize() + "%");
                        // Setting this flag makes the Apply card visible and turns the back button
                        // into a restart.
                        AppSettings.get().setAppRestartRequired(true);
                    }
                });

                AlertDialog alert = builder.create();
                alert.show();
                // Closing a dialog does not run the activity's onResume on its own. Calling it
                // here re-runs update() and re-checks the restart flag, so the Apply card appears
                // right after a size change.
                alert.setOnDismissListener(new DialogInterface.OnDismissListener() {
                    @Override
                    public void onDismiss(DialogInterface dialog) {
                        onResume();
                    }
                });
            }
        });

        llNotificationCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetNotificationCenter.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llControlCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetControlCenter.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SettingsSwipe.class), REQUEST_CODE_SHOW_POPUP);
            }
        });
        findViewById(R.id.activity_settings_home_bar).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SettingsHomeBar.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        findViewById(R.id.activity_settings_theme).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivityNew.this, SelectThemeActivity.class);
                // The isSettings extra tells SelectThemeActivity it was opened from this screen.
                intent.putExtra("isSettings", true);
                startActivityForResult(intent, REQUEST_CODE_SHOW_POPUP);
            }
        });

        llTouch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetTouch.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        rlAnnoying.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping anywhere on the row flips the checkbox. That fires the listener below,
                // so the row and the checkbox behave the same.
                cbAnnoying.setChecked(!cbAnnoying.isChecked());
            }
        });

        // setChecked calls this listener only when the state actually changes. When update()
        // restores a stored true into an unchecked box on resume, the value is saved again and the
        // draw action is sent once more.
        cbAnnoying.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableAnnoying(isChecked);
                Intent intentOverlay = new Intent(SetActivityNew.this, OverlayService.class);
                // The service is started with the draw action whether the box was checked or
                // unchecked. OverlayService receives the new state through AppSettings.
                intentOverlay.setAction(OverlayService.ACTION_DRAW_TAI_THO);
                SetActivityNew.this.startService(intentOverlay);
            }
        });

        findViewById(R.id.activity_settings_weather).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SettingsWeather.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llWallpaper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, WallpaperActivity.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llAppLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Which screen opens depends on the stored lock style. -1 opens the SetAppLock
                // setup screen directly.
                int stylePass = AppSettings.get().getStyleAppLock();
                switch (stylePass){
                    case -1:
                        startActivityForResult(new Intent(SetActivityNew.this, SetAppLock.class), REQUEST_CODE_SHOW_POPUP);
                        break;
                    // Styles 0 and 1 with no saved password are reset to -1 and go to setup,
                    // returning early. With a password present they fall through to case 2. Any
                    // style other than -1, 0, 1 or 2 matches no case, and the tap does nothing.
                    case 0:
                    case 1:
                        if(TextUtils.isEmpty(AppSettings.get().getPassAppLock())){
                            AppSettings.get().setStyleAppLock(-1);
                            startActivityForResult(new Intent(SetActivityNew.this, SetAppLock.class), REQUEST_CODE_SHOW_POPUP);
                            return;
                        }
                    case 2:
                        // Sends the user through the password screen first, passing this package
                        // and the SetAppLock class name, which AppLockPassActivity is given as its
                        // target. It is a plain startActivity, so onActivityResult does not show
                        // the popup for this path.
                        Intent intent = new Intent(SetActivityNew.this, AppLockPassActivity.class);
                        intent.putExtra("packageName", getPackageName());
                        intent.putExtra("className", SetAppLock.class.getName());
                        startActivity(intent);
                        break;
                }
            }
        });

        findViewById(R.id.activity_settings_hide_app).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetHideApps.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llSystemLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                // Starts the system security settings only if some activity resolves the intent.
                // On devices without one, the tap does nothing instead of throwing.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                }
            }
        });

        llLockScreen.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(SetActivityNew.this, SetLockScreen.class), REQUEST_CODE_SHOW_POPUP);
            }
        });

        llPurchase.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SetActivityNew.this, UpgradePremiumActivity.class);
                // Uses the purchase request code, so a RESULT_OK from the upgrade screen sets the
                // restart flag in onActivityResult.
                startActivityForResult(intent, REQUEST_CODE_BLAH);
            }
        });

        llFAQ.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The FAQ address comes from the remote base config, not from resources.
                BaseUtils.gotoUrl(SetActivityNew.this, App.get().getBaseConfig().getReferer_link().getFaq());
            }
        });

        llRateFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DialogRate.show(SetActivityNew.this, true);
            }
        });

        llShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Builds the store listing address from this app's own package name, so it follows
                // whatever package the build uses.
                String storeLink = "https://play.google.com/store/apps/details?id=" + getPackageName();
                BaseUtils.shareText(SetActivityNew.this, "Best launcher application", storeLink, "Choosen App");
            }
        });

        llGuide.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        llReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset dialog with three buttons. Cancel only closes it. "Yes, And clear all
                // data" restores stored data and preferences to defaults without restarting. "Yes"
                // restarts the launcher without changing data.
                AlertDialog.Builder builder = new AlertDialog.Builder(SetActivityNew.this);
                builder.setTitle(getString(R.string.settings_new_more_reset));
                builder.setMessage(getString(R.string.settings_new_more_reset_msg));
                builder.setNeutralButton("Cancel", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                    }
                });
                builder.setNegativeButton("Yes, And clear all data", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The progress bar is shown and hidden inside this same click handler on
                        // the main thread.
                        pb.setVisibility(View.VISIBLE);
                        try {
                            // Both data stores are reset inside one try. If the first throws, the
                            // second is skipped, and the error is ignored.
                            App.get().dbHelper.resetData();
                            Setup.dataManager().resetData();
                        } catch (Exception ignoredEx) {
                        }

                        final AppSettings settings = AppSettings.get();
                        try {
                            settings.setDesktopColumnCount(4);

                            // The default row count follows the real screen aspect ratio. For
                            // example, 2340 by 1080 gives about 2.17, so 6 rows, while 1920 by
                            // 1080 gives about 1.78, so 5 rows. The column count is always 4.
                            float heightToWidth = (float) App.get().getHeightPixelsReal() / App.get().getWidthPixelsReal();
                            if (heightToWidth >= 2) {
                                settings.setDesktopRowCount(6);
                            } else {
                                settings.setDesktopRowCount(5);
                            }
                            settings.setDesktopShowIndicator(true);
                            settings.setDesktopShowLabel(true);
                            settings.setDesktopColor(0);

                            settings.setDockEnable(true);
                            settings.setDockSize(4);
                            settings.setDockShowLabel(false);
                            settings.setDockColor(ContextCompat.getColor(SetActivityNew.this, R.color.default_background_dock));
                            // The default icon size differs by mode: 115 percent when App reports
                            // isIOS, otherwise 123.
                            if (App.get().isIOS()) {
                                settings.setPercentIconSize(115);
                            } else {
                                settings.setPercentIconSize(123);
                            }
                            settings.setDesktopLock(false);
                            settings.setDesktopPageCurrent(0);

                            settings.setFirstAddDock(true);
                            settings.setDesktopEffect(0);
                            settings.setHelpSwipe(true);
                            settings.setLockScreenEnable(true);
                            settings.setLockScreenSecurityEnable(true);
                            // Clears the lock screen style and passcode together, so no passcode
                            // is kept for a style that has been unset.
                            settings.setSecurityLockScreenStyle(-1);
                            settings.setPassCodeLockScreen("");
                            // Turns the annoying overlay off in settings only. The checkbox shows
                            // the new state at the next update().
                            settings.setEnableAnnoying(false);
                            settings.setFirstCategoryApps(true);
                            settings.setDesktopFullscreen(true);
                            settings.setPackageMusicPlayer("");

                            settings.setEnableControlCenter(true);
                            settings.setEnableNotificationCenter(true);
                            settings.setEnableSearchBar(true);
                            settings.setEnableHomeBar(true);
                            settings.setHomeBarVibrate(true);
                            settings.setHomeBarShadow(true);
                            settings.setHomeBarTimeShow(2);
                            settings.setStyleHomeBar(0);

                            settings.setToastPopupAppItem(0);
                            settings.setEnableSearchContacts(true);
                            settings.setShowAppLockSlideMenu(true);
                            // -1 here matches the unset value used for the app lock style above,
                            // putting fingerprint use back to not chosen.
                            settings.setAppLockUsingFingerprint(-1);

                            //reset show dialog right flashlight and camera
                            Settings.resetShowHelpFlashlightCamera();

                            // The cached icon files are deleted here.
                            File dirImages = new File(getFilesDir() + "/icons/");
                            // Deletes only the direct children of the icons folder in app storage.
                            // The folder itself stays, and failed deletions are ignored.
                            if (dirImages.exists() && dirImages.isDirectory()) {
                                File[] listFile = dirImages.listFiles();
                                for (File file : listFile) {
                                    file.delete();
                                }
                            }

                            // Resets the rate dialog status and restarts the time counted from app
                            // start, so rating prompts begin again as for a new install.
                            Settings.setStatusDialogRate(0);
                            Settings.setTimeStartApp(System.currentTimeMillis());
                        } catch (Exception ignoredEx) {
                        }

                        // Reloads the app list after the reset. It runs even if a step above
                        // failed part-way, because every earlier step sits in its own try.
                        AppManager.getInstance(SetActivityNew.this).init(true);
                        pb.setVisibility(View.GONE);
                    }
                });
                builder.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent defaultLauncher;
                        try {
                            defaultLauncher = BaseUtils.getHomeLauncherIntent(SetActivityNew.this);
                        } catch (Exception e) {
                            defaultLauncher = new Intent(SetActivityNew.this, MainActivity.class);
                            defaultLauncher.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                            defaultLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        }

                        // Same restart sequence as the Apply card: a pending intent with the
                        // shared request code, an RTC alarm 100 ms ahead, then the process ends.
                        PendingIntent restartIntent = PendingIntent.getActivity(SetActivityNew.this, 123456, defaultLauncher, PendingIntent.FLAG_CANCEL_CURRENT);
                        AlarmManager alarmManager = (AlarmManager) getSystemService(ALARM_SERVICE);
                        alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
                        System.exit(0);
                    }
                });
                // With cancel turned off, back presses and outside taps do not close the dialog,
                // so one of the three buttons must be chosen.
                builder.setCancelable(false);
                AlertDialog alert = builder.create();
                alert.show();
            }
        });

        llSelectDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Utils.requestDefaultLauncher(SetActivityNew.this, true);
            }
        });

        cardViewTutorial.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The card opens the tutorial video address from the base config. update() keeps
                // the card hidden when that address is empty, so an empty address is never opened.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(App.get().getBaseConfig().getReferer_link().getVideo_tutorial())));
            }
        });

    }

    /**
     * Refreshes visibility and state from stored settings. It runs from onResume, which also
     * covers a return from any sub-screen and the icon dialog's dismissal.
     */
    private void update() {
        // The tutorial card shows only when it has not been dismissed and a video address is
        // configured.
        if (AppSettings.get().checkTutorialGONE()||App.get().getBaseConfig().getReferer_link().getVideo_tutorial().isEmpty()) {
            cardViewTutorial.setVisibility(View.GONE);
        } else {
            cardViewTutorial.setVisibility(View.VISIBLE);
        }

        cbAnnoying.setChecked(AppSettings.get().isEnableAnnoying());

        if (application.isPurchase()) llPurchase.setVisibility(View.GONE);
        else llPurchase.setVisibility(View.VISIBLE);

        // A result of 0 from checkDefaultLauncher hides the default launcher row. Any other value
        // shows it.
        if (Utils.checkDefaultLauncher(this) == 0) llDefault.setVisibility(View.GONE);
        else llDefault.setVisibility(View.VISIBLE);

        try {
            // Refreshes the more-apps list first, then clears the views added by initView or an
            // earlier update() and rebuilds them, so items are never doubled.
            application.getBaseConfig().initMoreApps(SetActivityNew.this);
            llMoreAppsNew.removeAllViews();
            if (application.getBaseConfig().getMore_apps().size() > 0) {
                cardViewMoreAppsNew.setVisibility(View.VISIBLE);
                for (BaseConfig.more_apps moreApp : application.getBaseConfig().getMore_apps()) {
                    SettingsMoreAppsItem settingsMoreAppsItem = new SettingsMoreAppsItem(this);
                    settingsMoreAppsItem.setItem(moreApp);
                    llMoreAppsNew.addView(settingsMoreAppsItem);
                }
            } else {
                cardViewMoreAppsNew.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            Log.e("error more apps settings", e);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        update();

        // Sends the remove-all action to OverlayService every time the screen comes to the front.
        Intent intentOverlay = new Intent(this, OverlayService.class);
        intentOverlay.setAction(OverlayService.ACTION_REMOVE_ALL_EXT);
        startService(intentOverlay);

        // Marks that the settings screen has been opened, for DialogRate's own logic.
        DialogRate.setStartSettingsActivity(true);

        // Shows the Apply card only while the restart flag is set, for example after an icon size
        // change or a successful purchase.
        if (cvApply != null) {
            if (AppSettings.get().getAppRestartRequired()) {
                cvApply.setVisibility(View.VISIBLE);
            } else cvApply.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A successful purchase marks a restart as required. A failed or cancelled purchase
        // changes nothing.
        if (requestCode == REQUEST_CODE_BLAH && resultCode == RESULT_OK) {
            AppSettings.get().setAppRestartRequired(true);
        } else if (requestCode == REQUEST_CODE_SHOW_POPUP) {
            if (application != null) {
                application.showPopupSettings(SetActivityNew.this, null);
            }
        }
    }

    @Override
    public void onBackPressed() {
        // While the restart flag is set, back clears it and ends the process after scheduling the
        // launcher, instead of finishing the activity. Otherwise back works as normal.
        if (AppSettings.get().getAppRestartRequired()) {
            AppSettings.get().setAppRestartRequired(false);
            Intent defaultLauncher;
            try {
                defaultLauncher = BaseUtils.getHomeLauncherIntent(this);
            } catch (Exception e) {
                defaultLauncher = new Intent(this, MainActivity.class);
                defaultLauncher.addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                defaultLauncher.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            }

            // Uses the same pending intent request code as the other two restart paths, so
            // whichever runs last replaces any earlier pending restart.
            PendingIntent restartIntent = PendingIntent.getActivity(this, 123456, defaultLauncher, PendingIntent.FLAG_CANCEL_CURRENT);
            AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
            alarmManager.set(AlarmManager.RTC, System.currentTimeMillis() + 100, restartIntent);
            System.exit(0);
        } else super.onBackPressed();
    }
}

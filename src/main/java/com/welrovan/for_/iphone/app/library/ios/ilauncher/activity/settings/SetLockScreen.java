/*
 * Settings screen for the lock screen: two switches turn the lock screen and its security on or
 * off, and three rows choose PIN, pattern or fingerprint as the unlock style. Each toggle is
 * written straight to the AppSettings singleton, and updateData reads the stored values back into
 * the widgets on every onResume. That refresh is what corrects the checkmarks after a return from
 * the PIN or pattern screen or from system settings. Views are bound by ButterKnife in onCreate
 * before initView and initListener touch them. Fingerprint is stored as the style only after the
 * user confirms a dialog.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.SettingsPINActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.SettingsPatternActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

public class SetLockScreen extends AppCompatActivity {
    @BindView(R.id.activity_settings_lock_screen_ivBack) ImageView ivBack;
    @BindView(R.id.activity_settings_lock_screen_enable) RelativeLayout rlEnable;
    @BindView(R.id.activity_settings_lock_screen_tvEnable) TextView tvEnable;
    @BindView(R.id.activity_settings_lock_screen_swEnable) SwitchCompat swEnable;
    @BindView(R.id.activity_settings_lock_screen_security) RelativeLayout rlSecurity;
    @BindView(R.id.activity_settings_lock_screen_tvSecurity) TextView tvSecurity;
    @BindView(R.id.activity_settings_lock_screen_swEnable_security) SwitchCompat swSecurity;

    @BindView(R.id.activity_settings_lock_screen_pin) RelativeLayout rlPIN;
    @BindView(R.id.activity_settings_lock_screen_pin_cb) AppCompatCheckBox cbPIN;

    @BindView(R.id.activity_settings_lock_screen_pattern) RelativeLayout rlPattern;
    @BindView(R.id.activity_settings_lock_screen_pattern_cb) AppCompatCheckBox cbPattern;

    @BindView(R.id.activity_settings_lock_screen_finger) RelativeLayout rlFinger;
    @BindView(R.id.activity_settings_lock_screen_finger_cb) AppCompatCheckBox cbFinger;

    /**
     * Application object cast to App, used here only for its shared regular typeface.
     */
    private App application;

    /**
     * Stays null below Android M, where the fingerprint service is never requested; every use
     * checks the version and null first.
     */
    private FingerprintManager fingerprintManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_lock_screen);
        // Binding must come after setContentView, since the ids are looked up in the inflated
        // layout; initView and initListener rely on every bound field being filled.
        ButterKnife.bind(this);

        application = (App) getApplication();

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            fingerprintManager = (FingerprintManager) getSystemService(FINGERPRINT_SERVICE);
        }

        initView();
        initListener();
    }

    private void initView() {
        // All five labels take the same regular typeface from the App instance.
        tvEnable.setTypeface(application.getBaseTypeface().getRegular());
        tvSecurity.setTypeface(application.getBaseTypeface().getRegular());
        cbPIN.setTypeface(application.getBaseTypeface().getRegular());
        cbPattern.setTypeface(application.getBaseTypeface().getRegular());
        cbFinger.setTypeface(application.getBaseTypeface().getRegular());
        // The fingerprint row is made visible only with API 23 or later, a fingerprint service and
        // detected hardware; otherwise it keeps whatever visibility the layout gives it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (fingerprintManager != null && fingerprintManager.isHardwareDetected()) {
                rlFinger.setVisibility(View.VISIBLE);
            }
        }
    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });

        // Tapping the whole row flips the switch, which runs the switch listener below, so row
        // taps and direct switch taps save through one path.
        rlEnable.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swEnable.setChecked(!swEnable.isChecked());
            }
        });

        // Saves on every change, including when updateData puts the stored value into the switch,
        // which then writes that same value again.
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().setLockScreenEnable(isChecked);
            }
        });

        // Same row-to-switch pattern as above, for the security switch.
        rlSecurity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                swSecurity.setChecked(!swSecurity.isChecked());
            }
        });

        swSecurity.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                AppSettings.get().setLockScreenSecurityEnable(isChecked);
            }
        });

        // The PIN row and its checkbox open the same PIN screen with categoryId 0 and change no
        // setting here. The click has already toggled the checkbox, and onResume's updateData
        // resets it to the stored style when the user comes back.
        rlPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetLockScreen.this, SettingsPINActivity.class).putExtra("categoryId", 0));
            }
        });

        cbPIN.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetLockScreen.this, SettingsPINActivity.class).putExtra("categoryId", 0));
            }
        });

        // Same as the PIN entries, but for the pattern screen.
        rlPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetLockScreen.this, SettingsPatternActivity.class).putExtra("categoryId", 0));
            }
        });

        cbPattern.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                startActivity(new Intent(SetLockScreen.this, SettingsPatternActivity.class).putExtra("categoryId", 0));
            }
        });

        // With enrolled fingerprints, a dialog asks for confirmation: OK stores style 2, Cancel
        // stores nothing, and both call updateData so the checkboxes match the stored style again.
        // With none enrolled, the dialog offers to open the system security settings, and onResume
        // refreshes the checkboxes after the return.
        rlFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (fingerprintManager != null) {
                        if (fingerprintManager.hasEnrolledFingerprints()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(SetLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(R.string.security_finger_unlock));
                            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // In updateData's switch, 2 is the fingerprint case, so this
                                    // makes cbFinger the only checked box.
                                    AppSettings.get().setSecurityLockScreenStyle(2);
                                    updateData();
                                }
                            });
                            // Not cancelable, so the user must press a button; back or an outside
                            // tap cannot close it.
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(SetLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(R.string.security_finger_make));
                            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                                    // resolveActivity returns null when no activity handles the
                                    // action, and then nothing is started; without this check
                                    // startActivity would throw ActivityNotFoundException.
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }
                }
            }
        });

        // Same flow as the fingerprint row. The click has already toggled this checkbox, and
        // updateData, run from the dialog buttons or from onResume, sets it back to match the
        // stored style.
        cbFinger.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (fingerprintManager != null) {
                        if (fingerprintManager.hasEnrolledFingerprints()) {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(SetLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(R.string.security_finger_unlock));
                            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    AppSettings.get().setSecurityLockScreenStyle(2);
                                    updateData();
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        } else {
                            final AlertDialog.Builder builder = new AlertDialog.Builder(SetLockScreen.this);
                            builder.setTitle(getString(R.string.lock_screen_security_finger));
                            builder.setMessage(getString(R.string.security_finger_make));
                            builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    updateData();
                                }
                            });
                            builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    final Intent intent = new Intent(android.provider.Settings.ACTION_SECURITY_SETTINGS);
                                    if (intent.resolveActivity(getPackageManager()) != null) {
                                        startActivity(intent);
                                    }
                                }
                            });
                            builder.setCancelable(false);
                            builder.create().show();
                        }
                    }
                }
            }
        });
    }

    /**
     * Pulls all lock-screen state from AppSettings into the widgets. setChecked on a switch fires
     * its listener only when the value actually changes, and that listener writes back the value
     * just read.
     */
    private void updateData() {
        swEnable.setChecked(AppSettings.get().isLockScreenEnable());

        swSecurity.setChecked(AppSettings.get().isLockScreenSecurityEnable());

        // -1: none, 0: PIN, 1: pattern, 2: fingerprint
        switch (AppSettings.get().getSecurityLockScreenStyle()) {
            case 0:
                cbPIN.setChecked(true);
                cbPattern.setChecked(false);
                cbFinger.setChecked(false);
                break;
            case 1:
                cbPIN.setChecked(false);
                cbPattern.setChecked(true);
                cbFinger.setChecked(false);
                break;
            case 2:
                cbPIN.setChecked(false);
                cbPattern.setChecked(false);
                cbFinger.setChecked(true);
                break;
            case -1:
                cbPIN.setChecked(false);
                cbPattern.setChecked(false);
                cbFinger.setChecked(false);
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on first display and after every return from the PIN, pattern or system settings
        // screens, so the widgets follow whatever those screens stored.
        updateData();
    }
}

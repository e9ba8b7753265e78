/*
 * Settings screen for the notification center. A switch stores whether the center is enabled and
 * tells OverlayService to redraw it. A checkbox stores whether notification management is on and,
 * when the listener permission is missing, sends the user to the system notification-listener
 * settings. updateData runs on every onResume: it reloads both controls from AppSettings and
 * installs the checkbox listener only after setting the box's state, so a return from system
 * settings shows the current permission.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.PermissionHelp;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.NotificationEnabledUtil;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetNotificationCenter extends AppCompatActivity {
    @BindView(R.id.activity_settings_notification_center_ivBack) ImageView ivBack;
    @BindView(R.id.activity_settings_notification_center_tvEnable) TextViewExt tvEnable;
    @BindView(R.id.activity_settings_notification_center_swEnable) SwitchCompat swEnable;
    @BindView(R.id.activity_settings_notification_center_manager_cb) AppCompatCheckBox cbManager;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_notification_center);
        // Binding must follow setContentView so the ids resolve in the inflated layout.
        ButterKnife.bind(this);

        initView();
        initListener();
    }

    private void initView() {

    }

    private void initListener() {
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // Saves the new value, then starts OverlayService with ACTION_DRAW_CONTROL_CENTER on each
        // change so the overlay picks up the new setting.
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableNotificationCenter(isChecked);
                final Intent intent = new Intent(SetNotificationCenter.this, OverlayService.class);
                intent.setAction(OverlayService.ACTION_DRAW_CONTROL_CENTER);
                startService(intent);
                // The label is set from the value read back from AppSettings after saving, not
                // from isChecked.
                if (AppSettings.get().isEnableNotificationCenter()) {
                    tvEnable.setText(getString(R.string.on));
                } else {
                    tvEnable.setText(getString(R.string.off));
                }
            }
        });
    }

    private void updateData() {
        // The listener from initListener is already attached, so this setChecked runs it whenever
        // the stored value differs from the switch's current state. That saves the same value and
        // starts OverlayService again.
        swEnable.setChecked(AppSettings.get().isEnableNotificationCenter());

        if (AppSettings.get().isEnableNotificationCenter()) {
            tvEnable.setText(getString(R.string.on));
        } else {
            tvEnable.setText(getString(R.string.off));
        }

        // Replace the previous listener so setChecked below doesn't trigger it
        cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {

            }
        });

        // The box is checked only when the stored flag is on and either the device is below
        // Lollipop or the listener permission is granted. For example, with the flag on but the
        // permission revoked, the box shows unchecked while the stored flag stays true. All three
        // branches then install the same listener.
        if (AppSettings.get().enableNotificationManager()) {
            if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP || NotificationEnabledUtil.isServicePermission(this)) {
                cbManager.setChecked(true);
                cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        // Checking stores true first; on Lollipop or later without the permission,
                        // it shows PermissionHelp and opens the listener settings, but only when
                        // some activity handles that action. Unchecking just stores false.
                        if (isChecked) {
                            AppSettings.get().enableNotificationManager(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NotificationEnabledUtil.isServicePermission(SetNotificationCenter.this)) {
                                final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    PermissionHelp permissionHelp = new PermissionHelp(SetNotificationCenter.this);
                                    permissionHelp.show();
                                    startActivity(intent);
                                }
                            }
                        } else {
                            AppSettings.get().enableNotificationManager(false);
                        }
                    }
                });
            } else {
                // The flag is on but the permission is missing, so the box is shown unchecked.
                cbManager.setChecked(false);
                cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                    @Override
                    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                        if (isChecked) {
                            AppSettings.get().enableNotificationManager(true);
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NotificationEnabledUtil.isServicePermission(SetNotificationCenter.this)) {
                                final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                                if (intent.resolveActivity(getPackageManager()) != null) {
                                    PermissionHelp permissionHelp = new PermissionHelp(SetNotificationCenter.this);
                                    permissionHelp.show();
                                    startActivity(intent);
                                }
                            }
                        } else {
                            AppSettings.get().enableNotificationManager(false);
                        }
                    }
                });
            }
        } else {
            // The stored flag is off, so the box is unchecked whatever the permission state.
            cbManager.setChecked(false);
            cbManager.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
                @Override
                public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                    if (isChecked) {
                        AppSettings.get().enableNotificationManager(true);
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP && !NotificationEnabledUtil.isServicePermission(SetNotificationCenter.this)) {
                            final Intent intent = new Intent("android.settings.ACTION_NOTIFICATION_LISTENER_SETTINGS");
                            if (intent.resolveActivity(getPackageManager()) != null) {
                                PermissionHelp permissionHelp = new PermissionHelp(SetNotificationCenter.this);
                                permissionHelp.show();
                                startActivity(intent);
                            }
                        }
                    } else {
                        AppSettings.get().enableNotificationManager(false);
                    }
                }
            });
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reruns after the system settings screen closes, so the checkbox picks up a permission
        // granted there.
        updateData();
    }
}

/*
 * Connects stored home bar preferences in AppSettings to the widgets on this screen. onCreate
 * inflates the layout, binds the fields and then runs initView before initListener. initView
 * copies each stored value into its widget. The listeners then write the user's changes back, and
 * they start OverlayService with ACTION_DRAW_HOME_BAR whenever the enable switch, the shadow or
 * the style changes. The display time is chosen in SettingsHomeBarSelectTime, which stores the
 * index itself. When that screen returns, onActivityResult re-reads the index under request code
 * 1234 and refreshes the label.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

/**
 * Settings screen for the home bar overlay: an on/off switch, vibrate and shadow toggles, one of
 * three styles, and how long the bar stays shown. Changes that alter the drawn bar start
 * OverlayService with ACTION_DRAW_HOME_BAR so it redraws from the stored settings.
 */
public class SettingsHomeBar extends AppCompatActivity {
    private App application;
    @BindView(R.id.activity_settings_home_bar_swEnable)
    SwitchCompat swEnable;

    /**
     * Each rl row pairs with its cb checkbox. Tapping the row only flips the checkbox, and the
     * checkbox's own listener saves the value.
     */
    @BindView(R.id.activity_settings_home_bar_vibrate)
    RelativeLayout rlVibrate;

    @BindView(R.id.activity_settings_home_bar_vibrate_cb)
    AppCompatCheckBox cbVibrate;

    @BindView(R.id.activity_settings_home_bar_shadow)
    RelativeLayout rlShadow;

    @BindView(R.id.activity_settings_home_bar_shadow_cb)
    AppCompatCheckBox cbShadow;

    @BindView(R.id.activity_settings_home_bar_tvEnable)
    TextView tvEnable;

    /**
     * Shows the label for the stored display time index, which is kept in the range 0 to 4.
     */
    @BindView(R.id.activity_settings_home_bar_show_tv_msg)
    TextViewExt tvTimeShow;

    /**
     * The three style rows and checkboxes behave like a radio group. The handlers below keep
     * exactly one style checked.
     */
    @BindView(R.id.activity_settings_home_bar_style_0)
    RelativeLayout rlStyle0;

    @BindView(R.id.activity_settings_home_bar_style_0_cb)
    AppCompatCheckBox cbStyle0;

    @BindView(R.id.activity_settings_home_bar_style_1)
    RelativeLayout rlStyle1;

    @BindView(R.id.activity_settings_home_bar_style_1_cb)
    AppCompatCheckBox cbStyle1;

    @BindView(R.id.activity_settings_home_bar_style_2)
    RelativeLayout rlStyle2;

    @BindView(R.id.activity_settings_home_bar_style_2_cb)
    AppCompatCheckBox cbStyle2;


    @BindView(R.id.activity_settings_home_bar_ivBack)
    ImageView ivBack;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before ButterKnife.bind, because binding looks up every
        // @BindView id in it and fails if one is missing.
        setContentView(R.layout.activity_settings_home_bar);
        ButterKnife.bind(this);
        application = (App) getApplication();
        // The order matters. initView calls setChecked before any listener is attached, so
        // restoring the saved state neither writes AppSettings back nor starts OverlayService.
        initView();
        initListener();
    }

    private void initView() {
        // Any stored style other than 0 or 1 falls into the else branch, so a stored 5 shows style
        // 2 as checked.
        if (AppSettings.get().getStyleHomeBar() == 0) {
            cbStyle0.setChecked(true);
            cbStyle1.setChecked(false);
            cbStyle2.setChecked(false);
        } else if (AppSettings.get().getStyleHomeBar() == 1) {
            cbStyle0.setChecked(false);
            cbStyle1.setChecked(true);
            cbStyle2.setChecked(false);
        } else {
            cbStyle0.setChecked(false);
            cbStyle1.setChecked(false);
            cbStyle2.setChecked(true);
        }
        swEnable.setChecked(AppSettings.get().isEnableHomeBar());
        if(AppSettings.get().isEnableHomeBar()){
            tvEnable.setText(getString(R.string.on));
        }else {
            tvEnable.setText(getString(R.string.off));
        }
        cbVibrate.setChecked(AppSettings.get().homeBarVibrate());
        cbShadow.setChecked(AppSettings.get().homeBarShadow());
        // Maps indices 0 to 4 onto the 0s, 5s, 10s, 15s and never labels. Any other value leaves
        // the label with its layout text. The same mapping appears in onActivityResult and must
        // match the indices that SettingsHomeBarSelectTime stores.
        switch (AppSettings.get().homeBarTimeShow()) {
            case 0:tvTimeShow.setText(getString(R.string.settings_home_bar_show_0s));break;
            case 1:tvTimeShow.setText(getString(R.string.settings_home_bar_show_5s));break;
            case 2:tvTimeShow.setText(getString(R.string.settings_home_bar_show_10s));break;
            case 3:tvTimeShow.setText(getString(R.string.settings_home_bar_show_15s));break;
            case 4:tvTimeShow.setText(getString(R.string.settings_home_bar_show_never));break;
        }
    }


    private void initListener(){
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        swEnable.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableHomeBar(isChecked);
                // The label reads back the stored value rather than isChecked, so it shows what
                // AppSettings actually holds.
                if(AppSettings.get().isEnableHomeBar()){
                    tvEnable.setText(getString(R.string.on));
                }else {
                    tvEnable.setText(getString(R.string.off));
                }
                // The service is started for both on and off, so it receives the change either
                // way.
                Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                startService(intent);
            }
        });

        rlVibrate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // setChecked fires cbVibrate's OnCheckedChangeListener, so the row tap and a
                // direct tap on the box both save the value through one path.
                cbVibrate.setChecked(!cbVibrate.isChecked());
            }
        });
        cbVibrate.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Vibrate is only stored. Unlike shadow and style, it does not start
                // OverlayService.
                AppSettings.get().setHomeBarVibrate(isChecked);
            }
        });
        rlShadow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Flipping the box runs the shadow listener below, which saves the value and
                // restarts the service.
                cbShadow.setChecked(!cbShadow.isChecked());
            }
        });
        cbShadow.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setHomeBarShadow(isChecked);
                Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                startService(intent);
            }
        });

        findViewById(R.id.activity_settings_home_bar_show).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SettingsHomeBar.this,SettingsHomeBarSelectTime.class);
                // Request code 1234 must match the check in onActivityResult, or the time label
                // will not be refreshed when the picker closes.
                startActivityForResult(intent,1234);
            }
        });

        rlStyle0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the row of the style already selected does nothing, so the service is
                // not started for an unchanged style.
                if(!cbStyle0.isChecked()) {
                    // The style checkboxes use OnClickListener, not OnCheckedChangeListener. These
                    // programmatic setChecked calls therefore trigger no other handler, and each
                    // tap starts the service at most once.
                    cbStyle0.setChecked(true);
                    AppSettings.get().setStyleHomeBar(0);
                    cbStyle1.setChecked(false);
                    cbStyle2.setChecked(false);
                    Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                    intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                    startService(intent);
                }
            }
        });
        cbStyle0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Android toggles the box before onClick runs. If style 0 was already selected,
                // the tap leaves it unchecked, so the else branch re-checks it with no store and
                // no service start.
                if(cbStyle0.isChecked()){
                    AppSettings.get().setStyleHomeBar(0);
                    cbStyle1.setChecked(false);
                    cbStyle2.setChecked(false);
                    Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                    intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                    startService(intent);
                }else {
                    cbStyle0.setChecked(true);
                }

            }
        });

        // The style 1 and style 2 handlers repeat the style 0 pattern with their own index,
        // clearing the other two boxes.
        rlStyle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cbStyle1.isChecked()) {
                    cbStyle1.setChecked(true);
                    AppSettings.get().setStyleHomeBar(1);
                    cbStyle0.setChecked(false);
                    cbStyle2.setChecked(false);
                    Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                    intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                    startService(intent);
                }
            }
        });
        cbStyle1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbStyle1.isChecked()){
                    AppSettings.get().setStyleHomeBar(1);
                    cbStyle0.setChecked(false);
                    cbStyle2.setChecked(false);
                    Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                    intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                    startService(intent);
                }else {
                    cbStyle1.setChecked(true);
                }
            }
        });

        rlStyle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!cbStyle2.isChecked()) {
                    cbStyle2.setChecked(true);
                    AppSettings.get().setStyleHomeBar(2);
                    cbStyle0.setChecked(false);
                    cbStyle1.setChecked(false);
                    Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                    intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                    startService(intent);
                }
            }
        });
        cbStyle2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(cbStyle2.isChecked()){
                    AppSettings.get().setStyleHomeBar(2);
                    cbStyle0.setChecked(false);
                    cbStyle1.setChecked(false);
                    Intent intent = new Intent(SettingsHomeBar.this, OverlayService.class);
                    intent.setAction(OverlayService.ACTION_DRAW_HOME_BAR);
                    startService(intent);
                }else {
                    cbStyle2.setChecked(true);
                }

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The picker calls finish without setResult, so resultCode is normally RESULT_CANCELED.
        // Only the request code is tested, and the stored value is re-read, which is also harmless
        // after a plain back press. The null check skips the update once the bindings have been
        // cleared.
        if (requestCode==1234&&tvTimeShow!=null) {
            switch (AppSettings.get().homeBarTimeShow()) {
                case 0:tvTimeShow.setText(getString(R.string.settings_home_bar_show_0s));break;
                case 1:tvTimeShow.setText(getString(R.string.settings_home_bar_show_5s));break;
                case 2:tvTimeShow.setText(getString(R.string.settings_home_bar_show_10s));break;
                case 3:tvTimeShow.setText(getString(R.string.settings_home_bar_show_15s));break;
                case 4:tvTimeShow.setText(getString(R.string.settings_home_bar_show_never));break;
            }
        }
    }
}

/*
 * Shows three switches, for the search bar, control center and notification center, each stored in
 * AppSettings. initView reads the stored values into the checkboxes before initListener attaches
 * the change listeners, so that first setChecked writes nothing back and starts no service.
 * Tapping a row flips its checkbox, so a row tap and a direct checkbox tap both end in the same
 * change listener. The control-center and notification-center listeners also start OverlayService
 * with ACTION_DRAW_CONTROL_CENTER after saving.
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

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

public class SettingsSwipe extends AppCompatActivity {

    @BindView(R.id.activity_settings_swipe_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_swipe_search_bar)
    RelativeLayout rlSearchBar;
    @BindView(R.id.activity_settings_swipe_search_bar_tv)
    TextView tvSearchBar;
    @BindView(R.id.activity_settings_swipe_search_bar_tvExt)
    TextView tvSearchBarExt;
    @BindView(R.id.activity_settings_swipe_search_bar_cb)
    AppCompatCheckBox cbSearchBar;
    @BindView(R.id.activity_settings_swipe_control_center)
    RelativeLayout rlControlCenter;
    @BindView(R.id.activity_settings_swipe_control_center_tv)
    TextView tvControlCenter;
    @BindView(R.id.activity_settings_swipe_control_center_tvExt)
    TextView tvControlCenterExt;
    @BindView(R.id.activity_settings_swipe_control_center_cb)
    AppCompatCheckBox cbControlCenter;
    @BindView(R.id.activity_settings_swipe_notification_center)
    RelativeLayout rlNotificationCenter;
    @BindView(R.id.activity_settings_swipe_notification_center_tv)
    TextView tvNotificationCenter;
    @BindView(R.id.activity_settings_swipe_notification_center_tvExt)
    TextView tvNotificationCenterExt;
    @BindView(R.id.activity_settings_swipe_notification_center_cb)
    AppCompatCheckBox cbNotificationCenter;

    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_swipe);
        ButterKnife.bind(this);

        application = (App) getApplication();

        initView();
        initListener();
    }

    private void initView() {
        // All six labels take the same regular typeface from the application object.
        tvSearchBar.setTypeface(application.getBaseTypeface().getRegular());
        tvSearchBarExt.setTypeface(application.getBaseTypeface().getRegular());
        tvControlCenter.setTypeface(application.getBaseTypeface().getRegular());
        tvControlCenterExt.setTypeface(application.getBaseTypeface().getRegular());
        tvNotificationCenter.setTypeface(application.getBaseTypeface().getRegular());
        tvNotificationCenterExt.setTypeface(application.getBaseTypeface().getRegular());
        // Must run before initListener. If the listeners were attached first, these calls would
        // save the values again and start OverlayService.
        cbSearchBar.setChecked(AppSettings.get().isEnableSearchBar());
        cbControlCenter.setChecked(AppSettings.get().isEnableControlCenter());
        cbNotificationCenter.setChecked(AppSettings.get().isEnableNotificationCenter());
    }

    private void initListener() {
        // Leaves through onBackPressed without setting a result. The toggles have already been
        // saved as they changed.
        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        rlSearchBar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only flips the checkbox. The saving is done by its change listener, which fires
                // only when the checked state actually changes.
                cbSearchBar.setChecked(!cbSearchBar.isChecked());
            }
        });
        cbSearchBar.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // The search-bar setting is only saved, and no service is started.
                AppSettings.get().setEnableSearchBar(isChecked);
            }
        });
        rlControlCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbControlCenter.setChecked(!cbControlCenter.isChecked());
            }
        });
        cbControlCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                AppSettings.get().setEnableControlCenter(isChecked);
                // An explicit intent to OverlayService. startService delivers the action to the
                // running service, or starts it first, each time this switch changes.
                Intent intent = new Intent(SettingsSwipe.this, OverlayService.class);
                intent.setAction(OverlayService.ACTION_DRAW_CONTROL_CENTER);
                startService(intent);
            }
        });
        rlNotificationCenter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cbNotificationCenter.setChecked(!cbNotificationCenter.isChecked());
            }
        });
        cbNotificationCenter.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saved the same way as the control center, then the same
                // ACTION_DRAW_CONTROL_CENTER intent is sent to OverlayService.
                AppSettings.get().setEnableNotificationCenter(isChecked);
                Intent intent = new Intent(SettingsSwipe.this, OverlayService.class);
                intent.setAction(OverlayService.ACTION_DRAW_CONTROL_CENTER);
                startService(intent);
            }
        });
    }
}

package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

/**
 * Settings screen of AccessibilityServiceExt, opened from the system accessibility settings
 * (settingsActivity in xml/accessibility_service_config). The service has nothing to set. Back
 * closes it.
 */
public class ActivityAccessibilityServiceSettings extends AppCompatActivity {
    ImageView ivBack;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_accessibility);
        ButterKnife.bind(this);

        ivBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }
}

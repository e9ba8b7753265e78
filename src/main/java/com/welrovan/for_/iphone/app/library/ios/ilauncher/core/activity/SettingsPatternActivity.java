/*
 * Runs a two-draw pattern setup with the PatternLockView library. The first drawn pattern becomes
 * newPassword, a second matching draw enables Done, and Done saves the pattern string before
 * closing the screen. newPassword is the state shared by the lock listener and both buttons; only
 * Redraw clears it. The extra categoryId picks lock-screen or app-lock settings, each tagged with
 * style 1.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;

import java.util.List;

public class SettingsPatternActivity extends AppCompatActivity {

    private PatternLockView patternLockView;
    private TextView tvMsg;
    /**
     * Holds the first pattern as the library's string form; an empty string means nothing has been
     * drawn yet.
     */
    private String newPassword = "";
    private AppCompatButton btRedraw, btDone;
    /**
     * Zero selects the lock-screen settings; any other value selects app lock.
     */
    private int categoryId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Window features must be requested before setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_pattern);
        patternLockView = findViewById(R.id.activity_settings_pattern_patternLockView);
        tvMsg = findViewById(R.id.activity_settings_pattern_tvMsg);
        btRedraw = findViewById(R.id.activity_settings_pattern_btRedraw);
        btDone = findViewById(R.id.activity_settings_pattern_btDone);
        categoryId = getIntent().getExtras().getInt("categoryId");
        btRedraw.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Emptying newPassword starts the flow over, so Redraw and Done are disabled until
                // a new first pattern is drawn.
                newPassword = "";
                btRedraw.setEnabled(false);
                btDone.setEnabled(false);
                btRedraw.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.gray));
                btDone.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.gray));
                patternLockView.clearPattern();
                tvMsg.setText(getString(R.string.security_pattern_draw));
            }
        });
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done saves nothing unless a first pattern is stored.
                if (!TextUtils.isEmpty(newPassword)) {
                    if (categoryId == 0) {
                        Setup.appSettings().setPassCodeLockScreen(newPassword);
                        // Style 1 marks a pattern, where the PIN screen writes 0.
                        Setup.appSettings().setSecurityLockScreenStyle(1);
                    } else {
                        Setup.appSettings().setPassAppLock(newPassword);
                        Setup.appSettings().setStyleAppLock(1);
                    }
                    onBackPressed();
                }
            }
        });
        // Only onComplete acts; the other callbacks are required by the listener interface and do
        // nothing.
        patternLockView.addPatternLockListener(new PatternLockViewListener() {
            @Override
            public void onStarted() {

            }

            @Override
            public void onProgress(List<PatternLockView.Dot> progressPattern) {

            }

            @Override
            public void onComplete(List<PatternLockView.Dot> pattern) {
                // The string is compared with newPassword, so both must come from the same
                // patternToString call on this view.
                String patternString = PatternLockUtils.patternToString(patternLockView, pattern);
                // Patterns whose string has at most one character are cleared and ignored, and the
                // stored state does not change.
                if (patternString.length() <= 1) {
                    patternLockView.clearPattern();
                    return;
                }
                // The first draw is stored and cleared right away, so the confirm draw starts on a
                // blank grid.
                if (newPassword.equals("")) {
                    BaseUtils.vibrate(SettingsPatternActivity.this, 100);
                    newPassword = PatternLockUtils.patternToString(patternLockView, pattern);
                    tvMsg.setText(getString(R.string.security_pattern_confirm));
                    btRedraw.setEnabled(true);
                    btRedraw.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.black));
                    patternLockView.clearPattern();
                } else if (patternString.equals(newPassword)) {
                    BaseUtils.vibrate(SettingsPatternActivity.this, 100);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    tvMsg.setText(getString(R.string.security_pattern_done));
                    btDone.setEnabled(true);
                    btDone.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.black));
                } else {
                    BaseUtils.vibrate(SettingsPatternActivity.this, 400);
                    // A mismatch keeps newPassword, so the user can draw again to confirm or press
                    // Redraw to choose a new pattern.
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getString(R.string.security_pattern_try_again));
                    btDone.setEnabled(false);
                    btDone.setTextColor(ContextCompat.getColor(SettingsPatternActivity.this, R.color.gray));
                }
            }

            @Override
            public void onCleared() {

            }
        });


    }
}

/*
 * Runs a two-step PIN setup: the first PIN from the keyboard is stored, a second matching entry
 * enables Done, and Done saves the PIN before closing the screen. State lives in currentPin,
 * shared by the keyboard listener and both buttons, so Reset is the only way back to a first
 * entry. The extra categoryId decides whether the PIN goes to the lock-screen settings or the
 * app-lock settings, each tagged with style 0.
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

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPINListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

public class SettingsPINActivity extends AppCompatActivity {

    private TextView tvMsg;
    private AppCompatButton btDone, btReset;
    private KeyBoardPIN keyBoardPIN;
    /**
     * An empty string means no first PIN has been taken yet; the keyboard listener and Done both
     * branch on this.
     */
    private String currentPin = "";
    /**
     * Zero sends the PIN to the lock-screen settings; any other value sends it to app lock.
     */
    private int categoryId = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before setContentView, so this order
        // must stay.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_pin);
        keyBoardPIN = findViewById(R.id.activity_settings_pin_keyboard);
        tvMsg = findViewById(R.id.activity_settings_pin_tvMsg);
        btReset = findViewById(R.id.activity_settings_pin_btReset);
        btDone = findViewById(R.id.activity_settings_pin_btDone);
        // getInt returns 0 when the key is absent from the extras, which selects the lock-screen
        // branch.
        categoryId = getIntent().getExtras().getInt("categoryId");
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing currentPin returns the flow to the first-entry state, so Reset and Done
                // are greyed out until a new PIN is entered.
                currentPin = "";
                btReset.setEnabled(false);
                btDone.setEnabled(false);
                btReset.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.gray));
                btDone.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.gray));
                keyBoardPIN.resetDot(false);
                tvMsg.setText(getString(R.string.security_pin_type));
            }
        });
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The empty check keeps Done from saving a blank PIN.
                if (!TextUtils.isEmpty(currentPin)) {
                    if (categoryId == 0) {
                        Setup.appSettings().setPassCodeLockScreen(currentPin);
                        // Style 0 marks a PIN; the pattern screen writes 1 to the same setting.
                        Setup.appSettings().setSecurityLockScreenStyle(0);
                    } else {
                        Setup.appSettings().setPassAppLock(currentPin);
                        Setup.appSettings().setStyleAppLock(0);
                    }
                    onBackPressed();
                }

            }
        });
        keyBoardPIN.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                Log.v("pin onDone");
                // Three cases: no stored PIN stores this one; a matching second entry enables
                // Done; a mismatch keeps the stored PIN. For example, "1234" is stored, then
                // "1243" lands in the else branch and "1234" must still be matched.
                if (currentPin.equals("")) {
                    BaseUtils.vibrate(SettingsPINActivity.this, 100);
                    currentPin = pin;
                    tvMsg.setText(getString(R.string.security_pin_confirm));
                    btReset.setEnabled(true);
                    btReset.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.black));
                    keyBoardPIN.resetDot(false);
                } else if (currentPin.equals(pin)) {
                    BaseUtils.vibrate(SettingsPINActivity.this, 100);
                    tvMsg.setText(getString(R.string.security_pin_done));
                    btDone.setEnabled(true);
                    btDone.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.black));
                    keyBoardPIN.resetDot(false);
                } else {
                    // The longer vibration value tells a mismatch apart from the 100 used on
                    // success.
                    BaseUtils.vibrate(SettingsPINActivity.this, 400);
                    tvMsg.setText(getString(R.string.security_pin_confirm_try_again));
                    btDone.setEnabled(false);
                    btDone.setTextColor(ContextCompat.getColor(SettingsPINActivity.this, R.color.gray));
                    // resetDot is passed true only here, on a mismatch.
                    keyBoardPIN.resetDot(true);
                }
            }
        });

    }
}

/*
 * Lets the user set the app-lock secret as either a PIN typed on the KeyBoardPIN or a pattern
 * drawn on the PatternLockView, in two steps: enter, then confirm. The shared newPassword field
 * holds the first entry. While it is empty, the next PIN or pattern becomes the candidate; once it
 * is set, the next entry is compared with it. isPattern picks which input is visible and which
 * style value is stored with the password through Setup.appSettings(): 1 for pattern, 0 for PIN.
 * changeStyle and the Reset button both clear newPassword and gray out Reset and Done, which
 * restarts the flow.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPINListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.List;

public class SetAppLockPass extends AppCompatActivity {
    /**
     * Starts in PIN mode. Only changeStyle flips it, and it also decides the style value that Done
     * writes.
     */
    private boolean isPattern = false;
    /**
     * The first entry waiting for confirmation. An empty string means there is no candidate yet,
     * so the listeners treat the next entry as a first entry instead of comparing it.
     */
    private String newPassword = "";
    private App application;

    @BindView(R.id.activity_settings_app_lock_pass_tvChange)
    TextViewExt tvChange;

    @BindView(R.id.activity_settings_app_lock_pass_ivChange)
    ImageView ivChange;

    @BindView(R.id.activity_settings_pattern_tvMsg)
    TextViewExt tvMsg;

    @BindView(R.id.activity_settings_pattern_patternLockView)
    PatternLockView patternLockView;

    @BindView(R.id.activity_settings_app_lock_pass_btReset)
    AppCompatButton btReset;

    @BindView(R.id.activity_settings_app_lock_pass_btDone)
    AppCompatButton btDone;

    @BindView(R.id.activity_settings_pin_keyboard)
    KeyBoardPIN keyBoardPIN;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Must be requested before setContentView, because Android rejects window features once
        // the content has been set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_app_lock_pass);
        application=(App)getApplication();
        // Fills the @BindView fields through SetAppLockPass_ViewBinding. It has to run after
        // setContentView has inflated the layout and before initView reads those fields.
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView() {
        findViewById(R.id.activity_settings_app_lock_pass_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
        // The label and the icon both toggle the input mode.
        tvChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStyle();
            }
        });
        ivChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                changeStyle();
            }
        });
        // Reset drops the candidate in the current mode and restores the first prompt. It disables
        // both buttons so Done has nothing to save until a new entry is confirmed.
        btReset.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(isPattern){
                    newPassword="";
                    patternLockView.clearPattern();
                    tvMsg.setText(getString(R.string.security_pattern_draw));
                }else{
                    newPassword="";
                    // false is passed here and after a successful entry; only a PIN mismatch
                    // passes true.
                    keyBoardPIN.resetDot(false);
                    tvMsg.setText(getString(R.string.security_pin_type));
                }
                btReset.setEnabled(false);
                btDone.setEnabled(false);
                btReset.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.gray));
                btDone.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.gray));
            }
        });
        btDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // In this class, Done is enabled only in the two matching-confirmation branches.
                // The empty check also stops a save after Reset or a mode change has cleared the
                // candidate.
                if(!TextUtils.isEmpty(newPassword)){
                    Setup.appSettings().setPassAppLock(newPassword);
                    // Uses the same style values the listeners below write: 1 for pattern, 0 for
                    // PIN.
                    if(isPattern){
                        Setup.appSettings().setStyleAppLock(1);
                    }else{
                        Setup.appSettings().setStyleAppLock(0);
                    }
                    onBackPressed();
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
                // Turns the drawn dots into a string so a pattern can be compared with equals and
                // stored the same way as a PIN.
                String drawnPattern=PatternLockUtils.patternToString(patternLockView, pattern);
                // Strings of length 1 or less are cleared without touching newPassword or the
                // buttons, so they count as neither entry nor confirmation.
                if(drawnPattern.length()<=1){
                    patternLockView.clearPattern();
                }else if(newPassword.equals("")){
                    BaseUtils.vibrate(SetAppLockPass.this,100);
                    newPassword = PatternLockUtils.patternToString(patternLockView, pattern);
                    tvMsg.setText(getString(R.string.security_pattern_confirm));
                    btReset.setEnabled(true);
                    btReset.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.black));
                    patternLockView.clearPattern();
                }else if(drawnPattern.equals(newPassword)){
                    BaseUtils.vibrate(SetAppLockPass.this,100);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.CORRECT);
                    tvMsg.setText(getString(R.string.security_pattern_done));
                    btDone.setEnabled(true);
                    btDone.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.black));
                    Setup.appSettings().setPassAppLock(newPassword);
                    Setup.appSettings().setStyleAppLock(1);
                }else{
                    BaseUtils.vibrate(SetAppLockPass.this,400);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getString(R.string.security_pattern_try_again));
                    btDone.setEnabled(false);
                    btDone.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.gray));
                }
            }

            @Override
            public void onCleared() {

            }
        });
        // The PIN flow mirrors the pattern flow. For example, typing 1234 stores it and asks for
        // confirmation. Typing 1234 again saves it with style 0. Typing 1243 shows the retry
        // prompt and keeps 1234 as the candidate.
        keyBoardPIN.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                Log.v("pin onDone");
                if(newPassword.isEmpty()){
                    BaseUtils.vibrate(SetAppLockPass.this,100);
                    newPassword = pin;
                    tvMsg.setText(getString(R.string.security_pin_confirm));
                    btReset.setEnabled(true);
                    btReset.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.black));
                    keyBoardPIN.resetDot(false);
                }else{
                    if(newPassword.equals(pin)){
                        BaseUtils.vibrate(SetAppLockPass.this,100);
                        tvMsg.setText(getString(R.string.security_pin_done));
                        btDone.setEnabled(true);
                        btDone.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.black));
                        keyBoardPIN.resetDot(false);
                        Setup.appSettings().setPassAppLock(newPassword);
                        Setup.appSettings().setStyleAppLock(0);
                    }else{
                        // Done is disabled again so a mismatch cannot be saved through it.
                        BaseUtils.vibrate(SetAppLockPass.this,400);
                        tvMsg.setText(getString(R.string.security_pin_confirm_try_again));
                        btDone.setEnabled(false);
                        btDone.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.gray));
                        keyBoardPIN.resetDot(true);
                    }
                }
            }
        });
    }

    private void initListener() {

    }

    /**
     * Flips between PIN and pattern input. The candidate is cleared first, so an entry made in one
     * mode can never be confirmed in the other. The label and icon are then set to offer the mode
     * that is not showing; for example, in pattern mode they offer the switch back to PIN.
     */
    private void changeStyle(){
        newPassword="";
        isPattern = !isPattern;
        if(isPattern){
            tvChange.setText(getString(R.string.app_lock_settings_pass_change_pin));
            ivChange.setImageResource(R.drawable.app_lock_ic_pin);
            keyBoardPIN.setVisibility(View.GONE);
            patternLockView.setVisibility(View.VISIBLE);
            tvMsg.setText(getString(R.string.security_pattern_draw));
        }else{
            tvChange.setText(getString(R.string.app_lock_settings_pass_change_pattern));
            ivChange.setImageResource(R.drawable.app_lock_ic_pattern);
            keyBoardPIN.setVisibility(View.VISIBLE);
            patternLockView.setVisibility(View.GONE);
            tvMsg.setText(getString(R.string.security_pin_type));
        }
        // Both buttons are disabled because the new mode starts with no candidate.
        btReset.setEnabled(false);
        btDone.setEnabled(false);
        btReset.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.gray));
        btDone.setTextColor(ContextCompat.getColor(SetAppLockPass.this,R.color.gray));
    }
}

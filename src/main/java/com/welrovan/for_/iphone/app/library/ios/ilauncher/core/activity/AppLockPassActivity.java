/*
 * Shows a lock screen in front of a locked app; the intent extras name the package and class to
 * open. refreshView shows the target's icon and label and the input for the configured style: PIN
 * keyboard for 0, pattern for 1, fingerprint for 2. A PIN or pattern that matches the stored
 * app-lock password, or a recognised fingerprint, calls startApp, which opens the target, stops
 * listening and finishes. The settings menu turns on a remove mode, so that the next successful
 * unlock also records the removal. Fingerprint listening wraps an Android Keystore AES cipher, and
 * cancellationSignal is shared by setupFinger, cancelFinger and onPause.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.Bundle;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.PopupMenu;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPINListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.FingerPrintHandler;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.FingerPrintHandlerListener;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class AppLockPassActivity extends AppCompatActivity {

    private ShimmerFrameLayout shimmerFrameLayout;

    private ConstraintLayout clAll;

    private KeyBoardPIN keyboard;
    private ImageView ivFinger;
    private ImageView ivIcon;

    private PatternLockView patternLockView;
    private TextViewExt tvLabel;
    private ImageView ivSettings;

    private TextView tvMsg;

    /**
     * Names the activity that startApp launches; set from the extras in onCreate and replaced in
     * onNewIntent only by non-empty values.
     */
    private String packageName;
    private String className;

    /**
     * Set by the settings menu and checked by startApp after a successful unlock.
     */
    private boolean isRemoveAppLock = false;

    /**
     * Loaded by generateKey and read again by cipherInit, so generateKey has to run first.
     */
    private KeyStore keyStore;
    // Variable used for storing the key in the Android Keystore container
    private static final String KEY_NAME = "AndroHub";
    private Cipher cipher;

    /**
     * Handle of the active fingerprint request, or null when none is running.
     */
    private CancellationSignal cancellationSignal;


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requestWindowFeature has to come before setContentView, since window features cannot be
        // requested once content has been added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.activity_app_lock_pass);

        shimmerFrameLayout = findViewById(R.id.shimmer_view_container);
        clAll = findViewById(R.id.activity_app_lock_pass_all);


        // Missing or empty names finish the activity before any view is bound, so the rest of
        // onCreate never runs without a target.
        packageName = getIntent().getExtras().getString("packageName");
        className = getIntent().getExtras().getString("className");
        if (TextUtils.isEmpty(packageName) || TextUtils.isEmpty(className)) {
            finish();
            return;
        }
        Log.d(packageName+" - "+className);

        ivSettings = findViewById(R.id.activity_app_lock_pass_ivSettings);
        ivIcon = findViewById(R.id.view_lock_screen_app_info_ivIcon);
        tvLabel = findViewById(R.id.view_lock_screen_app_info_tvLabel);
        keyboard = findViewById(R.id.keyboard);

        tvMsg = findViewById(R.id.view_lock_screen_password_tvMsg);
        ivFinger = findViewById(R.id.view_lock_screen_password_ivFinger);

        patternLockView = findViewById(R.id.view_lock_screen_password_patternLockView);

        keyboard.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String pin) {
                // The PIN is compared as a plain string with the stored password. A match gives a
                // short 100 ms vibration and opens the app; a mismatch gives a 400 ms vibration,
                // resets the dots and shows the error.
                if (pin.equals(Setup.appSettings().getPassAppLock())) {
                    BaseUtils.vibrate(AppLockPassActivity.this, 100);
                    startApp();
                } else {
                    BaseUtils.vibrate(AppLockPassActivity.this, 400);
                    keyboard.resetDot(true);

                    tvMsg.setText(getString(R.string.security_pin_incorrect));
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
                // The drawn dots are turned into a string and compared with the same stored
                // password the PIN path uses.
                String patternString = PatternLockUtils.patternToString(patternLockView, pattern);
                if (patternString.equals(Setup.appSettings().getPassAppLock())) {
                    BaseUtils.vibrate(AppLockPassActivity.this, 100);
                    startApp();
                } else {
                    BaseUtils.vibrate(AppLockPassActivity.this, 400);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getString(R.string.security_pattern_incorrect));
                }
            }

            @Override
            public void onCleared() {

            }
        });

        // Runs after both listeners are attached, because refreshView may start fingerprint
        // listening, and any success must then reach startApp.
        refreshView();

    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // The activity can be reused for another lock request, which leaves remove mode. Only
        // non-empty extras replace the current target; otherwise the previous one stays.
        isRemoveAppLock = false;
        if (intent != null && intent.getExtras() != null) {
            if (!TextUtils.isEmpty(intent.getExtras().getString("packageName"))) {
                packageName = intent.getExtras().getString("packageName");
            }
            if (!TextUtils.isEmpty(intent.getExtras().getString("className"))) {
                className = intent.getExtras().getString("className");
            }
        }
        refreshView();
    }

    private void refreshView() {
        try {
            // For any app other than the launcher itself, the target's icon and label and the
            // settings menu are shown; for the launcher's own package they are hidden and only the
            // message is visible.
            if (!packageName.equals(getPackageName())) {
                ivIcon.setVisibility(View.VISIBLE);
                tvLabel.setVisibility(View.VISIBLE);

                tvMsg.setVisibility(View.INVISIBLE);

                try {
                    // Searches the loaded apps linearly for a match on both package and class. If
                    // none matches, the label and icon keep what they already show, and loader
                    // errors are ignored.
                    for (Object object : Setup.appLoader().getApps()) {
                        if (object instanceof App) {
                            App app = (App) object;
                            if (app.getPackageName().equals(packageName) && app.getClassName().equals(className)) {
                                tvLabel.setText(app.getLabel());
                                ivIcon.setImageDrawable(app.getIconProvider().getDrawableSynchronously(-1));
                                break;
                            }
                        }
                    }
                } catch (Exception e) {
                }

                ivSettings.setVisibility(View.VISIBLE);
                ivSettings.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        PopupMenu popupMenu = new PopupMenu(AppLockPassActivity.this, view);
                        popupMenu.getMenuInflater().inflate(R.menu.popup_menu, popupMenu.getMenu());
                        popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem menuItem) {
                                // Remove mode hides the app info and the menu and shows the input
                                // for the current style. For style 2 it only shows the fingerprint
                                // icon; it does not start a new request, so an already running one
                                // keeps going.
                                Toast.makeText(AppLockPassActivity.this, getString(R.string.app_lock_unlock_to_remove), Toast.LENGTH_SHORT).show();
                                ivIcon.setVisibility(View.GONE);
                                tvLabel.setVisibility(View.GONE);

                                tvMsg.setVisibility(View.VISIBLE);
                                tvMsg.setText(getString(R.string.app_lock_unlock_to_remove));

                                ivSettings.setVisibility(View.GONE);

                                if (Setup.appSettings().getStyleAppLock() == 0) {
                                    keyboard.setVisibility(View.VISIBLE);
                                    ivFinger.setVisibility(View.GONE);
                                    patternLockView.setVisibility(View.GONE);
                                } else if (Setup.appSettings().getStyleAppLock() == 1) {
                                    keyboard.setVisibility(View.GONE);
                                    ivFinger.setVisibility(View.GONE);
                                    patternLockView.setVisibility(View.VISIBLE);

                                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                                    patternLockView.clearPattern();
                                } else if (Setup.appSettings().getStyleAppLock() == 2) {
                                    keyboard.setVisibility(View.GONE);
                                    ivFinger.setVisibility(View.VISIBLE);
                                    patternLockView.setVisibility(View.GONE);
                                }
                                // Set last, so the next successful unlock in startApp also records
                                // the removal.
                                isRemoveAppLock = true;
                                return true;
                            }
                        });
                        popupMenu.show();
                    }
                });
            } else {
                ivIcon.setVisibility(View.GONE);
                tvLabel.setVisibility(View.GONE);

                tvMsg.setVisibility(View.VISIBLE);

                ivSettings.setVisibility(View.GONE);
            }

            // Any style value other than 0, 1 or 2 only blanks the message and leaves the input
            // views as they are.
            if (Setup.appSettings().getStyleAppLock() == 0) {
                keyboard.setVisibility(View.VISIBLE);
                ivFinger.setVisibility(View.GONE);
                tvMsg.setText(getString(R.string.security_pin_type));

                patternLockView.setVisibility(View.GONE);
            } else if (Setup.appSettings().getStyleAppLock() == 1) {
                keyboard.setVisibility(View.GONE);
                ivFinger.setVisibility(View.GONE);
                tvMsg.setText(getString(R.string.security_pattern_draw));

                patternLockView.setVisibility(View.VISIBLE);

                patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                patternLockView.clearPattern();
            } else if (Setup.appSettings().getStyleAppLock() == 2) {
                keyboard.setVisibility(View.GONE);
                tvMsg.setText(getString(R.string.security_finger_unlock));
                ivFinger.setVisibility(View.VISIBLE);
                patternLockView.setVisibility(View.GONE);

                // Start listening for the fingerprint; the app opens once it is recognised
                setupFinger();
            } else {
                tvMsg.setText("");
            }
        } catch (Exception e) {
            Log.e("error refreshView: " + e.getMessage());
            cancelFinger();
            finish();
        }
    }

    /**
     * Starts fingerprint listening. Returns true only when listening actually started, which needs
     * API 23+, a sensor, at least one enrolled fingerprint, a generated key and an initialised
     * cipher. Called from both refreshView and onResume; each successful call cancels and
     * replaces cancellationSignal.
     */
    public boolean setupFinger() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }
        KeyguardManager keyguardManager = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getSystemService(Context.FINGERPRINT_SERVICE);
        // Needs both system services, a sensor and at least one enrolled fingerprint; otherwise it
        // returns false and leaves cancellationSignal untouched.
        if (keyguardManager != null && fingerprintManager != null && fingerprintManager.isHardwareDetected() && fingerprintManager.hasEnrolledFingerprints()) {
            // A key is generated on every call under the same KEY_NAME alias.
            if (!generateKey()) {
                return false;
            }
            if (cipherInit()) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                // A recognised finger opens the app; failure, error and help callbacks only put
                // their text into tvMsg.
                FingerPrintHandler helper = new FingerPrintHandler(this, new FingerPrintHandlerListener() {
                    @Override
                    public void unLock() {
                        startApp();
                    }

                    @Override
                    public void failed(String errString) {
                        if (tvMsg != null) {
                            tvMsg.setText(errString);
                        }
                    }

                    @Override
                    public void error(int errorCode, String errString) {
                        if (tvMsg != null) {
                            tvMsg.setText(errString);
                        }
                    }

                    @Override
                    public void help(String helpString) {
                        if (tvMsg != null) {
                            tvMsg.setText(helpString);
                        }
                    }
                });

                // The previous request is cancelled before it is replaced, so only one listening
                // request stays active at a time.
                if (cancellationSignal != null) cancellationSignal.cancel();
                cancellationSignal = new CancellationSignal();
                helper.startAuth(fingerprintManager, cryptoObject, cancellationSignal);

                return true;
            }
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean generateKey() {
        try {
            // AndroidKeyStore must be loaded, with load(null), before keys can be generated or
            // read.
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            // Generate the key
            KeyGenerator keyGenerator = KeyGenerator.getInstance(KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore");

            keyStore.load(null);
            // The AES key allows encryption and decryption with CBC and PKCS7 padding.
            // setUserAuthenticationRequired(true) makes it usable only after the user
            // authenticates, which is what ties the cipher to the fingerprint check.
            keyGenerator.init(new KeyGenParameterSpec.Builder(KEY_NAME, KeyProperties.PURPOSE_ENCRYPT | KeyProperties.PURPOSE_DECRYPT)
                    .setBlockModes(KeyProperties.BLOCK_MODE_CBC).setUserAuthenticationRequired(true).setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7).build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            Log.e("error generateKey: " + e.getMessage());
        }
        return false;
    }

    @TargetApi(Build.VERSION_CODES.M)
    private boolean cipherInit() {
        try {
            // Builds "AES/CBC/PKCS7Padding", which matches the parameters the key was generated
            // with; a different transformation would make init fail.
            cipher = Cipher.getInstance(KeyProperties.KEY_ALGORITHM_AES + "/"
                    + KeyProperties.BLOCK_MODE_CBC + "/"
                    + KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyStore.load(null);
            SecretKey key = (SecretKey) keyStore.getKey(KEY_NAME, null);
            // Initialised for encryption without an IV, so the keystore supplies one. Any failure
            // is logged and returns false, and setupFinger then reports that no listening started.
            cipher.init(Cipher.ENCRYPT_MODE, key);
            return true;
        } catch (Exception e) {
            Log.e("error cipherInit: " + e.getMessage());
        }
        return false;
    }

    private void startApp() {
        try {
            // An installed target is opened as an explicit activity in a new task; an app that is
            // not installed sends the user to its store page.
            if (BaseUtils.isInstalled(this, packageName)) {
                Intent intent = new Intent(Intent.ACTION_MAIN);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                intent.setClassName(packageName, className);
                startActivity(intent);
            } else {
                BaseUtils.gotoStore(this, packageName);
            }
            // In remove mode, the entry is written with dbHelper.addAppLock(packageName,
            // className, 0) and a confirmation is shown; this happens only after a successful
            // unlock.
            if (isRemoveAppLock) {
                ((MainApplication) getApplication()).dbHelper.addAppLock(packageName, className, 0);
                Toast.makeText(this, getString(R.string.app_lock_unlock_to_remove_done), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
        }

        // Whatever the outcome above, listening is cancelled and the lock screen closes.
        cancelFinger();
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        try {
            // The shimmer shows only while a request really started. This call may replace the
            // request that refreshView opened, since setupFinger cancels the earlier one.
            if (Setup.appSettings().appLockUsingFingerprint() == 1) {
                if (setupFinger()) {
                    shimmerFrameLayout.setVisibility(View.VISIBLE);
                    shimmerFrameLayout.startShimmerAnimation();
                } else {
                    shimmerFrameLayout.stopShimmerAnimation();
                    shimmerFrameLayout.setVisibility(View.GONE);
                }
            } else {
                shimmerFrameLayout.stopShimmerAnimation();
                shimmerFrameLayout.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        try {
            // The immersive flags are applied 100 ms later on the UI thread, and clAll is checked
            // again when the runnable runs.
            if (Setup.appSettings().isDesktopFullscreen() && clAll != null) {
                clAll.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (clAll != null) {
                            clAll.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                                    | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_LOW_PROFILE
                                    | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                                    | View.SYSTEM_UI_FLAG_FULLSCREEN
                                    | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
                        }
                    }
                }, 100);
            }
        } catch (Exception e) {
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Listening stops while the screen is hidden; onResume starts it again when the
        // fingerprint setting is 1.
        cancelFinger();
    }

    /**
     * Can be called repeatedly: it cancels the signal only if it is not already cancelled, clears
     * it to null, and always stops the shimmer when that view exists.
     */
    public void cancelFinger() {
        try {
            if (cancellationSignal != null) {
                if (!cancellationSignal.isCanceled()) {
                    cancellationSignal.cancel();
                }
                cancellationSignal = null;
            }
        } catch (Exception e) {
        }
        if (shimmerFrameLayout != null) {
            shimmerFrameLayout.stopShimmerAnimation();
        }
    }
}

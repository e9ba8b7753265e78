/*
 * A lock-screen panel that asks for the stored passcode in one of three styles read from
 * AppSettings: a PIN keypad, a drawn pattern, or a fingerprint. initView inflates the layout,
 * binds the child views and wires the keypad, pattern and back listeners. refreshView then shows
 * the views for the current style and stores the LockScreenCodeAction that receives unLock and
 * onBack. For the fingerprint style, setupFinger calls generateKey, then cipherInit, then hands
 * the cipher to FingerPrintHandler, and cancelFinger stops that request. The PIN and the pattern
 * are both checked against the same stored passcode string.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.annotation.TargetApi;
import android.app.KeyguardManager;
import android.content.Context;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;
import android.security.keystore.KeyGenParameterSpec;
import android.security.keystore.KeyProperties;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.andrognito.patternlockview.PatternLockView;
import com.andrognito.patternlockview.listener.PatternLockViewListener;
import com.andrognito.patternlockview.utils.PatternLockUtils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPINListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.FingerPrintHandler;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.FingerPrintHandlerListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.security.KeyStore;
import java.util.List;

import javax.crypto.Cipher;
import javax.crypto.KeyGenerator;
import javax.crypto.SecretKey;

public class LockScreenCode extends RelativeLayout {

    @BindView(R.id.keyboard)
    KeyBoardPIN keyboard;

    @BindView(R.id.view_lock_screen_password_tvMsg)
    TextView tvMsg;

    @BindView(R.id.view_lock_screen_password_ivFinger)
    ImageView ivFinger;

    @BindView(R.id.view_lock_screen_password_tvBack)
    TextView tvBack;

    @BindView(R.id.view_lock_screen_password_patternLockView)
    PatternLockView patternLockView;

    /**
     * Alias of the AES key in the Android keystore: generateKey creates the key under this alias
     * and cipherInit reads it back by the same alias.
     */
    private static final String KEY_NAME = "AndroHub";
    /**
     * Set by cipherInit and wrapped in the CryptoObject that is handed to the fingerprint request.
     */
    private Cipher cipher;
    /**
     * Set by generateKey; cipherInit loads keys from it, so cipherInit fails while it is still
     * null.
     */
    private KeyStore keyStore;
    /**
     * Signal for the fingerprint request in progress, or null when none was started or
     * cancelFinger has cleared it.
     */
    private CancellationSignal cancellationSignal;
    /**
     * Receiver of unLock and onBack; it is set only through refreshView with a non-null argument,
     * and every callback checks it for null first.
     */
    private LockScreenCodeAction lockScreenCodeAction = null;

    public LockScreenCode(Context context) {
        super(context);
        initView();
    }

    /**
     * Runs once from the constructor; binding has to come before refreshView and the listeners
     * because both touch the bound fields.
     */
    private void initView() {
        // Inflating with no parent drops the layout root's own layout parameters, so addView gives
        // it MATCH_PARENT in both directions to fill this RelativeLayout.
        View root = inflate(getContext(), R.layout.view_lock_screen_code, null);
        addView(root, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // Binds against root so the @BindView ids are looked up inside the inflated layout.
        ButterKnife.bind(this, root);

        // Sets the initial visibility for the stored style; false keeps a fingerprint request from
        // starting during construction, and null leaves no action yet.
        refreshView(null, false);

        keyboard.setKeyBoardPINListener(new KeyBoardPINListener() {
            @Override
            public void onDone(String password) {
                // Compares the full keypad entry with the stored passcode. A match gives a short
                // vibration (100), resets the dots with false and unlocks. A mismatch gives a
                // longer vibration (400), resets with true and shows the incorrect-PIN message.
                if (password.equals(AppSettings.get().getPassCodeLockScreen())) {
                    BaseUtils.vibrate(getContext(), 100);
                    keyboard.resetDot(false);
                    if (lockScreenCodeAction != null) {
                        lockScreenCodeAction.unLock();
                    }
                } else {
                    BaseUtils.vibrate(getContext(), 400);
                    keyboard.resetDot(true);
                    tvMsg.setText(getContext().getString(R.string.security_pin_incorrect));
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
                // PatternLockUtils turns the drawn dots into a string, which is compared with the
                // same stored passcode the PIN uses, so this style unlocks only when the stored
                // value is in that pattern-string form.
                if (PatternLockUtils.patternToString(patternLockView, pattern).equals(AppSettings.get().getPassCodeLockScreen())) {
                    BaseUtils.vibrate(getContext(), 100);
                    patternLockView.clearPattern();
                    if (lockScreenCodeAction != null) {
                        lockScreenCodeAction.unLock();
                    }
                } else {
                    BaseUtils.vibrate(getContext(), 400);
                    // On a mismatch the pattern stays on screen in WRONG mode; it is not cleared
                    // here, only by refreshView for the pattern style.
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    tvMsg.setText(getContext().getString(R.string.security_pattern_incorrect));
                }
            }

            @Override
            public void onCleared() {

            }
        });

        // refreshView makes the back text visible only for the pattern style, so onBack is reached
        // from there.
        tvBack.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (lockScreenCodeAction != null) {
                    lockScreenCodeAction.onBack();
                }
            }
        });
    }

    /**
     * Shows the views for the current AppSettings style. A non-null action replaces the stored one
     * and null keeps the previous one. Any exception is swallowed, leaving the views as far as the
     * update got. Example: security on, style 2, isAutoCallFinger true hides the keypad, back text
     * and pattern, shows the finger icon and starts setupFinger; with false only the views change.
     */
    public void refreshView(LockScreenCodeAction lockScreenCodeAction, boolean isAutoCallFinger) {

        if (lockScreenCodeAction != null) {
            this.lockScreenCodeAction = lockScreenCodeAction;
        }

        try {
            // Without Setup the views are left exactly as inflated.
            if (Setup.get() == null) {
                return;
            }

            // Security off or style -1 falls to the else branch, which hides every control; a
            // style other than 0, 1 or 2 only makes tvMsg visible and leaves the rest as they
            // were.
            if (AppSettings.get().isLockScreenSecurityEnable() && AppSettings.get().getSecurityLockScreenStyle() != -1) {
                tvMsg.setVisibility(VISIBLE);

                if (AppSettings.get().getSecurityLockScreenStyle() == 0) {
                    keyboard.setVisibility(VISIBLE);
                    ivFinger.setVisibility(GONE);
                    tvMsg.setText(getContext().getString(R.string.security_pin_type));
                    tvBack.setVisibility(GONE);
                    patternLockView.setVisibility(GONE);
                } else if (AppSettings.get().getSecurityLockScreenStyle() == 1) {
                    keyboard.setVisibility(GONE);
                    ivFinger.setVisibility(GONE);
                    tvMsg.setText(getContext().getString(R.string.security_pattern_draw));
                    tvBack.setVisibility(VISIBLE);
                    patternLockView.setVisibility(VISIBLE);
                    patternLockView.setViewMode(PatternLockView.PatternViewMode.WRONG);
                    patternLockView.clearPattern();
                } else if (AppSettings.get().getSecurityLockScreenStyle() == 2) {
                    keyboard.setVisibility(GONE);
                    tvMsg.setText(getContext().getString(R.string.security_finger_unlock));
                    ivFinger.setVisibility(VISIBLE);
                    tvBack.setVisibility(GONE);
                    patternLockView.setVisibility(GONE);

                    // The screen stays locked until a fingerprint is recognised
                    if (isAutoCallFinger) {
                        setupFinger();
                    }
                }
            } else {
                keyboard.setVisibility(GONE);
                tvMsg.setVisibility(GONE);
                tvBack.setVisibility(GONE);
                ivFinger.setVisibility(GONE);
                patternLockView.setVisibility(GONE);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Returns false below API level M (23), when either system service is missing, or when there
     * is no sensor or no enrolled finger, or when key or cipher setup fails. Returns true once a
     * request has started. Its outcome arrives later through the listener: unLock forwards to the
     * stored action, and failed, error and help put their text in tvMsg.
     */
    public boolean setupFinger() {
        Log.d("setupFinger lock screen");
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            return false;
        }

        KeyguardManager keyguardManager = (KeyguardManager) getContext().getSystemService(Context.KEYGUARD_SERVICE);
        FingerprintManager fingerprintManager = (FingerprintManager) getContext().getSystemService(Context.FINGERPRINT_SERVICE);

        if (keyguardManager == null || fingerprintManager == null || !fingerprintManager.isHardwareDetected() ||
                !fingerprintManager.hasEnrolledFingerprints()) {
            return false;
        }

        // generateKey must succeed first because it sets keyStore, and cipherInit reads the key
        // from keyStore.
        if (generateKey()) {

            if (cipherInit()) {
                FingerprintManager.CryptoObject cryptoObject = new FingerprintManager.CryptoObject(cipher);
                FingerPrintHandler fingerPrintHandler = new FingerPrintHandler(getContext(), new FingerPrintHandlerListener() {
                    @Override
                    public void unLock() {
                        if (lockScreenCodeAction != null) {
                            lockScreenCodeAction.unLock();
                        }
                    }

                    @Override
                    public void failed(String str) {
                        try {
                            tvMsg.setText(str);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void error(int id, String str) {
                        try {
                            tvMsg.setText(str);
                        } catch (Exception e) {

                        }
                    }

                    @Override
                    public void help(String str) {
                        try {
                            tvMsg.setText(str);
                        } catch (Exception e) {

                        }
                    }
                });
                // Keeps this request's signal so cancelFinger can stop it.
                cancellationSignal = new CancellationSignal();
                fingerPrintHandler.startAuth(fingerprintManager, cryptoObject, cancellationSignal);
                return true;
            } else {
                return false;
            }

        } else {
            return false;
        }
    }

    /**
     * Cancels only if the signal isn't already cancelled, then clears the field, so a second call
     * finds null and does nothing.
     */
    public void cancelFinger() {
        if (cancellationSignal != null) {
            if (!cancellationSignal.isCanceled()) {
                cancellationSignal.cancel();
            }

            cancellationSignal = null;
        }
    }

    /**
     * Each successful call generates an AES key under KEY_NAME for CBC with PKCS7 padding, for
     * both encryption and decryption. The key is usable only after user authentication, which is
     * what ties the cipher to the fingerprint request. Any exception is logged and gives false.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean generateKey() {
        try {
            KeyGenerator keyGenerator = null;
            keyStore = KeyStore.getInstance("AndroidKeyStore");
            keyGenerator = KeyGenerator.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES, "AndroidKeyStore"
            );

            // An AndroidKeyStore instance has to be loaded, here with no input, before its keys
            // can be used.
            keyStore.load(null);
            KeyGenParameterSpec.Builder keyGenParameterSpec = new KeyGenParameterSpec.Builder(
                    KEY_NAME,
                    KeyProperties.PURPOSE_ENCRYPT |
                            KeyProperties.PURPOSE_DECRYPT
            ).setBlockModes(KeyProperties.BLOCK_MODE_CBC)
                    .setUserAuthenticationRequired(true)
                    .setEncryptionPaddings(KeyProperties.ENCRYPTION_PADDING_PKCS7);
            keyGenerator.init(keyGenParameterSpec.build());
            keyGenerator.generateKey();
            return true;
        } catch (Exception e) {
            Log.e("error generateKey: " + e.getMessage());
        }
        return false;
    }

    /**
     * Builds an AES/CBC/PKCS7Padding cipher and initialises it for encryption with the key under
     * KEY_NAME. Any exception is logged and gives false, including the one thrown when keyStore is
     * still null.
     */
    @TargetApi(Build.VERSION_CODES.M)
    private boolean cipherInit() {
        try {
            cipher = Cipher.getInstance(
                    KeyProperties.KEY_ALGORITHM_AES + "/"
                            + KeyProperties.BLOCK_MODE_CBC + "/"
                            + KeyProperties.ENCRYPTION_PADDING_PKCS7
            );
            keyStore.load(null);
            SecretKey secretKey = (SecretKey) keyStore.getKey(KEY_NAME, null);
            cipher.init(Cipher.ENCRYPT_MODE, secretKey);
            return true;
        } catch (Exception e) {
            Log.e("error cipherInit: " + e.getMessage());
        }
        return false;
    }
}

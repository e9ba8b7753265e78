/*
 * Bridges the platform fingerprint reader to a FingerPrintHandlerListener. A caller creates it
 * with a context and a listener, then calls startAuth with the manager, an optional crypto object
 * and a cancellation signal. The system then reports each outcome back to this object, and each
 * callback passes it on to the listener, doing nothing when that is null. The context serves both
 * the permission check and the text for an unrecognised finger.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.Context;
import android.content.pm.PackageManager;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Build;
import android.os.CancellationSignal;

import androidx.core.content.ContextCompat;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

/**
 * Runs one fingerprint session and turns the system callbacks into FingerPrintHandlerListener
 * calls. Cancelling the signal passed to startAuth ends the session.
 */
@TargetApi(Build.VERSION_CODES.M)
public class FingerPrintHandler extends FingerprintManager.AuthenticationCallback {

    private Context context;
    private FingerPrintHandlerListener fingerPrintHandlerListener;

    public FingerPrintHandler(Context context, FingerPrintHandlerListener fingerPrintHandlerListener) {
        this.context = context;
        this.fingerPrintHandlerListener = fingerPrintHandlerListener;
    }

    /**
     * Without the fingerprint permission nothing starts. cryptoObject may be null when no key has
     * to be unlocked by the match.
     */
    public void startAuth(FingerprintManager fingerprintManager, FingerprintManager.CryptoObject cryptoObject, CancellationSignal cancellationSignal) {
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.USE_FINGERPRINT) != PackageManager.PERMISSION_GRANTED) {
            Log.e("startAuth: no fingerprint permission");
            return;
        }
        // Flags must be 0. Passing this makes the instance the receiver of every outcome of the
        // session.
        fingerprintManager.authenticate(cryptoObject, cancellationSignal, 0, this, null);
    }

    @Override
    public void onAuthenticationError(int errorCode, CharSequence errString) {
        // String.valueOf turns a null text into the string "null" rather than throwing.
        if (fingerPrintHandlerListener != null)
            fingerPrintHandlerListener.error(errorCode, String.valueOf(errString));
    }

    @Override
    public void onAuthenticationHelp(int helpCode, CharSequence helpString) {
        if (fingerPrintHandlerListener != null)
            fingerPrintHandlerListener.help(String.valueOf(helpString));
    }

    @Override
    public void onAuthenticationFailed() {
        // A finger that is not recognised does not end the session, so failed may come several
        // times before unLock or error.
        if (fingerPrintHandlerListener != null)
            fingerPrintHandlerListener.failed(context.getString(R.string.finger_print_not_recognized));
    }

    @Override
    public void onAuthenticationSucceeded(FingerprintManager.AuthenticationResult result) {
        if (fingerPrintHandlerListener != null)
            fingerPrintHandlerListener.unLock();
    }
}

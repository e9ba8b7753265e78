package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

/**
 * Results of one fingerprint session: unLock on a match, failed for a finger that was read but not
 * recognised, error when the session ends (its code and text), help for a hint while reading.
 */
public interface FingerPrintHandlerListener {

    void unLock();

    void failed(String message);

    void error(int errorCode, String message);

    void help(String message);
}

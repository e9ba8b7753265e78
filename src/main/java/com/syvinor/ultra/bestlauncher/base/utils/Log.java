/*
 * Wraps android.util.Log so each of its five levels, verbose through error (error also with a
 * Throwable), writes under the fixed tag; callers such as BaseActivity and BaseUtils pass only the
 * message.
 */
package com.syvinor.ultra.bestlauncher.base.utils;

/**
 * Logcat with one fixed tag, so the app's lines can be filtered together.
 */
public class Log {
    private static final String TAG = "DevLog";

    public static void d(String msg) {
        android.util.Log.d(TAG, msg);
    }

    public static void i(String msg) {
        android.util.Log.i(TAG, msg);
    }

    public static void v(String msg) {
        android.util.Log.v(TAG, msg);
    }

    public static void w(String msg) {
        android.util.Log.w(TAG, msg);
    }

    public static void e(String msg) {
        android.util.Log.e(TAG, msg);
    }

    public static void e(String msg, Throwable t) {
        android.util.Log.e(TAG, msg, t);
    }
}

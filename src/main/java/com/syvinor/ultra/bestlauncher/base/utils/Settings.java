/*
 * Gives static access to the default SharedPreferences. initialize stores the instance once, and
 * the generic get and put pick a typed accessor from the value's class, falling back to Gson JSON
 * for other types. The named getters and setters build on get and put for timestamps, the install
 * date, purchase flags, a rate-dialog counter, a density value and two help-hint counters.
 * initialize must run first: until it does, get returns its default, put does nothing, and remove
 * or clear throw a NullPointerException.
 */
package com.syvinor.ultra.bestlauncher.base.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.google.gson.Gson;

import java.util.Calendar;

public class Settings {

    private static final String KEY_TIME_START_APP = "pref_key_time_start_app";
    private static final String KEY_DATE_INSTALL = "pref_key_date_install";
    private static final String KEY_TIME_SHOW_UPDATE = "pref_key_time_show_update";
    private static final String KEY_ADS_TIME_CLICK_POPUP = "pref_key_ads_time_click_popup";
    private static final String KEY_ADS_TIME_SHOW_POPUP = "pref_key_ads_time_show_popup";
    private static final String KEY_PURCHASE_SKU_ = "pref_key_purchase_sku_";
    private static final String KEY_STATUS_DIALOG_RATE = "pref_key_status_dialog_rate";
    private static final String KEY_SCREEN_DENSITY_DPI = "pref_key_density_dpi";
    private static final String KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_CANCEL = "pref_key_lockscreen_help_flashlight_camera_cancel";
    private static final String KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_OK = "pref_key_lockscreen_help_flashlight_camera_ok";

    private static SharedPreferences sharedPreferences;

    /**
     * Only the first call sets the field. Later calls keep the first instance, even when given
     * another Context.
     */
    public static void initialize(Context context) {
        if (sharedPreferences == null) {
            sharedPreferences = PreferenceManager.getDefaultSharedPreferences(context);
        }
    }

    public static <T> T get(String key, T defaultValue) {
        try {
            // The typed getter is chosen by exact class comparison, so the default both fixes the
            // type and serves as the fallback. A subclass or any other type is read as a JSON
            // string through Gson.
            if (defaultValue.getClass() == String.class)
                return (T) sharedPreferences.getString(key, (String) defaultValue);
            else if (defaultValue.getClass() == Boolean.class)
                return (T) Boolean.valueOf(sharedPreferences.getBoolean(key, (Boolean) defaultValue));
            else if (defaultValue.getClass() == Float.class)
                return (T) Float.valueOf(sharedPreferences.getFloat(key, (Float) defaultValue));
            else if (defaultValue.getClass() == Integer.class)
                return (T) Integer.valueOf(sharedPreferences.getInt(key, (Integer) defaultValue));
            else if (defaultValue.getClass() == Long.class)
                return (T) Long.valueOf(sharedPreferences.getLong(key, (Long) defaultValue));
            else
                return (T) new Gson().fromJson(sharedPreferences.getString(key, ""), defaultValue.getClass());
        } catch (Exception e) {
        }

        // Reached whenever a branch throws, for example when a key was stored with another type
        // (ClassCastException) or the default is null. The exception is swallowed and the default
        // is returned.
        return defaultValue;
    }

    public static <T> void put(String key, T value) {
        try {
            SharedPreferences.Editor editor = sharedPreferences.edit();
            if (value instanceof String) {
                editor.putString(key, (String) value);
            } else if (value instanceof Boolean) {
                editor.putBoolean(key, (Boolean) value);
            } else if (value instanceof Float) {
                editor.putFloat(key, (Float) value);
            } else if (value instanceof Integer) {
                editor.putInt(key, (Integer) value);
            } else if (value instanceof Long) {
                editor.putLong(key, (Long) value);
            } else {
                // Any other type is stored as JSON, and get parses it back only when its default
                // has the same class.
                editor.putString(key, new Gson().toJson(value));
            }
            // apply makes the value visible to get at once but writes to disk in the background
            // without waiting.
            editor.apply();
        } catch (Exception ignored) {

        }
    }

    public static void remove(String key) {
        sharedPreferences.edit().remove(key).apply();
    }

    public static void clear() {
        sharedPreferences.edit().clear().apply();
    }

    public static long getTimeStartApp() {
        return get(KEY_TIME_START_APP, 0L);
    }

    public static void setTimeStartApp(long time) {
        put(KEY_TIME_START_APP, time);
    }

    public static void setDateInstall() {
        // Returns early once a date is stored, so the install date is written only the first time;
        // Calendar.MONTH is zero-based, hence the +1 below.
        if (!get(KEY_DATE_INSTALL, "").equals("")) return;

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DAY_OF_MONTH);

        put(KEY_DATE_INSTALL, year + "-" + BaseUtils.standardNumber(month + 1) + "-" + BaseUtils.standardNumber(day));
    }

    public static String getDateInstall() {
        // Lazily records the current date when none is stored, so the first read fixes the install
        // date.
        if (get(KEY_DATE_INSTALL, "").equals("")) setDateInstall();

        return get(KEY_DATE_INSTALL, "");
    }

    public static long getTimeShowUpdate() {
        return get(KEY_TIME_SHOW_UPDATE, 0L);
    }

    public static void setTimeShowUpdate(long time) {
        put(KEY_TIME_SHOW_UPDATE, time);
    }

    public static long getTimeClickPopup() {
        return get(KEY_ADS_TIME_CLICK_POPUP, 0L);
    }

    public static void setTimeClickPopup(long time) {
        put(KEY_ADS_TIME_CLICK_POPUP, time);
    }

    public static long getTimeShowPopup() {
        return get(KEY_ADS_TIME_SHOW_POPUP, 0L);
    }

    public static void setTimeShowPopup(long time) {
        put(KEY_ADS_TIME_SHOW_POPUP, time);
    }

    /**
     * An event stays true until setEvent stores false under the same key. The event name itself is
     * used as the preference key.
     */
    public static boolean checkEvent(String event) {
        return get(event, true);
    }

    public static void setEvent(String event) {
        put(event, false);
    }

    // Purchase product
    public static boolean isPurChase(String sku) {
        // The key is the prefix plus the sku, so each sku has its own flag, which is false until
        // setPurchase stores a value.
        return get(KEY_PURCHASE_SKU_ + sku, false);
    }

    public static void setPurchase(String sku, boolean buy) {
        put(KEY_PURCHASE_SKU_ + sku, buy);
    }


    // Dialog rate

    public static int getStatusDialogRate() {
        return get(KEY_STATUS_DIALOG_RATE, 0);
    }

    public static void setStatusDialogRate(int status) {
        put(KEY_STATUS_DIALOG_RATE, status);
    }

    public static void changeDialogStatusRate() {
        // Reads and then writes, so each call adds one to the stored count, starting from 0 when
        // nothing is stored.
        put(KEY_STATUS_DIALOG_RATE, getStatusDialogRate() + 1);
    }


    public static int getDensityDpi() {
        return get(KEY_SCREEN_DENSITY_DPI, 160);
    }

    public static void setDensityDpi(int dpi) {
        put(KEY_SCREEN_DENSITY_DPI, dpi);
    }

    public static void resetShowHelpFlashlightCamera() {
        put(KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_CANCEL, 0);
        put(KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_OK, 0);
    }

    /**
     * Returns the count as it was before incrementing. With counts 0, 1 and 2 the first three
     * calls return true, and from the fourth call on they return false until
     * resetShowHelpFlashlightCamera sets the count back to 0.
     */
    public static boolean helpCameraCancel() {
        int flashlightCameraCancel = get(KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_CANCEL, 0);
        put(KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_CANCEL, flashlightCameraCancel + 1);

        return flashlightCameraCancel < 3;
    }

    public static boolean helpCameraOk() {
        int flashlightCameraOk = get(KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_OK, 0);
        put(KEY_LOCKSCREEN_HELP_FLASHLIGHT_CAMERA_OK, flashlightCameraOk + 1);

        // Same pattern with a limit of 2: the first two calls return true and later calls return
        // false.
        return flashlightCameraOk < 2;
    }
}

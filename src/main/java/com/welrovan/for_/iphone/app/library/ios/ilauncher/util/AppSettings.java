/*
 * Maps each launcher setting to one typed read or write on the default SharedPreferences of the
 * running App, through a single shared AppSettings object. Every accessor resolves its key from a
 * string resource at call time, so the object holds no cached values and a read always sees the
 * last committed write. Getters pass a fixed default that is returned while the key is absent.
 * Setters go through the private typed helpers, which open an editor and commit before returning.
 * A few values are derived rather than stored as is: icon sizes combine a stored dp size with a
 * stored percent, and the more-app and touch-slot keys are built by appending a package name or a
 * slot index to a base key.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.preference.PreferenceManager;

import androidx.annotation.StringRes;
import androidx.core.content.ContextCompat;

import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.SettingsManager;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Launcher settings kept in the app's default SharedPreferences. Every setting has its own key, a
 * pref_key__ string resource. Defaults follow the values that "clear all data" in SetActivityNew
 * writes back. Writes use commit, because a restart by System.exit can follow them at once.
 */
public class AppSettings implements SettingsManager {

    /**
     * Created on the first call to get without a lock; the object has no instance fields, because
     * every getter and setter goes straight to the preferences.
     */
    private static AppSettings instance;

    public static AppSettings get() {
        if (instance == null) instance = new AppSettings();
        return instance;
    }

    // Looked up on each call, so the preferences always belong to the running App.
    private SharedPreferences prefs() {
        return PreferenceManager.getDefaultSharedPreferences(App.get());
    }

    /**
     * The stored key is the text of the string resource, not its id, so changing that resource's
     * text makes earlier saved values unreachable under the new key.
     */
    private String key(@StringRes int keyResId) {
        return App.get().getString(keyResId);
    }

    /**
     * Public, unlike the other typed readers, so code outside this class can read any int setting
     * by its key resource and supply its own default.
     */
    public int getInt(@StringRes int keyResId, int defaultValue) {
        return prefs().getInt(key(keyResId), defaultValue);
    }

    private void setInt(@StringRes int keyResId, int value) {
        // commit writes synchronously on the calling thread, so the value is already persisted
        // when the setter returns; its boolean result is not checked here.
        prefs().edit().putInt(key(keyResId), value).commit();
    }

    /**
     * SharedPreferences throws ClassCastException when a key holds a value of another type, so
     * each key must always be written by the matching typed setter.
     */
    private boolean getBool(@StringRes int keyResId, boolean defaultValue) {
        return prefs().getBoolean(key(keyResId), defaultValue);
    }

    private void setBool(@StringRes int keyResId, boolean value) {
        prefs().edit().putBoolean(key(keyResId), value).commit();
    }

    private String getString(@StringRes int keyResId, String defaultValue) {
        return prefs().getString(key(keyResId), defaultValue);
    }

    private void setString(@StringRes int keyResId, String value) {
        prefs().edit().putString(key(keyResId), value).commit();
    }

    private long getLong(@StringRes int keyResId, long defaultValue) {
        return prefs().getLong(key(keyResId), defaultValue);
    }

    private void setLong(@StringRes int keyResId, long value) {
        // Used only for the weather refresh time, which needs a long to hold milliseconds.
        prefs().edit().putLong(key(keyResId), value).commit();
    }

    private float getFloat(@StringRes int keyResId, float defaultValue) {
        // Used for the touch alphas, which are stored as float percentages rather than fractions.
        return prefs().getFloat(key(keyResId), defaultValue);
    }

    private void setFloat(@StringRes int keyResId, float value) {
        prefs().edit().putFloat(key(keyResId), value).commit();
    }

    //---------------------------------- Style -------------------------------------------

    // -1 none, 0 PIN, 1 pattern, 2 fingerprint.
    @Override
    public int getSecurityLockScreenStyle() {
        return getInt(R.string.pref_key__security_lock_screen_style, -1);
    }

    // -1 no pass yet, 0 PIN, 1 pattern, 2 fingerprint.
    @Override
    public int getStyleAppLock() {
        return getInt(R.string.pref_key__style_app_lock, -1);
    }

    @Override
    public int getStyleHomeBar() {
        // Default 0 until a home bar style is stored.
        return getInt(R.string.pref_key__style_home_bar, 0);
    }

    @Override
    public boolean getGestureDockSwipeUp() {
        // Off by default; there is no setter for it in this class.
        return getBool(R.string.pref_key__gesture_dock_swipe_up, false);
    }

    @Override
    public void setStyleAppLock(int type) {
        setInt(R.string.pref_key__style_app_lock, type);
    }

    @Override
    public void setStyleHomeBar(int type) {
        setInt(R.string.pref_key__style_home_bar, type);
    }

    // Top inset of the display cutout, in pixels.
    @Override
    public void setSafeInsetTop(int inset) {
        setInt(R.string.pref_key__safe_inset_top, inset);
    }

    @Override
    public int getSafeInsetTop() {
        return getInt(R.string.pref_key__safe_inset_top, 0);
    }

    @Override
    public void setSecurityLockScreenStyle(int type) {
        setInt(R.string.pref_key__security_lock_screen_style, type);
    }

    // The SelectThemeActivity page: 0 is the first theme.
    @Override
    public void setTheme(int theme) {
        setInt(R.string.pref_key__theme, theme);
    }

    @Override
    public int getDesktopStyle() {
        // Desktop and drawer styles are only read here; both default to 0.
        return getInt(R.string.pref_key__desktop_style, 0);
    }

    @Override
    public int getDrawerStyle() {
        return getInt(R.string.pref_key__drawer_style, 0);
    }

    @Override
    public int getTheme() {
        return getInt(R.string.pref_key__theme, 0);
    }

    // The base icon size in dp, before the percent is applied.
    @Override
    public void setIconSize(int size) {
        setInt(R.string.pref_key__icon_size, size);
    }

    // In pixels: the base size in dp scaled by the percent. For example 44 dp at 115% is 50 dp.
    @Override
    public int getIconSize() {
        // The multiply runs before the integer divide, so truncation happens once at the end: a
        // stored 44 at 123% gives 44 * 123 = 5412, then 5412 / 100 = 54 dp, not 54.12.
        return BaseUtils.genpx(App.get(), getInt(R.string.pref_key__icon_size, 44) * getPercentIconSize() / 100);
    }

    @Override
    public void setPercentIconSize(int percent) {
        setInt(R.string.pref_key__percent_icon_size, percent);
    }

    // 115% for the iOS look, 123% otherwise, as the reset writes.
    @Override
    public int getPercentIconSize() {
        // The default is chosen on every read from App.get().isIOS(), so until a percent is
        // stored, a change of that flag changes the icon size too; once stored, the saved percent
        // wins.
        return getInt(R.string.pref_key__percent_icon_size, App.get().isIOS() ? 115 : 123);
    }

    // Same units as setIconSize: dp before the percent.
    @Override
    public void setDockIconSize(int size) {
        setInt(R.string.pref_key__dock_icon_size, size);
    }

    @Override
    public int getDockIconSize() {
        // Scaled by the same percent as desktop icons, so setPercentIconSize resizes both: a dock
        // size of 40 at 115% gives 4600 / 100 = 46 dp.
        return BaseUtils.genpx(App.get(), getInt(R.string.pref_key__dock_icon_size, 44) * getPercentIconSize() / 100);
    }

    // Number of icons in the dock.
    @Override
    public void setDockSize(int size) {
        setInt(R.string.pref_key__dock_size, size);
    }

    @Override
    public int getDockSize() {
        // Default 4 until a dock size is stored.
        return getInt(R.string.pref_key__dock_size, 4);
    }

    @Override
    public void setDesktopPageCurrent(int current) {
        setInt(R.string.pref_key__desktop_page_current, current);
    }

    @Override
    public int getDesktopPageCurrent() {
        return getInt(R.string.pref_key__desktop_page_current, 0);
    }

    // Index into Definitions.listTransformer.
    @Override
    public void setDesktopEffect(int type) {
        setInt(R.string.pref_key__desktop_effect, type);
    }

    @Override
    public int getDesktopEffect() {
        // Default 0 selects the first entry of the transformer list.
        return getInt(R.string.pref_key__desktop_effect, 0);
    }

    @Override
    public void setDockShowLabel(boolean showLabel) {
        setBool(R.string.pref_key__dock_show_label, showLabel);
    }

    @Override
    public boolean isDockShowLabel() {
        // Dock labels are hidden by default while desktop labels are shown.
        return getBool(R.string.pref_key__dock_show_label, false);
    }

    @Override
    public void setDesktopShowLabel(boolean showLabel) {
        setBool(R.string.pref_key__desktop_show_label, showLabel);
    }

    @Override
    public boolean isDesktopShowLabel() {
        return getBool(R.string.pref_key__desktop_show_label, true);
    }

    @Override
    public void setDesktopShowIndicator(boolean showIndicator) {
        setBool(R.string.pref_key__desktop_show_indicator, showIndicator);
    }

    @Override
    public boolean isDesktopShowIndicator() {
        // The page indicator is shown unless turned off.
        return getBool(R.string.pref_key__desktop_show_indicator, true);
    }

    @Override
    public void setDockEnable(boolean enable) {
        setBool(R.string.pref_key__dock_enable, enable);
    }

    @Override
    public boolean getDockEnable() {
        // The dock is on by default.
        return getBool(R.string.pref_key__dock_enable, true);
    }

    @Override
    public boolean isDrawerRememberPosition() {
        return getBool(R.string.pref_key__drawer_remember_position, true);
    }

    // The same setting as isEnableSearchBar.
    @Override
    public boolean getSearchBarEnable() {
        return isEnableSearchBar();
    }

    @Override
    public String getSearchBarBaseURI() {
        // The default is the Google search prefix ending in an empty q parameter; there is no
        // setter for it in this class.
        return getString(R.string.pref_key__search_bar_base_uri, "https://www.google.com/search?q=");
    }

    @Override
    public boolean isSearchBarTimeEnabled() {
        return getBool(R.string.pref_key__search_bar_time_enabled, true);
    }

    // True until the desktop has grouped the apps into category folders once.
    @Override
    public void setFirstCategoryApps(boolean isFirstCategoryApps) {
        setBool(R.string.pref_key__first_category_apps, isFirstCategoryApps);
    }

    @Override
    public boolean isFirstCategoryApps() {
        // Default true, so the grouping runs on a fresh install until setFirstCategoryApps(false)
        // is stored.
        return getBool(R.string.pref_key__first_category_apps, true);
    }

    @Override
    public void setEnableSearchContacts(boolean enable) {
        setBool(R.string.pref_key__enable_search_contacts, enable);
    }

    @Override
    public boolean isEnableSearchContacts() {
        // Contact search is on by default.
        return getBool(R.string.pref_key__enable_search_contacts, true);
    }

    @Override
    public boolean isSearchUseGrid() {
        return getBool(R.string.pref_key__search_use_grid, true);
    }

    @Override
    public void setSearchUseGrid(boolean useGrid) {
        setBool(R.string.pref_key__search_use_grid, useGrid);
    }

    @Override
    public boolean isResetSearchBarOnOpen() {
        return getBool(R.string.pref_key__reset_search_bar_on_open, false);
    }

    @Override
    public boolean isSearchGridListSwitchEnabled() {
        return getBool(R.string.pref_key__search_grid_list_switch_enabled, true);
    }

    @Override
    public boolean showPermissionNotification() {
        // Read-only form of the overloaded pair; the one-argument
        // showPermissionNotification(boolean) further down writes this key.
        return getBool(R.string.pref_key__show_permission_notification, true);
    }

    //---------------------------------------Size---------------------------------------------------

    @Override
    public void setDesktopRowCount(int rowCount) {
        setInt(R.string.pref_key__desktop_rows, rowCount);
    }

    // App seeds 5 or 6 by screen shape on the first start; 5 is only read before that.
    @Override
    public int getDesktopRowCount() {
        return getInt(R.string.pref_key__desktop_rows, 5);
    }

    @Override
    public void setDesktopColumnCount(int columnCount) {
        setInt(R.string.pref_key__desktop_columns, columnCount);
    }

    @Override
    public int getDesktopColumnCount() {
        // Desktop and drawer columns both default to 4.
        return getInt(R.string.pref_key__desktop_columns, 4);
    }

    @Override
    public int getDrawerColumnCount() {
        return getInt(R.string.pref_key__drawer_columns, 4);
    }

    @Override
    public int getDrawerRowCount() {
        // The drawer keeps its own row count, separate from the desktop rows, and has no setter
        // here.
        return getInt(R.string.pref_key__drawer_rows, 5);
    }

    @Override
    public int getVerticalDrawerHorizontalMargin() {
        // Drawer margins default to 8 and 16 and have no setters in this class.
        return getInt(R.string.pref_key__vertical_drawer_horizontal_margin, 8);
    }

    @Override
    public int getVerticalDrawerVerticalMargin() {
        return getInt(R.string.pref_key__vertical_drawer_vertical_margin, 16);
    }

    //--------------------------------Color---------------------------------------------------------

    @Override
    public void setDesktopColor(int color) {
        setInt(R.string.pref_key__desktop_color, color);
    }

    // 0 is transparent: the wallpaper shows through.
    @Override
    public int getDesktopColor() {
        return getInt(R.string.pref_key__desktop_color, 0);
    }

    @Override
    public int getBackgroundIconDesktopColor() {
        // Opaque white until a color is stored.
        return getInt(R.string.pref_key__background_icon_desktop_color, Color.WHITE);
    }

    @Override
    public void setDockColor(int color) {
        setInt(R.string.pref_key__dock_color, color);
    }

    @Override
    public int getDockColor() {
        // The default is read from a color resource on each call, so it follows that resource's
        // value in the current configuration until a color is stored.
        return getInt(R.string.pref_key__dock_color, ContextCompat.getColor(App.get(), R.color.default_background_dock));
    }

    @Override
    public int getDrawerLabelColor() {
        return getInt(R.string.pref_key__drawer_label_color, Color.WHITE);
    }

    @Override
    public int getDrawerCardColor() {
        return getInt(R.string.pref_key__drawer_card_color, Color.WHITE);
    }

    @Override
    public int getDrawerBackgroundColor() {
        // Black with alpha 150 of 255, about 59% opaque.
        return getInt(R.string.pref_key__drawer_background_color, Color.argb(150, 0, 0, 0));
    }

    @Override
    public int getDrawerFastScrollerColor() {
        return getInt(R.string.pref_key__drawer_fast_scroller_color, Color.WHITE);
    }

    @Override
    public int getPopupColor() {
        return getInt(R.string.pref_key__popup_color, Color.WHITE);
    }

    @Override
    public int getPopupLabelColor() {
        // Dark gray labels on the default white popup.
        return getInt(R.string.pref_key__popup_label_color, Color.DKGRAY);
    }

    //------------------------------------ Desktop Options -------------------------------------

    @Override
    public void setDesktopLock(boolean lock) {
        setBool(R.string.pref_key__desktop_lock, lock);
    }

    @Override
    public boolean isDesktopLock() {
        // Unlocked by default.
        return getBool(R.string.pref_key__desktop_lock, false);
    }

    @Override
    public void setDesktopFullscreen(boolean fullscreen) {
        setBool(R.string.pref_key__desktop_fullscreen, fullscreen);
    }

    @Override
    public boolean isDesktopFullscreen() {
        // Fullscreen by default.
        return getBool(R.string.pref_key__desktop_fullscreen, true);
    }

    //------------------------------------ Drawer Options -------------------------------------

    @Override
    public boolean isDrawerShowLabel() {
        return getBool(R.string.pref_key__drawer_show_label, true);
    }

    @Override
    public boolean isDrawerShowIndicator() {
        return getBool(R.string.pref_key__drawer_show_indicator, true);
    }

    @Override
    public boolean isDrawerShowCardView() {
        return getBool(R.string.pref_key__drawer_show_card_view, true);
    }

    //------------------------------------ Add -------------------------------------------------

    @Override
    public boolean isFirstAddDock() {
        // True until setFirstAddDock(false) is stored.
        return getBool(R.string.pref_key__first_add_dock, true);
    }

    @Override
    public void setFirstAddDock(boolean value) {
        setBool(R.string.pref_key__first_add_dock, value);
    }

    @Override
    public boolean isFirstWallpaper() {
        return getBool(R.string.pref_key__first_wallpaper, true);
    }

    @Override
    public void setFirstWallpaper() {
        // Takes no argument and always writes false; no method in this class sets the flag back to
        // true.
        setBool(R.string.pref_key__first_wallpaper, false);
    }

    //---------------------------------- Service ----------------------------------------------
    // Search Bar
    @Override
    public boolean isEnableSearchBar() {
        // Shared with getSearchBarEnable, which reads the same key through this method.
        return getBool(R.string.pref_key__enable_search_bar, true);
    }

    @Override
    public void setEnableSearchBar(boolean enable) {
        setBool(R.string.pref_key__enable_search_bar, enable);
    }

    // Control Center
    @Override
    public boolean isEnableControlCenter() {
        return getBool(R.string.pref_key__enable_control_center, true);
    }

    @Override
    public void setEnableControlCenter(boolean enable) {
        setBool(R.string.pref_key__enable_control_center, enable);
    }

    // Home Bar
    @Override
    public boolean firstShowHomeBar() {
        // True until setFirstShowHomeBar(false) is stored.
        return getBool(R.string.pref_key__first_show_home_bar, true);
    }

    @Override
    public boolean isEnableHomeBar() {
        // The home bar is on by default.
        return getBool(R.string.pref_key__enable_home_bar, true);
    }

    @Override
    public void setFirstShowHomeBar(boolean first) {
        setBool(R.string.pref_key__first_show_home_bar, first);
    }

    @Override
    public void setEnableHomeBar(boolean enable) {
        setBool(R.string.pref_key__enable_home_bar, enable);
    }

    @Override
    public boolean homeBarShadow() {
        // Shadow and vibration of the home bar both default to on.
        return getBool(R.string.pref_key__home_bar_shadow, true);
    }

    @Override
    public void setHomeBarShadow(boolean homeBarShadow) {
        setBool(R.string.pref_key__home_bar_shadow, homeBarShadow);
    }

    @Override
    public boolean homeBarVibrate() {
        return getBool(R.string.pref_key__home_bar_vibrate, true);
    }

    @Override
    public void setHomeBarVibrate(boolean vibrate) {
        setBool(R.string.pref_key__home_bar_vibrate, vibrate);
    }

    // 0 never shown, 1 3 s, 2 10 s, 3 15 s, 4 never hidden.
    @Override
    public int homeBarTimeShow() {
        // Default 2, which the value table above maps to 10 s.
        return getInt(R.string.pref_key__home_bar_time_show, 2);
    }

    @Override
    public void setHomeBarTimeShow(int timeShow) {
        setInt(R.string.pref_key__home_bar_time_show, timeShow);
    }

    // Notification Center
    @Override
    public boolean isEnableNotificationCenter() {
        return getBool(R.string.pref_key__enable_notification_center, true);
    }

    @Override
    public void setEnableNotificationCenter(boolean enable) {
        setBool(R.string.pref_key__enable_notification_center, enable);
    }

    // Annoying
    @Override
    public boolean isEnableAnnoying() {
        // Off by default, unlike the other services in this group.
        return getBool(R.string.pref_key__enable_annoying, false);
    }

    @Override
    public void setEnableAnnoying(boolean enable) {
        setBool(R.string.pref_key__enable_annoying, enable);
    }

    // Lock Screen
    @Override
    public boolean isLockScreenEnable() {
        // The lock screen and its security step are both on by default.
        return getBool(R.string.pref_key__lock_screen_enable, true);
    }

    @Override
    public void setLockScreenEnable(boolean enable) {
        setBool(R.string.pref_key__lock_screen_enable, enable);
    }

    @Override
    public boolean isLockScreenSecurityEnable() {
        return getBool(R.string.pref_key__lock_screen_security_enable, true);
    }

    @Override
    public void setLockScreenSecurityEnable(boolean enable) {
        setBool(R.string.pref_key__lock_screen_security_enable, enable);
    }

    @Override
    public String getPassCodeLockScreen() {
        // Kept under its own key, independent of the app lock code read by getPassAppLock.
        return getString(R.string.pref_key__pass_code_lock_screen, "");
    }

    @Override
    public void setPassCodeLockScreen(String passCode) {
        setString(R.string.pref_key__pass_code_lock_screen, passCode);
    }

    // App Lock
    @Override
    public boolean isEnableAppLock() {
        // App lock is off by default.
        return getBool(R.string.pref_key__enable_app_lock, false);
    }

    @Override
    public void setEnableAppLock(boolean enable) {
        setBool(R.string.pref_key__enable_app_lock, enable);
    }

    @Override
    public String getPassAppLock() {
        return getString(R.string.pref_key__pass_app_lock, "");
    }

    @Override
    public void setPassAppLock(String passAppLock) {
        setString(R.string.pref_key__pass_app_lock, passAppLock);
    }

    // -1 never asked, 0 declined, 1 unlock by fingerprint too.
    @Override
    public int appLockUsingFingerprint() {
        return getInt(R.string.pref_key__app_lock_using_fingerprint, -1);
    }

    @Override
    public void setAppLockUsingFingerprint(int appLockUsingFingerprint) {
        setInt(R.string.pref_key__app_lock_using_fingerprint, appLockUsingFingerprint);
    }

    @Override
    public void showPermissionNotification(boolean enable) {
        // Writes the key that the no-argument showPermissionNotification reads; the parameter is
        // what tells the two overloads apart.
        setBool(R.string.pref_key__show_permission_notification, enable);
    }

    //------------------------------------------------ Others ---------------------------------

    @Override
    public SimpleDateFormat getUserDateFormat() {
        // A new SimpleDateFormat is built per call, so each caller owns its own instance, and the
        // locale is taken at that moment; the default pattern gives the full weekday name, the
        // full month name and the day of month.
        return new SimpleDateFormat(getString(R.string.pref_key__user_date_format, "EEEE, MMMM d"), Locale.getDefault());
    }

    @Override
    public boolean enableImageCaching() {
        return getBool(R.string.pref_key__enable_image_caching, true);
    }

    @Override
    public boolean isSortApplications() {
        // AppManager.init reads this on every reload, so a change applies at the next reload of
        // the app list.
        return getBool(R.string.pref_key__sort_applications, true);
    }

    // Index into Constant.BG.
    @Override
    public void setPositionWallpaper(int position) {
        setInt(R.string.pref_key__position_wallpaper, position);
    }

    @Override
    public int getPositionWallpaper() {
        // Default 0 selects the first wallpaper.
        return getInt(R.string.pref_key__position_wallpaper, 0);
    }

    @Override
    public void darkWallpaper(boolean dark) {
        setBool(R.string.pref_key__dark_wallpaper, dark);
    }

    @Override
    public boolean isDarkWallpaper() {
        // Default false until darkWallpaper(true) is stored.
        return getBool(R.string.pref_key__dark_wallpaper, false);
    }

    // A counter that numbers new folder names.
    @Override
    public int getPositionFolderName() {
        return getInt(R.string.pref_key__position_folder_name, 0);
    }

    @Override
    public void addPositionFolderName() {
        // Reads the counter and writes it plus one, so from 0 three calls leave 3.
        setInt(R.string.pref_key__position_folder_name, getPositionFolderName() + 1);
    }

    @Override
    public void addDialogDefaultRequest() {
        // Counts upward the same way; resetDialogDefaultRequest writes 0 back.
        setInt(R.string.pref_key__dialog_default_request, countDialogDefaultRequest() + 1);
    }

    @Override
    public void resetDialogDefaultRequest() {
        setInt(R.string.pref_key__dialog_default_request, 0);
    }

    @Override
    public int countDialogDefaultRequest() {
        return getInt(R.string.pref_key__dialog_default_request, 0);
    }

    @Override
    public int getToastPopupAppItem() {
        // Default 0 until a type is stored.
        return getInt(R.string.pref_key__toast_popup_app_item, 0);
    }

    @Override
    public void setToastPopupAppItem(int type) {
        setInt(R.string.pref_key__toast_popup_app_item, type);
    }

    // Set after apps are hidden: the desktop closes the gaps on its next init, then clears it.
    @Override
    public boolean isCloseGapsOnInit() {
        return getBool(R.string.pref_key__vit_lo_khi_init, false);
    }

    @Override
    public void setCloseGapsOnInit(boolean closeGapsOnInit) {
        setBool(R.string.pref_key__vit_lo_khi_init, closeGapsOnInit);
    }

    @Override
    public boolean isAppFirstLaunch() {
        // True until setAppFirstLaunch(false) is stored.
        return getBool(R.string.pref_key__app_first_launch, true);
    }

    @Override
    public void setAppFirstLaunch(boolean appFirstLaunch) {
        setBool(R.string.pref_key__app_first_launch, appFirstLaunch);
    }

    // "" until a music player is chosen.
    @Override
    public String getPackageMusicPlayer() {
        return getString(R.string.pref_key__package_music_player, "");
    }

    @Override
    public void setPackageMusicPlayer(String packageMusicPlayer) {
        setString(R.string.pref_key__package_music_player, packageMusicPlayer);
    }

    // The tutorial card stays closed once it has been closed.
    @Override
    public boolean checkTutorialGONE() {
        // Any count above 0 counts as closed: the first addTutorialGONE writes 1 and from then on
        // this returns true.
        return getInt(R.string.pref_key__tutorial_gone, 0) > 0;
    }

    @Override
    public void addTutorialGONE() {
        // Increments the stored count rather than setting a flag, so further calls keep raising it
        // and the check above stays true.
        setInt(R.string.pref_key__tutorial_gone, getInt(R.string.pref_key__tutorial_gone, 0) + 1);
    }

    @Override
    public void enableWeather(boolean enable) {
        setBool(R.string.pref_key__enable_weather, enable);
    }

    @Override
    public boolean enableWeather() {
        // Overloaded like the other weather settings: the no-argument form reads, the one-argument
        // form writes the same key.
        return getBool(R.string.pref_key__enable_weather, true);
    }

    // Milliseconds of the last weather card refresh.
    @Override
    public long weatherLastTimeUpdate() {
        // Default 0 until the first refresh time is stored.
        return getLong(R.string.pref_key__weather_last_time_update, 0);
    }

    @Override
    public void weatherLastTimeUpdate(long weatherLastTimeUpdate) {
        setLong(R.string.pref_key__weather_last_time_update, weatherLastTimeUpdate);
    }

    // "" until a location has been received.
    @Override
    public String locationLastLat() {
        return getString(R.string.pref_key__location_last_lat, "");
    }

    @Override
    public void locationLastLat(String locationLastLat) {
        setString(R.string.pref_key__location_last_lat, locationLastLat);
    }

    @Override
    public String locationLastLong() {
        // Longitude is stored as a string beside the latitude, under its own key.
        return getString(R.string.pref_key__location_last_long, "");
    }

    @Override
    public void locationLastLong(String locationLastLong) {
        setString(R.string.pref_key__location_last_long, locationLastLong);
    }

    // Minutes between weather refreshes: 30 to 180.
    @Override
    public int weatherDelayTime() {
        return getInt(R.string.pref_key__weather_delay_time, 30);
    }

    @Override
    public void weatherDelayTime(int weatherDelayTime) {
        // Stored as given; this setter does not enforce the 30 to 180 range.
        setInt(R.string.pref_key__weather_delay_time, weatherDelayTime);
    }

    // 0 Celsius (metric), 1 Fahrenheit (imperial), 2 Kelvin.
    public int weatherUnits() {
        return getInt(R.string.pref_key__weather_units, 0);
    }

    /**
     * Written by value; the code here does not check it against 0, 1 or 2.
     */
    public void weatherUnits(int weatherUnits) {
        setInt(R.string.pref_key__weather_units, weatherUnits);
    }

    // Set when the units change, so the next slide menu open refreshes whatever the delay.
    public boolean weatherForceUpdate() {
        return getBool(R.string.pref_key__weather_force_update, false);
    }

    public void weatherForceUpdate(boolean weatherForceUpdate) {
        // The caller clears it by writing false once the forced refresh has been done.
        setBool(R.string.pref_key__weather_force_update, weatherForceUpdate);
    }

    //------------------------------------ More Apps ------------------------------------------

    // Counts per package how often its more-app shortcut was hidden; the key ends with the package.
    @Override
    public void moreAppAdd(String packageName) {
        // The package name is appended to the base key text with no separator, so each package
        // gets its own counter; the first call reads the default 0 and stores 1.
        prefs().edit().putInt(key(R.string.pref_key__more_app) + packageName, moreApp(packageName) + 1).commit();
    }

    @Override
    public int moreApp(String packageName) {
        // Reads the same concatenated key as moreAppAdd, 0 for a package never counted.
        return prefs().getInt(key(R.string.pref_key__more_app) + packageName, 0);
    }

    // The app in slot index of the touch panel, "" for an empty slot; the key ends with the index.
    @Override
    public String touchChildPackageName(int index) {
        // The index is appended as decimal digits, so slot 3 uses the base key text followed by 3
        // and each slot has its own key.
        return prefs().getString(key(R.string.pref_key__touch_child_package_name) + index, "");
    }

    @Override
    public void touchChildPackageName(int index, String packageName) {
        // Writes the value under the same index key that the getter reads.
        prefs().edit().putString(key(R.string.pref_key__touch_child_package_name) + index, packageName).commit();
    }

    @Override
    public void enableNotificationManager(boolean enable) {
        setBool(R.string.pref_key__enable_notification_manager, enable);
    }

    @Override
    public boolean enableNotificationManager() {
        // On by default.
        return getBool(R.string.pref_key__enable_notification_manager, true);
    }

    @Override
    public void setHelpSwipe(boolean next) {
        // Writes the key that isFirstHelpSwipe reads, so storing false ends the first-time swipe
        // help.
        setBool(R.string.pref_key__help_swipe, next);
    }

    @Override
    public boolean isFirstHelpSwipe() {
        return getBool(R.string.pref_key__help_swipe, true);
    }

    @Override
    public int getSearchLabelLines() {
        // Default of one label line; no setter here.
        return getInt(R.string.pref_key__search_label_lines, 1);
    }

    @Override
    public boolean getAppRestartRequired() {
        // False until setAppRestartRequired(true) is stored.
        return getBool(R.string.pref_key__app_restart_required, false);
    }

    @Override
    public void setAppRestartRequired(boolean restartRequired) {
        setBool(R.string.pref_key__app_restart_required, restartRequired);
    }

    @Override
    public int getSearchGridSize() {
        // Default 4; no setter here.
        return getInt(R.string.pref_key__search_grid_size, 4);
    }

    @Override
    public boolean isGestureFeedback() {
        // Off by default; no setter here.
        return getBool(R.string.pref_key__gesture_feedback, false);
    }

    //------------------------------------ Touch ------------------------------------------

    @Override
    public boolean touchAnimation() {
        // The touch animation is on by default.
        return getBool(R.string.pref_key__touch_animation, true);
    }

    @Override
    public void touchAnimation(boolean enable) {
        setBool(R.string.pref_key__touch_animation, enable);
    }

    @Override
    public boolean touchMoveToEdge() {
        // Moving to the edge is on by default.
        return getBool(R.string.pref_key__touch_move_to_edge, true);
    }

    @Override
    public void touchMoveToEdge(boolean enable) {
        setBool(R.string.pref_key__touch_move_to_edge, enable);
    }

    @Override
    public boolean touchEnable() {
        // The touch overlay is off until touchEnable(true) is stored.
        return getBool(R.string.pref_key__touch_enable, false);
    }

    @Override
    public void touchEnable(boolean enable) {
        setBool(R.string.pref_key__touch_enable, enable);
    }

    @Override
    public boolean touchSavePosition() {
        // Saving the position is on by default.
        return getBool(R.string.pref_key__touch_save_position, true);
    }

    @Override
    public void touchSavePosition(boolean enable) {
        setBool(R.string.pref_key__touch_save_position, enable);
    }

    // Window position of the touch button, in pixels; (0, 100) as an unsaved button starts.
    @Override
    public int touchGetX() {
        return getInt(R.string.pref_key__touch_x, 0);
    }

    @Override
    public void touchSetX(int x) {
        setInt(R.string.pref_key__touch_x, x);
    }

    @Override
    public int touchGetY() {
        // Default 100 pixels from the top until a y position is stored.
        return getInt(R.string.pref_key__touch_y, 100);
    }

    @Override
    public void touchSetY(int y) {
        setInt(R.string.pref_key__touch_y, y);
    }

    // Button size in dp.
    @Override
    public int touchGetSize() {
        // Default 50 dp.
        return getInt(R.string.pref_key__touch_size, 50);
    }

    @Override
    public void touchSetSize(int size) {
        setInt(R.string.pref_key__touch_size, size);
    }

    // Alphas are percentages: 80 gives 0.8.
    @Override
    public float touchPanelAlpha() {
        // Default 100, a fully opaque panel.
        return getFloat(R.string.pref_key__touch_panel_alpha, 100f);
    }

    @Override
    public void touchPanelAlpha(float alpha) {
        // Stored with putFloat; writing this key with another typed setter would make getFloat
        // throw.
        setFloat(R.string.pref_key__touch_panel_alpha, alpha);
    }

    @Override
    public float touchButtonAlpha() {
        // Default 80, so the button starts slightly see-through.
        return getFloat(R.string.pref_key__touch_button_alpha, 80f);
    }

    @Override
    public void touchButtonAlpha(float alpha) {
        setFloat(R.string.pref_key__touch_button_alpha, alpha);
    }

    // 0 hides the button for touchTimeHiddenLongPress, any other value stops the overlay.
    @Override
    public int touchTypeLongPress() {
        // Default 0 picks the hide action.
        return getInt(R.string.pref_key__touch_type_long_press, 0);
    }

    @Override
    public void touchTypeLongPress(int type) {
        setInt(R.string.pref_key__touch_type_long_press, type);
    }

    // Milliseconds the button stays hidden after a long press.
    @Override
    public int touchTimeHiddenLongPress() {
        // Default 5000 ms, five seconds.
        return getInt(R.string.pref_key__touch_time_hiden_long_press, 5000);
    }

    @Override
    public void touchTimeHiddenLongPress(int time) {
        setInt(R.string.pref_key__touch_time_hiden_long_press, time);
    }

    // The app lock banner in the slide menu, until the user closes it.
    @Override
    public void setShowAppLockSlideMenu(boolean enable) {
        setBool(R.string.pref_key__show_app_lock_slide_menu, enable);
    }

    @Override
    public boolean showAppLockSlideMenu() {
        // Shown by default until setShowAppLockSlideMenu(false) is stored.
        return getBool(R.string.pref_key__show_app_lock_slide_menu, true);
    }
}

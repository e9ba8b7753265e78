/*
 * Declares the launcher's settings as typed accessors, grouped by banner comments: styles, sizes,
 * colors, desktop and drawer options, first-run flags, per-service switches, passcodes, weather
 * and location, and floating-touch options. Most properties pair a setX method with a getX or isX
 * method. Several instead use overloads of one name, where the no-argument form reads and the
 * one-argument form writes, as with enableWeather() and enableWeather(boolean). The interface
 * holds no storage, so where values live and what their defaults are belong to the implementation.
 * getUserDateFormat returns a SimpleDateFormat, which is not thread-safe, so an instance shared
 * across threads needs outside locking.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import androidx.annotation.ColorInt;

import java.text.SimpleDateFormat;

public interface SettingsManager {
    //---------------------------------- Style -------------------------------------------
    int getSecurityLockScreenStyle();

    /**
     * Style settings are plain ints. The interface fixes no range, so valid codes are whatever the
     * implementation and its callers agree on.
     */
    int getStyleAppLock();

    int getStyleHomeBar();

    boolean getGestureDockSwipeUp();

    void setStyleAppLock(int type);

    void setStyleHomeBar(int type);

    void setSafeInsetTop(int type);

    int getSafeInsetTop();

    void setSecurityLockScreenStyle(int type);

    void setTheme(int type);

    int getDesktopStyle();

    int getDrawerStyle();

    int getTheme();

    void setIconSize(int size);

    int getIconSize();

    /**
     * Two size values coexist: an absolute icon size and a separate percentage. Nothing here says
     * how they combine.
     */
    void setPercentIconSize(int type);

    int getPercentIconSize();

    void setDockIconSize(int size);

    int getDockIconSize();

    void setDockSize(int size);

    int getDockSize();

    /**
     * Current desktop page index as a plain int, with no bounds declared here.
     */
    void setDesktopPageCurrent(int current);

    int getDesktopPageCurrent();

    void setDesktopEffect(int type);

    int getDesktopEffect();

    void setDockShowLabel(boolean showLabel);

    boolean isDockShowLabel();

    void setDesktopShowLabel(boolean showLabel);

    boolean isDesktopShowLabel();

    void setDesktopShowIndicator(boolean showIndicator);

    boolean isDesktopShowIndicator();

    void setDockEnable(boolean enable);

    boolean getDockEnable();

    /**
     * The drawer-position, search-bar, search-time, reset-on-open and grid-switch flags have
     * getters but no setters in this interface.
     */
    boolean isDrawerRememberPosition();

    boolean getSearchBarEnable();

    String getSearchBarBaseURI();

    boolean isSearchBarTimeEnabled();

    void setFirstCategoryApps(boolean isFirstCategoryApps);

    boolean isFirstCategoryApps();

    void setEnableSearchContacts(boolean enable);

    boolean isEnableSearchContacts();

    boolean isSearchUseGrid();

    void setSearchUseGrid(boolean useGrid);

    boolean isResetSearchBarOnOpen();

    boolean isSearchGridListSwitchEnabled();

    /**
     * Read side of a pair whose write side, showPermissionNotification(boolean), is declared
     * further down.
     */
    boolean showPermissionNotification();

    //---------------------------------------Size---------------------------------------------------
    void setDesktopRowCount(int rowCount);

    int getDesktopRowCount();

    void setDesktopColumnCount(int columnCount);

    int getDesktopColumnCount();

    /**
     * The drawer grid and margins are read-only here, unlike the desktop row and column counts
     * above.
     */
    int getDrawerColumnCount();

    int getDrawerRowCount();

    int getVerticalDrawerHorizontalMargin();

    int getVerticalDrawerVerticalMargin();

    //--------------------------------Color---------------------------------------------------------
    void setDesktopColor(@ColorInt int color);

    @ColorInt
    int getDesktopColor();

    @ColorInt
    int getBackgroundIconDesktopColor();

    void setDockColor(@ColorInt int color);

    @ColorInt
    int getDockColor();

    @ColorInt
    int getDrawerLabelColor();

    @ColorInt
    int getDrawerCardColor();

    @ColorInt
    int getDrawerBackgroundColor();

    @ColorInt
    int getDrawerFastScrollerColor();

    @ColorInt
    int getPopupColor();

    @ColorInt
    int getPopupLabelColor();

    //------------------------------------ Desktop Options -------------------------------------
    void setDesktopLock(boolean lock);

    boolean isDesktopLock();

    void setDesktopFullscreen(boolean fullscreen);

    boolean isDesktopFullscreen();

    //------------------------------------ Drawer Options -------------------------------------
    boolean isDrawerShowLabel();

    boolean isDrawerShowIndicator();

    boolean isDrawerShowCardView();

    //------------------------------------ Add -------------------------------------------------
    boolean isFirstAddDock();

    void setFirstAddDock(boolean value);

    boolean isFirstWallpaper();

    /**
     * Unlike setFirstAddDock, this takes no value, so the implementation decides what it writes.
     */
    void setFirstWallpaper();

    //---------------------------------- Service ----------------------------------------------
    // Search Bar
    boolean isEnableSearchBar();

    /**
     * This isEnableSearchBar/setEnableSearchBar pair is separate from getSearchBarEnable in the
     * Style group.
     */
    void setEnableSearchBar(boolean enable);

    // Control Center
    boolean isEnableControlCenter();

    void setEnableControlCenter(boolean enable);

    // Home Bar
    boolean firstShowHomeBar();

    boolean isEnableHomeBar();

    void setFirstShowHomeBar(boolean first);

    void setEnableHomeBar(boolean enable);

    boolean homeBarShadow();

    void setHomeBarShadow(boolean homeBarShadow);

    boolean homeBarVibrate();

    void setHomeBarVibrate(boolean vibrate);

    /**
     * Home-bar display time is a plain int, and no unit is declared here.
     */
    int homeBarTimeShow();

    void setHomeBarTimeShow(int timeShow);

    // Notification Center
    boolean isEnableNotificationCenter();

    void setEnableNotificationCenter(boolean enable);

    // Annoying
    boolean isEnableAnnoying();

    void setEnableAnnoying(boolean enable);

    // Lock Screen
    boolean isLockScreenEnable();

    void setLockScreenEnable(boolean enable);

    boolean isLockScreenSecurityEnable();

    void setLockScreenSecurityEnable(boolean enable);

    /**
     * Both the lock-screen and app-lock passcodes are plain Strings, and this interface adds no
     * format or length rule.
     */
    String getPassCodeLockScreen();

    void setPassCodeLockScreen(String passCode);

    // App Lock
    boolean isEnableAppLock();

    void setEnableAppLock(boolean enable);

    String getPassAppLock();

    void setPassAppLock(String passAppLock);

    /**
     * Fingerprint use is an int rather than a boolean, and the setter takes the same int.
     */
    int appLockUsingFingerprint();

    void setAppLockUsingFingerprint(int appLockUsingFingerprint);

    void showPermissionNotification(boolean enable);

    //------------------------------------------------ Others ---------------------------------

    SimpleDateFormat getUserDateFormat();

    boolean enableImageCaching();

    boolean isSortApplications();

    void setPositionWallpaper(int position);

    int getPositionWallpaper();

    void darkWallpaper(boolean dark);

    boolean isDarkWallpaper();

    int getPositionFolderName();

    void addPositionFolderName();

    /**
     * Add and reset take no argument, and countDialogDefaultRequest is the only read side of the
     * three.
     */
    void addDialogDefaultRequest();

    void resetDialogDefaultRequest();

    int countDialogDefaultRequest();

    int getToastPopupAppItem();

    void setToastPopupAppItem(int type);

    boolean isCloseGapsOnInit();

    void setCloseGapsOnInit(boolean closeGapsOnInit);

    boolean isAppFirstLaunch();

    void setAppFirstLaunch(boolean appFirstLaunch);

    String getPackageMusicPlayer();

    void setPackageMusicPlayer(String packageMusicPlayer);

    boolean checkTutorialGONE();

    void addTutorialGONE();

    void enableWeather(boolean enable);

    boolean enableWeather();

    /**
     * Last weather update as a long: the no-argument overload reads it and the long overload
     * writes it.
     */
    long weatherLastTimeUpdate();

    void weatherLastTimeUpdate(long weatherLastTimeUpdate);

    /**
     * Latitude and longitude are Strings, so callers must parse them before doing any arithmetic.
     */
    String locationLastLat();

    void locationLastLat(String locationLastLat);

    String locationLastLong();

    void locationLastLong(String locationLastLong);

    int weatherDelayTime();

    void weatherDelayTime(int weatherDelayTime);

    //------------------------------------ More Apps ------------------------------------------
    void moreAppAdd(String packageName);

    /**
     * Returns an int per package name. moreAppAdd, which takes only the package name, is the only
     * writer declared for it.
     */
    int moreApp(String packageName);

    /**
     * Indexed pair: the int overload reads the package name at an index, and the (int, String)
     * overload writes it.
     */
    String touchChildPackageName(int index);

    void touchChildPackageName(int index, String packageName);

    void enableNotificationManager(boolean enable);

    boolean enableNotificationManager();

    void setHelpSwipe(boolean next);

    boolean isFirstHelpSwipe();

    int getSearchLabelLines();

    boolean getAppRestartRequired();

    void setAppRestartRequired(boolean restartRequired);

    int getSearchGridSize();

    boolean isGestureFeedback();

    boolean touchAnimation();

    void touchAnimation(boolean enable);

    boolean touchMoveToEdge();

    void touchMoveToEdge(boolean enable);

    boolean touchEnable();

    void touchEnable(boolean enable);

    boolean touchSavePosition();

    void touchSavePosition(boolean enable);

    /**
     * The floating button's position is stored as integer x and y through separate get/set methods
     * rather than overloads.
     */
    int touchGetX();

    void touchSetX(int x);

    int touchGetY();

    void touchSetY(int y);

    int touchGetSize();

    void touchSetSize(int size);

    /**
     * Panel and button alpha are separate floats, each read by its no-argument overload and
     * written by its float overload.
     */
    float touchPanelAlpha();

    void touchPanelAlpha(float alpha);

    float touchButtonAlpha();

    void touchButtonAlpha(float alpha);

    /**
     * Long-press behaviour is an int type code, with an int hide time beside it whose unit is not
     * declared here.
     */
    int touchTypeLongPress();

    void touchTypeLongPress(int type);

    int touchTimeHiddenLongPress();

    void touchTimeHiddenLongPress(int time);

    void setShowAppLockSlideMenu(boolean enable);

    boolean showAppLockSlideMenu();

}

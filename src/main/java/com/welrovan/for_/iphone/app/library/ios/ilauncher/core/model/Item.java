package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model;

import android.content.Intent;

import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.BaseIconProvider;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;

import java.util.ArrayList;
import java.util.List;
import java.util.Random;

/**
 * One thing on the home screen: an app, a store shortcut, a folder (GROUP) or a widget. x and y
 * are the cell, -1 while the item has none. page, desktop (ItemPosition ordinal) and state
 * (ItemState ordinal) mirror the item database.
 */
public class Item {

    public enum Type {
        APP,
        SHORTCUT,
        GROUP,
        WIDGET
    }

    private Integer id;
    public Type type;
    private String label = "";
    private Intent intent;
    public int x = -1, y = -1;
    public int spanX = 1, spanY = 1;
    private int page = -1;
    private int desktop = Definitions.ItemPosition.Desktop.ordinal();
    private int state = Definitions.ItemState.Visible.ordinal();
    private List<Item> groupItems = new ArrayList<>();
    private App app;
    private String icon;
    private BaseConfig.ads_popup ads_popup;

    public Item(int id, Type type) {
        this.id = id;
        this.type = type;
    }

    /**
     * An app's id comes from its component, so the same app always finds its stored row again,
     * even after it was uninstalled and installed back.
     */
    public static int getAppId(String packageName, String className) {
        return (packageName + "/" + className).hashCode();
    }

    /**
     * Restores the stored label, cell, page, position and state when the app has a row.
     */
    public static Item newAppItem(App app) {
        Item item = new Item(getAppId(app.getPackageName(), app.getClassName()), Type.APP);
        item.label = app.getLabel();
        item.intent = new Intent(Intent.ACTION_MAIN);
        item.intent.addCategory(Intent.CATEGORY_LAUNCHER);
        item.intent.setClassName(app.getPackageName(), app.getClassName());
        item.intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
        item.app = app;
        Setup.dataManager().loadItem(item);
        return item;
    }

    /**
     * A new, empty and unnamed folder with a random id.
     */
    public static Item newGroupItem() {
        return new Item(new Random().nextInt(), Type.GROUP);
    }

    /**
     * A shortcut to the store page of an app that is not installed. It has no intent.
     */
    public static Item newShortcutItem(BaseConfig.ads_popup ads_popup) {
        Item item = new Item(ads_popup.getPackage_name().hashCode(), Type.SHORTCUT);
        item.ads_popup = ads_popup;
        item.label = ads_popup.getName_ads();
        return item;
    }

    public Integer getId() {
        return id;
    }

    public Type getType() {
        return type;
    }

    public void setType(Type type) {
        this.type = type;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    /**
     * Null for folders, shortcuts and widgets.
     */
    public Intent getIntent() {
        return intent;
    }

    /**
     * A shortcut gives the package of its store entry; a folder or widget gives null.
     */
    public String getPackageName() {
        if (intent != null) {
            return intent.getComponent().getPackageName();
        }
        return ads_popup != null ? ads_popup.getPackage_name() : null;
    }

    public String getClassName() {
        return intent != null ? intent.getComponent().getClassName() : null;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
    }

    public int getSpanX() {
        return spanX;
    }

    public void setSpanX(int spanX) {
        this.spanX = spanX;
    }

    public int getSpanY() {
        return spanY;
    }

    public void setSpanY(int spanY) {
        this.spanY = spanY;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public int getDesktop() {
        return desktop;
    }

    public void setDesktop(int desktop) {
        this.desktop = desktop;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    /**
     * The members of a folder; empty for other items. Callers add and remove members in place.
     */
    public List<Item> getGroupItems() {
        return groupItems;
    }

    /**
     * The app's icon, or that of the installed app picked for it; null for folders, shortcuts and
     * widgets, whose views draw their own.
     */
    public BaseIconProvider getIconProvider() {
        if (icon != null) {
            for (App a : Setup.appLoader().getApps()) {
                if (icon.equals(a.getPackageName() + "/" + a.getClassName())) {
                    return a.getIconProvider();
                }
            }
        }
        return app == null ? null : app.getIconProvider();
    }

    /**
     * "package/class" of the app whose icon this item shows instead of its own; null for its own.
     */
    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    /**
     * The store entry behind a SHORTCUT; null for other items.
     */
    public BaseConfig.ads_popup getAds_popup() {
        return ads_popup;
    }
}

package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.text.TextUtils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;

import java.util.ArrayList;
import java.util.List;

/**
 * The item database: one row per home-screen item, keyed by the item id. A folder's data column
 * holds its member ids joined by "#"; an app's or shortcut's holds its intent. Members of a folder
 * keep rows of their own, in state Hidden. The gesture table belongs to DatabaseHelper.
 */
public class BaseDatabaseHelper extends SQLiteOpenHelper {
    private static final String DATABASE_NAME = "launcher_item.db";
    private static final int DATABASE_VERSION = 1;

    private static final String TABLE_HOME = "home";
    private static final String COLUMN_ID = "id";
    private static final String COLUMN_TYPE = "type";
    private static final String COLUMN_LABEL = "label";
    private static final String COLUMN_X = "x";
    private static final String COLUMN_Y = "y";
    private static final String COLUMN_SPAN_X = "span_x";
    private static final String COLUMN_SPAN_Y = "span_y";
    private static final String COLUMN_DATA = "data";
    private static final String COLUMN_PAGE = "page";
    private static final String COLUMN_DESKTOP = "desktop";
    private static final String COLUMN_STATE = "state";
    private static final String COLUMN_ICON = "icon";

    // Read by position in DatabaseHelper, so the column order is time, type, data.
    private static final String TABLE_GESTURE = "gesture";

    protected SQLiteDatabase db;

    public BaseDatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);
        db = getWritableDatabase();
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        db.execSQL("CREATE TABLE " + TABLE_HOME + " ("
                + COLUMN_ID + " INTEGER PRIMARY KEY, "
                + COLUMN_TYPE + " TEXT, "
                + COLUMN_LABEL + " TEXT, "
                + COLUMN_X + " INTEGER, "
                + COLUMN_Y + " INTEGER, "
                + COLUMN_SPAN_X + " INTEGER, "
                + COLUMN_SPAN_Y + " INTEGER, "
                + COLUMN_DATA + " TEXT, "
                + COLUMN_PAGE + " INTEGER, "
                + COLUMN_DESKTOP + " INTEGER, "
                + COLUMN_STATE + " INTEGER, "
                + COLUMN_ICON + " TEXT)");
        db.execSQL("CREATE TABLE " + TABLE_GESTURE + " (time INTEGER PRIMARY KEY, type TEXT, data TEXT)");
    }

    /**
     * Only version 1 exists so far.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
    }

    private ContentValues getValues(Item item) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_ID, item.getId());
        values.put(COLUMN_TYPE, item.getType().toString());
        values.put(COLUMN_LABEL, item.getLabel());
        values.put(COLUMN_X, item.getX());
        values.put(COLUMN_Y, item.getY());
        values.put(COLUMN_SPAN_X, item.getSpanX());
        values.put(COLUMN_SPAN_Y, item.getSpanY());
        if (item.getType() == Item.Type.GROUP) {
            values.put(COLUMN_DATA, TextUtils.join("#", getIds(item.getGroupItems())));
        } else {
            values.put(COLUMN_DATA, Tool.getIntentAsString(item.getIntent()));
        }
        values.put(COLUMN_PAGE, item.getPage());
        values.put(COLUMN_DESKTOP, item.getDesktop());
        values.put(COLUMN_STATE, item.getState());
        values.put(COLUMN_ICON, item.getIcon());
        return values;
    }

    private List<Integer> getIds(List<Item> items) {
        List<Integer> ids = new ArrayList<>();
        for (Item item : items) {
            ids.add(item.getId());
        }
        return ids;
    }

    /**
     * Stores the whole item on the page and in the position given; the state stays the item's.
     */
    public void saveItem(Item item, int page, Definitions.ItemPosition itemPosition) {
        item.setPage(page);
        item.setDesktop(itemPosition.ordinal());
        db.insertWithOnConflict(TABLE_HOME, null, getValues(item), SQLiteDatabase.CONFLICT_REPLACE);
    }

    /**
     * Stores the label, icon and contents of an item (a renamed or refilled folder, a new icon)
     * and never moves it. page is used only for an item that has no row yet.
     */
    public void saveItem(Item item, int page) {
        ContentValues values = new ContentValues();
        values.put(COLUMN_LABEL, item.getLabel());
        values.put(COLUMN_ICON, item.getIcon());
        values.put(COLUMN_DATA, getValues(item).getAsString(COLUMN_DATA));
        if (db.update(TABLE_HOME, values, COLUMN_ID + " = ?", new String[]{String.valueOf(item.getId())}) == 0) {
            item.setPage(page);
            db.insert(TABLE_HOME, null, getValues(item));
        }
    }

    /**
     * An item without a row is stored whole with the new state, so hiding an app that was never
     * placed still holds.
     */
    public void updateState(Item item, Definitions.ItemState state) {
        item.setState(state.ordinal());
        ContentValues values = new ContentValues();
        values.put(COLUMN_STATE, state.ordinal());
        if (db.update(TABLE_HOME, values, COLUMN_ID + " = ?", new String[]{String.valueOf(item.getId())}) == 0) {
            db.insert(TABLE_HOME, null, getValues(item));
        }
    }

    /**
     * With deleteSubItems, a folder's stored members go too, so their apps come back as single
     * items instead of staying Hidden.
     */
    public void deleteItem(Item item, boolean deleteSubItems) {
        if (deleteSubItems && item.getType() == Item.Type.GROUP) {
            for (int memberId : getMemberIds(getData(item.getId()))) {
                db.delete(TABLE_HOME, COLUMN_ID + " = ?", new String[]{String.valueOf(memberId)});
            }
        }
        db.delete(TABLE_HOME, COLUMN_ID + " = ?", new String[]{String.valueOf(item.getId())});
    }

    private List<Integer> getMemberIds(String data) {
        List<Integer> ids = new ArrayList<>();
        if (!TextUtils.isEmpty(data)) {
            for (String s : data.split("#")) {
                ids.add(Integer.parseInt(s));
            }
        }
        return ids;
    }

    /**
     * Copies the stored fields into an item made from an installed app; no row, no change.
     */
    public void loadItem(Item item) {
        Cursor c = db.query(TABLE_HOME, null, COLUMN_ID + " = ?", new String[]{String.valueOf(item.getId())}, null, null, null);
        if (c.moveToFirst()) {
            fill(item, c);
        }
        c.close();
    }

    private void fill(Item item, Cursor c) {
        if (!TextUtils.isEmpty(c.getString(c.getColumnIndex(COLUMN_LABEL)))) {
            item.setLabel(c.getString(c.getColumnIndex(COLUMN_LABEL)));
        }
        item.setX(c.getInt(c.getColumnIndex(COLUMN_X)));
        item.setY(c.getInt(c.getColumnIndex(COLUMN_Y)));
        item.setSpanX(c.getInt(c.getColumnIndex(COLUMN_SPAN_X)));
        item.setSpanY(c.getInt(c.getColumnIndex(COLUMN_SPAN_Y)));
        item.setPage(c.getInt(c.getColumnIndex(COLUMN_PAGE)));
        item.setDesktop(c.getInt(c.getColumnIndex(COLUMN_DESKTOP)));
        item.setState(c.getInt(c.getColumnIndex(COLUMN_STATE)));
        item.setIcon(c.getString(c.getColumnIndex(COLUMN_ICON)));
    }

    /**
     * Null for an app that is no longer installed. A folder comes with its installed members but
     * those the user hid (Gone); a shortcut or widget comes back without its store entry or view,
     * as only its place is stored.
     */
    private Item getItem(Cursor c) {
        Item.Type type = Item.Type.valueOf(c.getString(c.getColumnIndex(COLUMN_TYPE)));
        String data = c.getString(c.getColumnIndex(COLUMN_DATA));
        if (type == Item.Type.APP) {
            Intent intent = Tool.getIntentFromString(data);
            for (App app : Setup.appLoader().getApps()) {
                if (intent != null && intent.getComponent() != null
                        && app.getPackageName().equals(intent.getComponent().getPackageName())
                        && app.getClassName().equals(intent.getComponent().getClassName())) {
                    return Item.newAppItem(app);
                }
            }
            return null;
        }
        Item item = new Item(c.getInt(c.getColumnIndex(COLUMN_ID)), type);
        fill(item, c);
        if (type == Item.Type.GROUP) {
            for (int memberId : getMemberIds(data)) {
                Item member = getItem(memberId);
                if (member != null && member.getState() != Definitions.ItemState.Gone.ordinal()) {
                    item.getGroupItems().add(member);
                }
            }
        }
        return item;
    }

    private Item getItem(int id) {
        Item item = null;
        Cursor c = db.query(TABLE_HOME, null, COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (c.moveToFirst()) {
            item = getItem(c);
        }
        c.close();
        return item;
    }

    private List<Item> getItems(String selection, String[] selectionArgs, String orderBy) {
        List<Item> items = new ArrayList<>();
        Cursor c = db.query(TABLE_HOME, null, selection, selectionArgs, null, null, orderBy);
        while (c.moveToNext()) {
            Item item = getItem(c);
            if (item != null) {
                items.add(item);
            }
        }
        c.close();
        return items;
    }

    /**
     * Visible items on the desktop, one list per page; a page without items gives an empty list.
     */
    private List<List<Item>> getPages(boolean widgets) {
        List<List<Item>> pages = new ArrayList<>();
        for (Item item : getItems(COLUMN_DESKTOP + " = ? AND " + COLUMN_STATE + " = ? AND " + COLUMN_TYPE + (widgets ? " = ?" : " != ?"),
                new String[]{String.valueOf(Definitions.ItemPosition.Desktop.ordinal()),
                        String.valueOf(Definitions.ItemState.Visible.ordinal()), Item.Type.WIDGET.toString()}, null)) {
            if (item.getPage() < 0) {
                continue;
            }
            while (pages.size() <= item.getPage()) {
                pages.add(new ArrayList<Item>());
            }
            pages.get(item.getPage()).add(item);
        }
        return pages;
    }

    public List<List<Item>> getDesktop() {
        return getPages(false);
    }

    public List<List<Item>> getWidget() {
        return getPages(true);
    }

    /**
     * Visible dock items from left to right.
     */
    public List<Item> getDock() {
        return getItems(COLUMN_DESKTOP + " = ? AND " + COLUMN_STATE + " = ?",
                new String[]{String.valueOf(Definitions.ItemPosition.Dock.ordinal()),
                        String.valueOf(Definitions.ItemState.Visible.ordinal())}, COLUMN_X + " ASC");
    }

    /**
     * Every folder, in the dock or on the desktop.
     */
    public List<Item> getGroup() {
        return getItems(COLUMN_TYPE + " = ?", new String[]{Item.Type.GROUP.toString()}, null);
    }

    public boolean isDesktop(int id) {
        boolean desktop = false;
        Cursor c = db.query(TABLE_HOME, new String[]{COLUMN_DESKTOP}, COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (c.moveToFirst()) {
            desktop = c.getInt(0) == Definitions.ItemPosition.Desktop.ordinal();
        }
        c.close();
        return desktop;
    }

    /**
     * -1 when the item has no row.
     */
    public int getPage(int id) {
        int page = -1;
        Cursor c = db.query(TABLE_HOME, new String[]{COLUMN_PAGE}, COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (c.moveToFirst()) {
            page = c.getInt(0);
        }
        c.close();
        return page;
    }

    /**
     * For a folder, its member ids joined by "#"; null when the item has no row.
     */
    public String getData(int id) {
        String data = null;
        Cursor c = db.query(TABLE_HOME, new String[]{COLUMN_DATA}, COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (c.moveToFirst()) {
            data = c.getString(0);
        }
        c.close();
        return data;
    }

    /**
     * The stored ItemState ordinal; Visible's for an item without a row.
     */
    public int getState(Item item) {
        return getState(item.getId());
    }

    public int getState(Intent intent) {
        return getState(Item.getAppId(intent.getComponent().getPackageName(), intent.getComponent().getClassName()));
    }

    private int getState(int id) {
        int state = Definitions.ItemState.Visible.ordinal();
        Cursor c = db.query(TABLE_HOME, new String[]{COLUMN_STATE}, COLUMN_ID + " = ?", new String[]{String.valueOf(id)}, null, null, null);
        if (c.moveToFirst()) {
            state = c.getInt(0);
        }
        c.close();
        return state;
    }

    /**
     * Forgets every item and gesture, as on a fresh install.
     */
    public void resetData() {
        db.delete(TABLE_HOME, null, null);
        db.delete(TABLE_GESTURE, null, null);
    }
}

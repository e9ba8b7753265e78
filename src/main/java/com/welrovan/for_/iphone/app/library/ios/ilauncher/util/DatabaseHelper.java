/*
 * Stores one launcher action per gesture time in the gesture table, writing the action name and
 * its extra Intent as strings and reading them back into a LauncherAction.ActionItem.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.BaseDatabaseHelper;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Tool;

public class DatabaseHelper extends BaseDatabaseHelper {
    // TABLE DEFS
    private static final String TABLE_GESTURE = "gesture";
    private static final String KEY_TIME = "time";
    private static final String KEY_TYPE = "type";
    private static final String KEY_DATA = "data";

    public DatabaseHelper(Context context) {
        super(context);
    }

    /**
     * Returns null when no row matches the time; when several rows match, only the first one is
     * read.
     */
    public LauncherAction.ActionItem getGesture(int time) {
        String selectQuery = "SELECT * FROM " + TABLE_GESTURE + " WHERE "
                + KEY_TIME + " = " + time;
        LauncherAction.ActionItem actionItem = null;

        Cursor c = db.rawQuery(selectQuery, null);

        if (c.moveToFirst()) {
            // Columns are read by position, so this assumes type at index 1 and data at index 2;
            // valueOf throws IllegalArgumentException if the stored name is not an Action
            // constant.
            LauncherAction.Action action = LauncherAction.Action.valueOf(c.getString(1));
            Intent extra = Tool.getIntentFromString(c.getString(2));
            actionItem = new LauncherAction.ActionItem(action, extra);
        }

        c.close();

        return actionItem;
    }

    public void setGesture(int time, LauncherAction.ActionItem actionItem) {
        ContentValues values = new ContentValues();
        values.put(KEY_TIME, time);
        values.put(KEY_TYPE, actionItem.action.toString());
        values.put(KEY_DATA, Tool.getIntentAsString(actionItem.extraData));

        String selectQuery = "SELECT * FROM " + TABLE_GESTURE + " WHERE "
                + KEY_TIME + " = " + time;

        Cursor c = db.rawQuery(selectQuery, null);
        // Inserts when no row has this time and updates when exactly one does; with two or more
        // matches nothing is written.
        if (c.getCount() == 0) {
            db.insert(TABLE_GESTURE, null, values);
        } else if (c.getCount() == 1) {
            db.update(TABLE_GESTURE, values, KEY_TIME + " = " + time, null);
        }
        c.close();
    }
}

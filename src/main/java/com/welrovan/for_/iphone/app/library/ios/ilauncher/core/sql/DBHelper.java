/*
 * Keeps the launcher's SQLite data in a database file copied from the app's assets and answers
 * queries about recent launches, app categories, app locks, control-center tiles and slide-menu
 * entries. The constructor compares a version number kept in SharedPreferences with VERSION and
 * decides whether createDataBase must copy the asset again. createDataBase (or openDataBase) must
 * run before the query methods, since all of them go through the shared myDataBase handle. The
 * readers catch and log their errors and return empty lists, zero, false or the string "null".
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.sql;

import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.widget.Toast;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.ControlCenterItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.SlideMenuItem;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;

/**
 * Extends SQLiteOpenHelper but works on its own handle, opened straight from the file path rather
 * than through the helper's getters.
 */
public class DBHelper extends SQLiteOpenHelper {
    private static final int VERSION = 10;
    private static String DB_NAME = "vmblauncher.db";
    /**
     * Set only in the constructor, when the stored version is below VERSION; createDataBase reads
     * it to decide whether an existing file is replaced by the asset copy.
     */
    private boolean needUpdate;
    private String CAT_NAME;
    private String CAT_PACKAGE_NAME;
    private String CAT_TABLE_NAME;
    /**
     * Directory of the database file with a trailing slash; DB_PATH + DB_NAME gives the full path
     * used by the open and copy steps.
     */
    private String DB_PATH;
    private String RECENT_TABLE_ID;
    private String RECENT_TABLE_NAME;
    private String RECENT_TABLE_PACKAGENAME;
    private String RECENT_TABLE_STATUS;
    private String RECENT_TABLE_TIME;
    /**
     * Null until openDataBase succeeds; the query methods that check it show a toast or return
     * null, and those that do not check it fall into their catch blocks.
     */
    private SQLiteDatabase myDataBase;
    private final Context myContext;
    private String APP_LOCK_TABLE_NAME;
    private String APP_LOCK_ID;
    private String APP_LOCK_PACKAGE_NAME;
    private String APP_LOCK_CLASS_NAME;
    private String APP_LOCK_STATUS;
    private String CONTROL_CENTER_TABLE_NAME;
    private String CONTROL_CENTER_ID;
    private String CONTROL_CENTER_NAME;
    private String CONTROL_CENTER_POSITION;
    private String CONTROL_CENTER_STATUS;
    private String SLIDE_MENU_TABLE_NAME;
    private String SLIDE_MENU_ID;
    private String SLIDE_MENU_POSITION;
    private String SLIDE_MENU_STATUS;
    /**
     * App-private preferences named after the package; only the "version" key is used here.
     */
    private SharedPreferences sharedPreferences;

    public DBHelper(Context context) {
        // The helper is given VERSION + 1 (11), while the preference check below compares against
        // VERSION itself (10).
        super(context, DB_NAME, null, VERSION + 1);
        this.DB_PATH = "";
        this.RECENT_TABLE_NAME = "recent_app";
        this.RECENT_TABLE_ID = "id";
        this.RECENT_TABLE_PACKAGENAME = "packagename";
        this.RECENT_TABLE_TIME = "time";
        this.RECENT_TABLE_STATUS = "status";
        this.CAT_TABLE_NAME = "cat";
        this.CAT_PACKAGE_NAME = "packageName";
        this.CAT_NAME = "catName";
        this.APP_LOCK_TABLE_NAME = "app_lock";
        this.APP_LOCK_ID = "id";
        this.APP_LOCK_PACKAGE_NAME = "packageName";
        this.APP_LOCK_CLASS_NAME = "className";
        this.APP_LOCK_STATUS = "status";
        this.CONTROL_CENTER_TABLE_NAME = "control_center";
        this.CONTROL_CENTER_ID = "id";
        this.CONTROL_CENTER_NAME = "name";
        this.CONTROL_CENTER_POSITION = "position";
        this.CONTROL_CENTER_STATUS = "status";
        this.SLIDE_MENU_TABLE_NAME = "slide_menu";
        this.SLIDE_MENU_ID = "id";
        this.SLIDE_MENU_POSITION = "position";
        this.SLIDE_MENU_STATUS = "status";
        // getDatabasePath gives the file's location in the app's database directory; only its
        // parent directory is kept here.
        this.DB_PATH = context.getDatabasePath(DB_NAME).getParent() + "/";
        myContext = context;
        sharedPreferences = myContext.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
        // A fresh install reads the default 0, and an earlier install may have stored 9, for
        // example; both are below 10, so needUpdate becomes true. The new value is committed at
        // once, so the next DBHelper built in this process sees 10 and does not ask for another
        // copy.
        if (sharedPreferences.getInt("version", 0) < VERSION) {
            needUpdate = true;
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putInt("version", VERSION);
            editor.commit();
        }
    }

    /**
     * Three paths: the file exists and needs an update (copy the asset over it, then open), the
     * file exists and is current (just open), or there is no file (copy only). In the last case
     * openDataBase is not called, so the caller must open it before running queries.
     */
    public void createDataBase() throws IOException {
        if (checkDataBase()) {
            if (needUpdate) {
                Log.d("--------------- UPDATE DB");
                // getReadableDatabase followed by close lets the helper create or open the file,
                // and releases the handle before the file is overwritten.
                this.getReadableDatabase();
                this.close();
                this.copyDataBase();
                this.openDataBase();
            } else {
                this.getReadableDatabase();
                this.close();
                this.openDataBase();
            }

        } else {
            this.getReadableDatabase();
            this.close();
            this.copyDataBase();
        }
    }

    /**
     * Reports whether the file at DB_PATH + DB_NAME opens as a database; an SQLException on
     * opening counts as missing. The probe handle is closed right away.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;
        try {
            String myPath = DB_PATH + DB_NAME;
            checkDB = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLException e) {
            e.printStackTrace();
        }
        if (checkDB != null) {
            checkDB.close();
        }
        return checkDB != null;
    }

    /**
     * Overwrites the database file with the bundled asset of the same name, creating the directory
     * first if it is missing. Any failure shows a short toast and does not throw, so
     * createDataBase goes on as if the copy worked.
     */
    private void copyDataBase() {
        try {
            InputStream fileInput = myContext.getAssets().open(DB_NAME);
            String fileName = DB_PATH + DB_NAME;
            File folder = new File(DB_PATH);
            if (!folder.exists()) {
                folder.mkdirs();
            }
            OutputStream outputStream = new FileOutputStream(fileName);
            byte[] buf = new byte[1024];
            int len;
            // read returns -1 at the end of the stream, which ends the loop. Each pass writes only
            // the len bytes just read from the 1 KB buffer.
            while ((len = fileInput.read(buf)) > 0) {
                outputStream.write(buf, 0, len);
            }
            outputStream.flush();
            outputStream.close();
            fileInput.close();
        } catch (Exception ex) {
            Toast.makeText(myContext, "Có lỗi copy dữ liệu!", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Opens the copied file for the query methods; on an SQLException the error is printed and
     * myDataBase keeps its earlier value.
     */
    public void openDataBase() {
        try {
            String myPath = DB_PATH + DB_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.NO_LOCALIZED_COLLATORS);
        } catch (SQLException e) {
            e.printStackTrace();
        }

    }

    @Override
    public synchronized void close() {
        if (myDataBase != null)
            myDataBase.close();
        super.close();
    }

    /**
     * The selection string is used as written, with no bound arguments. Returns null when no
     * database has been opened, so callers must check for null before using the cursor.
     */
    public Cursor getData(String table, String[] column, String selection) {
        if (myDataBase != null)
            return myDataBase.query(table, column, selection, null, null, null, null);
        else
            return null;
    }


    public Cursor getData(String query) {
        if (myDataBase != null)
            return myDataBase.rawQuery(query, null);
        else
            return null;
    }

    /**
     * Insert errors are logged, not thrown. When no database is open, a toast is shown instead.
     */
    public void insertData(String tableName, ContentValues initialValues) {
        try {
            if (myDataBase != null)
                myDataBase.insert(tableName, null, initialValues);
            else
                Toast.makeText(myContext, "Lỗi thêm dữ liệu", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("error insert data sql", e);
        }

    }

    /**
     * The where clause is used as written with no bound arguments, so the caller must quote any
     * values in it.
     */
    public void updateData(String tableName, ContentValues initialValues, String where) {
        try {
            if (myDataBase != null)
                myDataBase.update(tableName, initialValues, where, null);
            else
                Toast.makeText(myContext, "Lỗi cập nhật dữ liệu", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("error update data sql: ", e);
        }

    }

    /**
     * Only the recent-launch table is touched; other tables keep their rows. Errors are logged and
     * not thrown.
     */
    public void resetData() {
        try {
            if (myDataBase != null) {
                myDataBase.delete(RECENT_TABLE_NAME, "", null);
            }
        } catch (Exception e) {
            Log.e("error delete data sql", e);
        }
    }

    public void deleteData(String tableName, String where) {
        try {
            if (myDataBase != null)
                myDataBase.delete(tableName, where, null);
            else
                Toast.makeText(myContext, "Lỗi xóa dữ liệu", Toast.LENGTH_SHORT).show();
        } catch (Exception e) {
            Log.e("error delete data sql: ", e);
        }

    }

    /**
     * Reads the third column of the first row whose package matches. When there is no row or an
     * error occurs, the four-letter string "null" comes back, not a Java null, so callers must
     * compare against that text.
     */
    public String getCatName(String packageName) {
        try {
            String query = "SELECT * FROM " + CAT_TABLE_NAME + " WHERE " + CAT_PACKAGE_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName));
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    String catName = cursor.getString(2);
                    cursor.close();
                    return catName;
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error get cat name: ", e);
        }
        return "null";
    }

    public void addRecent(String packagename) {
        try {
            ContentValues contentValues = new ContentValues();
            contentValues.put(RECENT_TABLE_PACKAGENAME, packagename);
            contentValues.put(RECENT_TABLE_TIME, System.currentTimeMillis());
            contentValues.put(RECENT_TABLE_STATUS, "0");
            insertData(RECENT_TABLE_NAME, contentValues);
        } catch (Exception e) {
            Log.e("error add recent: ", e);
        }
    }

    /**
     * Builds up to eight package names in two passes. The first pass looks at launches from the
     * last seven days, grouped by package and most launched first, and keeps at most four whose
     * launch hour lies within one hour of the hour of milis. The second pass fills the list to
     * eight from all packages, latest launch first, skipping names already present.
     */
    public ArrayList<String> getListRecentTime(long milis) {
        ArrayList<String> packageNames = new ArrayList<>();
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(milis);
        // For milis at 14:20 the window is hours 13 to 15. The bounds do not wrap around midnight:
        // at hour 0 the range is -1 to 1.
        int hourMin = cal.get(Calendar.HOUR_OF_DAY) - 1;
        int hourMax = cal.get(Calendar.HOUR_OF_DAY) + 1;
        try {
            // 1000 * 60 * 60 * 24 * 7 = 604,800,000 ms, one week. The long literals keep the
            // product from overflowing int.
            long minMilis = System.currentTimeMillis() - (1000l * 60l * 60l * 24l * 7l);
            String query = "select *, count(*) from " + RECENT_TABLE_NAME + " where " + RECENT_TABLE_TIME + " >= " + minMilis + " group by " + RECENT_TABLE_PACKAGENAME + " order by count(*) desc";
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        Calendar c = Calendar.getInstance();
                        // Index 2 is read as the launch time and index 1 as the package name. Both
                        // come from the one row SQLite returns for each group.
                        c.setTimeInMillis(cursor.getLong(2));
                        int hour = c.get(Calendar.HOUR_OF_DAY);
                        if (hour >= hourMin && hour <= hourMax) {
                            if (packageNames.indexOf(cursor.getString(1)) == -1)
                                packageNames.add(cursor.getString(1));
                        }
                    } while (cursor.moveToNext() && packageNames.size() < 4);
                }
                cursor.close();
            } else {
                Toast.makeText(myContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
        try {
            // This query has no time limit, so packages launched more than a week ago can still
            // fill the remaining slots.
            String query = "select " + RECENT_TABLE_PACKAGENAME + " from " + RECENT_TABLE_NAME + " GROUP BY " + RECENT_TABLE_PACKAGENAME + " order by " + RECENT_TABLE_TIME + " desc";
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        if (packageNames.indexOf(cursor.getString(0)) == -1)
                            packageNames.add(cursor.getString(0));
                    } while (cursor.moveToNext() && packageNames.size() < 8);
                }
                cursor.close();
            } else {
                Toast.makeText(myContext, "Lỗi đọc dữ liệu", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {

        }
        return packageNames;
    }

    // Check number applock
    public int getSizeAppLock() {
        try {
            // Counts the rows whose status is the text "1". The count is 0 on any error.
            String query = "SELECT * FROM " + APP_LOCK_TABLE_NAME + "  WHERE " + APP_LOCK_STATUS + " = \"1\"";
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                int size = cursor.getCount();
                cursor.close();
                return size;
            }
        } catch (Exception e) {
            Log.e("error add app lock: ", e);
        }
        return 0;
    }

    /**
     * Upsert keyed on the package and class pair. A matching row has its status replaced;
     * otherwise a new row is added. The existence check runs first, so repeated calls do not add
     * duplicate rows.
     */
    public void addAppLock(String packageName, String className, int status) {
        try {
            String query = "SELECT * FROM " + APP_LOCK_TABLE_NAME + " WHERE " + APP_LOCK_PACKAGE_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " AND " + APP_LOCK_CLASS_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(className));
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(APP_LOCK_PACKAGE_NAME, packageName);
                    contentValues.put(APP_LOCK_CLASS_NAME, className);
                    contentValues.put(APP_LOCK_STATUS, status);
                    updateData(APP_LOCK_TABLE_NAME, contentValues, APP_LOCK_PACKAGE_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " AND " + APP_LOCK_CLASS_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(className)));
                } else {
                    ContentValues contentValues = new ContentValues();
                    contentValues.put(APP_LOCK_PACKAGE_NAME, packageName);
                    contentValues.put(APP_LOCK_CLASS_NAME, className);
                    contentValues.put(APP_LOCK_STATUS, status);
                    insertData(APP_LOCK_TABLE_NAME, contentValues);
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error add app lock: ", e);
        }
    }

    /**
     * True only when the first matching row has 1 in its fourth column. A missing row, any other
     * status, or an error all give false.
     */
    public boolean checkAppLock(String packageName, String className) {
        try {
            String query = "SELECT * FROM " + APP_LOCK_TABLE_NAME + " WHERE " + APP_LOCK_PACKAGE_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(packageName)) + " AND " + APP_LOCK_CLASS_NAME + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(className));
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    if (cursor.getInt(3) == 1) {
                        cursor.close();
                        return true;
                    }
                }
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error add recent: ", e);
        }
        return false;
    }

    /**
     * Returns the enabled tiles (status 1) in stored position order. The size check comes after
     * each add, so the list stops at nine items.
     */
    public ArrayList<ControlCenterItem> getControlCenters() {
        ArrayList<ControlCenterItem> controlCenterItems = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + CONTROL_CENTER_TABLE_NAME + " WHERE " + CONTROL_CENTER_STATUS + " = 1 order by " + CONTROL_CENTER_POSITION + " asc";
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                // With no matching rows the list stays empty.
                if (cursor.moveToFirst()) do {
                    // The cursor columns are passed in the order 0, 2, 3, 1, with the name string
                    // last.
                    controlCenterItems.add(new ControlCenterItem(cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(1)));
                } while (cursor.moveToNext() && controlCenterItems.size() <= 8);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error get control center", e);
        }
        return controlCenterItems;
    }

    /**
     * Same as getControlCenters but for status 0, the tiles that are not enabled.
     */
    public ArrayList<ControlCenterItem> getControlCentersMore() {
        ArrayList<ControlCenterItem> controlCenterItems = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + CONTROL_CENTER_TABLE_NAME + " WHERE " + CONTROL_CENTER_STATUS + " = 0 order by " + CONTROL_CENTER_POSITION + " asc";
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) do {
                    controlCenterItems.add(new ControlCenterItem(cursor.getInt(0), cursor.getInt(2), cursor.getInt(3), cursor.getString(1)));
                } while (cursor.moveToNext() && controlCenterItems.size() <= 8);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error get control center", e);
        }
        return controlCenterItems;
    }

    /**
     * Writes the list order back as positions: the third item gets position 2. Rows are matched by
     * id, so an item whose id has no row changes nothing. Unlike the other writers, exceptions are
     * not caught here.
     */
    public void saveControlCenters(ArrayList<ControlCenterItem> controlCenterItems) {
        for (ControlCenterItem controlCenterItem : controlCenterItems) {
            ContentValues values = new ContentValues();
            values.put(CONTROL_CENTER_NAME, controlCenterItem.getName());
            // indexOf returns the first equal element, so items that are equal under equals share
            // that first item's index.
            values.put(CONTROL_CENTER_POSITION, controlCenterItems.indexOf(controlCenterItem));
            values.put(CONTROL_CENTER_STATUS, controlCenterItem.getStatus());
            if (myDataBase != null) {
                myDataBase.update(CONTROL_CENTER_TABLE_NAME, values, CONTROL_CENTER_ID + "=" + controlCenterItem.getId(), null);
            }
        }
    }

    /**
     * When first is true, enabled entries come in ascending position order; otherwise in
     * descending order. At most nine are kept.
     */
    public ArrayList<SlideMenuItem> getSlideMenu(boolean first) {
        ArrayList<SlideMenuItem> slideMenuItems = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + SLIDE_MENU_TABLE_NAME + " WHERE " + SLIDE_MENU_STATUS + " = 1 order by " + SLIDE_MENU_POSITION + (first ? " asc" : " desc");
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) do {
                    slideMenuItems.add(new SlideMenuItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
                } while (cursor.moveToNext() && slideMenuItems.size() <= 8);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error get slide menu item", e);
        }
        return slideMenuItems;
    }

    /**
     * The entries with status 0, in ascending position order, capped at nine like the other
     * readers.
     */
    public ArrayList<SlideMenuItem> getSlideMenuMore() {
        ArrayList<SlideMenuItem> slideMenuItems = new ArrayList<>();
        try {
            String query = "SELECT * FROM " + SLIDE_MENU_TABLE_NAME + " WHERE " + SLIDE_MENU_STATUS + " = 0 order by " + SLIDE_MENU_POSITION + " asc";
            Cursor cursor = myDataBase.rawQuery(query, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) do {
                    slideMenuItems.add(new SlideMenuItem(cursor.getInt(0), cursor.getString(1), cursor.getInt(2), cursor.getInt(3)));
                } while (cursor.moveToNext() && slideMenuItems.size() <= 8);
                cursor.close();
            }
        } catch (Exception e) {
            Log.e("error get slide menu item", e);
        }
        return slideMenuItems;
    }

    /**
     * Only position and status are written; unlike saveControlCenters, the name column is left
     * unchanged.
     */
    public void saveSlideMenu(ArrayList<SlideMenuItem> slideMenuItems) {
        for (SlideMenuItem slideMenuItem : slideMenuItems) {
            ContentValues values = new ContentValues();
            values.put(SLIDE_MENU_POSITION, slideMenuItems.indexOf(slideMenuItem));
            values.put(SLIDE_MENU_STATUS, slideMenuItem.getStatus());
            if (myDataBase != null) {
                myDataBase.update(SLIDE_MENU_TABLE_NAME, values, SLIDE_MENU_ID + "=" + slideMenuItem.getId(), null);
            }
        }
    }

    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, int oldVersion, int newVersion) {

    }
}

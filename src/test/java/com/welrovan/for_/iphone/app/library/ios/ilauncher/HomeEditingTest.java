/*
 * Edits the home screen end to end under Robolectric: apps go into the shadow package manager,
 * home starts, and the tests drive long presses, popup rows, dialogs and drag events directly. The
 * results are read back through HomeTest's find and layout helpers, and are often compared after a
 * full restart to prove they were saved. Two shadows replace device services: one filters a static
 * shortcut list by the query's package and records which shortcut was started, the other hands out
 * the stored wallpaper bitmap as a drawable. Dragging pairs a real held press and move on the item
 * view with synthetic DragEvents sent to the window's decor view.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static com.welrovan.for_.iphone.app.library.ios.ilauncher.HomeTest.find;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.HomeTest.handles;
import static com.welrovan.for_.iphone.app.library.ios.ilauncher.HomeTest.layout;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.WallpaperManager;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.UserHandle;
import android.provider.Settings;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.SelectIconActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetHideApps;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetHideAppsSelect;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.DragEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowCanvas;
import org.robolectric.shadows.ShadowLauncherApps;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWallpaperManager;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

/** Editing the home screen from the home screen: popup, drag and drop, edit mode, installs, hidden apps, badges, label colour. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {HomeEditingTest.DeviceLauncherApps.class, HomeEditingTest.DeviceWallpaper.class})
public class HomeEditingTest {

    /** The host's app shortcuts, as a device's launcher service gives them (Robolectric's serves dynamic ones only). */
    @Implements(LauncherApps.class)
    public static class DeviceLauncherApps extends ShadowLauncherApps {
        /**
         * Static, so it is shared by every test in the run; the shortcuts test clears it before
         * adding its own.
         */
        static List<ShortcutInfo> shortcuts = new ArrayList<>();
        /**
         * The id of the last shortcut passed to startShortcut, read by the assertion; nothing is
         * actually launched.
         */
        static String started;

        @Implementation
        protected List<ShortcutInfo> getShortcuts(LauncherApps.ShortcutQuery query, UserHandle user) {
            List<ShortcutInfo> list = new ArrayList<>();
            for (ShortcutInfo s : shortcuts)
                if (s.getPackage().equals(ReflectionHelpers.getField(query, "mPackage"))) list.add(s);
            return list;
        }

        @Implementation
        protected void startShortcut(ShortcutInfo shortcut, Rect bounds, Bundle options) {
            started = shortcut.getId();
        }
    }

    /** The wallpaper as a device's wallpaper service draws it (Robolectric's keeps the bitmap but draws nothing). */
    @Implements(WallpaperManager.class)
    public static class DeviceWallpaper extends ShadowWallpaperManager {
        @Implementation
        protected Drawable getDrawable() {
            // Wraps the bitmap that setWallpaper stored, so a caller asking for the drawable gets
            // that solid colour.
            return new BitmapDrawable(getBitmap(WallpaperManager.FLAG_SYSTEM));
        }
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // Up to 300 rounds of a 10 ms sleep and a main-looper idle, about 3 seconds, so work on
        // other threads can finish and post its results; the final assert fails the test on
        // timeout.
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(done.getAsBoolean());
    }

    private static ActivityController<MainActivity> restart(ActivityController<MainActivity> controller) {
        // The old activity is fully destroyed and a new home is started, so only a layout that was
        // saved can still be there.
        controller.pause().stop().destroy();
        return Device.startHome();
    }

    private static void longPress(View view) {
        long t = SystemClock.uptimeMillis();
        // Only DOWN is sent, never UP; the looper is then advanced 100 ms past the long-press
        // timeout, so the press fires and stays held for drag() to continue.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, view.getWidth() / 2f, view.getHeight() / 2f, 0));
        ShadowLooper.idleMainLooper(ViewConfiguration.getLongPressTimeout() + 100, TimeUnit.MILLISECONDS);
    }

    /** Long-presses a home item and taps row n of its popup (0 edit, 1 info, 2 uninstall, then shortcuts). */
    private static RecyclerView popupRow(View view, int n) {
        longPress(view);
        // The rows come from the latest popup window, which the long press has just opened.
        RecyclerView rows = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.popup_window_app_item_rcView);
        // A negative n only opens the popup, leaving the caller to read or tap rows itself.
        if (n >= 0) rows.findViewHolderForAdapterPosition(n).itemView.performClick();
        return rows;
    }

    /** Window point of the middle of cell (x, y) of the desktop's current page or of the dock. */
    private static float[] cell(MainActivity home, boolean dock, int x, int y) {
        // Spans come from the grid, but size and position come from the desktop view rather than
        // its page. Example: a desktop at window x 0 with width 1000 and 4 columns puts column 3
        // at 0 + 1000 * 3.5 / 4 = 875.
        CellContainer grid = dock ? home.dock : home.desktop.getCurrentPage();
        View area = dock ? home.dock : home.desktop;
        int[] loc = new int[2];
        area.getLocationInWindow(loc);
        return new float[]{loc[0] + area.getWidth() * (x + 0.5f) / grid.cellSpanH, loc[1] + area.getHeight() * (y + 0.5f) / grid.cellSpanV};
    }

    private static void dragEvent(MainActivity home, int action, float[] at, Item item) {
        // The item travels as the event's local state; a null point becomes 0,0, which is only
        // used for STARTED and ENDED.
        home.getWindow().getDecorView().dispatchDragEvent(DragEventBuilder.newBuilder().setAction(action)
                .setX(at == null ? 0 : at[0]).setY(at == null ? 0 : at[1]).setLocalState(item).build());
        ShadowLooper.idleMainLooper();
    }

    /** Lifts the item (hold, then move), passes over the points and lets go on the last one; null drops nowhere. */
    private static void drag(MainActivity home, View view, float[]... points) {
        longPress(view);
        long t = SystemClock.uptimeMillis();
        // While the press is held, a move 100 px beyond the view's bottom-right corner is what
        // lifts the item.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, view.getWidth() + 100, view.getHeight() + 100, 0));
        Item item = (Item) view.getTag();
        dragEvent(home, DragEvent.ACTION_DRAG_STARTED, null, item);
        // Null points are skipped, so a lone null sends no location at all.
        for (float[] point : points) if (point != null) dragEvent(home, DragEvent.ACTION_DRAG_LOCATION, point, item);
        // A drop is sent only when the last point is not null; otherwise the item is released
        // without landing anywhere.
        if (points[points.length - 1] != null) dragEvent(home, DragEvent.ACTION_DROP, points[points.length - 1], item);
        // ENDED is always sent, closing the drag whether or not there was a drop.
        dragEvent(home, DragEvent.ACTION_DRAG_ENDED, null, item);
    }

    private static void answer(String text) {
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) shadowOf(dialog).getView()).setText(text);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
    }

    private static String where(MainActivity home, String label) {
        return layout(home).get(label);
    }

    private static void uninstall(String pkg) {
        // The app is removed from the launcher query and the removal is broadcast with a package:
        // URI, as an uninstall would be reported.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).removeResolveInfosForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER), pkg);
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.fromParts("package", pkg, null)));
        ShadowLooper.idleMainLooper();
    }

    private static View rowWithText(RecyclerView rows, String text) {
        // Only children actually laid out in the RecyclerView are searched, so a row scrolled out
        // of view is not found.
        for (int i = 0; i < rows.getChildCount(); i++)
            if (hasText(rows.getChildAt(i), text)) return rows.getChildAt(i);
        return null;
    }

    private static boolean hasText(View view, String text) {
        // Matches only exact text, searching nested groups depth first.
        if (view instanceof TextView) return text.equals(((TextView) view).getText().toString());
        if (view instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++)
                if (hasText(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    @Test
    public void popupEditOnAnAppPicksItsIconOrTheDefault() {
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        ActivityController<MainActivity> controller = Device.startHome();
        MainActivity home = controller.get();
        AppManager.App maps = AppManager.getInstance(home).findApp("com.example.maps");

        popupRow(find(home, "Notes"), 0);
        // Edit on an app asks for a result from SelectIconActivity.
        ShadowActivity.IntentForResult pick = shadowOf(home).getNextStartedActivityForResult();
        assertEquals(SelectIconActivity.class.getName(), pick.intent.getComponent().getClassName());
        SelectIconActivity select = Robolectric.buildActivity(SelectIconActivity.class, pick.intent).setup().get();
        ((RecyclerView) select.findViewById(R.id.select_icon_rcView)).findViewHolderForAdapterPosition(
                AppManager.getInstance(home).getApps().indexOf(maps)).itemView.performClick();
        // The picker's result code and intent are handed back to home as the system would after it
        // finishes.
        shadowOf(home).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());

        // The same provider instance as Maps', both at once and after a restart, so the choice is
        // saved.
        assertSame(maps.getIconProvider(), ((Item) find(home, "Notes").getTag()).getIconProvider());
        controller = restart(controller);
        home = controller.get();
        assertSame(maps.getIconProvider(), ((Item) find(home, "Notes").getTag()).getIconProvider());

        popupRow(find(home, "Notes"), 0);
        pick = shadowOf(home).getNextStartedActivityForResult();
        select = Robolectric.buildActivity(SelectIconActivity.class, pick.intent).setup().get();
        // The default button puts back the app's own provider.
        select.findViewById(R.id.select_icon_ivDefault).performClick();
        shadowOf(home).receiveResult(pick.intent, shadowOf(select).getResultCode(), shadowOf(select).getResultIntent());
        assertSame(AppManager.getInstance(home).findApp("com.example.notes").getIconProvider(),
                ((Item) find(home, "Notes").getTag()).getIconProvider());
    }

    @Test
    public void popupEditOnAFolderRenamesIt() {
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        ActivityController<MainActivity> controller = Device.startHome();
        MainActivity home = controller.get();
        // The Social folder lives on page 1, so that page is shown before its view is looked up.
        home.desktop.setCurrentItem(1);

        popupRow(find(home, "Social"), 0);
        answer("Friends");

        assertNull(find(home, "Social"));
        assertEquals(Item.Type.GROUP, ((Item) find(home, "Friends").getTag()).getType());
        // After a restart the renamed folder is still there at page 1, cell 0,0 with 2 items, in
        // the layout's page:x,y count form.
        assertEquals("1:0,0 2", where(restart(controller).get(), "Friends"));
    }

    @Test
    public void popupInfoUninstallAndShortcutsGoToTheSystem() {
        Device.installApp("com.example.notes", "Notes");
        DeviceLauncherApps.shortcuts.clear();
        // ShortcutInfo.Builder takes the package from the context, so the wrapper gives the
        // shortcut the notes app's package and the shadow's filter returns it for Notes.
        DeviceLauncherApps.shortcuts.add(new ShortcutInfo.Builder(new ContextWrapper(RuntimeEnvironment.getApplication()) {
            @Override
            public String getPackageName() {
                return "com.example.notes";
            }
        }, "new_note").setShortLabel("New note").setIntent(new Intent(Intent.ACTION_VIEW)).build());
        MainActivity home = Device.startHome().get();

        popupRow(find(home, "Notes"), 1);
        Intent info = shadowOf(home).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, info.getAction());
        assertEquals("package:com.example.notes", info.getDataString());

        popupRow(find(home, "Notes"), 2);
        Intent uninstall = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_DELETE, uninstall.getAction());
        assertEquals("package:com.example.notes", uninstall.getDataString());

        RecyclerView rows = popupRow(find(home, "Notes"), -1);
        // Four rows: the three fixed ones (edit, info, uninstall) plus the single shortcut, which
        // sits at position 3.
        assertEquals(4, rows.getAdapter().getItemCount());
        assertNotNull(rowWithText(rows, "New note"));
        rows.findViewHolderForAdapterPosition(3).itemView.performClick();
        assertEquals("new_note", DeviceLauncherApps.started);
    }

    @Test
    public void dragMovesIconsToFreeCellsOtherPagesAndInAndOutOfTheDock() {
        Device.installApp("com.example.phone", "Phone");
        handles(Intent.ACTION_DIAL, "com.example.phone");
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        ActivityController<MainActivity> controller = Device.startHome();
        MainActivity home = controller.get();

        drag(home, find(home, "Notes"), cell(home, false, 3, 2));
        assertEquals("0:3,2 0", where(home, "Notes"));

        // Held at the right edge, the page turns; the drop lands on the next page.
        float[] edge = cell(home, false, 3, 3);
        edge[0] += home.desktop.getWidth() / 8f - 2;
        drag(home, find(home, "Maps"), edge, cell(home, false, 2, 2));
        // Held at the edge, the drag turns the page, so Maps lands on page 1 at 2,2.
        assertEquals("1:2,2 0", where(home, "Maps"));

        // The page turn above left page 1 showing, and the next drags work on page 0.
        home.desktop.setCurrentItem(0);
        drag(home, find(home, "Notes"), cell(home, true, 2, 0));
        // The dock appears as page -1 in the layout strings.
        assertEquals("-1:2,0 0", where(home, "Notes"));
        drag(home, find(home, "Phone"), cell(home, false, 0, 3));
        assertEquals("0:0,3 0", where(home, "Phone"));

        Map<String, String> before = layout(home);
        // The whole saved layout must come back unchanged after a restart.
        assertEquals(before, layout(restart(controller).get()));
    }

    @Test
    public void aNeighbourThatStepsAsideForADropKeepsItsNewCellOnThePageAndInTheDock() {
        Device.installApp("com.example.phone", "Phone");
        handles(Intent.ACTION_DIAL, "com.example.phone");
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        Device.installApp("com.example.clock", "Clock");
        ActivityController<MainActivity> controller = Device.startHome();
        MainActivity home = controller.get();
        String mapsCell = where(home, "Maps");

        // Near the border of a cell, not over its middle.
        Item maps = (Item) find(home, "Maps").getTag();
        float[] border = cell(home, false, maps.getX(), maps.getY());
        // Moves 0.4 of a cell width left of Maps' middle, i.e. 0.1 cell inside its left border, so
        // the drop is near the border and not a folder drop on Maps.
        border[0] -= home.desktop.getWidth() * 0.4f / home.desktop.getCurrentPage().cellSpanH;
        drag(home, find(home, "Notes"), border);
        // Notes takes Maps' cell and Maps has moved elsewhere.
        assertEquals(mapsCell, where(home, "Notes"));
        assertNotEquals(mapsCell, where(home, "Maps"));

        // The nearest free cell is not the first one, where a restart would move a second claimant.
        drag(home, find(home, "Phone"), cell(home, true, 2, 0));
        float[] dockBorder = cell(home, true, 2, 0);
        // Clock is let go 0.4 of a cell right of slot 2's middle in the dock, where Phone now
        // sits.
        dockBorder[0] += home.dock.getWidth() * 0.4f / home.dock.cellSpanH;
        drag(home, find(home, "Clock"), dockBorder);
        assertEquals("-1:2,0 0", where(home, "Clock"));
        // Phone steps to slot 1, its nearest free cell, rather than the first free slot 0; the
        // restart check below confirms this survives.
        assertEquals("-1:1,0 0", where(home, "Phone"));

        Map<String, String> before = layout(home);
        assertEquals(before, layout(restart(controller).get()));
    }

    @Test
    public void droppingAnAppOnAnAppMakesANamedFolderAndOnAFolderAddsToIt() {
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        Device.installApp("com.example.clock", "Clock");
        ActivityController<MainActivity> controller = Device.startHome();
        MainActivity home = controller.get();
        // Drops the " 0" count, leaving page:x,y, so the folder's counts can be appended below.
        String mapsCell = where(home, "Maps").replace(" 0", "");

        Item maps = (Item) find(home, "Maps").getTag();
        // Letting go over the middle of Maps' cell makes a folder, and the name prompt is answered
        // with "Work".
        drag(home, find(home, "Notes"), cell(home, false, maps.getX(), maps.getY()));
        answer("Work");
        // The folder takes Maps' cell and holds 2 items; its label is the view's second child.
        assertEquals(mapsCell + " 2", where(home, "Work"));
        assertEquals("Work", ((TextView) find(home, "Work").getChildAt(1)).getText().toString());
        assertNull(find(home, "Maps"));

        Item work = (Item) find(home, "Work").getTag();
        drag(home, find(home, "Clock"), cell(home, false, work.getX(), work.getY()));
        // Dropping Clock onto the folder raises its count to 3 and removes Clock from the page.
        assertEquals(mapsCell + " 3", where(home, "Work"));
        assertNull(find(home, "Clock"));

        assertEquals(mapsCell + " 3", where(restart(controller).get(), "Work"));
    }

    @Test
    public void aDropThatCannotLandIsReverted() {
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        Device.installApp("com.whatsapp", "WhatsApp");
        Device.installApp("com.facebook.orca", "Messenger");
        ActivityController<MainActivity> controller = Device.startHome();
        MainActivity home = controller.get();
        String notes = where(home, "Notes"), social = where(home, "Social"), messaging = where(home, "Messaging");

        // Let go outside any drop target.
        drag(home, find(home, "Notes"), (float[]) null);
        assertEquals(notes, where(home, "Notes"));

        // A folder does not go into a folder.
        home.desktop.setCurrentItem(1);
        Item target = (Item) find(home, "Messaging").getTag();
        // Social is dropped on Messaging's cell middle, but both folders keep their cells.
        drag(home, find(home, "Social"), cell(home, false, target.getX(), target.getY()));
        assertEquals(social, where(home, "Social"));
        assertEquals(messaging, where(home, "Messaging"));

        home = restart(controller).get();
        assertEquals(notes, where(home, "Notes"));
        assertEquals(social, where(home, "Social"));
    }

    @Test
    public void holdingTheDesktopEntersEditModeToAddAndRemovePages() {
        Device.installApp("com.example.notes", "Notes");
        MainActivity home = Device.startHome().get();
        float[] free = cell(home, false, 3, 3);
        int[] loc = new int[2];
        home.desktop.getLocationInWindow(loc);
        // The point is made relative to the desktop, since events are sent straight to that view.
        float x = free[0] - loc[0], y = free[1] - loc[1];

        long t = SystemClock.uptimeMillis();
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // Holding DOWN for 1500 ms enters edit mode and scales the desktop to 0.7; CANCEL then
        // ends the gesture without a click.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertTrue(home.desktop.inEditMode);
        assertEquals(0.7f, home.desktop.getScaleX(), 0.01f);
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_CANCEL, x, y, 0));

        // Only an empty page goes.
        home.findViewById(R.id.core_home_edit_remove).performClick();
        assertEquals(1, home.desktop.getPages().size());
        home.findViewById(R.id.core_home_edit_add).performClick();
        // Add makes a second page and shows it; removing then takes that empty page away.
        assertEquals(2, home.desktop.getPages().size());
        assertEquals(1, home.desktop.getCurrentItem());
        home.findViewById(R.id.core_home_edit_remove).performClick();
        assertEquals(1, home.desktop.getPages().size());

        home.desktop.enterDesktopEditMode();
        t = SystemClock.uptimeMillis();
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
        // A short tap on free space in edit mode leaves it; 1500 ms lets the scale return to 1 and
        // the edit bar hide.
        ShadowLooper.idleMainLooper(1500, TimeUnit.MILLISECONDS);
        assertFalse(home.desktop.inEditMode);
        assertEquals(1f, home.desktop.getScaleX(), 0.01f);
        assertEquals(View.GONE, home.findViewById(R.id.core_home_edit).getVisibility());
    }

    @Test
    public void installedAppsAppearAndRemovedOnesVanishFromPagesFoldersAndDock() {
        Device.installApp("com.example.phone", "Phone");
        handles(Intent.ACTION_DIAL, "com.example.phone");
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        Device.installApp("com.twitter.android", "Twitter");
        Device.installApp("com.whatsapp", "WhatsApp");
        Device.installApp("com.facebook.orca", "Messenger");
        MainActivity home = Device.startHome().get();
        String messaging = where(home, "Messaging");

        Device.installApp("com.example.camera", "Camera");
        // The install is announced by broadcast, and the new app lands at page 0, cell 2,0.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.fromParts("package", "com.example.camera", null)));
        ShadowLooper.idleMainLooper();
        assertEquals("0:2,0 0", where(home, "Camera"));

        uninstall("com.twitter.android");
        // The Social folder goes from three apps to two.
        assertEquals(2, ((Item) find(home, "Social").getTag()).getGroupItems().size());
        uninstall("com.facebook.orca");
        assertNull(find(home, "Messaging"));
        // Losing Messenger dissolves the two-app Messaging folder, and WhatsApp takes its cell
        // with a count of 0.
        assertEquals(messaging.replace(" 2", " 0"), where(home, "WhatsApp"));
        // A folder in the dock goes the same way.
        drag(home, find(home, "Notes"), cell(home, true, 0, 0));
        answer("Tools");
        uninstall("com.example.phone");
        // Once Phone is uninstalled, Notes is left alone in dock cell 0,0 with a count of 0; once
        // Notes goes too, the dock is empty.
        assertEquals("-1:0,0 0", where(home, "Notes"));
        uninstall("com.example.notes");
        assertEquals(0, home.dock.getChildCount());
    }

    @Test
    public void hiddenAppsLeaveTheDesktopAfterTheRestart() throws Exception {
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.maps", "Maps");
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        Device.installApp("com.twitter.android", "Twitter");
        ActivityController<MainActivity> controller = Device.startHome();

        // Hiding takes effect only after the restart that follows.
        toggleHidden("Notes", "Instagram");
        controller = restart(controller);
        MainActivity home = controller.get();
        assertNull(find(home, "Notes"));
        assertNotNull(find(home, "Maps"));
        assertEquals(2, ((Item) find(home, "Social").getTag()).getGroupItems().size());
        final SetHideApps hidden = Robolectric.buildActivity(SetHideApps.class).setup().get();
        final RecyclerView list = hidden.findViewById(R.id.activity_settings_hide_apps_rcView);
        // The hidden-apps list fills in the background, so the test waits for its adapter to reach
        // the expected count.
        waitFor(() -> list.getAdapter().getItemCount() == 3);
        assertNotNull(rowWithText(list, "Notes"));

        // Selecting the same labels again and applying unhides them; after a restart Notes is back
        // and Social has 3 items.
        toggleHidden("Notes", "Instagram");
        home = restart(controller).get();
        assertNotNull(find(home, "Notes"));
        assertEquals(3, ((Item) find(home, "Social").getTag()).getGroupItems().size());
    }

    private static void toggleHidden(String... labels) throws InterruptedException {
        final SetHideAppsSelect select = Robolectric.buildActivity(SetHideAppsSelect.class).setup().get();
        final RecyclerView rows = select.findViewById(R.id.activity_settings_hide_apps_select_rcView);
        // Rows load in the background, so the test waits until at least one is laid out before
        // tapping.
        waitFor(() -> rows.getChildCount() > 0);
        for (String label : labels) {
            rowWithText(rows, label).performClick();
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
        }
        // Apply is what saves the selection.
        select.findViewById(R.id.activity_settings_hide_apps_select_tvApply).performClick();
    }

    @Test
    public void badgesCountTheAppsNotifications() {
        Device.installApp("com.example.notes", "Notes");
        MainActivity home = Device.startHome().get();
        AppItemView notes = find(home, "Notes");
        assertNull(badge(notes));
        // The invalidation flag is cleared first, so the later check proves the notification made
        // the view redraw.
        shadowOf(notes).clearWasInvalidated();

        NotificationServiceCustom service = Robolectric.setupService(NotificationServiceCustom.class);
        Notification notification = new Notification.Builder(home, "chat").setSmallIcon(android.R.drawable.ic_dialog_email).build();
        shadowOf(service).addActiveNotification("com.example.notes", 1, notification);
        shadowOf(service).addActiveNotification("com.example.notes", 2, notification);
        // Only the second notification is posted, yet the badge reads 2, so it counts all of the
        // package's active notifications.
        service.onNotificationPosted(service.getActiveNotifications()[1]);
        ShadowLooper.idleMainLooper();

        assertTrue(shadowOf(notes).wasInvalidated());
        assertEquals("2", badge(notes));
    }

    /** The count drawn on the item's badge (drawn last, over a circle), or null without a badge. */
    private static String badge(View view) {
        // The view is drawn onto its own bitmap canvas; a drawn circle means a badge, and the last
        // text drawn is its count.
        Canvas canvas = new Canvas(Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888));
        view.draw(canvas);
        ShadowCanvas drawn = shadowOf(canvas);
        return drawn.hasDrawnCircle() ? drawn.getDrawnTextEvent(drawn.getTextHistoryCount() - 1).text : null;
    }

    @Test
    public void labelsTurnLightOnADarkWallpaperAndDarkOnALightOne() throws Exception {
        // Storage permissions are granted before home starts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions("android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE");
        // A black wallpaper is set before home starts; the label becomes white once the background
        // work finishes.
        setWallpaper(Color.BLACK);
        Device.installApp("com.example.notes", "Notes");
        ActivityController<MainActivity> controller = Device.startHome();
        final TextView label = (TextView) find(controller.get(), "Notes").getChildAt(1);
        waitFor(() -> label.getCurrentTextColor() == Color.WHITE);

        setWallpaper(Color.WHITE);
        // After the wallpaper turns white, a pause and resume brings the label to black.
        controller.pause().resume();
        waitFor(() -> label.getCurrentTextColor() == Color.BLACK);
    }

    private static void setWallpaper(int color) throws Exception {
        // A 20 by 20 bitmap filled entirely with the one colour.
        Bitmap bitmap = Bitmap.createBitmap(20, 20, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(color);
        WallpaperManager.getInstance(RuntimeEnvironment.getApplication()).setBitmap(bitmap);
    }
}

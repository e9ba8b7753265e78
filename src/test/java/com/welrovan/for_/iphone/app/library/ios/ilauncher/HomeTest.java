/*
 * Robolectric tests of the launcher's home screen. Each test stores AppSettings values and
 * installs fake apps through Device, starts MainActivity with Device.startHome, then reads the
 * built dock and desktop pages, whose cells are AppItemView instances tagged with their Item. The
 * helpers turn that view tree into values easy to assert on: items gathers every cell, the two
 * find overloads look one up by label (on the home screen, or inside any view group such as an
 * open folder), and layout flattens positions into strings so two launches can be compared.
 * handles makes the package manager resolve an intent action to a chosen package.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** The home screen engine: pages and dock of the installed apps, folders by category, launching, kept positions. */
@RunWith(RobolectricTestRunner.class)
public class HomeTest {

    /** Makes pkg the app that answers an intent with this action (as the dialer answers ACTION_DIAL). */
    static void handles(String action, String pkg) {
        // The activity is named pkg + ".Main", and the info is registered against an intent
        // carrying only the action, so the shadow package manager returns it for that action.
        ResolveInfo ri = new ResolveInfo();
        ri.activityInfo = new ActivityInfo();
        ri.activityInfo.packageName = pkg;
        ri.activityInfo.name = pkg + ".Main";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(new Intent(action), ri);
    }

    /** Every item view of the home screen: the dock's, then each page's. */
    static List<AppItemView> items(MainActivity home) {
        // The dock comes first, then the pages in their order. The cast below assumes every cell
        // is an AppItemView and throws ClassCastException otherwise.
        List<View> views = new ArrayList<>(home.dock.getAllCells());
        for (CellContainer page : home.desktop.getPages()) views.addAll(page.getAllCells());
        List<AppItemView> items = new ArrayList<>();
        for (View view : views) items.add((AppItemView) view);
        return items;
    }

    /**
     * Returns the first match in items order, or null. Because the comparison starts from label,
     * an item with a null label does not throw, but a null label argument does.
     */
    static AppItemView find(MainActivity home, String label) {
        for (AppItemView view : items(home)) if (label.equals(((Item) view.getTag()).getLabel())) return view;
        return null;
    }

    /**
     * Searches children depth-first in index order. A matching AppItemView child is returned;
     * otherwise nested ViewGroups are searched, and on a deep hit that subtree is searched twice,
     * once to test and once to return. Returns null when nothing matches.
     */
    static AppItemView find(ViewGroup group, String label) {
        for (int i = 0; i < group.getChildCount(); i++) {
            View child = group.getChildAt(i);
            if (child instanceof AppItemView && label.equals(((Item) child.getTag()).getLabel())) return (AppItemView) child;
            if (child instanceof ViewGroup && find((ViewGroup) child, label) != null) return find((ViewGroup) child, label);
        }
        return null;
    }

    /** Label -> "page:x,y" (page -1 for the dock) of everything on the home screen. */
    static Map<String, String> layout(MainActivity home) {
        Map<String, String> layout = new HashMap<>();
        for (AppItemView view : items(home)) {
            Item item = (Item) view.getTag();
            // Any parent other than the dock is looked up among the pages, so page indexes are
            // 0-based. For example, an app at cell 1,0 of the second page with no members gives
            // "1:1,0 0", and a dock icon gives "-1:x,y 0".
            int page = view.getParent() == home.dock ? -1 : home.desktop.getPages().indexOf(view.getParent());
            // The trailing number is the group's member count, so a folder that gains or loses an
            // app changes its value. A non-null result from put means two views share a label,
            // which fails the test.
            assertNull("one view per item", layout.put(item.getLabel(), page + ":" + item.getX() + "," + item.getY() + " " + item.getGroupItems().size()));
        }
        return layout;
    }

    @Test
    public void showsInstalledAppsOnPagesAndDockAsSet() {
        // These are stored before the activity starts. The assertions below look for 3-column,
        // 4-row pages, a 3-slot dock, hidden labels and a 40 icon width in the built views.
        AppSettings.get().setDesktopColumnCount(3);
        AppSettings.get().setDesktopRowCount(4);
        AppSettings.get().setDockSize(3);
        AppSettings.get().setDesktopShowLabel(false);
        AppSettings.get().setIconSize(40);
        AppSettings.get().setDesktopEffect(1);
        Device.installApp("com.example.phone", "Phone");
        // With Phone registered as the dial handler, the test expects it in the dock rather than
        // on a page.
        handles(Intent.ACTION_DIAL, "com.example.phone");
        for (int i = 0; i < 10; i++) Device.installApp("com.example.app" + i, "App " + i);

        MainActivity home = Device.startHome().get();

        // The launcher itself and ten apps: nine on the first 3x4 page (its last row stays free), two on the next.
        assertEquals(2, home.desktop.getPages().size());
        for (CellContainer page : home.desktop.getPages()) {
            assertEquals(3, page.cellSpanH);
            assertEquals(4, page.cellSpanV);
        }
        assertEquals(9, home.desktop.getPages().get(0).getChildCount());
        assertEquals(3, home.dock.cellSpanH);
        assertEquals(1, home.dock.getChildCount());
        assertSame(home.dock, find(home, "Phone").getParent());
        for (int i = 0; i < 10; i++) assertNotNull(find(home, "App " + i));
        // One dock icon plus nine and two page icons gives the twelve cells.
        assertEquals(12, items(home).size());

        AppItemView app = find(home, "App 0");
        // Child 1 of an item view is taken as its label, hidden by setDesktopShowLabel(false).
        // Child 0 is taken as its icon, sized to the icon size setting.
        assertEquals(View.GONE, app.getChildAt(1).getVisibility());
        assertEquals(AppSettings.get().getIconSize(), app.getChildAt(0).getLayoutParams().width);
        assertEquals(View.VISIBLE, home.findViewById(R.id.core_home_indicator).getVisibility());
        // The saved effect (cube out) turns the page waiting on the right a quarter round.
        assertEquals(90f, home.desktop.getPages().get(1).getRotationY(), 0.01f);
    }

    @Test
    public void firstRunGroupsAppsIntoFoldersByCategory() {
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        Device.installApp("com.whatsapp", "WhatsApp");
        Device.installApp("com.example.notes", "Notes");

        MainActivity home = Device.startHome().get();

        // The folder is found by its own label, Social, and its members are read from its Item tag
        // rather than from views.
        AppItemView social = find(home, "Social");
        assertEquals(Item.Type.GROUP, ((Item) social.getTag()).getType());
        List<String> members = new ArrayList<>();
        for (Item member : ((Item) social.getTag()).getGroupItems()) members.add(member.getLabel());
        assertTrue(members.contains("Facebook") && members.contains("Instagram") && members.size() == 2);
        // Alone in its category (Messaging), WhatsApp stays an app; so do apps of no category.
        assertEquals(Item.Type.APP, ((Item) find(home, "WhatsApp").getTag()).getType());
        assertNotNull(find(home, "Notes"));
        // Grouped apps get no cell of their own on the home screen.
        assertNull(find(home, "Facebook"));
        assertNull(find(home, "Instagram"));
    }

    @Test
    public void tappingAnIconStartsItsAppAndRecordsItRecent() {
        Device.installApp("com.example.notes", "Notes");
        MainActivity home = Device.startHome().get();

        find(home, "Notes").performClick();

        // The started intent must name the activity pkg + ".Main". The recent list is queried at
        // the current time and must hold the package.
        Intent started = shadowOf(home).getNextStartedActivity();
        assertEquals("com.example.notes.Main", started.getComponent().getClassName());
        assertTrue(App.get().dbHelper.getListRecentTime(System.currentTimeMillis()).contains("com.example.notes"));
    }

    @Test
    public void tappingAFolderOpensItAndItsAppsStartFromThere() {
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        MainActivity home = Device.startHome().get();

        find(home, "Social").performClick();

        // Robolectric records the popup that the folder tap shows. Its content view is searched
        // recursively for the member icon, and starting that app must dismiss the popup.
        PopupWindow folder = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(folder.isShowing());
        find((ViewGroup) folder.getContentView(), "Instagram").performClick();
        assertEquals("com.instagram.android", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertFalse(folder.isShowing());
    }

    @Test
    public void positionsSurviveARestart() {
        Device.installApp("com.facebook.katana", "Facebook");
        Device.installApp("com.instagram.android", "Instagram");
        for (int i = 0; i < 5; i++) Device.installApp("com.example.app" + i, "App " + i);
        // The controller is kept so the same home can be taken through pause, stop and destroy
        // before a second one starts.
        ActivityController<MainActivity> controller = Device.startHome();
        Map<String, String> before = layout(controller.get());
        controller.pause().stop().destroy();

        // Installed while the launcher was away; sorted first, it would push every app on by a
        // cell if the places were worked out again. A restarted process reads the apps afresh.
        Device.installApp("com.example.aaa", "Aaa");
        AppManager.getInstance(RuntimeEnvironment.getApplication()).init(false);
        Map<String, String> after = layout(Device.startHome().get());

        // Social is checked on its own first. Aaa is then dropped because it had no place before,
        // and every other entry must match in page, cell and member count.
        assertEquals(before.get("Social"), after.get("Social"));
        after.remove("Aaa");
        assertEquals(before, after);
    }
}

/*
 * Checks the layer under the UI through the App singleton: the database shipped with the app and
 * the orders it saves, the app-lock rows, the desktop row count seeded from screen size, and the
 * config fetched from a server. Each test reads App.get() directly, so it sees the fresh
 * application Robolectric builds for that test.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;

import com.syvinor.ultra.bestlauncher.base.utils.Settings;
import com.syvinor.ultra.bestlauncher.stubs.LocalServer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.ControlCenterItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.SlideMenuItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.sql.DBHelper;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.util.ArrayList;
import java.util.Collections;

/** The base layer: the shipped database, the seeded settings and the remote config. */
@RunWith(RobolectricTestRunner.class)
public class BaseLayerTest {

    @Test
    public void shippedDatabaseKeepsControlCenterAndSlideMenuOrder() {
        DBHelper db = App.get().dbHelper;
        ArrayList<ControlCenterItem> tiles = db.getControlCenters();
        // Eight tiles ship, and the first one in the returned order has id 1.
        assertEquals(8, tiles.size());
        assertEquals(1, tiles.get(0).getId());
        Collections.reverse(tiles);
        // After the reverse, index 7 holds the tile with id 1. The next two asserts expect status
        // 0 to move it out of the main list, so id 8 leads the saved order and id 1 leads the
        // "more" list.
        tiles.get(7).setStatus(0);
        db.saveControlCenters(tiles);
        assertEquals(8, db.getControlCenters().get(0).getId());
        assertEquals(1, db.getControlCentersMore().get(0).getId());

        ArrayList<SlideMenuItem> sections = db.getSlideMenu(true);
        assertEquals(3, sections.size());
        // Swapping the ends of the three sections puts id 3 first. The saved order is read back
        // with true, and the read with false is expected to still start at id 1.
        Collections.swap(sections, 0, 2);
        db.saveSlideMenu(sections);
        assertEquals(3, db.getSlideMenu(true).get(0).getId());
        assertEquals(1, db.getSlideMenu(false).get(0).getId());

        // A known package has a category name. A package with none gets the string "null", not a
        // null reference.
        assertNotEquals("null", db.getCatName("com.facebook.katana"));
        assertEquals("null", db.getCatName("com.example.unknown"));
    }

    @Test
    public void appLockRowsFollowTheirStatus() {
        DBHelper db = App.get().dbHelper;
        db.addAppLock("com.example.mail", "com.example.mail.Main", 1);
        assertTrue(db.checkAppLock("com.example.mail", "com.example.mail.Main"));
        assertFalse(db.checkAppLock("com.example.mail", "com.example.mail.Other"));
        assertEquals(1, db.getSizeAppLock());
        // Adding the same package and activity again with status 0 must update that row: the count
        // drops to 0 instead of staying at 1.
        db.addAppLock("com.example.mail", "com.example.mail.Main", 0);
        assertFalse(db.checkAppLock("com.example.mail", "com.example.mail.Main"));
        assertEquals(0, db.getSizeAppLock());
    }

    @Test
    public void rowsSeededByScreenShape() {
        // The default Robolectric screen seeds five rows; the taller 360×780 dp screen in the next
        // test seeds six.
        assertEquals(5, AppSettings.get().getDesktopRowCount());
    }

    @Test
    @Config(qualifiers = "w360dp-h780dp")
    public void tallScreenGetsSixRows() {
        assertEquals(6, AppSettings.get().getDesktopRowCount());
    }

    @Test
    public void remoteConfigComesFromTheServerSetting() throws Exception {
        // Before any fetch, the config already reports "ios" as the theme priority.
        assertEquals("ios", App.get().getBaseConfig().getThemes().getPriority());
        LocalServer server = new LocalServer(0);
        try {
            // Pointing this setting at the local server makes the next load fetch from it.
            Settings.put("server_url", server.url());
            App.get().loadNewDataConfig(null, true);
            // The load finishes off the test thread. This loop polls up to 100 times at 50 ms
            // (about five seconds), running main-looper tasks each time, until the more-apps list
            // fills.
            for (int i = 0; i < 100 && App.get().getBaseConfig().getMore_apps().isEmpty(); i++) {
                Thread.sleep(50);
                ShadowLooper.idleMainLooper();
            }
            assertEquals("com.example.notes", App.get().getBaseConfig().getMore_apps().get(0).getPackagename());
            assertEquals("https://faq.example/launcher", App.get().getBaseConfig().getReferer_link().getFaq());
        } finally {
            // Stopped in finally, so a failed assert does not leave the server running.
            server.stop();
        }
    }
}

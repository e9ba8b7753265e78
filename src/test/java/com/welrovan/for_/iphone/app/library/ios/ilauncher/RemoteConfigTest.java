/*
 * Robolectric tests that point the app at a local server, wait for the remote config to load, then
 * check what the settings hub and the home screen do with it. serve() stores the server's url
 * under "server_url" before any screen opens. stop() shuts the server and calls
 * SettingsHubTest.stopOverlay(). awaitConfig() polls the loaded config instead of waiting on a
 * callback, and each hub is paused and resumed after it so the screen redraws from data that came
 * in after it opened. Started intents are read back in order through SettingsHubTest.next().
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.syvinor.ultra.bestlauncher.base.utils.Settings;
import com.syvinor.ultra.bestlauncher.stubs.LocalServer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetActivityNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.SettingsMoreAppsItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DialogRate;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

/** What the remote config (served by the stand-in server) puts in the settings hub and on the home screen. */
@RunWith(RobolectricTestRunner.class)
public class RemoteConfigTest {
    private LocalServer server;

    @Before
    public void serve() throws Exception {
        server = new LocalServer(0);
        // This is stored before any activity or config load runs, so the app's requests go to this
        // test's server.
        Settings.put("server_url", server.url());
    }

    @After
    public void stop() {
        server.stop();
        SettingsHubTest.stopOverlay();
    }

    /** Lets the config load (in the background) come in. */
    static void awaitConfig() throws InterruptedException {
        // The loop runs at most 250 passes with 20 ms sleeps, about 5 seconds, and stops as soon
        // as the video tutorial link is non-empty. Each pass runs the main looper so results
        // posted to it are delivered. On timeout it returns without failing, and the later
        // assertions fail instead.
        for (int i = 0; i < 250 && App.get().getBaseConfig().getReferer_link().getVideo_tutorial().isEmpty(); i++) {
            Thread.sleep(20);
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void hubLinksAndMoreAppsFollowTheServedConfig() throws Exception {
        ActivityController<SetActivityNew> hub = SettingsHubTest.openHub();
        awaitConfig();
        // The hub was opened before the config arrived, so a pause and resume lets it rebuild with
        // the loaded links and apps.
        hub.pause().resume();
        SetActivityNew activity = hub.get();

        assertEquals(View.VISIBLE, activity.findViewById(R.id.activity_settings_new_more_apps_new).getVisibility());
        ViewGroup moreApps = activity.findViewById(R.id.activity_settings_new_more_apps_new_ll);
        // One row, for Notes, which is not installed in this test.
        assertEquals(1, moreApps.getChildCount());
        assertEquals("Notes", ((TextView) moreApps.getChildAt(0).findViewById(R.id.view_more_apps_item_tv)).getText().toString());
        moreApps.getChildAt(0).findViewById(R.id.view_more_apps_item_all).performClick();
        assertEquals("market://details?id=com.example.notes", SettingsHubTest.next().getDataString());
        // An entry, its icon loaded, can travel as a serializable extra.
        App.get().getBaseConfig().getMore_apps().get(0).setIconDrawable(new android.graphics.drawable.ColorDrawable());
        // ColorDrawable is not Serializable, so this write throws NotSerializableException if the
        // icon field is written with the entry.
        new java.io.ObjectOutputStream(new java.io.ByteArrayOutputStream()).writeObject(App.get().getBaseConfig().getMore_apps().get(0));
        // A row given no item keeps showing, and opening, the one it had.
        ((SettingsMoreAppsItem) moreApps.getChildAt(0)).setItem(null);
        moreApps.getChildAt(0).findViewById(R.id.view_more_apps_item_all).performClick();
        assertEquals("market://details?id=com.example.notes", SettingsHubTest.next().getDataString());

        activity.findViewById(R.id.activity_settings_new_tutorial).performClick();
        assertEquals("https://video.example/tutorial", SettingsHubTest.next().getDataString());
        activity.findViewById(R.id.activity_settings_faq).performClick();
        assertEquals("https://faq.example/launcher", SettingsHubTest.next().getDataString());

        activity.findViewById(R.id.activity_settings_share).performClick();
        Intent share = SettingsHubTest.next().getParcelableExtra(Intent.EXTRA_INTENT);
        assertTrue(share.getStringExtra(Intent.EXTRA_TEXT).endsWith("id=" + activity.getPackageName()));

        activity.findViewById(R.id.activity_settings_rate_feed_back).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals("market://details?id=" + activity.getPackageName(), SettingsHubTest.next().getDataString());
        // After accepting the rate dialog, the stored rate status reads 1.
        assertEquals(1, Settings.getStatusDialogRate());

        // A closed tutorial card stays closed.
        activity.findViewById(R.id.activity_settings_new_tutorial_ivClose).performClick();
        // The check comes after a pause and resume, so the card must stay hidden through a
        // refresh, not only in the clicked view.
        hub.pause().resume();
        assertEquals(View.GONE, activity.findViewById(R.id.activity_settings_new_tutorial).getVisibility());
    }

    @Test
    public void installedOrUnservedAppsGetNoCard() throws Exception {
        android.content.pm.PackageInfo notes = new android.content.pm.PackageInfo();
        notes.packageName = "com.example.notes";
        // With Notes installed, the only app served is already present, so the more-apps section
        // hides while the tutorial card still shows.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(notes);
        ActivityController<SetActivityNew> hub = SettingsHubTest.openHub();
        awaitConfig();
        hub.pause().resume();
        assertEquals(View.GONE, hub.get().findViewById(R.id.activity_settings_new_more_apps_new).getVisibility());
        assertEquals(View.VISIBLE, hub.get().findViewById(R.id.activity_settings_new_tutorial).getVisibility());

        // With the server gone a reload keeps what this run has.
        server.stop();
        // This reload runs with the server down. After 300 ms and a looper pass, the faq link must
        // still hold the value loaded earlier.
        App.get().loadNewDataConfig(null, true);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals("https://faq.example/launcher", App.get().getBaseConfig().getReferer_link().getFaq());
    }

    @Test
    public void promoShortcutOpensItsCardAndTheStore() throws Exception {
        // The config is loaded before the home screen starts, so the promo shortcut is among the
        // first page's cells.
        App.get().loadNewDataConfig(null, true);
        awaitConfig();
        MainActivity home = Device.startHome().get();
        AppItemView promo = null;
        // If more than one cell has a promo popup, the last one wins. If none has one, promo stays
        // null and the next line throws a NullPointerException.
        for (View cell : home.desktop.getPages().get(0).getAllCells())
            if (cell instanceof AppItemView && ((AppItemView) cell).getAds_popup() != null) promo = (AppItemView) cell;
        assertEquals("com.example.notes", promo.getAds_popup().getPackage_name());

        promo.performClick();
        View card = home.findViewById(R.id.activity_home_thumbnail);
        assertEquals(View.VISIBLE, card.getVisibility());
        assertEquals("Notes", ((TextView) card.findViewById(R.id.view_thumbnail_shortcut_title_tv)).getText().toString());
        card.findViewById(R.id.view_thumbnail_shortcut_cv).performClick();
        assertEquals("market://details?id=com.example.notes", SettingsHubTest.next().getDataString());

        // "Hide" takes the shortcut off the home screen and counts it.
        promo.performClick();
        card.findViewById(R.id.view_thumbnail_shortcut_hide).performClick();
        assertFalse(home.desktop.getPages().get(0).getAllCells().contains(promo));
        // One hide of this package counts 1.
        assertEquals(1, AppSettings.get().moreApp("com.example.notes"));
    }

    @Test
    public void ratePromptAfterTheSettingsAndAScreenOffOn() {
        // This static flag is reset so a screen switch from an earlier test cannot count toward
        // the prompt.
        DialogRate.screenSwitched = false;
        SettingsHubTest.openHub().pause();
        SettingsHubTest.home.pause().resume();
        // Visiting the settings and returning home alone shows no dialog.
        assertNull(ShadowDialog.getLatestDialog());

        // The screen off and on broadcasts are what the prompt also waits for. The looper pass
        // below delivers them before home resumes.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        ShadowLooper.idleMainLooper();
        SettingsHubTest.home.pause().resume();
        AlertDialog rate = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(rate.isShowing());
        rate.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        ShadowLooper.idleMainLooper();
        // Once asked, the next return home needs another visit to the settings.
        SettingsHubTest.home.pause().resume();
        // After the decline, the latest dialog is still the dismissed one, so no new prompt was
        // built.
        assertFalse(((AlertDialog) ShadowDialog.getLatestDialog()).isShowing());
    }
}

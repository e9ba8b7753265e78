/*
 * Robolectric tests of the home screen's search panel, driven as a user would: a downward swipe on
 * the desktop opens it, text set in its field starts a search, and rows are tapped. The static
 * helpers set up what a device supplies: installed apps with intent filters, a contacts provider
 * holding rows in memory, and a contact photo stream held back by a latch. Results come from
 * search threads, so await() alternates real sleeps with main-looper time until a condition holds.
 * Each test puts its apps, contacts and permissions in place before Device.startHome() builds the
 * MainActivity.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.SearchManager;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.ContactsContract;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

import javax.imageio.ImageIO;

/** Home search: swipe down on the pages, type; apps, contacts, the web/store/maps rows. */
@RunWith(RobolectricTestRunner.class)
public class SearchTest {

    @Test
    public void swipeDownFindsAppsAndContactsAndTapLaunches() {
        Device.installApp("com.example.cafe", "Café Finder");
        Device.installApp("com.example.mail", "Mail");
        contacts().add("Cafe Bob", "555 1", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity home = Device.startHome().get();

        swipeDown(home);
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_search).getVisibility());
        RecyclerView apps = home.findViewById(R.id.activity_home_search_rc);
        RecyclerView people = home.findViewById(R.id.activity_home_search_rcContacts);
        type(home, R.id.activity_home_search_actionbar_et, "cafe");
        // One app and one contact must match. "cafe" matches "Café Finder" but not "Mail", so app
        // matching does not depend on the accent.
        await(home, () -> apps.getChildCount() == 1 && people.getChildCount() == 1);
        assertEquals("Café Finder", ((TextView) apps.getChildAt(0).findViewById(R.id.tvLabel)).getText().toString());
        assertEquals("Cafe Bob", ((TextView) people.getChildAt(0).findViewById(R.id.search_bar_new_contact_item_tvName)).getText().toString());

        // A long press shows the result's menu; letting go launches nothing and keeps the search.
        View row = apps.getChildAt(0);
        // Down, then main-looper time of the long-press timeout plus 100 ms, then up at the same
        // point makes a long press and not a click. Both events share downTime t.
        long t = SystemClock.uptimeMillis();
        row.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ViewConfiguration.getLongPressTimeout() + 100));
        row.dispatchTouchEvent(MotionEvent.obtain(t, SystemClock.uptimeMillis(), MotionEvent.ACTION_UP, 5, 5, 0));
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(home).getNextStartedActivity());
        assertEquals(View.VISIBLE, home.findViewById(R.id.activity_home_search).getVisibility());

        // A plain click launches the app's activity and closes the search, showing the home pages
        // again.
        apps.getChildAt(0).performClick();
        assertEquals("com.example.cafe", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());
        assertEquals(View.GONE, home.findViewById(R.id.activity_home_search).getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.core_home).getVisibility());
    }

    @Test
    public void expandArrowsShowMoreRows() {
        for (int i = 0; i < 10; i++)
            Device.installApp("com.example.game" + i, "Game " + i);
        Contacts contacts = contacts();
        for (int i = 0; i < 5; i++)
            contacts.add("Gamer " + i, "55" + i, false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity home = Device.startHome().get();
        swipeDown(home);
        RecyclerView apps = home.findViewById(R.id.activity_home_search_rc);
        RecyclerView people = home.findViewById(R.id.activity_home_search_rcContacts);
        type(home, R.id.activity_home_search_actionbar_et, "game");
        // All ten apps and five contacts match, but only 8 and 3 rows show until the arrows expand
        // them.
        await(home, () -> apps.getChildCount() == 8 && people.getChildCount() == 3);

        View appsMore = home.findViewById(R.id.activity_home_search_applications_ivExt);
        View contactsMore = home.findViewById(R.id.activity_home_search_contacts_ivExt);
        assertEquals(View.VISIBLE, appsMore.getVisibility());
        assertEquals(View.VISIBLE, contactsMore.getVisibility());
        appsMore.performClick();
        contactsMore.performClick();
        await(home, () -> apps.getChildCount() == 10 && people.getChildCount() == 5);
    }

    @Test
    public void webStoreAndMapsRowsOpenTheirIntentsAndCancelCloses() {
        // Each row's intent needs an activity that resolves it. The web search filter has no
        // scheme, while the store and maps filters take the market and geo schemes.
        handle("com.example.browser", new IntentFilter(Intent.ACTION_WEB_SEARCH), null);
        handle("com.example.store", new IntentFilter(Intent.ACTION_VIEW), "market");
        handle("com.example.maps", new IntentFilter(Intent.ACTION_VIEW), "geo");
        MainActivity home = Device.startHome().get();
        View search = home.findViewById(R.id.activity_home_search);
        ShadowActivity shadow = shadowOf(home);

        int[] rows = {R.id.activity_home_search_ext_web, R.id.activity_home_search_ext_store, R.id.activity_home_search_ext_map};
        List<Intent> opened = new ArrayList<>();
        // Each row closes the search, so every pass swipes down and types again before tapping.
        for (int row : rows) {
            swipeDown(home);
            type(home, R.id.activity_home_search_actionbar_et, "pizza");
            home.findViewById(row).performClick();
            // getNextStartedActivity pops started intents in order, so opened holds web, store and
            // maps at indexes 0, 1 and 2.
            opened.add(shadow.getNextStartedActivity());
            assertEquals(View.GONE, search.getVisibility());
        }
        assertEquals(Intent.ACTION_WEB_SEARCH, opened.get(0).getAction());
        assertEquals("pizza", opened.get(0).getStringExtra(SearchManager.QUERY));
        assertEquals(Uri.parse("market://search?q=pizza"), opened.get(1).getData());
        assertEquals(Uri.parse("geo:0,0?q=pizza"), opened.get(2).getData());

        swipeDown(home);
        home.findViewById(R.id.activity_home_actionbar_tvCancel).performClick();
        assertEquals(View.GONE, search.getVisibility());
        assertEquals(View.VISIBLE, home.findViewById(R.id.core_home).getVisibility());
    }

    @Test
    public void contactsNeedThePermissionAndTheSetting() {
        contacts().add("Zed", "999", false);
        MainActivity home = Device.startHome().get();
        RecyclerView people = home.findViewById(R.id.activity_home_search_rcContacts);
        View permissionRow = home.findViewById(R.id.activity_home_search_permission_contact);
        swipeDown(home);
        type(home, R.id.activity_home_search_actionbar_et, "zed");
        // Without READ_CONTACTS, the permission row shows in place of contact results.
        assertEquals(View.VISIBLE, permissionRow.getVisibility());

        // The row asks for contacts (1256); once granted the search runs again with them.
        permissionRow.performClick();
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(1256, request.requestCode);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // The grant is made on the shadow application and the result is handed to the activity
        // directly with the same request code.
        home.onRequestPermissionsResult(1256, request.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        await(home, () -> people.getChildCount() == 1);
        assertEquals(View.GONE, permissionRow.getVisibility());

        // Contact search turned off: names are no longer looked up.
        AppSettings.get().setEnableSearchContacts(false);
        type(home, R.id.activity_home_search_actionbar_et, "zed");
        // The settings change is seen on the next search, which hides the whole contacts section.
        await(home, () -> home.findViewById(R.id.activity_home_search_contacts).getVisibility() == View.GONE);
    }

    @Test
    public void aContactsPhotoThatComesLateStaysOffTheNextContactsRow() throws Exception {
        Contacts contacts = contacts();
        contacts.add("Anna", "1", false);
        contacts.add("Ben", "2", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // Anna is the first contact added, so she has id 1. Her photo is held until the latch is
        // counted down.
        CountDownLatch annasPhoto = slowPhoto(1);
        MainActivity home = Device.startHome().get();
        swipeDown(home);
        RecyclerView people = home.findViewById(R.id.activity_home_search_rcContacts);
        type(home, R.id.activity_home_search_actionbar_et, "anna");
        await(home, () -> people.getChildCount() == 1);
        // The row turns to Ben, who has no photo, while Anna's is still on its way.
        type(home, R.id.activity_home_search_actionbar_et, "ben");
        // This view is taken right after the new text is set, while child 0 may still be Anna's
        // row. The wait checks that this same view is rebound to Ben and shows his letter.
        TextView letter = people.getChildAt(0).findViewById(R.id.search_bar_new_contact_item_tvThumbnail);
        await(home, () -> letter.getVisibility() == View.VISIBLE && "B".contentEquals(letter.getText()));
        // Anna's photo is released now. Up to 100 passes of 10 ms sleep and 16 ms looper time give
        // the late image a chance to land; the loop ends early if the letter hides. The assertion
        // checks it never replaces Ben's letter.
        annasPhoto.countDown();
        for (int i = 0; i < 100 && letter.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
        }
        assertEquals(View.VISIBLE, letter.getVisibility());
    }

    // ---- what the host gives, and a finger's moves ----

    static void swipeDown(MainActivity home) {
        // The drag goes straight down at x 100 from y 100 to 400 in 100 ms. The idle afterwards
        // runs anything the gesture posted, such as showing the panel.
        long t = SystemClock.uptimeMillis();
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 100, 0));
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 250, 0));
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, 400, 0));
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * setText alone triggers the search through the field's text listeners; no keyboard input is
     * simulated.
     */
    static void type(MainActivity home, int id, String text) {
        ((EditText) home.findViewById(id)).setText(text);
    }

    /** Lets the search threads post their results and the screen lay them out, until done holds. */
    static void await(MainActivity home, Callable<Boolean> done) {
        try {
            // The loop runs at most 200 passes. Each sleeps 5 ms of real time so background
            // threads progress, then advances the looper 16 ms. A false final check fails through
            // assertTrue, whose AssertionError is not an Exception and so passes the catch
            // unchanged; exceptions thrown by the condition are wrapped.
            for (int i = 0; i < 200 && !done.call(); i++) {
                Thread.sleep(5);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            }
            assertTrue(done.call());
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    /** An installed app with an activity that handles the filter (and the scheme, if any). */
    static void handle(String pkg, IntentFilter filter, String scheme) {
        // The activity is named pkg plus ".Main". CATEGORY_DEFAULT is added because implicit
        // activity intents resolve only to filters that carry it.
        ComponentName component = new ComponentName(pkg, pkg + ".Main");
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        if (scheme != null)
            filter.addDataScheme(scheme);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(component);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(component, filter);
    }

    /** A photo for this contact that the host hands out only once the returned latch opens. */
    static CountDownLatch slowPhoto(long contactId) {
        CountDownLatch latch = new CountDownLatch(1);
        Uri uri = Uri.withAppendedPath(ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, contactId), ContactsContract.Contacts.Photo.CONTENT_DIRECTORY);
        // The supplier blocks the reading thread until the latch opens, then returns an 8 by 8
        // PNG. Any failure is rethrown unchecked.
        shadowOf(RuntimeEnvironment.getApplication().getContentResolver()).registerInputStreamSupplier(uri, () -> {
            try {
                latch.await();
                ByteArrayOutputStream png = new ByteArrayOutputStream();
                ImageIO.write(new BufferedImage(8, 8, BufferedImage.TYPE_INT_RGB), "png", png);
                return new ByteArrayInputStream(png.toByteArray());
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        });
        return latch;
    }

    static Contacts contacts() {
        // Each call creates and registers a new provider, so a test calls it once and keeps the
        // instance to add rows.
        return Robolectric.setupContentProvider(Contacts.class, ContactsContract.AUTHORITY);
    }

    /** The host's contacts provider, answering the contacts and phone queries a device answers. */
    public static class Contacts extends ContentProvider {
        /**
         * Each row holds the id, name, has-phone flag (always 1), starred flag (1 or 0) and phone
         * number, in that order.
         */
        private final List<Object[]> rows = new ArrayList<>();

        void add(String name, String phone, boolean starred) {
            // Ids follow insertion from 1, so the first contact added has id 1, matching
            // slowPhoto(1).
            rows.add(new Object[]{rows.size() + 1, name, 1, starred ? 1 : 0, phone});
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Without READ_CONTACTS, queries throw SecurityException as a device provider does, so
            // the app's permission path is exercised.
            if (getContext().checkCallingOrSelfPermission(Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED)
                throw new SecurityException("READ_CONTACTS");
            // A phone query returns only numbers for the contact id in args[0]. Every other URI
            // gets the contact columns.
            boolean phones = uri.equals(ContactsContract.CommonDataKinds.Phone.CONTENT_URI);
            MatrixCursor cursor = phones ? new MatrixCursor(new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER})
                    : new MatrixCursor(new String[]{ContactsContract.Contacts._ID, ContactsContract.Contacts.DISPLAY_NAME,
                    ContactsContract.Contacts.HAS_PHONE_NUMBER, ContactsContract.Contacts.STARRED});
            for (Object[] row : rows) {
                // Phones by contact id; contacts all, or the starred ones (the only filter asked).
                if (phones && String.valueOf(row[0]).equals(args[0]))
                    cursor.addRow(new Object[]{row[4]});
                else if (!phones && (selection == null || row[3].equals(1)))
                    cursor.addRow(new Object[]{row[0], row[1], row[2], row[3]});
            }
            return cursor;
        }

        @Override
        public boolean onCreate() {
            // Returning true marks the provider as loaded.
            return true;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Writes are ignored; rows are added only through add().
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}

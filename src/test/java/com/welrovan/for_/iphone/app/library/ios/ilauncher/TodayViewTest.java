/*
 * Robolectric tests that drive the home activity's left drawer, the today view, with synthetic
 * touch events and hand-drawn frames, then check its rows, section order, card visibility, saved
 * settings and started intents. Each test starts the home through Device, which with SearchTest
 * installs apps, adds contacts, types and waits. openDrawer swipes the first page open and draws
 * frames so the slide finishes. drag moves a row handle in ten steps, and answer completes a
 * permission request. labels, labelsOf and sections read back what is laid out. The section editor
 * runs as its own activity, and its result is handed back to the home activity.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.Settings;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.core.view.GravityCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetAppLock;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SettingsSlideMenu;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.viewutil.DrawerLayoutExt;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

/** The today view in the drawer: sections, cards, its search and the section editor. */
@RunWith(RobolectricTestRunner.class)
public class TodayViewTest {

    @Test
    public void drawerShowsRecentAndDefaultAppsStarredContactsAndWeatherInSavedOrder() {
        // Four apps are installed but three suggestions are expected: the one used from search
        // first, then the other two.
        Device.installApp("com.android.chrome", "Chrome");
        Device.installApp("com.whatsapp", "WhatsApp");
        Device.installApp("com.example.notes", "Notes");
        Device.installApp("com.example.game", "Game");
        SearchTest.Contacts contacts = SearchTest.contacts();
        // The third argument is true only for Anna, and she is the only one expected in the
        // contacts row.
        contacts.add("Anna", "1", true);
        contacts.add("Ben", "2", false);
        // Granted before the home starts, so the contacts section loads rows instead of showing
        // its permission card, as it does in permissionCardsAskAndTheHomeScreenAnswers.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        MainActivity home = Device.startHome().get();
        // Notes is used once (from the home search), so it leads the suggestions.
        SearchTest.swipeDown(home);
        SearchTest.type(home, R.id.activity_home_search_actionbar_et, "notes");
        RecyclerView found = home.findViewById(R.id.activity_home_search_rc);
        // Waiting for exactly one result makes the click below land on the Notes row and not on a
        // list still filling.
        SearchTest.await(home, () -> found.getChildCount() == 1);
        found.getChildAt(0).performClick();

        openDrawer(home);
        RecyclerView apps = home.findViewById(R.id.view_slide_menu_apps_rc);
        RecyclerView people = home.findViewById(R.id.view_slide_menu_search_contacts_rc);
        // Both lists fill asynchronously, so both counts are awaited together before any label is
        // read.
        SearchTest.await(home, () -> apps.getChildCount() == 3 && people.getChildCount() == 1);
        assertEquals(Arrays.asList("Notes", "Chrome", "WhatsApp"), labels(apps));
        assertEquals(Arrays.asList("Anna"), labels(people));
        // sections lists the content container's children in layout order, so this checks the
        // saved default order, not just that all three are present.
        assertEquals(Arrays.asList(R.id.view_slide_applications, R.id.view_slide_menu_search_contacts, R.id.view_slide_menu_weather), sections(home));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_slide_menu_weather).getVisibility());
    }

    @Test
    public void typingSearchesAndClearingBringsTheSectionsBack() {
        // Chrome plus Game 1 to Game 5: five apps match "game" and one does not.
        Device.installApp("com.android.chrome", "Chrome");
        for (int i = 1; i <= 5; i++)
            Device.installApp("com.example.game" + i, "Game " + i);
        MainActivity home = Device.startHome().get();
        openDrawer(home);
        RecyclerView apps = home.findViewById(R.id.view_slide_menu_apps_rc);
        View appsMore = home.findViewById(R.id.view_slide_menu_apps_title_ivExt);
        View weather = home.findViewById(R.id.view_slide_menu_weather);
        // With no query, Chrome is the single suggestion, and the expand arrow stays hidden.
        SearchTest.await(home, () -> apps.getChildCount() == 1);
        assertEquals(View.GONE, appsMore.getVisibility());

        // Five matches: four in a row, the arrow shows the fifth; the weather card steps aside.
        SearchTest.type(home, R.id.view_slide_menu_actionbar_etSearch, "game");
        SearchTest.await(home, () -> apps.getChildCount() == 4);
        assertEquals(View.VISIBLE, appsMore.getVisibility());
        assertEquals(View.GONE, weather.getVisibility());
        // Tapping the section title expands the row from four to all five matches; index 2 of the
        // five is Game 3.
        home.findViewById(R.id.view_slide_menu_apps_title).performClick();
        SearchTest.await(home, () -> apps.getChildCount() == 5);
        assertEquals("Game 3", labels(apps).get(2));
        apps.getChildAt(2).performClick();
        // The launched package confirms that the tapped row maps to the app it shows.
        assertEquals("com.example.game3", shadowOf(home).getNextStartedActivity().getComponent().getPackageName());

        // Cleared: the suggestions (Game 3 now used) and the weather card come back.
        SearchTest.type(home, R.id.view_slide_menu_actionbar_etSearch, "");
        // Game 3 now leads because it was just launched, ahead of Chrome.
        SearchTest.await(home, () -> labels(apps).equals(Arrays.asList("Game 3", "Chrome")));
        assertEquals(View.GONE, appsMore.getVisibility());
        assertEquals(View.VISIBLE, weather.getVisibility());
    }

    @Test
    public void aContactsPhotoThatComesLateStaysOffTheNextContactsRow() throws Exception {
        SearchTest.Contacts contacts = SearchTest.contacts();
        contacts.add("Anna", "1", true);
        contacts.add("Ben", "2", false);
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_CONTACTS);
        // The latch is counted down only after the row has turned to Ben; until then Anna's photo
        // stays pending.
        CountDownLatch annasPhoto = SearchTest.slowPhoto(1);
        MainActivity home = Device.startHome().get();
        openDrawer(home);
        RecyclerView people = home.findViewById(R.id.view_slide_menu_search_contacts_rc);
        SearchTest.await(home, () -> labels(people).equals(Arrays.asList("Anna")));
        // The row turns to Ben, who has no photo, while Anna's is still on its way.
        SearchTest.type(home, R.id.view_slide_menu_actionbar_etSearch, "ben");
        SearchTest.await(home, () -> labels(people).equals(Arrays.asList("Ben")));
        TextView letter = people.getChildAt(0).findViewById(R.id.suggestion_item_tvIcon);
        // Ben has no photo, so the row shows the letter icon with his initial.
        SearchTest.await(home, () -> letter.getVisibility() == View.VISIBLE && "B".contentEquals(letter.getText()));
        annasPhoto.countDown();
        // Up to 100 rounds of a 10 ms sleep and one frame, about a second, give the late photo
        // time to land. The loop ends early only if the letter is hidden, which makes the
        // assertion below fail.
        for (int i = 0; i < 100 && letter.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(10);
            frames(home, 1);
        }
        assertEquals(View.VISIBLE, letter.getVisibility());
    }

    @Test
    public void permissionCardsAskAndTheHomeScreenAnswers() {
        // No permission is granted here, so both permission cards start visible.
        SearchTest.contacts().add("Anna", "1", true);
        MainActivity home = Device.startHome().get();
        openDrawer(home);
        View contactsCard = home.findViewById(R.id.view_slide_permission);
        View locationCard = home.findViewById(R.id.view_slide_permission_weather);
        RecyclerView people = home.findViewById(R.id.view_slide_menu_search_contacts_rc);
        assertEquals(View.VISIBLE, contactsCard.getVisibility());
        assertEquals(View.VISIBLE, locationCard.getVisibility());

        contactsCard.performClick();
        // answer checks that the tap requested code 1256 and grants it; the card then hides, and
        // the contacts row fills without another tap.
        answer(home, 1256);
        assertEquals(View.GONE, contactsCard.getVisibility());
        SearchTest.await(home, () -> people.getChildCount() == 1);

        locationCard.performClick();
        // The location card uses request code 1257, the code WeatherTest also expects.
        answer(home, 1257);
        assertEquals(View.GONE, locationCard.getVisibility());
    }

    @Test
    public void appLockBannerAndSetDefaultCard() {
        // Another launcher is the default home.
        ComponentName other = new ComponentName("com.example.home", "com.example.home.Main");
        // ACTION_MAIN with HOME and DEFAULT is the filter a launcher's home activity matches.
        // Registering it for another component and making that component preferred leaves this app
        // as not the default home.
        IntentFilter homeFilter = new IntentFilter(Intent.ACTION_MAIN);
        homeFilter.addCategory(Intent.CATEGORY_HOME);
        homeFilter.addCategory(Intent.CATEGORY_DEFAULT);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addActivityIfNotPresent(other);
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addIntentFilterForActivity(other, homeFilter);
        // The null set means no other components are offered as alternatives.
        RuntimeEnvironment.getApplication().getPackageManager().addPreferredActivity(homeFilter, IntentFilter.MATCH_CATEGORY_EMPTY, null, other);
        MainActivity home = Device.startHome().get();
        openDrawer(home);
        View banner = home.findViewById(R.id.view_slide_menu_rlAppLock);
        assertEquals(View.VISIBLE, banner.getVisibility());
        banner.performClick();
        assertEquals(SetAppLock.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        // Closing the banner hides it and also stores the choice, checked through AppSettings.
        home.findViewById(R.id.view_slide_menu_app_lock_ivClose).performClick();
        assertEquals(View.GONE, banner.getVisibility());
        assertFalse(AppSettings.get().showAppLockSlideMenu());

        View setDefault = home.findViewById(R.id.view_slide_menu_rlDefault);
        assertEquals(View.VISIBLE, setDefault.getVisibility());
        home.findViewById(R.id.view_slide_menu_default_bt).performClick();
        // The set-default button opens the system settings screen, not a home picker.
        assertEquals(Settings.ACTION_SETTINGS, shadowOf(home).getNextStartedActivity().getAction());
    }

    @Test
    public void editReordersAndMovesSectionsAndTheDrawerFollows() {
        MainActivity home = Device.startHome().get();
        openDrawer(home);
        home.findViewById(R.id.view_slide_menu_tvEdit).performClick();
        ShadowActivity.IntentForResult edit = shadowOf(home).getNextStartedActivityForResult();
        // The home expects the editor's result under this request code when it is passed back
        // below.
        assertEquals(22101, edit.requestCode);
        // The editor is built from the very intent the home started, so it sees the same extras.
        ActivityController<SettingsSlideMenu> controller = Robolectric.buildActivity(SettingsSlideMenu.class, edit.intent).setup();
        SettingsSlideMenu settings = controller.get();
        RecyclerView used = settings.findViewById(R.id.activity_settings_slide_menu_rcView);
        RecyclerView more = settings.findViewById(R.id.activity_settings_slide_menu_rcView_more);
        // Two frames let the list lay out its rows before their labels and heights are read.
        frames(settings, 2);
        assertEquals(Arrays.asList("App Suggestions", "Contacts", "Weather"), labelsOf(used, R.id.activity_settings_slide_menu_tvName));

        // Weather dragged by its handle above the apps; contacts moved to "more".
        View handle = used.getChildAt(2).findViewById(R.id.activity_settings_slide_menu_ivMove);
        // A row is h px tall, so moving -2h-10 px carries the third row's handle just above the
        // first row. With h = 50, dy is -110, which drag moves as ten steps of -11 px.
        drag(settings, used, handle, -2 * used.getChildAt(0).getHeight() - 10);
        assertEquals(Arrays.asList("Weather", "App Suggestions", "Contacts"), labelsOf(used, R.id.activity_settings_slide_menu_tvName));
        // The action button on the third row, now Contacts, moves that section to the "more" list.
        used.getChildAt(2).findViewById(R.id.activity_settings_slide_menu_ivAction).performClick();
        frames(settings, 2);
        assertEquals(Arrays.asList("Weather", "App Suggestions"), labelsOf(used, R.id.activity_settings_slide_menu_tvName));
        assertEquals(Arrays.asList("Contacts"), labelsOf(more, R.id.activity_settings_slide_menu_tvName));
        settings.findViewById(R.id.activity_settings_slide_menu_tvDone).performClick();
        assertTrue(settings.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(settings).getResultCode());

        // Returning RESULT_OK makes the home rebuild the drawer. Contacts, now under "more", is
        // gone from the content container.
        shadowOf(home).receiveResult(edit.intent, Activity.RESULT_OK, null);
        assertEquals(Arrays.asList(R.id.view_slide_menu_weather, R.id.view_slide_applications), sections(home));
    }

    @Test
    public void aLongEditStepSavesTheOrderShown() {
        // Built with no intent; the editor reads the saved order on its own.
        SettingsSlideMenu settings = Robolectric.buildActivity(SettingsSlideMenu.class).setup().get();
        RecyclerView used = settings.findViewById(R.id.activity_settings_slide_menu_rcView);
        frames(settings, 2);
        // One quick step carries the apps past the contacts onto the weather.
        View handle = used.getChildAt(0).findViewById(R.id.activity_settings_slide_menu_ivMove);
        // The centre of the first row's handle. getLeft and getTop are relative to the handle's
        // parent and are used here as the list's coordinates.
        float x = handle.getLeft() + handle.getWidth() / 2f, y = handle.getTop() + handle.getHeight() / 2f;
        // Four pixels inside the third row. With rows 50 px tall, y = 25 and the third row's top =
        // 100 give to = 129: one move of 104 px.
        float to = y + used.getChildAt(2).getTop() + 4;
        long t = SystemClock.uptimeMillis();
        used.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // The first move only hands the gesture to the drag helper.
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, x, y, 0));
        frames(settings, 1);
        // No frame while the finger is past the list's bottom (see drag).
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, x, to, 0));
        used.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, to, 0));
        // Thirty frames let the drop and any row animations settle before Done saves.
        frames(settings, 30);
        settings.findViewById(R.id.activity_settings_slide_menu_tvDone).performClick();
        List<String> shown = new ArrayList<>(), saved = new ArrayList<>();
        for (int i = 0; i < 3; i++) {
            // Rows are looked up by adapter position, not by child index, so shown is the
            // adapter's order whatever the layout order of the children.
            shown.add(((TextView) used.findViewHolderForAdapterPosition(i).itemView.findViewById(R.id.activity_settings_slide_menu_tvName)).getText().toString());
            // The saved order is read back from the database after Done, so the two lists compare
            // what the screen showed with what was stored.
            saved.add(App.get().dbHelper.getSlideMenu(true).get(i).getName());
        }
        assertEquals(Arrays.asList("Contacts", "Weather", "App Suggestions"), shown);
        assertEquals(shown, saved);
    }

    // ---- a finger and the frames a device draws ----

    /** Drags right from the first page, as a finger pulls the today view in. */
    static void openDrawer(MainActivity home) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down 10 px from the left edge and moves 190 px right at the same height,
        // pulling the drawer in from the start side.
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 300, 0));
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 200, 300, 0));
        home.desktop.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 200, 300, 0));
        // Forty frames of 16 ms, about 640 ms, give the slide time to finish before isDrawerOpen
        // is checked.
        frames(home, 40);
        assertTrue(((DrawerLayoutExt) home.findViewById(R.id.activity_home_drawerLayout)).isDrawerOpen(GravityCompat.START));
    }

    /** The drawer slides as frames are drawn. */
    static void frames(Activity activity, int count) {
        // The bitmap is only a surface to draw into; its 320 by 470 size is not read.
        Canvas canvas = new Canvas(Bitmap.createBitmap(320, 470, Bitmap.Config.ARGB_8888));
        for (int i = 0; i < count; i++) {
            // Each round advances the main looper by 16 ms, about one 60 Hz frame, and then draws.
            // Animations that step on draw advance only here. A count of zero draws nothing.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /**
     * Drags the handle vertically by dy px in list coordinates, then lifts and draws 30 frames so
     * the drop settles.
     */
    static void drag(Activity activity, RecyclerView list, View handle, int dy) {
        int[] at = new int[2], origin = new int[2];
        handle.getLocationInWindow(at);
        list.getLocationInWindow(origin);
        // Window positions are subtracted so x and y are the handle's centre relative to the list,
        // the space its touch events use.
        float x = at[0] - origin[0] + handle.getWidth() / 2f, y = at[1] - origin[1] + handle.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        list.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        // A frame after each step lays the moved rows out; none after the last, which may reach
        // past the list's top, where the helper would scroll for as long as the finger stays.
        for (int i = 1; i <= 10; i++) {
            // Step i puts the finger at i/10 of dy, so with dy = -110, step 3 is 33 px above the
            // start and step 10 is at the full -110.
            list.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, MotionEvent.ACTION_MOVE, x, y + dy * i / 10f, 0));
            if (i < 10)
                frames(activity, 1);
        }
        // The finger lifts at the full offset, 300 ms after going down.
        list.dispatchTouchEvent(MotionEvent.obtain(t, t + 300, MotionEvent.ACTION_UP, x, y + dy, 0));
        frames(activity, 30);
    }

    static void answer(MainActivity home, int requestCode) {
        ShadowActivity.PermissionsRequest request = shadowOf(home).getLastRequestedPermission();
        assertEquals(requestCode, request.requestCode);
        // Granting through the shadow makes later permission checks pass. This matters because the
        // activity may check them again rather than trust the results array.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(request.requestedPermissions);
        // A new int array is all zeros, and 0 is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported as granted.
        int[] granted = new int[request.requestedPermissions.length];
        home.onRequestPermissionsResult(requestCode, request.requestedPermissions, granted);
    }

    static List<String> labels(RecyclerView list) {
        return labelsOf(list, R.id.suggestion_item_tvLabel);
    }

    /**
     * Reads only attached children, so rows scrolled out of view are not included. The id must
     * name a TextView in every row, or the cast fails.
     */
    static List<String> labelsOf(RecyclerView list, int id) {
        List<String> labels = new ArrayList<>();
        for (int i = 0; i < list.getChildCount(); i++)
            labels.add(((TextView) list.getChildAt(i).findViewById(id)).getText().toString());
        return labels;
    }

    static List<Integer> sections(MainActivity home) {
        // Every child counts whatever its visibility. Only children actually removed from this
        // container drop out of the list.
        ViewGroup content = home.findViewById(R.id.view_slide_menu_content);
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < content.getChildCount(); i++)
            ids.add(content.getChildAt(i).getId());
        return ids;
    }
}

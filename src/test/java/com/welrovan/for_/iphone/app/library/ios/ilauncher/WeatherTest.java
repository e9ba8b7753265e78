/*
 * Robolectric tests for weather on the today view, the weather detail screen and the weather
 * settings. Before each test a LocalServer starts and its URL is stored under "server_url", and it
 * is stopped after. Tests set a last known location per provider on the shadow LocationManager and
 * open the drawer without animation. They then poll with waitFor, because the answers arrive from
 * worker threads and reach the views only when the main looper is drained. Assertions read card
 * text, AppSettings values, list adapters and the settings dialogs.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Canvas;
import android.location.Location;
import android.location.LocationManager;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.syvinor.ultra.bestlauncher.base.utils.Settings;
import com.syvinor.ultra.bestlauncher.stubs.LocalServer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.WeatherDetailActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SettingsWeather;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

import java.util.function.BooleanSupplier;

/** Weather: the device's location, the weather server (server_url), the Today card, the detail and the settings. */
@RunWith(RobolectricTestRunner.class)
public class WeatherTest {
    /**
     * Fine and coarse location are granted together and are also the permission array passed to
     * onRequestPermissionsResult.
     */
    private static final String[] LOCATION = {Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION};
    private LocalServer server;

    @Before
    public void startServer() throws Exception {
        server = new LocalServer(0);
        // Stored before any activity starts, so every weather request in the test goes to this
        // server.
        Settings.put("server_url", server.url());
    }

    @After
    public void stopServer() {
        server.stop();
    }

    @Test
    public void deviceLocationFillsTheWeatherCard() {
        grantLocation();
        hostLocation(LocationManager.GPS_PROVIDER, 21.03, 105.85);
        MainActivity home = Device.startHome().get();

        openToday(home);
        waitFor(() -> !text(home, R.id.view_slide_weather_tvTemp).isEmpty());
        // Latitude and longitude are stored as strings, so a missing location reads as "" rather
        // than 0.
        assertEquals("21.03", AppSettings.get().locationLastLat());
        assertEquals("105.85", AppSettings.get().locationLastLong());
        // Hemisphere letters replace signs: 21.03, 105.85 become 21.03N 105.85E.
        assertEquals("21.03N 105.85E", text(home, R.id.view_slide_weather_tvLocation));
        assertTrue(text(home, R.id.view_slide_weather_tvStatus).endsWith("\nHumidity: 61%"));
        int temp = degrees(text(home, R.id.view_slide_weather_tvTemp));
        // The exact figure comes from the server's answer, so only a range is checked. Feels-like
        // is expected to be one degree below it.
        assertTrue(temp > 10 && temp < 30);
        assertEquals("Feels like " + (temp - 1) + "°", text(home, R.id.view_slide_weather_tvFeelsLike));
        assertEquals(View.VISIBLE, home.findViewById(R.id.view_slide_menu_weather).getVisibility());
    }

    @Test
    public void tappingTheCardOpensTheDetailThatPullsToRefresh() {
        MainActivity home = homeWithWeather();
        home.findViewById(R.id.view_slide_menu_weather).performClick();
        Intent intent = shadowOf(home).getNextStartedActivity();
        assertEquals(WeatherDetailActivity.class.getName(), intent.getComponent().getClassName());

        WeatherDetailActivity detail = Robolectric.buildActivity(WeatherDetailActivity.class, intent).setup().get();
        assertEquals("21.03N 105.85E", text(detail, R.id.activity_weather_detail_tvLocation));
        assertEquals("61%", text(detail, R.id.activity_weather_detail_hum_tvContent));
        RecyclerView hourly = detail.findViewById(R.id.activity_weather_detail_rcToDay);
        RecyclerView daily = detail.findViewById(R.id.activity_weather_detail_rcForecast);
        SwipeRefreshLayout swipe = detail.findViewById(R.id.activity_weather_swipe);
        // All three conditions are needed: the adapters arrive from the answers, and the spinner
        // must have stopped before counts are read.
        waitFor(() -> hourly.getAdapter() != null && daily.getAdapter() != null && !swipe.isRefreshing());
        assertEquals(8, hourly.getAdapter().getItemCount());
        assertEquals(7, daily.getAdapter().getItemCount());
        // Units 1 is Fahrenheit, as the settings test shows, so a value under 40 in the default
        // units becomes over 50 after the refresh: 20 °C reads 68 °F.
        assertTrue(degrees(rowTemp(hourly, R.id.activity_weather_detail_to_day_item_tvTemp)) < 40);

        AppSettings.get().weatherUnits(1);
        pullDown(swipe);
        // The hourly and daily lists come from two requests, answered in either order.
        waitFor(() -> degrees(rowTemp(hourly, R.id.activity_weather_detail_to_day_item_tvTemp)) > 50
                && degrees(rowTemp(daily, R.id.activity_weather_detail_forecast_item_tvTemp)) > 50);
    }

    @Test
    public void settingsTurnWeatherOffAndAUnitsChangeRefreshesAtOnce() {
        MainActivity home = homeWithWeather();
        SettingsWeather settings = Robolectric.buildActivity(SettingsWeather.class).setup().get();
        // The switch is tapped once to turn weather off; only reopening the drawer makes the card
        // read the new setting.
        settings.findViewById(R.id.activity_settings_weather_swEnable).performClick();
        reopenToday(home);
        assertEquals(View.GONE, home.findViewById(R.id.view_slide_menu_weather).getVisibility());

        settings.findViewById(R.id.activity_settings_weather_swEnable).performClick();
        // Choosing the units already in use leaves the force-update flag unset, so no refresh is
        // triggered.
        pick(settings, R.id.activity_settings_weather_units, 0);
        assertFalse(AppSettings.get().weatherForceUpdate());
        pick(settings, R.id.activity_settings_weather_units, 1);
        assertEquals("Fahrenheit (°F)", text(settings, R.id.activity_settings_weather_units_tvMsg));
        reopenToday(home);
        waitFor(() -> degrees(text(home, R.id.view_slide_weather_tvTemp)) > 50);
        // The flag is clear again once the refresh has shown the Fahrenheit value.
        assertFalse(AppSettings.get().weatherForceUpdate());
    }

    @Test
    public void refreshWaitsForTheDelayChosenInSettings() {
        MainActivity home = homeWithWeather();
        SettingsWeather settings = Robolectric.buildActivity(SettingsWeather.class).setup().get();
        // Item 1 of the delay list stores 60, which the minute offsets below treat as minutes.
        pick(settings, R.id.activity_settings_weather_delay_time, 1);
        assertEquals(60, AppSettings.get().weatherDelayTime());
        // A new last known location is set, so only a fresh request can show it.
        hostLocation(LocationManager.GPS_PROVIDER, -33.87, 151.21);

        // Last update 59 minutes ago is inside the 60-minute delay, so reopening keeps the old
        // location and card.
        AppSettings.get().weatherLastTimeUpdate(System.currentTimeMillis() - 59 * 60 * 1000L);
        reopenToday(home);
        assertEquals("21.03", AppSettings.get().locationLastLat());
        assertEquals("21.03N 105.85E", text(home, R.id.view_slide_weather_tvLocation));

        // At 61 minutes the delay has passed, so reopening fetches again and the card shows 33.87S
        // 151.21E.
        AppSettings.get().weatherLastTimeUpdate(System.currentTimeMillis() - 61 * 60 * 1000L);
        reopenToday(home);
        waitFor(() -> text(home, R.id.view_slide_weather_tvLocation).startsWith("33.87S"));
        assertEquals("33.87S 151.21E", text(home, R.id.view_slide_weather_tvLocation));
    }

    @Test
    public void withoutPermissionTheCardAsksAndTheAnswerLoadsWeather() {
        hostLocation(LocationManager.GPS_PROVIDER, 21.03, 105.85);
        MainActivity home = Device.startHome().get();
        // No permission is granted, so the card cannot read the location that was set.
        openToday(home);
        settle();
        View ask = home.findViewById(R.id.view_slide_permission_weather);
        assertEquals(View.VISIBLE, ask.getVisibility());
        assertEquals("", AppSettings.get().locationLastLat());

        ask.performClick();
        assertEquals(1257, shadowOf(home).getLastRequestedPermission().requestCode);
        grantLocation();
        // Both results are passed explicitly as PERMISSION_GRANTED, matching the LOCATION order.
        home.onRequestPermissionsResult(1257, LOCATION, new int[]{PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
        waitFor(() -> !text(home, R.id.view_slide_weather_tvTemp).isEmpty());
        assertEquals(View.GONE, ask.getVisibility());
        assertEquals("21.03N 105.85E", text(home, R.id.view_slide_weather_tvLocation));
    }

    @Test
    public void withoutALastLocationNothingIsAskedUntilTheNetworkGivesOne() {
        grantLocation();
        MainActivity home = Device.startHome().get();
        openToday(home);
        settle();
        // With permission but no last known location, nothing is stored, the card stays empty and
        // no update time is recorded.
        assertEquals("", AppSettings.get().locationLastLat());
        assertEquals("", text(home, R.id.view_slide_weather_tvTemp));
        assertEquals(0, AppSettings.get().weatherLastTimeUpdate());

        // A NETWORK_PROVIDER location alone is enough for the next opening to load weather.
        hostLocation(LocationManager.NETWORK_PROVIDER, 48.85, 2.35);
        reopenToday(home);
        waitFor(() -> !text(home, R.id.view_slide_weather_tvTemp).isEmpty());
        assertEquals("48.85N 2.35E", text(home, R.id.view_slide_weather_tvLocation));
    }

    // ---- the host, the Today view and the waits ----

    private static MainActivity homeWithWeather() {
        grantLocation();
        hostLocation(LocationManager.GPS_PROVIDER, 21.03, 105.85);
        MainActivity home = Device.startHome().get();
        openToday(home);
        waitFor(() -> !text(home, R.id.view_slide_weather_tvTemp).isEmpty());
        return home;
    }

    private static void grantLocation() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(LOCATION);
    }

    private static void hostLocation(String provider, double lat, double lon) {
        Location location = new Location(provider);
        location.setLatitude(lat);
        location.setLongitude(lon);
        LocationManager manager = (LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE);
        // The location is stored per provider, so the GPS and network tests do not affect each
        // other.
        shadowOf(manager).setLastKnownLocation(provider, location);
    }

    private static void openToday(MainActivity home) {
        ((DrawerLayout) home.findViewById(R.id.activity_home_drawerLayout)).openDrawer(GravityCompat.START, false);
        // Running posted work lets the drawer's open callbacks start their weather checks.
        ShadowLooper.idleMainLooper();
    }

    private static void reopenToday(MainActivity home) {
        ((DrawerLayout) home.findViewById(R.id.activity_home_drawerLayout)).closeDrawer(GravityCompat.START, false);
        ShadowLooper.idleMainLooper();
        openToday(home);
    }

    /** Picks a row of the list dialog that a settings row opens. */
    private static void pick(SettingsWeather settings, int row, int which) {
        settings.findViewById(row).performClick();
        // The dialog appears only after the main looper has run.
        ShadowLooper.idleMainLooper();
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        // which is passed as both position and id, and the view is null because the listener is
        // expected to use only the position.
        dialog.getListView().performItemClick(null, which, which);
        ShadowLooper.idleMainLooper();
    }

    /**
     * A finger pulls the page down; the display's frames then run the spinner to its place, whose
     * end starts the refresh (Robolectric's window draws no frames, so they are drawn here).
     */
    private static void pullDown(SwipeRefreshLayout swipe) {
        long t = SystemClock.uptimeMillis();
        // The finger goes down at y = 20, moves in 40 px steps from 40 to 600 (fifteen moves) and
        // lifts at 600.
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 20, 0));
        for (int y = 40; y <= 600; y += 40)
            swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + y, MotionEvent.ACTION_MOVE, 100, y, 0));
        swipe.dispatchTouchEvent(MotionEvent.obtain(t, t + 700, MotionEvent.ACTION_UP, 100, 600, 0));
        for (int i = 0; i < swipe.getChildCount(); i++) {
            View spinner = swipe.getChildAt(i);
            // For each child with a running animation, drawChild is called with drawing times 0,
            // 500, up to 3000 ms after the gesture, at most seven draws, stopping once the
            // animation is cleared.
            for (long frame = 0; spinner.getAnimation() != null && frame <= 3000; frame += 500)
                ReflectionHelpers.callInstanceMethod(ViewGroup.class, swipe, "drawChild", ClassParameter.from(Canvas.class, new Canvas()),
                        ClassParameter.from(View.class, spinner), ClassParameter.from(long.class, t + frame));
        }
        ShadowLooper.idleMainLooper();
    }

    /** WeatherManager answers on worker threads; their results reach the screen through the main looper. */
    private static void waitFor(BooleanSupplier done) {
        // Up to 250 rounds of a 20 ms sleep and a main-looper drain, about five seconds, ending as
        // soon as the condition holds.
        for (int i = 0; i < 250 && !done.getAsBoolean(); i++) {
            pause();
            ShadowLooper.idleMainLooper();
        }
        // Checked once more after the loop, so a timeout fails here with an assertion.
        assertTrue(done.getAsBoolean());
    }

    /** Lets a request that may have started come back. */
    private static void settle() {
        // Fifteen rounds, about 300 ms, with no condition: it is used where the test checks that
        // nothing has arrived.
        for (int i = 0; i < 15; i++) {
            pause();
            ShadowLooper.idleMainLooper();
        }
    }

    private static void pause() {
        try {
            Thread.sleep(20);
        } catch (InterruptedException e) {
            // Rethrown unchecked so waitFor and settle need no throws clause.
            throw new RuntimeException(e);
        }
    }

    private static String text(android.app.Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    private static String rowTemp(RecyclerView list, int id) {
        View row = list.getChildAt(0);
        // An empty list gives "", which degrees turns into 0, so waitFor keeps polling instead of
        // throwing.
        return row == null ? "" : ((TextView) row.findViewById(id)).getText().toString();
    }

    private static int degrees(String text) {
        // Everything except digits and minus signs is dropped: "21°" is 21, "-3°" is -3, "Feels
        // like 20°" is 20, and "" is 0. A non-empty text with no digits makes parseInt throw.
        return text.isEmpty() ? 0 : Integer.parseInt(text.replaceAll("[^0-9-]", ""));
    }
}

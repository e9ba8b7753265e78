/*
 * Drives the launcher's app lock end to end under Robolectric. Tests register apps with both
 * Device and the host package manager, start the home screen, click through real activities, then
 * check lock rows in app.dbHelper and values in AppSettings. A started activity is followed by
 * taking the next started intent and building that activity from it, so each screen gets the
 * extras the previous one sent. PINs are tapped on the keypad and patterns are drawn with
 * synthesized touches, each followed by idling the main looper so delayed reports run. One test
 * installs an in-memory provider named AndroidKeyStore, and the @After hook removes it again.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static com.welrovan.for_.iphone.app.library.ios.ilauncher.Device.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.hardware.fingerprint.FingerprintManager;
import android.os.SystemClock;
import android.security.keystore.KeyGenParameterSpec;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;

import com.andrognito.patternlockview.PatternLockView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetActivityNew;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetAppLock;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetAppLockPass;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.AppLockPassActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowFingerprintManager;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;
import java.security.KeyStoreSpi;
import java.security.Provider;
import java.security.SecureRandom;
import java.security.Security;
import java.security.cert.Certificate;
import java.security.spec.AlgorithmParameterSpec;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

import javax.crypto.KeyGeneratorSpi;
import javax.crypto.SecretKey;
import javax.crypto.spec.SecretKeySpec;

/** App lock: choosing apps and the code, the gate on every launch, unlock to remove, the settings row. */
@RunWith(RobolectricTestRunner.class)
public class AppLockTest {

    /**
     * Cast to the app's own App class to reach dbHelper, where lock entries are kept.
     */
    private final App app = (App) RuntimeEnvironment.getApplication();

    @After
    public void removeKeyStore() {
        // Removing a provider that was never added does nothing, so this can run after every test.
        // Only the fingerprint test adds one.
        Security.removeProvider("AndroidKeyStore");
    }

    @Test
    public void chooseAppsBySearchAndSetPinTwice() {
        // The accented label lets the search step show that "chat" still matches it.
        install("com.example.chat", "Chát");
        install("com.example.notes", "Notes");
        Device.startHome();

        // Settings hub -> app lock row -> SetAppLock (no code yet).
        SetActivityNew hub = Robolectric.buildActivity(SetActivityNew.class).setup().get();
        hub.findViewById(R.id.activity_settings_app_lock).performClick();
        // start asserts that the intent targets SetAppLock. While no code exists, the row opens it
        // directly; the settings-row test shows the gate taking its place once a code is set.
        ActivityController<SetAppLock> lock = start(next(hub), SetAppLock.class);
        // A hidden reset button means no code has been set yet.
        assertEquals(View.GONE, lock.get().findViewById(R.id.activity_settings_app_lock_ivReset).getVisibility());

        // The search ignores accents: "chat" finds "Chát" and only it; a tap marks it.
        lock.get().findViewById(R.id.activity_settings_app_lock_ivSearch).performClick();
        ((TextView) lock.get().findViewById(R.id.activity_settings_app_lock_etSearch)).setText("chat");
        View root = lock.get().findViewById(R.id.activity_settings_app_lock_rcView);
        // The filtered list is checked through await rather than at once. It must hold the
        // accented app and no longer hold the other one.
        await(() -> withText(root, "Chát") != null && withText(root, "Notes") == null);
        // row climbs from the label to the list item and returns the child view that marks it.
        row(root, "Chát").performClick();
        lock.get().findViewById(R.id.activity_settings_app_lock_tvLock).performClick();
        // The marked app is stored together with its activity com.example.chat.Main; the unmarked
        // one is not stored.
        assertTrue(app.dbHelper.checkAppLock("com.example.chat", "com.example.chat.Main"));
        assertFalse(app.dbHelper.checkAppLock("com.example.notes", "com.example.notes.Main"));

        // No fingerprint here: straight to the code, typed twice, then Done.
        SetAppLockPass pass = start(next(lock.get()), SetAppLockPass.class).get();
        // The first entry sets the code and the second confirms it.
        typePin(pass, "1234");
        typePin(pass, "1234");
        // The confirmation does not show the code itself.
        assertEquals(app.getString(R.string.security_pin_done), ((TextView) pass.findViewById(R.id.activity_settings_pattern_tvMsg)).getText().toString());
        pass.findViewById(R.id.activity_settings_app_lock_pass_btDone).performClick();
        // Style 0 goes with a PIN. The pattern test expects 1 for a pattern and -1 while two
        // strokes disagree.
        assertEquals(0, AppSettings.get().getStyleAppLock());
        assertEquals("1234", AppSettings.get().getPassAppLock());

        // Back on SetAppLock the reset button now shows and leads to the code screen again.
        lock.pause().resume();
        View reset = lock.get().findViewById(R.id.activity_settings_app_lock_ivReset);
        assertEquals(View.VISIBLE, reset.getVisibility());
        reset.performClick();
        // Only the target of the intent is checked; the activity is not built.
        assertEquals(SetAppLockPass.class.getName(), next(lock.get()).getComponent().getClassName());
    }

    @Test
    public void lockedAppFromHomeOpensOnlyAfterTheRightPin() {
        install("com.example.chat", "Chat");
        lock("com.example.chat", "1234");
        MainActivity home = Device.startHome().get();

        icon(home, "Chat").performClick();
        // Tapping a locked icon starts the gate instead of the app, carrying the package in the
        // packageName extra.
        Intent gate = next(home);
        assertEquals(AppLockPassActivity.class.getName(), gate.getComponent().getClassName());
        assertEquals("com.example.chat", gate.getStringExtra("packageName"));
        AppLockPassActivity pass = start(gate, AppLockPassActivity.class).get();

        typePin(pass, "1111");
        assertEquals(app.getString(R.string.security_pin_incorrect), ((TextView) pass.findViewById(R.id.view_lock_screen_password_tvMsg)).getText().toString());
        // Waiting 400 ms lets the pad's delayed reset run. Afterwards the first dot shows the
        // small dot drawable again.
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS);
        assertEquals(R.drawable.keyboard_passcode_bg_iv_dot_small, shadowOf(((ImageView) pass.findViewById(R.id.ivDot0)).getDrawable()).getCreatedFromResId());
        // A wrong code starts nothing and leaves the gate open.
        assertNull(shadowOf(pass).getNextStartedActivity());
        assertFalse(pass.isFinishing());

        typePin(pass, "1234");
        // The right code starts the locked app's activity and finishes the gate.
        assertEquals("com.example.chat.Main", shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
        assertTrue(pass.isFinishing());
    }

    @Test
    public void folderSearchAndTodayViewGoThroughTheGateToo() {
        install("com.facebook.katana", "Facebook");
        install("com.instagram.android", "Instagram");
        lock("com.facebook.katana", "1234");
        MainActivity home = Device.startHome().get();

        // Folder popup.
        View folder = null;
        // The home layout is expected to hold a folder. The last GROUP cell found is used, and if
        // none exists, folder stays null and the click below fails.
        for (CellContainer page : home.desktop.getPages())
            for (View v : page.getAllCells())
                if (((Item) v.getTag()).getType() == Item.Type.GROUP) folder = v;
        folder.performClick();
        ShadowLooper.idleMainLooper();
        View popup = null;
        // The folder opens in its own window, so it is looked for among all windows rather than in
        // the activity's views.
        for (View v : windows()) if (withText(v, "Facebook") != null) popup = v;
        clickable(withText(popup, "Facebook")).performClick();
        // assertGate expects the locked package, so each entry point must route through the gate.
        assertGate(next(home));

        // Home search, pulled down on the desktop.
        swipeDown(home.desktop);
        ((TextView) home.findViewById(R.id.activity_home_search_actionbar_et)).setText("face");
        View results = home.findViewById(R.id.activity_home_search_rc);
        await(() -> withText(results, "Facebook") != null);
        clickable(withText(results, "Facebook")).performClick();
        assertGate(next(home));

        // Today view suggestions (the launches above made it recent).
        ((DrawerLayout) home.findViewById(R.id.activity_home_drawerLayout)).openDrawer(GravityCompat.START, false);
        View suggestions = home.findViewById(R.id.view_slide_menu_apps_rc);
        await(() -> withText(suggestions, "Facebook") != null);
        clickable(withText(suggestions, "Facebook")).performClick();
        assertGate(next(home));
    }

    @Test
    public void unlockToRemoveTakesTheAppOffTheList() {
        install("com.example.chat", "Chat");
        lock("com.example.chat", "1234");
        Device.startHome();
        // Enters the gate with the intent gateFor builds, skipping the icon tap.
        AppLockPassActivity pass = start(gateFor("com.example.chat", "com.example.chat.Main"), AppLockPassActivity.class).get();

        pass.findViewById(R.id.activity_app_lock_pass_ivSettings).performClick();
        ShadowLooper.idleMainLooper();
        View menu = null;
        for (View v : windows())
            if (withText(v, "Remove app lock") != null) menu = v;
        View item = withText(menu, "Remove app lock");
        while (!(item.getParent() instanceof AdapterView)) item = (View) item.getParent();
        AdapterView<?> list = (AdapterView<?>) item.getParent();
        list.performItemClick(item, list.getPositionForView(item), 0);
        ShadowLooper.idleMainLooper();
        // After "Remove app lock" is chosen, the message asks for the code in order to remove the
        // lock.
        assertEquals(app.getString(R.string.app_lock_unlock_to_remove), ((TextView) pass.findViewById(R.id.view_lock_screen_password_tvMsg)).getText().toString());

        typePin(pass, "1234");
        // The right code in this mode deletes the lock entry, and the gate then closes.
        assertFalse(app.dbHelper.checkAppLock("com.example.chat", "com.example.chat.Main"));
        assertTrue(pass.isFinishing());
    }

    @Test
    public void settingsRowOpensSetAppLockBehindTheGate() {
        // No install is needed here; the row only depends on a code being stored.
        lock("com.example.chat", "1234");
        Device.startHome();
        SetActivityNew hub = Robolectric.buildActivity(SetActivityNew.class).setup().get();
        hub.findViewById(R.id.activity_settings_app_lock).performClick();
        Intent gate = next(hub);
        assertEquals(AppLockPassActivity.class.getName(), gate.getComponent().getClassName());
        AppLockPassActivity pass = start(gate, AppLockPassActivity.class).get();
        typePin(pass, "1234");
        // After the right code, the gate opens SetAppLock itself instead of an app.
        assertEquals(SetAppLock.class.getName(), shadowOf(pass).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void fingerprintDeviceIsAskedAndTheFingerOpensTheApp() {
        install("com.example.chat", "Chat");
        FingerprintManager fm = (FingerprintManager) app.getSystemService(android.content.Context.FINGERPRINT_SERVICE);
        ((ShadowFingerprintManager) Shadow.extract(fm)).setIsHardwareDetected(true);
        ((ShadowFingerprintManager) Shadow.extract(fm)).setDefaultFingerprints(1);
        shadowOf(app).grantPermissions(android.Manifest.permission.USE_FINGERPRINT); // a normal permission: granted at install
        // The double brace makes an anonymous Provider whose initializer maps the AndroidKeyStore
        // key store type and the AES key generator to the in-memory classes below.
        Security.addProvider(new Provider("AndroidKeyStore", "1", "the device's key store") {{
            put("KeyStore.AndroidKeyStore", KeyStoreFake.class.getName());
            put("KeyGenerator.AES", KeyGeneratorFake.class.getName());
        }});
        Device.startHome();
        SetAppLock lock = Robolectric.buildActivity(SetAppLock.class).setup().get();
        View root = lock.findViewById(R.id.activity_settings_app_lock_rcView);
        row(root, "Chat").performClick();
        lock.findViewById(R.id.activity_settings_app_lock_tvLock).performClick();
        // With a finger available, Lock first shows a dialog. Accepting it stores 1 in
        // appLockUsingFingerprint.
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(ask.isShowing());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(1, AppSettings.get().appLockUsingFingerprint());
        SetAppLockPass pass = start(next(lock), SetAppLockPass.class).get();
        typePin(pass, "2580");
        typePin(pass, "2580");
        pass.findViewById(R.id.activity_settings_app_lock_pass_btDone).performClick();

        AppLockPassActivity gate = start(gateFor("com.example.chat", "com.example.chat.Main"), AppLockPassActivity.class).get();
        ((ShadowFingerprintManager) Shadow.extract(fm)).authenticationSucceeds();
        ShadowLooper.idleMainLooper();
        assertEquals("com.example.chat.Main", shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void patternIsSetTwiceAndOnlyTheSamePatternOpens() {
        install("com.example.chat", "Chat");
        Device.startHome();
        SetAppLockPass set = Robolectric.buildActivity(SetAppLockPass.class).setup().get();
        // Switches the setup screen from PIN to pattern.
        set.findViewById(R.id.activity_settings_app_lock_pass_tvChange).performClick();
        PatternLockView drawn = set.findViewById(R.id.activity_settings_pattern_patternLockView);
        draw(drawn, 0, 1, 2, 4);
        // The two strokes differ only in their last dot (4 against 5), so nothing is saved and the
        // style stays -1.
        draw(drawn, 0, 1, 2, 5);
        assertEquals(-1, AppSettings.get().getStyleAppLock());
        // Reset drops the first stroke, so the next two strokes start a new set-and-confirm.
        set.findViewById(R.id.activity_settings_app_lock_pass_btReset).performClick();
        draw(drawn, 0, 1, 2, 4);
        draw(drawn, 0, 1, 2, 4);
        set.findViewById(R.id.activity_settings_app_lock_pass_btDone).performClick();
        assertEquals(1, AppSettings.get().getStyleAppLock());
        // The pattern is saved as its dot indices joined together: 0, 1, 2, 4 gives "0124".
        assertEquals("0124", AppSettings.get().getPassAppLock());

        app.dbHelper.addAppLock("com.example.chat", "com.example.chat.Main", 1);
        AppLockPassActivity gate = start(gateFor("com.example.chat", "com.example.chat.Main"), AppLockPassActivity.class).get();
        PatternLockView pattern = gate.findViewById(R.id.view_lock_screen_password_patternLockView);
        // Dots 0, 3 and 6 form the left column, which is a different pattern, so it is rejected.
        draw(pattern, 0, 3, 6);
        assertEquals(app.getString(R.string.security_pattern_incorrect), ((TextView) gate.findViewById(R.id.view_lock_screen_password_tvMsg)).getText().toString());
        assertNull(shadowOf(gate).getNextStartedActivity());
        draw(pattern, 0, 1, 2, 4);
        assertEquals("com.example.chat.Main", shadowOf(gate).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void suggestionsCanBeDroppedAndWithoutACodeNothingIsGated() {
        install("com.google.android.contacts", "Contacts");
        install("com.example.notes", "Notes");
        MainActivity home = Device.startHome().get();

        // First setup suggests locking the contacts app; dropping it leaves nothing to lock, so
        // Lock closes without asking for a code.
        ActivityController<SetAppLock> lock = Robolectric.buildActivity(SetAppLock.class).setup();
        View root = lock.get().findViewById(R.id.activity_settings_app_lock_rcView);
        // On first setup the list carries a suggestion row under the contacts label.
        assertNotNull(withText(root, app.getString(R.string.app_lock_contact)));
        // Tapping the suggested row unmarks it, leaving nothing selected.
        row(root, "Contacts").performClick();
        lock.get().findViewById(R.id.activity_settings_app_lock_tvLock).performClick();
        assertTrue(lock.get().isFinishing());
        // With nothing selected, Lock finishes the screen and starts nothing, not even the code
        // screen.
        assertNull(next(lock.get()));
        assertEquals(0, app.dbHelper.getSizeAppLock());

        // A locked entry without a code does not gate: the app starts at once.
        app.dbHelper.addAppLock("com.example.notes", "com.example.notes.Main", 1);
        icon(home, "Notes").performClick();
        assertEquals("com.example.notes.Main", next(home).getComponent().getClassName());
    }

    // ---- helpers ----

    /** The device's key store (the host has none): keys by alias, in memory. */
    public static class KeyStoreFake extends KeyStoreSpi {
        /**
         * Static, so that the generator and every key store instance the provider creates see the
         * same keys. It lives for the whole test JVM.
         */
        static final Map<String, Key> KEYS = new HashMap<>();
        /**
         * The password argument is ignored; keys are looked up by alias alone.
         */
        public Key engineGetKey(String a, char[] p) { return KEYS.get(a); }
        public void engineLoad(InputStream s, char[] p) { }
        public Certificate[] engineGetCertificateChain(String a) { return null; }
        public Certificate engineGetCertificate(String a) { return null; }
        public Date engineGetCreationDate(String a) { return null; }
        public void engineSetKeyEntry(String a, Key k, char[] p, Certificate[] c) { KEYS.put(a, k); }
        /**
         * Entries given as raw bytes are not kept.
         */
        public void engineSetKeyEntry(String a, byte[] k, Certificate[] c) { }
        public void engineSetCertificateEntry(String a, Certificate c) { }
        public void engineDeleteEntry(String a) { KEYS.remove(a); }
        public Enumeration<String> engineAliases() { return Collections.enumeration(KEYS.keySet()); }
        public boolean engineContainsAlias(String a) { return KEYS.containsKey(a); }
        public int engineSize() { return KEYS.size(); }
        public boolean engineIsKeyEntry(String a) { return KEYS.containsKey(a); }
        public boolean engineIsCertificateEntry(String a) { return false; }
        public String engineGetCertificateAlias(Certificate c) { return null; }
        public void engineStore(OutputStream s, char[] p) { }
    }

    /** Its AES key generator: the key goes into the store under the spec's alias. */
    public static class KeyGeneratorFake extends KeyGeneratorSpi {
        private String alias;
        protected void engineInit(SecureRandom r) { }
        /**
         * Only the spec form records an alias. A spec of another type would fail at the cast.
         */
        protected void engineInit(AlgorithmParameterSpec spec, SecureRandom r) { alias = ((KeyGenParameterSpec) spec).getKeystoreAlias(); }
        protected void engineInit(int size, SecureRandom r) { }
        protected SecretKey engineGenerateKey() {
            // The key is put into the store under the spec's alias, so a later lookup by that
            // alias returns this same object.
            SecretKey key = new SecretKeySpec(new byte[16], "AES");
            KeyStoreFake.KEYS.put(alias, key);
            return key;
        }
    }

    /** A finger stroke over the given dots (numbered row by row from 0). */
    private static void draw(PatternLockView view, int... dots) {
        long t = SystemClock.uptimeMillis();
        for (int i = 0; i < dots.length; i++) {
            // Aims at the centre of the dot's cell in a 3 by 3 grid. Dot 5, for example, is column
            // 5 % 3 = 2 and row 5 / 3 = 1, giving x = width × 2.5 / 3 and y = height × 1.5 / 3.
            float x = view.getWidth() * (dots[i] % 3 + 0.5f) / 3, y = view.getHeight() * (dots[i] / 3 + 0.5f) / 3;
            // The first dot gets ACTION_DOWN and later dots get ACTION_MOVE, with event times
            // rising by 1 ms per dot.
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE, x, y, 0));
            // The finger lifts at the last dot's position, which ends the stroke.
            if (i == dots.length - 1) view.dispatchTouchEvent(MotionEvent.obtain(t, t + i, MotionEvent.ACTION_UP, x, y, 0));
        }
        // Lets work the pattern view posted run before the caller checks the result.
        ShadowLooper.idleMainLooper();
    }

    /** Every window on the screen (activities, popups, overlays). */
    private static java.util.List<View> windows() {
        // Root views of every window added through the window manager, including popups that are
        // not part of any activity's layout.
        return ((ShadowWindowManagerImpl) Shadow.extract(RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WINDOW_SERVICE))).getViews();
    }

    /** A launchable app whose package the host also knows as installed. */
    private void install(String pkg, String label) {
        Device.installApp(pkg, label);
        PackageInfo info = new PackageInfo();
        info.packageName = pkg;
        info.applicationInfo = new ApplicationInfo();
        info.applicationInfo.packageName = pkg;
        // Also registered with the host package manager, so lookups of the package by name
        // succeed.
        shadowOf(app.getPackageManager()).installPackage(info);
    }

    /** The state SetAppLock and SetAppLockPass leave: the app stored locked and a PIN. */
    private void lock(String pkg, String pin) {
        // The activity name pkg + ".Main" matches what the tests expect a launch to start.
        app.dbHelper.addAppLock(pkg, pkg + ".Main", 1);
        AppSettings.get().setPassAppLock(pin);
        // Style 0 is the PIN style, as the setup test confirms.
        AppSettings.get().setStyleAppLock(0);
    }

    private Intent gateFor(String pkg, String cls) {
        // Carries the same two extras the gate reads, packageName and className.
        return new Intent(app, AppLockPassActivity.class).putExtra("packageName", pkg).putExtra("className", cls);
    }

    private void assertGate(Intent intent) {
        assertEquals(AppLockPassActivity.class.getName(), intent.getComponent().getClassName());
        // The package is fixed, because only the folder, search and Today view test uses this.
        assertEquals("com.facebook.katana", intent.getStringExtra("packageName"));
    }

    private static Intent next(Activity activity) {
        // Idling first lets posted starts happen before the queue is read.
        ShadowLooper.idleMainLooper();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        // Starts made through the application context are recorded on the application's shadow. If
        // neither shadow has a start, the result is null.
        if (intent == null) intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return intent;
    }

    private static <T extends Activity> ActivityController<T> start(Intent intent, Class<T> type) {
        assertEquals(type.getName(), intent.getComponent().getClassName());
        // setup runs create, start and resume with this intent, so its extras reach the activity.
        ActivityController<T> c = Robolectric.buildActivity(type, intent).setup();
        ShadowLooper.idleMainLooper();
        return c;
    }

    /** Four taps on the PIN pad, then the pad's short wait before it reports. */
    private static void typePin(Activity activity, String pin) {
        View pad = activity.findViewById(R.id.view_keyboard_pin_all);
        int[] keys = {R.id.ll0, R.id.ll1, R.id.ll2, R.id.ll3, R.id.ll4, R.id.ll5, R.id.ll6, R.id.ll7, R.id.ll8, R.id.ll9};
        // Each digit picks its key by value, so '7' taps ll7. The string must hold digits only.
        for (char c : pin.toCharArray()) pad.findViewById(keys[c - '0']).performClick();
        // Waiting 300 ms lets the pad's delayed report reach the screen.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
    }

    private static void swipeDown(View view) {
        long t = SystemClock.uptimeMillis();
        // Presses at y 300 and moves to 600 and then 900 over 100 ms.
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 300, 300, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 300, 600, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 300, 900, 0));
        ShadowLooper.idleMainLooper();
    }

    private static View icon(MainActivity home, String label) {
        for (CellContainer page : home.desktop.getPages())
            for (View v : page.getAllCells())
                if (label.equals(((Item) v.getTag()).getLabel())) return v;
        // The test fails here when no desktop cell has the label.
        throw new AssertionError("no icon " + label);
    }

    private static View row(View list, String label) {
        View v = withText(list, label);
        while (v.getParent() != list) v = (View) v.getParent();
        // The row's activity_app_lock_item_child is the view tapped to mark or unmark the app.
        return v.findViewById(R.id.activity_app_lock_item_child);
    }

}

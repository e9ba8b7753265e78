package com.welrovan.for_.iphone.app.library.ios.ilauncher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.bumptech.glide.request.Request;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.stubs.LocalServer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.NotificationServiceCustom;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Constant;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowSettings;

import java.io.File;
import java.io.FileOutputStream;
import java.util.concurrent.TimeUnit;

/**
 * The README's start command (not a test: its name keeps it out of `mvn test`):
 * mvn -B test -Dtest=StartApp -Dsurefire.failIfNoSpecifiedTests=false [-Dscreen=home]
 * Starts the server stand-in, then the app as Android does (the Application, then the manifest's
 * MAIN/LAUNCHER activity), prints the screen's texts and writes the window to target/start.png.
 * With -Dscreen=home the first run is gone through (wallpaper ticked, Start, the permissions
 * granted as the host would) and the home screen is shown instead of the splash.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h760dp-xhdpi")
public class StartApp {

    private static LocalServer server;

    @BeforeClass
    public static void startServer() throws Exception {
        // Before the Application is made, so its config load asks this server.
        server = new LocalServer(0);
        System.setProperty("launcher.server", server.url());
    }

    @AfterClass
    public static void stopServer() {
        server.stop();
    }

    @Test
    public void start() throws Exception {
        App app = (App) RuntimeEnvironment.getApplication();
        BaseConfig builtIn = app.getBaseConfig();
        for (int i = 0; i < 100 && app.getBaseConfig() == builtIn; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        System.out.println("server: " + app.getServerUrl() + " (config "
                + (app.getBaseConfig() != builtIn ? "loaded, theme priority " + app.getBaseConfig().getThemes().getPriority() : "not loaded") + ")");

        boolean home = "home".equals(System.getProperty("screen"));
        if (home) {
            Device.installApp("com.example.mail", "Mail");
            Device.installApp("com.example.camera", "Camera");
            // Not Notes: the config's promo shortcut stands for that app, as one not installed.
            Device.installApp("com.example.clock", "Clock");
            Device.installApp("com.example.maps", "Maps");
            // The two grants the permission screen asks for, given beforehand.
            ShadowSettings.setCanDrawOverlays(true);
            Settings.Secure.putString(app.getContentResolver(), "enabled_notification_listeners",
                    new ComponentName(app, NotificationServiceCustom.class).flattenToString());
        }

        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        if (home) {
            // The first run: "use wallpaper" ticked on the first page, Start.
            activity.findViewById(R.id.cbUseWallpaper).performClick();
            activity.findViewById(R.id.tvStart).performClick();
            for (int i = 0; i < 200 && !activity.isFinishing(); i++) {
                ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
                Thread.sleep(10);
            }
        }
        // Follows the activities that finish and hand on (splash -> permission -> home).
        while (activity.isFinishing()) {
            Intent next = shadowOf(activity).getNextStartedActivity();
            if (next == null) break;
            activity = start(next);
        }
        // The splash image covers the pages until the ad stand-in's turn (7 s) has passed. That
        // clock is Robolectric's; Glide decodes on its own threads in real time and hands each
        // image back through the main looper, so this waits (20 s at most) until no view in the
        // window still has a Glide load running.
        ShadowLooper.idleMainLooper(8, TimeUnit.SECONDS);
        for (int i = 0; i < 400 && (i < 20 || loading(activity.getWindow().getDecorView())); i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }

        System.out.println("screen: " + activity.getClass().getName());
        for (String text : StartTest.texts(activity.getWindow().getDecorView()))
            System.out.println("  " + text);

        View decor = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.BLACK);
        // The host's part: the system wallpaper behind a window that shows it.
        if ((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER) != 0)
            for (int bg : Constant.BG)
                if (WallpaperManager.getInstance(app).hasResourceWallpaper(bg)) {
                    Drawable wallpaper = app.getDrawable(bg);
                    wallpaper.setBounds(0, 0, bitmap.getWidth(), bitmap.getHeight());
                    wallpaper.draw(canvas);
                }
        decor.draw(canvas);
        File png = new File("target/start.png");
        try (FileOutputStream out = new FileOutputStream(png)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("window " + bitmap.getWidth() + "x" + bitmap.getHeight() + " written to " + png.getAbsolutePath());
    }

    /** True while a view under v has a Glide load running (Glide keeps a view's request in this tag). */
    private static boolean loading(View v) {
        Object request = v.getTag(com.bumptech.glide.R.id.glide_custom_view_target_tag);
        if (request instanceof Request && ((Request) request).isRunning()) return true;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                if (loading(((ViewGroup) v).getChildAt(i))) return true;
        return false;
    }

    /** Starts the activity the intent resolves to, as Android would. */
    @SuppressWarnings("unchecked")
    private static Activity start(Intent intent) throws Exception {
        String name = intent.getComponent() != null ? intent.getComponent().getClassName()
                : RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0).activityInfo.name;
        Activity activity = Robolectric.buildActivity((Class<Activity>) Class.forName(name), intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }
}

/*
 * Keeps process-wide launcher state: it opens the database when the process starts and caches the
 * current system wallpaper along with a Glide-blurred copy. updateWallpaper raises the
 * newWallpaper flag only when it sees a different bitmap, and detectWallpaper acts only while that
 * flag is raised, so the two are meant to be called in that order. detectWallpaper clears the flag
 * and then checks on a worker thread whether the wallpaper reads as dark. If that result differs
 * from the stored setting, it saves the new value and repaints the label colour of every app item
 * on every desktop page. isIOS works out whether the iOS-style theme applies.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.sql.DBHelper;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.util.HashMap;

import jp.wasabeef.glide.transformations.BlurTransformation;

public class MainApplication extends BaseApplication {

    public static boolean isTouching = false;

    /**
     * Created in onCreate and reached by other components through the Application, as the lock
     * screen does when it records a lock entry.
     */
    public DBHelper dbHelper;

    public Bitmap wallpaperBitmap;
    public Bitmap wallpaperBitmapBlur;
    /**
     * Set by updateWallpaper when the bitmap changes and cleared by
     * asyncDetectWallpaper.onPreExecute, so darkness is recomputed once for each change and not on
     * every detectWallpaper call.
     */
    private boolean newWallpaper = false;
    public HashMap<String, Integer> hashMapNotification = new HashMap<>();

    @Override
    public void onCreate() {
        super.onCreate();

        dbHelper = new DBHelper(this);
        // Failures to create or open the database are only logged, so dbHelper can exist even
        // though its database was never opened.
        try {
            dbHelper.createDataBase();
            dbHelper.openDataBase();
        } catch (Exception e) {
            Log.e("error creat, open db: " + e.getMessage());
        }

    }

    public void updateWallpaper() {
        // On API 23 and later, both storage permissions must be granted; otherwise this returns
        // and leaves both cached bitmaps as they were.
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.M
                && (ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            return;
        }
        try {
            Drawable drawable = WallpaperManager.getInstance(getApplicationContext()).getDrawable();
            // Only a BitmapDrawable that holds a live, non-recycled bitmap is used; any other
            // drawable leaves the cache unchanged.
            if (drawable != null && drawable instanceof BitmapDrawable && ((BitmapDrawable) drawable).getBitmap() != null && !((BitmapDrawable) drawable).getBitmap().isRecycled()) {
                if (wallpaperBitmap == null || !wallpaperBitmap.equals(((BitmapDrawable) drawable).getBitmap())) {
                    Log.d("update wallpaper");
                    newWallpaper = true;
                    wallpaperBitmap = ((BitmapDrawable) drawable).getBitmap();

                    // The blur is asynchronous, so until onResourceReady fires,
                    // wallpaperBitmapBlur still holds the previous blurred bitmap, or null on the
                    // first run; BlurTransformation is given radius 300 and sampling 1.
                    Glide.with(getApplicationContext()).asBitmap().load(wallpaperBitmap).transform(new BlurTransformation(300, 1)).into(new CustomTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                            Log.d("gen wallpaper blur done");
                            wallpaperBitmapBlur = resource;
                        }

                        @Override
                        public void onLoadCleared(@Nullable Drawable placeholder) {

                        }
                    });
                }
            }
        } catch (Exception e) {
            Log.e("error update wallpaper application", e);
        }
    }

    class asyncDetectWallpaper extends AsyncTask<Void, Void, Boolean> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Clearing the flag here, on the main thread before the background work, lets a later
            // updateWallpaper raise it again for another pass.
            newWallpaper = false;
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            if (Setup.appSettings() != null) {
                // Reads wallpaperBitmap on a worker thread and classifies it as dark or light with
                // BaseUtils.isColorDarkNew.
                boolean isDarkWallpaper = BaseUtils.isColorDarkNew(wallpaperBitmap);
                // Only a change in the dark/light result is saved and returns true; an unchanged
                // result returns false, so no labels are repainted.
                if (isDarkWallpaper != Setup.appSettings().isDarkWallpaper()) {
                    Setup.appSettings().darkWallpaper(isDarkWallpaper);
                    return true;
                }
            }
            return false;
        }

        @Override
        protected void onPostExecute(Boolean darknessChanged) {
            super.onPostExecute(darknessChanged);
            // Runs on the main thread and walks every cell of every desktop page, asking each
            // AppItemView to recompute its label colour.
            if (darknessChanged) {
                try {
                    if (MainActivity.launcher != null && MainActivity.launcher.desktop != null) {
                        for (CellContainer cellContainer : MainActivity.launcher.desktop.getPages()) {
                            for (View v : cellContainer.getAllCells()) {
                                if (v instanceof AppItemView) {
                                    ((AppItemView) v).changeLabelColor();
                                }
                            }
                        }
                    }
                } catch (Exception e) {
                }
            }
        }
    }

    public void detectWallpaper() {
        if (newWallpaper) {
            new asyncDetectWallpaper().executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }

    public boolean isIOS() {
        // Missing settings count as iOS. Otherwise the theme index is read against the configured
        // priority: with priority "ios", theme 0 gives true and theme 1 gives false; with any
        // other priority, theme 0 gives false and theme 1 gives true.
        return Setup.appSettings() == null || (getBaseConfig().getThemes().getPriority().equals("ios") ? Setup.appSettings().getTheme() == 0 : Setup.appSettings().getTheme() != 0);
    }
}

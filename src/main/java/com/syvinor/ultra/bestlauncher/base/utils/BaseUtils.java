package com.syvinor.ultra.bestlauncher.base.utils;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.TypedValue;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.Normalizer;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * Small static helpers shared by the screens: sizes, vibration, text, store and web links, the
 * home screen, sharing and text files.
 */
public class BaseUtils {

    public static int genpx(Context context, int dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics());
    }

    public static void vibrate(Context context, long ms) {
        Vibrator vibrator = (Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE);
        if (vibrator == null) return;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
            vibrator.vibrate(VibrationEffect.createOneShot(ms, VibrationEffect.DEFAULT_AMPLITUDE));
        else vibrator.vibrate(ms);
    }

    public static String removeAccent(String s) {
        return removeAccent(s, false);
    }

    /**
     * Both forms strip accents the same way ("É" -> "E", "đ" -> "d"), so a query and a label
     * compare alike. trim also drops the spaces around the text, as typed queries may carry them.
     */
    public static String removeAccent(String s, boolean trim) {
        String result = Normalizer.normalize(s, Normalizer.Form.NFD).replaceAll("\\p{InCombiningDiacriticalMarks}+", "")
                .replace('đ', 'd').replace('Đ', 'D');
        return trim ? result.trim() : result;
    }

    public static boolean isInstalled(Context context, String packageName) {
        try {
            context.getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * Opens the store page of the package, or its web page when no store app answers.
     */
    public static void gotoStore(Context context, String packageName) {
        try {
            startView(context, "market://details?id=" + packageName);
        } catch (ActivityNotFoundException e) {
            startView(context, "https://play.google.com/store/apps/details?id=" + packageName);
        }
    }

    public static void gotoUrl(Context context, String url) {
        try {
            startView(context, url);
        } catch (Exception e) {
            Log.e("error goto url: " + url, e);
        }
    }

    private static void startView(Context context, String uri) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(uri));
        // Views and services have no task of their own to start into.
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /**
     * This launcher's own home screen (the HOME activity of this package), in a new task so a
     * service or an alarm can start it too.
     */
    public static Intent getHomeLauncherIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.addCategory(Intent.CATEGORY_HOME);
        intent.setPackage(context.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_NO_ANIMATION);
        return intent;
    }

    public static void startHomeLauncher(Context context) {
        context.startActivity(getHomeLauncherIntent(context));
    }

    public static boolean canDrawOverlays(Context context) {
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || android.provider.Settings.canDrawOverlays(context);
    }

    public static void shareText(Context context, String subject, String text, String title) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        intent.putExtra(Intent.EXTRA_TEXT, text);
        Intent chooser = Intent.createChooser(intent, title);
        if (!(context instanceof Activity)) chooser.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(chooser);
    }

    public static String getTime(long time, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(time));
    }

    /**
     * Two digits at least: 3 -> "03", 12 -> "12".
     */
    public static String standardNumber(int number) {
        return number < 10 ? "0" + number : String.valueOf(number);
    }

    /**
     * Dark when the mean luminance of a grid of up to 50 x 50 sampled pixels is below half.
     */
    public static boolean isColorDarkNew(Bitmap bitmap) {
        if (bitmap == null || bitmap.isRecycled()) return false;
        int stepX = Math.max(1, bitmap.getWidth() / 50), stepY = Math.max(1, bitmap.getHeight() / 50);
        double sum = 0;
        int count = 0;
        for (int x = 0; x < bitmap.getWidth(); x += stepX) {
            for (int y = 0; y < bitmap.getHeight(); y += stepY) {
                int color = bitmap.getPixel(x, y);
                sum += 0.299 * Color.red(color) + 0.587 * Color.green(color) + 0.114 * Color.blue(color);
                count++;
            }
        }
        return count > 0 && sum / count < 128;
    }

    public static void writeTxtFile(File file, String content) {
        try {
            if (file.getParentFile() != null) file.getParentFile().mkdirs();
            FileOutputStream out = new FileOutputStream(file);
            out.write(content.getBytes("UTF-8"));
            out.close();
        } catch (Exception e) {
            Log.e("error write txt file: " + file, e);
        }
    }

    /**
     * The file's text, or null when it is missing or unreadable.
     */
    public static String readTxtFile(File file) {
        if (!file.exists()) return null;
        try {
            FileInputStream in = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) != -1) out.write(buffer, 0, n);
            in.close();
            return out.toString("UTF-8");
        } catch (Exception e) {
            Log.e("error read txt file: " + file, e);
            return null;
        }
    }
}

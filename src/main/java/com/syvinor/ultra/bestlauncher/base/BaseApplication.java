package com.syvinor.ultra.bestlauncher.base;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.WindowManager;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.syvinor.ultra.bestlauncher.base.custominterface.PopupListener;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.base.dao.BaseTypeface;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.utils.Settings;
import com.syvinor.ultra.bestlauncher.stubs.AdsStandIn;
import com.syvinor.ultra.bestlauncher.stubs.AnalyticsStandIn;
import com.syvinor.ultra.bestlauncher.stubs.BillingStandIn;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import java.util.Map;

/**
 * The application base: settings, fonts, screen size, the shared HTTP client, the remote config
 * and the ads, analytics and billing hooks (stand-ins in this build).
 */
public class BaseApplication extends Application {

    /**
     * The product sold by the premium screen.
     */
    static final String SKU_PREMIUM = "premium";

    /**
     * Settings key of the config server's address, e.g. "http://127.0.0.1:8080". Its default is
     * the Java system property launcher.server; empty means the config is never asked for.
     */
    public static final String KEY_SERVER_URL = "server_url";

    private static BaseApplication instance;

    private final OkHttpClient okHttpClient = new OkHttpClient();
    // Built-in defaults until a remote config arrives; replaced whole, never null.
    private volatile BaseConfig baseConfig = new BaseConfig();
    private volatile boolean configLoaded = false;
    private BaseTypeface baseTypeface;
    // Called when a shown popup closes; the ads stand-in never shows one.
    private PopupListener popupListener;

    public static BaseApplication getInstance() {
        return instance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;

        Settings.initialize(this);
        if (Settings.getTimeStartApp() == 0) Settings.setTimeStartApp(System.currentTimeMillis());

        baseTypeface = new BaseTypeface(this);
        loadNewDataConfig(null, false);
    }

    public BaseConfig getBaseConfig() {
        return baseConfig;
    }

    public BaseTypeface getBaseTypeface() {
        return baseTypeface;
    }

    /**
     * The width the app may draw in (without system decorations).
     */
    public int getWidthPixels() {
        return getResources().getDisplayMetrics().widthPixels;
    }

    public int getWidthPixelsReal() {
        return getRealMetrics().widthPixels;
    }

    public int getHeightPixelsReal() {
        return getRealMetrics().heightPixels;
    }

    private DisplayMetrics getRealMetrics() {
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((WindowManager) getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay().getRealMetrics(displayMetrics);
        return displayMetrics;
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public String getServerUrl() {
        return Settings.get(KEY_SERVER_URL, System.getProperty("launcher.server", "")).replaceAll("/+$", "");
    }

    /**
     * Hands the event name to analytics. True once it is recorded.
     */
    public boolean putEvents(String event) {
        AnalyticsStandIn.logEvent(event);
        return true;
    }

    public void setPopupListener(PopupListener popupListener) {
        this.popupListener = popupListener;
    }

    /**
     * True if a full-screen ad was shown (popupListener then hears when it closes). When false
     * the caller goes on by itself.
     */
    public boolean showPopup(Activity activity, Object data, boolean force) {
        return AdsStandIn.showPopup(activity);
    }

    /**
     * The ad shown on the way back to the settings; with none shown the listener hears onClose at
     * once.
     */
    public void showPopupSettings(Activity activity, PopupListener listener) {
        if (!AdsStandIn.showPopup(activity) && listener != null) listener.onClose();
    }

    public boolean isPurchase() {
        return BillingStandIn.isPurchased(SKU_PREMIUM);
    }

    /**
     * Asks <server>/config for the config JSON in the background. A config that parses replaces
     * the current one; with no server, no answer or a bad answer the current one stays. reload
     * asks again even when this run already has the remote config. The listener (may be null)
     * hears onDoneLoadData on the main thread in every case.
     */
    public void loadNewDataConfig(final BaseApplicationListener listener, final boolean reload) {
        final String server = getServerUrl();
        if ((configLoaded && !reload) || TextUtils.isEmpty(server)) {
            if (listener != null) listener.onDoneLoadData();
            return;
        }
        new Thread() {
            @Override
            public void run() {
                BaseConfig config = null;
                try {
                    Request request = new Request.Builder().url(server + "/config").build();
                    Response response = okHttpClient.newCall(request).execute();
                    if (response.isSuccessful() && response.body() != null) {
                        // Laid over the built-in defaults, so a config may carry only what changes.
                        Gson gson = configGson();
                        JsonObject merged = gson.toJsonTree(new BaseConfig()).getAsJsonObject();
                        merge(merged, new JsonParser().parse(response.body().string()).getAsJsonObject());
                        config = gson.fromJson(merged, BaseConfig.class);
                    }
                    response.close();
                } catch (Exception e) {
                    Log.e("error load config: " + e.getMessage());
                }
                final BaseConfig newConfig = config;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        if (newConfig != null) {
                            baseConfig = newConfig;
                            configLoaded = true;
                            // Drops what is installed and starts the popup icons' loads.
                            newConfig.initMoreApps(BaseApplication.this);
                        }
                        if (listener != null) listener.onDoneLoadData();
                    }
                });
            }
        }.start();
    }

    /**
     * Objects are merged key by key; any other value (arrays included) replaces the default.
     */
    private static void merge(JsonObject into, JsonObject from) {
        for (Map.Entry<String, JsonElement> entry : from.entrySet()) {
            JsonElement old = into.get(entry.getKey());
            if (old != null && old.isJsonObject() && entry.getValue().isJsonObject())
                merge(old.getAsJsonObject(), entry.getValue().getAsJsonObject());
            else into.add(entry.getKey(), entry.getValue());
        }
    }

    /**
     * Icons are loaded from their addresses, never read from the JSON, so Drawable fields are
     * left out.
     */
    private static Gson configGson() {
        return new GsonBuilder().setExclusionStrategies(new ExclusionStrategy() {
            @Override
            public boolean shouldSkipField(FieldAttributes f) {
                return Drawable.class.isAssignableFrom(f.getDeclaredClass());
            }

            @Override
            public boolean shouldSkipClass(Class<?> clazz) {
                return false;
            }
        }).create();
    }
}

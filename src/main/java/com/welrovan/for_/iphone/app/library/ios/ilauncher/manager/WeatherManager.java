/*
 * Fetches three kinds of weather data for the last saved latitude and longitude: current
 * conditions, a forecast list and a daily forecast, each on its own new thread. Each fetch first
 * checks that both coordinates are set. It then builds the URL from the server address, a path
 * template, the language and the unit setting. Finally it parses the reply, writes a successful
 * result to a text file for that kind and reports it to the optional listener. The matching
 * getters read those files back later without any network access.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.manager;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.WeatherData;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.BaseApplication;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.io.File;
import java.util.Locale;

import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

/**
 * Calls the OpenWeatherMap-shaped weather service at the server_url setting's address
 * (BaseApplication.getServerUrl) on plain background threads and caches each result as a text
 * file. The getters parse that text with Gson, so each model's toString must write JSON of the
 * matching shape.
 */
public class WeatherManager {
    private static final String API_KEY = "YOUR_OPENWEATHERMAP_API_KEY";
    /**
     * Paths under the server's address. xxxxxx and yyyyyy are replaced by latitude and longitude.
     * Each URL ends in "&lang=", so the language code is appended directly after it.
     */
    private static final String URL_CURRENT_DATA = "/data/2.5/weather?lat=xxxxxx&lon=yyyyyy&appid=" + API_KEY + "&lang=";
    private static final String URL_FORECAST_5_3 = "/data/2.5/forecast?lat=xxxxxx&lon=yyyyyy&appid=" + API_KEY + "&lang=";
    /**
     * cnt=8 asks for eight daily entries; forecastDaily drops the first one, so at most seven
     * reach the cache and the listener.
     */
    private static final String URL_FORECAST_DAILY = "/data/2.5/forecast/daily?lat=xxxxxx&lon=yyyyyy&appid=" + API_KEY + "&cnt=8&lang=";

    /**
     * Callbacks run on the background thread that made the request, not the main thread, so
     * implementations that touch views must post to the UI thread. An exception thrown from
     * onResult is caught by the fetch's own handler and reported again through onFailure.
     */
    public interface WeatherListener {

        void onResult(WeatherData.Forecast53 forecast);

        void onResult(WeatherData.CurrentData data);

        void onResult(WeatherData.ForecastDaily data);

        void onFailure(String message);
    }

    /**
     * Starts both forecast fetches independently, so their callbacks can arrive in either order
     * and each succeeds or fails on its own. With no saved location, onFailure("location null") is
     * called twice.
     */
    public static void forecast(final Context context, final WeatherListener listener) {
        forecast53(context, listener);
        forecastDaily(context, listener);
    }

    public static void forecast53(final Context context, final WeatherListener listener) {
        // The coordinates are checked on the calling thread before any thread starts, so this
        // failure is delivered synchronously to the caller.
        if (TextUtils.isEmpty(AppSettings.get().locationLastLat()) || TextUtils.isEmpty(AppSettings.get().locationLastLong())) {
            if (listener != null) {
                listener.onFailure("location null");
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    // Example: lat "10.5", lon "106.7" and a French locale give serverUrl +
                    // "/data/2.5/forecast?lat=10.5&lon=106.7&appid=...&lang=fr". The coordinates
                    // are read again here, so a change made after the check above is picked up.
                    String url = BaseApplication.getInstance().getServerUrl() + URL_FORECAST_5_3.replace("xxxxxx", AppSettings.get().locationLastLat()).replace("yyyyyy", AppSettings.get().locationLastLong()) + Locale.getDefault().getLanguage();
                    // Setting 0 adds metric and 1 adds imperial; any other value adds no units
                    // parameter and leaves the service's default.
                    switch (AppSettings.get().weatherUnits()) {
                        case 0:
                            url += "&units=metric";
                            break;
                        case 1:
                            url += "&units=imperial";
                            break;
                    }
                    // The key is masked with *** so it does not appear in the log.
                    Log.v("url weather forecast53: " + url.replace(API_KEY, "***"));
                    Request request = new Request.Builder().url(url).build();
                    // execute() blocks this background thread until the reply arrives; a network
                    // error throws and is reported through onFailure by the catch.
                    Response response = BaseApplication.getInstance().getOkHttpClient().newCall(request).execute();
                    // A response that is not successful produces no callback here, so callers must
                    // not wait for one; it is closed unread.
                    if (!response.isSuccessful()) response.close();
                    if (response.isSuccessful()) {
                        // The body can be read only once, so the string is kept and parsed twice:
                        // by org.json for the status and by Gson for the model.
                        String strResult = response.body().string();
                        // org.json's getInt accepts both a number and a numeric string, so "cod"
                        // parses either way. A missing or non-numeric cod throws and ends in
                        // onFailure through the catch.
                        JSONObject json = new JSONObject(strResult);
                        int code = json.getInt("cod");
                        if (code == 200) {
                            WeatherData.Forecast53 forecast53 = new Gson().fromJson(strResult, WeatherData.Forecast53.class);
                            if (forecast53 != null) {
                                // init runs before the save, so the cached file reflects whatever
                                // init sets on the object.
                                forecast53.init();
                                saveForecast53(context, forecast53);
                                if (listener != null) {
                                    listener.onResult(forecast53);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure("forecast53 data null");
                                }
                            }
                        } else {
                            // A reply whose cod is not 200 reports its message field; if message
                            // is absent, getString throws and the catch reports that instead.
                            if (listener != null) {
                                listener.onFailure("forecast53 api: " + json.getString("message"));
                            }
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure("forecast53: " + e.getMessage());
                    }
                }
            }
        }.start();
    }

    /**
     * Same flow as forecast53, using the daily template and adding a trimming step before the
     * save.
     */
    public static void forecastDaily(final Context context, final WeatherListener listener) {
        if (TextUtils.isEmpty(AppSettings.get().locationLastLat()) || TextUtils.isEmpty(AppSettings.get().locationLastLong())) {
            if (listener != null) {
                listener.onFailure("location null");
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String url = BaseApplication.getInstance().getServerUrl() + URL_FORECAST_DAILY.replace("xxxxxx", AppSettings.get().locationLastLat()).replace("yyyyyy", AppSettings.get().locationLastLong()) + Locale.getDefault().getLanguage();
                    switch (AppSettings.get().weatherUnits()) {
                        case 0:
                            url += "&units=metric";
                            break;
                        case 1:
                            url += "&units=imperial";
                            break;
                    }
                    Log.v("url weather forecastDaily: " + url.replace(API_KEY, "***"));
                    Request request = new Request.Builder().url(url).build();
                    Response response = BaseApplication.getInstance().getOkHttpClient().newCall(request).execute();
                    if (!response.isSuccessful()) response.close();
                    if (response.isSuccessful()) {
                        String strResult = response.body().string();
                        JSONObject json = new JSONObject(strResult);
                        int code = json.getInt("cod");
                        if (code == 200) {
                            WeatherData.ForecastDaily forecastDaily = new Gson().fromJson(strResult, WeatherData.ForecastDaily.class);
                            if (forecastDaily != null) {
                                // Removes the first daily entry before saving and reporting, and
                                // leaves an empty list as it is. getList() must be non-null;
                                // otherwise the exception reaches onFailure.
                                if (forecastDaily.getList().size() > 0) {
                                    forecastDaily.getList().remove(0);
                                }
                                saveForecastDaily(context, forecastDaily);
                                if (listener != null) {
                                    listener.onResult(forecastDaily);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure("forecastDaily data null");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure("forecastDaily api: " + json.getString("message"));
                            }
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure("forecastDaily: " + e.getMessage());
                    }
                }
            }
        }.start();
    }

    public static void currentData(final Context context, final WeatherListener listener) {
        if (TextUtils.isEmpty(AppSettings.get().locationLastLat()) || TextUtils.isEmpty(AppSettings.get().locationLastLong())) {
            if (listener != null) {
                listener.onFailure("location null");
            }
            return;
        }

        new Thread() {
            @Override
            public void run() {
                super.run();
                try {
                    String url = BaseApplication.getInstance().getServerUrl() + URL_CURRENT_DATA.replace("xxxxxx", AppSettings.get().locationLastLat()).replace("yyyyyy", AppSettings.get().locationLastLong()) + Locale.getDefault().getLanguage();
                    switch (AppSettings.get().weatherUnits()) {
                        case 0:
                            url += "&units=metric";
                            break;
                        case 1:
                            url += "&units=imperial";
                            break;
                    }
                    Log.v("url weather current: " + url.replace(API_KEY, "***"));
                    Request request = new Request.Builder().url(url).build();
                    Response response = BaseApplication.getInstance().getOkHttpClient().newCall(request).execute();
                    // Unlike the forecast fetches, a non-successful response here is closed and
                    // also reported through onFailure.
                    if (response.isSuccessful()) {
                        String strResult = response.body().string();
                        Log.i("result: " + strResult);
                        JSONObject json = new JSONObject(strResult);
                        int code = json.getInt("cod");
                        if (code == 200) {
                            WeatherData.CurrentData currentData = new Gson().fromJson(strResult, WeatherData.CurrentData.class);
                            if (currentData != null) {
                                saveCurrentData(context, currentData);
                                if (listener != null) {
                                    listener.onResult(currentData);
                                }
                            } else {
                                if (listener != null) {
                                    listener.onFailure("current data null");
                                }
                            }
                        } else {
                            if (listener != null) {
                                listener.onFailure("current api: " + json.getString("message"));
                            }
                        }
                    } else {
                        response.close();
                        if (listener != null) {
                            listener.onFailure("current khong isSuccessful");
                        }
                    }
                } catch (Exception e) {
                    if (listener != null) {
                        listener.onFailure("current : " + e.getMessage());
                    }
                }
            }
        }.start();
    }


    /**
     * Stores currentData.toString() as the cache. A null argument is ignored, so any earlier file
     * stays in place.
     */
    public static void saveCurrentData(Context context, WeatherData.CurrentData currentData) {
        if (currentData != null) {
            File file = new File(context.getFilesDir().getPath() + "/txt/currentData.txt");
            BaseUtils.writeTxtFile(file, currentData.toString());
        }
    }

    /**
     * Reads the file written by saveCurrentData. If readTxtFile yields null or empty text, Gson
     * returns null, so callers must allow a null result.
     */
    public static WeatherData.CurrentData getCurrentData(Context context) {
        File file = new File(context.getFilesDir().getPath() + "/txt/currentData.txt");
        return new Gson().fromJson(BaseUtils.readTxtFile(file), WeatherData.CurrentData.class);
    }

    /**
     * Called from forecast53 after init, so the file holds the initialised object; a null argument
     * writes nothing.
     */
    public static void saveForecast53(Context context, WeatherData.Forecast53 forecast53) {
        if (forecast53 != null) {
            File file = new File(context.getFilesDir().getPath() + "/txt/forecast53.txt");
            BaseUtils.writeTxtFile(file, forecast53.toString());
        }
    }

    /**
     * Reads the forecast list cache and may return null in the same way as getCurrentData.
     */
    public static WeatherData.Forecast53 getForecast53(Context context) {
        File file = new File(context.getFilesDir().getPath() + "/txt/forecast53.txt");
        return new Gson().fromJson(BaseUtils.readTxtFile(file), WeatherData.Forecast53.class);
    }

    /**
     * A null argument writes nothing; when called from forecastDaily, the list has already lost
     * its first entry.
     */
    public static void saveForecastDaily(Context context, WeatherData.ForecastDaily forecastDaily) {
        if (forecastDaily != null) {
            File file = new File(context.getFilesDir().getPath() + "/txt/forecastDaily.txt");
            BaseUtils.writeTxtFile(file, forecastDaily.toString());
        }
    }

    /**
     * Reads the daily cache; the result may be null when no usable text was read, as with the
     * other getters.
     */
    public static WeatherData.ForecastDaily getForecastDaily(Context context) {
        File file = new File(context.getFilesDir().getPath() + "/txt/forecastDaily.txt");
        return new Gson().fromJson(BaseUtils.readTxtFile(file), WeatherData.ForecastDaily.class);
    }

}

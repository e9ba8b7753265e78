/*
 * Shows current weather, an hourly list for today and a daily forecast, then asks
 * WeatherManager.forecast for fresh forecasts. onCreate fills the header and both RecyclerViews
 * from what WeatherManager returns right away, then calls loadData, which the pull-to-refresh
 * gesture also triggers. The listener in loadData receives hourly and daily results separately;
 * each one swaps a new adapter into its list on the UI thread and stops the spinner. A failure
 * only logs and stops the spinner.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.os.Bundle;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.WeatherForecastAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.WeatherToDayAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.manager.WeatherManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.WeatherData;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.WeatherDecoration;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class WeatherDetailActivity extends AppCompatActivity {

    @BindView(R.id.activity_weather_detail_tvLocation)
    TextViewExt tvLocation;

    @BindView(R.id.activity_weather_detail_tvStatus)
    TextViewExt tvStatus;

    @BindView(R.id.activity_weather_detail_tvTemp)
    TextViewExt tvTemp;

    @BindView(R.id.activity_weather_detail_feels_like_tvContent)
    TextViewExt tvFeelsLike;

    @BindView(R.id.activity_weather_detail_wind_tvContent)
    TextViewExt tvWind;

    @BindView(R.id.activity_weather_detail_hum_tvContent)
    TextViewExt tvHum;

    @BindView(R.id.activity_weather_detail_rcToDay)
    RecyclerView rcToday;

    @BindView(R.id.activity_weather_detail_rcForecast)
    RecyclerView rcForecast;

    @BindView(R.id.activity_weather_swipe)
    SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_weather_detail);
        ButterKnife.bind(this);

        // The header fields are filled only when WeatherManager already has current data;
        // otherwise they keep their layout text.
        WeatherData.CurrentData currentWeather = WeatherManager.getCurrentData(this);
        if (currentWeather != null) {
            tvLocation.setText(currentWeather.getName());
            // Upper-cases the first character of the first weather entry's description, e.g.
            // "light rain" becomes "Light rain"; any later entries are ignored.
            tvStatus.setText(currentWeather.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentWeather.getWeather().get(0).getDescription().substring(1));
            // Numbers are joined with their units as they are, so a temperature of 21.5 shows as
            // "21.5°" and a wind speed of 3.2 as "3.2m/s".
            tvTemp.setText(currentWeather.getMain().getTemp() + "°");
            tvFeelsLike.setText(currentWeather.getMain().getFeels_like() + "°");
            tvWind.setText(currentWeather.getWind().getSpeed() + "m/s");
            tvHum.setText(currentWeather.getMain().getHumidity() + "%");
        }

        rcToday.setLayoutManager(new LinearLayoutManager(this));
        rcToday.addItemDecoration(new WeatherDecoration(this));
        rcToday.setHasFixedSize(true);

        rcForecast.setLayoutManager(new LinearLayoutManager(this));
        rcForecast.setHasFixedSize(true);
        rcForecast.addItemDecoration(new WeatherDecoration(this));

        WeatherData.Forecast53 forecast53 = WeatherManager.getForecast53(this);
        WeatherData.ForecastDaily forecastDaily = WeatherManager.getForecastDaily(this);

        // Each list is filled only if its forecast exists; init() is called on the object before
        // its getToDay() or getList() result goes to an adapter.
        if (forecast53 != null) {
            forecast53.init();

            WeatherToDayAdapter todayAdapter = new WeatherToDayAdapter(this, forecast53.getToDay());
            rcToday.setAdapter(todayAdapter);
        }

        if (forecastDaily != null) {
            forecastDaily.init();

            WeatherForecastAdapter adapter = new WeatherForecastAdapter(this, forecastDaily.getList());
            rcForecast.setAdapter(adapter);
        }

        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                loadData();
            }
        });

        // Starts a refresh at once, so the stored data shown above is only a first display until
        // the new results arrive.
        loadData();
    }

    private void loadData() {
        // The swipe gesture already shows the spinner, so this call matters mainly for the first
        // load started from onCreate.
        swipeRefreshLayout.setRefreshing(true);
        WeatherManager.forecast(this, new WeatherManager.WeatherListener() {
            @Override
            public void onResult(WeatherData.Forecast53 forecast53) {
                // View changes are posted with runOnUiThread so they run on the UI thread
                // whichever thread delivers the result.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Whichever of the two results arrives first stops the spinner, even while
                        // the other is still pending.
                        swipeRefreshLayout.setRefreshing(false);
                        if (rcToday != null) {
                            // A new adapter replaces the old one, so the list is redrawn entirely
                            // from the fresh forecast.
                            WeatherToDayAdapter hourlyAdapter = new WeatherToDayAdapter(WeatherDetailActivity.this, forecast53.getToDay());
                            rcToday.setAdapter(hourlyAdapter);
                        }
                    }
                });
            }

            @Override
            public void onResult(WeatherData.ForecastDaily forecastDaily) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                        if (rcForecast != null) {
                            WeatherForecastAdapter dailyAdapter = new WeatherForecastAdapter(WeatherDetailActivity.this, forecastDaily.getList());
                            rcForecast.setAdapter(dailyAdapter);
                        }
                    }
                });
            }

            // Current conditions from a refresh are not shown; the header keeps the values set in
            // onCreate.
            @Override
            public void onResult(WeatherData.CurrentData currentData) {

            }

            @Override
            public void onFailure(String error) {
                // The error string is wrapped in an Exception so the log call receives a throwable
                // with a stack trace.
                Log.e("onFailure forecast", new Exception(error));
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        swipeRefreshLayout.setRefreshing(false);
                    }
                });
            }
        });
    }
}

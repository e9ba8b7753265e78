/*
 * Binds nine views of the weather detail layout into WeatherDetailActivity's fields and releases
 * them on unbind: six text views, the hourly and daily RecyclerViews and the swipe-to-refresh
 * container. Lookups run by id under a root view, which defaults to the activity's decor view.
 * unbind nulls every field and the binding's own target, so a second call fails at once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class WeatherDetailActivity_ViewBinding implements Unbinder {
    private WeatherDetailActivity target;

    @UiThread
    public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target) {
        // The decor view is the root of the whole window, so every view from setContentView can be
        // found under it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WeatherDetailActivity_ViewBinding(WeatherDetailActivity target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or the view's class does not match; the quoted
        // field name identifies the failing field in the message.
        target.tvLocation = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvLocation, "field 'tvLocation'", TextViewExt.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvStatus, "field 'tvStatus'", TextViewExt.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_tvTemp, "field 'tvTemp'", TextViewExt.class);
        target.tvFeelsLike = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_feels_like_tvContent, "field 'tvFeelsLike'", TextViewExt.class);
        target.tvWind = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_wind_tvContent, "field 'tvWind'", TextViewExt.class);
        target.tvHum = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_hum_tvContent, "field 'tvHum'", TextViewExt.class);
        target.rcToday = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_rcToDay, "field 'rcToday'", RecyclerView.class);
        target.rcForecast = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_rcForecast, "field 'rcForecast'", RecyclerView.class);
        target.swipeRefreshLayout = Utils.findRequiredViewAsType(source, R.id.activity_weather_swipe, "field 'swipeRefreshLayout'", SwipeRefreshLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherDetailActivity target = this.target;
        // target is read and cleared before the fields, so calling unbind twice throws here rather
        // than running again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvLocation = null;
        target.tvStatus = null;
        target.tvTemp = null;
        target.tvFeelsLike = null;
        target.tvWind = null;
        target.tvHum = null;
        // After this, code that still uses rcToday or rcForecast finds null. This is why the
        // refresh callbacks in WeatherDetailActivity check those fields before setting adapters.
        target.rcToday = null;
        target.rcForecast = null;
        target.swipeRefreshLayout = null;
    }
}

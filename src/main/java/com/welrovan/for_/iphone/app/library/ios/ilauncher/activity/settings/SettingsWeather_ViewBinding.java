/*
 * Connects the seven view fields of SettingsWeather to views found by id and clears them again in
 * unbind. The constructor looks up each view under a root view and assigns it to the activity's
 * field, failing when an id is absent or the view has another type. unbind can run once and nulls
 * every field the constructor set.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SettingsWeather_ViewBinding implements Unbinder {
  private SettingsWeather target;

  @UiThread
  public SettingsWeather_ViewBinding(SettingsWeather target) {
    // Without an explicit root, the activity window's decor view is searched, so the content view
    // must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsWeather_ViewBinding(SettingsWeather target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_ivBack, "field 'ivBack'", ImageView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_tvEnable, "field 'tvEnable'", TextView.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.llDelayTime = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_delay_time, "field 'llDelayTime'", LinearLayout.class);
    target.tvDelayTimeMsg = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_delay_time_tvMsg, "field 'tvDelayTimeMsg'", TextViewExt.class);
    target.llUnits = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_units, "field 'llUnits'", LinearLayout.class);
    target.tvUnitsMsg = Utils.findRequiredViewAsType(source, R.id.activity_settings_weather_units_tvMsg, "field 'tvUnitsMsg'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsWeather target = this.target;
    // A second unbind throws, since target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the view references held by the activity.
    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.llDelayTime = null;
    target.tvDelayTimeMsg = null;
    target.llUnits = null;
    target.tvUnitsMsg = null;
  }
}

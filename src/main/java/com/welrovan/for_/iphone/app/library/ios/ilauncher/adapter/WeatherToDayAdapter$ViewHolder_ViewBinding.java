/*
 * Connects a WeatherToDayAdapter row holder to its four views. The constructor finds the time,
 * status, icon and temperature views in the inflated row by id, requiring each to exist with the
 * expected type, and stores them on the holder. unbind clears those fields and the holder
 * reference.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class WeatherToDayAdapter$ViewHolder_ViewBinding implements Unbinder {
    private WeatherToDayAdapter.ViewHolder target;

    @UiThread
    public WeatherToDayAdapter$ViewHolder_ViewBinding(WeatherToDayAdapter.ViewHolder target, View source) {
        this.target = target;

        // A missing view or a view of the wrong type fails here, with the error naming this field.
        target.tvTime = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_tvTime, "field 'tvTime'", TextViewExt.class);
        target.tvStatus = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_tvStatus, "field 'tvStatus'", TextViewExt.class);
        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvTemp = Utils.findRequiredViewAsType(source, R.id.activity_weather_detail_to_day_item_tvTemp, "field 'tvTemp'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WeatherToDayAdapter.ViewHolder target = this.target;
        // The first unbind sets target to null, so a second call throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTime = null;
        target.tvStatus = null;
        target.ivIcon = null;
        target.tvTemp = null;
    }
}

/*
 * Holds the view lookups behind SettingsHomeBarSelectTime's @BindView fields.
 * ButterKnife.bind(this) locates this class by name and calls the two-argument constructor with
 * the activity's decor view. unbind later nulls the same fields.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SettingsHomeBarSelectTime_ViewBinding implements Unbinder {
    private SettingsHomeBarSelectTime target;

    @UiThread
    public SettingsHomeBarSelectTime_ViewBinding(SettingsHomeBarSelectTime target) {
        // Uses the window's decor view as the search root, so every view in the activity's content
        // can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsHomeBarSelectTime_ViewBinding(SettingsHomeBarSelectTime target, View source) {
        this.target = target;

        // findRequiredViewAsType throws IllegalStateException, naming the field in the quoted
        // text, when the id is absent or the view has another type. A layout mismatch therefore
        // fails inside onCreate.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_select_time_ivBack, "field 'ivBack'", ImageView.class);
        target.iv0s = Utils.findRequiredViewAsType(source, R.id.select_time_0s_ivTick, "field 'iv0s'", ImageView.class);
        target.iv5s = Utils.findRequiredViewAsType(source, R.id.select_time_5s_ivTick, "field 'iv5s'", ImageView.class);
        target.iv10s = Utils.findRequiredViewAsType(source, R.id.select_time_10s_ivTick, "field 'iv10s'", ImageView.class);
        target.iv15s = Utils.findRequiredViewAsType(source, R.id.select_time_15s_ivTick, "field 'iv15s'", ImageView.class);
        target.ivNever = Utils.findRequiredViewAsType(source, R.id.select_time_never_ivTick, "field 'ivNever'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsHomeBarSelectTime target = this.target;
        // target is cleared before the fields, so a second unbind call throws instead of silently
        // repeating.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.iv0s = null;
        target.iv5s = null;
        target.iv10s = null;
        target.iv15s = null;
        target.ivNever = null;
    }
}

/*
 * Resolves every @BindView field of SettingsHomeBar from the inflated layout and casts each to its
 * declared widget type. ButterKnife.bind(this) finds this class by its name and runs the
 * two-argument constructor with the decor view as root. Every lookup is required, so one missing
 * or mistyped id aborts binding during onCreate. unbind reverses the work by nulling each field
 * and refuses to run twice.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SettingsHomeBar_ViewBinding implements Unbinder {
    private SettingsHomeBar target;

    @UiThread
    public SettingsHomeBar_ViewBinding(SettingsHomeBar target) {
        // The decor view covers the whole window content, which is where setContentView placed the
        // layout.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SettingsHomeBar_ViewBinding(SettingsHomeBar target, View source) {
        this.target = target;

        // Each call throws IllegalStateException quoting the field name if the id is missing or
        // the view is not the given class. Renaming an id in the layout therefore breaks here
        // first.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_ivBack, "field 'ivBack'", ImageView.class);
        target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_tvEnable, "field 'tvEnable'", TextView.class);
        target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_swEnable, "field 'swEnable'", SwitchCompat.class);
        target.rlVibrate = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_vibrate, "field 'rlVibrate'", RelativeLayout.class);
        target.cbVibrate = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_vibrate_cb, "field 'cbVibrate'", AppCompatCheckBox.class);
        target.rlShadow = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_shadow, "field 'rlShadow'", RelativeLayout.class);
        target.cbShadow = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_shadow_cb, "field 'cbShadow'", AppCompatCheckBox.class);
        // The cast target is TextViewExt, so the view in the layout must be that class or a
        // subclass of it.
        target.tvTimeShow = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_show_tv_msg, "field 'tvTimeShow'", TextViewExt.class);
        target.rlStyle0 = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_style_0, "field 'rlStyle0'", RelativeLayout.class);
        target.cbStyle0 = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_style_0_cb, "field 'cbStyle0'", AppCompatCheckBox.class);
        target.rlStyle1 = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_style_1, "field 'rlStyle1'", RelativeLayout.class);
        target.cbStyle1 = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_style_1_cb, "field 'cbStyle1'", AppCompatCheckBox.class);
        target.rlStyle2 = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_style_2, "field 'rlStyle2'", RelativeLayout.class);
        target.cbStyle2 = Utils.findRequiredViewAsType(source, R.id.activity_settings_home_bar_style_2_cb, "field 'cbStyle2'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SettingsHomeBar target = this.target;
        // Clearing target first turns a repeated unbind into an IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this point every bound field is null. Code that can still run, such as
        // onActivityResult, must test for null before use.
        target.ivBack = null;
        target.tvEnable = null;
        target.swEnable = null;
        target.rlVibrate = null;
        target.cbVibrate = null;
        target.rlShadow = null;
        target.cbShadow = null;
        target.tvTimeShow = null;
        target.rlStyle0 = null;
        target.cbStyle0 = null;
        target.rlStyle1 = null;
        target.cbStyle1 = null;
        target.rlStyle2 = null;
        target.cbStyle2 = null;
    }
}

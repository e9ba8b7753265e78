/*
 * Fills the four view fields of a SetNotificationCenter from its layout by id, casting the label
 * to TextViewExt, and unbind nulls the same four fields; unbind can run only once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetNotificationCenter_ViewBinding implements Unbinder {
  private SetNotificationCenter target;

  @UiThread
  public SetNotificationCenter_ViewBinding(SetNotificationCenter target) {
    // Uses the decor view, so the activity's content must already be set when this constructor
    // runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetNotificationCenter_ViewBinding(SetNotificationCenter target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_ivBack, "field 'ivBack'", ImageView.class);
    // The view under this id must be a TextViewExt; a plain TextView there fails the typed lookup
    // with an exception naming 'tvEnable'.
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_tvEnable, "field 'tvEnable'", TextViewExt.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.cbManager = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center_manager_cb, "field 'cbManager'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetNotificationCenter target = this.target;
    // A second unbind throws, since target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.cbManager = null;
  }
}

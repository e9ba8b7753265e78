/*
 * Looks up each view that SetTouch marks with BindView and assigns it to that field, then clears
 * those fields again on unbind.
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

public class SetTouch_ViewBinding implements Unbinder {
  private SetTouch target;

  @UiThread
  public SetTouch_ViewBinding(SetTouch target) {
    // With no explicit source, the activity's decor view is searched, so setContentView must have
    // run first.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTouch_ViewBinding(SetTouch target, View source) {
    this.target = target;

    // findRequiredViewAsType throws an exception naming the field when the id is absent from the
    // layout or the view has another type.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_ivBack, "field 'ivBack'", ImageView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_tvEnable, "field 'tvEnable'", TextViewExt.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.cbAnimation = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_animation_cb, "field 'cbAnimation'", AppCompatCheckBox.class);
    target.cbMoveToEdge = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_move_cb, "field 'cbMoveToEdge'", AppCompatCheckBox.class);
    target.cbSavePosition = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch_save_position_cb, "field 'cbSavePosition'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTouch target = this.target;
    // Unbinding twice throws; target is nulled before the fields so the binder holds no reference
    // to the activity afterwards.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.cbAnimation = null;
    target.cbMoveToEdge = null;
    target.cbSavePosition = null;
  }
}

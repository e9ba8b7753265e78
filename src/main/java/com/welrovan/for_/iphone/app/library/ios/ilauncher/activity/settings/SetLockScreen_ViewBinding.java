/*
 * Fills the thirteen view fields of a SetLockScreen from its layout by id, casting each to its
 * declared widget type, and unbind clears the same thirteen fields. The activity's initView,
 * listeners and updateData all depend on every one of these fields being set before they run.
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

public class SetLockScreen_ViewBinding implements Unbinder {
  /**
   * Held only between binding and unbind; null afterwards marks the binding as cleared.
   */
  private SetLockScreen target;

  @UiThread
  public SetLockScreen_ViewBinding(SetLockScreen target) {
    // Searches the window's decor view, which contains the content installed by setContentView.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetLockScreen_ViewBinding(SetLockScreen target, View source) {
    this.target = target;

    // Each lookup throws an exception naming the quoted field if the id is missing or the view has
    // another type. So a layout that drops or retypes one of these ids fails when the screen
    // opens, not later with a null field.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_ivBack, "field 'ivBack'", ImageView.class);
    target.rlEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_enable, "field 'rlEnable'", RelativeLayout.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_tvEnable, "field 'tvEnable'", TextView.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.rlSecurity = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_security, "field 'rlSecurity'", RelativeLayout.class);
    target.tvSecurity = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_tvSecurity, "field 'tvSecurity'", TextView.class);
    target.swSecurity = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_swEnable_security, "field 'swSecurity'", SwitchCompat.class);
    target.rlPIN = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pin, "field 'rlPIN'", RelativeLayout.class);
    target.cbPIN = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pin_cb, "field 'cbPIN'", AppCompatCheckBox.class);
    target.rlPattern = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pattern, "field 'rlPattern'", RelativeLayout.class);
    target.cbPattern = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_pattern_cb, "field 'cbPattern'", AppCompatCheckBox.class);
    // The fingerprint row is bound even without fingerprint hardware; the activity changes only
    // its visibility.
    target.rlFinger = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_finger, "field 'rlFinger'", RelativeLayout.class);
    target.cbFinger = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen_finger_cb, "field 'cbFinger'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetLockScreen target = this.target;
    // A second unbind throws instead of passing silently, because target was set to null on the
    // first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.rlEnable = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.rlSecurity = null;
    target.tvSecurity = null;
    target.swSecurity = null;
    target.rlPIN = null;
    target.cbPIN = null;
    target.rlPattern = null;
    target.cbPattern = null;
    target.rlFinger = null;
    target.cbFinger = null;
  }
}

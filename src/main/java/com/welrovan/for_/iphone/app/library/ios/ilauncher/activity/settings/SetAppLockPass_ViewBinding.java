/*
 * Binds the views of SetAppLockPass. The constructor looks up each required view by id under the
 * source view and assigns it to the activity's package-private field, and unbind sets those fields
 * back to null. The one-argument constructor searches the window's decor view, so it only works
 * after setContentView has inflated the layout. Utils.findRequiredViewAsType throws, naming the
 * field, when an id is missing or the view has another type.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatButton;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetAppLockPass_ViewBinding implements Unbinder {
  /**
   * Held until unbind. Null afterwards marks this binding as cleared.
   */
  private SetAppLockPass target;

  @UiThread
  public SetAppLockPass_ViewBinding(SetAppLockPass target) {
    // Uses the whole window as the search root, which is what ButterKnife.bind(activity) supplies.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAppLockPass_ViewBinding(SetAppLockPass target, View source) {
    this.target = target;

    target.tvChange = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_tvChange, "field 'tvChange'", TextViewExt.class);
    target.ivChange = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_ivChange, "field 'ivChange'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.activity_settings_pattern_tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.activity_settings_pattern_patternLockView, "field 'patternLockView'", PatternLockView.class);
    target.btReset = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_btReset, "field 'btReset'", AppCompatButton.class);
    target.btDone = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_pass_btDone, "field 'btDone'", AppCompatButton.class);
    target.keyBoardPIN = Utils.findRequiredViewAsType(source, R.id.activity_settings_pin_keyboard, "field 'keyBoardPIN'", KeyBoardPIN.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAppLockPass target = this.target;
    // A second unbind throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields so that any later unbind call fails fast.
    this.target = null;

    target.tvChange = null;
    target.ivChange = null;
    target.tvMsg = null;
    target.patternLockView = null;
    target.btReset = null;
    target.btDone = null;
    target.keyBoardPIN = null;
  }
}

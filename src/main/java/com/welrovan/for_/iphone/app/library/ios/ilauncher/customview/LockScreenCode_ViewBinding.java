/*
 * Fills LockScreenCode's five bound view fields from a source view and clears them again. The
 * one-argument constructor searches the target itself. The two-argument one looks up each id in
 * the given source and casts the view to the field's type, throwing with the field name in the
 * message when a view is missing or has another type. unbind nulls the same five fields.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;

public class LockScreenCode_ViewBinding implements Unbinder {
  private LockScreenCode target;

  @UiThread
  public LockScreenCode_ViewBinding(LockScreenCode target) {
    this(target, target);
  }

  @UiThread
  public LockScreenCode_ViewBinding(LockScreenCode target, View source) {
    this.target = target;

    target.keyboard = Utils.findRequiredViewAsType(source, R.id.keyboard, "field 'keyboard'", KeyBoardPIN.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_password_tvMsg, "field 'tvMsg'", TextView.class);
    target.ivFinger = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_password_ivFinger, "field 'ivFinger'", ImageView.class);
    target.tvBack = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_password_tvBack, "field 'tvBack'", TextView.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_password_patternLockView, "field 'patternLockView'", PatternLockView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenCode target = this.target;
    // A second unbind finds target already null and throws, so each binding is released only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.keyboard = null;
    target.tvMsg = null;
    target.ivFinger = null;
    target.tvBack = null;
    target.patternLockView = null;
  }
}

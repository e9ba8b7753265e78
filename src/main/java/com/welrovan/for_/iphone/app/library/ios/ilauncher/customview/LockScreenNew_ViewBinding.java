/*
 * Fills LockScreenNew's bound view fields from a source view and clears them on unbind. Each field
 * is looked up by its own id in the source. Image, text, list and layout fields are cast to their
 * declared types, while viewBlack and viewBottom are kept as plain View. The keypad, message,
 * finger icon and pattern fields here use view_lock_screen_code ids, not the ids LockScreenCode
 * binds. unbind drops the target reference first and then nulls every field the constructor set.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.andrognito.patternlockview.PatternLockView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.customview.KeyBoardPIN;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class LockScreenNew_ViewBinding implements Unbinder {
  private LockScreenNew target;

  /**
   * Uses the target view itself as the search root, so every id has to be inside that view.
   */
  @UiThread
  public LockScreenNew_ViewBinding(LockScreenNew target) {
    this(target, target);
  }

  /**
   * Stores the target first and then runs the lookups in order. A required id that is missing or
   * has another type throws with the field name, and the fields after it stay unset.
   */
  @UiThread
  public LockScreenNew_ViewBinding(LockScreenNew target, View source) {
    this.target = target;

    target.ivBg = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_ivBg, "field 'ivBg'", ImageView.class);
    target.ivBlur = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_ivBgBlur, "field 'ivBlur'", ImageView.class);
    // findRequiredView returns the view without a type cast, which matches the plain View field.
    target.viewBlack = Utils.findRequiredView(source, R.id.view_lock_screen_new_viewBlack, "field 'viewBlack'");
    target.ivTaiTho = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_ivTaiTho, "field 'ivTaiTho'", ImageView.class);
    target.ivHeadphone = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_ivHeadphone, "field 'ivHeadphone'", ImageView.class);
    target.ivAirPlane = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_status_bar_ivAirPlane, "field 'ivAirPlane'", ImageView.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_tvNetwork, "field 'tvNetwork'", TextViewExt.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_status_bar_ivSignal, "field 'ivSignal'", ImageView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_status_bar_ivWifi, "field 'ivWifi'", ImageView.class);
    target.tvMobileData = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_status_bar_tvMobileData, "field 'tvMobileData'", TextViewExt.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_status_bar_ivBattery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_status_bar_tvBattery, "field 'tvBattery'", TextViewExt.class);
    target.rlMain = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_main, "field 'rlMain'", RelativeLayout.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_main_rcView, "field 'rcView'", RecyclerView.class);
    // The layout with the keypad, pattern and finger views is bound as a ConstraintLayout, so the
    // id must name a view of that type in the source.
    target.constraintLayoutCode = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_code, "field 'constraintLayoutCode'", ConstraintLayout.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_code_ivLock, "field 'ivLock'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_code_tvMsg, "field 'tvMsg'", TextView.class);
    target.keyboard = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_code_keyboard, "field 'keyboard'", KeyBoardPIN.class);
    target.ivFinger = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_code_ivFinger, "field 'ivFinger'", ImageView.class);
    target.patternLockView = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_code_patternLockView, "field 'patternLockView'", PatternLockView.class);
    // viewBottom is the second field taken as a plain View without a cast.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_lock_screen_new_viewBottom, "field 'viewBottom'");
    target.tvBottom = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_new_tvBottom, "field 'tvBottom'", TextViewExt.class);
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_main_ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.view_lock_screen_main_ivCamera, "field 'ivCamera'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LockScreenNew target = this.target;
    // Dropping the target reference before the fields means a repeated unbind throws at once
    // instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulling list mirrors the lookups in the constructor; a field added to one has to be
    // added to the other.
    target.ivBg = null;
    target.ivBlur = null;
    target.viewBlack = null;
    target.ivTaiTho = null;
    target.ivHeadphone = null;
    target.ivAirPlane = null;
    target.tvNetwork = null;
    target.ivSignal = null;
    target.ivWifi = null;
    target.tvMobileData = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.rlMain = null;
    target.rcView = null;
    target.constraintLayoutCode = null;
    target.ivLock = null;
    target.tvMsg = null;
    target.keyboard = null;
    target.ivFinger = null;
    target.patternLockView = null;
    target.viewBottom = null;
    target.tvBottom = null;
    target.ivFlashlight = null;
    target.ivCamera = null;
  }
}

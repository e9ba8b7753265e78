/*
 * Assigns SetHideAppsSelect's three bound fields from the layout by id and checked type, and
 * clears them again in unbind. When built from the activity alone, it searches from the window's
 * decor view.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetHideAppsSelect_ViewBinding implements Unbinder {
  private SetHideAppsSelect target;

  @UiThread
  public SetHideAppsSelect_ViewBinding(SetHideAppsSelect target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHideAppsSelect_ViewBinding(SetHideAppsSelect target, View source) {
    this.target = target;

    target.tvApply = Utils.findRequiredViewAsType(source, R.id.activity_settings_hide_apps_select_tvApply, "field 'tvApply'", TextViewExt.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_hide_apps_select_rcView, "field 'rcView'", RecyclerView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.activity_settings_hide_apps_select_pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHideAppsSelect target = this.target;
    // Unbinding twice throws. The target reference is dropped before the fields are nulled, after
    // which the apply button, grid and progress bar are all null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvApply = null;
    target.rcView = null;
    target.pb = null;
  }
}

/*
 * Connects a SetHideApps screen to its back icon, progress bar and list view by looking each one
 * up by id in a root view and storing it in the activity's fields; unbind later nulls those same
 * three fields, and it can do so only once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SetHideApps_ViewBinding implements Unbinder {
  private SetHideApps target;

  @UiThread
  public SetHideApps_ViewBinding(SetHideApps target) {
    // With no root view given, the activity window's decor view is searched, so the activity's
    // layout must already be set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetHideApps_ViewBinding(SetHideApps target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_hide_apps_ivBack, "field 'ivBack'", ImageView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.activity_settings_hide_apps_pb, "field 'pb'", ProgressBar.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_hide_apps_rcView, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetHideApps target = this.target;
    // A second unbind throws, because the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.pb = null;
    target.rcView = null;
  }
}

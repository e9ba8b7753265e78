/*
 * Fills the four view fields of a ControlCenterSettingsAdapter.ViewHolder (action button, icon,
 * name label and drag handle) from the inflated row, and clears them on unbind. Each lookup goes
 * through Butter Knife's required-view check, which fails at bind time if the row layout lacks the
 * id or holds a view of another type. After unbind, the holder's fields are null and must not be
 * touched.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class ControlCenterSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ControlCenterSettingsAdapter.ViewHolder target;

  @UiThread
  public ControlCenterSettingsAdapter$ViewHolder_ViewBinding(ControlCenterSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAction = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_ivAction, "field 'ivAction'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_tvName, "field 'tvName'", TextViewExt.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_item_icMove, "field 'ivMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ControlCenterSettingsAdapter.ViewHolder target = this.target;
    // Unbind runs once; a second call throws because the target was already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivAction = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivMove = null;
  }
}

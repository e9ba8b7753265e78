/*
 * Connects a settings row's holder to its action button, icon, name label and drag handle, and
 * later lets them go. Each view is found by id in the row's root and cast to its field's type,
 * failing if one is missing. unbind nulls all four fields and the stored holder.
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

public class SlideMenuSettingsAdapter$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuSettingsAdapter.ViewHolder target;

  @UiThread
  public SlideMenuSettingsAdapter$ViewHolder_ViewBinding(SlideMenuSettingsAdapter.ViewHolder target,
      View source) {
    this.target = target;

    target.ivAction = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_ivAction, "field 'ivAction'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_icon, "field 'ivIcon'", ImageView.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvName, "field 'tvName'", TextViewExt.class);
    target.ivMove = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_ivMove, "field 'ivMove'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuSettingsAdapter.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing the holder first makes the check above throw IllegalStateException on any later
    // call.
    this.target = null;

    target.ivAction = null;
    target.ivIcon = null;
    target.tvName = null;
    target.ivMove = null;
  }
}

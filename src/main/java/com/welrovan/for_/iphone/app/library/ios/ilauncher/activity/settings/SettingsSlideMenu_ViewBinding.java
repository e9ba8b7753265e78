/*
 * Looks up each view field of SettingsSlideMenu by id and assigns it, then nulls those fields
 * again in unbind. The fields are package-private, so this class, in the same package, can assign
 * them directly. Each lookup is a required view of a given type, so a layout that lacks one of
 * these ids, or has a view of another type there, fails at bind time rather than later.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SettingsSlideMenu_ViewBinding implements Unbinder {
  private SettingsSlideMenu target;

  @UiThread
  public SettingsSlideMenu_ViewBinding(SettingsSlideMenu target) {
    // Uses the window's decor view as the search root, so setContentView must already have run or
    // the views are not found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsSlideMenu_ViewBinding(SettingsSlideMenu target, View source) {
    this.target = target;

    target.tvCancel = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvCancel, "field 'tvCancel'", TextViewExt.class);
    target.tvDone = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvDone, "field 'tvDone'", TextViewExt.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_rcView, "field 'rcView'", RecyclerView.class);
    target.tvMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_tvMore, "field 'tvMore'", TextViewExt.class);
    target.rcMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_slide_menu_rcView_more, "field 'rcMore'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsSlideMenu target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The reference is cleared before the fields, so unbind can succeed only once per binding.
    this.target = null;

    target.tvCancel = null;
    target.tvDone = null;
    target.rcView = null;
    target.tvMore = null;
    target.rcMore = null;
  }
}

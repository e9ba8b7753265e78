/*
 * Looks up HomeBarNew's three touch areas and each area's pill and shadow by id in the source, and
 * stores all nine in the target's fields. unbind nulls them and forgets the target. The areas must
 * be RelativeLayouts, while pills and shadows are plain Views, so any view type may sit at those
 * ids.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class HomeBarNew_ViewBinding implements Unbinder {
  private HomeBarNew target;

  @UiThread
  public HomeBarNew_ViewBinding(HomeBarNew target) {
    this(target, target);
  }

  @UiThread
  public HomeBarNew_ViewBinding(HomeBarNew target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an area id is missing or not a RelativeLayout.
    target.rl0 = Utils.findRequiredViewAsType(source, R.id.view_home_bar_rl0, "field 'rl0'", RelativeLayout.class);
    // findRequiredView only checks that the id exists, throwing with the field name if it does
    // not.
    target.ivContent0 = Utils.findRequiredView(source, R.id.view_home_bar_rl0_ivContent, "field 'ivContent0'");
    target.ivShadow0 = Utils.findRequiredView(source, R.id.view_home_bar_rl0_ivShadow, "field 'ivShadow0'");
    target.rl1 = Utils.findRequiredViewAsType(source, R.id.view_home_bar_rl1, "field 'rl1'", RelativeLayout.class);
    target.ivContent1 = Utils.findRequiredView(source, R.id.view_home_bar_rl1_ivContent, "field 'ivContent1'");
    target.ivShadow1 = Utils.findRequiredView(source, R.id.view_home_bar_rl1_ivShadow, "field 'ivShadow1'");
    target.rl2 = Utils.findRequiredViewAsType(source, R.id.view_home_bar_rl2, "field 'rl2'", RelativeLayout.class);
    target.ivContent2 = Utils.findRequiredView(source, R.id.view_home_bar_rl2_ivContent, "field 'ivContent2'");
    target.ivShadow2 = Utils.findRequiredView(source, R.id.view_home_bar_rl2_ivShadow, "field 'ivShadow2'");
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeBarNew target = this.target;
    // Unbinding works once; a repeated call throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rl0 = null;
    target.ivContent0 = null;
    target.ivShadow0 = null;
    target.rl1 = null;
    target.ivContent1 = null;
    target.ivShadow1 = null;
    target.rl2 = null;
    target.ivContent2 = null;
    target.ivShadow2 = null;
  }
}

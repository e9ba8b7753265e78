/*
 * Looks up the background, back, default-icon and list views for SelectIconActivity and stores
 * them in its fields. unbind nulls them again, so the activity keeps no view references after it.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SelectIconActivity_ViewBinding implements Unbinder {
  private SelectIconActivity target;

  @UiThread
  public SelectIconActivity_ViewBinding(SelectIconActivity target) {
    // Uses the window's decor view as the root, which holds these ids only once the activity's
    // layout is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectIconActivity_ViewBinding(SelectIconActivity target, View source) {
    this.target = target;

    target.ivBG = Utils.findRequiredViewAsType(source, R.id.ivBG, "field 'ivBG'", ImageView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    target.ivDefault = Utils.findRequiredViewAsType(source, R.id.select_icon_ivDefault, "field 'ivDefault'", ImageView.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.select_icon_rcView, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectIconActivity target = this.target;
    // A second unbind finds target already null and throws rather than silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBG = null;
    target.ivBack = null;
    target.ivDefault = null;
    target.rcView = null;
  }
}

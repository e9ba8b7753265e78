/*
 * Assigns SetTransformer's back button, demo pager and transformer list from the layout by id, and
 * nulls them again on unbind.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.SmoothViewPager;

public class SetTransformer_ViewBinding implements Unbinder {
  private SetTransformer target;

  @UiThread
  public SetTransformer_ViewBinding(SetTransformer target) {
    // Searching the decor view requires the content view to be set beforehand.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetTransformer_ViewBinding(SetTransformer target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_transformer_ivBack, "field 'ivBack'", ImageView.class);
    // Each lookup throws, naming the field, if the id is missing or the view is not of the stated
    // type.
    target.vp = Utils.findRequiredViewAsType(source, R.id.activity_settings_transformer_vp, "field 'vp'", SmoothViewPager.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_transformer_rcView, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetTransformer target = this.target;
    // A second unbind throws; clearing target first leaves no reference to the activity.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.vp = null;
    target.rcView = null;
  }
}

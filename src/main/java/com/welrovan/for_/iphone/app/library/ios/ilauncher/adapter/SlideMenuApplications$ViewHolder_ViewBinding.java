/*
 * Connects an application row's holder to its icon and label views and later lets them go. The
 * constructor finds each view by id in the row's root and casts it to the field's type, failing if
 * either is missing. unbind clears both fields.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SlideMenuApplications$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuApplications.ViewHolder target;

  @UiThread
  public SlideMenuApplications$ViewHolder_ViewBinding(SlideMenuApplications.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.suggestion_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.suggestion_item_tvLabel, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuApplications.ViewHolder target = this.target;
    // The stored holder is nulled right after this check, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvLabel = null;
  }
}

/*
 * Connects a contact row's holder to its photo view, letter view and name label, and later lets
 * them go. Each view is found by id in the row's root and cast to its field's type, failing if one
 * is missing. unbind nulls all three fields and the stored holder.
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
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SlideMenuContacts$ViewHolder_ViewBinding implements Unbinder {
  private SlideMenuContacts.ViewHolder target;

  @UiThread
  public SlideMenuContacts$ViewHolder_ViewBinding(SlideMenuContacts.ViewHolder target,
      View source) {
    this.target = target;

    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.suggestion_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvIcon = Utils.findRequiredViewAsType(source, R.id.suggestion_item_tvIcon, "field 'tvIcon'", TextViewExt.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.suggestion_item_tvLabel, "field 'tvLabel'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SlideMenuContacts.ViewHolder target = this.target;
    // The holder is nulled just below, so a second unbind call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvIcon = null;
    target.tvLabel = null;
  }
}

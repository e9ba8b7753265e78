/*
 * Binder for TouchPanelChild that looks up its icon and title views in a source view and writes
 * them into the tile's fields, while unbind clears them. ButterKnife.bind(this, view) in
 * TouchPanelChild.init reaches the two-argument constructor, with the inflated layout as source.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class TouchPanelChild_ViewBinding implements Unbinder {
  private TouchPanelChild target;

  @UiThread
  public TouchPanelChild_ViewBinding(TouchPanelChild target) {
    // Uses the tile itself as the root for the lookups.
    this(target, target);
  }

  @UiThread
  public TouchPanelChild_ViewBinding(TouchPanelChild target, View source) {
    this.target = target;

    // Throws if the id is absent under source or the view found is not of the given type.
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.touch_panel_child_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.touch_panel_child_tvTitle, "field 'tvTitle'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TouchPanelChild target = this.target;
    // A second unbind throws because the first already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivIcon = null;
    target.tvTitle = null;
  }
}

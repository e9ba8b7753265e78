/*
 * Connects SettingsMoreAppsItem's llAll, iv and tv fields to the views with matching ids under a
 * source view, and clears them again in unbind. findRequiredViewAsType throws when an id is
 * missing or has the wrong view class, so the layout must hold all three.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SettingsMoreAppsItem_ViewBinding implements Unbinder {
  private SettingsMoreAppsItem target;

  @UiThread
  public SettingsMoreAppsItem_ViewBinding(SettingsMoreAppsItem target) {
    // The one-argument form searches for the ids inside the target view itself.
    this(target, target);
  }

  @UiThread
  public SettingsMoreAppsItem_ViewBinding(SettingsMoreAppsItem target, View source) {
    this.target = target;

    target.llAll = Utils.findRequiredViewAsType(source, R.id.view_more_apps_item_all, "field 'llAll'", LinearLayout.class);
    target.iv = Utils.findRequiredViewAsType(source, R.id.view_more_apps_item_iv, "field 'iv'", ImageView.class);
    target.tv = Utils.findRequiredViewAsType(source, R.id.view_more_apps_item_tv, "field 'tv'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsMoreAppsItem target = this.target;
    // Because target is nulled on the first call, a second unbind throws here instead of clearing
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.llAll = null;
    target.iv = null;
    target.tv = null;
  }
}

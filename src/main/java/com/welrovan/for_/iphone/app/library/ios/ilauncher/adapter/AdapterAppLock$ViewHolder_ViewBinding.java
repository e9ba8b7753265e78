/*
 * Looks up the six views of an app-lock row in the inflated item and assigns them to the holder's
 * fields, then unbind() nulls those fields so the holder stops referencing the views. Calling
 * unbind() twice throws, since the target is cleared on the first call.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class AdapterAppLock$ViewHolder_ViewBinding implements Unbinder {
  private AdapterAppLock.ViewHolder target;

  @UiThread
  public AdapterAppLock$ViewHolder_ViewBinding(AdapterAppLock.ViewHolder target, View source) {
    this.target = target;

    // Each lookup throws with the quoted field name if the id is absent or the view has another
    // type, so the row layout must contain all six ids.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_all, "field 'rlAll'", RelativeLayout.class);
    target.rlChild = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_child, "field 'rlChild'", RelativeLayout.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_ivIcon, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_tvLabel, "field 'tvLabel'", TextView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_tvMsg, "field 'tvMsg'", TextView.class);
    target.ivLock = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_item_ivLock, "field 'ivLock'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAppLock.ViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before the fields are nulled, so any repeat call hits the check above.
    this.target = null;

    target.rlAll = null;
    target.rlChild = null;
    target.ivIcon = null;
    target.tvLabel = null;
    target.tvMsg = null;
    target.ivLock = null;
  }
}

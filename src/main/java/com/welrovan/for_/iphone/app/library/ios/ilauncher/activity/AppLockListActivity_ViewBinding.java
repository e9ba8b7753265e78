/*
 * Fills the three view fields of AppLockListActivity by looking up their ids under a root view,
 * and clears them again in unbind. The one-argument constructor uses the window's decor view as
 * the root, so the activity's content must already be inflated. findRequiredViewAsType throws if
 * an id is missing or has another class, naming the field in its message.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class AppLockListActivity_ViewBinding implements Unbinder {
  private AppLockListActivity target;

  @UiThread
  public AppLockListActivity_ViewBinding(AppLockListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppLockListActivity_ViewBinding(AppLockListActivity target, View source) {
    this.target = target;

    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_list_app_ivBack, "field 'ivBack'", ImageView.class);
    target.cbAll = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_list_app_cbAll, "field 'cbAll'", AppCompatCheckBox.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_app_lock_list_app_rcView, "field 'rcView'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppLockListActivity target = this.target;
    // Since target is nulled on the first call, unbind works once and a second call throws
    // IllegalStateException.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivBack = null;
    target.cbAll = null;
    target.rcView = null;
  }
}

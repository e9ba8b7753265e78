/*
 * Binds the views of SetAppLock. The constructor finds nine required views by id under a source
 * view, checks their types and stores them in the activity's fields; unbind sets the same nine
 * fields back to null. The one-argument form searches the window's decor view, so the layout must
 * already be set as content. A missing or wrongly typed view makes findRequiredViewAsType throw an
 * exception that names the field.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetAppLock_ViewBinding implements Unbinder {
  /**
   * The activity whose fields are filled. It is set to null on unbind, which also marks the
   * binding as spent.
   */
  private SetAppLock target;

  @UiThread
  public SetAppLock_ViewBinding(SetAppLock target) {
    // Delegates to the two-argument constructor with the decor view, so lookups cover the whole
    // window content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetAppLock_ViewBinding(SetAppLock target, View source) {
    this.target = target;

    // The type passed as the last argument must match the view in the layout, otherwise binding
    // fails here rather than at first use.
    target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_rcView, "field 'rcView'", RecyclerView.class);
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_all, "field 'rlAll'", RelativeLayout.class);
    target.ivResetPass = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_ivReset, "field 'ivResetPass'", ImageView.class);
    target.ivSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_ivSearch, "field 'ivSearch'", ImageView.class);
    target.tvMsg1 = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_tv1, "field 'tvMsg1'", TextViewExt.class);
    target.rlSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_search, "field 'rlSearch'", RelativeLayout.class);
    target.ivCloseSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_ivClose, "field 'ivCloseSearch'", ImageView.class);
    target.etSearch = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_etSearch, "field 'etSearch'", AppCompatEditText.class);
    target.tvLock = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock_tvLock, "field 'tvLock'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetAppLock target = this.target;
    // Unbinding twice is an error, not a no-op.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears each view reference so the activity no longer holds the views after unbind.
    target.rcView = null;
    target.rlAll = null;
    target.ivResetPass = null;
    target.ivSearch = null;
    target.tvMsg1 = null;
    target.rlSearch = null;
    target.ivCloseSearch = null;
    target.etSearch = null;
    target.tvLock = null;
  }
}

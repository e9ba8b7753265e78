/*
 * Binds the eight views of the permission screen into PermissionActivity's fields and clears them
 * again. The one-argument constructor searches under the activity window's decor view, while the
 * two-argument form accepts any root view. Call unbind at most once per binding, because it nulls
 * target and a second call throws.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class PermissionActivity_ViewBinding implements Unbinder {
  private PermissionActivity target;

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target) {
    // Uses the decor view as the root, so the activity's layout must already be set or the lookups
    // fail.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PermissionActivity_ViewBinding(PermissionActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing under source or the view is not of the given class,
    // and the quoted field name appears in that error.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.activity_permission_rlAll, "field 'rlAll'", RelativeLayout.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.activity_permission_tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.ivHelp = Utils.findRequiredViewAsType(source, R.id.activity_permission_ivHelp, "field 'ivHelp'", ImageView.class);
    target.ivHelp1 = Utils.findRequiredViewAsType(source, R.id.activity_permission_ivHelp1, "field 'ivHelp1'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.activity_permission_tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.activity_permission_tvOk, "field 'tvOk'", TextViewExt.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.activity_permission_pb, "field 'pb'", ProgressBar.class);
    target.tvSkip = Utils.findRequiredViewAsType(source, R.id.activity_permission_tvSkip, "field 'tvSkip'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PermissionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields makes any later unbind call fail at once instead of
    // nulling the fields twice.
    this.target = null;

    target.rlAll = null;
    target.tvTitle = null;
    target.ivHelp = null;
    target.ivHelp1 = null;
    target.tvMsg = null;
    target.tvOk = null;
    target.pb = null;
    target.tvSkip = null;
  }
}

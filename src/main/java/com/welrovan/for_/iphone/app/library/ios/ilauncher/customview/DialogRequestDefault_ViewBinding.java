/*
 * Binds the title, OK and close views of a DialogRequestDefault by looking each up by id in a
 * source view and storing it in the target's fields. unbind nulls those fields again. The
 * one-argument constructor uses the target itself as the source, so its own view tree must already
 * contain all three ids.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class DialogRequestDefault_ViewBinding implements Unbinder {
  private DialogRequestDefault target;

  @UiThread
  public DialogRequestDefault_ViewBinding(DialogRequestDefault target) {
    this(target, target);
  }

  @UiThread
  public DialogRequestDefault_ViewBinding(DialogRequestDefault target, View source) {
    this.target = target;

    // Each required lookup throws if the id is missing or the view has another type, naming the
    // field in the message, so a layout mismatch fails at bind time.
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_request_default_tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvOk = Utils.findRequiredViewAsType(source, R.id.dialog_request_default_tvOk, "field 'tvOk'", TextViewExt.class);
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.dialog_request_default_ivClose, "field 'ivClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogRequestDefault target = this.target;
    // Unbinding works once; a second call throws because the first one already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitle = null;
    target.tvOk = null;
    target.ivClose = null;
  }
}

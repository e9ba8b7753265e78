/*
 * Looks up DialogText's five TextViewExt children by id in the given source and writes them into
 * the target's package-private fields. unbind nulls all five and forgets the target. DialogText
 * itself passes its inflated child layout as the source when it binds.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class DialogText_ViewBinding implements Unbinder {
  private DialogText target;

  @UiThread
  public DialogText_ViewBinding(DialogText target) {
    this(target, target);
  }

  @UiThread
  public DialogText_ViewBinding(DialogText target, View source) {
    this.target = target;

    // Each lookup throws if its id is absent or the view is not a TextViewExt, so binding fails
    // outright rather than leaving a field null.
    target.tvDisable = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvDisable, "field 'tvDisable'", TextViewExt.class);
    target.tvTitle = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvTitle, "field 'tvTitle'", TextViewExt.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvMsg, "field 'tvMsg'", TextViewExt.class);
    target.tvYes = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvYes, "field 'tvYes'", TextViewExt.class);
    target.tvNo = Utils.findRequiredViewAsType(source, R.id.dialog_text_tvNo, "field 'tvNo'", TextViewExt.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DialogText target = this.target;
    // A second unbind throws, since the first one already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvDisable = null;
    target.tvTitle = null;
    target.tvMsg = null;
    target.tvYes = null;
    target.tvNo = null;
  }
}

/*
 * Fills the two view fields of an AdapterSettingsTransformer.ViewHolder from its inflated row and
 * clears them again on unbind. The constructor looks up each view by id through Butter Knife's
 * required-view lookup, so a row layout lacking either id fails when the holder is bound, not
 * later when the field is used.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class AdapterSettingsTransformer$ViewHolder_ViewBinding implements Unbinder {
  private AdapterSettingsTransformer.ViewHolder target;

  @UiThread
  public AdapterSettingsTransformer$ViewHolder_ViewBinding(AdapterSettingsTransformer.ViewHolder target,
      View source) {
    this.target = target;

    target.tvName = Utils.findRequiredViewAsType(source, R.id.activity_settings_transformer_item_tvName, "field 'tvName'", TextView.class);
    target.cb = Utils.findRequiredViewAsType(source, R.id.activity_settings_transformer_item_cb, "field 'cb'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterSettingsTransformer.ViewHolder target = this.target;
    // Unbinding is allowed once; a second call finds the target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvName = null;
    target.cb = null;
  }
}

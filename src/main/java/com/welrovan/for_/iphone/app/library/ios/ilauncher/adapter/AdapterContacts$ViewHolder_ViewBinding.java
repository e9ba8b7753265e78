/*
 * Connects the views of one contact row to the fields of an AdapterContacts.ViewHolder, and later
 * releases them. The constructor finds seven views in the inflated row by id and stores them on
 * the holder. unbind clears those fields and the stored holder, so it has to follow the
 * constructor and can succeed only once.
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

public class AdapterContacts$ViewHolder_ViewBinding implements Unbinder {
  private AdapterContacts.ViewHolder target;

  @UiThread
  public AdapterContacts$ViewHolder_ViewBinding(AdapterContacts.ViewHolder target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is not in the row or the view has another type. The
    // quoted field name is used only in that error message.
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.tvThumbnail = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_tvThumbnail, "field 'tvThumbnail'", TextViewExt.class);
    target.tvName = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_tvName, "field 'tvName'", TextView.class);
    target.tvPhoneNumber = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_tvPhoneNumber, "field 'tvPhoneNumber'", TextView.class);
    target.ivCall = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_ivCall, "field 'ivCall'", ImageView.class);
    target.ivSms = Utils.findRequiredViewAsType(source, R.id.search_bar_new_contact_item_ivSms, "field 'ivSms'", ImageView.class);
    // The divider is kept as a plain View, so no type check is made.
    target.line = Utils.findRequiredView(source, R.id.search_bar_new_contact_item_line, "field 'line'");
  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterContacts.ViewHolder target = this.target;
    // A second call finds target already nulled and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivThumbnail = null;
    target.tvThumbnail = null;
    target.tvName = null;
    target.tvPhoneNumber = null;
    target.ivCall = null;
    target.ivSms = null;
    target.line = null;
  }
}

/*
 * Looks up the fragment's two ImageViews by id in the inflated view, stores them in its fields,
 * and nulls them again on unbind; ButterKnife.bind in SelectThemeFragment creates it.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.fragment;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SelectThemeFragment_ViewBinding implements Unbinder {
  private SelectThemeFragment target;

  @UiThread
  public SelectThemeFragment_ViewBinding(SelectThemeFragment target, View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.activity_select_theme_item_ivPreview, "field 'ivPreview'", ImageView.class);
    target.ivCb = Utils.findRequiredViewAsType(source, R.id.activity_select_theme_item_ivCb, "field 'ivCb'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectThemeFragment target = this.target;
    // unbind may run only once; a second call throws because target is already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.ivCb = null;
  }
}

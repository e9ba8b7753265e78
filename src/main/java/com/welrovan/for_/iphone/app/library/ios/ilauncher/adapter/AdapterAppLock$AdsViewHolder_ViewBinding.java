/*
 * Binding object for the ad row holder: it binds no views and only keeps the target, so unbind()
 * can clear it once, and a second unbind() throws IllegalStateException.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;

public class AdapterAppLock$AdsViewHolder_ViewBinding implements Unbinder {
  private AdapterAppLock.AdsViewHolder target;

  @UiThread
  public AdapterAppLock$AdsViewHolder_ViewBinding(AdapterAppLock.AdsViewHolder target, View source) {
    this.target = target;


  }

  @Override
  @CallSuper
  public void unbind() {
    AdapterAppLock.AdsViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;


  }
}

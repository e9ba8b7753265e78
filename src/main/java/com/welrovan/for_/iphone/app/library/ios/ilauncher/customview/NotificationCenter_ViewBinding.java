/*
 * Looks up each of NotificationCenter's fifteen bound fields by id in a source view and casts it
 * to the field's type, except viewBottom, which stays a plain View. unbind nulls all fifteen again
 * and can run only once per binding.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class NotificationCenter_ViewBinding implements Unbinder {
  private NotificationCenter target;

  @UiThread
  public NotificationCenter_ViewBinding(NotificationCenter target) {
    // Uses the target view itself as the search root, so every id has to be inside that view.
    this(target, target);
  }

  @UiThread
  public NotificationCenter_ViewBinding(NotificationCenter target, View source) {
    // Stores the target first and then runs the lookups in order. A missing id, or a view of
    // another type, throws with the field name in the message, and the fields after it stay unset.
    this.target = target;

    target.ivHeadphone = Utils.findRequiredViewAsType(source, R.id.view_notification_center_ivHeadphone, "field 'ivHeadphone'", ImageView.class);
    target.ivAirPlane = Utils.findRequiredViewAsType(source, R.id.view_notification_center_status_bar_ivAirPlane, "field 'ivAirPlane'", ImageView.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.view_notification_center_ivBg, "field 'ivBg'", ImageView.class);
    target.tvNetwork = Utils.findRequiredViewAsType(source, R.id.view_notification_center_tvNetwork, "field 'tvNetwork'", TextViewExt.class);
    target.ivSignal = Utils.findRequiredViewAsType(source, R.id.view_notification_center_ivSignal, "field 'ivSignal'", ImageView.class);
    target.ivWifi = Utils.findRequiredViewAsType(source, R.id.view_notification_center_status_bar_ivWifi, "field 'ivWifi'", ImageView.class);
    target.tvMobileData = Utils.findRequiredViewAsType(source, R.id.view_notification_center_status_bar_tvMobileData, "field 'tvMobileData'", TextViewExt.class);
    target.ivBattery = Utils.findRequiredViewAsType(source, R.id.view_notification_center_status_bar_ivBattery, "field 'ivBattery'", ImageView.class);
    target.tvBattery = Utils.findRequiredViewAsType(source, R.id.view_notification_center_status_bar_tvBattery, "field 'tvBattery'", TextViewExt.class);
    target.rcView = Utils.findRequiredViewAsType(source, R.id.view_notification_center_rcView, "field 'rcView'", RecyclerView.class);
    // findRequiredView returns the view without a cast, which matches the plain View field.
    target.viewBottom = Utils.findRequiredView(source, R.id.view_notification_center_viewBottom, "field 'viewBottom'");
    target.ivFlashlight = Utils.findRequiredViewAsType(source, R.id.view_notification_center_ivFlashlight, "field 'ivFlashlight'", ImageView.class);
    target.ivCamera = Utils.findRequiredViewAsType(source, R.id.view_notification_center_ivCamera, "field 'ivCamera'", ImageView.class);
    // The permission panel is bound as a LinearLayout and its close icon as an ImageView; both ids
    // must be in the source like the rest.
    target.llPermission = Utils.findRequiredViewAsType(source, R.id.view_notification_permission, "field 'llPermission'", LinearLayout.class);
    target.permissionIvClose = Utils.findRequiredViewAsType(source, R.id.view_notification_permission_ivClose, "field 'permissionIvClose'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    NotificationCenter target = this.target;
    // A second unbind finds target already null and throws instead of nulling the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // This nulling list mirrors the lookups in the constructor; a field added to one has to be
    // added to the other.
    target.ivHeadphone = null;
    target.ivAirPlane = null;
    target.ivBg = null;
    target.tvNetwork = null;
    target.ivSignal = null;
    target.ivWifi = null;
    target.tvMobileData = null;
    target.ivBattery = null;
    target.tvBattery = null;
    target.rcView = null;
    target.viewBottom = null;
    target.ivFlashlight = null;
    target.ivCamera = null;
    target.llPermission = null;
    target.permissionIvClose = null;
  }
}

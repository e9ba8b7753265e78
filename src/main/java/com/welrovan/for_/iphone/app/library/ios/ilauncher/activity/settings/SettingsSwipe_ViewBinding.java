/*
 * Looks up the thirteen view fields of SettingsSwipe by id and assigns them directly, which works
 * because the fields are package-private and both classes share a package. Each lookup asks for a
 * required view of a given type, so a missing id or a view of another type fails at bind time.
 * unbind nulls the same fields and can run only once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SettingsSwipe_ViewBinding implements Unbinder {
  /**
   * The activity being bound. It is set in the constructor and cleared in unbind, and unbind uses
   * it as the "already cleared" marker.
   */
  private SettingsSwipe target;

  @UiThread
  public SettingsSwipe_ViewBinding(SettingsSwipe target) {
    // Uses the decor view as the search root, so setContentView must have run first, as it does in
    // onCreate.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingsSwipe_ViewBinding(SettingsSwipe target, View source) {
    // Stored before any lookup, so unbind can later find the activity whose fields it must clear.
    this.target = target;

    // The string only names the field in the failure message. The class argument sets the expected
    // type: here ImageView, for the checkboxes AppCompatCheckBox.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_ivBack, "field 'ivBack'", ImageView.class);
    // Each row's container is bound separately from its checkbox, because the activity attaches a
    // click listener to the row.
    target.rlSearchBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar, "field 'rlSearchBar'", RelativeLayout.class);
    target.tvSearchBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar_tv, "field 'tvSearchBar'", TextView.class);
    target.tvSearchBarExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar_tvExt, "field 'tvSearchBarExt'", TextView.class);
    target.cbSearchBar = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_search_bar_cb, "field 'cbSearchBar'", AppCompatCheckBox.class);
    target.rlControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center, "field 'rlControlCenter'", RelativeLayout.class);
    target.tvControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center_tv, "field 'tvControlCenter'", TextView.class);
    target.tvControlCenterExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center_tvExt, "field 'tvControlCenterExt'", TextView.class);
    target.cbControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_control_center_cb, "field 'cbControlCenter'", AppCompatCheckBox.class);
    target.rlNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center, "field 'rlNotificationCenter'", RelativeLayout.class);
    target.tvNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center_tv, "field 'tvNotificationCenter'", TextView.class);
    target.tvNotificationCenterExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center_tvExt, "field 'tvNotificationCenterExt'", TextView.class);
    target.cbNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe_notification_center_cb, "field 'cbNotificationCenter'", AppCompatCheckBox.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingsSwipe target = this.target;
    // Calling unbind twice throws IllegalStateException instead of running again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared first, so even a partly completed unbind counts as done.
    this.target = null;

    // Every field set in the constructor is nulled here, so the activity holds no view references
    // after unbind.
    target.ivBack = null;
    target.rlSearchBar = null;
    target.tvSearchBar = null;
    target.tvSearchBarExt = null;
    target.cbSearchBar = null;
    target.rlControlCenter = null;
    target.tvControlCenter = null;
    target.tvControlCenterExt = null;
    target.cbControlCenter = null;
    target.rlNotificationCenter = null;
    target.tvNotificationCenter = null;
    target.tvNotificationCenterExt = null;
    target.cbNotificationCenter = null;
  }
}

/*
 * Connects SetDock's annotated fields to the views in its layout and releases them again.
 * ButterKnife.bind(activity) finds this class by the activity's class name plus _ViewBinding and
 * uses the one-argument constructor. That constructor takes the window's decor view as the root to
 * search. The two-argument constructor assigns each of the seventeen fields by id and checked
 * type, and unbind nulls the same seventeen fields.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.SwitchCompat;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SetDock_ViewBinding implements Unbinder {
  private SetDock target;

  @UiThread
  public SetDock_ViewBinding(SetDock target) {
    // The decor view is the window's top-level view, so every id inflated by setContentView is
    // reachable from it. This constructor is therefore only usable after the layout has been set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SetDock_ViewBinding(SetDock target, View source) {
    this.target = target;

    // Each lookup is required: the id must exist under source and the view must be of the given
    // class. The quoted text names the field in the error when either check fails.
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_ivBack, "field 'ivBack'", ImageView.class);
    target.tvEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_tvEnable, "field 'tvEnable'", TextView.class);
    target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_swEnable, "field 'swEnable'", SwitchCompat.class);
    target.sizeTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_size_tvTitle, "field 'sizeTvTitle'", TextView.class);
    target.llSize = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_size, "field 'llSize'", LinearLayout.class);
    target.tvSize = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_size_tv, "field 'tvSize'", TextView.class);
    target.tvSizeExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_size_tv_ext, "field 'tvSizeExt'", TextView.class);
    target.appearanceTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_appearance_tvTitle, "field 'appearanceTvTitle'", TextView.class);
    target.rlLabels = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_labels, "field 'rlLabels'", RelativeLayout.class);
    target.tvLabels = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_labels_tv, "field 'tvLabels'", TextView.class);
    target.tvLabelsExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_labels_tv_ext, "field 'tvLabelsExt'", TextView.class);
    target.cbLabels = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_labels_cb, "field 'cbLabels'", AppCompatCheckBox.class);
    target.colorTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_color_tvTitle, "field 'colorTvTitle'", TextView.class);
    target.rlBackground = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_background, "field 'rlBackground'", RelativeLayout.class);
    target.tvBackground = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_background_tv, "field 'tvBackground'", TextView.class);
    target.tvBackgroundExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_background_tv_ext, "field 'tvBackgroundExt'", TextView.class);
    target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock_background_colorPanelView, "field 'colorPanelView'", ColorPanelView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SetDock target = this.target;
    // A second unbind is rejected rather than silently ignored, so each binding can be released
    // only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before the fields so the binding itself no longer holds the activity.
    this.target = null;

    // Nulling the fields drops the activity's references to its views. Code that touches any of
    // them after unbind gets a NullPointerException.
    target.ivBack = null;
    target.tvEnable = null;
    target.swEnable = null;
    target.sizeTvTitle = null;
    target.llSize = null;
    target.tvSize = null;
    target.tvSizeExt = null;
    target.appearanceTvTitle = null;
    target.rlLabels = null;
    target.tvLabels = null;
    target.tvLabelsExt = null;
    target.cbLabels = null;
    target.colorTvTitle = null;
    target.rlBackground = null;
    target.tvBackground = null;
    target.tvBackgroundExt = null;
    target.colorPanelView = null;
  }
}

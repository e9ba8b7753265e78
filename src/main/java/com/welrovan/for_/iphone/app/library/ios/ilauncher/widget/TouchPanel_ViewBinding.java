/*
 * Binder that resolves 26 of TouchPanel's views by id under a source view and writes them into the
 * panel's fields, then nulls all of them on unbind. The views fall into groups: the outer
 * RelativeLayout and a content ConstraintLayout, six TouchPanelChild tiles, and an apps
 * ConstraintLayout holding a back image plus eight image slots and eight delete images. Each
 * binding instance serves one target, and after unbind it keeps no reference to it.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class TouchPanel_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind, and the null check in unbind relies on that to detect
   * a repeated call.
   */
  private TouchPanel target;

  @UiThread
  public TouchPanel_ViewBinding(TouchPanel target) {
    // Uses the panel itself as the lookup root, so all 26 ids must sit in the panel's own view
    // hierarchy.
    this(target, target);
  }

  @UiThread
  public TouchPanel_ViewBinding(TouchPanel target, View source) {
    // Stored before the lookups, so if a lookup throws, the fields assigned before it stay set on
    // the panel.
    this.target = target;

    // Each lookup throws if its id is missing or the view has another type, so a layout lacking
    // any one of these ids makes construction fail.
    target.rlAll = Utils.findRequiredViewAsType(source, R.id.touch_panel_all, "field 'rlAll'", RelativeLayout.class);
    target.clContent = Utils.findRequiredViewAsType(source, R.id.touch_panel_content, "field 'clContent'", ConstraintLayout.class);
    // These six ids are the same ones TouchPanelChild.init switches on, so each tile found here
    // shows its own icon and title from its own constructor.
    target.childNotification = Utils.findRequiredViewAsType(source, R.id.touch_panel_notification, "field 'childNotification'", TouchPanelChild.class);
    target.childRecent = Utils.findRequiredViewAsType(source, R.id.touch_panel_recent, "field 'childRecent'", TouchPanelChild.class);
    target.childControlCenter = Utils.findRequiredViewAsType(source, R.id.touch_panel_control_center, "field 'childControlCenter'", TouchPanelChild.class);
    target.childHome = Utils.findRequiredViewAsType(source, R.id.touch_panel_home, "field 'childHome'", TouchPanelChild.class);
    target.childSettings = Utils.findRequiredViewAsType(source, R.id.touch_panel_settings, "field 'childSettings'", TouchPanelChild.class);
    target.childFavorite = Utils.findRequiredViewAsType(source, R.id.touch_panel_favorite, "field 'childFavorite'", TouchPanelChild.class);
    target.clApps = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps, "field 'clApps'", ConstraintLayout.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_ivBack, "field 'ivBack'", ImageView.class);
    // The image slots child0 to child7 and the delete images delete0 to delete7 share the digit
    // suffix of their ids, for example iv3 with delete3.
    target.child0 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv0, "field 'child0'", ImageView.class);
    target.child1 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv1, "field 'child1'", ImageView.class);
    target.child2 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv2, "field 'child2'", ImageView.class);
    target.child3 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv3, "field 'child3'", ImageView.class);
    target.child4 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv4, "field 'child4'", ImageView.class);
    target.child5 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv5, "field 'child5'", ImageView.class);
    target.child6 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv6, "field 'child6'", ImageView.class);
    target.child7 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_iv7, "field 'child7'", ImageView.class);
    target.delete0 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete0, "field 'delete0'", ImageView.class);
    target.delete1 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete1, "field 'delete1'", ImageView.class);
    target.delete2 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete2, "field 'delete2'", ImageView.class);
    target.delete3 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete3, "field 'delete3'", ImageView.class);
    target.delete4 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete4, "field 'delete4'", ImageView.class);
    target.delete5 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete5, "field 'delete5'", ImageView.class);
    target.delete6 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete6, "field 'delete6'", ImageView.class);
    target.delete7 = Utils.findRequiredViewAsType(source, R.id.touch_panel_apps_delete7, "field 'delete7'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    // The target is copied to a local and the field is cleared before the views, so a repeated
    // call reaches the throw and not the null assignments.
    TouchPanel target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clears every field the constructor assigned, in the same order, so the panel holds no
    // references to views through these fields.
    target.rlAll = null;
    target.clContent = null;
    target.childNotification = null;
    target.childRecent = null;
    target.childControlCenter = null;
    target.childHome = null;
    target.childSettings = null;
    target.childFavorite = null;
    target.clApps = null;
    target.ivBack = null;
    target.child0 = null;
    target.child1 = null;
    target.child2 = null;
    target.child3 = null;
    target.child4 = null;
    target.child5 = null;
    target.child6 = null;
    target.child7 = null;
    target.delete0 = null;
    target.delete1 = null;
    target.delete2 = null;
    target.delete3 = null;
    target.delete4 = null;
    target.delete5 = null;
    target.delete6 = null;
    target.delete7 = null;
  }
}

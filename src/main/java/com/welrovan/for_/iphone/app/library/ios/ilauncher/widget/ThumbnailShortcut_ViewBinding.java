/*
 * Fills and clears ThumbnailShortcut's @BindView fields for ButterKnife. The constructor looks up
 * each view by its id in the given source view and casts it to the field's type, and unbind sets
 * the same fields back to null.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class ThumbnailShortcut_ViewBinding implements Unbinder {
  private ThumbnailShortcut target;

  @UiThread
  public ThumbnailShortcut_ViewBinding(ThumbnailShortcut target) {
    // With no separate source, the target view itself is searched, which works when the widget's
    // own tree holds the ids.
    this(target, target);
  }

  @UiThread
  public ThumbnailShortcut_ViewBinding(ThumbnailShortcut target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type, naming the
    // field in the message, so a layout change that drops an id fails here.
    target.ivClose = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_ivClose, "field 'ivClose'", ImageView.class);
    target.ivThumbnail = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_ivThumbnail, "field 'ivThumbnail'", ImageView.class);
    target.ivIcon = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_title_iv, "field 'ivIcon'", ImageView.class);
    target.tvLabel = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_title_tv, "field 'tvLabel'", TextViewExt.class);
    target.tvDes = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_tvDes, "field 'tvDes'", TextViewExt.class);
    target.rlHide = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_hide, "field 'rlHide'", RelativeLayout.class);
    target.ivBg = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_ivBg, "field 'ivBg'", ImageView.class);
    target.cvContent = Utils.findRequiredViewAsType(source, R.id.view_thumbnail_shortcut_cv, "field 'cvContent'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ThumbnailShortcut target = this.target;
    // A second unbind throws, since the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivClose = null;
    target.ivThumbnail = null;
    target.ivIcon = null;
    target.tvLabel = null;
    target.tvDes = null;
    target.rlHide = null;
    target.ivBg = null;
    target.cvContent = null;
  }
}

/*
 * Assigns the preview image, apply text and progress bar fields of WallpaperActivityPreview from
 * views found by id, and nulls them in unbind. Each lookup fails when the id is absent or the view
 * has another type, and unbind may be called only once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class WallpaperActivityPreview_ViewBinding implements Unbinder {
  private WallpaperActivityPreview target;

  @UiThread
  public WallpaperActivityPreview_ViewBinding(WallpaperActivityPreview target) {
    // Defaults the search root to the window's decor view, so the activity's content must already
    // be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperActivityPreview_ViewBinding(WallpaperActivityPreview target, View source) {
    this.target = target;

    target.ivPreview = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_preview_iv, "field 'ivPreview'", ImageView.class);
    target.tvApply = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_preview_tvApply, "field 'tvApply'", TextView.class);
    target.pb = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_preview_pb, "field 'pb'", ProgressBar.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperActivityPreview target = this.target;
    // target doubles as the bound marker: null means unbind already ran.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.ivPreview = null;
    target.tvApply = null;
    target.pb = null;
  }
}

/*
 * Fills the recycler view, back icon and add icon fields of WallpaperActivity from views found by
 * id, and clears them in unbind. Lookups fail when an id is absent or the view has another type.
 * unbind clears the stored target first, so a second call throws.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class WallpaperActivity_ViewBinding implements Unbinder {
  private WallpaperActivity target;

  @UiThread
  public WallpaperActivity_ViewBinding(WallpaperActivity target) {
    // Searches the decor view, so the activity's content must be set before this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WallpaperActivity_ViewBinding(WallpaperActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_rcView, "field 'recyclerView'", RecyclerView.class);
    target.ivBack = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_ivBack, "field 'ivBack'", ImageView.class);
    target.ivAdd = Utils.findRequiredViewAsType(source, R.id.wallpaper_activity_ivAdd, "field 'ivAdd'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WallpaperActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Clearing these fields lets the activity drop its view references.
    target.recyclerView = null;
    target.ivBack = null;
    target.ivAdd = null;
  }
}

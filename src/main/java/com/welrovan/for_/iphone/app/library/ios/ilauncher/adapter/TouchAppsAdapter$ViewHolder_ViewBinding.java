/*
 * Connects a TouchAppsAdapter row holder to its views. The constructor finds the icon and label
 * views in the inflated row by id and stores them on the holder, and unbind later clears those
 * references. A binding can be cleared only once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class TouchAppsAdapter$ViewHolder_ViewBinding implements Unbinder {
    private TouchAppsAdapter.ViewHolder target;

    @UiThread
    public TouchAppsAdapter$ViewHolder_ViewBinding(TouchAppsAdapter.ViewHolder target, View source) {
        this.target = target;

        target.ivIcon = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_item_ivIcon, "field 'ivIcon'", ImageView.class);
        target.tvLabel = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_item_tvLabel, "field 'tvLabel'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        TouchAppsAdapter.ViewHolder target = this.target;
        // The first unbind sets target to null, so any later call is rejected here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivIcon = null;
        target.tvLabel = null;
    }
}

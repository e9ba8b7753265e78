/*
 * Looks up each view of the control center settings screen by resource id inside a source view,
 * stores each one into the matching field of the target activity, and sets those fields back to
 * null in unbind. All lookups run in the constructor, so the layout must already be inflated.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.SwitchCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SetControlCenter_ViewBinding implements Unbinder {
    private SetControlCenter target;

    @UiThread
    public SetControlCenter_ViewBinding(SetControlCenter target) {
        // Searches from the window's decor view, so the activity's content view has to be set
        // before this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetControlCenter_ViewBinding(SetControlCenter target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another class; the quoted field name goes
        // into that error message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_control_center_ivBack, "field 'ivBack'", ImageView.class);
        target.swEnable = Utils.findRequiredViewAsType(source, R.id.activity_settings_control_center_swEnable, "field 'swEnable'", SwitchCompat.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_rcView, "field 'rcView'", RecyclerView.class);
        target.rcMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_rcMore, "field 'rcMore'", RecyclerView.class);
        target.tvMore = Utils.findRequiredViewAsType(source, R.id.activity_settings_cc_tvMore, "field 'tvMore'", TextViewExt.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetControlCenter target = this.target;
        // A second unbind fails here because the first one already set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
        target.swEnable = null;
        target.rcView = null;
        target.rcMore = null;
        target.tvMore = null;
    }
}

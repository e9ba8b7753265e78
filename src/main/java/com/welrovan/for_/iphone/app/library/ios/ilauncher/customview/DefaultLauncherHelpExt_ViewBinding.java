/*
 * Assigns the three TextViewExt step lines of a DefaultLauncherHelpExt from their ids and clears
 * them again in unbind(), which may run only once per binding object.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class DefaultLauncherHelpExt_ViewBinding implements Unbinder {
    private DefaultLauncherHelpExt target;

    /**
     * Searches the help view's own hierarchy, so the three ids must be inside the layout it has
     * added.
     */
    @UiThread
    public DefaultLauncherHelpExt_ViewBinding(DefaultLauncherHelpExt defaultLauncherHelp) {
        this(defaultLauncherHelp, defaultLauncherHelp);
    }

    @UiThread
    public DefaultLauncherHelpExt_ViewBinding(DefaultLauncherHelpExt defaultLauncherHelp, View view) {
        this.target = defaultLauncherHelp;
        // Each lookup throws IllegalStateException if the id is missing or its view is not a
        // TextViewExt.
        defaultLauncherHelp.tvStep1 = Utils.findRequiredViewAsType(view, R.id.view_default_help1_tv1, "field 'tvStep1'", TextViewExt.class);
        defaultLauncherHelp.tvStep2 = Utils.findRequiredViewAsType(view, R.id.view_default_help1_tv2, "field 'tvStep2'", TextViewExt.class);
        defaultLauncherHelp.tvStep3 = Utils.findRequiredViewAsType(view, R.id.view_default_help1_tv3, "field 'tvStep3'", TextViewExt.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DefaultLauncherHelpExt defaultLauncherHelpExt = this.target;
        // A null target means this binding was already cleared, so a second unbind() throws
        // instead of running again.
        if (defaultLauncherHelpExt == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        defaultLauncherHelpExt.tvStep1 = null;
        defaultLauncherHelpExt.tvStep2 = null;
        defaultLauncherHelpExt.tvStep3 = null;
    }
}

/*
 * Assigns the three TextView fields of a DefaultLauncherHelp from their ids and nulls them in
 * unbind(); a second unbind() throws IllegalStateException.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class DefaultLauncherHelp_ViewBinding implements Unbinder {
    private DefaultLauncherHelp target;

    /**
     * Passing the help view as both target and root limits the search to views already inside it,
     * so the layout must be attached before this runs.
     */
    @UiThread
    public DefaultLauncherHelp_ViewBinding(DefaultLauncherHelp defaultLauncherHelp) {
        this(defaultLauncherHelp, defaultLauncherHelp);
    }

    @UiThread
    public DefaultLauncherHelp_ViewBinding(DefaultLauncherHelp defaultLauncherHelp, View view) {
        this.target = defaultLauncherHelp;
        // A missing id, or a view that is not a TextView, makes the constructor throw, leaving any
        // earlier fields already set.
        defaultLauncherHelp.tvStep1 = Utils.findRequiredViewAsType(view, R.id.view_default_help_tvStep1, "field 'tvStep1'", TextView.class);
        defaultLauncherHelp.tvStep1Ext = Utils.findRequiredViewAsType(view, R.id.view_default_help_tvStep1_ext, "field 'tvStep1Ext'", TextView.class);
        defaultLauncherHelp.tvStep2 = Utils.findRequiredViewAsType(view, R.id.view_default_help_tvStep2, "field 'tvStep2'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DefaultLauncherHelp defaultLauncherHelp = this.target;
        if (defaultLauncherHelp == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        defaultLauncherHelp.tvStep1 = null;
        defaultLauncherHelp.tvStep1Ext = null;
        defaultLauncherHelp.tvStep2 = null;
    }
}

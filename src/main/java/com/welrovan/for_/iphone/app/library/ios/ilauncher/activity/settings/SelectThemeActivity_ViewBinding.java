/*
 * Binds SelectThemeActivity's five view fields to layout views by id and clears them again on
 * unbind. The one-argument constructor uses the activity window's decor view as the search root.
 * Each lookup fails with an error naming the field if the id is missing or the view has a
 * different type. An instance can be unbound only once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class SelectThemeActivity_ViewBinding implements Unbinder {
    private SelectThemeActivity target;

    @UiThread
    public SelectThemeActivity_ViewBinding(SelectThemeActivity target) {
        // The whole window hierarchy is searched, so the layout must already be set when this
        // runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectThemeActivity_ViewBinding(SelectThemeActivity target, View source) {
        this.target = target;

        // The quoted description is only used in the error raised when the view is absent or of
        // the wrong class.
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextViewExt.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.tvMsg = Utils.findRequiredViewAsType(source, R.id.select_theme_tvMsg, "field 'tvMsg'", TextViewExt.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.activity_select_theme_pb, "field 'pb'", ProgressBar.class);
        target.cbFullscreen = Utils.findRequiredViewAsType(source, R.id.activity_select_theme_cbFullscreen, "field 'cbFullscreen'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectThemeActivity target = this.target;
        // A second unbind throws instead of silently doing nothing.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's references to its views; using them after this
        // point fails.
        target.tvStart = null;
        target.vp = null;
        target.tvMsg = null;
        target.pb = null;
        target.cbFullscreen = null;
    }
}

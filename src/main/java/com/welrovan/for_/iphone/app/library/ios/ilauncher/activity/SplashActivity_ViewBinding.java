/*
 * Wires six views from the splash layout into package-visible fields of SplashActivity and clears
 * them again on unbind. The constructor looks each view up by id under a root view and casts it to
 * its field's type. unbind nulls the same fields and the binding's own target, so it can run only
 * once per instance.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.viewpager.widget.ViewPager;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SplashActivity_ViewBinding implements Unbinder {
    private SplashActivity target;

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target) {
        // Searches from the window's decor view, the top of the activity's view tree, so any view
        // placed with setContentView is reachable.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SplashActivity_ViewBinding(SplashActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws when the id is absent or the view has another class; the
        // quoted field name appears in that error message.
        target.ivSplash = Utils.findRequiredViewAsType(source, R.id.activity_splash_ivSplash, "field 'ivSplash'", ImageView.class);
        target.tvStart = Utils.findRequiredViewAsType(source, R.id.tvStart, "field 'tvStart'", TextView.class);
        target.vp = Utils.findRequiredViewAsType(source, R.id.vp, "field 'vp'", ViewPager.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.activity_splash_pb, "field 'pb'", ProgressBar.class);
        target.cbUse = Utils.findRequiredViewAsType(source, R.id.cbUseWallpaper, "field 'cbUse'", AppCompatCheckBox.class);
        target.tvPolicyLink = Utils.findRequiredViewAsType(source, R.id.tvPolicyLink, "field 'tvPolicyLink'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SplashActivity target = this.target;
        // Reading and clearing target first makes a second unbind throw here instead of nulling
        // the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivSplash = null;
        target.tvStart = null;
        target.vp = null;
        target.pb = null;
        target.cbUse = null;
        target.tvPolicyLink = null;
    }
}

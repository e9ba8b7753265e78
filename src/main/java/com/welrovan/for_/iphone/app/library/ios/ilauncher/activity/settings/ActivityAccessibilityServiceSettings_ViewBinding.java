/*
 * Binds the back-button ImageView of ActivityAccessibilityServiceSettings from its layout and
 * nulls it on unbind. The target reference is cleared first, so unbinding twice throws.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class ActivityAccessibilityServiceSettings_ViewBinding implements Unbinder {
    private ActivityAccessibilityServiceSettings target;

    @UiThread
    public ActivityAccessibilityServiceSettings_ViewBinding(ActivityAccessibilityServiceSettings target) {
        // Uses the decor view as the lookup root, which covers all content the activity has set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityAccessibilityServiceSettings_ViewBinding(ActivityAccessibilityServiceSettings target, View source) {
        this.target = target;

        // Throws if the id is absent or the view is not an ImageView.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_accessibility_ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityAccessibilityServiceSettings target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.ivBack = null;
    }
}

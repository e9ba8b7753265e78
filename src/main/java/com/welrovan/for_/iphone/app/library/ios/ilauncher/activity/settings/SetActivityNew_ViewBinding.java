/*
 * Connects the views of the SetActivityNew settings screen to its fields by resource id, and
 * clears them when unbound. Twenty-nine fields are bound: a back arrow, a tutorial card with a
 * close icon, a row for each settings entry, a checkbox row, a more-apps card, a progress bar and
 * an apply card. Construction looks up every view at once, so the activity's layout must contain
 * all of these ids with the expected types. unbind reverses this exactly once, after which the
 * activity's view fields are null.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

/**
 * Holds the activity only between construction and unbind.
 */
public class SetActivityNew_ViewBinding implements Unbinder {
    /**
     * Cleared on unbind; a null value marks the bindings as already released.
     */
    private SetActivityNew target;

    @UiThread
    public SetActivityNew_ViewBinding(SetActivityNew target) {
        // Uses the decor view as the root, so setContentView must have been called first.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetActivityNew_ViewBinding(SetActivityNew target, View source) {
        // The target is stored before any lookup. If a lookup throws, the fields bound so far stay
        // assigned.
        this.target = target;

        // Each lookup finds the view by id under the source root and casts it to the given class.
        // A missing or mismatched view raises an error that includes the quoted field description.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_ivBack, "field 'ivBack'", ImageView.class);
        target.cardViewTutorial = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_tutorial, "field 'cardViewTutorial'", CardView.class);
        target.ivTutorialClose = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_tutorial_ivClose, "field 'ivTutorialClose'", ImageView.class);
        target.llDefault = Utils.findRequiredViewAsType(source, R.id.activity_settings_default_launcher, "field 'llDefault'", LinearLayout.class);
        target.llDesktop = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop, "field 'llDesktop'", LinearLayout.class);
        target.llTransformer = Utils.findRequiredViewAsType(source, R.id.activity_settings_transformer, "field 'llTransformer'", LinearLayout.class);
        target.llDock = Utils.findRequiredViewAsType(source, R.id.activity_settings_dock, "field 'llDock'", LinearLayout.class);
        target.llIcon = Utils.findRequiredViewAsType(source, R.id.activity_settings_icon, "field 'llIcon'", LinearLayout.class);
        target.llNotificationCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_notification_center, "field 'llNotificationCenter'", LinearLayout.class);
        target.llControlCenter = Utils.findRequiredViewAsType(source, R.id.activity_settings_control_center, "field 'llControlCenter'", LinearLayout.class);
        target.llSwipe = Utils.findRequiredViewAsType(source, R.id.activity_settings_swipe, "field 'llSwipe'", LinearLayout.class);
        target.llTouch = Utils.findRequiredViewAsType(source, R.id.activity_settings_touch, "field 'llTouch'", LinearLayout.class);
        // The annoying row is bound as a RelativeLayout container. Its checkbox has its own id on
        // the next line, so each needs its own entry in the layout.
        target.rlAnnoying = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_annoying, "field 'rlAnnoying'", RelativeLayout.class);
        target.cbAnnoying = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_annoying_cb, "field 'cbAnnoying'", AppCompatCheckBox.class);
        target.llWallpaper = Utils.findRequiredViewAsType(source, R.id.activity_settings_wallpaper, "field 'llWallpaper'", LinearLayout.class);
        target.llAppLock = Utils.findRequiredViewAsType(source, R.id.activity_settings_app_lock, "field 'llAppLock'", LinearLayout.class);
        target.llLockScreen = Utils.findRequiredViewAsType(source, R.id.activity_settings_lock_screen, "field 'llLockScreen'", LinearLayout.class);
        target.llSystemLock = Utils.findRequiredViewAsType(source, R.id.activity_settings_system_lock, "field 'llSystemLock'", LinearLayout.class);
        target.llPurchase = Utils.findRequiredViewAsType(source, R.id.activity_settings_purchase, "field 'llPurchase'", LinearLayout.class);
        target.llFAQ = Utils.findRequiredViewAsType(source, R.id.activity_settings_faq, "field 'llFAQ'", LinearLayout.class);
        target.llRateFeedback = Utils.findRequiredViewAsType(source, R.id.activity_settings_rate_feed_back, "field 'llRateFeedback'", LinearLayout.class);
        target.llShare = Utils.findRequiredViewAsType(source, R.id.activity_settings_share, "field 'llShare'", LinearLayout.class);
        target.llGuide = Utils.findRequiredViewAsType(source, R.id.activity_settings_guide, "field 'llGuide'", LinearLayout.class);
        target.llReset = Utils.findRequiredViewAsType(source, R.id.activity_settings_reset, "field 'llReset'", LinearLayout.class);
        // This id is separate from activity_settings_default_launcher above, and both must exist
        // in the layout.
        target.llSelectDefault = Utils.findRequiredViewAsType(source, R.id.activity_settings_default_select, "field 'llSelectDefault'", LinearLayout.class);
        // The more-apps card and the linear layout inside it are bound separately.
        target.cardViewMoreAppsNew = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_more_apps_new, "field 'cardViewMoreAppsNew'", CardView.class);
        target.llMoreAppsNew = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_more_apps_new_ll, "field 'llMoreAppsNew'", LinearLayout.class);
        target.pb = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_pb, "field 'pb'", ProgressBar.class);
        // This is the last binding; the order of the lookups has no effect on the result.
        target.cvApply = Utils.findRequiredViewAsType(source, R.id.activity_settings_new_cvApply, "field 'cvApply'", CardView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetActivityNew target = this.target;
        // Guards against a double unbind. The target reference is cleared before the fields, so a
        // repeated call always takes this path.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Every field set in the constructor is set to null here; a field added there needs a
        // matching line here.
        target.ivBack = null;
        target.cardViewTutorial = null;
        target.ivTutorialClose = null;
        target.llDefault = null;
        target.llDesktop = null;
        target.llTransformer = null;
        target.llDock = null;
        target.llIcon = null;
        target.llNotificationCenter = null;
        target.llControlCenter = null;
        target.llSwipe = null;
        target.llTouch = null;
        target.rlAnnoying = null;
        target.cbAnnoying = null;
        target.llWallpaper = null;
        target.llAppLock = null;
        target.llLockScreen = null;
        target.llSystemLock = null;
        target.llPurchase = null;
        target.llFAQ = null;
        target.llRateFeedback = null;
        target.llShare = null;
        target.llGuide = null;
        target.llReset = null;
        target.llSelectDefault = null;
        target.cardViewMoreAppsNew = null;
        target.llMoreAppsNew = null;
        target.pb = null;
        target.cvApply = null;
    }
}

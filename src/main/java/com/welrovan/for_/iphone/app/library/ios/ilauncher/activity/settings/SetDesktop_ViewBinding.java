/*
 * Butter Knife-style binding for the desktop settings screen: the constructor finds each view by
 * resource id in a source view and assigns it to the matching package-visible field of the
 * activity, and unbind sets all of those fields back to null. Lookups run in order and stop at the
 * first missing or mistyped view, so the layout has to contain every id with the expected class.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatCheckBox;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.jaredrummler.android.colorpicker.ColorPanelView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

/**
 * One instance serves one bound activity and holds a reference to it only until unbind.
 */
public class SetDesktop_ViewBinding implements Unbinder {
    private SetDesktop target;

    @UiThread
    public SetDesktop_ViewBinding(SetDesktop target) {
        // Uses the window's decor view as the search root, which contains whatever setContentView
        // installed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SetDesktop_ViewBinding(SetDesktop target, View source) {
        // Kept so that unbind can reach the same activity; it is the only state this class holds.
        this.target = target;

        // Each lookup casts to the field's declared type; a layout element of another class makes
        // findRequiredViewAsType throw, with the quoted field name in its message.
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_ivBack, "field 'ivBack'", ImageView.class);
        target.sizeTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_tvTitle, "field 'sizeTvTitle'", TextView.class);
        target.llColumns = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_columns, "field 'llColumns'", LinearLayout.class);
        target.tvColumns = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_columns_tv, "field 'tvColumns'", TextView.class);
        target.tvColumnsExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_columns_tv_ext, "field 'tvColumnsExt'", TextView.class);
        target.llRows = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_rows, "field 'llRows'", LinearLayout.class);
        target.tvRows = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_rows_tv, "field 'tvRows'", TextView.class);
        target.tvRowsExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_size_rows_tv_ext, "field 'tvRowsExt'", TextView.class);
        target.appearanceTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_appearance_tvTitle, "field 'appearanceTvTitle'", TextView.class);
        target.tvIndicator = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_indicator_tv, "field 'tvIndicator'", TextView.class);
        target.tvIndicatorExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_indicator_tv_ext, "field 'tvIndicatorExt'", TextView.class);
        target.tvLabels = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_labels_tv, "field 'tvLabels'", TextView.class);
        target.tvLabelsExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_labels_tv_ext, "field 'tvLabelsExt'", TextView.class);
        // The toggle rows are looked up as RelativeLayout, while the size rows above are
        // LinearLayout, so each class here must match the element in the layout file.
        target.rlFullscreen = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_full_screen, "field 'rlFullscreen'", RelativeLayout.class);
        target.cbFullscreen = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_full_screen_cb, "field 'cbFullscreen'", AppCompatCheckBox.class);
        target.tvFullscreen = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_full_screen_tv, "field 'tvFullscreen'", TextView.class);
        target.tvFullscreenExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_full_screen_tv_ext, "field 'tvFullscreenExt'", TextView.class);
        target.rlIndicator = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_indicator, "field 'rlIndicator'", RelativeLayout.class);
        target.cbIndicator = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_indicator_cb, "field 'cbIndicator'", AppCompatCheckBox.class);
        target.rlLabels = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_labels, "field 'rlLabels'", RelativeLayout.class);
        target.cbLabels = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_labels_cb, "field 'cbLabels'", AppCompatCheckBox.class);
        target.colorTvTitle = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_color_tvTitle, "field 'colorTvTitle'", TextView.class);
        target.rlBackground = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_background, "field 'rlBackground'", RelativeLayout.class);
        target.tvBackground = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_background_tv, "field 'tvBackground'", TextView.class);
        target.tvBackgroundExt = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_background_tv_ext, "field 'tvBackgroundExt'", TextView.class);
        // The colour preview must be the colour picker library's ColorPanelView for this cast to
        // succeed.
        target.colorPanelView = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_background_colorPanelView, "field 'colorPanelView'", ColorPanelView.class);
        target.rlSearchContacts = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_search_contacts, "field 'rlSearchContacts'", RelativeLayout.class);
        target.cbSearchContacts = Utils.findRequiredViewAsType(source, R.id.activity_settings_desktop_search_contacts_cb, "field 'cbSearchContacts'", AppCompatCheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SetDesktop target = this.target;
        // Guards against unbinding twice: the first call sets target to null, so a second call
        // throws IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields are reset, so the binding no longer refers to the activity
        // once it is unbound.
        this.target = null;

        // From here on, every bound view field of the activity is null, and any later code that
        // uses one of them throws NullPointerException.
        target.ivBack = null;
        target.sizeTvTitle = null;
        target.llColumns = null;
        target.tvColumns = null;
        target.tvColumnsExt = null;
        target.llRows = null;
        target.tvRows = null;
        target.tvRowsExt = null;
        target.appearanceTvTitle = null;
        target.tvIndicator = null;
        target.tvIndicatorExt = null;
        target.tvLabels = null;
        target.tvLabelsExt = null;
        target.rlFullscreen = null;
        target.cbFullscreen = null;
        target.tvFullscreen = null;
        target.tvFullscreenExt = null;
        target.rlIndicator = null;
        target.cbIndicator = null;
        target.rlLabels = null;
        target.cbLabels = null;
        target.colorTvTitle = null;
        target.rlBackground = null;
        target.tvBackground = null;
        target.tvBackgroundExt = null;
        target.colorPanelView = null;
        target.rlSearchContacts = null;
        target.cbSearchContacts = null;
    }
}

/*
 * Wires the views of a ControlCenter to its fields and clears them again. The constructor looks up
 * each required id under a root view, casts it where a class is given and stores it in the
 * matching ControlCenter field. unbind() sets every one of those fields back to null. Binding must
 * happen before ControlCenter reads any of these fields, and unbind() may run only once per
 * binding object, because a second call throws.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.cardview.widget.CardView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

/**
 * Holds the one ControlCenter it bound, so that unbind() can reach the same fields later.
 */
public class ControlCenter_ViewBinding implements Unbinder {
    /**
     * Non-null from construction until the first unbind(); a null value is what marks the bindings
     * as cleared.
     */
    private ControlCenter target;

    /**
     * Uses the ControlCenter itself as the root to search, so every id below must exist inside its
     * own view hierarchy.
     */
    @UiThread
    public ControlCenter_ViewBinding(ControlCenter controlCenter) {
        this(controlCenter, controlCenter);
    }

    /**
     * Stores the target before any lookup. Each findRequiredViewAsType call searches the root for
     * the id and throws IllegalStateException if the view is absent or not of the stated class.
     * The quoted "field '...'" text is only the description ButterKnife puts into that message. If
     * a lookup fails, the constructor stops part way and the fields already assigned stay set.
     */
    @UiThread
    public ControlCenter_ViewBinding(ControlCenter controlCenter, View view) {
        this.target = controlCenter;
        // The six status-bar fields come from ids with the view_control_center_status_bar prefix.
        // The battery and network texts must be TextViewExt, or the cast fails.
        controlCenter.rlStatusBar = Utils.findRequiredViewAsType(view, R.id.view_control_center_status_bar, "field 'rlStatusBar'", RelativeLayout.class);
        controlCenter.statusBar_ivSignal = Utils.findRequiredViewAsType(view, R.id.view_control_center_status_bar_ivSignal, "field 'statusBar_ivSignal'", ImageView.class);
        controlCenter.statusBar_tvBattery = Utils.findRequiredViewAsType(view, R.id.view_control_center_status_bar_tvBattery, "field 'statusBar_tvBattery'", TextViewExt.class);
        controlCenter.statusBar_ivBattery = Utils.findRequiredViewAsType(view, R.id.view_control_center_status_bar_ivBattery, "field 'statusBar_ivBattery'", ImageView.class);
        controlCenter.statusBar_tvNetwork = Utils.findRequiredViewAsType(view, R.id.view_control_center_status_bar_tvNetwork, "field 'statusBar_tvNetwork'", TextViewExt.class);
        controlCenter.statusBar_ivWifi = Utils.findRequiredViewAsType(view, R.id.view_control_center_status_bar_ivWifi, "field 'statusBar_ivWifi'", ImageView.class);
        controlCenter.ivBg = Utils.findRequiredViewAsType(view, R.id.view_control_center_ivBg, "field 'ivBg'", ImageView.class);
        // findRequiredView without a class keeps layerBlur as a plain View, so the layout may use
        // any view type for this id; the same holds for brightnessSelected and volumeSelected.
        controlCenter.layerBlur = Utils.findRequiredView(view, R.id.view_control_center_layerBlur, "field 'layerBlur'");
        controlCenter.ivMute = Utils.findRequiredViewAsType(view, R.id.ivMute, "field 'ivMute'", ImageView.class);
        controlCenter.ivRotation = Utils.findRequiredViewAsType(view, R.id.ivRotation, "field 'ivRotation'", ImageView.class);
        controlCenter.ivMobileData = Utils.findRequiredViewAsType(view, R.id.ivMobileData, "field 'ivMobileData'", ImageView.class);
        controlCenter.ivAirplane = Utils.findRequiredViewAsType(view, R.id.ivAirplane, "field 'ivAirplane'", ImageView.class);
        controlCenter.ivWifi = Utils.findRequiredViewAsType(view, R.id.ivWifi, "field 'ivWifi'", ImageView.class);
        controlCenter.ivBlueTooth = Utils.findRequiredViewAsType(view, R.id.ivBlueTooth, "field 'ivBlueTooth'", ImageView.class);
        controlCenter.cvBrightness = Utils.findRequiredViewAsType(view, R.id.cvBrightness, "field 'cvBrightness'", CardView.class);
        controlCenter.brightnessSelected = Utils.findRequiredView(view, R.id.cvBrightness_Selected, "field 'brightnessSelected'");
        controlCenter.cvVolume = Utils.findRequiredViewAsType(view, R.id.cvVolume, "field 'cvVolume'", CardView.class);
        controlCenter.volumeSelected = Utils.findRequiredView(view, R.id.cvVolume_Selected, "field 'volumeSelected'");
        controlCenter.llHome = Utils.findRequiredViewAsType(view, R.id.llHome, "field 'llHome'", LinearLayout.class);
        controlCenter.llSelectMusicPlayer = Utils.findRequiredViewAsType(view, R.id.llSelectMusicPlayer, "field 'llSelectMusicPlayer'", LinearLayout.class);
        controlCenter.ivMusicPlayer = Utils.findRequiredViewAsType(view, R.id.ivMusicPlayer, "field 'ivMusicPlayer'", ImageView.class);
        controlCenter.tvLabelMusicPlayer = Utils.findRequiredViewAsType(view, R.id.tvLabelMusicPlayer, "field 'tvLabelMusicPlayer'", TextViewExt.class);
        controlCenter.ivPlay = Utils.findRequiredViewAsType(view, R.id.ivPlay, "field 'ivPlay'", ImageView.class);
        controlCenter.ivPrev = Utils.findRequiredViewAsType(view, R.id.ivPrev, "field 'ivPrev'", ImageView.class);
        controlCenter.ivNext = Utils.findRequiredViewAsType(view, R.id.ivNext, "field 'ivNext'", ImageView.class);
        // The eight dbIv fields map in order to view_cc_iv0 through view_cc_iv7; the digit in the
        // field name and the id must stay aligned, e.g. dbIv3 takes view_cc_iv3.
        controlCenter.dbIv0 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv0, "field 'dbIv0'", ImageView.class);
        controlCenter.dbIv1 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv1, "field 'dbIv1'", ImageView.class);
        controlCenter.dbIv2 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv2, "field 'dbIv2'", ImageView.class);
        controlCenter.dbIv3 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv3, "field 'dbIv3'", ImageView.class);
        controlCenter.dbIv4 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv4, "field 'dbIv4'", ImageView.class);
        controlCenter.dbIv5 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv5, "field 'dbIv5'", ImageView.class);
        controlCenter.dbIv6 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv6, "field 'dbIv6'", ImageView.class);
        controlCenter.dbIv7 = Utils.findRequiredViewAsType(view, R.id.view_cc_iv7, "field 'dbIv7'", ImageView.class);
        controlCenter.llTmp = Utils.findRequiredViewAsType(view, R.id.view_control_center_llTmp, "field 'llTmp'", LinearLayout.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        ControlCenter controlCenter = this.target;
        if (controlCenter == null) {
            throw new IllegalStateException("Bindings already cleared.");
        }
        this.target = null;
        // Every field assigned in the constructor is nulled here; a field added to one list must
        // also be added to the other.
        controlCenter.rlStatusBar = null;
        controlCenter.statusBar_ivSignal = null;
        controlCenter.statusBar_tvBattery = null;
        controlCenter.statusBar_ivBattery = null;
        controlCenter.statusBar_tvNetwork = null;
        controlCenter.statusBar_ivWifi = null;
        controlCenter.ivBg = null;
        controlCenter.layerBlur = null;
        controlCenter.ivMute = null;
        controlCenter.ivRotation = null;
        controlCenter.ivMobileData = null;
        controlCenter.ivAirplane = null;
        controlCenter.ivWifi = null;
        controlCenter.ivBlueTooth = null;
        controlCenter.cvBrightness = null;
        controlCenter.brightnessSelected = null;
        controlCenter.cvVolume = null;
        controlCenter.volumeSelected = null;
        controlCenter.llHome = null;
        controlCenter.llSelectMusicPlayer = null;
        controlCenter.ivMusicPlayer = null;
        controlCenter.tvLabelMusicPlayer = null;
        controlCenter.ivPlay = null;
        controlCenter.ivPrev = null;
        controlCenter.ivNext = null;
        controlCenter.dbIv0 = null;
        controlCenter.dbIv1 = null;
        controlCenter.dbIv2 = null;
        controlCenter.dbIv3 = null;
        controlCenter.dbIv4 = null;
        controlCenter.dbIv5 = null;
        controlCenter.dbIv6 = null;
        controlCenter.dbIv7 = null;
        controlCenter.llTmp = null;
    }
}

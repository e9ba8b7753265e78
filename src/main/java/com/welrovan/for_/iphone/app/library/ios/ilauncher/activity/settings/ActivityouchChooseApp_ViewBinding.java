/*
 * Binds the title, search field, search icon and app list of the chooser layout into
 * ActivityouchChooseApp, and nulls them on unbind. The back icon is not bound here; the activity
 * finds it itself with findViewById. unbind clears target first, so a second call throws.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

public class ActivityouchChooseApp_ViewBinding implements Unbinder {
    private ActivityouchChooseApp target;

    @UiThread
    public ActivityouchChooseApp_ViewBinding(ActivityouchChooseApp target) {
        // The decor view roots the whole window, so all views of touch_choose_app are found under
        // it.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ActivityouchChooseApp_ViewBinding(ActivityouchChooseApp target, View source) {
        this.target = target;

        // Each lookup throws if its id is missing or has another class, naming the field in the
        // message.
        target.tvTitle = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_actionbar_tvTitle, "field 'tvTitle'", TextViewExt.class);
        target.etSearch = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_actionbar_etSearch, "field 'etSearch'", AppCompatEditText.class);
        target.ivSearch = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_actionbar_ivSearch, "field 'ivSearch'", ImageView.class);
        target.rcView = Utils.findRequiredViewAsType(source, R.id.touch_choose_app_rcView, "field 'rcView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ActivityouchChooseApp target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.tvTitle = null;
        target.etSearch = null;
        target.ivSearch = null;
        target.rcView = null;
    }
}

/*
 * Fills SelectMusicPlayer's list and back-button fields from a view tree and clears both on
 * unbind. The binding keeps a reference to the activity until unbind, which may be called only
 * once.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;

public class SelectMusicPlayer_ViewBinding implements Unbinder {
    private SelectMusicPlayer target;

    @UiThread
    public SelectMusicPlayer_ViewBinding(SelectMusicPlayer target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectMusicPlayer_ViewBinding(SelectMusicPlayer target, View source) {
        this.target = target;

        // Throws, naming the quoted field, if recycler_view is missing or is not a RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recycler_view, "field 'recyclerView'", RecyclerView.class);
        target.ivBack = Utils.findRequiredViewAsType(source, R.id.ivBack, "field 'ivBack'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SelectMusicPlayer target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the activity's fields releases its references to these views.
        target.recyclerView = null;
        target.ivBack = null;
    }
}

package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuSettingsAdapter;

/**
 * Same drag rules as CCSettingsTouchHelperCallback (vertical drag, no swipe), for the Today view
 * section list. Only the adapter that applies the move differs.
 */
public class SlideMenuSettingsTouchHelperCallback extends CCSettingsTouchHelperCallback {
    private SlideMenuSettingsAdapter slideMenuSettingsAdapter;

    public SlideMenuSettingsTouchHelperCallback(SlideMenuSettingsAdapter slideMenuSettingsAdapter) {
        super(null);
        this.slideMenuSettingsAdapter = slideMenuSettingsAdapter;
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {
        if (slideMenuSettingsAdapter != null)
            slideMenuSettingsAdapter.onMove(srcHolder, targetHolder);
        return true;
    }
}

/*
 * Lets the user reorder control-center settings rows by long-pressing and dragging them up or
 * down, passing each move to ControlCenterSettingsAdapter; swiping is switched off.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.util;

import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.ControlCenterSettingsAdapter;

public class CCSettingsTouchHelperCallback extends ItemTouchHelper.Callback {
    private ControlCenterSettingsAdapter controlCenterSettingsAdapter;


    public CCSettingsTouchHelperCallback(ControlCenterSettingsAdapter controlCenterSettingsAdapter) {
        this.controlCenterSettingsAdapter = controlCenterSettingsAdapter;
    }

    @Override
    public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
        // Dragging is allowed only vertically and the swipe flags are 0, so onSwiped is never
        // reached.
        return makeMovementFlags(ItemTouchHelper.UP | ItemTouchHelper.DOWN, 0);
    }

    @Override
    public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder srcHolder, RecyclerView.ViewHolder targetHolder) {

        if(controlCenterSettingsAdapter!=null)
            controlCenterSettingsAdapter.onMove(srcHolder, targetHolder);
        // Returns true even when the adapter is null, so ItemTouchHelper treats the move as done
        // although no data changed.
        return true;
    }


    @Override
    public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {

    }


    @Override
    public boolean isLongPressDragEnabled() {
        return true;
    }

    @Override
    public boolean isItemViewSwipeEnabled() {
        return false;
    }
}

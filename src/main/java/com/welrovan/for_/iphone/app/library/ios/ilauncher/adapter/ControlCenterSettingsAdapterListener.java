/*
 * Callbacks from the control center settings list: one hands over the item whose action button was
 * tapped, the other hands over the holder whose drag handle was pressed.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.ControlCenterItem;

public interface ControlCenterSettingsAdapterListener {
    void onClickAction(ControlCenterItem controlCenterItem);
    void onClickMove(RecyclerView.ViewHolder holder);
}

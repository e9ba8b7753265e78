/*
 * Callbacks from settings rows: a handle press to start a drag, and an action tap with its item.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter;

import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.SlideMenuItem;

public interface SlideMenuSettingsAdapterListener {
    void  onClickMove(RecyclerView.ViewHolder viewHolder);
    void onClickAction(SlideMenuItem slideMenuItem);
}

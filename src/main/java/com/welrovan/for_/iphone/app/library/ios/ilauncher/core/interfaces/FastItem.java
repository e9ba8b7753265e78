/*
 * Groups FastAdapter item types by capability: an item that exposes its App, an item whose icon
 * can be set by int, and an item that carries a label.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces;

import androidx.recyclerview.widget.RecyclerView;

import com.mikepenz.fastadapter.IItem;

public interface FastItem {
    interface AppItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH> {
        App getApp();
    }

    interface DesktopOptionsItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH> {
        void setIcon(int icon);
    }

    /**
     * getLabel is declared again here because it is required both by this item type and by
     * LabelProvider, and a single implementation satisfies both.
     */
    interface LabelItem<T, VH extends RecyclerView.ViewHolder> extends IItem<T, VH>, LabelProvider {
        @Override
        String getLabel();
    }
}

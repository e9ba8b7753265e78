package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil;

import android.content.ClipData;
import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.PopupWindowExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Tool;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;

/**
 * Builds the view of a home-screen item. A tap starts the app (Tool.startApp, which also records
 * it as recent) or opens the folder; a long press shows the item's menu, and moving on from
 * there drags the item.
 */
public class ItemViewFactory {

    /**
     * labelColor -1 colours the label by the wallpaper. Null for widgets, empty folders and apps
     * without an intent.
     */
    public static View getItemView(Context context, Item item, boolean showLabel, DesktopCallBack callBack, int iconSize, int labelColor) {
        if (item.getType() == Item.Type.WIDGET
                || (item.getType() == Item.Type.GROUP && item.getGroupItems().isEmpty())
                || (item.getType() == Item.Type.APP && item.getIntent() == null)) {
            return null;
        }
        AppItemView view = new AppItemView(context, item, showLabel, iconSize, labelColor);
        ItemTouch touch = new ItemTouch(item, callBack);
        view.setOnClickListener(touch);
        view.setOnLongClickListener(touch);
        view.setOnTouchListener(touch);
        return view;
    }

    private static class ItemTouch implements View.OnClickListener, View.OnLongClickListener, View.OnTouchListener {

        private final Item item;
        private final DesktopCallBack callBack;
        /**
         * Set by the long press: the next move beyond the touch slop starts the drag.
         */
        private boolean dragReady;
        private float downX, downY;

        ItemTouch(Item item, DesktopCallBack callBack) {
            this.item = item;
            this.callBack = callBack;
        }

        @Override
        public void onClick(View v) {
            if (item.getType() == Item.Type.GROUP) {
                if (MainActivity.launcher != null && MainActivity.launcher.groupPopup.showWindowV(item, v, callBack)) {
                    ((GroupIconDrawable) ((AppItemView) v).getCurrentIcon()).popUp();
                }
            } else if (item.getIntent() != null) {
                Tool.startApp(v.getContext(), item.getIntent());
            } else if (item.getAds_popup() != null) {
                // A promo shortcut opens its card on the home screen; the card leads to the store.
                ((com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity) MainActivity.launcher).thumbnailShortcut.show(item.getAds_popup());
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (MainActivity.launcher != null) {
                PopupWindowExt.showPopupWindow(MainActivity.launcher, v, item, null, true);
            }
            // The pager must not take the rest of the gesture, so moving on can drag the item.
            v.getParent().requestDisallowInterceptTouchEvent(true);
            dragReady = true;
            return true;
        }

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = event.getRawX();
                    downY = event.getRawY();
                    dragReady = false;
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (dragReady && Math.hypot(event.getRawX() - downX, event.getRawY() - downY)
                            > ViewConfiguration.get(v.getContext()).getScaledTouchSlop()) {
                        dragReady = false;
                        PopupWindowExt.closeMenu();
                        // The item travels as the drag's local state (DragDropHandler). The view
                        // leaves its container only once the drag runs, for the revert to restore.
                        if (v.startDrag(ClipData.newPlainText("item", item.getLabel()), new View.DragShadowBuilder(v), item, 0)) {
                            callBack.setLastItem(item, v);
                        }
                    }
                    break;
            }
            return false;
        }
    }
}

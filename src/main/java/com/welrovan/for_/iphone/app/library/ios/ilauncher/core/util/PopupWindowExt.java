/*
 * Shows a long-press menu for one app, group or widget in a PopupWindow, with its rows supplied by
 * AdapterPopupExt in a RecyclerView, and places it beside the touched view. The single popup sits
 * in a static field, so each show first closes the earlier one and closeMenu can dismiss it from
 * anywhere. Adapter callbacks run the item action, dismiss the window, then forward to the
 * optional listener. Placement depends on the view's parent: above the Dock, above or below the
 * item in a CellContainer, or a plain drop-down.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.adapter.AdapterPopupExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.adapter.AdapterPopupExtListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.DialogListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.Dock;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

/**
 * Set on each show and cleared by closeMenu; the adapter callbacks dismiss the window through it.
 */
public class PopupWindowExt {private static PopupWindow popupWindow;
    /**
     * Told after a row has been handled; onClickEdit also receives the item.
     */
    public interface PopupWindowExtListener {
        void onClickLaunch();
        void onClickEdit(Item item);
        void onClickInfo();
        void onClickUninstall();
    }
    /**
     * The view must already have a parent, whose type picks the placement; safe makes the window
     * take focus.
     */
    public static void showPopupWindow(final Activity activity, final View view, final Item item, final PopupWindowExtListener popupWindowExtListener,boolean safe){
        PopupWindowExt.closeMenu();

        if (item.getType() != Item.Type.APP
                && item.getType() != Item.Type.GROUP && item.getType() != Item.Type.WIDGET) return;

        popupWindow = new PopupWindow(activity);
        View contentView=activity.getLayoutInflater().inflate(R.layout.popup_window_app_item, null);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        if(safe) popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        RecyclerView recyclerView= contentView.findViewById(R.id.popup_window_app_item_rcView);
        recyclerView.setLayoutManager(new LinearLayoutManager(activity));
        recyclerView.setHasFixedSize(true);
        // Every handler dismisses the popup; edit, info and uninstall then call the matching
        // listener method when a listener was given.
        AdapterPopupExt adapter=new AdapterPopupExt(activity, item, new AdapterPopupExtListener() {
            @Override
            public void onClickEdit() {
                if (item.getType() == Item.Type.APP) {
                    if (MainActivity.launcher != null)
                        MainActivity.launcher.editItem(item);
                } else if (item.getType() == Item.Type.GROUP) {
                    Setup.eventHandler().showEditDialog(activity, item, new DialogListener.OnEditDialogListener() {
                        @Override
                        public void onRename(String label) {
                            // After the label is saved, the view in the item's cell is removed and
                            // rebuilt from the item so the new label shows; on the desktop only
                            // the current page is searched.
                            item.setLabel(label);
                            MainActivity.db.saveItem(item, 0);
                            if (view.getParent() instanceof Dock) {
                                MainActivity.launcher.dock.removeItem(MainActivity.launcher.dock.coordinateToChildView(new Point(item.getX(), item.getY())));
                                MainActivity.launcher.dock.addItemToCell(item, item.getX(), item.getY());
                            } else {
                                MainActivity.launcher.desktop.removeItem(MainActivity.launcher.desktop.getCurrentPage().coordinateToChildView(new Point(item.getX(), item.getY())));
                                MainActivity.launcher.desktop.addItemToCell(item, item.getX(), item.getY());
                            }
                        }
                    });
                }

                // This runs right after the dialog is requested, so the listener hears of the edit
                // whether or not a rename follows.
                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickEdit(item);
            }

            @Override
            public void onClickInfo() {
                if (item.getType() == Item.Type.APP) {
                    Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", item.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickInfo();
            }

            @Override
            public void onClickUninstall() {
                if (item.getType() == Item.Type.APP) {
                    // Apps get the system uninstall request for their package; for groups and
                    // widgets this handler only dismisses and notifies.
                    Intent intent=new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + item.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickUninstall();
            }

            @Override
            public void onClickMore() {
                popupWindow.dismiss();
            }
        });
        recyclerView.setAdapter(adapter);

        // The adapter's height is used both to test whether the menu fits below an item and to
        // lift it above one.
        int height=adapter.getHeight();
        // Any failure while computing or showing the position is logged and the popup is left
        // unshown.
        try {
            if (view.getParent() instanceof Dock) {
                int x = (int) view.getX();
                int dockIconSize = Setup.appSettings().getDockIconSize();
                // Adds half the gap between dock icons, with integer division left to right; for a
                // 1080-wide screen, 4 dock slots and 200-wide icons: (1080 - 800) * 2 / 5 / 2 =
                // 56.
                x += (MainActivity.launcher.baseApplication.getWidthPixelsReal() - Setup.appSettings().getDockSize() * dockIconSize) * 2 / (Setup.appSettings().getDockSize() + 1) / 2;
                // Places the menu one menu-height above the dock's top edge, then lowers it by the
                // item view's padding so it sits against the icon.
                int y = (int) ((Dock)view.getParent()).getY() - BaseUtils.genpx(activity, height);
                if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();

                popupWindow.showAtLocation(MainActivity.launcher.desktop, Gravity.LEFT | Gravity.TOP, x, y);
            } else if (view.getParent() instanceof CellContainer) {
                if (item.getType() == Item.Type.WIDGET) {
                    CellContainer parent = (CellContainer) view.getParent();

                    // True when the menu would run past the bottom of the cell container if
                    // dropped below the view, so it is placed above instead.
                    if (view.getHeight() + view.getY() + BaseUtils.genpx(view.getContext(), height) >= parent.getHeight()) {
                        int x = (int) view.getX();
                        // Vertical start is the status bar height, or 20 through genpx when no
                        // status bar is known.
                        int y = BaseUtils.genpx(activity, 20);
                        if (MainActivity.launcher != null && MainActivity.launcher.getStatusBar() != null)
                            y = MainActivity.launcher.getStatusBar().getHeight();
                        if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();
                        y += view.getY() - BaseUtils.genpx(activity, height); // move to the cell view, then back above the item
                        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
                    } else {
                        popupWindow.showAsDropDown(view);
                    }
                } else {
                    CellContainer parent = (CellContainer) view.getParent();

                    if (view.getHeight() + view.getY() + BaseUtils.genpx(view.getContext(), height) >= parent.getHeight()) {
                        int x = (int) view.getX();
                        int iconSize = Setup.appSettings().getIconSize();
                        // Half the gap between desktop columns; for 1080 pixels, 4 columns and
                        // 200-wide icons: (1080 - 800) / 5 / 2 = 28.
                        x += (MainActivity.launcher.baseApplication.getWidthPixelsReal() - Setup.appSettings().getDesktopColumnCount() * iconSize) / (Setup.appSettings().getDesktopColumnCount() + 1) / 2;

                        int y = BaseUtils.genpx(activity, 20);
                        if (MainActivity.launcher != null && MainActivity.launcher.getStatusBar() != null)
                            y = MainActivity.launcher.getStatusBar().getHeight();
                        if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();
                        y += view.getY() - BaseUtils.genpx(activity, height); // move to the cell view, then back above the item
                        popupWindow.showAtLocation(parent, Gravity.LEFT |Gravity.TOP, x, y);
                    } else {
                        // From the drop-down position at the view's bottom, moving up by the view
                        // height and down by one icon puts the menu under the icon; a 300-high
                        // view with 200 icons gives y = -100.
                        int x = 0, y = -view.getHeight() + Setup.appSettings().getIconSize();
                        int iconSize = Setup.appSettings().getIconSize();
                        x += (MainActivity.launcher.baseApplication.getWidthPixelsReal() - Setup.appSettings().getDesktopColumnCount() * iconSize) / (Setup.appSettings().getDesktopColumnCount() + 1) / 2;
                        if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();
                        popupWindow.showAsDropDown(view, x, y);
                    }
                }
            } else {
                // Parents other than a dock or cell container get a plain drop-down under the
                // view.
                popupWindow.showAsDropDown(view);
            }
        } catch (Exception e) {
            Log.e("error show popup window", e);
        }
    }
    /**
     * Close Menu
     */
    public static void closeMenu(){
        if(popupWindow!=null){
            popupWindow.dismiss();
            popupWindow=null;
        }
    }
}

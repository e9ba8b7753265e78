/*
 * Shows a long-press menu for one app, group or widget in a PopupWindow built from a fixed layout,
 * with click listeners wired straight onto its open, edit, info and uninstall rows. A static field
 * keeps the single popup, so each show closes the earlier one and closeMenu can dismiss it from
 * anywhere. Every row dismisses the window and calls the optional listener around its own action.
 * Placement follows the view's parent: above the Dock, above or below the item in a CellContainer,
 * or a plain drop-down. Two helpers query an app's launcher shortcuts through LauncherApps and
 * start one, both returning early below API level 25.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.LauncherApps;
import android.content.pm.ShortcutInfo;
import android.graphics.Point;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.DialogListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.GroupIconDrawable;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.Dock;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class PopupWindowExtOld {
    /**
     * Set on each show and cleared by closeMenu; every click listener dismisses the window through
     * it.
     */
    private static PopupWindow popupWindow;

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
     * take focus. Other item types return without a menu.
     */
    public static void showPopupWindow(final Activity activity, final View view, final Item item, final PopupWindowExtListener popupWindowExtListener,boolean safe){
        PopupWindowExtOld.closeMenu();

        if (item.getType() != Item.Type.APP
                && item.getType() != Item.Type.GROUP && item.getType() != Item.Type.WIDGET) return;

        if (item.getType() == Item.Type.APP) new ArrayList<>(getShortcutFromApp(activity, item.getPackageName()));

        popupWindow = new PopupWindow(activity);
        View contentView=activity.getLayoutInflater().inflate(R.layout.popup_window_app_item, null);
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        if(safe) popupWindow.setFocusable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());

        // Widgets get no open row: both the row and its divider line are hidden.
        if (item.getType() == Item.Type.WIDGET) {
            contentView.findViewById(R.id.popup_window_search_item_open).setVisibility(View.GONE);
            contentView.findViewById(R.id.popup_window_search_item_open_line).setVisibility(View.GONE);
        }
        contentView.findViewById(R.id.popup_window_search_item_open).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the popup is dismissed and the listener told before the item is launched.
                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickLaunch();

                if (item.getType() == Item.Type.APP) {
                    Tool.startApp(activity,item.getIntent());
                }else if (item.getType() == Item.Type.GROUP) {
                    try {
                        // Groups are shown by the launcher's groupPopup against the dock or
                        // desktop the view lives in; when that returns true the group icon plays
                        // its pop-up effect. Any exception, including a failed cast when the view
                        // is not an AppItemView with a group icon, is swallowed.
                        if (MainActivity.launcher != null && MainActivity.launcher.groupPopup.showWindowV(item, view,
                                (view.getParent() instanceof Dock) ? MainActivity.launcher.dock : MainActivity.launcher.desktop))
                            ((GroupIconDrawable) ((AppItemView) view).getCurrentIcon()).popUp();
                    } catch (Exception ignored) {
                    }
                }
            }
        });
        contentView.findViewById(R.id.popup_window_search_item_edit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissal and the listener call come before the edit action in this row.
                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickEdit(item);

                // Apps go to the launcher's item editor, groups to a rename dialog; widgets only
                // get dismissal and the listener call.
                if(item.getType()==Item.Type.APP){
                    if(MainActivity.launcher!=null)
                        MainActivity.launcher.editItem(item);
                }else if (item.getType() == Item.Type.GROUP) {
                    Setup.eventHandler().showEditDialog(activity, item, new DialogListener.OnEditDialogListener() {
                        @Override
                        public void onRename(String label) {
                            // The new label is saved, then the view at the item's cell is removed
                            // and rebuilt from the item so it shows the label; on the desktop only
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
            }
        });
        contentView.findViewById(R.id.popup_window_search_item_info).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only apps open the system application-details screen in a new task; other types
                // just dismiss and notify.
                if(item.getType()==Item.Type.APP){
                    Intent intent=new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", item.getPackageName(), null));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickInfo();
            }
        });
        if (item.getType() == Item.Type.WIDGET) {
            // For widgets the uninstall row's text is replaced with the widget wording from
            // resources.
            TextViewExt textViewExt = contentView.findViewById(R.id.popup_window_search_item_unistall_tv);
            textViewExt.setText(activity.getString(R.string.home_search_popup_unistall_widget));
        }
        contentView.findViewById(R.id.popup_window_search_item_unistall).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Apps get the system uninstall request for their package; for groups and widgets
                // the row only dismisses and notifies.
                if(item.getType()==Item.Type.APP){
                    Intent intent=new Intent(Intent.ACTION_DELETE);
                    intent.setData(Uri.parse("package:" + item.getPackageName()));
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    activity.startActivity(intent);
                }

                popupWindow.dismiss();
                if (popupWindowExtListener != null) popupWindowExtListener.onClickUninstall();
            }
        });

        // Any exception while placing or showing is logged and the popup stays unshown.
        try {
            if (view.getParent() instanceof Dock) {
                int x = (int) view.getX();
                int dockIconSize = Setup.appSettings().getDockIconSize();
                // Adds half the gap between dock icons, integer division left to right; with 1080
                // pixels, 5 dock slots and 150-wide icons: (1080 - 750) * 2 / 6 / 2 = 55.
                x += (MainActivity.launcher.baseApplication.getWidthPixelsReal() - Setup.appSettings().getDockSize() * dockIconSize) * 2 / (Setup.appSettings().getDockSize() + 1) / 2;
                // The constant 195 through genpx is how far the menu is lifted above the dock's
                // top; the same value drives the fit test and offset for app and group items
                // below, so they must change together.
                int y = (int) ((Dock)view.getParent()).getY() - BaseUtils.genpx(activity, 195);
                if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();

                popupWindow.showAtLocation(MainActivity.launcher.desktop, Gravity.LEFT | Gravity.TOP, x, y);
            } else if (view.getParent() instanceof CellContainer) {
                if (item.getType() == Item.Type.WIDGET) {
                    CellContainer parent = (CellContainer) view.getParent();

                    // Widget menus use 146 for both the fit test and the upward offset; if the
                    // menu would run past the container bottom it goes above the widget, otherwise
                    // it drops below.
                    if (view.getHeight() + view.getY() + BaseUtils.genpx(view.getContext(), 146) >= parent.getHeight()) {
                        int x = (int) view.getX();
                        // Starts from the status bar height, or 20 through genpx if none is known,
                        // before adding the view's y and lifting by the menu height.
                        int y = BaseUtils.genpx(activity, 20);
                        if (MainActivity.launcher != null && MainActivity.launcher.getStatusBar() != null)
                            y = MainActivity.launcher.getStatusBar().getHeight();
                        if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();
                        y += view.getY() - BaseUtils.genpx(activity, 146); // move to the cell view, then back above the item
                        popupWindow.showAtLocation(parent, Gravity.LEFT | Gravity.TOP, x, y);
                    } else {
                        popupWindow.showAsDropDown(view);
                    }
                } else {
                    CellContainer parent = (CellContainer) view.getParent();

                    if (view.getHeight() + view.getY() + BaseUtils.genpx(view.getContext(), 195) >= parent.getHeight()) {
                        int x = (int) view.getX();
                        int iconSize = Setup.appSettings().getIconSize();
                        // Half the gap between desktop columns; with 1080 pixels, 5 columns and
                        // 160-wide icons: (1080 - 800) / 6 / 2 = 23 after integer division.
                        x += (MainActivity.launcher.baseApplication.getWidthPixelsReal() - Setup.appSettings().getDesktopColumnCount() * iconSize) / (Setup.appSettings().getDesktopColumnCount() + 1) / 2;

                        int y = BaseUtils.genpx(activity, 20);
                        if (MainActivity.launcher != null && MainActivity.launcher.getStatusBar() != null)
                            y = MainActivity.launcher.getStatusBar().getHeight();
                        if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();
                        y += view.getY() - BaseUtils.genpx(activity, 195); // move to the cell view, then back above the item
                        popupWindow.showAtLocation(parent, Gravity.LEFT |Gravity.TOP, x, y);
                    } else {

                        // From the drop-down position at the view's bottom, moving up by the view
                        // height and down by one icon puts the menu under the icon; a 250-high
                        // view with 180 icons gives y = -70.
                        int x = 0, y = -view.getHeight() + Setup.appSettings().getIconSize();
                        int iconSize = Setup.appSettings().getIconSize();
                        x += (MainActivity.launcher.baseApplication.getWidthPixelsReal() - Setup.appSettings().getDesktopColumnCount() * iconSize) / (Setup.appSettings().getDesktopColumnCount() + 1) / 2;
                        if (view instanceof AppItemView) y += ((AppItemView) view).getHeightPadding();
                        popupWindow.showAsDropDown(view, x, y);
                    }
                }
            } else {
                // Parents other than a dock or cell container get a plain drop-down.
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

    /**
     * Returns the package's dynamic, pinned and manifest shortcuts for the current user, or an
     * empty list below API level 25 or when the query fails; the result is also written to the
     * log.
     */
    private static List<ShortcutInfo> getShortcutFromApp(Context context, String packageName) {
        ArrayList<ShortcutInfo> shortcutList = new ArrayList<>();
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) return shortcutList;

        try {
            LauncherApps.ShortcutQuery shortcutQuery = new LauncherApps.ShortcutQuery();
            shortcutQuery.setQueryFlags(LauncherApps.ShortcutQuery.FLAG_MATCH_DYNAMIC | LauncherApps.ShortcutQuery.FLAG_MATCH_PINNED | LauncherApps.ShortcutQuery.FLAG_MATCH_MANIFEST);
            shortcutQuery.setPackage(packageName);
            LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
            List<ShortcutInfo> list = launcherApps.getShortcuts(shortcutQuery, android.os.Process.myUserHandle());
            // A null result throws here and is caught below, leaving the list empty.
            shortcutList.addAll(Objects.requireNonNull(list));
        } catch (Exception e) {
            Log.e("get shortcut from app", e);
        }

        // debug
        Log.w("444444444444 " + shortcutList.size());
        for (ShortcutInfo item : shortcutList) {
            Log.v(item.getId() + " " + item.getShortLabel() + " " + item.getLongLabel());
        }
        return shortcutList;
    }

    /**
     * Starts the given shortcut through LauncherApps with no source bounds or options; below API
     * level 25 it returns without doing anything.
     */
    private static void startShortcut(Context context, ShortcutInfo info) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N_MR1) {
            return;
        }
        LauncherApps launcherApps = (LauncherApps) context.getSystemService(Context.LAUNCHER_APPS_SERVICE);
        launcherApps.startShortcut(info, null, null);
    }
}

/*
 * Runs the dock as a one-row CellContainer and acts as its own DesktopCallBack and drag listener.
 * initDockItem must run first: it stores the activity, sizes and styles the grid, adds default
 * apps once, loads the saved items and installs the drag and rearrange listeners. A drag out of
 * the dock begins with setLastItem, which takes the view off the grid. A drop here either places
 * the item on a free cell and clears both reverts, or hands it to Desktop.handleOnDropOver.
 * revertLastItem restores an item whose drag did not land. Placements are written through
 * MainActivity.db at page 0 in the Dock position.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Point;
import android.graphics.drawable.GradientDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.View;

import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.DragDropHandler;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.DesktopCallBack;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.ItemViewFactory;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * The row of apps under the pages: dock size cells, its own icon size, labels and colour. Items
 * are stored at page 0 in the Dock position. It takes drops like a desktop page does.
 */
public class Dock extends CellContainer implements View.OnDragListener, DesktopCallBack {

    /**
     * Set by initDockItem. onDrag and revertLastItem use it, so both need initDockItem to have run
     * first.
     */
    private MainActivity home;
    /**
     * The item dragged out of the dock and its view. setLastItem sets them and consumeRevert
     * clears them.
     */
    private Item previousItem;
    private View previousItemView;

    public Dock(Context context) {
        this(context, null);
    }

    public Dock(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Builds the dock from the item database. On the first run (and after a reset) it starts with
     * the apps that handle calls, messages, web pages and photos.
     */
    public void initDockItem(MainActivity home) {
        this.home = home;
        // Clearing first lets a second call rebuild the dock instead of adding duplicate views.
        removeAllViews();
        setGridSize(Setup.appSettings().getDockSize(), 1);
        GradientDrawable background = new GradientDrawable();
        background.setColor(Setup.appSettings().getDockColor());
        background.setCornerRadius(BaseUtils.genpx(getContext(), 24));
        setBackground(background);
        setVisibility(Setup.appSettings().getDockEnable() ? VISIBLE : GONE);

        // The defaults are saved before getDock is read, so the loop below picks them up.
        if (Setup.appSettings().isFirstAddDock()) {
            addDefaultApps();
            Setup.appSettings().setFirstAddDock(false);
        }
        for (Item item : MainActivity.db.getDock()) {
            // An item left outside a smaller dock moves to a free cell, if there is one.
            if (checkOccupied(new Point(item.getX(), item.getY()), 1, 1)) {
                Point point = findFreeSpace();
                if (point == null) {
                    // With no free cell the item is not shown, but its saved row stays as it is.
                    continue;
                }
                item.setX(point.x);
                item.setY(point.y);
                MainActivity.db.saveItem(item, 0, Definitions.ItemPosition.Dock);
            }
            // This deletes any item whose view cannot be built.
            addItemToPage(item, 0);
        }
        // A neighbour that steps aside for a drag keeps its new cell.
        onItemRearrangeListener = new OnItemRearrangeListener() {
            @Override
            public void onItemRearrange(Point currentPoint, Point newPoint) {
                // By this point peekItemAndSwap has already moved the view's LayoutParams and the
                // tag's x and y to newPoint, so the lookup finds the moved item and saves its new
                // cell.
                MainActivity.db.saveItem((Item) coordinateToChildView(newPoint).getTag(), 0, Definitions.ItemPosition.Dock);
            }
        };
        setOnDragListener(this);
    }

    private void addDefaultApps() {
        // The four roles are dialer, messaging, browser and camera, resolved to each one's
        // default-matching activity.
        Intent[] roles = {new Intent(Intent.ACTION_DIAL), new Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:")),
                new Intent(Intent.ACTION_VIEW, Uri.parse("http://")), new Intent(MediaStore.ACTION_IMAGE_CAPTURE)};
        List<String> added = new ArrayList<>();
        for (Intent role : roles) {
            ResolveInfo info = getContext().getPackageManager().resolveActivity(role, PackageManager.MATCH_DEFAULT_ONLY);
            // Each package is added once, and at most one per column: if one app handles both dial
            // and SMS, it takes one cell.
            if (info == null || info.activityInfo == null || added.contains(info.activityInfo.packageName) || added.size() >= cellSpanH) {
                continue;
            }
            for (App app : Setup.appLoader().getApps()) {
                if (app.getPackageName().equals(info.activityInfo.packageName)) {
                    Item item = Item.newAppItem(app);
                    // Cells fill from the left: x is the count already added, so 0, 1, 2, 3.
                    item.setX(added.size());
                    item.setY(0);
                    MainActivity.db.saveItem(item, 0, Definitions.ItemPosition.Dock);
                    added.add(app.getPackageName());
                    break;
                }
            }
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_LOCATION:
                // A view dragged out of the dock was already removed by setLastItem, so it does
                // not count here.
                if (getAllCells().size() < cellSpanH) {
                    peekItemAndSwap(event);
                }
                return true;
            case DragEvent.ACTION_DROP:
                Item item = DragDropHandler.getDraggedObject(event);
                // This fails when the cell under the drop is taken or the item's span does not
                // fit.
                if (addItemToPoint(item, (int) event.getX(), (int) event.getY())) {
                    // The item now lives in the dock, so neither the source's revert nor the
                    // dock's may restore it. It is saved at the cell addItemToPoint wrote into it.
                    home.desktop.consumeRevert();
                    consumeRevert();
                    MainActivity.db.saveItem(item, 0, Definitions.ItemPosition.Dock);
                } else {
                    // The cell under the drop is found without the free-cell check, so the view
                    // already there can take the dropped item.
                    View overView = coordinateToChildView(touchPosToCoordinate((int) event.getX(), (int) event.getY(), item.getSpanX(), item.getSpanY(), false));
                    if (overView != null) {
                        Desktop.handleOnDropOver(home, item, (Item) overView.getTag(), overView, this, 0, Definitions.ItemPosition.Dock, this);
                    }
                }
                return true;
        }
        // Started, entered, exited and ended: the desktop reverts both after a drag that failed.
        return true;
    }

    @Override
    public void setLastItem(Object... objects) {
        // ItemViewFactory passes the item first and its view second. Removing the view at once
        // frees its cell for the rest of the drag.
        previousItem = (Item) objects[0];
        previousItemView = (View) objects[1];
        removeView(previousItemView);
    }

    /**
     * Puts the dragged item back on its own cell, or on the first free one. With the dock full it
     * goes to the desktop, whose revert runs right after this one.
     */
    @Override
    public void revertLastItem() {
        if (previousItem == null || previousItemView == null) {
            return;
        }
        Point point = new Point(previousItem.getX(), previousItem.getY());
        // The item's own cell may have been taken during the drag, by a swap or another drop.
        if (checkOccupied(point, 1, 1)) {
            point = findFreeSpace();
        }
        if (point != null) {
            previousItem.setX(point.x);
            previousItem.setY(point.y);
            MainActivity.db.saveItem(previousItem, 0, Definitions.ItemPosition.Dock);
            addViewToGrid(previousItemView, point.x, point.y, 1, 1);
        } else {
            // With the dock full, the view is rebuilt with the desktop's label setting, icon size
            // and callback, then handed to the desktop.
            View view = ItemViewFactory.getItemView(getContext(), previousItem, Setup.appSettings().isDesktopShowLabel(),
                    home.desktop, Setup.appSettings().getIconSize(), -1);
            if (view != null) {
                home.desktop.setLastItemExt(previousItem, view);
            }
        }
        // Clearing the pair makes a second revert do nothing.
        consumeRevert();
    }

    @Override
    public void consumeRevert() {
        previousItem = null;
        previousItemView = null;
    }

    /**
     * The dock has one page, so page is not used.
     */
    @Override
    public boolean addItemToPage(Item item, int page) {
        View view = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDockShowLabel(), this,
                Setup.appSettings().getDockIconSize(), -1);
        if (view == null) {
            // A widget, an empty folder or an app without an intent has no view, so its saved row
            // is deleted.
            MainActivity.db.deleteItem(item, true);
            return false;
        }
        addViewToGrid(view, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
        return true;
    }

    @Override
    public boolean addItemToPoint(Item item, int x, int y) {
        LayoutParams layoutParams = coordinateToLayoutParams(x, y, item.getSpanX(), item.getSpanY());
        if (layoutParams == null) {
            return false;
        }
        // The cell is written into the item before its view is built, so the caller's saveItem
        // stores the new position.
        item.setX(layoutParams.x);
        item.setY(layoutParams.y);
        View view = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDockShowLabel(), this,
                Setup.appSettings().getDockIconSize(), -1);
        if (view != null) {
            view.setLayoutParams(layoutParams);
            addView(view);
        }
        return true;
    }

    @Override
    public boolean addItemToCell(Item item, int x, int y) {
        // No occupancy check is made here; the caller chooses the cell.
        item.setX(x);
        item.setY(y);
        View view = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDockShowLabel(), this,
                Setup.appSettings().getDockIconSize(), -1);
        if (view == null) {
            return false;
        }
        addViewToGrid(view, x, y, item.getSpanX(), item.getSpanY());
        return true;
    }

    @Override
    public void removeItem(View view) {
        removeView(view);
    }

    /**
     * Takes the icons of a removed package away. A folder drops the app, and one left with a
     * single app gives way to it on its cell, as on the desktop.
     */
    public void removeItem(String packageName) {
        // getAllCells returns a copy, so removing views inside the loop does not disturb the walk.
        for (View view : getAllCells()) {
            Item item = (Item) view.getTag();
            boolean inFolder = false;
            for (Iterator<Item> it = item.getGroupItems().iterator(); it.hasNext(); ) {
                if (packageName.equals(it.next().getPackageName())) {
                    it.remove();
                    inFolder = true;
                }
            }
            // The view goes whether it is the app itself or a folder holding it; a folder that
            // still has members is rebuilt below.
            if (packageName.equals(item.getPackageName()) || inFolder) {
                removeView(view);
            }
            // A folder left with one app is deleted, and that app takes the folder's cell and is
            // saved there as visible.
            if (inFolder && item.getGroupItems().size() == 1) {
                Item last = item.getGroupItems().get(0);
                last.setX(item.getX());
                last.setY(item.getY());
                MainActivity.db.deleteItem(item, true);
                MainActivity.db.saveItem(last, 0, Definitions.ItemPosition.Dock);
                MainActivity.db.updateState(last, Definitions.ItemState.Visible);
                addItemToPage(last, 0);
            } else if (inFolder) {
                // A folder with two or more members left gets a new view. One emptied completely
                // builds no view, so addItemToPage deletes it.
                addItemToPage(item, 0);
            }
        }
    }

    @Override
    public void resetPivot() {
        // With the pivot at the centre, any scale or rotation set on the dock happens around its
        // middle.
        setPivotX(getWidth() * 0.5f);
        setPivotY(getHeight() * 0.5f);
    }
}

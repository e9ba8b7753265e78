/*
 * Shows launcher items as a pager of CellContainer grid pages and keeps the grid in step with the
 * stored layout in MainActivity.db. initDesktopShowAll sets home and the adapter, then builds
 * every page from stored widgets, groups and visible apps. Later calls such as addItem, removeItem
 * and addPageRight rely on that, because they use home, cast the adapter, and invalidate
 * pageIndicator, which must already be set. A drag stores the lifted item in
 * previousItem/previousItemView and its start page in revertPage. A drop then places the item,
 * merges it into a group, or leaves it for revertLastItem at drag end. Touches are turned into
 * swipe, tap and long-press callbacks for swipeListener.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.DragEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.core.content.ContextCompat;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.DialogListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.SwipeListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.DragDropHandler;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.DesktopCallBack;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.ItemViewFactory;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.SmoothPagerAdapter;
import com.syvinor.ultra.bestlauncher.base.dao.BaseConfig;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

public class Desktop extends SmoothViewPager implements View.OnDragListener, DesktopCallBack {

    /**
     * Optional receiver of swipe, tap and edit-mode events; every use checks it for null.
     */
    private SwipeListener swipeListener;
    /**
     * Set only by initDesktopShowAll, so methods that use home must not run before it.
     */
    private MainActivity home;

    /**
     * One CellContainer per pager position, in page order; DesktopAdapter adds to and removes from
     * this same list.
     */
    private List<CellContainer> pages = new ArrayList<>();
    private PagerIndicator pageIndicator;
    /**
     * Page to put a dragged item back on; -1 means none is recorded, and revertLastItem then uses
     * the current page.
     */
    private int revertPage = -1;
    /**
     * True while the last drag location was in a side edge strip; it stops one edge hold from
     * turning several pages.
     */
    private boolean dragAtEdge;
    public OnDesktopEditListener desktopEditListener;

    /**
     * Launcher edit mode, separate from View.isInEditMode(), which checks for the layout editor;
     * while true, swipe and move callbacks are suppressed.
     */
    public boolean inEditMode;
    /**
     * Item lifted by a drag and not yet placed; it pairs with previousItemView until consumeRevert
     * or revertLastItem clears both.
     */
    public Item previousItem;
    public View previousItemView;

    private float downX, downY;
    /**
     * Minimum travel in raw pixels for an ACTION_UP to count as a swipe rather than a tap.
     */
    static final int MIN_DISTANCE = 100;

    public Desktop(Context context) {
        this(context, null);
    }

    public Desktop(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public List<CellContainer> getPages() {
        return pages;
    }

    /**
     * Looks only at the stored layout, not the views, and matches only 1x1 items, so a 2x2 widget
     * anchored at the point returns null. A page index past the stored pages also returns null.
     */
    public static Item getItemFromCoordinate(Point point, int page) {
        List<List<Item>> pages = MainActivity.db.getDesktop();
        if (page >= pages.size()) {
            return null;
        }
        List<Item> items = pages.get(page);
        for (int i = 0; i < items.size(); i++) {
            Item item = items.get(i);
            if (item.getX() == point.x && item.getY() == point.y && item.getSpanX() == 1 && item.getSpanY() == 1) {
                return items.get(i);
            }
        }
        return null;
    }

    /**
     * item is the target under the drop and lastItem is the dragged item. Returns true only when
     * the two were merged into a group. Other type pairs, such as a group dropped on an app,
     * return false and leave everything untouched.
     */
    public static boolean handleOnDropOver(final MainActivity home, final Item lastItem, final Item item,
                                           final View overView, ViewGroup container, int page, Definitions.ItemPosition position, DesktopCallBack callback) {
        if (item == null || lastItem == null) {
            return false;
        }
        switch (item.getType()) {
            case GROUP:
                // A group accepts an app or shortcut while it has fewer than 27 members, so it can
                // grow to at most 27.
                if ((lastItem.getType() == Item.Type.APP || lastItem.getType() == Item.Type.SHORTCUT)
                        && item.getGroupItems().size() < 27) {
                    container.removeView(overView);
                    item.getGroupItems().add(lastItem);

                    // The dragged item is saved and marked Hidden so it lives only inside the
                    // group; the group is then saved with its new member.
                    MainActivity.db.saveItem(lastItem, page, position);
                    MainActivity.db.updateState(lastItem, Definitions.ItemState.Hidden);
                    MainActivity.db.saveItem(item, page, position);
                    callback.addItemToPage(item, page);

                    // Clearing both pending reverts keeps the drag-end revertLastItem calls from
                    // putting the dragged view back on a grid.
                    home.desktop.consumeRevert();
                    home.dock.consumeRevert();
                    return true;
                }
                break;
            case APP:
            case SHORTCUT:
                if (lastItem.getType() == Item.Type.APP || lastItem.getType() == Item.Type.SHORTCUT) {
                    container.removeView(overView);
                    // The new group takes the target's cell, and both members are hidden, so only
                    // the group view shows there.
                    final Item newGroup = Item.newGroupItem();
                    newGroup.getGroupItems().add(item);
                    newGroup.getGroupItems().add(lastItem);
                    newGroup.setX(item.getX());
                    newGroup.setY(item.getY());

                    MainActivity.db.saveItem(lastItem, page, position);
                    MainActivity.db.saveItem(item, page, position);
                    MainActivity.db.updateState(item, Definitions.ItemState.Hidden);
                    MainActivity.db.updateState(lastItem, Definitions.ItemState.Hidden);
                    MainActivity.db.saveItem(newGroup, page, position);

                    callback.addItemToPage(newGroup, page);
                    home.desktop.consumeRevert();
                    home.dock.consumeRevert();

                    Setup.eventHandler()
                            .showEditDialog(home, newGroup, new DialogListener.OnEditDialogListener() {
                                @Override
                                public void onRename(String name) {
                                    newGroup.setLabel(name);
                                    MainActivity.db.saveItem(newGroup, 0);
                                    // The folder's view is built again, so its label shows the name.
                                    container.removeView(((CellContainer) container).coordinateToChildView(new Point(newGroup.getX(), newGroup.getY())));
                                    callback.addItemToPage(newGroup, page);
                                }
                            });
                    return true;
                }
                break;
        }
        return false;
    }

    public void setDesktopEditListener(OnDesktopEditListener desktopEditListener) {
        this.desktopEditListener = desktopEditListener;
    }

    public void setPageIndicator(PagerIndicator pageIndicator) {
        this.pageIndicator = pageIndicator;
    }

    /**
     * Builds a single page without setting an adapter; initDesktopShowAll later clears pages and
     * sets the adapter. Returns at once in the layout editor.
     */
    public void init() {
        if (isInEditMode()) {
            return;
        }
        //clear all pages before init
        pages.clear();
        pages.add(getCellContainerLayout());
        setOnDragListener(this);
        setCurrentItem(Setup.appSettings().getDesktopPageCurrent());
    }

    /**
     * Shrinks the whole pager to 70% and shows the page backgrounds; exitDesktopEditMode undoes
     * both. The long-press runnable enters this mode, and a quick tap leaves it.
     */
    public void enterDesktopEditMode() {
        inEditMode = true;
        if(swipeListener != null) swipeListener.onDesktopEditting(true);
        animate()
                .scaleY(0.7f)
                .scaleX(0.7f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        for (CellContainer page : pages) {
            page.animateBackgroundShow();
        }
        if (desktopEditListener != null) {
            desktopEditListener.onDesktopEdit();
        }
    }

    public void exitDesktopEditMode() {
        inEditMode = false;
        if(swipeListener != null) swipeListener.onDesktopEditting(false);
        animate()
                .scaleY(1f)
                .scaleX(1f)
                .setInterpolator(new AccelerateDecelerateInterpolator())
                .start();
        for (CellContainer page : pages) {
            page.animateBackgroundHide();
        }
        if (desktopEditListener != null) {
            desktopEditListener.onFinishDesktopEdit();
        }
    }

    /**
     * Cancels a pending long press so edit mode is not entered.
     */
    public void removeRunnableLongClick() {
        if (runnableLongClick != null) {
            removeCallbacks(runnableLongClick);
        }
    }

    /**
     * Adds the item to every group whose stored ids (joined by #) include the item id, then rebuilds
     * that group's view at the group's cell. Returns true if any group took it.
     */
    private boolean addItemToFolder(Item item){
        boolean added = false;
        for (int i = 0; i < pages.size(); i++) {
            CellContainer page = pages.get(i);
            List<View> viewList = page.getAllCells();
            for (View view : viewList) {
                if (view instanceof AppItemView) {
                    AppItemView appItemView = (AppItemView) view;
                    if(appItemView.getItemGroup() != null){
                        // The group's stored data is split on '#' and compared element by element.
                        // For "12#40#7", item 40 matches but item 4 does not, because "4" is not
                        // an element.
                        if(!TextUtils.isEmpty(home.db.getData(appItemView.getItemGroup().getId()))
                                && Arrays.asList(home.db.getData(appItemView.getItemGroup().getId()).split("#")).contains(item.getId()+"")){
                            appItemView.getItemGroup().getGroupItems().add(item);
                            page.removeView(appItemView);
                            View groupView = ItemViewFactory.getItemView(MainActivity.launcher, appItemView.getItemGroup(),
                                    Setup.appSettings().isDesktopShowLabel(), MainActivity.launcher.desktop, Setup.appSettings().getIconSize(), -1);
                            if(groupView != null){
                                page.addViewToGrid(groupView, appItemView.getItemGroup().getX(), appItemView.getItemGroup().getY(),
                                        appItemView.getItemGroup().getSpanX(), appItemView.getItemGroup().getSpanY());
                            }
                            added = true;
                        }
                    }

                }
            }
        }
        return added;
    }

    /**
     * Places the item at its stored cell on its stored page, whose index must be in range. If a
     * view already sits there, that view is replaced and its item is pushed forward one cell, and
     * the push repeats down the chain of occupied cells.
     */
    private void addItemReady(Item item){
        CellContainer page = getPages().get(home.db.getPage(item.getId()));
        View view = page.coordinateToChildView(new Point(item.getX(), item.getY()));
        if (view == null) {
            View itemView = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDesktopShowLabel(),
                    MainActivity.launcher.desktop,Setup.appSettings().getIconSize(),-1);
            if (itemView != null) {
                home.db.saveItem(item, home.db.getPage(item.getId().intValue()), Definitions.ItemPosition.Desktop);
                page.addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
            }
        } else {
            page.removeView(view);
            View itemView = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDesktopShowLabel(),
                    MainActivity.launcher.desktop,Setup.appSettings().getIconSize(),-1);
            if (itemView != null) {
                home.db.saveItem(item, home.db.getPage(item.getId().intValue()), Definitions.ItemPosition.Desktop);
                page.addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
            }
            if(view.getTag() instanceof Item){
                Item occupant = (Item) view.getTag();
                // The push moves one column right, or to column 0 of the next row from the last
                // column. From the page's last cell it goes to the first free cell from its page
                // onward. With 4 columns, an occupant at (3,1) moves to (0,2).
                if(occupant.x < page.cellSpanH - 1){
                    occupant.x++;
                }else if(occupant.y < page.cellSpanV - 1){
                    occupant.y++;
                    occupant.x = 0;
                }else{
                    addItemToFreeCell(occupant, home.db.getPage(occupant.getId()));
                    return;
                }
                addItemReady(occupant);
            }

        }
    }

    /**
     * Removing any existing view for the package first keeps an update or reinstall from showing
     * the app twice.
     */
    public void addItem(App app) {
        removeItem(app.getPackageName());
        final Item item = Item.newAppItem(app);
        try {
            // The stored page and cell must fit the current grid. Otherwise, or if any lookup
            // throws, the item goes to the first free cell.
            if(home.db.getPage(item.getId().intValue()) != -1
                    && home.db.getPage(item.getId()) < getPages().size()
                    && item.getX() != -1
                    && item.getX() < getPages().get(home.db.getPage(item.getId())).cellSpanH
                    && item.getY() != -1
                    && item.getY() < getPages().get(home.db.getPage(item.getId())).cellSpanV){
                // State 1 puts the app back at its stored cell. Any other state first offers it to
                // groups whose stored id list names it.
                if(item.getState() ==1){
                    addItemReady(item);
                    return;
                }
                if(addItemToFolder(item)){
                    return;
                }

            }
        }catch (Exception e){}
        // The free-space search starts at page 0.
        addItemToFreeCell(item, 0);
    }
    /**
     * Scans pages from firstPage and uses the first one with a free cell. If the last page is
     * full, a page is appended and its free cell is used. Nothing is placed when firstPage is past
     * the last page.
     */
    private void addItemToFreeCell(Item item, int firstPage){
        for (int i = firstPage; i < pages.size(); i++) {
            Point point = pages.get(i).findFreeSpace();
            if (point != null) {
                item.setX(point.x);
                item.setY(point.y);
                home.db.saveItem(item, i, Definitions.ItemPosition.Desktop);
                addItemToPage(item, i);
                break;
            } else {
                if (i == pages.size() - 1) {
                    addPageRight(false);
                    Point point2 = pages.get(pages.size() - 1).findFreeSpace();
                    item.setX(point2.x);
                    item.setY(point2.y);
                    home.db.saveItem(item, pages.size() - 1, Definitions.ItemPosition.Desktop);
                    addItemToPage(item, pages.size() - 1);
                    break;
                }
            }
        }
    }
    /**
     * Handles three kinds of AppItemView: a single app, a group, and an ads_popup shortcut. A page
     * that lost a view gets closeGaps.
     */
    public void removeItem(String packageName) {
        for (int i = 0; i < pages.size(); i++) {
            CellContainer page = pages.get(i);
            List<View> viewList = page.getAllCells();
            boolean removedView = false;
            for (View view : viewList) {
                if (view instanceof AppItemView) {
                    AppItemView appItemView = (AppItemView) view;
                    if (appItemView.getApp() != null) {
                        // A single app view goes when its package matches; continue skips the
                        // shared removedView flag below, because it has already been set.
                        if (appItemView.getApp().getPackageName().equals(packageName)) {
                            page.removeView(appItemView);
                            removedView = true;
                        }
                        continue;
                    } else {
                        if (appItemView.getItemGroup() != null) {
                            if (appItemView.getItemGroup().getGroupItems().size() > 0) {
                                for (Item item : appItemView.getItemGroup().getGroupItems()) {
                                    if (item.getPackageName().equals(packageName)) {
                                        appItemView.getItemGroup().getGroupItems().remove(item);
                                        // A group left with one member dissolves. For example,
                                        // removing A from {A,B} deletes the group and turns B into
                                        // a visible 1x1 APP at the group's old cell.
                                        if (appItemView.getItemGroup().getGroupItems().size() == 1) {
                                            page.removeView(appItemView);
                                            Item lastMember = appItemView.getItemGroup().getGroupItems().get(0);
                                            lastMember.type = Item.Type.APP;
                                            lastMember.setX(appItemView.getItemGroup().getX());
                                            lastMember.setY(appItemView.getItemGroup().getY());
                                            lastMember.setSpanX(1);
                                            lastMember.setSpanY(1);

                                            MainActivity.db.deleteItem(appItemView.getItemGroup(), true);
                                            MainActivity.db.saveItem(lastMember, lastMember.getPage(),
                                                    lastMember.getDesktop() == 1 ? Definitions.ItemPosition.Desktop : Definitions.ItemPosition.Dock);
                                            MainActivity.db.updateState(lastMember, Definitions.ItemState.Visible);
                                            View memberView = ItemViewFactory.getItemView(MainActivity.launcher, lastMember, Setup.appSettings().isDesktopShowLabel(),
                                                    MainActivity.launcher.desktop, Setup.appSettings().getIconSize(),-1);
                                            if(memberView != null){
                                                page.addViewToGrid(memberView, lastMember.getX(), lastMember.getY(),lastMember.getSpanX(), lastMember.getSpanY());
                                            }
                                        } else {
                                            // A group that still has two or more members keeps its
                                            // cell, and its view is rebuilt so the removed icon
                                            // disappears.
                                            page.removeView(appItemView);
                                            View groupView = ItemViewFactory.getItemView(MainActivity.launcher, appItemView.getItemGroup(),
                                                    Setup.appSettings().isDesktopShowLabel(), MainActivity.launcher.desktop,Setup.appSettings().getIconSize(),-1);
                                            if(groupView != null){
                                                page.addViewToGrid(groupView, appItemView.getItemGroup().getX(), appItemView.getItemGroup().getY(),
                                                        appItemView.getItemGroup().getSpanX(), appItemView.getItemGroup().getSpanY());
                                            }
                                        }
                                        // The loop stops after the first match because the member
                                        // list was just changed, and continuing the for-each over
                                        // it would throw ConcurrentModificationException.
                                        break;
                                    }
                                }
                            }
                            // A group change does not set removedView, so closeGaps is not run
                            // for it.
                            continue;
                        }
                        // Any other AppItemView is a shortcut; it is removed only when its
                        // ads_popup package matches.
                        if(appItemView.getAds_popup() == null
                                || !appItemView.getAds_popup().getPackage_name().equals(packageName)){
                            continue;
                        }
                        page.removeView(appItemView);
                    }

                    removedView = true;
                }
            }
            if (removedView) {
                // Only pages that actually lost a view have their gaps closed, and each page gets
                // its own index.
                page.closeGaps(pages.indexOf(page));
            }
        }

    }

    /**
     * Rebuilds every page from storage in passes: apps already in the dock are dropped, then on
     * first run categories become groups. Next come widgets, then items at their stored cells,
     * then items without a cell filling the grid in order. Last come the saved current page and
     * the page-0 shortcuts.
     */
    public void initDesktopShowAll(Context context, MainActivity home) {
        this.home = home;
        List<Item> items = new ArrayList<>();
        List<App> apps = new ArrayList<>();
        // A copy, so removing dock apps below does not change the loader's list.
        apps.addAll(Setup.appLoader().getApps());

        MainApplication mainApplication = (MainApplication) getContext().getApplicationContext();

        List<Item> dockItems = MainActivity.db.getDock();
        ArrayList<Item> intentItems = new ArrayList<>();

        // Dock items that have an intent count, and so do intent members of dock groups, so apps
        // inside dock folders are also kept off the desktop.
        for (Item item : dockItems){
            if (item.getIntent() != null) {
                intentItems.add(item);
            } else
                if (item.getGroupItems() != null && item.getGroupItems().size() > 0) {
                for (Item member : item.getGroupItems()) {
                    if (member.getIntent() != null)
                        intentItems.add(member);
                }
            }
        }

        // Apps are matched on package/class; only the first matching app is removed for each dock
        // item.
        for (Item dockItem : intentItems) {
            for (int j = 0; j < apps.size(); j++) {
                App app = apps.get(j);
                if (dockItem.getIntent() != null) {
                    String componentName1 = dockItem.getPackageName() + "/" + dockItem.getClassName();
                    String componentName2 = app.getPackageName() + "/" + app.getClassName();
                    if (componentName1.equals(componentName2)) {
                        apps.remove(j);
                        break;
                    }
                }
            }
        }

        int w = Setup.appSettings().getDesktopColumnCount();
        int h = Setup.appSettings().getDesktopRowCount();
        HashMap<String, Item> categoryItems = new HashMap<>();
        // Runs once, on the first start. The first app in a category stays a plain app item, the
        // second turns it into a group labelled with the category name, and later ones join that
        // group. The literal string "null" means no category.
        if (Setup.appSettings().isFirstCategoryApps()){
            for (App app : apps) {
               String name = mainApplication.dbHelper.getCatName(app.getPackageName());
               if (!name.equals("null")) {
                   if (categoryItems.get(name) == null) {
                       categoryItems.put(name, Item.newAppItem(app));
                   } else {
                       Item item = categoryItems.get(name);
                       if (item.type == Item.Type.GROUP){
                           Item member = Item.newAppItem(app);
                           // Members get a placeholder cell (1,1) on page 1 and are hidden; the
                           // pass below saves them again with their group's page.
                           member.setX(1);
                           member.setY(1);
                           MainActivity.db.saveItem(member, 1, Definitions.ItemPosition.Desktop);
                           MainActivity.db.updateState(member, Definitions.ItemState.Hidden);
                           item.getGroupItems().add(member);
                       }else {
                           Item member = Item.newAppItem(app);
                           member.setX(1);
                           member.setY(1);
                           MainActivity.db.saveItem(member, 1, Definitions.ItemPosition.Desktop);
                           MainActivity.db.updateState(member, Definitions.ItemState.Hidden);
                           Item newGroup = Item.newGroupItem();
                           newGroup.getGroupItems().add(item);
                           newGroup.getGroupItems().add(member);
                           newGroup.setLabel(name);
                           categoryItems.put(name, newGroup);
                       }
                   }
               }
            }

            // Lays out only groups, starting on page 1 so page 0 is left for apps; p counts pages
            // from there. Category order follows HashMap iteration, which is unspecified.
            // Single-app categories are not placed here; they are placed later as ordinary apps.
            int p = 0, i = 0, j = 0;

            for (String name : categoryItems.keySet()) {
                try {
                    Item item = categoryItems.get(name);

                    if (item.getType() == Item.Type.GROUP) {

                        item.setX(i);
                        item.setY(j);

                        for (Item member : item.getGroupItems()) {
                            MainActivity.db.saveItem(member, p + 1, Definitions.ItemPosition.Desktop);
                            MainActivity.db.updateState(member, Definitions.ItemState.Hidden);
                        }

                        MainActivity.db.saveItem(item, p + 1, Definitions.ItemPosition.Desktop);

                        // The cursor moves across columns, then down rows. On the last row it
                        // stops after column 1, so with w=4 and h=6, a page takes 5×4 + 2 = 22
                        // groups before p moves on.
                        if (i == w - 1 || (i == 1 && j == h - 1)) {
                            if (j == h - 1) {
                                j = 0;
                                i = 0;
                                p++;
                            } else {
                                j++;
                                i = 0;
                            }
                        } else {
                            i++;
                        }
                    }
                } catch (Exception e) {
                    Log.e("error hashMap to db. desktop: " + e.getMessage());
                }
            }
            Setup.appSettings().setFirstCategoryApps(false);
        }

         List<String> componentItemGroup = new ArrayList<>();

        // Desktop groups join the items to place, and every group member's package/class is noted
        // so the app is not also shown on its own.
        for(Item group : MainActivity.db.getGroup()) {
            if (MainActivity.db.isDesktop(group.getId())) {
                items.add(group);
            }

            for (Item member : group.getGroupItems()){
                try {
                    componentItemGroup.add(member.getPackageName()+"/"+member.getClassName());
                }catch (Exception e){}

            }
        }
        for (App app : apps) {
            if (componentItemGroup.contains(app.getPackageName()+"/"+app.getClassName())) {
                continue;
            }

            // The launcher's own app goes to the front of the list, so it is first to get a free
            // cell. Other apps are added only when their stored position is Desktop and their
            // state is Visible.
            if (app.getPackageName().equals(getContext().getPackageName())) {
                items.add(0, Item.newAppItem(app));
            } else {
                Item appItem = Item.newAppItem(app);
                if (appItem.getDesktop() == Definitions.ItemPosition.Desktop.ordinal()
                        && appItem.getState() == Definitions.ItemState.Visible.ordinal()) {
                    items.add(appItem);
                }
            }

        }
        // Pages are rebuilt from empty through the adapter, and the passes below add pages with
        // addPageRight as they need them.
        pages.clear();
        setAdapter(new DesktopAdapter(this));
        setPageTransformer(true, Definitions.listTransformer[Setup.appSettings().getDesktopEffect()].getTransformer());

        if (Setup.appSettings().isDesktopShowIndicator() && pageIndicator != null) {
            pageIndicator.setViewPager(this);
        }

        List<List<Item>> widgets = MainActivity.db.getWidget();
        // Widget lists are indexed by page, and pages are appended until index j exists.
        for (int j = 0; j < widgets.size(); j++) {
            while (j >= pages.size()) {
                addPageRight(false);
            }
            for (int i = 0; i < widgets.get(j).size(); i++) {
                addItemToPage(widgets.get(j).get(i), j);
            }
        }

        // Items without a cell are skipped here and placed in the next pass. A stored item whose
        // cell is taken loses its cell and joins that pass. Items on page -1 are not placed here.
        for (Item item : items) {
            if (item.getX() == -1 || item.getY() == -1) {
                continue;
            }

            int page = Setup.dataManager().getPage(item.getId());
            while (page >= pages.size()) {
                addPageRight(false);
            }

            if (page != -1) {
                if (!pages.get(page).checkOccupied(new Point(item.getX(), item.getY()), 1, 1)) {
                    addItemToPage(item, page);
                } else {
                    item.setX(-1);
                    item.setY(-1);
                }
            }
        }

        // Fills items without a cell, cell by cell, from page 0. An occupied cell only moves the
        // cursor on, and a free cell takes the item and saves it.
        int i = 0, j = 0, p = 0, q = 0;
        while (i < items.size()) {
            Item item = items.get(i);
            if (item.getX() != -1 && item.getY() != -1) {
                i++;
                continue;
            }
            while (p >= pages.size()) {
                addPageRight(false);
            }
            if (!pages.get(p).checkOccupied(new Point(j, q), 1, 1)) {
                item.setX(j);
                item.setY(q);
                i++;
                MainActivity.db.saveItem(item, p, Definitions.ItemPosition.Desktop);
                addItemToPage(item, p);
            }

            // The last row is never used, and the second-to-last row stops after column 2. With
            // w=4 and h=6, rows 0–3 give 16 cells and row 4 gives 3, so 19 items fit per page.
            if (j == w - 1 || (j == 2 && q == h - 2)) {
                if (q == h - 2) {
                    q = 0;
                    j = 0;
                    p++;
                } else {
                    q++;
                    j = 0;
                }
            } else {
                j++;
            }
        }
        // The saved page is restored only if that many pages were built.
        if (Setup.appSettings().getDesktopPageCurrent() < pages.size()) {
            setCurrentItem(Setup.appSettings().getDesktopPageCurrent());
        }


        // doc counts how many rows of height ngang it takes to reach 60dp, up to h. With a 600px
        // page, 6 rows and 60dp at 180px: ngang=100, 100<180 gives doc 2, and 200<180 stops there.
        int ngang=0,doc=1;
        if(getHeight() > 1){
            ngang = getHeight()/h;
            for (int k = 1; ngang*k < BaseUtils.genpx(getContext(),60) && k < h; k++){
                doc++;
            }
        }else{
            doc = 1;
        }

        if (!mainApplication.isPurchase()) {
            if (mainApplication.getBaseConfig().getNative_launcher().getHome_screen() == 1) {
                // Searches pages from last to first for a free block w columns wide and doc rows
                // high.
                for (int s = pages.size()-1; s >= 0; s--) {
                    Point point = pages.get(s).findFreeSpace(w, doc);
                    if(point != null){
                        CellContainer.LayoutParams params = new CellContainer.LayoutParams(-1, -1, point.x, point.y, w, doc);
                        break;
                    }
                }
            }
        }

        // closeGaps runs on every page only once, and then the flag is cleared.
        if (Setup.appSettings() != null && Setup.appSettings().isCloseGapsOnInit()) {
            for (int s = 0; s < getPages().size(); s++) {
                getPages().get(s).closeGaps(s);
            }
            Setup.appSettings().setCloseGapsOnInit(false);
        }
        processMoreApp();
    }

    /**
     * Removes page-0 shortcut views for the package, then closes gaps on page 0 even if nothing
     * was removed.
     */
    public void deleteMoreApp(String package_name) {
        if(pages.size() == 0){
            return;
        }
        List<View> viewList = pages.get(0).getAllCells();
        for (View view : viewList) {
            if (view instanceof AppItemView) {
                AppItemView appItemView = (AppItemView) view;
                if(appItemView.getAds_popup() != null){
                    if(appItemView.getAds_popup().getPackage_name().equals(package_name)){
                        pages.get(0).removeView(appItemView);
                    }
                }
            }
        }
        pages.get(0).closeGaps(0);
    }

    /**
     * Clears all shortcut views from page 0 first so repeated calls do not stack duplicates. Then
     * it adds one 1x1 shortcut for each configured package that is not installed and whose moreApp
     * count is below 3. These shortcuts are placed without a saveItem call.
     */
    public void processMoreApp(){
        if(pages.size() == 0){
            return;
        }
        List<View> viewList = pages.get(0).getAllCells();
        for (View view : viewList) {
            if (view instanceof AppItemView) {
                AppItemView appItemView = (AppItemView) view;
                if(appItemView.getAds_popup() != null){
                    pages.get(0).removeView(appItemView);
                }
            }
        }
        MainApplication mainApplication = (MainApplication) getContext().getApplicationContext();
        List<BaseConfig.ads_popup> list = mainApplication.getBaseConfig().getAds_popup();
        for (BaseConfig.ads_popup ads_popup : list){
            if(!BaseUtils.isInstalled(getContext(), ads_popup.getPackage_name())){
                if(Setup.appSettings().moreApp(ads_popup.getPackage_name()) < 3){
                    Point point = pages.get(0).findFreeSpace(1, 1);
                    if(point != null){
                        Item item = Item.newShortcutItem(ads_popup);
                        item.setX(point.x);
                        item.setY(point.y);
                        addItemToPage(item,0);
                    }else{
                        // Stops at the first full result, since later packages would find no room
                        // on page 0 either.
                        break;
                    }
                }
            }
        }

    }

    /**
     * Builds a page sized to the desktop column and row settings. Every page, whether from init or
     * from the adapter, comes from here.
     */
    private CellContainer getCellContainerLayout() {
        CellContainer container = new CellContainer(getContext());
        container.setSoundEffectsEnabled(false);
        // Rearranging saves the item's new cell. Only 1x1 items on the current page are found.
        container.onItemRearrangeListener = new CellContainer.OnItemRearrangeListener() {
            @Override
            public void onItemRearrange(Point currentPoint, Point newPoint) {
                if (currentPoint == null || newPoint == null) {
                    return;
                }
                Item item = getItemFromCoordinate(currentPoint, getCurrentItem());
                if (item == null) {
                    return;
                }
                item.setX(newPoint.x);
                item.setY(newPoint.y);
                MainActivity.db.saveItem(item, getCurrentItem(), Definitions.ItemPosition.Desktop);
            }
        };
        container.setGridSize(Setup.appSettings().getDesktopColumnCount(), Setup.appSettings().getDesktopRowCount());
        return container;
    }

    /**
     * Clears the earlier effect's transforms from every page before setting the chosen effect;
     * otherwise alpha, rotation or scale left by the old effect would stay on pages it no longer
     * touches.
     */
    public void resetTransformer() {
        for (CellContainer container : pages) {
            resetView(container);
        }
        setPageTransformer(true, Definitions.listTransformer[Setup.appSettings().getDesktopEffect()].getTransformer());
    }

    private void resetView(View view) {
        try {
            view.setAlpha(1);
            view.setTranslationX(0);
            view.setTranslationY(0);
            // Pivot is reset to the view's centre; a 1080px-wide page gets pivot x 540.
            view.setPivotX(view.getWidth() / 2);
            view.setPivotY(view.getHeight() / 2);
            view.setScaleX(1);
            view.setScaleY(1);
            view.setRotation(0);
            view.setRotationX(0);
            view.setRotationY(0);
            //Make it visible in case it was belonged to an other effect that was applied before :
            view.setVisibility(android.view.View.VISIBLE);
        } catch (Exception e) {
        }
    }

    /**
     * Re-centres the current page's pivot; getCurrentPage must not be null here.
     */
    @Override
    public void resetPivot() {
        getCurrentPage().setPivotX(getCurrentPage().getWidth() * 0.5f);
        getCurrentPage().setPivotY(getCurrentPage().getHeight() * 0.5f);
    }

    /**
     * Appends a page and moves to index current+1, which is the new page only when the last page
     * was showing; from page 0 of 3, it moves to page 1. The grid is hidden on every page unless
     * showGrid is true.
     */
    public void addPageRight(boolean showGrid) {
        int currentPage = getCurrentItem();
        DesktopAdapter adapter = (DesktopAdapter) getAdapter();
        adapter.addPageRight();
        setCurrentItem(currentPage + 1);
        for (CellContainer page : pages) {
            page.setHideGrid(!showGrid);
        }
        pageIndicator.invalidate();
    }

    /**
     * Inserting at index 0 shifts every existing page up by one index.
     */
    public void addPageLeft(boolean showGrid) {
        int currentPage = getCurrentItem();
        DesktopAdapter adapter = (DesktopAdapter) getAdapter();
        adapter.addPageLeft();
        setCurrentItem(currentPage - 1);
        for (CellContainer page : pages) {
            page.setHideGrid(!showGrid);
        }
        pageIndicator.invalidate();
    }

    /**
     * Removes the current page without deleting its items from storage. Staying at the same index
     * shows the page that slid into its place. All pages are made visible again, since a
     * transformer may have hidden them.
     */
    public void removeCurrentPage() {
        int currentPage = getCurrentItem();
        DesktopAdapter adapter = (DesktopAdapter) getAdapter();
        adapter.removePage(getCurrentItem(), false);
        setCurrentItem(currentPage);
        pageIndicator.invalidate();
        exitDesktopEditMode();
        for (CellContainer page : pages) {
            page.setVisibility(VISIBLE);
            page.invalidate();
        }
    }

    @Override
    public boolean onDrag(View view, DragEvent event) {
        CellContainer currentPage = getCurrentPage();
        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED: {
                // Start page for revertLastItem if the drop does not place the item.
                revertPage = getCurrentItem();
                Log.d("ACTION_DRAG_STARTED desktop");
                return true;
            }
            case DragEvent.ACTION_DRAG_ENTERED:
                return true;
            case DragEvent.ACTION_DRAG_EXITED:
                return true;
            case DragEvent.ACTION_DRAG_LOCATION: {
                // Held at a side edge, the drag turns the page once; leaving the edge lets it turn
                // again.
                boolean atEdge = event.getX() < getWidth() / 10 || event.getX() > getWidth() * 9 / 10;
                if (atEdge && !dragAtEdge) {
                    setCurrentItem(getCurrentItem() + (event.getX() < getWidth() / 10 ? -1 : 1));
                }
                dragAtEdge = atEdge;
                // Items are moved aside for the drag only when the page has at least one empty
                // cell, that is, at most w*h-1 views.
                if (currentPage.getAllCells().size() <= (Setup.appSettings().getDesktopColumnCount() * Setup.appSettings().getDesktopRowCount()) - 1)
                    currentPage.peekItemAndSwap(event);
                return true;
            }
            case DragEvent.ACTION_DROP: {
                // Clearing revertPage makes a later revertLastItem use the page shown at drop
                // time.
                revertPage = -1;
                Log.d("ACTION_DROP desktop");
                Item item = DragDropHandler.getDraggedObject(event);

                // First tries the cell under the drop point. If that fails, the item under the
                // point may take it into a group. If neither works, the pending item stays and
                // ACTION_DRAG_ENDED puts it back.
                if (addItemToPoint(item, (int) event.getX(), (int) event.getY())) {
                    home.desktop.consumeRevert();
                    home.dock.consumeRevert();

                    home.db.saveItem(item, getCurrentItem(), Definitions.ItemPosition.Desktop);
                } else {
                    Point cell = currentPage.touchPosToCoordinate((int) event.getX(), (int) event.getY(), item.getSpanX(), item.getSpanY(), false);
                    View overView = currentPage.coordinateToChildView(cell);

                    if (overView != null) {
                        Item overViewItem = (Item) overView.getTag();
                        if (handleOnDropOver(home, item, overViewItem, overView,
                                 getCurrentPage(), getCurrentItem(), Definitions.ItemPosition.Desktop, this)) {
                            home.desktop.consumeRevert();
                            home.dock.consumeRevert();
                        }
                    }
                }

                return true;
            }
            case DragEvent.ACTION_DRAG_ENDED: {
                Log.d("ACTION_DRAG_ENDED desktop");
                // check if not drop to dock, desktop
                home.dock.revertLastItem();
                home.desktop.revertLastItem();
                return true;
            }
        }
        return false;
    }

    public boolean isCurrentPageEmpty() {
        // Throws when getCurrentPage returns null, that is, when the current index has no page.
        return getCurrentPage().getChildCount() == 0;
    }

    public CellContainer getCurrentPage() {
        // Null while the pager index is past the end of pages, for example before any page exists.
        return pages.size() > getCurrentItem() ? pages.get(getCurrentItem()) : null;
    }

    @Override
    public void setLastItem(Object... objects) {
        // Expects objects[0] to be the Item and objects[1] its View. The view leaves the current
        // page and is held only as a pending revert.
        Item item = (Item) objects[0];
        View view = (View) objects[1];
        previousItemView = view;
        previousItem = item;
        getCurrentPage().removeView(view);
    }

    /**
     * Unlike setLastItem, this does not remove the view from any page.
     */
    public void setLastItemExt(Item item, View view) {
        previousItem = item;
        previousItemView = view;
    }

    /**
     * Puts the pending view back in the first free cell of revertPage. If that page is full,
     * it moves right and appends a page when needed. If revertPage is past the last page, the
     * pending item is dropped without saving.
     */
    @Override
    public void revertLastItem() {
        if (previousItemView != null && previousItem != null) {
            // -1 means no drag start was recorded or the drop already ran, so the item returns to
            // the page now showing.
            if (revertPage == -1) {
                revertPage = getCurrentItem();
            }

            if (pages.size() > revertPage) {
                Point point = pages.get(revertPage).findFreeSpace(previousItem.spanX, previousItem.spanY);
                if (point != null) {
                    previousItem.x = point.x;
                    previousItem.y = point.y;
                    Setup.dataManager().saveItem(previousItem, revertPage, Definitions.ItemPosition.Desktop);
                    pages.get(revertPage).addViewToGrid(previousItemView, point.x, point.y, previousItem.spanX, previousItem.spanY);
                    previousItemView = null;
                    previousItem = null;
                } else {
                    // A full page passes the item one page to the right, and a page is appended
                    // when the end is reached, before trying again.
                    revertPage += 1;
                    if (pages.size() <= revertPage) {
                        addPageRight(false);
                    }
                    revertLastItem();
                }
            } else {
                previousItemView = null;
                previousItem = null;
            }
        }
    }

    /**
     * Called after a successful drop so the drag-end revertLastItem does nothing.
     */
    @Override
    public void consumeRevert() {
        previousItemView = null;
        previousItem = null;
    }

    /**
     * Adds the view at the item's stored cell but does not save the item; callers that need it
     * stored save first. If no view can be built, the item is deleted from storage instead.
     */
    @Override
    public boolean addItemToPage(Item item, int page) {
        View itemView = ItemViewFactory.getItemView(getContext(),
                item, Setup.appSettings().isDesktopShowLabel(), this,Setup.appSettings().getIconSize(),-1);
        if (itemView == null) {
            Log.i("desktop itemView = null. delete item");
            home.db.deleteItem(item, true);
            return false;
        }
        pages.get(page).addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
        return true;
    }

    /**
     * Turns a pixel point into grid layout params on the current page. Returns true whenever
     * params are found, and the item's cell is set from them.
     */
    @Override
    public boolean addItemToPoint(Item item, int x, int y) {
        CellContainer.LayoutParams layoutParams = getCurrentPage().coordinateToLayoutParams(x, y, item.getSpanX(), item.getSpanY());
        if (layoutParams != null) {
            item.setX(layoutParams.x);
            item.setY(layoutParams.y);
            View itemView = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDesktopShowLabel(), this
                    ,Setup.appSettings().getIconSize(),-1);
            if (itemView != null) {
                itemView.setLayoutParams(layoutParams);
                getCurrentPage().addView(itemView);
            }
            return true;
        }
        return false;
    }

    @Override
    public boolean addItemToCell(Item item, int x, int y) {
        // Takes grid cell coordinates, not pixels, and places the item on the current page.
        item.setX(x);
        item.setY(y);
        View itemView = ItemViewFactory.getItemView(getContext(), item, Setup.appSettings().isDesktopShowLabel(), this
                ,Setup.appSettings().getIconSize(),-1);
        if (itemView != null) {
            getCurrentPage().addViewToGrid(itemView, item.getX(), item.getY(), item.getSpanX(), item.getSpanY());
            return true;
        }
        return false;
    }

    @Override
    public void removeItem(View view) {
        getCurrentPage().removeView(view);
    }

    @Override
    protected void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (isInEditMode()) {
            return;
        }
        // On Android 6.0 and later, the wallpaper is not moved unless both storage permissions are
        // granted, but the pager still scrolls.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M &&
                (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED
                        || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED)) {
            super.onPageScrolled(position, positionOffset, positionOffsetPixels);
            return;
        }
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(getContext());
            // Offset is the scroll position divided by (pages - 1), at least 1. With 3 pages, halfway between
            // pages 1 and 2 gives 1.5 / 2 = 0.75.
            wallpaperManager.setWallpaperOffsets(getWindowToken(), (position + positionOffset) / Math.max(1f, (float) pages.size() - 1), 0);
        } catch (Exception ignore) {
        }
        super.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Asks the activity to lay out the home screen again and returns the insets unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT_WATCH && MainActivity.launcher != null) {
            MainActivity.launcher.updateHomeLayout();
        }
        return insets;
    }

    public void setSwipeListener(SwipeListener listener) {
        this.swipeListener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Only this path posts the long-press runnable; the intercept path records the touch
        // without it.
        processTouch(ev, true);
        return super.onTouchEvent(ev);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        processTouch(ev, false);
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * On release, horizontal swipes are left to the pager, and vertical swipes of at least
     * MIN_DISTANCE go to the listener. A press shorter than 100 ms counts as a tap. A down that
     * stays within 50px for 1200 ms enters edit mode.
     */
    private void processTouch(MotionEvent ev, boolean disableRunnable) {
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getRawX();
                downY = ev.getRawY();
                downTime = System.currentTimeMillis();
                if(disableRunnable) postDelayed(runnableLongClick, 1200);
                MainApplication.isTouching = true;
                break;
            case MotionEvent.ACTION_UP:
                float currentPosX = ev.getRawX();
                float currentPosY = ev.getRawY();
                float deltaX = currentPosX - downX;
                float deltaY = currentPosY - downY;
                if (Math.abs(deltaX) > Math.abs(deltaY) && Math.abs(deltaX) >= MIN_DISTANCE) {
                    // horizontal swipes are left to the pager
                } else if (Math.abs(deltaY) >= Math.abs(deltaX) && Math.abs(deltaY) >= MIN_DISTANCE) {
                    // Raw y grows downward: down at 500 and up at 650 gives a 150px drop, which
                    // reports onSwipeDown.
                    if (ev.getRawY() > downY) {
                        if(swipeListener != null && !inEditMode) swipeListener.onSwipeDown();
                    } else {
                        if(swipeListener != null && !inEditMode) swipeListener.onSwipeUp();
                    }
                } else {
                    // A quick tap leaves edit mode and reports onTouch; the listener's onTouch is
                    // reported even while in edit mode.
                    if (System.currentTimeMillis() - downTime < 100) {
                        if(inEditMode)exitDesktopEditMode();
                        if(swipeListener != null)swipeListener.onTouch();
                    }
                }
                // fall through
            case MotionEvent.ACTION_CANCEL:
                // Both up and cancel end the touch, cancel the long press and clear the shared
                // touching flag.
                if(swipeListener != null && !inEditMode) swipeListener.onUpAndCancel();
                removeCallbacks(runnableLongClick);

                MainApplication.isTouching = false;
                break;
            case MotionEvent.ACTION_MOVE:
                currentPosX = ev.getRawX();
                currentPosY = ev.getRawY();
                deltaY = currentPosY - downY;
                deltaX = currentPosX - downX;
                if (Math.abs(deltaX) > Math.abs(deltaY)) {
                    if(swipeListener != null && !inEditMode) swipeListener.onMoveX(deltaX);
                } else {
                    if(swipeListener != null && !inEditMode) swipeListener.onMoveY(deltaY);
                }

                // Moving more than 50px in either direction cancels the long press, so a drag or
                // swipe does not enter edit mode.
                if (Math.abs(deltaX) > 50 || Math.abs(deltaY) > 50) {
                    removeCallbacks(runnableLongClick);
                    MainApplication.isTouching = false;
                }
                break;
        }
    }

    private Long downTime = 0L;
    /**
     * Fires 1200 ms after a down unless cancelled; it enters edit mode only once and ends any
     * swipe the listener tracks.
     */
    private Runnable runnableLongClick = new Runnable() {
        @Override
        public void run() {
            if (!inEditMode) {
                enterDesktopEditMode();
                if(swipeListener != null) swipeListener.onUpAndCancel();
            }
        }
    };

    public interface OnDesktopEditListener {

        void onDesktopEdit();

        void onFinishDesktopEdit();

    }

    /**
     * Pages are the CellContainers in pager.pages themselves; instantiateItem attaches one, and
     * destroyItem only detaches it and keeps it in the list.
     */
    public class DesktopAdapter extends SmoothPagerAdapter {

        private Desktop pager;

        public DesktopAdapter(Desktop pager) {
            this.pager = pager;
        }

        public void addPageLeft() {

            CellContainer layout = getCellContainerLayout();
            pager.pages.add(0, layout);
            notifyDataSetChanged();
        }

        public void addPageRight() {
            CellContainer layout = getCellContainerLayout();
            pager.pages.add(layout);
            notifyDataSetChanged();
        }

        /**
         * With deleteItem true, every item on the page is also deleted from storage; with false,
         * stored items stay.
         */
        public void removePage(int pos, boolean deleteItem) {
            CellContainer layout = pager.pages.get(pos);
            if (deleteItem) {
                for (View view : layout.getAllCells()) {
                    if (view != null) {
                        Object object = view.getTag();
                        if (object instanceof Item) {
                            MainActivity.db.deleteItem((Item) object, true);
                        }
                    }
                }
            }
            pager.pages.remove(pos);
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return pager.pages.size();
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ViewGroup view = pager.pages.get(position);
            container.addView(view);
            return view;
        }

        @Override
        public int getItemPosition(Object object) {
            // POSITION_NONE makes the pager rebuild every page on notifyDataSetChanged, which is
            // needed because inserting or removing a page shifts the index of others.
            return POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }
    }

    public static class DesktopMode {
        public static final int NORMAL = 0;
        public static final int SHOW_ALL_APPS = 1;
    }
}

package com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.drawerlayout.widget.DrawerLayout;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.MainApplication;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.SelectIconActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.manager.Setup;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.viewutil.DesktopCallBack;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.Desktop;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.Dock;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.GroupPopupView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.PagerIndicator;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DatabaseHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * The home screen. The app's MainActivity extends it and sets the layout; a layout that includes
 * core_home gets its pages and dock built here. launcher is the running instance, for services
 * and views that reach the home screen from outside.
 */
public class MainActivity extends AppCompatActivity {

    private static final int REQUEST_SELECT_ICON = 22102;

    public static MainActivity launcher;
    public static DatabaseHelper db;

    public Desktop desktop;
    public Dock dock;
    public GroupPopupView groupPopup;
    public MainApplication baseApplication;
    /**
     * The item whose icon SelectIconActivity is picking.
     */
    private Item editingItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launcher = this;
        baseApplication = (MainApplication) getApplication();
        db = (DatabaseHelper) Setup.dataManager();
        groupPopup = new GroupPopupView(this);
    }

    @Override
    public void onContentChanged() {
        super.onContentChanged();
        desktop = findViewById(R.id.core_home_desktop);
        dock = findViewById(R.id.core_home_dock);
        if (desktop != null && dock != null) {
            initHome();
        }
    }

    /**
     * The dock goes first, since the desktop leaves out the apps it holds. Columns, rows, sizes,
     * labels, indicator and page effect come from the settings.
     */
    protected void initHome() {
        PagerIndicator indicator = findViewById(R.id.core_home_indicator);
        indicator.setVisibility(Setup.appSettings().isDesktopShowIndicator() ? View.VISIBLE : View.INVISIBLE);
        desktop.setBackgroundColor(Setup.appSettings().getDesktopColor());
        desktop.setPageIndicator(indicator);
        desktop.init();
        dock.initDockItem(this);
        desktop.initDesktopShowAll(this, this);
        initEditMode();
    }

    /**
     * Edit mode shows a bar to add a page on the right or to remove the page in sight. Only an
     * empty page goes, never the last one; the pages after it move down one, so their items are
     * stored on their new pages.
     */
    private void initEditMode() {
        final View bar = findViewById(R.id.core_home_edit);
        desktop.setDesktopEditListener(new Desktop.OnDesktopEditListener() {
            @Override
            public void onDesktopEdit() {
                bar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinishDesktopEdit() {
                bar.setVisibility(View.GONE);
            }
        });
        findViewById(R.id.core_home_edit_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                desktop.addPageRight(false);
            }
        });
        findViewById(R.id.core_home_edit_remove).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!desktop.isCurrentPageEmpty() || desktop.getPages().size() == 1) {
                    return;
                }
                int page = desktop.getCurrentItem();
                desktop.removeCurrentPage();
                for (int i = page; i < desktop.getPages().size(); i++) {
                    for (View view : desktop.getPages().get(i).getAllCells()) {
                        db.saveItem((Item) view.getTag(), i, Definitions.ItemPosition.Desktop);
                    }
                }
            }
        });
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (hasFocus) {
            fullScreen();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (launcher == this) {
            launcher = null;
        }
    }

    /**
     * The launcher draws its own status bar, so with the full-screen setting on the system bars
     * stay hidden until swiped in.
     */
    public void fullScreen() {
        if (!Setup.appSettings().isDesktopFullscreen()) {
            return;
        }
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                | View.SYSTEM_UI_FLAG_FULLSCREEN
                | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
    }

    public void hideKeyboard() {
        View view = getCurrentFocus() != null ? getCurrentFocus() : getWindow().getDecorView();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(view.getWindowToken(), 0);
    }

    /**
     * The launcher's own status bar from the layout, or null when it has none.
     */
    public View getStatusBar() {
        return findViewById(R.id.statusBar);
    }

    /**
     * Redraws the items of the page in sight and of the dock, so badge counts follow the
     * notifications.
     */
    public void invalidateCurrent() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (desktop != null && desktop.getCurrentPage() != null) {
                    for (View view : desktop.getCurrentPage().getAllCells()) {
                        view.invalidate();
                    }
                }
                if (dock != null) {
                    for (View view : dock.getAllCells()) {
                        view.invalidate();
                    }
                }
            }
        });
    }

    /**
     * Edits an app's icon (from its popup or the search): SelectIconActivity picks the icon of
     * another app or the app's own, and onActivityResult stores and shows it.
     */
    public void editItem(final Item item) {
        editingItem = item;
        Intent intent = new Intent(this, SelectIconActivity.class);
        intent.putExtra("packageName", item.getPackageName());
        startActivityForResult(intent, REQUEST_SELECT_ICON);
    }

    /**
     * The picked icon (none for the app's own) is stored with the item, and every view of it, on
     * its own or in a folder, is built again.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode != REQUEST_SELECT_ICON || resultCode != RESULT_OK || editingItem == null) {
            return;
        }
        editingItem.setIcon(data.hasExtra("iconPackageName")
                ? data.getStringExtra("iconPackageName") + "/" + data.getStringExtra("iconClassName") : null);
        db.saveItem(editingItem, 0);
        showEditedIcon(dock, dock, 0);
        for (int i = 0; i < desktop.getPages().size(); i++) {
            showEditedIcon(desktop.getPages().get(i), desktop, i);
        }
        editingItem = null;
    }

    private void showEditedIcon(CellContainer container, DesktopCallBack callBack, int page) {
        for (View view : container.getAllCells()) {
            Item item = (Item) view.getTag();
            List<Item> items = new ArrayList<>(item.getGroupItems());
            items.add(item);
            boolean edited = false;
            for (Item candidate : items) {
                if (candidate.getId().equals(editingItem.getId())) {
                    candidate.setIcon(editingItem.getIcon());
                    edited = true;
                }
            }
            if (edited) {
                container.removeView(view);
                callBack.addItemToPage(item, page);
            }
        }
    }

    /**
     * Closes the today view (the drawer of the layout).
     */
    public void closeSlideMenu() {
        DrawerLayout drawerLayout = findViewById(R.id.activity_home_drawerLayout);
        if (drawerLayout != null) {
            drawerLayout.closeDrawers();
        }
    }

    /**
     * Keeps the notch height for the views laid under it, and starts the pages below the
     * launcher's status bar.
     */
    public void updateHomeLayout() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            WindowInsets insets = getWindow().getDecorView().getRootWindowInsets();
            if (insets != null && insets.getDisplayCutout() != null) {
                Setup.appSettings().setSafeInsetTop(insets.getDisplayCutout().getSafeInsetTop());
            }
        }
        final View home = findViewById(R.id.core_home);
        final View statusBar = getStatusBar();
        if (home != null && statusBar != null) {
            // After layout, when the status bar has its height.
            home.post(new Runnable() {
                @Override
                public void run() {
                    home.setPadding(0, statusBar.getHeight(), 0, 0);
                }
            });
        }
    }

    /**
     * Asked from the contacts card of the today view: yes turns off contacts in the search and
     * hides the card.
     */
    public void dialogClosePermissionContacts() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.core_close_permission_contacts)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Setup.appSettings().setEnableSearchContacts(false);
                        hideView(R.id.view_slide_permission);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    /**
     * Asked from the location card of the today view: yes turns off the weather and hides the
     * card.
     */
    public void dialogClosePermissionLocation() {
        new AlertDialog.Builder(this)
                .setMessage(R.string.core_close_permission_location)
                .setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Setup.appSettings().enableWeather(false);
                        hideView(R.id.view_slide_permission_weather);
                    }
                })
                .setNegativeButton(R.string.cancel, null)
                .show();
    }

    private void hideView(int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}

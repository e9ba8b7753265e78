/*
 * After the inherited layout is built, binds this screen's views and routes input through
 * listeners. Typed text runs search on a worker thread, and its results reach the adapters on the
 * main thread only while searchId still matches. Swipes on the pages open the search or the today
 * view. App installs and removals reach the desktop and dock through the AppManager listener,
 * which is registered in onCreate and removed in onDestroy. showSearch and hideSearch cover or
 * uncover the pages and lock or unlock the drawer, and back, home and picking a result all end in
 * hideSearch. onResume rechecks the overlay service, the banner and the swipe help on every
 * return.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity;

import android.Manifest;
import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.core.widget.NestedScrollView;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterAppSearch;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterAppSearchListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterContacts;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterContactsListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.AppChangeListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.SwipeListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.SlideMenu;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.customview.StatusBar;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.manager.ContactsManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.ContactItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.service.OverlayService;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.DialogRate;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Utils;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.viewutil.DrawerLayoutExt;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.widget.ThumbnailShortcut;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

/**
 * The home activity: the pages and dock built by the core MainActivity, the drawn status bar, the
 * today view in the drawer, the home search (swipe down), the default-launcher banner and the
 * first-run swipe help. It starts OverlayService and tells it when the home screen is paused or
 * resumed, and takes the permission and activity results asked for by the today view and the
 * control center.
 */
public class MainActivity extends com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.MainActivity {
    /**
     * Filled in by ButterKnife.bind in onCreate, so every bound field is null until setContentView
     * has run, and a missing id in activity_home makes binding throw.
     */
    @BindView(R.id.activity_home_loading)
    LinearLayout llLoading;
    @BindView(R.id.activity_home_loading_tv)
    TextViewExt tvLoading;
    @BindView(R.id.activity_home_search)
    NestedScrollView svSearchAll;
    @BindView(R.id.activity_home_search_ll)
    LinearLayout searchLl;
    @BindView(R.id.activity_home_search_actionbar_tvGoogle)
    ImageView ivSearchGoogle;
    @BindView(R.id.activity_home_search_actionbar_et)
    AppCompatEditText etSearch;
    @BindView(R.id.activity_home_actionbar_tvCancel)
    TextViewExt tvSearchCancel;
    @BindView(R.id.activity_home_search_rc)
    RecyclerView rcApplications;
    @BindView(R.id.activity_home_search_applications)
    RelativeLayout rlApplications;
    @BindView(R.id.activity_home_search_applications_tvTitle)
    TextViewExt applicationsTvTitle;
    @BindView(R.id.activity_home_search_applications_ivExt)
    ImageView applicationsIvExt;
    @BindView(R.id.activity_home_search_applications_tvExt)
    TextViewExt applicationsTvExt;
    @BindView(R.id.activity_home_search_rcContacts)
    RecyclerView rcContacts;
    @BindView(R.id.activity_home_search_contacts)
    RelativeLayout rlContacts;
    @BindView(R.id.activity_home_search_contacts_ivExt)
    ImageView contactsIvExt;
    @BindView(R.id.activity_home_search_contacts_tvExt)
    TextViewExt contactsTvExt;
    @BindView(R.id.activity_home_search_contacts_tvTitle)
    TextViewExt contactsTvTitle;
    @BindView(R.id.activity_home_search_permission_contact)
    LinearLayout llPermissionContact;
    @BindView(R.id.activity_home_search_permission_contact_ivClose)
    ImageView ivClosePermissionContacts;
    @BindView(R.id.activity_home_search_permission_contact_tv)
    TextViewExt tvPermissionContact;
    @BindView(R.id.activity_home_search_llExt)
    LinearLayout llSearchExt;
    @BindView(R.id.activity_home_search_ext_web)
    RelativeLayout rlSearchExtWeb;
    @BindView(R.id.activity_home_search_ext_web_iv)
    ImageView searchExtWebiv;
    @BindView(R.id.activity_home_search_ext_web_tv)
    TextViewExt searchExtWebtv;
    @BindView(R.id.activity_home_search_ext_store)
    RelativeLayout rlSearchExtStore;
    @BindView(R.id.activity_home_search_ext_store_iv)
    ImageView searchExtStoreiv;
    @BindView(R.id.activity_home_search_ext_store_tv)
    TextViewExt searchExtStoretv;
    @BindView(R.id.activity_home_search_ext_map)
    RelativeLayout rlSearchExtMaps;
    @BindView(R.id.activity_home_search_ext_map_iv)
    ImageView searchExtMapiv;
    @BindView(R.id.activity_home_search_ext_map_tv)
    TextViewExt searchExtMaptv;
    @BindView(R.id.activity_home_search_ext_line0)
    View searchExtLine0;
    @BindView(R.id.activity_home_search_ext_line1)
    View searchExtLine1;
    @BindView(R.id.ivSwipeIcSearch)
    ImageView ivSwipeIcSearch;
    @BindView(R.id.rlHelpSwipe)
    RelativeLayout rlHelpSwipe;
    @BindView(R.id.activity_home_rlSwipe_llCenter)
    ConstraintLayout clHelpCenter;
    @BindView(R.id.activity_home_swipe_help_ivCenter)
    ImageView ivHelpCenter;
    @BindView(R.id.activity_home_swipe_help_tvCenter)
    TextViewExt tvHelpCenter;
    @BindView(R.id.activity_home_rlSwipe_llHomeBar)
    LinearLayout llHomeBar;
    @BindView(R.id.statusBar)
    StatusBar statusBar;
    @BindView(R.id.activity_home_slideMenu)
    SlideMenu slideMenu;
    @BindView(R.id.activity_home_drawerLayout)
    DrawerLayoutExt drawerLayout;
    @BindView(R.id.activity_home_request_default)
    RelativeLayout rlRequestDefault;
    @BindView(R.id.activity_home_request_default_tvMsg)
    TextViewExt tvRequestDefaultMsg;
    @BindView(R.id.activity_home_request_default_tvOk)
    TextViewExt tvRequestDefaultOk;
    @BindView(R.id.activity_home_request_default_ivClose)
    ImageView ivCloseDefault;
    /**
     * Public, unlike the other bindings, so code outside this class can reach it.
     */
    @BindView(R.id.activity_home_thumbnail)
    public ThumbnailShortcut thumbnailShortcut;

    /**
     * Both adapters are created in initView, and search clears and refills their lists on the main
     * thread.
     */
    private AdapterAppSearch adapterAppSearch;
    private AdapterContacts adapterContacts;
    /**
     * Number of the newest search; a search whose number is no longer this one drops its results.
     */
    private int searchId = 0;
    /**
     * The default-launcher banner stays closed for the life of this activity once closed.
     */
    private boolean isCloseRequestDefault = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The system wallpaper shows behind the pages.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WALLPAPER);
        // With a transparent background, nothing paints over the wallpaper that the flag above
        // lets through.
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Setting the layout builds the pages and the dock (core MainActivity.onContentChanged),
        // so binding comes after it.
        setContentView(R.layout.activity_home);
        ButterKnife.bind(this);
        // Must come before initListener, because the show-more clicks there call adapterAppSearch
        // and adapterContacts, which this creates.
        initView();
        initListener();
        // Registered only after the views exist, since onAppAdded touches desktop, and removed in
        // onDestroy so the manager stops calling this activity.
        AppManager.getInstance(this).addChangeListener(appChangeListener);
    }

    private void initView() {
        // Gestures on the pages come back through swipeListener below.
        desktop.setSwipeListener(swipeListener);
        drawerLayout.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerOpened(@NonNull View drawerView) {
                slideMenu.updateOpen();
            }

            @Override
            public void onDrawerClosed(@NonNull View drawerView) {
                // Closing the today view also puts away any keyboard it raised and restores full
                // screen.
                slideMenu.close();
                hideKeyboard();
                fullScreen();
            }
        });

        // Four columns, as in the today view.
        rcApplications.setLayoutManager(new GridLayoutManager(this, 4));
        // onEdit hides the search first, because the search keeps core_home invisible and the edit
        // happens on the pages.
        adapterAppSearch = new AdapterAppSearch(this, new AdapterAppSearchListener() {
            @Override
            public void onEdit(Item item) {
                hideSearch();
                editItem(item);
            }

            @Override
            public void onShowMenu() {
                hideKeyboard();
            }

            @Override
            public void onGoneSearch() {
                hideSearch();
            }
        });
        rcApplications.setAdapter(adapterAppSearch);
        rcContacts.setLayoutManager(new LinearLayoutManager(this));
        adapterContacts = new AdapterContacts(this);
        adapterContacts.setAdapterContactsListener(new AdapterContactsListener() {
            @Override
            public void onClick() {
                hideSearch();
            }
        });
        rcContacts.setAdapter(adapterContacts);

        // Picks the icon style for the web, store and maps rows, iOS-like or Android-like, once
        // per creation.
        if (App.get().isIOS()) {
            searchExtWebiv.setImageResource(R.drawable.ic_ios_web);
            searchExtStoreiv.setImageResource(R.drawable.ic_ios_store);
            searchExtMapiv.setImageResource(R.drawable.ic_ios_maps);
        } else {
            searchExtWebiv.setImageResource(R.drawable.ic_google_search);
            searchExtStoreiv.setImageResource(R.drawable.ic_android_store);
            searchExtMapiv.setImageResource(R.drawable.ic_android_maps);
        }
        // The message template holds the placeholder xxxxxx, which becomes the app name, so "Set
        // xxxxxx as default" reads with this app's name.
        tvRequestDefaultMsg.setText(getString(R.string.slide_menu_request_default).replace("xxxxxx", getString(R.string.app_name)));
    }

    private void initListener() {
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit starts a new search, and the rising searchId makes any earlier search
                // drop its results.
                search(s.toString());
            }
        });
        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
                // The search key only puts the keyboard away; the results stay.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    hideKeyboard();
                    return true;
                }
                return false;
            }
        });
        // Touching the results puts the keyboard away, and returning false lets the scroll view
        // still handle the touch and scroll.
        svSearchAll.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                hideKeyboard();
                return false;
            }
        });
        tvSearchCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideSearch();
            }
        });
        ivSearchGoogle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Web search with what is typed, or the search page in a browser when nothing
                // handles web search.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, getQuery());
                if (intent.resolveActivity(getPackageManager()) == null)
                    intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.google.com/"));
                // Checked again because the browser fallback may also find no handler; then
                // nothing starts and the search stays open.
                if (intent.resolveActivity(getPackageManager()) != null) {
                    startActivity(intent);
                    hideSearch();
                }
            }
        });
        View.OnClickListener applicationsMore = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // changeShowMore flips the adapter's expanded state and returns it; true means
                // expanded, so the icon and text then offer "show less".
                boolean more = adapterAppSearch.changeShowMore();
                applicationsIvExt.setImageResource(more ? R.drawable.slide_menu_ic_show_less : R.drawable.slide_menu_ic_show_more);
                applicationsTvExt.setText(more ? R.string.home_search_show_less : R.string.home_search_show_more);
            }
        };
        // The same listener sits on both the icon and the text, so a tap on either toggles the
        // list.
        applicationsIvExt.setOnClickListener(applicationsMore);
        applicationsTvExt.setOnClickListener(applicationsMore);
        View.OnClickListener contactsMore = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean more = adapterContacts.changeShowMore();
                contactsIvExt.setImageResource(more ? R.drawable.slide_menu_ic_show_less : R.drawable.slide_menu_ic_show_more);
                contactsTvExt.setText(more ? R.string.home_search_show_less : R.string.home_search_show_more);
            }
        };
        contactsIvExt.setOnClickListener(contactsMore);
        contactsTvExt.setOnClickListener(contactsMore);
        llPermissionContact.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                hideKeyboard();
                // 1256 is the contacts code handled in onRequestPermissionsResult, which reruns
                // the open search once the permission is granted.
                ActivityCompat.requestPermissions(MainActivity.this, new String[]{Manifest.permission.READ_CONTACTS}, 1256);
            }
        });
        ivClosePermissionContacts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hidden only until the next search, because updatePermissionContact shows the row
                // again while contact search is on and the permission is still missing.
                llPermissionContact.setVisibility(View.GONE);
                dialogClosePermissionContacts();
            }
        });
        rlSearchExtWeb.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.putExtra(SearchManager.QUERY, getQuery());
                // startSearchIntent ignores the tap when the query is empty or when no app handles
                // the intent.
                startSearchIntent(intent);
            }
        });
        rlSearchExtStore.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uri.encode keeps spaces and symbols from breaking the URI, so "a b" becomes
                // "a%20b".
                startSearchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=" + Uri.encode(getQuery()))));
            }
        });
        rlSearchExtMaps.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // geo:0,0 with a q parameter asks a maps app to search for the text instead of
                // showing a fixed point.
                startSearchIntent(new Intent(Intent.ACTION_VIEW, Uri.parse("geo:0,0?q=" + Uri.encode(getQuery()))));
            }
        });
        rlHelpSwipe.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                goneSwipeHelp();
            }
        });
        tvRequestDefaultOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 1: another launcher is the default, so the default-home settings open; 2: none is
                // set, so the home chooser shows.
                int defaultLauncher = Utils.checkDefaultLauncher(MainActivity.this);
                // Any other result, 0 included, makes the tap do nothing.
                if (defaultLauncher == 1) {
                    Utils.requestDefaultLauncher(MainActivity.this, true);
                } else if (defaultLauncher == 2) {
                    Utils.requestDefaultLauncher(MainActivity.this, false);
                }
            }
        });
        ivCloseDefault.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // onResume checks this flag before it checks the default launcher, so the banner
                // stays hidden through later resumes.
                isCloseRequestDefault = true;
                rlRequestDefault.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Only swipe down, the horizontal drag and the edit-mode change act here; every other callback
     * is left empty.
     */
    private SwipeListener swipeListener = new SwipeListener() {
        @Override
        public void onTouch() {
        }

        @Override
        public void onDoubleTap() {
        }

        @Override
        public void onUpAndCancel() {
        }

        @Override
        public void onSwipeUp() {
        }

        @Override
        public void onSwipeDown() {
            // The search is one of the swipe features that SettingsSwipe turns off.
            if (AppSettings.get().isEnableSearchBar())
                showSearch();
        }

        /**
         * Dragging right on the first page pulls in the today view, which sits left of it.
         */
        @Override
        public void onMoveX(float dx) {
            // genpx converts 80 dp to pixels, so the threshold is the same physical distance on
            // every screen; at density 2.0 it is 160 px, and a drag of 170 px opens the drawer.
            if (desktop.getCurrentItem() == 0 && dx > BaseUtils.genpx(MainActivity.this, 80))
                drawerLayout.openDrawer(GravityCompat.START);
        }

        @Override
        public void onMoveY(float dy) {
        }

        @Override
        public void onMoveY(float dy, boolean onlyMove) {
        }

        /**
         * The today view stays shut while the pages are being edited.
         */
        @Override
        public void onDesktopEditting(boolean isEditting) {
            drawerLayout.setDrawerLockMode(isEditting ? DrawerLayout.LOCK_MODE_LOCKED_CLOSED : DrawerLayout.LOCK_MODE_UNLOCKED);
        }
    };

    /**
     * Installed apps appear on the desktop and removed ones leave it and the dock. Returning false
     * keeps the listener for later changes.
     */
    private AppChangeListener<AppManager.App> appChangeListener = new AppChangeListener<AppManager.App>() {
        @Override
        public boolean onAppAdded(AppManager.App app) {
            // A change is dropped for whichever of desktop or dock is still null, instead of
            // failing.
            if (desktop != null)
                desktop.addItem(app);
            return false;
        }

        @Override
        public boolean onAppRemoved(String packageName) {
            if (desktop != null)
                desktop.removeItem(packageName);
            if (dock != null)
                dock.removeItem(packageName);
            return false;
        }
    };

    /**
     * Never null: a missing Editable gives an empty string, which startSearchIntent treats as
     * nothing to search.
     */
    private String getQuery() {
        return etSearch.getText() == null ? "" : etSearch.getText().toString();
    }

    /**
     * Starting the intent closes the search, as picking any result does.
     */
    private void startSearchIntent(Intent intent) {
        if (getQuery().isEmpty() || intent.resolveActivity(getPackageManager()) == null)
            return;
        startActivity(intent);
        hideSearch();
    }

    /**
     * The search covers the pages and takes the keyboard; the today view stays shut meanwhile.
     */
    private void showSearch() {
        // The pages turn INVISIBLE rather than GONE, so they keep their size and position
        // underneath the search.
        findViewById(R.id.core_home).setVisibility(View.INVISIBLE);
        svSearchAll.setVisibility(View.VISIBLE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
        // The field is usually empty here, because hideSearch clears it, so this mostly resets the
        // sections and the contacts permission row.
        search(getQuery());
        etSearch.requestFocus();
        ((InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(etSearch, InputMethodManager.SHOW_IMPLICIT);
    }

    private void hideSearch() {
        // Returns at once when the search is not showing, so back, home and the adapter callbacks
        // can call this without clearing the field or forcing full screen again.
        if (svSearchAll.getVisibility() != View.VISIBLE)
            return;
        // Clearing the text fires afterTextChanged, which runs search with "", so the result
        // sections start out hidden next time.
        etSearch.setText("");
        etSearch.clearFocus();
        hideKeyboard();
        svSearchAll.setVisibility(View.GONE);
        findViewById(R.id.core_home).setVisibility(View.VISIBLE);
        // Undoes the lock set in showSearch so the today view can open again.
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
        fullScreen();
    }

    private void updatePermissionContact() {
        // The row shows only when contact search is on and READ_CONTACTS is not granted; in every
        // other case it is gone.
        llPermissionContact.setVisibility(AppSettings.get().isEnableSearchContacts()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED
                ? View.VISIBLE : View.GONE);
    }

    /**
     * Apps whose label holds the text (case and accents ignored; hidden apps left out), up to the
     * 16 the expanded list shows, and contacts when allowed. The lookup runs off the main thread;
     * an empty text shows nothing but the contacts permission row.
     */
    private void search(final String text) {
        // The number is taken before the empty check, so even clearing the field invalidates a
        // search still running.
        final int id = ++searchId;
        updatePermissionContact();
        if (text.isEmpty()) {
            rlApplications.setVisibility(View.GONE);
            rlContacts.setVisibility(View.GONE);
            llSearchExt.setVisibility(View.GONE);
            return;
        }
        llSearchExt.setVisibility(View.VISIBLE);
        // Settled on the main thread before the worker starts, so the worker uses only this
        // captured value.
        final boolean withContacts = AppSettings.get().isEnableSearchContacts()
                && ContextCompat.checkSelfPermission(this, Manifest.permission.READ_CONTACTS) == PackageManager.PERMISSION_GRANTED;
        new Thread() {
            @Override
            public void run() {
                // The query is lowercased, stripped of accents and trimmed, while labels are
                // lowercased and stripped but not trimmed; " Café" becomes "cafe", which is found
                // in the label "CAFE Maps" as "cafe maps".
                String query = BaseUtils.removeAccent(text.toLowerCase(), true);
                final ArrayList<Item> apps = new ArrayList<>();
                for (AppManager.App app : AppManager.getInstance(MainActivity.this).getApps()) {
                    // Stops at 16 matches, or as soon as a newer search has begun, so a stale scan
                    // does not go through the whole app list.
                    if (apps.size() >= 16 || id != searchId)
                        break;
                    if (BaseUtils.removeAccent(app.getLabel().toLowerCase()).contains(query)) {
                        Item item = Item.newAppItem(app);
                        // Matching apps in the Gone state are skipped and do not count toward the
                        // 16.
                        if (item.getState() != Definitions.ItemState.Gone.ordinal())
                            apps.add(item);
                    }
                }
                // The contacts lookup uses the normalized query; when contacts are off or not
                // permitted an empty list is used, which hides that section.
                final ArrayList<ContactItem> contacts = withContacts ? ContactsManager.getContactList(MainActivity.this, query) : new ArrayList<ContactItem>();
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // A newer search has started since this one, and these older results would
                        // overwrite its fresher ones, so they are dropped.
                        if (id != searchId)
                            return;
                        // The adapters' own lists are refilled in place, and only on the main
                        // thread.
                        adapterAppSearch.getAppList().clear();
                        adapterAppSearch.getAppList().addAll(apps);
                        adapterAppSearch.notifyDataSetChanged();
                        rlApplications.setVisibility(apps.isEmpty() ? View.GONE : View.VISIBLE);
                        // The list shows 8 until expanded.
                        int more = apps.size() > 8 ? View.VISIBLE : View.GONE;
                        // With 12 matches, 8 are shown along with the toggle; with exactly 8, all
                        // are shown and the toggle is hidden.
                        applicationsIvExt.setVisibility(more);
                        applicationsTvExt.setVisibility(more);

                        adapterContacts.getContactList().clear();
                        adapterContacts.getContactList().addAll(contacts);
                        adapterContacts.notifyDataSetChanged();
                        rlContacts.setVisibility(contacts.isEmpty() ? View.GONE : View.VISIBLE);
                        // The list shows 3 until expanded.
                        more = contacts.size() > 3 ? View.VISIBLE : View.GONE;
                        // With 4 contacts the toggle shows; with 3 or fewer it stays hidden.
                        contactsIvExt.setVisibility(more);
                        contactsTvExt.setVisibility(more);
                    }
                });
            }
        }.start();
    }

    /**
     * Called once the home bar has been used (HomeBarNew): the help is no longer needed.
     */
    public void goneSwipeHelp() {
        // Public, so it may be called when the binding is not there; a null view is skipped, but
        // the setting is still saved.
        if (rlHelpSwipe != null)
            rlHelpSwipe.setVisibility(View.GONE);
        // Saved in AppSettings, which onResume reads through isFirstHelpSwipe before it shows the
        // help again.
        AppSettings.get().setHelpSwipe(false);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Started here, with the home screen in front; an intent with no action draws every
        // overlay. A running service is told the home screen is back instead, and the lock screen
        // returns if it stepped aside for the camera.
        if (OverlayService.overlayService == null) {
            startService(new Intent(this, OverlayService.class));
        } else {
            OverlayService.overlayService.onResume();
            if (OverlayService.overlayService.isWaitingCamera)
                OverlayService.overlayService.addLockScreen(true);
        }
        baseApplication.updateWallpaper();
        baseApplication.detectWallpaper();
        // The page effect may have been changed in the settings.
        desktop.resetTransformer();
        // Shown while checkDefaultLauncher reports anything but 0 and the banner has not been
        // closed; 0 is also the value the OK button leaves alone.
        rlRequestDefault.setVisibility(!isCloseRequestDefault && Utils.checkDefaultLauncher(this) != 0 ? View.VISIBLE : View.GONE);
        // The help needs both the first-run flag and an enabled home bar.
        rlHelpSwipe.setVisibility(AppSettings.get().isFirstHelpSwipe() && AppSettings.get().isEnableHomeBar() ? View.VISIBLE : View.GONE);
        // Forces the drawn status bar to redraw on every return.
        statusBar.invalidate();
        // Back on the home screen after the settings and a screen off/on: the rate prompt, once.
        DialogRate.show(this, false);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Null until the service has started, and then there is nothing to tell.
        if (OverlayService.overlayService != null)
            OverlayService.overlayService.onPause();
    }

    /**
     * Home pressed while home: back to the bare pages.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // hideSearch returns at once when the search is not open, so this is harmless on the bare
        // pages.
        hideSearch();
        drawerLayout.closeDrawers();
    }

    /**
     * Back closes the search, then the today view, then edit mode; the home screen itself stays.
     */
    @Override
    public void onBackPressed() {
        // When none of the three applies, back is used up here and never reaches the superclass,
        // so the home screen does not finish.
        if (svSearchAll.getVisibility() == View.VISIBLE) {
            hideSearch();
        } else if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawers();
        } else if (desktop.inEditMode) {
            desktop.exitDesktopEditMode();
        }
    }

    /**
     * 1255 comes from the control center's camera, 1256 from the contacts cards (today view and
     * search), 1257 from the today view's weather card.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Starts true only if there is at least one result, so an empty array, as a cancelled
        // request gives, counts as denied.
        boolean granted = grantResults.length > 0;
        // Every result must be granted; {GRANTED, DENIED} ends as false.
        for (int result : grantResults)
            granted &= result == PackageManager.PERMISSION_GRANTED;
        if (granted) {
            switch (requestCode) {
                case 1255:
                    // Camera permission granted: the capture app opens if one is installed.
                    Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                    if (intent.resolveActivity(getPackageManager()) != null)
                        startActivity(intent);
                    break;
                case 1256:
                    slideMenu.hideCvPermissionContacts();
                    // The today view is refreshed only while it is open, and an open search reruns
                    // with the current text so contacts appear.
                    if (drawerLayout.isDrawerOpen(GravityCompat.START))
                        slideMenu.updateOpen();
                    if (svSearchAll.getVisibility() == View.VISIBLE)
                        search(getQuery());
                    break;
                case 1257:
                    slideMenu.hideCvPermissionWeather();
                    // Forces a weather refresh, then refreshes the today view.
                    AppSettings.get().weatherForceUpdate(true);
                    slideMenu.updateOpen();
                    break;
            }
        }
        // Full screen is restored after every result, granted or denied, and for request codes not
        // listed above.
        fullScreen();
    }

    /**
     * 22101: the today view's sections were edited (SettingsSlideMenu).
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // resultCode is not checked, so the sections are rebuilt however the settings screen was
        // left.
        if (requestCode == 22101)
            slideMenu.initDbView();
    }

    @Override
    protected void onDestroy() {
        // Removed before super.onDestroy, so no app change reaches an activity that is already
        // tearing down.
        AppManager.getInstance(this).removeChangeListener(appChangeListener);
        super.onDestroy();
    }
}

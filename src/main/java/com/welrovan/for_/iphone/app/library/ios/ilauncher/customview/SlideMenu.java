/*
 * A panel view that holds a search box, grids of apps and contacts, a weather card, and cards that
 * ask for permissions, for default-launcher status or for app-lock setup. initView inflates and
 * binds the layout, wires every listener and both adapters, then calls updateClose for the idle
 * visibility and initDbView for the section order kept in the database. Typed text starts a
 * background thread that scans dock and desktop cells and the contacts provider for up to 8 apps
 * and 8 contacts and posts them to the two adapters. An empty box runs getRecent instead, which
 * fills the same adapters with recent or default apps and starred contacts. updateOpen refreshes
 * the weather through getLocation, SlideMenuLocationSuccess and getWeather, and much of the code
 * reaches the launcher activity through the static MainActivity.launcher, checking it for null
 * first.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.customview;

import android.Manifest;
import android.app.SearchManager;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.WeatherDetailActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SetAppLock;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SettingsSlideMenu;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings.SettingsWeather;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuApplications;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuApplicationsListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuContacts;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.SlideMenuContactsListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.activity.AppLockPassActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.SlideMenuItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Tool;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.AppItemView;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.widget.CellContainer;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.manager.WeatherManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.ContactItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.WeatherData;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.Utils;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SlideMenu extends RelativeLayout {
    /**
     * Cast once in initView from the application context. It supplies the isIOS choice of shortcut
     * icons, the base config read in updateClose and the dbHelper that initDbView reads the
     * section order from.
     */
    private App application;
    /**
     * Adapter for the apps grid. Both search results and getRecent suggestions clear and refill
     * its list, so the last post to run wins, subject to the empty-box check each post makes
     * first.
     */
    private SlideMenuApplications slideMenuApplications;
    /**
     * Adapter for the contacts grid, shared the same way as the apps adapter: search posts and
     * getRecent posts both replace its list.
     */
    private SlideMenuContacts slideMenuContacts;
    @BindView(R.id.view_slide_menu_content)
    LinearLayout llContent;
    @BindView(R.id.view_slide_menu_svContent)
    NestedScrollView svContent;
    @BindView(R.id.view_slide_menu_rlActionbar)
    RelativeLayout rlActionbar;
    @BindView(R.id.view_slide_menu_actionbar_ivGoogle)
    ImageView ivGoogle;
    @BindView(R.id.view_slide_menu_actionbar_ivSearch)
    ImageView ivSearch;
    @BindView(R.id.view_slide_menu_actionbar_etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.view_slide_menu_app_lock_ivClose)
    ImageView ivClose;
    @BindView(R.id.view_slide_menu_rlAppLock)
    RelativeLayout rlAppLock;
    /**
     * Row of web, store and map shortcuts. The text watcher shows it while the box holds text, and
     * updateClose hides it again.
     */
    @BindView(R.id.view_slide_menu_search_ext)
    LinearLayout llExt;
    /**
     * Card asking to become the default launcher. updateClose shows it whenever
     * Utils.checkDefaultLauncher returns anything other than 0, and typed text hides it.
     */
    @BindView(R.id.view_slide_menu_rlDefault)
    RelativeLayout rlRequestDefault;
    @BindView(R.id.view_slide_applications)
    LinearLayout applicationsLl;
    @BindView(R.id.view_slide_menu_apps_title)
    RelativeLayout applicationsRlTitle;
    @BindView(R.id.view_slide_menu_contacts_title)
    RelativeLayout contactsRlTitle;
    @BindView(R.id.view_slide_menu_apps_title_tv)
    TextViewExt applicationsTvTitle;
    @BindView(R.id.view_slide_menu_contacts_title_tv)
    TextViewExt contactsTvTitle;
    @BindView(R.id.view_slide_menu_apps_title_ivExt)
    ImageView applicationsIvExt;
    @BindView(R.id.view_slide_menu_contacts_title_ivExt)
    ImageView contactsIvExt;
    /**
     * Set to a four-column grid in initView. More than four results therefore need a second row,
     * which is why the show-more arrow appears above four.
     */
    @BindView(R.id.view_slide_menu_apps_rc)
    RecyclerView rcApplications;
    @BindView(R.id.view_slide_menu_default_tv)
    TextViewExt tvRequestDefault;
    @BindView(R.id.view_slide_menu_default_bt)
    TextViewExt btRequestDefault;
    @BindView(R.id.view_slide_permission)
    LinearLayout permissionContactsLl;
    @BindView(R.id.view_slide_permission_weather)
    LinearLayout permissionWeather;
    @BindView(R.id.view_slide_menu_permission_ivClose)
    ImageView ivPermissionContactsClose;
    @BindView(R.id.view_slide_menu_search_contacts)
    LinearLayout contactsLl;
    @BindView(R.id.view_slide_menu_search_contacts_rc)
    RecyclerView rcContacts;
    @BindView(R.id.view_slide_menu_search_ext_web_iv)
    ImageView ivWeb;
    @BindView(R.id.view_slide_menu_search_ext_store_iv)
    ImageView ivStore;
    @BindView(R.id.view_slide_menu_search_ext_map_iv)
    ImageView ivMap;
    @BindView(R.id.view_slide_menu_search_ext_rlWeb)
    RelativeLayout rlWeb;
    @BindView(R.id.view_slide_menu_search_ext_rlStore)
    RelativeLayout rlStore;
    @BindView(R.id.view_slide_menu_search_ext_rlMap)
    RelativeLayout rlMap;
    /**
     * The weather card counts as placed only when initDbView has added it to llContent. That
     * placement also decides whether tvWeatherSource may be shown.
     */
    @BindView(R.id.view_slide_menu_weather)
    LinearLayout llWeather;
    @BindView(R.id.view_slide_menu_weather_api_source_tv)
    TextViewExt tvWeatherSource;
    @BindView(R.id.view_slide_weather_title_ivSettings)
    ImageView weatherIvSettings;
    @BindView(R.id.view_slide_weather_ivStatus)
    ImageView weatherIvStatus;
    @BindView(R.id.view_slide_weather_tvLocation)
    TextViewExt weatherTvLocation;
    @BindView(R.id.view_slide_weather_tvStatus)
    TextViewExt weatherTvStatus;
    @BindView(R.id.view_slide_weather_tvTemp)
    TextViewExt weatherTempTvCurrent;
    @BindView(R.id.view_slide_weather_tvFeelsLike)
    TextViewExt weatherTvFeelsLike;
    @BindView(R.id.view_slide_permission_weather_ivClose)
    ImageView permissionWeatherIvClose;
    @BindView(R.id.view_slide_menu_tvEdit)
    TextViewExt tvEdit;

    /**
     * All three constructors run initView, so the panel is fully built whether it is created in
     * code or inflated from XML.
     */
    public SlideMenu(Context context) {
        super(context);
        initView();
    }

    public SlideMenu(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public SlideMenu(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    /**
     * Builds the panel once per instance. It inflates and binds the layout, attaches every
     * listener, creates both adapters, and finally sets the idle state and section order.
     */
    private void initView() {
        // Inflated with no parent and then added with match-parent size, so the layout root
        // becomes the only child of this view and fills it.
        View view = View.inflate(getContext(), R.layout.view_slide_menu, null);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // The bind has to follow inflation. Every listener below dereferences bound fields, which
        // would still be null before it.
        ButterKnife.bind(this, view);
        application = (App) getContext().getApplicationContext();

        // Returns false so the scroll view still receives the touch and scrolls. The listener only
        // dismisses the keyboard and restores full screen, and does nothing while the launcher
        // activity is null.
        svContent.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
                return false;
            }
        });

        // Dismissing the card stores false in AppSettings. updateClose requires that flag to show
        // rlAppLock, so the card stays hidden on later resets too.
        ivClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                AppSettings.get().setShowAppLockSlideMenu(false);
                rlAppLock.setVisibility(GONE);
            }
        });

        rlAppLock.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Style -1 opens SetAppLock directly. Styles 0 and 1 need a stored password:
                // without one, the style is rewritten to -1 and SetAppLock opens; with one,
                // AppLockPassActivity starts with this package and SetAppLock's class name as
                // extras. Style 2 always starts AppLockPassActivity the same way, and any other
                // value does nothing.
                int type = AppSettings.get().getStyleAppLock();
                switch (type) {
                    case -1:
                        getContext().startActivity(new Intent(getContext(), SetAppLock.class));

                        break;
                    case 0:
                    case 1:
                        if (TextUtils.isEmpty(AppSettings.get().getPassAppLock())) {
                            AppSettings.get().setStyleAppLock(-1);

                            getContext().startActivity(new Intent(getContext(), SetAppLock.class));
                        } else {
                            Intent intent = new Intent(getContext(), AppLockPassActivity.class);
                            intent.putExtra("packageName", getContext().getPackageName());
                            intent.putExtra("className", SetAppLock.class.getName());
                            getContext().startActivity(intent);
                        }
                        break;
                    case 2:
                        Intent intent = new Intent(getContext(), AppLockPassActivity.class);
                        intent.putExtra("packageName", getContext().getPackageName());
                        intent.putExtra("className", SetAppLock.class.getName());
                        getContext().startActivity(intent);
                        break;
                }
            }
        });

        ivSearch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {

                // The button toggles on focus. A focused box is closed and emptied; an unfocused
                // box is focused with the keyboard forced up.
                if (etSearch.isFocused()) {
                    etSearch.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

                    // Emptying the text fires afterTextChanged with an empty box, which restores
                    // the idle layout and reloads the suggestions.
                    etSearch.setText("");
                } else {
                    // Gaining focus makes the focus listener swap the icon to the close image, so
                    // the next tap takes the branch above.
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, 1);
                }
            }
        });

        ivGoogle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Any app that handles web search is tried first. When none resolves, the search
                // home page is opened in a browser, and nothing happens if that cannot resolve
                // either.
                Intent intent = new Intent(Intent.ACTION_WEB_SEARCH);
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                    getContext().startActivity(intent);
                } else {
                    Uri uri = Uri.parse("https://www.google.com/");
                    intent = new Intent(Intent.ACTION_VIEW, uri);
                    intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (getContext().getPackageManager().resolveActivity(intent, 0) != null) {
                        getContext().startActivity(intent);
                    }
                }
            }
        });

        etSearch.setOnFocusChangeListener(new OnFocusChangeListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
                // Keeps the icon in step with focus, which is how the search button knows which
                // action to take. Losing focus also hides the keyboard through the launcher
                // activity.
                if (hasFocus) {
                    ivSearch.setImageResource(R.drawable.ic_close_white_48dp);
                } else {
                    ivSearch.setImageResource(R.drawable.ic_search_white_48dp);

                    if (MainActivity.launcher != null) {
                        MainActivity.launcher.hideKeyboard();
                        MainActivity.launcher.fullScreen();
                    }
                }
            }
        });

        etSearch.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int actionId, KeyEvent keyEvent) {
                // Only the search key is consumed, and it just closes the keyboard, because
                // results already follow each text change. Other actions return false and keep
                // their default handling.
                if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                    etSearch.clearFocus();
                    InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    return true;
                }
                return false;
            }
        });

        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // An empty box restores the idle layout through updateClose(), brings back the
                // weather card the search hid and puts the suggestions in place of the results.
                // Any text hides the idle cards and shows the web, store and map shortcuts instead.
                if (etSearch.getText().toString().isEmpty()) {
                    updateClose();
                    // The weather card follows the weather setting alone. The source label also
                    // requires the card to sit in llContent, the same test getWeather and
                    // getLocation use.
                    llWeather.setVisibility(AppSettings.get().enableWeather() ? VISIBLE : GONE);
                    tvWeatherSource.setVisibility(AppSettings.get().enableWeather() && llContent.indexOfChild(llWeather) != -1 ? VISIBLE : GONE);
                    // getRecent runs on its own thread and posts only if the box is still empty
                    // when its result arrives.
                    getRecent();
                } else {
                    rlRequestDefault.setVisibility(View.GONE);
                    rlAppLock.setVisibility(View.GONE);
                    llWeather.setVisibility(View.GONE);
                    tvWeatherSource.setVisibility(View.GONE);
                    tvEdit.setVisibility(View.GONE);

                    llExt.setVisibility(View.VISIBLE);
                    permissionContactsLl.setVisibility(View.GONE);
                    permissionWeather.setVisibility(View.GONE);

                    // A new thread starts on every text change. Each run writes its own thread id
                    // into idSearchThread when it begins, and the loops compare against it, so a
                    // run overtaken by a newer keystroke stops scanning and never posts.
                    new Thread() {
                        ArrayList<Item> appItems;
                        ArrayList<ContactItem> contactItems;

                        @Override
                        public void run() {
                            super.run();

                            idSearchThread = this.getId();

                            // The query is lowercased and passed through BaseUtils.removeAccent
                            // with a second argument; labels below are lowercased and passed
                            // without it, then tested with contains. Leaving accent handling
                            // aside, typing "MAI" gives "mai", which matches a label "Gmail"
                            // because "gmail" contains it.
                            String query = BaseUtils.removeAccent(etSearch.getText().toString().toLowerCase(), true);
                            appItems = new ArrayList<>();
                            // Dock cells are scanned before desktop pages, so dock matches take
                            // the 8 slots first. Only AppItemView cells whose tag is an Item are
                            // considered.
                            if (MainActivity.launcher != null && MainActivity.launcher.dock != null) {
                                Item cellItem;
                                for (View view : MainActivity.launcher.dock.getAllCells()) {
                                    // The cap is checked before each cell, so a folder's sub-items
                                    // can fill the list up to 8 inside the inner loop. The next
                                    // outer check then stops the scan.
                                    if (appItems.size() >= 8 || idSearchThread != this.getId()) {
                                        break;
                                    }

                                    if (view instanceof AppItemView) {
                                        if (view.getTag() != null && view.getTag() instanceof Item) {
                                            cellItem = (Item) view.getTag();

                                            // The cell's own item counts only when it has an
                                            // intent. Its group items, if any, are tested one by
                                            // one, and null entries or entries without an intent
                                            // are skipped.
                                            if (cellItem.getIntent() != null) {
                                                if (BaseUtils.removeAccent(cellItem.getLabel().toLowerCase()).contains(query)) {
                                                    appItems.add(cellItem);
                                                }
                                            }
                                            if (cellItem.getGroupItems() != null) {
                                                for (Item subItem : cellItem.getGroupItems()) {
                                                    if (appItems.size() >= 8 || idSearchThread != this.getId()) {
                                                        break;
                                                    }

                                                    if (subItem != null && subItem.getIntent() != null) {
                                                        if (BaseUtils.removeAccent(subItem.getLabel().toLowerCase()).contains(query)) {
                                                            appItems.add(subItem);
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            // Desktop pages follow the same rules page by page, adding to the dock
                            // matches until the list holds 8 or a newer search takes over.
                            if (MainActivity.launcher != null && MainActivity.launcher.desktop != null) {
                                Item cellItem;
                                for (CellContainer cellContainer : MainActivity.launcher.desktop.getPages()) {
                                    for (View view : cellContainer.getAllCells()) {
                                        if (appItems.size() >= 8 || idSearchThread != this.getId()) {
                                            break;
                                        }

                                        if (view instanceof AppItemView) {
                                            if (view.getTag() != null && view.getTag() instanceof Item) {
                                                cellItem = (Item) view.getTag();

                                                if (cellItem.getIntent() != null) {
                                                    if (BaseUtils.removeAccent(cellItem.getLabel().toLowerCase()).contains(query)) {
                                                        appItems.add(cellItem);
                                                    }
                                                }

                                                if (cellItem.getGroupItems() != null) {
                                                    for (Item subItem : cellItem.getGroupItems()) {
                                                        if (appItems.size() >= 8 || idSearchThread != this.getId()) {
                                                            break;
                                                        }

                                                        if (subItem != null && subItem.getIntent() != null) {
                                                            if (BaseUtils.removeAccent(subItem.getLabel().toLowerCase()).contains(query)) {
                                                                appItems.add(subItem);
                                                            }
                                                        }
                                                    }
                                                }
                                            }
                                        }
                                    }
                                }
                            }

                            contactItems = new ArrayList<>();
                            // With contact search disabled, the list stays empty, and the post
                            // below hides the contacts section.
                            if (AppSettings.get().isEnableSearchContacts()) {
                                // One try covers the whole contacts scan. Any failure is
                                // swallowed, for example a query refused because READ_CONTACTS is
                                // missing, and the contacts found up to that point are kept.
                                try {
                                    ContentResolver contentResolver = getContext().getContentResolver();
                                    // Every contact row is read and filtered by name in code
                                    // rather than by a selection, so the work grows with the size
                                    // of the address book. The id check lets a newer search cut it
                                    // short.
                                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);
                                    if (cursor != null) {
                                        if (cursor.moveToFirst()) {
                                            do {
                                                if (idSearchThread != this.getId()) {
                                                    break;
                                                }

                                                // The id string is used twice: as the selection
                                                // argument for the phone query and, parsed to a
                                                // long, to build the contact URIs.
                                                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                                // Contacts without a display name are skipped. Only
                                                // contacts flagged as having a phone number lead to
                                                // a phone query.
                                                if (name != null && BaseUtils.removeAccent(name.toLowerCase(), true).contains(query)) {
                                                    if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                                        // Each non-empty number becomes its own ContactItem.
                                                        // A matching contact with two numbers therefore
                                                        // yields two entries and uses 2 of the 8 slots.
                                                        Cursor pCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                                        if (pCursor != null) {
                                                            if (pCursor.moveToFirst()) {
                                                                do {
                                                                    String phoneNo = pCursor.getString(pCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                                    if (!TextUtils.isEmpty(phoneNo)) {
                                                                        // The first URI is the contact itself. The second
                                                                        // appends the photo directory to it, and both are
                                                                        // handed to ContactItem.
                                                                        Uri thumbnailUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                                                                        contactItems.add(new ContactItem(name, phoneNo, thumbnailUri, Uri.withAppendedPath(thumbnailUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)));
                                                                        // This break only leaves the phone loop. The check
                                                                        // after the loop is what ends the contact loop once
                                                                        // 8 items are collected.
                                                                        if (contactItems.size() >= 8) {
                                                                            break;
                                                                        }
                                                                    }
                                                                } while (pCursor.moveToNext());
                                                            }
                                                            pCursor.close();
                                                        }
                                                    }

                                                    if (contactItems.size() >= 8) {
                                                        break;
                                                    }
                                                }
                                            } while (cursor.moveToNext());
                                        }
                                        cursor.close();
                                    }
                                } catch (Exception ex) {

                                }
                            }

                            // Only a run that still owns idSearchThread posts. A run overtaken
                            // during the scan drops its lists.
                            if (idSearchThread == this.getId()) {
                                post(new Runnable() {
                                    @Override
                                    public void run() {
                                        // A box cleared meanwhile keeps the suggestions.
                                        if (etSearch.getText().toString().isEmpty())
                                            return;
                                        // The apps list is replaced as a whole. An empty result
                                        // hides the apps section, and a non-empty one gets the
                                        // search title.
                                        if (slideMenuApplications != null && applicationsLl != null) {
                                            slideMenuApplications.getAppList().clear();
                                            slideMenuApplications.getAppList().addAll(appItems);
                                            slideMenuApplications.notifyDataSetChanged();
                                            if (slideMenuApplications.getAppList().size() == 0) {
                                                applicationsLl.setVisibility(View.GONE);
                                            } else {
                                                applicationsLl.setVisibility(View.VISIBLE);
                                                applicationsTvTitle.setText(getContext().getString(R.string.home_search_applications));

                                                // The arrow appears only when results exceed one
                                                // grid row of four.
                                                if (slideMenuApplications.getAppList().size() > 4) {
                                                    applicationsIvExt.setVisibility(View.VISIBLE);
                                                } else {
                                                    applicationsIvExt.setVisibility(View.GONE);
                                                }
                                            }

                                            // The contacts section is updated the same way, but
                                            // only inside the apps null check, so it follows the
                                            // same guard.
                                            if (slideMenuContacts != null && SlideMenu.this.contactsLl != null) {
                                                slideMenuContacts.getContactList().clear();
                                                slideMenuContacts.getContactList().addAll(contactItems);
                                                slideMenuContacts.notifyDataSetChanged();
                                                if (slideMenuContacts.getContactList().size() == 0) {
                                                    contactsLl.setVisibility(View.GONE);
                                                } else {
                                                    contactsLl.setVisibility(View.VISIBLE);
                                                    contactsTvTitle.setText(getContext().getString(R.string.home_search_contacts));

                                                    if (slideMenuContacts.getContactList().size() > 4) {
                                                        contactsIvExt.setVisibility(View.VISIBLE);
                                                    } else {
                                                        contactsIvExt.setVisibility(View.GONE);
                                                    }
                                                }
                                            }
                                        }
                                    }
                                });
                            }
                        }
                    }.start();
                }
            }
        });

        // changeShowMore flips the adapter between collapsed and expanded. Its true result selects
        // the show-less icon and false the show-more icon.
        applicationsRlTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (slideMenuApplications != null) {
                    if (slideMenuApplications.changeShowMore()) {
                        applicationsIvExt.setImageResource(R.drawable.slide_menu_ic_show_less);
                    } else {
                        applicationsIvExt.setImageResource(R.drawable.slide_menu_ic_show_more);
                    }
                }
            }
        });

        rcApplications.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
                return false;
            }
        });

        // Four columns match the threshold of four used for the show-more arrow. Fixed size tells
        // the grid that adapter changes do not resize the RecyclerView itself.
        rcApplications.setLayoutManager(new GridLayoutManager(getContext(), 4));
        rcApplications.setHasFixedSize(true);
        slideMenuApplications = new SlideMenuApplications(getContext());
        // Tapping a result starts its intent and then hides the keyboard, which is still up from
        // typing the search.
        slideMenuApplications.setSlideMenuApplicationsListener(new SlideMenuApplicationsListener() {
            @Override
            public void onClick(Item item) {
                Tool.startApp(getContext(), item.getIntent());

                InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        });
        rcApplications.setAdapter(slideMenuApplications);

        // The resource text holds the placeholder xxxxxx, which is replaced by the app name.
        tvRequestDefault.setText(getContext().getString(R.string.slide_menu_request_default).replace("xxxxxx", getContext().getString(R.string.app_name)));
        btRequestDefault.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the results 1 and 2 act, passing true or false to
                // Utils.requestDefaultLauncher. Any other value does nothing, though updateClose
                // shows this card for every value except 0.
                int defaultLauncher = Utils.checkDefaultLauncher(getContext());
                if (defaultLauncher == 1) {
                    Utils.requestDefaultLauncher(getContext(), true);
                } else if (defaultLauncher == 2) {
                    Utils.requestDefaultLauncher(getContext(), false);
                }
            }
        });

        permissionContactsLl.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.launcher != null) {
                    // A permission request needs an Activity, so it goes through the static
                    // launcher with request code 1256. Nothing happens while the launcher is null.
                    ActivityCompat.requestPermissions(MainActivity.launcher, new String[]{Manifest.permission.READ_CONTACTS}, 1256);
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
            }
        });

        ivPermissionContactsClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.launcher != null) {
                    // The close button does not hide the card itself; the launcher activity's
                    // dialog handles that.
                    MainActivity.launcher.dialogClosePermissionContacts();
                }
            }
        });

        permissionWeather.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.launcher != null) {
                    // Both location permissions are requested together under code 1257, matching
                    // the pair that updateClose and getLocation check.
                    ActivityCompat.requestPermissions(MainActivity.launcher, new String[]{android.Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION}, 1257);
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
            }
        });

        permissionWeatherIvClose.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.launcher != null) {
                    MainActivity.launcher.dialogClosePermissionLocation();
                }
            }
        });

        contactsRlTitle.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same toggle as the apps title, applied to the contacts adapter and its arrow.
                if (slideMenuContacts != null) {
                    if (slideMenuContacts.changeShowMore()) {
                        contactsIvExt.setImageResource(R.drawable.slide_menu_ic_show_less);
                    } else {
                        contactsIvExt.setImageResource(R.drawable.slide_menu_ic_show_more);
                    }
                }
            }
        });

        rcContacts.setHasFixedSize(true);
        rcContacts.setLayoutManager(new GridLayoutManager(getContext(), 4));
        slideMenuContacts = new SlideMenuContacts(getContext());
        // The contacts listener only dismisses the keyboard and restores full screen.
        slideMenuContacts.setSlideMenuContactsListener(new SlideMenuContactsListener() {
            @Override
            public void onClick() {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
            }
        });
        rcContacts.setAdapter(slideMenuContacts);

        // The web, store and map shortcut icons follow the isIOS setting read once at build time;
        // they do not change afterwards.
        if (application.isIOS()) {
            ivWeb.setImageResource(R.drawable.ic_ios_web);
            ivStore.setImageResource(R.drawable.ic_ios_store);
            ivMap.setImageResource(R.drawable.ic_ios_maps);
        } else {
            ivWeb.setImageResource(R.drawable.ic_google_search);
            ivStore.setImageResource(R.drawable.ic_android_store);
            ivMap.setImageResource(R.drawable.ic_android_maps);
        }

        rlWeb.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each shortcut ignores taps while the box is empty, although the row is hidden in
                // that state anyway.
                if (etSearch.getText().toString().isEmpty()) {
                    return;
                }

                Intent search = new Intent(Intent.ACTION_WEB_SEARCH);
                // The typed text goes to the search app as the SearchManager.QUERY extra. The
                // intent is started only if some activity resolves it.
                search.putExtra(SearchManager.QUERY, etSearch.getText().toString());
                if (search.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(search);
                }
            }
        });

        rlStore.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etSearch.getText().toString().isEmpty()) {
                    return;
                }

                // The query is URI-encoded, so "two words" becomes "two%20words" in the market
                // search URI.
                Intent intent = new Intent(Intent.ACTION_VIEW).setData(Uri.parse("market://search?q=" + Uri.encode(etSearch.getText().toString())));
                if (intent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(intent);
                }
            }
        });

        rlMap.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (etSearch.getText().toString().isEmpty()) {
                    return;
                }

                // The geo URI carries the encoded text as its q parameter with 0,0 coordinates.
                // The intent is pinned to one maps package, so nothing starts when that package is
                // not installed.
                Uri gmmIntentUri = Uri.parse("geo:0,0?q=" + Uri.encode(etSearch.getText().toString()));
                Intent mapIntent = new Intent(Intent.ACTION_VIEW, gmmIntentUri);
                mapIntent.setPackage("com.google.android.apps.maps");
                if (mapIntent.resolveActivity(getContext().getPackageManager()) != null) {
                    getContext().startActivity(mapIntent);
                }
            }
        });

        // The permission cards, the contacts grid and the shortcut row use the same touch pattern
        // as the scroll view: hide the keyboard, restore full screen, and return false so clicks
        // and scrolling still work.
        permissionContactsLl.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
                return false;
            }
        });

        permissionWeather.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
                return false;
            }
        });

        rcContacts.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
                return false;
            }
        });

        llExt.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                if(MainActivity.launcher!=null){
                    MainActivity.launcher.hideKeyboard();
                    MainActivity.launcher.fullScreen();
                }
                return false;
            }
        });

        // Tapping anywhere on the weather card opens the detail screen. The settings icon inside
        // it opens weather settings instead.
        llWeather.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                getContext().startActivity(new Intent(getContext(), WeatherDetailActivity.class));
            }
        });

        weatherIvSettings.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // The panel is closed after the settings screen starts, through the launcher
                // activity when it exists.
                getContext().startActivity(new Intent(getContext(), SettingsWeather.class));

                if (MainActivity.launcher != null) {
                    MainActivity.launcher.closeSlideMenu();
                }
            }
        });

        // Started from the launcher activity with request code 22101, so onActivityResult is
        // delivered to that activity. Nothing starts while the launcher is null.
        view.findViewById(R.id.view_slide_menu_tvEdit).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (MainActivity.launcher != null)
                    MainActivity.launcher.startActivityForResult(new Intent(MainActivity.launcher, SettingsSlideMenu.class), 22101);
            }
        });

        // Runs only after all listeners and adapters exist. updateClose sets the idle visibility
        // and initDbView places the sections.
        updateClose();

        initDbView();

        // The span covers exactly the last 16 characters of the resource text. Every translation
        // must end with the text meant as the link, and a string shorter than 16 characters makes
        // setSpan throw.
        SpannableString ss = new SpannableString(getContext().getString(R.string.slide_menu_weather_source));
        ss.setSpan(new URLSpan("https://openweathermap.org"), ss.length() - 16, ss.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        tvWeatherSource.setText(ss);
        tvWeatherSource.setMovementMethod(LinkMovementMethod.getInstance());
    }

    // Id of the newest search thread; older searches stop once it changes. Volatile, so every
    // search thread sees the newest id.
    private volatile long idSearchThread = 0;

    /**
     * Called when the panel opens. Weather is refreshed first, then the suggestions reload on a
     * background thread.
     */
    public void updateOpen() {
        getLocation();

        getRecent();
    }

    /**
     * Restores the idle layout and is also run by the text watcher whenever the box empties. Each
     * card is recomputed from settings and permissions rather than from its previous visibility.
     */
    public void updateClose() {
        if (AppSettings.get().isEnableSearchContacts()) {
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.READ_CONTACTS) != PackageManager.PERMISSION_GRANTED) {
                permissionContactsLl.setVisibility(VISIBLE);
            } else {
                permissionContactsLl.setVisibility(GONE);
            }
        } else {
            permissionContactsLl.setVisibility(GONE);
        }

        if (AppSettings.get().enableWeather()) {
            // The weather card's permission prompt shows while either location permission is
            // missing, matching the pair checked in getLocation.
            if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                    || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                permissionWeather.setVisibility(VISIBLE);
            } else {
                permissionWeather.setVisibility(GONE);
            }
        } else {
            permissionWeather.setVisibility(GONE);
        }

        // The idle state shows the edit link and hides the search shortcuts, the reverse of what
        // typed text does.
        tvEdit.setVisibility(View.VISIBLE);
        llExt.setVisibility(View.GONE);

        if (application.getBaseConfig().getNative_launcher().getSearch_screen() == 1) {
        }

        if (Utils.checkDefaultLauncher(getContext()) != 0) {
            rlRequestDefault.setVisibility(View.VISIBLE);
        } else {
            rlRequestDefault.setVisibility(View.GONE);
        }

        // The app-lock card shows only while it has not been dismissed and no app-lock style has
        // been set, meaning the style is -1.
        if (AppSettings.get().showAppLockSlideMenu() && AppSettings.get().getStyleAppLock() == -1) {
            rlAppLock.setVisibility(View.VISIBLE);
        } else {
            rlAppLock.setVisibility(View.GONE);
        }
    }

    /**
     * Emptying the text fires afterTextChanged, which runs updateClose and getRecent, so closing
     * the panel also resets it to suggestions.
     */
    public void close() {
        etSearch.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);

        etSearch.setText("");
    }

    /**
     * Builds the idle suggestions on a background thread and posts them. Up to 8 apps come from
     * recent use, topped up with default apps, and up to 8 phone entries come from starred
     * contacts.
     */
    private void getRecent() {
        new Thread() {
            @Override
            public void run() {
                super.run();
                final ArrayList<com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App> suggestedApps = new ArrayList<>();
                try {
                    ArrayList<com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App> recentApps = new ArrayList<>();

                    // dbHelper returns package names for the current time. Their order drives the
                    // sort below, and only apps that AppManager still lists are kept.
                    final ArrayList<String> packageNames = App.get().dbHelper.getListRecentTime(System.currentTimeMillis());
                    for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App item : AppManager.getInstance(getContext()).getApps()) {
                        if (packageNames.contains(item.getPackageName())) {
                            recentApps.add(item);
                        }
                    }

                    // Apps are sorted by their position in packageNames. If the list is [b, a],
                    // the app b comes before a, whatever order AppManager returned them in.
                    Collections.sort(recentApps, new Comparator<com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App>() {
                        @Override
                        public int compare(com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App o1, com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App o2) {
                            if (packageNames.indexOf(o1.getPackageName()) > packageNames.indexOf(o2.getPackageName())) {
                                return 1;
                            } else if (packageNames.indexOf(o1.getPackageName()) < packageNames.indexOf(o2.getPackageName())) {
                                return -1;
                            }

                            return 0;
                        }
                    });
                    // At most the first 8 recent apps are kept.
                    if (recentApps.size() >= 8) {
                        suggestedApps.addAll(recentApps.subList(0, 8));
                    } else {
                        suggestedApps.addAll(recentApps);
                    }

                    // Free slots are filled from AppManager's apps whose package is in
                    // Definitions.packageNameDefaultApps, skipping any already listed. With 3
                    // recent apps, up to 5 default apps are added in AppManager order.
                    if (suggestedApps.size() < 8) {
                        for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App item : AppManager.getInstance(getContext()).getApps()) {
                            boolean alreadyListed = false;
                            for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App itemAdded : suggestedApps) {
                                if (itemAdded.getPackageName().equals(item.getPackageName())) {
                                    alreadyListed = true;
                                    break;
                                }
                            }

                            if (alreadyListed == false) {
                                if (Definitions.packageNameDefaultApps.contains(item.getPackageName())) {
                                    suggestedApps.add(item);
                                }

                                if (suggestedApps.size() >= 8) {
                                    break;
                                }
                            }
                        }
                    }
                } catch (Exception ex) {
                    // A failure is logged, and whatever suggestedApps held by then is still posted
                    // below.
                    Log.e("error get recent slide menu", ex);
                }

                final ArrayList<ContactItem> contactItems = new ArrayList<>();
                try {
                    ContentResolver contentResolver = getContext().getContentResolver();
                    // Only starred contacts are selected, and this runs without checking the
                    // contact-search setting. Without permission, the query fails into the empty
                    // catch and the list stays empty.
                    Cursor cursor = contentResolver.query(ContactsContract.Contacts.CONTENT_URI, null, ContactsContract.Contacts.STARRED + "=?", new String[]{"1"}, null);
                    if (cursor != null) {
                        if (cursor.moveToFirst()) {
                            do {
                                String id = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
                                String name = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));

                                // As in the search, each non-empty number of a contact becomes its
                                // own entry, and the two breaks stop the phone loop and then the
                                // contact loop at 8.
                                if (cursor.getInt(cursor.getColumnIndex(ContactsContract.Contacts.HAS_PHONE_NUMBER)) > 0) {
                                    Cursor pCursor = contentResolver.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id}, null);
                                    if (pCursor != null) {
                                        if (pCursor.moveToFirst()) {
                                            do {
                                                String phoneNo = pCursor.getString(pCursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                                                if (!TextUtils.isEmpty(phoneNo)) {
                                                    Uri thumbnailUri = ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, Long.parseLong(id));
                                                    contactItems.add(new ContactItem(name, phoneNo, thumbnailUri, Uri.withAppendedPath(thumbnailUri, ContactsContract.Contacts.Photo.CONTENT_DIRECTORY)));
                                                    if (contactItems.size() >= 8) {
                                                        break;
                                                    }
                                                }
                                            } while (pCursor.moveToNext());
                                        }
                                        pCursor.close();
                                    }
                                }

                                if (contactItems.size() >= 8) {
                                    break;
                                }
                            } while (cursor.moveToNext());
                        }
                        cursor.close();
                    }
                } catch (Exception e) {

                }

                // The suggestions replace both lists only while the box is empty, so they never
                // cover the results of a search typed meanwhile.
                post(new Runnable() {
                    @Override
                    public void run() {
                        if (!etSearch.getText().toString().isEmpty())
                            return;
                        if (slideMenuApplications != null && applicationsLl != null) {
                            slideMenuApplications.getAppList().clear();
                            for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App item : suggestedApps) {
                                // The adapter holds Item objects, so each App is wrapped with
                                // Item.newAppItem.
                                slideMenuApplications.getAppList().add(Item.newAppItem(item));
                            }
                            slideMenuApplications.notifyDataSetChanged();

                            if (slideMenuApplications.getAppList().size() == 0) {
                                applicationsLl.setVisibility(View.GONE);
                            } else {
                                applicationsLl.setVisibility(View.VISIBLE);
                                // The suggestion title replaces the search title, which is how the
                                // two states are told apart on screen.
                                applicationsTvTitle.setText(getContext().getString(R.string.home_search_applications_suggest));
                                applicationsIvExt.setVisibility(slideMenuApplications.getAppList().size() > 4 ? View.VISIBLE : View.GONE);
                            }

                            if (slideMenuContacts != null && contactsLl != null) {
                                slideMenuContacts.getContactList().clear();
                                slideMenuContacts.getContactList().addAll(contactItems);
                                slideMenuContacts.notifyDataSetChanged();
                                if (slideMenuContacts.getContactList().size() == 0) {
                                    contactsLl.setVisibility(View.GONE);
                                } else {
                                    contactsLl.setVisibility(View.VISIBLE);
                                    // Starred contacts get the favorites title instead of the
                                    // search title.
                                    contactsTvTitle.setText(getContext().getString(R.string.home_search_contacts_favorite));

                                    if (slideMenuContacts.getContactList().size() > 4) {
                                        contactsIvExt.setVisibility(View.VISIBLE);
                                    } else {
                                        contactsIvExt.setVisibility(View.GONE);
                                    }
                                }
                            }
                        }
                    }
                });
            }
        }.start();
    }

    /**
     * Null-checked, so the launcher can call it before the view is bound without failing.
     */
    public void hideCvPermissionContacts() {
        if (permissionContactsLl != null) {
            permissionContactsLl.setVisibility(GONE);
        }
    }

    public void hideCvPermissionWeather() {
        if (permissionWeather != null) {
            permissionWeather.setVisibility(GONE);
        }
    }

    /**
     * Requests current weather only when both a stored latitude and longitude exist; otherwise it
     * does nothing. The forecast callbacks are left empty, so only current data reaches the card.
     */
    final void getWeather() {
        if (!TextUtils.isEmpty(AppSettings.get().locationLastLat()) && !TextUtils.isEmpty(AppSettings.get().locationLastLong())) {
            WeatherManager.currentData(getContext(), new WeatherManager.WeatherListener() {
                @Override
                public void onResult(final WeatherData.CurrentData currentData) {
                    // The card is updated through post, which runs on this view's UI thread.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            try {
                                // An icon value of -1 clears the status image instead of setting a
                                // resource.
                                if (currentData.getWeather().get(0).getIcon() == -1) {
                                    weatherIvStatus.setImageDrawable(null);
                                } else {
                                    weatherIvStatus.setImageResource(currentData.getWeather().get(0).getIcon());
                                }
                                weatherTvLocation.setText(currentData.getName());
                                // The description's first letter is uppercased, so "light rain"
                                // shows as "Light rain", followed by a new line and the humidity
                                // line ending in %. An empty description makes substring throw;
                                // the catch logs it and the card keeps its older content.
                                weatherTvStatus.setText(currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1) + "\n" + getContext().getString(R.string.slide_menu_weather_humidity) + ": " + currentData.getMain().getHumidity() + "%");
                                weatherTempTvCurrent.setText(currentData.getMain().getTemp() + "°");
                                weatherTvFeelsLike.setText(getContext().getString(R.string.slide_menu_weather_feels_like) + " " + currentData.getMain().getFeels_like() + "°");
                                llWeather.setVisibility(VISIBLE);

                                if (llContent.indexOfChild(llWeather) != -1) {
                                    tvWeatherSource.setVisibility(View.VISIBLE);
                                }

                                // The timestamp is saved only after a successful display.
                                // getLocation compares against it to throttle refreshes.
                                AppSettings.get().weatherLastTimeUpdate(System.currentTimeMillis());
                            } catch (Exception ex) {
                                Log.e("onResult current data", ex);
                            }

                        }
                    });
                }

                @Override
                public void onResult(WeatherData.ForecastDaily forecastDaily) {

                }

                @Override
                public void onResult(WeatherData.Forecast53 forecast53) {

                }

                @Override
                public void onFailure(String msg) {
                    // A failed request is only logged, and the card keeps whatever it last showed.
                    Log.e("onFailure request weather", new Exception(msg));
                }
            });
        }
    }

    /**
     * Decides whether to refresh the weather. Unless a refresh is forced, it shows cached data and
     * stops inside the update interval. Otherwise it reads a location, or shows the permission
     * card when location access is missing.
     */
    private void getLocation() {
        // A forced update skips the enabled check, the cached display and the interval.
        if (!AppSettings.get().weatherForceUpdate()) {
            if (!AppSettings.get().enableWeather()) {
                llWeather.setVisibility(GONE);
                tvWeatherSource.setVisibility(View.GONE);

                return;
            }

            // Cached data is shown at once, so the card is filled even when no new request
            // follows.
            WeatherData.CurrentData currentData = WeatherManager.getCurrentData(getContext());
            if (currentData != null) {
                try {
                    if (currentData.getWeather().get(0).getIcon() == -1) {
                        weatherIvStatus.setImageDrawable(null);
                    } else {
                        weatherIvStatus.setImageResource(currentData.getWeather().get(0).getIcon());
                    }
                    weatherTvLocation.setText(currentData.getName());
                    weatherTvStatus.setText(currentData.getWeather().get(0).getDescription().substring(0, 1).toUpperCase() + currentData.getWeather().get(0).getDescription().substring(1) + "\n" + getContext().getString(R.string.slide_menu_weather_humidity) + ": " + currentData.getMain().getHumidity() + "%");
                    weatherTempTvCurrent.setText(currentData.getMain().getTemp() + "°");
                    weatherTvFeelsLike.setText(getContext().getString(R.string.slide_menu_weather_feels_like) + " " + currentData.getMain().getFeels_like() + "°");
                    llWeather.setVisibility(VISIBLE);

                    if (llContent.indexOfChild(llWeather) != -1) {
                        tvWeatherSource.setVisibility(View.VISIBLE);
                    }
                } catch (Exception ex) {
                    Log.e("gen current data save", ex);
                }
            }
            // The interval is stored in minutes. With 30, the limit is 30 * 60 * 1000 = 1,800,000
            // ms, so an update 10 minutes ago (600,000 ms) returns here without a new request.
            if (System.currentTimeMillis() - AppSettings.get().weatherLastTimeUpdate() > AppSettings.get().weatherDelayTime() * 60 * 1000) {
                Log.d("get location để update weather");
            } else {
                Log.d("chưa đủ thời gian update weather");

                return;
            }
        } else {
            Log.d("force update weather");
        }
        // The flag is cleared before the permission check, so a forced refresh applies to this one
        // call only.
        AppSettings.get().weatherForceUpdate(false);

        if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_COARSE_LOCATION) != PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(getContext(), Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            // Without location the permission card asks for it (1257, answered by MainActivity).
            permissionWeather.setVisibility(VISIBLE);
        } else {
            // The device's last known location, GPS first, then network. SlideMenuLocationSuccess
            // stores it and asks for the weather.
            LocationManager locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);
            Location location = locationManager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
            if (location == null)
                location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
            // This is called even when both providers return null. SlideMenuLocationSuccess then
            // keeps the stored coordinates, and getWeather uses those or does nothing if none were
            // ever saved.
            new SlideMenuLocationSuccess(new SlideMenuLocationFailure(this)).onSuccess(location);
        }
    }

    /**
     * Rebuilds the section order from the database. Removing all three sections first lets this
     * run again without adding a view that already has a parent.
     */
    public void initDbView() {
        llContent.removeView(applicationsLl);
        llContent.removeView(contactsLl);
        llContent.removeView(llWeather);
        // The source label stays hidden unless the weather section is placed below.
        tvWeatherSource.setVisibility(View.GONE);

        ArrayList<SlideMenuItem> slideMenuItems = application.dbHelper.getSlideMenu(false);
        for (SlideMenuItem item : slideMenuItems) {
            // The list comes last position first, so each entry is inserted at index 0 and
            // [apps, contacts, weather] ends up in that order at the top of llContent. Each id may
            // appear only once: adding a view that already has a parent throws.
            int index = 0;

            // Ids other than 1, 2 and 3 are ignored. A section left out of the list stays
            // detached, so search results loaded into it are never seen.
            switch (item.getId()) {
                case 1:
                    llContent.addView(applicationsLl, index);
                    break;
                case 2:
                    llContent.addView(contactsLl, index);
                    break;
                case 3:
                    llContent.addView(llWeather, index);
                    tvWeatherSource.setVisibility(View.VISIBLE);
                    break;
            }
        }
    }

    // Moves the action bar below the display cutout.
    public void xuLyTaiTho() {
        // Returns early when the action bar is not bound.
        if (rlActionbar == null) return;

        RelativeLayout.LayoutParams llp = (RelativeLayout.LayoutParams) rlActionbar.getLayoutParams();
        // The top margin is replaced rather than added to, so repeated calls do not stack the
        // inset.
        llp.topMargin = AppSettings.get().getSafeInsetTop();
        rlActionbar.setLayoutParams(llp);
    }
}

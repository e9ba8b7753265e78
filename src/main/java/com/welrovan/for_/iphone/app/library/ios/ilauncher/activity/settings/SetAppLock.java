/*
 * Lets the user choose which launcher apps are locked and leads into passcode setup. Each time the
 * screen shows, onResume rebuilds listAll from AppManager's apps and marks items as locked, either
 * from a suggested set on first setup or from the lock records in dbHelper, with locked items
 * placed first. listUsing is the list the adapter actually shows; it is either a copy of listAll
 * or the latest search result. Toggles in the adapter call updateData to refresh the count on the
 * lock button. That button writes every item's state to dbHelper and then either finishes or opens
 * SetAppLockPass, after optionally asking whether to use the fingerprint.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterAppLock;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterAppLockListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.AppLockItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppLockListDecoration;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.BiometricUtils;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.util.ArrayList;

/**
 * Screen state lives in two lists that hold the same AppLockItem objects. A check toggled in a
 * filtered view therefore also changes the item in listAll, which is what the count and the save
 * loop read.
 */
public class SetAppLock extends AppCompatActivity {
    @BindView(R.id.activity_settings_app_lock_all)
    RelativeLayout rlAll;

    @BindView(R.id.activity_settings_app_lock_tv1)
    TextViewExt tvMsg1;
    @BindView(R.id.activity_settings_app_lock_ivSearch)
    ImageView ivSearch;

    @BindView(R.id.activity_settings_app_lock_search)
    RelativeLayout rlSearch;
    @BindView(R.id.activity_settings_app_lock_etSearch)
    AppCompatEditText etSearch;
    @BindView(R.id.activity_settings_app_lock_ivClose)
    ImageView ivCloseSearch;

    @BindView(R.id.activity_settings_app_lock_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_app_lock_ivReset)
    ImageView ivResetPass;
    @BindView(R.id.activity_settings_app_lock_tvLock)
    TextViewExt tvLock;

    /**
     * Full, unfiltered app list, rebuilt in onResume. The save loop, the lock count and every
     * search read from this list.
     */
    private ArrayList<AppLockItem> listAll = new ArrayList<>();
    /**
     * List handed to the adapter at construction, so the adapter shows whatever it holds. It is
     * only ever cleared and refilled, never replaced, followed by notifyDataSetChanged.
     */
    private ArrayList<AppLockItem> listUsing = new ArrayList<>();
    private AdapterAppLock adapterAppLock;
    private App application;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_settings_app_lock);
        ButterKnife.bind(this);
        application = (App) getApplication();
        // Non-iOS style gets a light grey background, and also a matching navigation bar on
        // Lollipop and later, where Window.setNavigationBarColor exists.
        if (!application.isIOS()) {
            rlAll.setBackgroundColor(Color.parseColor("#DDDDDD"));
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                getWindow().setNavigationBarColor(Color.parseColor("#DDDDDD"));
            }
        }
        initView();
        initListener();
    }

    private void initView() {
        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.addItemDecoration(new AppLockListDecoration(this));
        // The adapter is bound to listUsing while that list is still empty; onResume fills it
        // later.
        adapterAppLock = new AdapterAppLock(this, listUsing);
        rcView.setAdapter(adapterAppLock);
        // The reset button only makes sense once both a lock style and a passcode are stored; -1
        // is the unset style value this file checks for.
        if (AppSettings.get().getStyleAppLock() == -1 || TextUtils.isEmpty(AppSettings.get().getPassAppLock())) {
            ivResetPass.setVisibility(View.GONE);
        } else {
            ivResetPass.setVisibility(View.VISIBLE);
        }
    }

    private void initListener() {
        adapterAppLock.setAdapterAppLockListener(new AdapterAppLockListener() {
            @Override
            public void onChange() {
                updateData();
            }
        });
        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The search icon toggles between the message text and the search bar, using the
                // message's visibility as the current mode.
                if (tvMsg1.getVisibility() == View.VISIBLE) {
                    tvMsg1.setVisibility(View.GONE);
                    rlSearch.setVisibility(View.VISIBLE);
                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    // Forces the keyboard open, because requestFocus alone does not always show
                    // it.
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                } else {
                    tvMsg1.setVisibility(View.VISIBLE);
                    rlSearch.setVisibility(View.GONE);
                    // Clearing the text fires afterTextChanged with an empty query, which cancels
                    // any pending search and restores the full list.
                    etSearch.setText("");
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                }
            }
        });
        ivCloseSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tvMsg1.setVisibility(View.VISIBLE);
                rlSearch.setVisibility(View.GONE);
                // Same reset as the second branch of the search icon: the empty text restores the
                // full list through the text watcher.
                etSearch.setText("");
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
            }
        });
        etSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // An empty query cancels a pending search and restores the full list directly.
                if (etSearch.getText().toString().isEmpty()) {
                    if (searchTask != null) {
                        searchTask.cancel(true);
                        searchTask = null;
                    }
                    listUsing.clear();
                    listUsing.addAll(listAll);
                    adapterAppLock.notifyDataSetChanged();
                } else {
                    // An older task is cancelled before a new one starts. A cancelled AsyncTask
                    // runs onCancelled instead of onPostExecute, so a slow earlier search cannot
                    // overwrite newer results.
                    if (searchTask != null) {
                        if (!searchTask.isCancelled()) {
                            searchTask.cancel(true);
                        }
                        searchTask = null;
                    }
                    searchTask = new asyncSearch();
                    // The query is copied as a String here, so the background thread does not read
                    // the EditText.
                    searchTask.execute(etSearch.getText().toString());
                }
            }
        });

        tvLock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every item in listAll is written, not just the filtered ones, storing 1 for
                // locked and 0 for unlocked.
                for (AppLockItem item : listAll) {
                    application.dbHelper.addAppLock(item.getApp().getPackageName(), item.getApp().getClassName(), item.isStatus() ? 1 : 0);
                }
                // If the lock store reports no entries, there is nothing to protect, so the screen
                // closes without asking for a passcode.
                if (application.dbHelper.getSizeAppLock() == 0) {
                    finish();
                    return;
                }
                // A style and passcode already exist, so saving the selection completes setup.
                if (AppSettings.get().getStyleAppLock() != -1 && !TextUtils.isEmpty(AppSettings.get().getPassAppLock())) {
                    Toast.makeText(SetAppLock.this, getString(R.string.app_lock_setup_done), Toast.LENGTH_SHORT).show();
                    finish();
                } else {
                    // The fingerprint question is only offered when the SDK, the hardware and an
                    // enrolled fingerprint all check out. The answer is saved as 1 or 0 before the
                    // passcode screen opens.
                    if (BiometricUtils.isSdkVersionSupported() && BiometricUtils.isHardwareSupported(SetAppLock.this) && BiometricUtils.isFingerprintAvailable(SetAppLock.this)) {
                        AlertDialog.Builder builder = new AlertDialog.Builder(SetAppLock.this);
                        builder.setTitle(getString(R.string.app_lock_request_fingerprint));
                        builder.setMessage(getString(R.string.app_lock_request_fingerprint_msg));
                        builder.setIcon(R.drawable.ic_fingerprint_black_48dp);
                        builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppSettings.get().setAppLockUsingFingerprint(0);
                                Intent intent = new Intent(SetAppLock.this, SetAppLockPass.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                AppSettings.get().setAppLockUsingFingerprint(1);
                                Intent intent = new Intent(SetAppLock.this, SetAppLockPass.class);
                                startActivity(intent);
                                finish();
                            }
                        });
                        // Not cancelable, so the user must pick a button, and the fingerprint flag
                        // is always set before SetAppLockPass starts.
                        builder.setCancelable(false);
                        builder.create().show();
                    } else {
                        // On this path the activity is not finished, so returning from
                        // SetAppLockPass runs onResume again and rebuilds the list.
                        Intent intent = new Intent(SetAppLock.this, SetAppLockPass.class);
                        startActivity(intent);
                    }
                }
            }
        });
        // Resets the passcode through SetAppLockPass, asking the fingerprint question first when
        // it is available. This screen stays open underneath.
        ivResetPass.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (BiometricUtils.isSdkVersionSupported() && BiometricUtils.isHardwareSupported(SetAppLock.this) && BiometricUtils.isFingerprintAvailable(SetAppLock.this)) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(SetAppLock.this);
                    builder.setTitle(getString(R.string.app_lock_request_fingerprint));
                    builder.setMessage(getString(R.string.app_lock_request_fingerprint_msg));
                    builder.setIcon(R.drawable.ic_fingerprint_black_48dp);
                    builder.setNeutralButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppSettings.get().setAppLockUsingFingerprint(0);
                            Toast.makeText(SetAppLock.this, getString(R.string.app_lock_reset_pass), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SetAppLock.this, SetAppLockPass.class);
                            startActivity(intent);
                        }
                    });
                    builder.setPositiveButton(getString(R.string.ok), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            AppSettings.get().setAppLockUsingFingerprint(1);
                            Toast.makeText(SetAppLock.this, getString(R.string.app_lock_reset_pass), Toast.LENGTH_SHORT).show();
                            Intent intent = new Intent(SetAppLock.this, SetAppLockPass.class);
                            startActivity(intent);
                        }
                    });
                    // Unlike the setup dialog, this one can be dismissed, which leaves the stored
                    // fingerprint flag and passcode unchanged.
                    builder.setCancelable(true);
                    builder.create().show();
                } else {
                    Toast.makeText(SetAppLock.this, getString(R.string.app_lock_reset_pass), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(SetAppLock.this, SetAppLockPass.class);
                    startActivity(intent);
                }
            }
        });
    }

    /**
     * Counts locked items across listAll, not the filtered list, so the button total stays correct
     * while searching.
     */
    private void updateData() {
        try {
            int count = 0;
            for (AppLockItem item : listAll) {
                if (item.isStatus()) {
                    count++;
                }
            }
            // The button string carries the placeholder xxxxxx. For example, with 3 of 40 items
            // locked, the placeholder becomes "3".
            tvLock.setText(getString(R.string.app_lock_bt_lock).replace("xxxxxx", "" + count));
        } catch (Exception ignore) {

        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list is rebuilt from scratch on every resume, so changes saved elsewhere, or apps
        // added or removed, show up on return.
        listAll.clear();
        // No lock records yet means first setup, so some default apps are pre-checked as
        // suggestions.
        if (application.dbHelper.getSizeAppLock() == 0) {
            // First setup: suggest locking the default messaging, contact, mail and gallery apps
            for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App app : AppManager.getInstance(this).getApps()) {
                // The switch keys on the package's position in Definitions.packageNameDefaultApps.
                // Packages that are not in that list give -1 and fall to default.
                switch (Definitions.packageNameDefaultApps.indexOf(app.getPackageName())) {
                    case 2:
                    case 57: {
                        // Inserting at index 0 puts suggested apps above the rest, in reverse of
                        // the order AppManager returns them. If apps A then B are both suggested,
                        // B ends up first.
                        listAll.add(0, new AppLockItem(true, app, getString(R.string.app_lock_messenger)));
                        break;
                    }
                    case 5: {
                        listAll.add(0, new AppLockItem(true, app, getString(R.string.app_lock_contact)));
                        break;
                    }
                    case 42:
                    case 17: {
                        listAll.add(0, new AppLockItem(true, app, getString(R.string.app_lock_mail)));
                        break;
                    }
                    case 13:
                    case 12: {
                        listAll.add(0, new AppLockItem(true, app, getString(R.string.app_lock_file_gallery)));
                        break;
                    }
                    case 63:
                    case 62:
                    case 48:
                    case 47:
                    case 22: {
                        listAll.add(0, new AppLockItem(true, app, getString(R.string.app_lock_messenger)));
                        break;
                    }
                    default: {
                        // Apps that are not suggested start unchecked with an empty title and are
                        // appended in their original order.
                        listAll.add(new AppLockItem(false, app, ""));
                        break;
                    }
                }
            }
        } else {
            // Setup already done, so the checked state comes from dbHelper. The same index mapping
            // still supplies a category title, covering a few indices the first-setup branch does
            // not.
            for (com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App app : AppManager.getInstance(this).getApps()) {
                String title = "";
                switch (Definitions.packageNameDefaultApps.indexOf(app.getPackageName())) {
                    case 2:
                        title = getString(R.string.app_lock_messenger);
                        break;
                    case 5:
                        title = getString(R.string.app_lock_contact);
                        break;
                    case 3:
                        title = getString(R.string.app_lock_browser_youtube);
                        break;
                    case 10:
                        title = getString(R.string.app_lock_store);
                        break;
                    case 22:
                    case 57:
                        title = getString(R.string.app_lock_messenger);
                        break;
                    case 12:
                    case 13:
                        title = getString(R.string.app_lock_file_gallery);
                        break;
                    case 16:
                        title = getString(R.string.app_lock_browser_youtube);
                        break;
                    case 17:
                    case 42:
                        title = getString(R.string.app_lock_mail);
                        break;
                    case 41:
                        title = getString(R.string.app_lock_browser_youtube);
                        break;
                    case 47:
                    case 48:
                    case 62:
                    case 63:
                        title = getString(R.string.app_lock_messenger);
                        break;
                }
                // Apps with a lock record go to the top and the rest to the bottom, the same
                // ordering as on first setup.
                if (application.dbHelper.checkAppLock(app.getPackageName(), app.getClassName())) {
                    AppLockItem item = new AppLockItem(true, app, title);
                    listAll.add(0, item);
                } else {
                    AppLockItem item = new AppLockItem(false, app, title);
                    listAll.add(item);
                }
            }
            // Only in this branch is the header message replaced; on first setup it keeps the text
            // from the layout.
            tvMsg1.setText(getString(R.string.app_lock_tv1_blah));
        }
        // The displayed list is reset to the full list, so an active filter is not reapplied after
        // a resume.
        listUsing.clear();
        listUsing.addAll(listAll);
        adapterAppLock.notifyDataSetChanged();
        // The count is refreshed after the rebuild, since the checked states may have changed.
        updateData();
        // A code set in SetAppLockPass meanwhile brings the reset button in on return.
        ivResetPass.setVisibility(AppSettings.get().getStyleAppLock() == -1 || TextUtils.isEmpty(AppSettings.get().getPassAppLock()) ? View.GONE : View.VISIBLE);
    }

    /**
     * The current search task; a newer query cancels it.
     */
    private asyncSearch searchTask = null;

    /**
     * Filters listAll by app label off the main thread. The result replaces listUsing on the main
     * thread in onPostExecute.
     */
    class asyncSearch extends AsyncTask<String, Void, ArrayList<AppLockItem>> {

        @Override
        protected ArrayList<AppLockItem> doInBackground(String... strings) {
            ArrayList<AppLockItem> matches = new ArrayList<>();
            // The query and each label are lowercased and passed through BaseUtils.removeAccent
            // before matching. For example, "ma" matches the label "Mail" because "mail" contains
            // "ma".
            String key = BaseUtils.removeAccent(strings[0].toLowerCase(), true);
            for (AppLockItem item : listAll) {
                // Substring match anywhere in the label, not just a prefix. Matches keep listAll's
                // order, so locked apps stay on top.
                if (BaseUtils.removeAccent(item.getApp().getLabel().toLowerCase()).contains(key)) {
                    matches.add(item);
                }
            }

            return matches;
        }

        @Override
        protected void onPostExecute(ArrayList<AppLockItem> matches) {
            super.onPostExecute(matches);
            // Replacing the contents in place keeps the adapter pointing at the same listUsing
            // object.
            listUsing.clear();
            listUsing.addAll(matches);
            adapterAppLock.notifyDataSetChanged();
        }
    }
}

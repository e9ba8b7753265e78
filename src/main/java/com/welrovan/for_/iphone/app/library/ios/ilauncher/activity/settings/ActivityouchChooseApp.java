/*
 * Lets the user pick an installed app for a numbered slot whose index comes from the launching
 * intent. onCreate copies AppManager's apps into listAll and into a working list, listUsing, which
 * the adapter displays. Typing in the search field starts a background SearchAsync that rebuilds
 * listUsing, and clearing the field restores the full list. Tapping an app stores its package name
 * for the slot through AppSettings and then leaves through onBackPressed. That method hides the
 * keyboard and posts two EventBus events before finishing, so both the pick path and the plain
 * back path send them.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.TouchAppsAdapter;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.TouchAppsAdapterListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.BaseActivity;
import com.syvinor.ultra.bestlauncher.base.utils.BaseUtils;
import com.syvinor.ultra.bestlauncher.base.utils.EventBusEventItem;
import com.syvinor.ultra.bestlauncher.base.utils.Log;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class ActivityouchChooseApp extends BaseActivity {

    @BindView(R.id.touch_choose_app_actionbar_tvTitle)
    TextViewExt tvTitle;

    @BindView(R.id.touch_choose_app_actionbar_etSearch)
    AppCompatEditText etSearch;

    @BindView(R.id.touch_choose_app_actionbar_ivSearch)
    ImageView ivSearch;

    @BindView(R.id.touch_choose_app_rcView)
    RecyclerView rcView;

    private TouchAppsAdapter touchAppsAdapter;

    /**
     * listAll holds every app and is filled only in onCreate. listUsing is the same list object
     * the adapter was given, so it is changed in place and followed by notifyDataSetChanged rather
     * than reassigned.
     */
    private ArrayList<AppManager.App> listAll = new ArrayList<>();
    private ArrayList<AppManager.App> listUsing = new ArrayList<>();
    /**
     * Slot index handed to AppSettings. It stays 0 when the intent has no extras, because the
     * exception from the missing bundle is swallowed.
     */
    private int position = 0;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.touch_choose_app);
        ButterKnife.bind(this);

        try {
            position = getIntent().getExtras().getInt("position");
        } catch (Exception e) {
        }

        findViewById(R.id.touch_choose_app_actionbar_ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });

        ivSearch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The search icon toggles two states. When the field is showing, it is cleared and
                // hidden, the title returns, the keyboard closes and the search icon comes back.
                // Otherwise the field replaces the title, takes focus, the keyboard is forced open
                // and the icon becomes a close icon.
                if (etSearch.getVisibility() == View.VISIBLE) {
                    // Clearing the text fires afterTextChanged with an empty string, which
                    // restores the full list.
                    etSearch.setText("");
                    etSearch.setVisibility(View.GONE);
                    tvTitle.setVisibility(View.VISIBLE);

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
                    ivSearch.setImageResource(R.drawable.ic_search_white_48dp);
                } else {
                    etSearch.setText("");
                    etSearch.setVisibility(View.VISIBLE);
                    tvTitle.setVisibility(View.GONE);

                    etSearch.requestFocus();
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
                    ivSearch.setImageResource(R.drawable.ic_close_white_48dp);
                }
            }
        });

        etSearch.addTextChangedListener(new TextWatcher(){

            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(etSearch.getText().toString())) {
                    // a search still running would otherwise overwrite the full list
                    if (searchAsync != null) {
                        searchAsync.cancel(true);
                        searchAsync = null;
                    }
                    listUsing.clear();
                    listUsing.addAll(listAll);
                    touchAppsAdapter.notifyDataSetChanged();
                } else {

                    // Only the newest query should publish results, so any earlier search is
                    // cancelled before a new one starts.
                    if (searchAsync != null) {
                        if (!searchAsync.isCancelled()) {
                            searchAsync.cancel(true);
                        }
                        searchAsync = null;
                    }

                    searchAsync = new SearchAsync(ActivityouchChooseApp.this);
                    // The query is lowercased and passed through removeAccent, the same steps
                    // doInBackground applies to each label, so both sides are compared in one
                    // form; for example, "MA" becomes "ma" and matches the label "Maps", which
                    // becomes "maps".
                    searchAsync.execute(BaseUtils.removeAccent(etSearch.getText().toString().toLowerCase()));
                }
            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {}

        });

        // listUsing starts as a full copy, so every app is listed before any search.
        listAll.addAll(AppManager.getInstance(this).getApps());
        listUsing.addAll(listAll);

        rcView.setLayoutManager(new LinearLayoutManager(this));
        rcView.setHasFixedSize(true);

        touchAppsAdapter = new TouchAppsAdapter(this, new TouchAppsAdapterListener() {
            @Override
            public void onClick(AppManager.App app) {
                // Passes the slot index and the tapped app's package name to AppSettings, then
                // closes through onBackPressed so the panel events below are posted.
                AppSettings.get().touchChildPackageName(position, app.getPackageName());
                onBackPressed();
            }
        }, listUsing);
        rcView.setAdapter(touchAppsAdapter);
    }

    @Override
    public void onBackPressed() {
        if (etSearch != null) {
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(etSearch.getWindowToken(), 0);
        }

        // Both events are posted before super.onBackPressed() finishes the activity.
        EventBus.getDefault().post(new EventBusEventItem("action_resume_touch_panel"));
        EventBus.getDefault().post(new EventBusEventItem("action_show_touch_panel", true));
        super.onBackPressed();
    }

    /**
     * Holds the one search that may still deliver results. It is replaced on every non-empty edit
     * and dropped when the field is emptied.
     */
    private SearchAsync searchAsync = null;

    class SearchAsync extends AsyncTask<String, Void, ArrayList<AppManager.App>> {
        /**
         * A weak reference keeps a running search from holding the activity; onPostExecute skips
         * the update when the activity is gone.
         */
        private WeakReference<ActivityouchChooseApp> weakReference;

        SearchAsync(ActivityouchChooseApp activity) {
            weakReference = new WeakReference<>(activity);
        }

        @Override
        protected ArrayList<AppManager.App> doInBackground(String... strings) {
            ArrayList<AppManager.App> list = new ArrayList<>();
            Log.v("search value: " + strings[0]);
            for (AppManager.App app : listAll) {
                // Checking on each app lets a replaced search stop early; its partial list is not
                // applied, because of the check in onPostExecute.
                if (isCancelled()) {
                    break;
                }
                if (BaseUtils.removeAccent(app.getLabel().toLowerCase()).contains(strings[0])) {
                    list.add(app);
                }
            }
            return list;
        }

        @Override
        protected void onPostExecute(ArrayList<AppManager.App> list) {
            super.onPostExecute(list);
            // A search cancelled after its loop finished must not overwrite the list of a newer
            // query.
            if (isCancelled()) return;

            ActivityouchChooseApp activity = weakReference.get();
            if (activity != null) {
                activity.listUsing.clear();
                activity.listUsing.addAll(list);
                activity.touchAppsAdapter.notifyDataSetChanged();
            }
        }
    }
}

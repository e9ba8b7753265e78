/*
 * Lets the user choose which apps to hide. onCreate starts one background task that sorts all apps
 * from AppManager by label and drops this launcher's own package. It wraps each remaining app as a
 * HideAppItem with its current state from MainActivity.db and places hidden ones ahead of the
 * rest. appList is handed to the adapter. The Apply button writes every item's state back to the
 * database, sets the restart and close-gaps flags, and leaves the screen.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterHideAppsSelect;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.model.Item;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.model.HideAppItem;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppSettings;
import com.syvinor.ultra.bestlauncher.base.view.TextViewExt;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SetHideAppsSelect extends AppCompatActivity {

    @BindView(R.id.activity_settings_hide_apps_select_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_hide_apps_select_pb)
    ProgressBar pb;
    @BindView(R.id.activity_settings_hide_apps_select_tvApply)
    TextViewExt tvApply;


    private ArrayList<HideAppItem> appList = new ArrayList<>();
    private AdapterHideAppsSelect adapterHideAppsSelect;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_hide_apps_select);
        ButterKnife.bind(this);
        initView();
        initListener();

        new async(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    private void initView(){
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        adapterHideAppsSelect = new AdapterHideAppsSelect(this, appList);
        rcView.setAdapter(adapterHideAppsSelect);
    }

    private void initListener(){
        tvApply.setOnClickListener(view -> {
            // Every listed item is written, changed or not, so the database ends up matching the
            // states held in appList.
            for (HideAppItem item:appList){
                MainActivity.db.updateState(item.getItem(), item.getState());
            }
            // Both flags are set on every Apply, even when no state was edited.
            AppSettings.get().setAppRestartRequired(true);
            AppSettings.get().setCloseGapsOnInit(true);

            onBackPressed();
        });
    }


    class async extends AsyncTask<Void, Void, ArrayList<HideAppItem>>{
        private WeakReference<SetHideAppsSelect> weakReference;

        public async(SetHideAppsSelect activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected ArrayList<HideAppItem> doInBackground(Void... voids) {

            ArrayList<HideAppItem> apps = new ArrayList<>();
            ArrayList<App> list = new ArrayList<>();
            list.addAll(AppManager.getInstance(SetHideAppsSelect.this).getApps());
            // String.compareTo is case-sensitive and compares character codes, so "Zoo" sorts
            // before "apple".
            Collections.sort(list, new Comparator<App>() {
                @Override
                public int compare(App a1, App a2) {
                    return a1.getLabel().compareTo(a2.getLabel());
                }
            });
            for (App app : list) {
                // Skips this launcher itself so it never appears in its own list to be hidden.
                if (app.getPackageName().equals(getPackageName()))
                    continue;

                Item item = Item.newAppItem(app);
                int state = MainActivity.db.getState(item);
                // hidden apps are listed first
                if (state == Definitions.ItemState.Gone.ordinal()) {
                    // Inserting at index 0 reverses the hidden apps' sorted order. Hidden A, B, C
                    // end up as C, B, A, followed by the visible apps in label order.
                    apps.add(0, new HideAppItem(item, state));
                } else {
                    apps.add(new HideAppItem(item, state));
                }
            }

            return apps;
        }

        @Override
        protected void onPostExecute(ArrayList<HideAppItem> items) {
            super.onPostExecute(items);
            if (weakReference != null && weakReference.get() != null){
                SetHideAppsSelect activity = weakReference.get();
                activity.pb.setVisibility(View.GONE);
                // Refills the same list the adapter was given instead of replacing it, then
                // notifies so the grid redraws.
                activity.appList.clear();
                activity.appList.addAll(items);
                activity.adapterHideAppsSelect.notifyDataSetChanged();
            }
        }
    }


}

/*
 * Shows the apps currently hidden from the launcher in a four-column grid, with an add entry that
 * opens SetHideAppsSelect. Each onResume starts a background task that walks all apps from
 * AppManager. It keeps those whose stored state in MainActivity.db equals the Gone ordinal. The
 * task then refills appList in place and notifies the adapter. On the very first load only, an
 * empty result sends the user straight to the selection screen.
 */
package com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.settings;

import android.content.Intent;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.welrovan.for_.iphone.app.library.ios.ilauncher.R;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.activity.MainActivity;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterHideApps;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.adapter.AdapterHideAppsListener;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.interfaces.App;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.core.util.Definitions;
import com.welrovan.for_.iphone.app.library.ios.ilauncher.util.AppManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class SetHideApps extends AppCompatActivity {

    @BindView(R.id.activity_settings_hide_apps_ivBack)
    ImageView ivBack;
    @BindView(R.id.activity_settings_hide_apps_rcView)
    RecyclerView rcView;
    @BindView(R.id.activity_settings_hide_apps_pb)
    ProgressBar pb;

    /**
     * Passed to the adapter at construction, and afterwards only cleared and refilled, never
     * reassigned, before notifyDataSetChanged.
     */
    private ArrayList<App> appList = new ArrayList<>();
    private AdapterHideApps adapterHideApps;

    /**
     * Limits the automatic jump to the selection screen to the first completed load. Without it,
     * returning from that screen with nothing hidden would open it again.
     */
    private boolean isFirstTime = true;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_hide_apps);
        ButterKnife.bind(this);
        initView();
        initListener();
    }

    private void initView(){
        rcView.setLayoutManager(new GridLayoutManager(this, 4));
        adapterHideApps = new AdapterHideApps(this, appList, new AdapterHideAppsListener() {
            @Override
            public void onClickAdd() {
                startActivity(new Intent(SetHideApps.this, SetHideAppsSelect.class));
            }
        });
        rcView.setAdapter(adapterHideApps);
    }


    private void initListener(){
        ivBack.setOnClickListener(view -> onBackPressed());
    }


    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume picks up changes applied in SetHideAppsSelect. The thread-pool
        // executor lets the task run alongside other AsyncTasks instead of queueing behind them on
        // the serial default.
        new async(this).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }


    class async extends AsyncTask<Void, Void, ArrayList<App>> {
        private WeakReference<SetHideApps> weakReference;

        public async(SetHideApps activity) {
            this.weakReference = new WeakReference<>(activity);
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            pb.setVisibility(View.VISIBLE);
        }

        @Override
        protected ArrayList<App> doInBackground(Void... voids) {
            ArrayList<App> hiddenApps = new ArrayList<>();
            try {
                for (Object o : AppManager.getInstance(SetHideApps.this).getApps()) {
                    if (o instanceof App) {
                        App app = (App) o;
                        // States are stored as ints, so this compares against the enum's ordinal.
                        // Reordering ItemState would change which apps match.
                        if (MainActivity.db.getState(toIntent(app)) == Definitions.ItemState.Gone.ordinal()) {
                            hiddenApps.add(app);
                        }
                    }
                }
                return hiddenApps;
            } catch (Exception e) {
            }
            return hiddenApps;
        }

        @Override
        protected void onPostExecute(ArrayList<App> hiddenApps) {
            super.onPostExecute(hiddenApps);
            if (this.weakReference != null && this.weakReference.get() != null) {
                SetHideApps activity = this.weakReference.get();
                activity.pb.setVisibility(View.GONE);

                activity.appList.clear();
                activity.appList.addAll(hiddenApps);
                activity.adapterHideApps.notifyDataSetChanged();

                // Only the first load can redirect: zero hidden apps then opens SetHideAppsSelect
                // once. Later resumes with zero hidden apps just show the empty grid.
                if (activity.isFirstTime) {
                    activity.isFirstTime = false;
                    if (activity.appList.size() == 0){
                        activity.startActivity(new Intent(SetHideApps.this, SetHideAppsSelect.class));
                    }
                }
            }
        }
    }

    /**
     * Builds the value passed to the state lookup: a MAIN intent with NEW_TASK and an explicit
     * component from the app's package and class names.
     */
    private Intent toIntent(App app) {
        Intent intent = new Intent(Intent.ACTION_MAIN);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.setClassName(app.getPackageName(), app.getClassName());
        return intent;
    }
}
